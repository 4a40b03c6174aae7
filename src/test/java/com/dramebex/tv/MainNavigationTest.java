package com.dramebex.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.drawer.WrapperSelectedMenu;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.pushwoosh.PushNotificationReceiver;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.activity.RegisterActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.HomeFragment;
import com.dramebex.tv.ui.fragment.LiveFragment;
import com.dramebex.tv.ui.fragment.LoginFragment;
import com.dramebex.tv.ui.fragment.MyListFragment;
import com.dramebex.tv.ui.fragment.MyRemindersFragment;
import com.dramebex.tv.ui.fragment.NewsChannelDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.RegisterFragment;
import com.dramebex.tv.ui.fragment.SearchFragment;
import com.dramebex.tv.ui.fragment.SeriesDetailFragment;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's choice, form login, the drawer and its history, search, closing the session and
 * pushes, driven through RegisterActivity and MainActivity against the API stand-in.
 */
public class MainNavigationTest extends AppTestCase {

    @Test
    public void launchWithoutSessionShowsRegister() {
        // Without a stored session RegisterActivity stays open, and after a short idle it shows
        // RegisterFragment.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idleFor(100);
        assertTrue(shown(activity) instanceof RegisterFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchWithAuthenticatedSessionGoesToMain() {
        // With an authenticated session the activity finishes during setup and starts
        // MainActivity, with no idling needed.
        signIn();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void formLoginShowsTheErrorThenStoresTheSessionAndOpensMain() {
        final User user = signIn();
        ApplicationManager.deleteCurrentSession();
        ApplicationManager.isAppFirstTimeLaunched(); // the app has run on this device before
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idleFor(100);
        activity.findViewById(R.id.txt_login).performClick();
        idleFor(100);
        assertTrue(shown(activity) instanceof LoginFragment);

        EditText email = (EditText) activity.findViewById(R.id.edit_email);
        EditText password = (EditText) activity.findViewById(R.id.edit_password);
        final TextView error = (TextView) activity.findViewById(R.id.txt_error);
        View next = activity.findViewById(R.id.btn_next);
        // A malformed email keeps next disabled and shows the format message as soon as the text
        // changes.
        email.setText("ana@");
        password.setText("x");
        assertFalse(next.isEnabled());
        assertEquals(activity.getString(R.string.validation_email_format), error.getText().toString());

        email.setText(user.mEmail);
        password.setText("incorrecta");
        // Next needs both fields: a valid email with any password enables it, and an empty
        // password disables it again.
        assertTrue(next.isEnabled());
        password.setText("");
        assertFalse(next.isEnabled());
        password.setText("incorrecta");
        // A wrong password shows the server error, leaves the session unauthenticated and starts
        // nothing. Peek leaves the intent queue untouched.
        next.performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE && error.getText().length() > 0;
            }
        });
        assertFalse(ApplicationManager.getCurrentSession().mIsAuthenticated);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The right password stores the authenticated session for this email and starts
        // MainActivity.
        password.setText(user.mPassword);
        next.performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertStarted(activity, MainActivity.class);
        assertTrue(ApplicationManager.getCurrentSession().mIsAuthenticated);
        assertEquals(user.mEmail, ApplicationManager.getCurrentSession().mUser.mEmail);
    }

