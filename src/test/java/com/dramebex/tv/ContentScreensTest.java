package com.dramebex.tv;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.content.ContentType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.KalturaItem;
import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.domain.interactor.DescriptiveSheetInteractor;
import com.dramebex.tv.domain.interactor.NewsInteractor;
import com.dramebex.tv.domain.interactor.SeriesInteractor;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.DetailHostCastFragment;
import com.dramebex.tv.ui.fragment.EscaletaFragment;
import com.dramebex.tv.ui.fragment.HomeFragment;
import com.dramebex.tv.ui.fragment.HostFragment;
import com.dramebex.tv.ui.fragment.LiveFragment;
import com.dramebex.tv.ui.fragment.NewsChannelDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.NewsDetailFragment;
import com.dramebex.tv.ui.fragment.NewsFilterFragment;
import com.dramebex.tv.ui.fragment.SeasonsFragment;
import com.dramebex.tv.ui.fragment.SeriesDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.SeriesDetailFragment;
import com.kripton.mvp.interactor.IInteractor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Content screens: driven from MainActivity on the API stand-in's catalog. The window is
 * large so that every row and card is laid out.
 */
@Config(qualifiers = "w1600dp-h4000dp")
public class ContentScreensTest extends AppTestCase {

    /**
     * Rebuilt by openHome before every test; the helpers read the current fragment, views and
     * started intents from it.
     */
    private MainActivity mActivity;

    @Before
    public void openHome() {
        // signIn comes first because it stores the authenticated session whose api key
        // request(interactor, id) reads later.
        signIn();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the home's first section means every test starts only once the home answer
        // is on screen.
        waitFor("Imperdibles");
    }

