/*
 * Runs the main screen: onCreate reads the session's API key and any pending push, then starts the
 * menu request and the live-schedule request. When the menus arrive, or fail and the stored ones
 * are used, showMenus rebuilds the drawer, opens Home if no screen is shown yet and then opens the
 * pending push. Drawer selections go through selectDrawerItem, which changes the screen and pushes
 * the entry's position onto the selected-menu history kept by ApplicationManager. onBackPressed
 * pops that history, and onBackstackChanged remaps it when the stored menu order changes. Each
 * schedule answer enables or disables the live drawer entry and posts its own next reload on
 * mHandler.
 */
package com.dramebex.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dramebex.tv.BuildConfig;
import com.dramebex.tv.R;
import com.dramebex.tv.base.ImagenActivityBase;
import com.dramebex.tv.domain.MenuList;
import com.dramebex.tv.domain.MenuType;
import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.drawer.DrawerItemType;
import com.dramebex.tv.domain.drawer.WrapperSelectedMenu;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.notifications.PushNotification;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.LiveStreamingScheduleInteractor;
import com.dramebex.tv.domain.interactor.MenuInteractor;
import com.dramebex.tv.domain.presenter.LiveStreamingSchedulePresenter;
import com.dramebex.tv.domain.presenter.MenuPresenter;
import com.dramebex.tv.ui.adapter.drawer.DrawerAdatper;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.LiveFragment;
import com.dramebex.tv.ui.fragment.NewsChannelDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.SearchFragment;
import com.dramebex.tv.ui.fragment.SeriesDescriptiveSheetFragment;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.kripton.mvp.view.IView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main screen: a drawer with the server menus and the fixed entries, a toolbar with the live and
 * search actions, and every screen shown in R.id.main_layout. Home is the first screen; a push
 * opened from the notification bar, or kept until login, is shown over it.
 */
public class MainActivity extends ImagenActivityBase implements ToolbarListener {

    /**
     * Intent extra holding a push notification's JSON; read in onCreate and again in onNewIntent.
     */
    public static final String PUSH_RECEIVE_EVENT = "PUSH_RECEIVE_EVENT";

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerAdatper mDrawerAdapter;
    /**
     * Handed to the adapter once in onCreate; showMenus clears and refills this same list and then
     * notifies the adapter.
     */
    private final List<DrawerItem<Menu>> mDrawerItems = new ArrayList<>();

