/*
 * Stand-in for the TV network's API server (its backend cannot be had here): serves the paths of
 * the app's Retrofit services on 127.0.0.1 from api-data.json, for the tests and the app's start.
 */
package com.dramebex.tv.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started by the tests and the start with {@link #start()}; the app reaches it through the api.url
 * setting. Every call that sends X-Authorization needs the api key of a registered user.
 */
public class ApiServer {

    private static final String DATA_FILE = "/api-data.json";
    private static final String NOT_FOUND = "No encontramos lo que buscas.";

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final ApiData mData;

    private ApiServer(HttpServer server, ExecutorService executor) throws IOException {
        mServer = server;
        mExecutor = executor;
        try (InputStream in = ApiServer.class.getResourceAsStream(DATA_FILE)) {
            mData = new ApiData(ApiData.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class), url());
        }
    }

    /** Loads the data file, binds 127.0.0.1 on a free port and serves on daemon threads. */
    public static ApiServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "api-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            final ApiServer apiServer = new ApiServer(server, executor);
            server.setExecutor(executor);
            server.createContext("/", apiServer::handle);
            // The server's dispatcher thread takes the daemon state of the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return apiServer;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("The API stand-in could not start", e);
        }
    }

    /** The base URL, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status;
        JsonElement body;
        try {
            Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                Scanner request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                params.putAll(parse(request.hasNext() ? request.next() : ""));
            }
            synchronized (mData) {
                Object answer = route(method, path, params, exchange.getRequestHeaders().getFirst("X-Authorization"));
                body = answer == null ? null : ApiData.GSON.toJsonTree(answer);
            }
            status = body == null ? 204 : body.isJsonObject() && body.getAsJsonObject().has("status")
                    ? body.getAsJsonObject().get("status").getAsInt() : 200;
        } catch (ApiData.ApiError e) {
            status = e.mStatus;
            body = error(status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(status, "Tuvimos un problema. Intenta de nuevo más tarde.");
        }
        if (status >= 400 && path.startsWith("/api/")) {
            System.out.println("[API stand-in] " + method + " " + exchange.getRequestURI() + " -> " + status + " "
                    + body.getAsJsonObject().get("error").getAsString());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object route(String method, String path, Map<String, List<String>> params, String apiKey) {
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            form.put(entry.getKey(), entry.getValue().get(0));
        }
        switch (method + " " + path) {
            case "POST /api/users/register": return mData.register(form);
            case "POST /api/users/login": return mData.login(form);
            case "POST /api/users/password/reset": return mData.resetPassword(form);
        }
        if (!path.startsWith("/api/")) {
            throw new ApiData.ApiError(404, NOT_FOUND);
        }
        ApiData.Account user = mData.authorize(apiKey);
        switch (method + " " + path) {
            case "GET /api/users/account": return mData.user(user);
            case "POST /api/users/account/update": return mData.updateAccount(user, form);
            case "POST /api/users/password/change": return mData.changePassword(user, form);
            case "GET /api/users/menu": return mData.menus();
            case "GET /api/users/bookmarks": return mData.list(user, user.mBookmarks);
            case "POST /api/users/bookmarks/save": return mData.bookmark(user, form, true);
            case "POST /api/users/bookmarks/delete": return mData.bookmark(user, form, false);
            case "GET /api/users/reminders": return mData.list(user, user.mReminders);
            case "POST /api/users/reminders/save": return mData.reminder(user, form, true);
            case "POST /api/users/reminders/delete": return mData.reminder(user, form, false);
            case "POST /api/users/player/playback": return mData.savePosition(user, form);
            case "GET /api/v2/users/surprise-me": return mData.topics(user);
            case "POST /api/v2/users/surprise-me/subscribe": return mData.subscribe(user, all(params, "machine_names[]"), true);
            case "POST /api/v2/users/surprise-me/unsubscribe": return mData.subscribe(user, all(params, "machine_names[]"), false);
            case "GET /api/application/hosts/content": return mData.hosts(user);
            case "GET /api/application/news/filter": return mData.newsFilter(user, form.get("date"), form.get("id"));
            case "GET /api/application/escaleta/filter": return mData.escaleta(form.get("date"));
            case "GET /api/application/livestreaming": return mData.liveStreaming(user);
            case "GET /api/application/livestreaming/schedule/filter": return mData.liveSchedule(form.get("date"));
            case "POST /api/application/votation": return mData.vote(user, form);
            case "GET /api/application/search":
                return mData.search(user, form.get("query"), form.get("offset"), form.get("limit"), form.get("sort"));
        }
        // Paths that end with an id.
        String id = path.substring(path.lastIndexOf('/') + 1);
        switch (method + " " + path.substring(0, path.lastIndexOf('/'))) {
            case "GET /api/users/player/playback": return mData.position(user, id);
            case "GET /api/application/sections/content": return mData.section(user, id);
            case "GET /api/application/series/content": return mData.seriesContent(user, id);
            case "GET /api/application/news/content": return mData.newsContent(user, id);
            case "GET /api/v2/application/descriptivesheet/serie": return mData.seriesSheet(user, id);
            case "GET /api/v2/application/descriptivesheet/news-channel": return mData.newsChannelSheet(user, id);
            case "GET /api/v2/application/detailsheet/host": return mData.person(user, id, 3);
            case "GET /api/v2/application/detailsheet/cast": return mData.person(user, id, 5);
        }
        throw new ApiData.ApiError(404, NOT_FOUND);
    }

    /** The shape of SimpleHttpResponse, with the text for the user in error and message. */
    private static JsonObject error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        error.addProperty("status", status);
        error.addProperty("message", message);
        return error;
    }

    /** Query strings and url-encoded forms; a name may come more than once (machine_names[]). */
    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        try {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static List<String> all(Map<String, List<String>> params, String name) {
        return params.containsKey(name) ? params.get(name) : Collections.<String>emptyList();
    }
}
