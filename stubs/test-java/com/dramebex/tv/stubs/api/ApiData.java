/*
 * Stand-in for the TV network's API server (its backend cannot be had here): the catalog read
 * from api-data.json and the state of every user (account, my list, reminders, votes, playback
 * positions, surprise-me topics), kept in memory while the server runs.
 */
package com.dramebex.tv.stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the API's calls with JSON built from the catalog and the caller's state; a refused call
 * throws an ApiError with its HTTP status and a message for the user.
 */
class ApiData {

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /** Vote types (Item.vote_type), card types (CardType), row types (ContentType), MenuType.HOME. */
    private static final int NONE = 1, LIKE = 2, DISLIKE = 3;
    private static final int SERIE = 1, NEWS = 2, HOST = 3, NEWS_CHANNEL = 4, DESCRIPTIVE_SERIE = 6;
    private static final int CAROUSEL = 2, VERTICAL_LIST = 3;
    private static final int HOME = 2;

    /** Keys of the data file that the server reads but does not send as they are. */
    private static final List<String> INTERNAL = Arrays.asList("duration", "days_ago", "time", "seasons",
            "cast", "related", "programs", "reminders");

    static class ApiError extends RuntimeException {
        final int mStatus;

        ApiError(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    /** A user as the API sends it; the transient fields are the user's state. */
    static class Account {
        @SerializedName("id")
        int mId;
        @SerializedName("name")
        String mName;
        @SerializedName("email")
        String mEmail;
        @SerializedName("password")
        String mPassword;
        @SerializedName("gender")
        String mGender;
        @SerializedName("birthday")
        Date mBirthday;
        @SerializedName("api_key")
        String mApiKey;
        @SerializedName("created_at")
        Date mCreatedAt = new Date();
        @SerializedName("facebook_id")
        String mFacebookId;
        transient boolean mFacebook;
        final transient Set<String> mBookmarks = new LinkedHashSet<>();
        final transient Set<String> mReminders = new LinkedHashSet<>();
        final transient Set<String> mTopics = new HashSet<>();
        final transient Map<String, Integer> mVotes = new HashMap<>();
        final transient LinkedHashMap<String, Long> mPositions = new LinkedHashMap<>();
    }

    private final JsonObject mData;
    private final JsonObject mItems;
    private final String mBaseUrl;
    private final String mLiveId;
    private final List<Account> mAccounts = new ArrayList<>();

    ApiData(JsonObject data, String baseUrl) {
        mData = data;
        mItems = data.getAsJsonObject("items");
        mBaseUrl = baseUrl;
        mLiveId = text(data, "live");
        for (JsonElement stored : data.getAsJsonArray("users")) {
            Account account = GSON.fromJson(stored, Account.class);
            account.mFacebook = account.mFacebookId != null;
            add(account);
        }
    }

    //region "Users"

    JsonObject register(Map<String, String> form) {
        boolean facebook = "2".equals(form.get("type"));
        String email = required(form, "email", "Escribe tu correo electrónico.");
        Account existing = byEmail(email);
        if (existing != null) {
            // A returning Facebook user registers again before logging in.
            if (facebook && existing.mFacebook) {
                return withUser(answer(200, "Bienvenido de nuevo, " + existing.mName + "."), existing);
            }
            throw new ApiError(409, facebook
                    ? "Este correo ya está registrado con contraseña. Inicia sesión con tu correo y contraseña."
                    : "Ya existe una cuenta registrada con este correo.");
        }
        Account account = new Account();
        account.mFacebook = facebook;
        account.mPassword = facebook ? null : required(form, "password", "Escribe una contraseña.");
        account.mName = required(form, "name", "Escribe tu nombre.");
        account.mEmail = email;
        account.mGender = form.get("gender");
        account.mBirthday = birthday(form.get("birthday"));
        add(account);
        return withUser(answer(201, "Tu cuenta fue creada. ¡Bienvenido a Dramebex TV!"), account);
    }

    JsonObject login(Map<String, String> form) {
        Account account = byEmail(form.get("email"));
        String type = String.valueOf(form.get("type"));
        if (!type.equals("1") && !type.equals("2")) {
            throw new ApiError(400, "No reconocemos la forma de iniciar sesión.");
        } else if (type.equals("1") && (account == null || account.mPassword == null
                || !account.mPassword.equals(form.get("password")))) {
            throw new ApiError(401, "Correo o contraseña incorrectos.");
        } else if (account == null) {
            throw new ApiError(401, "No encontramos una cuenta con este correo. Regístrate primero.");
        }
        return user(account);
    }

    JsonObject resetPassword(Map<String, String> form) {
        Account account = byEmail(required(form, "email", "Escribe tu correo electrónico."));
        if (account == null) {
            throw new ApiError(404, "No existe una cuenta registrada con este correo.");
        }
        return answer(200, "Te enviamos un correo a " + account.mEmail + " para restablecer tu contraseña.");
    }

    Account authorize(String apiKey) {
        for (Account account : mAccounts) {
            if (account.mApiKey.equals(apiKey)) {
                return account;
            }
        }
        throw new ApiError(401, "Tu sesión no es válida. Inicia sesión de nuevo.");
    }

    JsonObject user(Account account) {
        JsonObject user = GSON.toJsonTree(account).getAsJsonObject();
        user.remove("password");
        return user;
    }

    JsonObject updateAccount(Account account, Map<String, String> form) {
        String name = required(form, "name", "Escribe tu nombre.");
        String email = required(form, "email", "Escribe tu correo electrónico.");
        Account owner = byEmail(email);
        if (owner != null && owner != account) {
            throw new ApiError(409, "Ya existe otra cuenta con este correo.");
        }
        account.mBirthday = birthday(form.get("birthday"));
        account.mName = name;
        account.mEmail = email;
        account.mGender = form.get("gender");
        return answer(200, "Tus datos se guardaron correctamente.");
    }

    JsonObject changePassword(Account account, Map<String, String> form) {
        if (account.mPassword == null || !account.mPassword.equals(form.get("old_password"))) {
            throw new ApiError(400, "La contraseña actual no es correcta.");
        }
        account.mPassword = required(form, "password", "Escribe la nueva contraseña.");
        return answer(200, "Tu contraseña se cambió correctamente.");
    }

    //endregion

    //region "Content"

    JsonElement menus() {
        JsonElement menus = GSON.fromJson(mData.get("menus"), JsonElement.class);
        for (JsonElement menu : menus.getAsJsonArray()) {
            menu.getAsJsonObject().addProperty("icon", mBaseUrl + "/images/menu-" + text(menu.getAsJsonObject(), "id") + ".png");
        }
        return menus;
    }

    /**
     * A menu's rows, or a program's (its seasons or latest news, related rows and people); home
     * also shows what the user started watching, most recent first.
     */
    List<Object> section(Account account, String id) {
        JsonObject sections = mData.getAsJsonObject("sections");
        List<Object> rows;
        if (sections.has(id)) {
            rows = rows(sections.getAsJsonArray(id), account);
        } else if (mItems.has(id) && (cardType(id) == DESCRIPTIVE_SERIE || cardType(id) == NEWS_CHANNEL)) {
            rows = new ArrayList<>();
            if (cardType(id) == NEWS_CHANNEL) {
                rows.add(row(id, "Últimas noticias", CAROUSEL, news(id, null), account));
            }
            JsonObject program = mItems.getAsJsonObject(id);
            for (JsonElement season : program.has("seasons") ? program.getAsJsonArray("seasons") : new JsonArray()) {
                rows.add(row(id, text(season.getAsJsonObject(), "title"), CAROUSEL, strings(season.getAsJsonObject(), "episodes"), account));
            }
            rows.addAll(programRows(id, program, CAROUSEL, account));
        } else {
            throw new ApiError(404, "No encontramos el contenido de esta sección.");
        }
        List<String> watched = new ArrayList<>(account.mPositions.keySet());
        watched.remove(mLiveId);
        Collections.reverse(watched);
        if (menuType(id) == HOME && !watched.isEmpty()) {
            rows.add(Math.min(1, rows.size()), row("0", "Continuar viendo", CAROUSEL, watched, account));
        }
        return rows;
    }

    List<Object> hosts(Account account) {
        List<Object> hosts = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : mItems.entrySet()) {
            if (cardType(entry.getKey()) == HOST) {
                hosts.add(item(entry.getKey(), account));
            }
        }
        return hosts;
    }