    /**
     * Stays empty when there is no session or no user; it is sent with both the menu and the
     * schedule requests.
     */
    private String mApiKey = "";
    /**
     * Set by the first showMenus; until then onNewIntent keeps an incoming push in mPendingPush
     * instead of opening it.
     */
    private boolean mMenusLoaded;
    /**
     * True only while the last schedule received was ACTIVE; showMenus applies it again to the
     * rebuilt drawer.
     */
    private boolean mOnAir;
    // Push JSON waiting until Home is shown.
    private String mPendingPush;
    /**
     * Posts mScheduleReload after a delay; onDestroy removes it so no reload runs once the
     * activity is gone.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mScheduleReload = new Runnable() {
        @Override
        public void run() {
            loadLiveStreamingSchedule();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The title text is hidden because updateToolbar fills the toolbar's own logo, icon and
        // title views instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        // Without the drawer indicator the navigation icon is the cancel action, which goes back.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the indicator match whether the drawer is open or closed right now.
        mDrawerToggle.syncState();

        mDrawerAdapter = new DrawerAdatper(this, mDrawerItems);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDrawerItem(position);
            }
        });

        Session session = ApplicationManager.getCurrentSession();
        if (session != null && session.mUser != null) {
            mApiKey = session.mUser.mApiKey;
        }
        // Only on a fresh start; after re-creation the same intent would otherwise open its push a
        // second time.
        if (savedInstanceState == null) {
            mPendingPush = getIntent().getStringExtra(PUSH_RECEIVE_EVENT);
            // A push opened before login waits in ApplicationManager.
            String pendingNotification = ApplicationManager.getPendingNotification();
            // The intent's push wins. Example: an empty intent extra with a stored push gives
            // mPendingPush equal to the stored push.
            if (SystemUtils.isNullOrEmpty(mPendingPush) && !SystemUtils.isNullOrEmpty(pendingNotification)) {
                mPendingPush = pendingNotification;
            }
            // Removed on every fresh start, even when the intent's push was used, so the stored
            // one is never opened later.
            ApplicationManager.removePendingNotification();
        }

        MenuPresenter<List<Menu>> menuPresenter = new MenuPresenter<>(new MenuInteractor(), mMenuView);
        menuPresenter.setParams(mApiKey);
        // The two requests run side by side; the drawer and the live entry are each filled
        // whenever their own view gets an answer.
        menuPresenter.loadData(false);
        loadLiveStreamingSchedule();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent.
        setIntent(intent);
        String push = intent.getStringExtra(PUSH_RECEIVE_EVENT);
        // Once the drawer exists the push opens at once (openPush ignores an empty one); before
        // that only a non-empty push replaces the pending one, so showMenus opens it after Home.
        if (mMenusLoaded) {
            openPush(push);
        } else if (!SystemUtils.isNullOrEmpty(push)) {
            mPendingPush = push;
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mScheduleReload);
        super.onDestroy();
    }

    //region "Toolbar"

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A query of only spaces is consumed without searching.
                if (SystemUtils.isNullOrEmpty(query.trim())) {
                    return true;
                }
                // The trimmed query is stored in ApplicationManager before SearchFragment is
                // shown.
                ApplicationManager.setStringQuery(query.trim());
                // Emptied and collapsed so the next search starts from a blank field.
                searchView.setQuery("", false);
                searchView.setIconified(true);
                getNavigationManager().changePresentation(SearchFragment.newInstance(), true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle first gets the home button, which opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_live) {
            getNavigationManager().changePresentation(LiveFragment.newInstance(), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The MENU modes show the drawer indicator; the cancel mode shows a close icon that goes back.
     */
    @Override
    public void updateToolbar(ToolbarMode mode, ToolbarSettings settings) {
        RegisterActivity.showToolbarContent(this, mode, settings);
        // Example: LOGO_IMAGEN_MENU keeps the drawer indicator; LOGO_IMAGEN turns it off and
        // clears the navigation icon.
        boolean showMenu = mode == ToolbarMode.ICON_TITLE_MENU || mode == ToolbarMode.LOGO_IMAGEN_MENU;
        mDrawerToggle.setDrawerIndicatorEnabled(showMenu);
        if (mode == ToolbarMode.ICON_TITLE_CANCEL_ACTION) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        } else if (!showMenu) {
            mToolbar.setNavigationIcon(null);
        }
    }

    //endregion

    //region "Drawer"

    private IView<List<Menu>> mMenuView = new IView<List<Menu>>() {
        @Override
        public void setProgressIndicator(boolean active) {
        }

        @Override
        public void showData(List<Menu> data) {
            showMenus(keepMenuOrder(data));
        }

        @Override
        public void showError(Throwable exception) {
            // Without the server the last stored menus are shown.
            MenuList menuList = ApplicationManager.getMenuList();
            // With nothing stored, an empty MenuList still gives the drawer its splitters and
            // fixed entries.
            showMenus(menuList != null ? menuList : new MenuList());
        }

        @Override
        public void showFriendlyMessage(String response) {
        }
    };

    /**
     * Keeps the stored order (the custom menu's) for the menus the server still sends and adds the
     * new ones, then stores the result.
     */
    private MenuList keepMenuOrder(List<Menu> serverMenus) {
        // Example, taking containsItem as a match on the menu: stored [B, A, C] with server [A, B,
        // D] keeps [B, A] in the stored order, drops C and appends D, giving [B, A, D].
        MenuList storedMenus = ApplicationManager.getMenuList();
        MenuList menuList = new MenuList();
        if (storedMenus != null && !storedMenus.isNullOrEmpty()) {
            for (Menu menu : storedMenus.getMenuList()) {
                if (MenuList.containsItem(serverMenus, menu)) {
                    menuList.addMenu(menu);
                }
            }
        }
        for (Menu menu : serverMenus) {
            // While nothing has been added yet, each server menu is added without the check.
            if (menuList.isNullOrEmpty() || !MenuList.containsItem(menuList.getMenuList(), menu)) {
                menuList.addMenu(menu);
            }
        }
        // The merged list becomes the stored order for the next start and for onBackstackChanged.
        ApplicationManager.setMenuList(menuList);
        return menuList;
    }

    private void showMenus(MenuList menuList) {
        // Rebuilt from scratch on every call: server menus, a splitter, the fixed entries, another
        // splitter and close session.
        mDrawerItems.clear();
        if (!menuList.isNullOrEmpty()) {
            for (Menu menu : menuList.getMenuList()) {
                mDrawerItems.add(new DrawerItem<Menu>(menu.mName, DrawerItemType.MENU, menu.mIcon, menu));
            }
        }
        mDrawerItems.add(new DrawerItem<Menu>(DrawerItemType.SPLITTER));
        addFixedItem(BuildConfig.MENU_MY_DATA, R.string.menu_my_data, R.drawable.ic_menu_profile);
        addFixedItem(BuildConfig.MENU_MY_LIST, R.string.menu_my_list, R.drawable.ic_menu_my_list);
        addFixedItem(BuildConfig.MENU_MY_REMINDERS, R.string.menu_my_reminders, R.drawable.ic_menu_my_reminders);
        addFixedItem(BuildConfig.MENU_NOTIFICATIONS, R.string.drawer_notifications, -1);
        addFixedItem(BuildConfig.MENU_CUSTOM_MENU, R.string.drawer_custom_menu, -1);
        addFixedItem(BuildConfig.MENU_INFORMATION, R.string.drawer_information, -1);
        addFixedItem(BuildConfig.MENU_PRIVACY_DISCLOSURE, R.string.drawer_privacy, -1);
        addFixedItem(BuildConfig.MENU_HELP, R.string.menu_help, -1);
        mDrawerItems.add(new DrawerItem<Menu>(DrawerItemType.SPLITTER));
        addFixedItem(BuildConfig.MENU_CLOSE_SESSION, R.string.drawer_close_session, -1);
        mDrawerAdapter.notifyDataSetChanged();
        // The current on-air state is applied to the rebuilt items.
        mDrawerAdapter.setEnableLiveStreaming(mOnAir);
        // From here on onNewIntent opens pushes directly.
        mMenusLoaded = true;

        // Home is the first screen.
        if (getSupportFragmentManager().findFragmentById(R.id.main_layout) == null) {
            for (int i = 0; i < mDrawerItems.size(); i++) {
                Menu menu = mDrawerItems.get(i).getItem();
                if (menu != null && menu.mType == MenuType.HOME.getValue()) {
                    selectDrawerItem(i);
                    break;
                }
            }
        }
        // Opened after Home is selected so it is shown over Home; cleared so a later rebuild does
        // not open it again.
        openPush(mPendingPush);
        mPendingPush = null;
    }

    private void addFixedItem(int id, int titleId, int iconId) {
        // Fixed entries carry no Menu, only a BuildConfig id, which selectDrawerItem uses to tell
        // close session apart.
        mDrawerItems.add(new DrawerItem<Menu>(id, getString(titleId), DrawerItemType.MENU, iconId));
    }

    private void selectDrawerItem(int position) {
        DrawerItem<Menu> drawerItem = mDrawerAdapter.getItem(position);
        Menu menu = drawerItem.getItem();
        // Groups, splitters and the live entry while nothing is on air do nothing.
        if (drawerItem.mDrawerItemType != DrawerItemType.MENU
                || (menu != null && menu.mType == MenuType.LS.getValue() && !drawerItem.isEnabled())) {
            return;
        }
        mDrawerLayout.closeDrawer(mDrawerList);
        // Only fixed entries have a null menu, since server entries are built with their Menu and
        // splitters already returned.
        if (menu == null && drawerItem.mId == BuildConfig.MENU_CLOSE_SESSION) {
            closeSession();
            return;
        }
        // Home clears the back stack, so its history starts again too.
        if (menu != null && menu.mType == MenuType.HOME.getValue()) {
            // The history is emptied before this position is pushed, so after Home it holds only
            // Home's position.
            ApplicationManager.deleteSelectedMenuIndex();
        }
        getNavigationManager().changePresentation(drawerItem);
        ApplicationManager.pushSelectedMenuIndex(position);
        // Marks the chosen entry so the drawer shows which screen is current.
        mDrawerList.setItemChecked(position, true);
    }

    /**
     * Back closes the drawer first; otherwise the previous entry of the history is marked again.
     * At the root ImagenActivityBase asks before leaving.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
            return;
        }
        // The history is popped only when a screen is on the back stack; -1 from
        // popSelectedMenuIndex leaves the marked entry as it is.
        if (getNavigationManager().getBackStackEntryCount() > 0) {
            int index = ApplicationManager.popSelectedMenuIndex();
            if (index != -1) {
                mDrawerList.setItemChecked(index, true);
            }
        }
        // The base class does the actual going back, including the question at the root.
        super.onBackPressed();
    }

    /**
     * Once the custom menu has changed the stored order, the drawer is listed again in that order;
     * the marked entry and the selected-menu history move with their screens.
     */
    @Override
    public void onBackstackChanged() {
        MenuList menuList = ApplicationManager.getMenuList();
        if (menuList == null) {
            return;
        }
        List<Menu> menus = menuList.getMenuList();
        // newPositions[i] is where drawer item i belongs in the stored order; splitters and fixed
        // entries, which have no Menu, keep i. Server menus fill the first drawer positions, so j
        // is also a drawer position.
        int[] newPositions = new int[mDrawerItems.size()];
        boolean changed = false;
        for (int i = 0; i < newPositions.length; i++) {
            Menu menu = mDrawerItems.get(i).getItem();
            newPositions[i] = i;
            for (int j = 0; menu != null && j < menus.size(); j++) {
                // A menu matches only when both its id and its name are equal.
                if (menus.get(j).mId == menu.mId && menus.get(j).mName.equals(menu.mName)) {
                    newPositions[i] = j;
                }
            }
            // Example: drawer [A, B, …] with stored [B, A] gives newPositions[0] = 1 and
            // newPositions[1] = 0, so changed becomes true.
            changed |= newPositions[i] != i;
        }
        // Without a change nothing is rebuilt, so an ordinary back-stack change costs only this
        // scan.
        if (!changed) {
            return;
        }
        // Read before the rebuild so the old marked position can be mapped; with the example above
        // a mark on 0 moves to 1.
        int checked = mDrawerList.getCheckedItemPosition();
        showMenus(menuList);
        if (checked != ListView.INVALID_POSITION) {
            mDrawerList.setItemChecked(newPositions[checked], true);
        }
        WrapperSelectedMenu history = ApplicationManager.getWrapperSelectedMenu();
        if (history != null) {
            ApplicationManager.deleteSelectedMenuIndex();
            // Each stored position is replaced by its new one in the same order; history [0, 1]
            // becomes [1, 0] in the example.
            for (int index : history.getIndexList()) {
                ApplicationManager.pushSelectedMenuIndex(newPositions[index]);
            }
        }
    }

    private void closeSession() {
        // The app session and the Facebook login are both cleared, then RegisterActivity starts in
        // a new task that replaces this one, so back cannot return here.
        ApplicationManager.deleteCurrentSession();
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //endregion

    //region "Live streaming"

    private void loadLiveStreamingSchedule() {
        // A new presenter and interactor for each request.
        LiveStreamingSchedulePresenter presenter = new LiveStreamingSchedulePresenter(new LiveStreamingScheduleInteractor(), mScheduleView);
        // Today's date is sent together with the API key.
        presenter.setParams(mApiKey, new Date());
        presenter.loadData(false);
    }

    private IView<Schedule> mScheduleView = new IView<Schedule>() {
        @Override
        public void setProgressIndicator(boolean active) {
        }

        @Override
        public void showData(Schedule schedule) {
            // The schedule is stored even when it is null.
            ApplicationManager.setLiveStreamingSchedule(schedule);
            mOnAir = schedule != null && schedule.mType == Schedule.Type.ACTIVE;
            mDrawerAdapter.setEnableLiveStreaming(mOnAir);
            // Asks again when the program ends, or when the next one starts.
            mHandler.removeCallbacks(mScheduleReload);
            if (schedule != null) {
                // Example: on air with getTimeToStopOnMillis of 60000 reloads in one minute;
                // otherwise the wait is getTimeToStartOnMillis. A null schedule posts no reload.
                mHandler.postDelayed(mScheduleReload, mOnAir ? schedule.getTimeToStopOnMillis() : schedule.getTimeToStartOnMillis());
            }
        }

        // A failed request keeps the last on-air state and any reload already posted, and posts no
        // new one.
        @Override
        public void showError(Throwable exception) {
        }

        @Override
        public void showFriendlyMessage(String response) {
        }
    };

    //endregion

    //region "Push notifications"

    /**
     * Live pushes open the live screen; the others open the series or news-channel descriptive
     * sheet by their card type.
     */
    private void openPush(String pushJson) {
        if (SystemUtils.isNullOrEmpty(pushJson)) {
            return;
        }
        // A fresh Gson parses the JSON; a null result or a push without content opens nothing.
        PushNotification pushNotification = new Gson().fromJson(pushJson, PushNotification.class);
        if (pushNotification == null || !pushNotification.hasContent()) {
            return;
        }
        Fragment fragment;
        if (pushNotification.isLiveStreaming()) {
            fragment = LiveFragment.newInstance();
        } else if (CardType.fromInt(pushNotification.cardType) == CardType.DESCRIPTIVE_NEWS_CHANNEL) {
            fragment = NewsChannelDescriptiveSheetFragment.newInstance(pushNotification);
        } else {
            fragment = SeriesDescriptiveSheetFragment.newInstance(pushNotification);
        }
        getNavigationManager().changePresentation(fragment, true);
    }

    //endregion
}
