/*
 * Swaps screens in the main_layout container of a fragment manager held in static fields, and
 * launches the Kaltura or YouTube player activity for an item. init must run first: until then
 * changePresentation and popEveryFragment do nothing, and getBackStackEntryCount reports 0. Drawer
 * menu entries and content cards are mapped to fragments. The home menu entry and the
 * single-argument overload clear the back stack first and add no entry, so the new screen becomes
 * the root. Every back-stack change of the managed fragment manager is forwarded to the listener
 * passed to init.
 */
package com.dramebex.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dramebex.tv.BuildConfig;
import com.dramebex.tv.R;
import com.dramebex.tv.domain.MenuType;
import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.YoutubeActivity;
import com.dramebex.tv.ui.fragment.CustomMenuFragment;
import com.dramebex.tv.ui.fragment.DetailHostCastFragment;
import com.dramebex.tv.ui.fragment.EscaletaFragment;
import com.dramebex.tv.ui.fragment.HomeFragment;
import com.dramebex.tv.ui.fragment.HostFragment;
import com.dramebex.tv.ui.fragment.InformationFragment;
import com.dramebex.tv.ui.fragment.LiveFragment;
import com.dramebex.tv.ui.fragment.MyDataFragment;
import com.dramebex.tv.ui.fragment.MyListFragment;
import com.dramebex.tv.ui.fragment.MyRemindersFragment;
import com.dramebex.tv.ui.fragment.NewsChannelDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.NewsDetailFragment;
import com.dramebex.tv.ui.fragment.NotificationsFragment;
import com.dramebex.tv.ui.fragment.PresentationFragment;
import com.dramebex.tv.ui.fragment.PrivacyDisclosureFragment;
import com.dramebex.tv.ui.fragment.SeriesDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.SeriesDetailFragment;

public class NavigationManager {

    /**
     * These three fields are static, so every caller shares one fragment manager and listener, and
     * each init replaces them.
     */
    private static NavigationManager instance;
    private static FragmentManager mFragmentManager;
    private static NavigationListener mNavigationListener;

    /**
     * Creates the instance on first use, checking again inside a lock taken on the CalendarManager
     * class object.
     */
    public static NavigationManager getInstance() {
        if (instance == null) {
            synchronized (CalendarManager.class) {
                if (instance == null) {
                    instance = new NavigationManager();
                }
            }
        }
        return instance;
    }

