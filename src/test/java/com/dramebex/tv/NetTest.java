/*
 * Drives the real MainActivity under Robolectric against the API reached through the api.url
 * system property, and checks what the My List screen shows for a saved bookmark, an empty list, a
 * rejected key and a port with no listener, plus the first-launch flag and session deletion. Each
 * screen test signs in, then startMain builds the activity and waits until the drawer holds the
 * fixed My List entry. openMyList finds that entry through myListPosition, clicks it and waits for
 * MyListFragment's view. errorText and waitForError read the txt_error view that the screen uses
 * both for the empty message and for failures.
 */
package com.dramebex.tv;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.MyListInteractor;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.MyListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The answers of the API as RetrofitFactoryService hands them to the screens (200, 204,
 * an error of the server, no server at all) and the replace flag of the stored settings.
 */
public class NetTest extends AppTestCase {

    @Test
    public void savedBookmarkIsListedInMyList() {
        User user = signIn();
        MyListInteractor interactor = new MyListInteractor();
        // The bookmark is saved through the interactor, not the UI, and the server's message is
        // checked, so the screen opened next has it to load.
        interactor.setOperationType(MyListInteractor.BOOKMARKS_SAVE);
        interactor.setParams(user.mApiKey, "1101");
        SimpleHttpResponse saved = (SimpleHttpResponse) request(interactor);
        assertEquals("Se agregó a Mi lista.", saved.mMessage);

        final View root = openMyList(startMain());
        // The load runs asynchronously, so the test polls until the adapter holds the one saved
        // row.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1;
            }
        });
        // isShown is false also when a parent is hidden, so the error text must be hidden outright
        // or sit in a hidden view.
        assertFalse(errorText(root).isShown());
    }

    @Test
    public void emptyListShowsTheEmptyMessage() {
        signIn();
        View root = openMyList(startMain());
        // An empty list is reported through the same error view, so the test waits for it to
        // become visible before reading the text.
        waitForError(root);
        assertEquals(root.getContext().getString(R.string.empty_message_my_list), errorText(root).getText().toString());
    }

    @Test
    public void serverErrorIsShownWithItsMessage() {
        signIn();
        MainActivity activity = startMain();
        // The stored session is replaced by one whose key the server no longer accepts.
        Session session = ApplicationManager.getCurrentSession();
        session.mUser.mApiKey = "caducada";
        // The changed session is stored again before the screen is opened, so the load that
        // follows sends the altered key.
        ApplicationManager.setCurrentSession(session);
        View root = openMyList(activity);
        waitForError(root);
        assertEquals("Tu sesión no es válida. Inicia sesión de nuevo.", errorText(root).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheFailure() throws Exception {
        signIn();
        MainActivity activity = startMain();
        String apiUrl = System.getProperty("api.url");
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves a
        // port with no listener.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        // The stand-in's host with a port that nothing listens on.
        System.setProperty("api.url", apiUrl.substring(0, apiUrl.lastIndexOf(':') + 1) + closedPort);
        try {
            View root = openMyList(activity);
            waitForError(root);
            String shown = errorText(root).getText().toString();
            // The failure text is not fixed, so the test only checks that some text is shown and
            // that it is not the empty-list message.
            assertFalse(shown.isEmpty());
            assertNotEquals(activity.getString(R.string.empty_message_my_list), shown);
        } finally {
            System.setProperty("api.url", apiUrl);
        }
    }

    @Test
    public void firstRunMarkerStaysAndSessionIsReplaced() {
        assertTrue(ApplicationManager.isAppFirstTimeLaunched());
        // The first query reports a first launch and the second does not, so the query itself
        // records the launch.
        assertFalse(ApplicationManager.isAppFirstTimeLaunched());

        signIn();
        ApplicationManager.deleteCurrentSession();
        // After deletion getCurrentSession still returns a Session rather than null, one that is
        // not authenticated.
        assertFalse(ApplicationManager.getCurrentSession().mIsAuthenticated);
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, but the drawer fills later,
        // so the wait below makes the activity ready for openMyList.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myListPosition(activity) >= 0;
            }
        });
        return activity;
    }

    private static int myListPosition(MainActivity activity) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            DrawerItem<?> item = (DrawerItem<?>) drawer.getAdapter().getItem(i);
            // getItem() == null keeps only fixed entries, so a content entry whose id equals
            // MENU_MY_LIST is not picked; -1 is returned when nothing matches.
            if (item.getItem() == null && item.mId == BuildConfig.MENU_MY_LIST) {
                return i;
            }
        }
        return -1;
    }

    /** Picks "Mi lista" in the drawer and returns the screen's view. */
    private static View openMyList(final MainActivity activity) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        int position = myListPosition(activity);
        // The click is dispatched by position and id, so no row view is passed.
        drawer.performItemClick(null, position, drawer.getAdapter().getItemId(position));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
                // Both the fragment type and a created view are needed, since the transaction and
                // onCreateView can run on later looper turns.
                return fragment instanceof MyListFragment && fragment.getView() != null;
            }
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout).getView();
    }

    private static TextView errorText(View root) {
        return (TextView) root.findViewById(R.id.txt_error);
    }

    private static void waitForError(final View root) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return errorText(root).getVisibility() == View.VISIBLE;
            }
        });
    }
}