    /** A host's or a cast member's sheet, with the programs they are in. */
    JsonObject person(Account account, String id, int cardType) {
        JsonObject person = stored(id, cardType, "No encontramos a esta persona.");
        JsonObject sheet = item(id, account);
        put(sheet, "related_content", Collections.singletonList(
                row("0", "Programas", CAROUSEL, strings(person, "programs"), account)));
        return sheet;
    }

    /** An episode with its program's seasons and related rows; a program gives its own sheet. */
    JsonObject seriesContent(Account account, String id) {
        JsonObject stored = stored(id, 0, "No encontramos este capítulo.");
        if (cardType(id) == DESCRIPTIVE_SERIE) {
            return seriesSheet(account, id);
        } else if (cardType(id) != SERIE) {
            throw new ApiError(404, "No encontramos este capítulo.");
        }
        JsonObject detail = item(id, account);
        String programId = text(stored, "program_id");
        if (programId != null && mItems.has(programId)) {
            JsonObject program = mItems.getAsJsonObject(programId);
            addSeasons(detail, program, account);
            put(detail, "related_content", rows(program.getAsJsonArray("related"), account));
        }
        return detail;
    }

    JsonObject seriesSheet(Account account, String id) {
        JsonObject program = stored(id, DESCRIPTIVE_SERIE, "No encontramos esta serie.");
        JsonObject sheet = item(id, account);
        addSeasons(sheet, program, account);
        put(sheet, "related_content", programRows(id, program, VERTICAL_LIST, account));
        return sheet;
    }

