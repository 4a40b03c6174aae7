/*
 * Exercises the signed-in screens of MainActivity and parts of RegisterActivity under Robolectric,
 * tapping drawer entries, rows and buttons, and checks results both on screen and by asking the
 * server directly through interactors. mActivity holds the activity each test builds; screen,
 * view, open, rows and error all read the fragment in main_layout, so an activity must be built
 * before any of them is used. open taps a fixed drawer entry and waits until a different fragment
 * with a view takes its place. subscribed, account and listOrNull bypass the UI to read what the
 * server stored after a screen acted.
 */
package com.dramebex.tv;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.surpriseme.SurpriseMe;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.MyListInteractor;
import com.dramebex.tv.domain.interactor.MyRemindersInteractor;
import com.dramebex.tv.domain.interactor.SurpriseMeInteractor;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.activity.RegisterActivity;
import com.dramebex.tv.ui.adapter.notifications.NotificationsAdapter;
import com.dramebex.tv.ui.adapter.notifications.NotificationsAdapterViewHolder;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.customviews.ControlDatepicker;
import com.dramebex.tv.ui.customviews.ViewDialog;
import com.dramebex.tv.ui.fragment.ChangePasswordFragment;
import com.dramebex.tv.ui.fragment.NotificationsFragment;
import com.dramebex.tv.ui.fragment.PresentationFragment;
import com.dramebex.tv.ui.fragment.PrivacyDisclosureFragment;
import com.dramebex.tv.ui.fragment.RecoveryPassFrament;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.kripton.mvp.interactor.IInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal screens: my list, my reminders, notifications, custom menu, texts and account. */
public class PersonalScreensTest extends AppTestCase {

    /**
     * Set by startMain or directly by a test; JUnit makes a new test instance per test, so each
     * test starts with it unset.
     */
    private FragmentActivity mActivity;