    @Test
    public void homeShowsSectionsAndOpensItemsAndProgramHeaders() {
        waitFor("Novelas y programas");
        // The home card is inside a list, so tap clicks its row; the row opens the series detail
        // whose synopsis is asserted.
        tap(waitFor("El regreso"));
        assertScreen(SeriesDetailFragment.class, "Elena vuelve a la hacienda tras veinte años.");

        // Back pops the detail and leaves the home. The section header then opens its own
        // HomeFragment, which is the single back stack entry asserted below.
        mActivity.onBackPressed();
        waitFor("Novelas y programas").performClick();
        assertScreen(HomeFragment.class, "Elenco");
        assertEquals(1, mActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void seriesDetailOpensSeasonsWhoseEpisodesPlay() {
        // Series 1201 is opened directly. The texts waited for come from its header, its episodes
        // section, its related section and its seasons button.
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        waitFor("Episodios");
        waitFor("Más novelas");
        waitFor("Temporadas").performClick();
        assertScreen(SeasonsFragment.class, "Temporada 2");
        // Picking season 1 lists its episodes, and the episode row starts KalturaActivity with
        // content 1102.
        tap(waitFor("Temporada 1"));
        tap(waitFor("La carta"));
        assertKalturaStarted("1102");
    }

    @Test
    public void seriesSheetFromHeaderInfoListsCastThatOpensCastDetail() {
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        // The info icon in the detail header opens the series descriptive sheet.
        mActivity.findViewById(R.id.ic_info).performClick();
        assertScreen(SeriesDescriptiveSheetFragment.class, "Una heredera vuelve al campo y descubre los secretos de su familia.");
        waitFor("Más novelas");
        // A cast row on the sheet opens that person's detail, which lists programs with the role
        // played.
        tap(waitFor("Valeria Montes"));
        assertScreen(DetailHostCastFragment.class, "Programas");
        waitFor("Elena en Amor en la Hacienda");
    }

    /** Details whose lists come empty, or whose related section is of another type, still show. */
    @Test
    public void detailsWithEmptyListsOrAnotherSectionTypeStillShow() {
        open(NewsDetailFragment.newInstance("2003"));
        waitFor("Noticias al minuto");
        // The same news answer is fetched again and its quick news list is emptied, so showData
        // runs with an empty list and the related section must still show.
        NewsDetail news = (NewsDetail) request(new NewsInteractor(), "2003");
        news.mQuickNewsList = new ArrayList<>();
        ((NewsDetailFragment) screen()).showData(news);
        waitFor("Más de Noticias 24");

        // The sheet is opened with an Item that carries only an id.
        Item series = new Item();
        series.mId = "10";
        open(SeriesDescriptiveSheetFragment.newInstance(series));
        waitFor("Más novelas");
        DescriptiveSheetInteractor sheets = new DescriptiveSheetInteractor();
        sheets.setOperationType(DescriptiveSheetInteractor.SERIES_DESCRIPTIVE_SHEET);
        SeriesDetail sheet = (SeriesDetail) request(sheets, "10");
        // The seasons list is emptied. The first related section is retyped as promoted content
        // and renamed, so showData must render it and its new header.
        sheet.mSeasonList = new ArrayList<>();
        sheet.mRelatedContent.get(0).mType = ContentType.PROMOTED_CONTENT.getValue();
        sheet.mRelatedContent.get(0).mHeader.mName = "Promovidas";
        ((SeriesDescriptiveSheetFragment) screen()).showData(sheet);
        waitFor("Promovidas");
    }

    @Test
    public void newsChannelSheetFiltersNewsByDayAndOpensThem() {
        open(NewsDetailFragment.newInstance("2001"));
        waitFor("Lluvias intensas en el sur del país");
        mActivity.findViewById(R.id.ic_info).performClick();
        assertScreen(NewsChannelDescriptiveSheetFragment.class, "Últimas noticias");
        waitFor("Jorge Salinas, Marta Ríos");
        // The filter opens on the current day, which is why the next-day button starts disabled.
        waitFor("Fechas anteriores").performClick();
        assertScreen(NewsFilterFragment.class, "Inauguran la nueva línea de metro");
        waitFor("Nuevo récord de turistas en verano");
        View nextDay = mActivity.findViewById(R.id.btn_next_day);
        assertFalse(nextDay.isEnabled());

        // Going one day back loads that day's news, and a row opens its detail.
        mActivity.findViewById(R.id.btn_previous_day).performClick();
        tap(waitFor("Sube el precio del transporte"));
        assertScreen(NewsDetailFragment.class, "El aumento regirá desde el próximo mes.");
        // Back returns to the filter, still on the earlier day.
        mActivity.onBackPressed();

        // Two days back there is no news: the "no content" answer shows as a message.
        waitFor("Sube el precio del transporte");
        // Away from today, moving forward is allowed again.
        assertTrue(mActivity.findViewById(R.id.btn_next_day).isEnabled());
        mActivity.findViewById(R.id.btn_previous_day).performClick();
        waitFor("No hay contenido disponible.");
        // The error message replaces the previous day's rows rather than sitting beside them.
        assertNull(find(mActivity.getWindow().getDecorView(), "Sube el precio del transporte"));
    }

    @Test
    public void newsDetailShowsQuickAndRelatedNewsThatOpen() {
        open(NewsDetailFragment.newInstance("2003"));
        waitFor("La línea 7 conecta el norte con el centro en veinte minutos.");
        waitFor("Noticias al minuto");
        waitFor("Más de Noticias 24");
        tap(waitFor("La selección gana en el último minuto"));
        assertScreen(NewsDetailFragment.class, "Deportes al Día");
    }

    @Test
    public void liveShowsTheBroadcastAndPlaysIt() {
        // Live is reached from the toolbar's menu item, not from the drawer.
        shadowOf(mActivity).clickMenuItem(R.id.action_live);
        assertScreen(LiveFragment.class, "Dramebex TV en vivo");
        waitFor("La señal de Dramebex TV, en directo.");
        waitFor("1250 vistas");
        mActivity.findViewById(R.id.btn_play).performClick();
        // The play button starts KalturaActivity with the live content 900.
        assertKalturaStarted("900");
    }

    @Test
    public void escaletaListsTodayAndOpensAProgram() {
        // Programación is a server menu, so it is picked by its name in the drawer.
        openMenu("Programación");
        assertScreen(EscaletaFragment.class, "Noticias 24 Mañana");
        waitFor("AHORA EN VIVO");
        // A schedule row opens the program's series descriptive sheet.
        tap(waitFor("Corazón de Acero"));
        assertScreen(SeriesDescriptiveSheetFragment.class, "Temporadas");
    }

    @Test
    public void hostsListOpensHostDetail() {
        openMenu("Conductores");
        assertScreen(HostFragment.class, "Lucía Fernández");
        // The host row opens the host detail, whose header shows the role under the name.
        tap(waitFor("Jorge Salinas"));
        assertScreen(DetailHostCastFragment.class, "Conductor de Noticias 24");
        waitFor("Programas");
        waitFor("Noticias 24");
        // Bound again, the header keeps the host's role under the name.
        ((RecyclerView) screen().getView().findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        // The rebind is checked by waiting for the role text and then the title, so a header that
        // lost the role would time out here.
        waitUntil(textIs((TextView) mActivity.findViewById(R.id.txt_program_name), "Conductor de Noticias 24"));
        assertEquals("Jorge Salinas", ((TextView) mActivity.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void errorAnswerIsShownInTheErrorView() {
        Item nobody = new Item();
        nobody.mId = "9999";
        nobody.mCardType = CardType.HOST.getValue();
        open(DetailHostCastFragment.newInstance(nobody));
        TextView error = (TextView) waitFor("No encontramos a esta persona.");
        assertEquals(R.id.txt_error, error.getId());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void headerPlaysShowsViewsAndShares() {
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        // The views tool shows the raw count as text, not a percentage.
        assertEquals("30110", ((TextView) mActivity.findViewById(R.id.views_tool)).getText().toString());

        // Tapping the header thumbnail plays the series itself, content 1201.
        mActivity.findViewById(R.id.img_thumbnail).performClick();
        assertKalturaStarted("1201");

        // Sharing starts a chooser that wraps an ACTION_SEND. Its text must end with the content
        // path for id 1201.
        mActivity.findViewById(R.id.shares_tool).performClick();
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/contenido/1201"));
    }

    @Test
    public void headerBoundToAnotherItemDropsTheContentTypeBadge() {
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        // Series 1201 shows the content type badge; series 1202, bound into the same header, must
        // hide it.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.img_content_type).getVisibility());
        ((SeriesDetailFragment) screen()).showData((SeriesDetail) request(new SeriesInteractor(), "1202"));
        waitFor("El pozo");
        assertEquals(View.GONE, mActivity.findViewById(R.id.img_content_type).getVisibility());
    }

    @Test
    public void headerLikeThenDislikeMoveTheVotes() {
        // News 2004: 3 likes and 40 dislikes.
        open(NewsDetailFragment.newInstance("2004"));
        // 3 of 43 votes is about 7% and 40 of 43 about 93%, so the 7% text is the like tool.
        final TextView like = (TextView) waitFor("7%");
        final TextView dislike = (TextView) mActivity.findViewById(R.id.dislike_tool);
        assertEquals(R.id.like_tool, like.getId());
        assertEquals("93%", dislike.getText().toString());

        // A like raises the like share and lowers the dislike share. The dislike that follows
        // brings both back to the starting values.
        like.performClick();
        waitUntil(textIs(like, "10%"));
        assertEquals("90%", dislike.getText().toString());

        dislike.performClick();
        waitUntil(textIs(like, "7%"));
        assertEquals("93%", dislike.getText().toString());
    }

    @Test
    public void headerMyListAddsAndRemoves() {
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        final View myList = mActivity.findViewById(R.id.my_list_tool);
        // The tag holds whether the content is in my list; false means it is not yet.
        assertEquals(Boolean.FALSE, myList.getTag());

        // The first click adds the content and shows the saved toast; the second click removes it.
        myList.performClick();
        waitUntil(tagIs(myList, Boolean.TRUE));
        assertEquals(mActivity.getString(R.string.ok_message_saved), ShadowToast.getTextOfLatestToast());

        myList.performClick();
        waitUntil(tagIs(myList, Boolean.FALSE));
    }

    @Test
    public void headerReminderAddsCalendarEventsAndServerReminder() {
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        // The reminder click writes calendar events and waits until the local record for 1201
        // exists.
        mActivity.findViewById(R.id.reminders_tool).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApplicationManager.getLocalCalendarEvent("1201") != null;
            }
        });
        // Two events are kept locally and two rows reach the calendar provider, the first titled
        // with the series name.
        assertEquals(2, ApplicationManager.getLocalCalendarEvent("1201").mEventList.size());
        assertEquals(mActivity.getString(R.string.ok_message_saved), ShadowToast.getTextOfLatestToast());
        Cursor events = mActivity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null);
        assertEquals(2, events.getCount());
        events.moveToFirst();
        assertEquals("Amor en la Hacienda", events.getString(0));
        events.close();
    }

    /** Once denied, the calendar permissions are asked for again, with or without a rationale. */
    @Test
    public void headerReminderAsksAgainForTheCalendar() {
        String[] calendar = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // Both calendar permissions are denied with a rationale to show. The click must ask for
        // them again instead of writing events.
        shadowOf(mActivity.getApplication()).denyPermissions(calendar);
        for (String permission : calendar) {
            shadowOf(mActivity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        open(SeriesDetailFragment.newInstance("1201"));
        waitFor("Nueva temporada: la herencia");
        mActivity.findViewById(R.id.reminders_tool).performClick();
        // The request asks for exactly the two calendar permissions, in the same order, and no
        // local record is stored.
        ShadowActivity.PermissionsRequest asked = shadowOf(mActivity).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Arrays.asList(calendar), Arrays.asList(asked.requestedPermissions));
        assertNull(ApplicationManager.getLocalCalendarEvent("1201"));
    }

    // region helpers

    private void open(Fragment fragment) {
        mActivity.getNavigationManager().changePresentation(fragment, true);
    }

    private Fragment screen() {
        // The fragment shown in the main container is the current screen.
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** The answer of a content request for the signed-in user and the given id. */
    private static Object request(IInteractor interactor, String id) {
        // Needs a signed-in session: the current user's api key and the id are the interactor's
        // params.
        interactor.setParams(ApplicationManager.getCurrentSession().mUser.mApiKey, id);
        return request(interactor);
    }

    /** Opens a server menu from the drawer, as a tap on its entry does. */
    private void openMenu(String name) {
        ListView drawer = (ListView) mActivity.findViewById(R.id.drawer_list);
        // Only entries backed by a server Menu are matched by name. The click passes the position
        // as the id, and a missing name fails the test.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Menu menu = ((DrawerItem<Menu>) drawer.getAdapter().getItem(i)).getItem();
            if (menu != null && name.equals(menu.mName)) {
                drawer.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu " + name);
    }

    private void assertScreen(Class<? extends Fragment> type, String text) {
        // Waiting for the text first lets the fragment transaction land before the container is
        // read. A failure message names the class actually shown.
        waitFor(text);
        Fragment screen = mActivity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertTrue(screen.getClass().getSimpleName(), type.isInstance(screen));
    }

    private void assertKalturaStarted(String contentId) {
        // Consumes the next started intent, which must target KalturaActivity with the given
        // content id and an entry id.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(KalturaActivity.class.getName(), intent.getComponent().getClassName());
        KalturaItem item = (KalturaItem) intent.getSerializableExtra(KalturaActivity.KEY_KALTURA_ITEM);
        assertEquals(contentId, item.mContentId);
        assertNotNull(item.mEntryId);
    }

    /** A tap on a list row: the row that holds the view is clicked, or picked in its AdapterView. */
    private static void tap(View view) {
        // The view must sit inside an AdapterView or RecyclerView. This walks up to the direct
        // child of that list, which is the row.
        View row = view;
        while (!(row.getParent() instanceof ViewGroup) || !isList((ViewGroup) row.getParent())) {
            row = (View) row.getParent();
        }
        // A row without its own click listener inside an AdapterView is selected through the list,
        // so the list's item listener runs.
        if (!row.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            row.performClick();
        }
    }

    private static boolean isList(ViewGroup group) {
        return group instanceof AdapterView || group instanceof android.support.v7.widget.RecyclerView;
    }

    private View waitFor(final String text) {
        // An array holds the match, so the anonymous Callable can hand it out.
        final View[] found = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = find(mActivity.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Lets the frames run too (layout of lists), then checks. */
    private static void waitUntil(final Callable<Boolean> condition) {
        // Each check first advances the main looper by 20 ms so frames run and lists lay out, all
        // within idleUntil's 10-second bound.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }

    private static Callable<Boolean> textIs(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    private static Callable<Boolean> tagIs(final View view, final Boolean tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tag.equals(view.getTag());
            }
        };
    }

    /**
     * Depth-first search in child order. It skips any subtree that is not visible and returns the
     * first TextView whose trimmed text equals the given text, or null.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // endregion
}