    JsonObject newsChannelSheet(Account account, String id) {
        JsonObject channel = stored(id, NEWS_CHANNEL, "No encontramos este canal de noticias.");
        List<Object> related = programRows(id, channel, VERTICAL_LIST, account);
        related.add(0, row(id, "Últimas noticias", CAROUSEL, news(id, null), account));
        JsonObject sheet = item(id, account);
        put(sheet, "related_content", related);
        return sheet;
    }

    /** A news item with more from its channel and the latest news of every channel. */
    JsonObject newsContent(Account account, String id) {
        JsonObject stored = stored(id, NEWS, "No encontramos esta noticia.");
        JsonObject detail = item(id, account);
        detail.addProperty("date", newsDate(stored));
        String channelId = text(stored, "program_id");
        List<String> sameChannel = news(channelId, null);
        sameChannel.remove(id);
        put(detail, "related_news", channelId == null || sameChannel.isEmpty() ? Collections.emptyList()
                : Collections.singletonList(row(channelId, "Más de " + text(detail, "program"), CAROUSEL, sameChannel, account)));
        List<String> latest = news(null, null);
        latest.remove(id);
        put(detail, "quick_news", Collections.singletonList(
                row("0", "Noticias al minuto", VERTICAL_LIST, latest.subList(0, Math.min(5, latest.size())), account)));
        return detail;
    }

    /** The news of a day, newest first (of every channel without a channel id); null when none. */
    List<Object> newsFilter(Account account, String date, String channelId) {
        return list(account, news(channelId, day(date)));
    }