    public static void init(@NonNull FragmentManager fragmentManager,
                            NavigationListener navigationListener) {
        mFragmentManager = fragmentManager;
        mNavigationListener = navigationListener;
        // Each init adds one more listener to the given manager; the callback reads the static
        // field, so it notifies whichever listener was set most recently.
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (mNavigationListener != null) {
                    mNavigationListener.onBackstackChanged();
                }
            }
        });
    }

    public void changePresentation(Fragment fragment, boolean addBackstack) {
        if (mFragmentManager != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // The four animations are, in order, enter, exit, and the pop enter and pop exit
            // played when going back.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                    R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.main_layout, fragment);
            if (addBackstack) {
                // The fragment's toString is used as the back-stack entry name.
                fragmentTransaction.addToBackStack(fragment.toString());
            }
            fragmentTransaction.commit();
        }
    }

    public void changePresentation(Fragment fragment) {
        // Clears the stack and adds no entry, so nothing remains to go back to beneath the new
        // fragment.
        popEveryFragment();
        changePresentation(fragment, false);
    }

    /**
     * An entry with a menu item is chosen by the item's type; one without is chosen by its id
     * against the build-config menu ids. Only HOME replaces the stack, every other choice is
     * pushed.
     */
    public void changePresentation(DrawerItem<Menu> drawerItem) {
        Fragment fragment = null;
        boolean addBackStack = true;
        if (drawerItem.getItem() != null) {
            Menu item = drawerItem.getItem();
            MenuType menuType = MenuType.fromInt(item.mType);
            // Types with no case leave fragment null, so the screen does not change.
            switch (menuType) {
                case LS:
                    fragment = LiveFragment.newInstance();
                    break;
                case HOME:
                    addBackStack = false;
                    fragment = HomeFragment.newInstance(drawerItem.getItem());
                    break;
                case CHANNEL:
                    fragment = HomeFragment.newInstance(drawerItem.getItem());
                    break;
                case HOST:
                    fragment = HostFragment.newInstance(drawerItem.getItem());
                    break;
                case ESCALETA:
                    fragment = EscaletaFragment.newInstance(drawerItem.getItem().mName);
                    break;
            }
        }
        else {
            // Ids with no case leave fragment null and nothing is shown.
            switch (drawerItem.mId) {
                case BuildConfig.MENU_MY_DATA:
                    fragment = MyDataFragment.newInstance();
                    break;
                case BuildConfig.MENU_MY_LIST:
                    fragment = MyListFragment.newInstance();
                    break;
                case BuildConfig.MENU_MY_REMINDERS:
                    fragment = MyRemindersFragment.newInstance();
                    break;
                case BuildConfig.MENU_NOTIFICATIONS:
                    fragment = NotificationsFragment.newInstance(false);
                    break;
                case BuildConfig.MENU_CUSTOM_MENU:
                    fragment = CustomMenuFragment.newInstance();
                    break;
                case BuildConfig.MENU_INFORMATION:
                    fragment = InformationFragment.newInstance();
                    break;
                case BuildConfig.MENU_PRIVACY_DISCLOSURE:
                    fragment = PrivacyDisclosureFragment.newInstance();
                    break;
                case BuildConfig.MENU_HELP:
                    fragment = PresentationFragment.newInstance(false);
                    break;
            }
        }
        // HOME clears the stack before its fragment is shown without a back-stack entry, making it
        // the new root.
        if (!addBackStack) {
            popEveryFragment();
        }
        if (fragment != null) {
            changePresentation(fragment, addBackStack);
        }
    }

    public void changePresentation(Item item) {
        // A null item or id does nothing, and card types with no case fall to default and do
        // nothing.
        if (item!= null && item.mId != null) {
            boolean addBackstack = true;
            CardType cardType = CardType.fromInt(item.mCardType);
            switch (cardType)
            {
                case SERIE:
                    changePresentation( SeriesDetailFragment.newInstance(item.mId), addBackstack);
                    break;
                case NEWS:
                    changePresentation( NewsDetailFragment.newInstance(item.mId) , addBackstack);
                    break;
                case HOST:
                // HOST and CAST share one detail screen that receives the whole item, while series
                // and news details get only the id.
                case CAST:
                    changePresentation( DetailHostCastFragment.newInstance(item), addBackstack );
                    break;
                case DESCRIPTIVE_NEWS_CHANNEL:
                    changePresentation(NewsChannelDescriptiveSheetFragment.newInstance( item ), addBackstack);
                    break;
                case DESCRIPTIVE_SERIE:
                    changePresentation(SeriesDescriptiveSheetFragment.newInstance(item), addBackstack);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Queues an inclusive pop for every entry by its id; the count is read once and the pops run
     * later, so the loop still reads each entry by index. Popping the bottom entry inclusively
     * already removes all entries above it.
     */
    private void popEveryFragment() {
        if (mFragmentManager != null) {
            int fragmentCount = getBackStackEntryCount();
            for (int i = 0; i < fragmentCount; i++) {
                FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(i);
                int id = entry.getId();
                mFragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public int getBackStackEntryCount() {
        return mFragmentManager != null ? mFragmentManager.getBackStackEntryCount() : 0;
    }

    /**
     * An empty stack finishes the activity; otherwise the top entry is popped at once rather than
     * queued.
     */
    public void navigateBack(Activity baseActivity) {
        int backStackCount = getBackStackEntryCount();
        if (backStackCount == 0) {
            baseActivity.finish();
        }
        else {
            mFragmentManager.popBackStackImmediate();
        }
    }

    public NavigationListener getNavigationListener() {
        return mNavigationListener;
    }

    public void popBackStack() {
        mFragmentManager.popBackStack();
    }

    /**
     * The activity is picked by video type, and the item's id is copied into the video payload
     * before it is serialized into the extras. Items without video, or with any other type, start
     * nothing.
     */
    public static void playVideo(Context context, Item item) {
        if (item != null && item.hasVideo()) {
            if (item.mVideoType == Item.VIDEO_TYPE_KALTURA) {
                Intent intent = new Intent(context, KalturaActivity.class);
                Bundle bundle = new Bundle();
                item.mKaltura.mContentId = item.mId;
                bundle.putSerializable(KalturaActivity.KEY_KALTURA_ITEM, item.mKaltura);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            else if (item.mVideoType == Item.VIDEO_TYPE_YOUTUBE) {
                Intent intent = new Intent(context, YoutubeActivity.class);
                item.mYoutubeContent.mContentId = item.mId;
                Bundle bundle = new Bundle();
                bundle.putSerializable(YoutubeActivity.ARG_YOUTUBE_ITEM, item.mYoutubeContent);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Called on each back-stack change of the fragment manager given to init.
     */
    public interface NavigationListener {
        void onBackstackChanged();
    }
}