    private void startMain() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a filled drawer and an initial fragment, so open has an entry to find and a
        // previous screen to compare with.
        idleUntil(() -> drawer().getAdapter().getCount() > 0 && screen() != null);
    }

    private ListView drawer() {
        return (ListView) mActivity.findViewById(R.id.drawer_list);
    }

    /** Taps the fixed drawer entry with the given id and waits for its screen. */
    private void open(int entryId) {
        for (int i = 0; i < drawer().getAdapter().getCount(); i++) {
            DrawerItem<?> item = (DrawerItem<?>) drawer().getAdapter().getItem(i);
            if (item.getItem() == null && item.mId == entryId) {
                // The current fragment is kept so the wait can tell the new screen from the old
                // one; reopening the same entry therefore still needs a fresh fragment.
                final Fragment before = screen();
                // The position also serves as the id argument of the click.
                drawer().performItemClick(null, i, i);
                // The screen changes before any answer waiting on the main looper is delivered.
                mActivity.getSupportFragmentManager().executePendingTransactions();
                idleUntil(() -> screen() != before && screen().getView() != null);
                return;
            }
        }
        // A menu id without a fixed entry fails here instead of in a later wait.
        throw new AssertionError("no drawer entry " + entryId);
    }

    private Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private <V extends View> V view(int id) {
        // The cast is unchecked: a wrong type for the id only fails as a ClassCastException where
        // the caller assigns the result.
        return (V) screen().getView().findViewById(id);
    }

    private RecyclerView rows(final int count) {
        final RecyclerView list = view(R.id.recycler_view);
        // Laid-out children are awaited too, since row() uses findViewHolderForAdapterPosition,
        // which has no holder for rows not yet bound.
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static <V extends View> V row(RecyclerView list, int position, int id) {
        // Only rows on screen have a holder; a position off screen ends in a NullPointerException.
        return (V) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String error() {
        TextView error = view(R.id.txt_error);
        // Returns null while the view is not VISIBLE, so waitForError does not match text left in
        // a hidden view.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private void waitForError(final String message) {
        idleUntil(() -> message.equals(error()));
    }

    private String toolbarTitle() {
        return ((TextView) mActivity.findViewById(R.id.txt_toolbar_title)).getText().toString();
    }

    private static void type(EditText edit, String text) {
        edit.setText(text);
        // Idling the main looper lets queued work from the text change run before the test reads
        // button state or errors.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ---------------------------------------------------------------- my list and my reminders

    @Test
    public void myListShowsEmptyThenListsOpensAndDeletesBookmarks() {
        signIn();
        startMain();
        open(BuildConfig.MENU_MY_LIST);
        // Before any save, the first open must show the empty-list message.
        waitForError(string(R.string.empty_message_my_list));

        for (String id : new String[]{"1101", "1121"}) {
            final boolean[] saved = new boolean[1];
            // The one-element array lets the callback set a flag that the wait polls until the
            // save has been answered.
            ContentHeaderTools.addBookmark(id, mActivity, type -> saved[0] = type);
            idleUntil(() -> saved[0]);
        }
        // Opening again is needed, since the screen loaded while the list was still empty.
        open(BuildConfig.MENU_MY_LIST);
        RecyclerView list = rows(2);
        assertEquals("El regreso", ((TextView) row(list, 0, R.id.txt_title)).getText().toString());

        row(list, 0, R.id.surface_view).performClick();
        // getNextStartedActivity reads the started intent from the shadow without running that
        // activity.
        assertEquals(KalturaActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        row(list, 0, R.id.delete).performClick();
        // The screen is left before the server answers: the answer shows no error.
        open(BuildConfig.MENU_INFORMATION);
        // listOrNull asks the server itself, so the wait ends once the delete is applied there,
        // though the screen that sent it is gone.
        idleUntil(() -> ((List<?>) listOrNull(new MyListInteractor())).size() == 1);
        assertEquals(string(R.string.ok_message_saved), ShadowToast.getTextOfLatestToast());
        open(BuildConfig.MENU_MY_LIST);
        list = rows(1);
        assertEquals("Tortilla de papas", ((TextView) row(list, 0, R.id.txt_title)).getText().toString());
        row(list, 0, R.id.delete).performClick();
        waitForError(string(R.string.empty_message_my_list));
        // With the last bookmark gone, listOrNull comes back with null.
        assertNull(listOrNull(new MyListInteractor()));
    }

    @Test
    public void deletingAReminderRemovesItsCalendarEvents() {
        signIn();
        startMain();
        Item episode = new Item();
        episode.mId = "1202";
        // A series card makes changePresentation open the presentation screen, whose first row
        // carries the reminders control.
        episode.mCardType = CardType.SERIE.getValue();
        ((MainActivity) mActivity).getNavigationManager().changePresentation(episode);
        idleUntil(() -> screen().getView() != null && ((RecyclerView) view(R.id.recycler_view)).getChildCount() > 0);
        row(view(R.id.recycler_view), 0, R.id.reminders_tool).performClick();
        // The tap stores a local calendar record under the item id; the wait polls
        // ApplicationManager until it exists.
        idleUntil(() -> ApplicationManager.getLocalCalendarEvent("1202") != null);
        List<Long> events = ApplicationManager.getLocalCalendarEvent("1202").mEventList;
        assertEquals(1, events.size());
        // One event id is recorded and the provider holds that event, so a later count of 0 shows
        // the event itself was removed.
        assertEquals(1, countEvents(events.get(0)));

        open(BuildConfig.MENU_MY_REMINDERS);
        RecyclerView list = rows(1);
        assertEquals("Mañana 21:00 h", ((TextView) row(list, 0, R.id.txt_schedule)).getText().toString());
        // A second tap on the row being removed, then the screen is left before the server
        // answers: the answer shows no error.
        View delete = row(list, 0, R.id.delete);
        delete.performClick();
        delete.performClick();
        open(BuildConfig.MENU_INFORMATION);
        // The local record disappears only once the delete completes.
        idleUntil(() -> ApplicationManager.getLocalCalendarEvent("1202") == null);
        assertEquals(string(R.string.ok_message_saved), ShadowToast.getTextOfLatestToast());
        // The event id kept from before now matches no row in the provider.
        assertEquals(0, countEvents(events.get(0)));
        assertNull(listOrNull(new MyRemindersInteractor()));
    }

    // ---------------------------------------------------------------- notifications

    @Test
    public void notificationsSubscribeTheChosenAndUnsubscribeTheDropped() {
        signIn();
        startMain();
        open(BuildConfig.MENU_NOTIFICATIONS);
        // All five topics must be listed before toggling, since toggle only searches rows on
        // screen.
        RecyclerView list = rows(5);
        toggle(list, "Novelas");
        toggle(list, "Deportes");
        save();
        // subscribed returns sorted machine names read from the server, which differ from the
        // titles shown, so row order does not matter.
        assertEquals(Arrays.asList("deportes", "novelas"), subscribed());
        assertEquals("Guardamos tus preferencias de notificaciones.", ShadowToast.getTextOfLatestToast());

        list = rows(5);
        // This round drops Novelas and adds Especiales, so one save must both subscribe and
        // unsubscribe.
        toggle(list, "Novelas");
        toggle(list, "Especiales y estrenos");
        save();
        assertEquals(Arrays.asList("deportes", "especiales"), subscribed());

        // Select all switches on every topic, including ones never chosen before.
        view(R.id.switch_select_all).performClick();
        save();
        assertEquals(Arrays.asList("cocina", "deportes", "especiales", "noticias", "novelas"), subscribed());

        // A row bound again to another topic leaves the topic it showed before as it was.
        List<SurpriseMe> reported = new ArrayList<>();
        NotificationsAdapterViewHolder row = new NotificationsAdapterViewHolder(
                LayoutInflater.from(mActivity).inflate(R.layout.item_notification, null), reported::add);
        SurpriseMe off = new SurpriseMe();
        SurpriseMe on = new SurpriseMe();
        on.mStatus = 1;
        // off keeps the default status 0; binding on, with status 1, then checks the same switch,
        // and the asserts show that change neither flows back into off nor reaches the listener.
        row.bindItem(off);
        row.bindItem(on);
        assertEquals(0, off.mStatus);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void afterRegisteringNotificationsGoOnToThePresentation() {
        mActivity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        signIn();
        ((RegisterActivity) mActivity).getNavigationManager().changePresentation(NotificationsFragment.newInstance(true));
        idleUntil(() -> screen() instanceof NotificationsFragment && screen().getView() != null);
        toggle(rows(5), "Noticias de última hora");
        view(R.id.btn_save).performClick();
        idleUntil(() -> screen() instanceof PresentationFragment);
        assertEquals(Arrays.asList("noticias"), subscribed());
    }

    private static void toggle(RecyclerView list, String topic) {
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchCompat item = (SwitchCompat) list.getChildAt(i).findViewById(R.id.switch_item);
            // Matches the switch text against the visible topic title, among laid-out children
            // only.
            if (topic.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no topic " + topic);
    }

    /** Saves and waits until the topics have been listed again. */
    private void save() {
        final NotificationsAdapter adapter = (NotificationsAdapter) ((RecyclerView) view(R.id.recycler_view)).getAdapter();
        final List<SurpriseMe> before = adapter.getItemList();
        view(R.id.btn_save).performClick();
        // The adapter gets a new list object when topics are loaded again, so reference inequality
        // marks that the save finished and the reload arrived.
        idleUntil(() -> adapter.getItemList() != before);
    }

    private static List<String> subscribed() {
        SurpriseMeInteractor interactor = new SurpriseMeInteractor();
        interactor.setParams(ApplicationManager.getCurrentSession().mUser.mApiKey);
        List<String> names = new ArrayList<>();
        for (SurpriseMe topic : (List<SurpriseMe>) request(interactor)) {
            // Status 1 marks a topic the user is subscribed to.
            if (topic.mStatus == 1) {
                names.add(topic.mMachineName);
            }
        }
        Collections.sort(names);
        return names;
    }

    // ---------------------------------------------------------------- custom menu and texts

    @Test
    public void customMenuOrderIsSavedAndShownInTheDrawer() {
        signIn();
        startMain();
        open(BuildConfig.MENU_CUSTOM_MENU);
        RecyclerView list = rows(7);
        assertEquals("Inicio", ((TextView) row(list, 0, R.id.txt_title)).getText().toString());
        // Moving row 0 down one row swaps Inicio and En vivo; the order is read back from
        // ApplicationManager right after the drag, with no save step.
        drag(list, 0, 1);
        List<String> stored = new ArrayList<>();
        for (Menu menu : ApplicationManager.getMenuList().getMenuList()) {
            stored.add(menu.mName);
        }
        // The first four names cover the swap and the two entries after it, which must not move.
        assertEquals(Arrays.asList("En vivo", "Inicio", "Noticias", "Novelas"), stored.subList(0, 4));

        // The same MainActivity lists the new order on the way back; Home stays the marked entry.
        mActivity.onBackPressed();
        idleUntil(() -> "En vivo".equals(((DrawerItem<?>) drawer().getAdapter().getItem(0)).mTitle));
        assertEquals("Inicio", ((DrawerItem<?>) drawer().getAdapter().getItem(1)).mTitle);
        // Home moved from position 0 to 1 and the checked position moved with it.
        assertEquals(1, drawer().getCheckedItemPosition());
        // The history moved too: back from Noticias marks Home again.
        drawer().performItemClick(null, 2, 2);
        idleUntil(() -> mActivity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        mActivity.onBackPressed();
        assertEquals(1, drawer().getCheckedItemPosition());
    }

    /** Drags a row by its handle down past the given number of rows. */
    private static void drag(RecyclerView list, int position, int rowsDown) {
        View handle = row(list, position, R.id.ic_drag);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // x and y are the handle's centre in list coordinates: its window position minus the
        // list's, plus half its size.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // With rows 100 px high and rowsDown 1, the finger travels 150 px, half a row past the
        // target row.
        int distance = list.getChildAt(0).getHeight() * rowsDown + list.getChildAt(0).getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves go in 8 px steps, idling after each so the list can react between events; for 150
        // px that is 19 moves, from 0 to 144.
        for (int moved = 0; moved <= distance; moved += 8) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + moved, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The release is sent at the full distance, which the last 8 px step may fall short of.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void informationAndPrivacyShowTheirTexts() {
        signIn();
        startMain();
        open(BuildConfig.MENU_INFORMATION);
        assertEquals(string(R.string.menu_information), toolbarTitle());
        assertEquals(string(R.string.txt_information), shownText());
        open(BuildConfig.MENU_PRIVACY_DISCLOSURE);
        assertEquals(string(R.string.menu_privacy), toolbarTitle());
        assertEquals(string(R.string.txt_privacy_disclosure), shownText());
    }

    private String shownText() {
        // The text is taken from the first child of the screen's root view.
        return ((TextView) ((android.view.ViewGroup) screen().getView()).getChildAt(0)).getText().toString();
    }

    /** Native graphics, so that the text layout finds the link where it is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerPrivacyLinkOpensThePrivacyNotice() {
        mActivity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idleUntil(() -> screen() != null && screen().getView() != null);
        TextView privacy = view(R.id.txt_privacy);
        Spanned text = (Spanned) privacy.getText();
        // The first link span in the privacy text is the one tapped.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        // One character into the link, so the point lies inside the span rather than on its edge.
        int offset = text.getSpanStart(link) + 1;
        Layout layout = privacy.getLayout();
        // Layout coordinates start inside the padding, so padding is added; the left edge of the
        // character and the top of its line are each moved 1 px inward.
        float x = privacy.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = privacy.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(offset)) + 1;
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap on the span.
        privacy.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        privacy.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> screen() instanceof PrivacyDisclosureFragment && screen().getView() != null);
        assertEquals(string(R.string.txt_privacy_disclosure), shownText());
    }

    // ---------------------------------------------------------------- my data and passwords

    @Test
    public void myDataLoadsAndSavesTheAccount() {
        User user = signIn();
        startMain();
        open(BuildConfig.MENU_MY_DATA);
        final EditText name = view(R.id.edit_name);
        final View saveButton = view(R.id.btn_save);
        // The form loads asynchronously; the wait ends when the server's name fills the field and
        // save is enabled.
        idleUntil(() -> user.mName.equals(name.getText().toString()) && saveButton.isEnabled());
        assertEquals(user.mEmail, ((EditText) view(R.id.edit_email)).getText().toString());

        type(name, "Ana María Prueba");
        saveButton.performClick();
        // The wait ends on the success toast; account then reads what the server stored.
        idleUntil(() -> "Tus datos se guardaron correctamente.".equals(ShadowToast.getTextOfLatestToast()));
        User account = account(user);
        assertEquals("Ana María Prueba", account.mName);
        // Fields left alone keep their values: the birthday and the gender come back unchanged.
        assertEquals("1990-05-17", account.mBirthday.toString());
        assertEquals(user.mGender, account.mGender);
    }

    @Test
    public void myDataRejectsInvalidFieldsAndATakenEmail() {
        User user = signIn();
        startMain();
        open(BuildConfig.MENU_MY_DATA);
        final EditText name = view(R.id.edit_name);
        final EditText email = view(R.id.edit_email);
        final View saveButton = view(R.id.btn_save);
        idleUntil(() -> user.mName.equals(name.getText().toString()) && saveButton.isEnabled());

        // Two characters break the length rule, which disables save and shows the validation text.
        type(name, "Al");
        assertFalse(saveButton.isEnabled());
        assertEquals(string(R.string.validation_length), error());
        type(name, "Ana");
        // The form accepts this address, so the rejection has to come from the server.
        type(email, "demo@dramebex.tv");
        assertTrue(saveButton.isEnabled());
        saveButton.performClick();
        waitForError("Ya existe otra cuenta con este correo.");
        // The server copy keeps the old e-mail after the rejected save.
        assertEquals(user.mEmail, account(user).mEmail);
    }

    /** The e-mail prompt of a Facebook sign-in without e-mail, and a date picker built in code. */
    @Test
    public void emailPromptDisablesNextWhenEmptiedAndDatePickerBuildsInCode() {
        mActivity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A callback that does nothing is enough, since only the button state is checked.
        new ViewDialog(mActivity, email -> { }).showDialog();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText email = (EditText) prompt.findViewById(R.id.edit_email);
        View next = prompt.findViewById(R.id.btn_next);
        type(email, "ana@example.com");
        assertTrue(next.isEnabled());
        type(email, "");
        assertFalse(next.isEnabled());

        // Built in code with no date set, the picker reports that it holds no value.
        assertFalse(new ControlDatepicker(mActivity).isNotNullOrEmpty());
    }

    @Test
    public void changePasswordChecksTheFormAndTheCurrentPassword() {
        User user = signIn();
        startMain();
        open(BuildConfig.MENU_MY_DATA);
        view(R.id.txt_change_password).performClick();
        idleUntil(() -> screen() instanceof ChangePasswordFragment && screen().getView() != null);
        EditText current = view(R.id.edit_current_password);
        View saveButton = view(R.id.btn_save);
        type(current, "equivocada");
        type(view(R.id.edit_password), "nuevo123");
        type(view(R.id.edit_confirm_password), "nuevo124");
        // A mismatched confirmation disables save even though every field is filled.
        assertFalse(saveButton.isEnabled());
        assertEquals(string(R.string.validation_password_confirm), error());
        type(view(R.id.edit_confirm_password), "nuevo123");
        assertTrue(saveButton.isEnabled());
        // Emptying the new password disables save again after it was enabled.
        type(view(R.id.edit_password), "");
        assertFalse(saveButton.isEnabled());
        type(view(R.id.edit_password), "nuevo123");
        assertTrue(saveButton.isEnabled());

        saveButton.performClick();
        // The form is valid, so the wrong current password is caught only by the server.
        waitForError("La contraseña actual no es correcta.");
        type(current, "secreto1");
        saveButton.performClick();
        idleUntil(() -> "Tu contraseña se cambió correctamente.".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper clock by 3 seconds runs delayed work, after which the screen
        // must have left ChangePasswordFragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> !(screen() instanceof ChangePasswordFragment));

        // Logging in with the new password through the interactor shows the change reached the
        // server.
        UserInteractor login = new UserInteractor();
        user.mPassword = "nuevo123";
        login.setOperationType(UserInteractor.LOGIN);
        login.setParams(Session.SessionType.LOGIN_FORM, user);
        assertEquals(user.mEmail, ((User) request(login)).mEmail);
    }

    @Test
    public void recoverPasswordChecksTheEmailWithTheServer() {
        User user = signIn();
        startMain();
        open(BuildConfig.MENU_MY_DATA);
        view(R.id.txt_change_password).performClick();
        idleUntil(() -> screen() instanceof ChangePasswordFragment && screen().getView() != null);
        view(R.id.txt_recovery_pass).performClick();
        idleUntil(() -> screen() instanceof RecoveryPassFrament && screen().getView() != null);
        EditText email = view(R.id.edit_email);
        TextView next = view(R.id.btn_next);

        // An incomplete address fails the format check before anything is sent.
        type(email, "ana@");
        assertFalse(next.isEnabled());
        assertEquals(string(R.string.validation_email_format), error());
        type(email, "nadie@example.com");
        assertTrue(next.isEnabled());
        type(email, "");
        assertFalse(next.isEnabled());
        type(email, "nadie@example.com");
        next.performClick();
        // A well-formed address without an account is rejected by the server.
        waitForError("No existe una cuenta registrada con este correo.");

        type(email, user.mEmail);
        next.performClick();
        // On success the button is relabelled to close and the form panel hidden; the next tap on
        // the same button returns to ChangePasswordFragment.
        idleUntil(() -> string(R.string.btn_close).equals(next.getText().toString()));
        assertEquals(View.GONE, view(R.id.form_panel).getVisibility());
        assertEquals(string(R.string.txt_recoverypass_confirmation), ((TextView) view(R.id.txt_title)).getText().toString());
        next.performClick();
        idleUntil(() -> screen() instanceof ChangePasswordFragment);

        // A user whose name is filled in too is reset by its email.
        User named = new User();
        named.mName = user.mName;
        named.mEmail = user.mEmail;
        UserInteractor reset = new UserInteractor();
        reset.setOperationType(UserInteractor.RESET_PASSWORD);
        reset.setParams(named);
        // The check is that request did not hand back a Throwable for the reset.
        assertFalse(request(reset) instanceof Throwable);
    }

    /**
     * Reads the account through ACCOUNT_INFO with the given user, so checks see the server's copy
     * rather than the form.
     */
    private static User account(User user) {
        UserInteractor interactor = new UserInteractor();
        interactor.setOperationType(UserInteractor.ACCOUNT_INFO);
        interactor.setParams(user);
        return (User) request(interactor);
    }

    /**
     * Counts provider rows for one event id: 1 while the event exists, 0 after it is deleted; the
     * try closes the cursor.
     */
    private int countEvents(long id) {
        try (Cursor cursor = mActivity.getContentResolver().query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** The user's list as the server has it, or null when it has nothing (204). */
    private static Object listOrNull(IInteractor interactor) {
        interactor.setParams(ApplicationManager.getCurrentSession().mUser.mApiKey);
        // answer[1] marks completion and answer[0] holds the result: success writes the data into
        // both, an error only into answer[1], so the method returns null whenever the interactor
        // reports an error.
        final Object[] answer = new Object[2];
        interactor.getData(new ILoaderCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
                answer[1] = data;
            }

            @Override
            public void onError(Throwable exception) {
                answer[1] = exception;
            }
        });
        idleUntil(() -> answer[1] != null);
        return answer[0];
    }
}