    /** The running order of a day; entries with weekdays air on those days of the week only. */
    JsonObject escaleta(String date) {
        LocalDate day = day(date);
        JsonArray schedules = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("escaleta")) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.has("weekdays") || strings(entry, "weekdays").contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                schedules.add(entry);
            }
        }
        JsonObject escaleta = new JsonObject();
        escaleta.addProperty("date", epoch(day, "00:00"));
        escaleta.add("schedules", schedules);
        return escaleta;
    }

    JsonObject liveStreaming(Account account) {
        JsonObject live = item(mLiveId, account);
        live.add("escaleta", escaleta(null));
        return live;
    }

    List<Object> liveSchedule(String date) {
        LocalDate day = day(date);
        List<Object> schedules = new ArrayList<>();
        for (JsonElement times : mData.getAsJsonArray("live_schedule")) {
            schedules.add(schedule(day, times.getAsJsonArray().get(0).getAsString(), times.getAsJsonArray().get(1).getAsString()));
        }
        return schedules;
    }

    /** Items by title, name or program; offset is the page (of limit items), sort orders by title. */
    JsonObject search(Account account, String query, String offset, String limit, final String sort) {
        String wanted = plain(query);
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : mItems.entrySet()) {
            JsonObject item = entry.getValue().getAsJsonObject();
            String program = item.has("program_id") ? text(mItems.getAsJsonObject(text(item, "program_id")), "name") : null;
            String names = plain(text(item, "title")) + " " + plain(text(item, "name")) + " " + plain(program);
            if (!entry.getKey().equals(mLiveId) && names.contains(wanted)) {
                found.add(entry.getKey());
            }
        }
        Collections.sort(found, (left, right) -> ("desc".equalsIgnoreCase(sort) ? -1 : 1) * title(left).compareTo(title(right)));
        int page = Math.max(number(offset, 0), 0);
        int size = Math.max(number(limit, 20), 1);
        int from = Math.min(page * size, found.size());
        List<String> results = found.subList(from, Math.min(from + size, found.size()));
        JsonObject result = new JsonObject();
        put(result, "related_content", results.isEmpty() ? Collections.emptyList()
                : Collections.singletonList(row("0", "Resultados", VERTICAL_LIST, results, account)));
        result.addProperty("page", page);
        result.addProperty("total_record_count", found.size());
        result.addProperty("page_size", size);
        return result;
    }

    //endregion

    //region "User state"

    JsonObject vote(Account account, Map<String, String> form) {
        String id = form.get("id");
        stored(id, 0, "No encontramos el contenido.");
        int voteType = number(form.get("vote_type"), 0);
        if (voteType == NONE) {
            account.mVotes.remove(id);
        } else if (voteType == LIKE || voteType == DISLIKE) {
            account.mVotes.put(id, voteType);
        } else {
            throw new ApiError(400, "No pudimos registrar tu voto.");
        }
        return answer(200, "Gracias por tu voto.");
    }

    /** The items of the ids (e.g. my list, my reminders); null (no content) when there are none. */
    List<Object> list(Account account, Collection<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            list.add(item(id, account));
        }
        return list.isEmpty() ? null : list;
    }

    JsonObject bookmark(Account account, Map<String, String> form, boolean save) {
        String id = form.get("id");
        stored(id, 0, "No encontramos el contenido.");
        if (save) {
            account.mBookmarks.add(id);
            return answer(200, "Se agregó a Mi lista.");
        }
        account.mBookmarks.remove(id);
        return answer(200, "Se quitó de Mi lista.");
    }

    JsonObject reminder(Account account, Map<String, String> form, boolean save) {
        String id = form.get("id");
        if (!stored(id, 0, "No encontramos el contenido.").has("reminders")) {
            throw new ApiError(400, "Este contenido no tiene horarios para recordar.");
        } else if (save) {
            account.mReminders.add(id);
            return answer(200, "Guardamos tu recordatorio.");
        }
        account.mReminders.remove(id);
        return answer(200, "Quitamos tu recordatorio.");
    }

    /** The saved position in seconds; null (no content) when the video was never played. */
    JsonObject position(Account account, String id) {
        Long seek = account.mPositions.get(id);
        if (seek == null) {
            return null;
        }
        JsonObject position = new JsonObject();
        position.addProperty("seek", seek);
        return position;
    }

    JsonObject savePosition(Account account, Map<String, String> form) {
        String id = form.get("id");
        stored(id, 0, "No encontramos el video.");
        long seek = number(form.get("seek"), -1);
        if (seek < 0) {
            throw new ApiError(400, "No pudimos guardar en qué punto quedó el video.");
        }
        // Put last, so the order is that of the last time each video was watched.
        account.mPositions.remove(id);
        account.mPositions.put(id, seek);
        return answer(200, "Guardamos en qué punto quedó el video.");
    }

    List<Object> topics(Account account) {
        List<Object> topics = new ArrayList<>();
        for (JsonElement stored : mData.getAsJsonArray("surprise_me")) {
            JsonObject topic = GSON.fromJson(stored, JsonObject.class);
            topic.addProperty("status", account.mTopics.contains(text(topic, "machine_name")) ? 1 : 0);
            topics.add(topic);
        }
        return topics;
    }

    JsonObject subscribe(Account account, List<String> machineNames, boolean subscribe) {
        Set<String> known = new HashSet<>();
        for (JsonElement topic : mData.getAsJsonArray("surprise_me")) {
            known.add(text(topic.getAsJsonObject(), "machine_name"));
        }
        for (String name : machineNames) {
            if (!known.contains(name)) {
                throw new ApiError(400, "No conocemos el tema «" + name + "».");
            }
        }
        if (subscribe) {
            account.mTopics.addAll(machineNames);
        } else {
            account.mTopics.removeAll(machineNames);
        }
        return answer(200, "Guardamos tus preferencias de notificaciones.");
    }

    //endregion

    //region "Helpers"

    /** A copy of a stored item with what this user sees of it: votes, my list, reminders, progress. */
    private JsonObject item(String id, Account account) {
        JsonObject stored = mItems.getAsJsonObject(id);
        JsonObject item = GSON.fromJson(stored, JsonObject.class);
        for (String key : INTERNAL) {
            item.remove(key);
        }
        // Images, links and the player's server are on the stand-in, so the app asks no other host.
        item.addProperty("id", id);
        item.addProperty("thumbnail", mBaseUrl + "/images/" + id + ".jpg");
        item.addProperty("url", mBaseUrl + "/contenido/" + id);
        JsonObject video = item.has("video") ? item.getAsJsonObject("video") : item;
        if (video.has("kaltura")) {
            for (Map.Entry<String, JsonElement> player : mData.getAsJsonObject("kaltura").entrySet()) {
                video.getAsJsonObject("kaltura").add(player.getKey(), player.getValue());
            }
            video.getAsJsonObject("kaltura").addProperty("server_url", mBaseUrl + "/kaltura");
        }
        // Program, season and episode come from the program the item belongs to.
        String programId = text(stored, "program_id");
        if (programId != null) {
            JsonObject program = mItems.getAsJsonObject(programId);
            item.addProperty("program", text(program, "name"));
            item.addProperty("program_card_type", cardType(programId));
            item.addProperty("detail", text(program, "name"));
            for (JsonElement season : program.has("seasons") ? program.getAsJsonArray("seasons") : new JsonArray()) {
                List<String> episodes = strings(season.getAsJsonObject(), "episodes");
                if (episodes.contains(id)) {
                    item.addProperty("season", text(season.getAsJsonObject(), "title"));
                    item.addProperty("episode", "Capítulo " + (episodes.indexOf(id) + 1));
                    item.addProperty("detail", text(item, "season") + " · " + text(item, "episode"));
                }
            }
        } else if (stored.has("seasons") || cardType(id) == NEWS_CHANNEL) {
            item.addProperty("program", text(stored, "name"));
        }
        if (!item.has("title")) {
            item.addProperty("title", text(stored, "name"));
        }
        if (stored.has("reminders")) {
            List<Object> reminders = new ArrayList<>();
            for (JsonElement element : stored.getAsJsonArray("reminders")) {
                JsonObject time = element.getAsJsonObject();
                reminders.add(schedule(LocalDate.now().plusDays(time.get("day").getAsInt()), text(time, "start"), text(time, "end")));
            }
            put(item, "reminders", reminders);
        }
        int likes = number(text(stored, "total_likes"), 0);
        int dislikes = number(text(stored, "total_dislikes"), 0);
        for (Account other : mAccounts) {
            Integer vote = other.mVotes.get(id);
            likes += vote != null && vote == LIKE ? 1 : 0;
            dislikes += vote != null && vote == DISLIKE ? 1 : 0;
        }
        item.addProperty("total_likes", likes);
        item.addProperty("total_dislikes", dislikes);
        Integer vote = account.mVotes.get(id);
        item.addProperty("vote_type", vote != null ? vote : NONE);
        item.addProperty("in_my_list", account.mBookmarks.contains(id));
        item.addProperty("in_reminders", account.mReminders.contains(id));
        Long seek = account.mPositions.get(id);
        int duration = number(text(stored, "duration"), 0);
        item.addProperty("progress_percentage", seek != null && duration > 0 ? (int) Math.min(100, seek * 100 / duration) : 0);
        return item;
    }

    /** A RelatedContent: a header (its id the section it stands for, or 0) and the items that exist. */
    private Map<String, Object> row(String id, String name, int type, List<String> ids, Account account) {
        List<Object> items = new ArrayList<>();
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("id", id);
        header.put("name", name);
        for (String itemId : ids) {
            if (mItems.has(itemId)) {
                items.add(item(itemId, account));
                header.putIfAbsent("card_type", cardType(itemId));
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("header", header);
        row.put("type", type);
        row.put("items", items);
        return row;
    }

    private List<Object> rows(JsonArray stored, Account account) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : stored != null ? stored : new JsonArray()) {
            JsonObject row = element.getAsJsonObject();
            rows.add(row(text(row, "section"), text(row, "name"), row.get("type").getAsInt(), strings(row, "items"), account));
        }
        return rows;
    }

    /** A program's related rows, then its hosts and cast. */
    private List<Object> programRows(String id, JsonObject program, int castType, Account account) {
        List<Object> rows = rows(program.getAsJsonArray("related"), account);
        if (program.has("cast")) {
            rows.add(row(id, "Conductores y elenco", castType, strings(program, "cast"), account));
        }
        return rows;
    }

    private void addSeasons(JsonObject detail, JsonObject program, Account account) {
        if (!program.has("seasons")) {
            return;
        }
        List<Object> seasons = new ArrayList<>();
        for (JsonElement element : program.getAsJsonArray("seasons")) {
            List<String> episodes = strings(element.getAsJsonObject(), "episodes");
            List<Object> items = new ArrayList<>();
            for (String episode : episodes) {
                items.add(item(episode, account));
            }
            Map<String, Object> season = new LinkedHashMap<>();
            season.put("title", text(element.getAsJsonObject(), "title"));
            season.put("episodes", items);
            seasons.add(season);
        }
        put(detail, "seasons", seasons);
    }

    /** Ids of the news of a channel (or all) and of a day (or any), newest first. */
    private List<String> news(String channelId, LocalDate day) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : mItems.entrySet()) {
            JsonObject item = entry.getValue().getAsJsonObject();
            if (cardType(entry.getKey()) == NEWS && (channelId == null || channelId.equals(text(item, "program_id")))
                    && (day == null || newsDate(item).startsWith(day.toString()))) {
                ids.add(entry.getKey());
            }
        }
        Collections.sort(ids, (left, right) -> newsDate(mItems.getAsJsonObject(right)).compareTo(newsDate(mItems.getAsJsonObject(left))));
        return ids;
    }

    /** A news item's date: days_ago days before today, at its time. */
    private static String newsDate(JsonObject news) {
        return LocalDate.now().minusDays(number(text(news, "days_ago"), 0)) + " " + text(news, "time") + ":00";
    }

    private JsonObject stored(String id, int cardType, String notFound) {
        if (id == null || !mItems.has(id) || (cardType != 0 && cardType(id) != cardType)) {
            throw new ApiError(404, notFound);
        }
        return mItems.getAsJsonObject(id);
    }

    private int cardType(String id) {
        return mItems.getAsJsonObject(id).get("card_type").getAsInt();
    }

    private int menuType(String id) {
        for (JsonElement menu : mData.getAsJsonArray("menus")) {
            if (text(menu.getAsJsonObject(), "id").equals(id)) {
                return menu.getAsJsonObject().get("type").getAsInt();
            }
        }
        return 0;
    }

    private String title(String id) {
        JsonObject item = mItems.getAsJsonObject(id);
        return plain(item.has("title") ? text(item, "title") : text(item, "name"));
    }

    private void add(Account account) {
        account.mId = account.mId != 0 ? account.mId : mAccounts.get(mAccounts.size() - 1).mId + 1;
        account.mApiKey = UUID.randomUUID().toString().replace("-", "");
        mAccounts.add(account);
    }

    private Account byEmail(String email) {
        for (Account account : mAccounts) {
            if (email != null && account.mEmail.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    /** A SimpleHttpResponse. */
    private static JsonObject answer(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private JsonObject withUser(JsonObject answer, Account account) {
        for (Map.Entry<String, JsonElement> entry : user(account).entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }

    /** A Schedule: start and end in seconds since the epoch ("24:00" is the end of the day). */
    private static Map<String, Object> schedule(LocalDate day, String start, String end) {
        Map<String, Object> schedule = new LinkedHashMap<>();
        schedule.put("start", epoch(day, start));
        schedule.put("end", epoch(day, end));
        return schedule;
    }

    private static long epoch(LocalDate day, String time) {
        String[] hourMinute = time.split(":");
        return day.atStartOfDay(ZoneId.systemDefault()).plusHours(Integer.parseInt(hourMinute[0]))
                .plusMinutes(Integer.parseInt(hourMinute[1])).toEpochSecond();
    }

    /** The day a filter asks for (its first ten characters), or today when it names none. */
    private static LocalDate day(String value) {
        try {
            return value == null || value.trim().isEmpty() ? LocalDate.now() : LocalDate.parse(value.trim().substring(0, 10));
        } catch (DateTimeParseException | IndexOutOfBoundsException e) {
            throw new ApiError(400, "La fecha no es válida.");
        }
    }

    /** Accepts the API's date format, a plain day or the form Date.toString() gives. */
    private static Date birthday(String value) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "EEE MMM dd HH:mm:ss zzz yyyy"}) {
            try {
                return value == null || value.isEmpty() ? null : new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException e) {
                // Tries the next format.
            }
        }
        throw new ApiError(400, "La fecha de nacimiento no es válida.");
    }

    private static String required(Map<String, String> form, String key, String message) {
        String value = form.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, message);
        }
        return value.trim();
    }

    private static void put(JsonObject object, String key, Object value) {
        object.add(key, GSON.toJsonTree(value));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> strings = new ArrayList<>();
        if (object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                strings.add(element.getAsString());
            }
        }
        return strings;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Lower case without accents, for matching what a user types. */
    private static String plain(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    //endregion
}
