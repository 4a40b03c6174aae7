package com.dramebex.tv;

import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.LocalCalendarEvent;
import com.dramebex.tv.domain.MenuList;
import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.activity.RegisterActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.ChangePasswordFragment;
import com.dramebex.tv.ui.fragment.MyDataFragment;
import com.dramebex.tv.ui.fragment.PresentationFragment;
import com.dramebex.tv.ui.fragment.PrivacyDisclosureFragment;
import com.dramebex.tv.ui.fragment.RecoveryPassFrament;
import com.dramebex.tv.utils.CalendarManager;
import com.dramebex.tv.utils.ContentHeaderTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal screens: my list, my reminders, notifications, custom menu, texts and account. */
public class PersonalScreensTest extends AppTestCase {

    private MainActivity mActivity;

    private MainActivity startMain() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView drawer = (ListView) mActivity.findViewById(R.id.drawer_list);
        idleUntil(() -> drawer.getAdapter().getCount() > 0 && screen() != null);
        return mActivity;
    }

    /** Taps the fixed drawer entry with the given id and waits for its screen. */
    private <F extends Fragment> F open(int entryId) {
        ListView drawer = (ListView) mActivity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            DrawerItem<?> item = (DrawerItem<?>) drawer.getAdapter().getItem(i);
            if (item.getItem() == null && item.mId == entryId) {
                final Fragment before = screen();
                drawer.performItemClick(null, i, i);
                idleUntil(() -> screen() != before && screen().getView() != null);
                return (F) screen();
            }
        }
        throw new AssertionError("no drawer entry " + entryId);
    }

    private Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private <V extends View> V view(int id) {
        return (V) screen().getView().findViewById(id);
    }

    private RecyclerView rowsWhen(final int count) {
        final RecyclerView list = view(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String error() {
        TextView error = view(R.id.txt_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private static void type(EditText edit, String text) {
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return mActivity.getString(id);
    }

    // ---------------------------------------------------------------- my list

    @Test
    public void myListListsOpensAndDeletesBookmarks() {
        signIn();
        startMain();
        for (String id : new String[]{"1101", "1121"}) {
            final boolean[] saved = new boolean[1];
            ContentHeaderTools.addBookmark(id, mActivity, type -> saved[0] = type);
            idleUntil(() -> saved[0]);
        }

        open(BuildConfig.MENU_MY_LIST);
        RecyclerView list = rowsWhen(2);
        assertEquals("El regreso", ((TextView) row(list, 0, R.id.txt_title)).getText().toString());

        row(list, 0, R.id.surface_view).performClick();
        assertEquals(KalturaActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        row(list, 0, R.id.delete).performClick();
        list = rowsWhen(1);
        assertEquals("Tortilla de papas", ((TextView) row(list, 0, R.id.txt_title)).getText().toString());
        row(list, 0, R.id.delete).performClick();
        idleUntil(() -> text(R.string.empty_message_my_list).equals(error()));
    }
}