    @Test
    public void drawerNavigationAndBackFollowTheIndexHistory() {
        MainActivity activity = startMain();
        ListView list = (ListView) activity.findViewById(R.id.drawer_list);
        // The drawer starts with home checked, and the last back must return to that position.
        int home = list.getCheckedItemPosition();
        int news = position(list, "Noticias", 0);
        // Fixed entries have no server menu, so they are found by their BuildConfig id.
        int myList = position(list, null, BuildConfig.MENU_MY_LIST);
        int reminders = position(list, null, BuildConfig.MENU_MY_REMINDERS);

        click(list, news);
        assertTrue(shown(activity) instanceof HomeFragment);
        click(list, myList);
        assertTrue(shown(activity) instanceof MyListFragment);
        // Back from my list returns to news, both in the checked drawer row and in the screen
        // shown.
        back(activity);
        assertEquals(news, list.getCheckedItemPosition());
        click(list, reminders);
        assertTrue(shown(activity) instanceof MyRemindersFragment);
        back(activity);
        assertEquals(news, list.getCheckedItemPosition());
        assertTrue(shown(activity) instanceof HomeFragment);
        // The last back from news returns to home and leaves the back stack empty.
        back(activity);
        assertEquals(home, list.getCheckedItemPosition());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back at the root shows a dialog and leaves the activity open.
        back(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchShowsTheSecondPageAndOpensAResult() {
        final MainActivity activity = startMain();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query opens SearchFragment and stores the query in ApplicationManager.
        searchView.setQuery("la", true);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof SearchFragment && results(activity).getAdapter().getItemCount() > 0;
            }
        });
        assertEquals("la", ApplicationManager.getStringQuery());
        // Scrolling far past the end loads the next page. Each page is one row of the results
        // list, so the count becomes 2.
        results(activity).scrollBy(0, 100000);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results(activity).getAdapter().getItemCount() == 2;
            }
        });
        idleFor(200);
        RecyclerView results = results(activity);
        // findViewHolderForAdapterPosition returns only rows that are laid out, so each page row
        // is scrolled in before group reads it.
        results.scrollToPosition(0);
        idleFor(100);
        // 12 titles hold "la": ten on the first page, two on the second, none repeated.
        List<Item> first = group(results, 0);
        results.scrollToPosition(1);
        idleFor(100);
        List<Item> second = group(results, 1);
        HashSet<String> ids = new HashSet<>();
        for (Item item : first) ids.add(item.mId);
        for (Item item : second) ids.add(item.mId);
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        assertEquals(12, ids.size());

        results.scrollToPosition(0);
        idleFor(100);
        // The first card of the first page opens its series detail.
        RecyclerView firstGroup = (RecyclerView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        firstGroup.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(100);
        assertTrue(shown(activity) instanceof SeriesDetailFragment);
    }

    @Test
    public void closeSessionReturnsToRegister() {
        MainActivity activity = startMain();
        ListView list = (ListView) activity.findViewById(R.id.drawer_list);
        // Closing the session from its fixed entry unauthenticates it, finishes MainActivity and
        // starts RegisterActivity.
        click(list, position(list, null, BuildConfig.MENU_CLOSE_SESSION));
        assertFalse(ApplicationManager.getCurrentSession().mIsAuthenticated);
        assertTrue(activity.isFinishing());
        Intent next = assertStarted(activity, RegisterActivity.class);
        // The started intent is built into a RegisterActivity to check that it lands on the
        // register screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        idleFor(100);
        assertTrue(shown(register) instanceof RegisterFragment);
    }

    @Test
    public void pushWithSessionOpensTheNewsChannelSheet() {
        signIn();
        // With a session, this push starts MainActivity directly. MainActivity then opens the news
        // channel sheet as one back stack entry.
        Intent started = receivePush("2", "4", "20");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof NewsChannelDescriptiveSheetFragment;
            }
        });
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void pushWithoutSessionWaitsForLoginThenOpensLive() {
        // Without a session the receiver starts RegisterActivity and keeps the push as a pending
        // notification.
        Intent started = receivePush("1", "1", "900");
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(ApplicationManager.getPendingNotification().isEmpty());

        signIn();
        // After sign-in, MainActivity takes the pending push, opens LiveFragment and clears the
        // pending value to an empty string.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof LiveFragment;
            }
        });
        assertEquals("", ApplicationManager.getPendingNotification());
    }

    @Test
    public void selectedMenuHistoryGoesBackOneEntryAtATime() {
        WrapperSelectedMenu history = new WrapperSelectedMenu();
        // A single entry gives -1. With 1, 3 and 5 added, the next call gives 3, and the calls
        // after adding 7 give 3, 1 and then -1.
        history.addIndex(1);
        assertEquals(-1, history.getLastIndex());
        history.addIndex(3);
        history.addIndex(5);
        assertEquals(3, history.getLastIndex());
        // [1, 3] is left, so a new entry goes back to 3 again.
        history.addIndex(7);
        assertEquals(3, history.getLastIndex());
        assertEquals(1, history.getLastIndex());
        assertEquals(-1, history.getLastIndex());
    }

    //region "Helpers"

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private static Intent assertStarted(Activity activity, Class<?> target) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static MainActivity startMain() {
        signIn();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity) instanceof HomeFragment;
            }
        });
        return activity;
    }

    /** The drawer position of the server menu with that name, or of the fixed entry with that id. */
    private static int position(ListView list, String name, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DrawerItem<?> item = (DrawerItem<?>) list.getAdapter().getItem(i);
            // A name matches a server entry's title. With a null name, only entries without a
            // server item and with that id match.
            if (name != null ? name.equals(item.mTitle) : item.getItem() == null && item.mId == id) {
                return i;
            }
        }
        throw new AssertionError("no drawer entry " + name + " " + id);
    }

    private static void click(ListView list, int position) {
        // The row view is built from the adapter with no recycled view and passed along with the
        // position as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idleFor(100);
    }

    private static void back(Activity activity) {
        activity.onBackPressed();
        idleFor(100);
    }

    private static RecyclerView results(FragmentActivity activity) {
        return (RecyclerView) shown(activity).getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<Item> group(RecyclerView results, int position) {
        // The row's holder carries the page's RelatedContent, and its items are copied into a new
        // list.
        RelatedContent content = ((ViewHolderItem<RelatedContent>) results.findViewHolderForAdapterPosition(position)).getItem();
        return new ArrayList<>(content.mItemList);
    }

    /** Hands a push open to the receiver as Pushwoosh does; returns the activity it starts. */
    private static Intent receivePush(String contentType, String cardType, String idFicha) {
        // The bundle holds the keys the receiver reads, under pushBundle as the receiver expects.
        Bundle push = new Bundle();
        push.putString("contentType", contentType);
        push.putString("cardType", cardType);
        push.putString("idFicha", idFicha);
        push.putBoolean("local", true);
        Intent intent = new Intent().putExtra("pushBundle", push);
        new PushNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        // The receiver starts its activity from the application context, so the intent is read
        // from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    //endregion
}
