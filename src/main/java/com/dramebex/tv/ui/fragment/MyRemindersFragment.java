/*
 * Shows the signed-in user's reminders in a vertical list where a tap plays an item and a swipe
 * removes its reminder. The adapter is made in onCreate with both listeners and attached to the
 * list in onCreateView. The presenter is built in onActivityCreated with this fragment as its
 * view, and onResume asks it to load. Results come back through showData, showError and
 * setProgressIndicator. A successful removal also deletes any calendar events stored locally for
 * the item's id, and shows the empty message once the adapter has no items left.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.LocalCalendarEvent;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.MyRemindersInteractor;
import com.dramebex.tv.domain.presenter.MyRemindersPresenter;
import com.dramebex.tv.ui.adapter.myreminders.MyRemindersAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.CalendarManager;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.NavigationManager;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.IView;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class MyRemindersFragment extends BaseFragment implements IView<List<Item>> {

    /**
     * Made once in onCreate, so it outlives view recreation; each new view from onCreateView
     * attaches this same instance and keeps its data.
     */
    private MyRemindersAdapter mAdapter;
    /**
     * Null until onActivityCreated; onResume depends on the fragment lifecycle running that method
     * first.
     */
    private IActionListener mListener;

    public static MyRemindersFragment newInstance() {
        return new MyRemindersFragment();
    }

    /**
     * A tap hands the item to NavigationManager.playVideo with this fragment's context.
     */
    ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            getNavigationManager();
            NavigationManager.playVideo(getContext(), item);
        }
    };

    /**
     * A swipe asks ContentHeaderTools to remove the reminder for item.mId; the Action callback
     * gets whether that worked, and nothing local changes unless it is true.
     */
    ItemListener<Item> mItemSwiped = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull final Item item) {
            if (item == null) return;
            ContentHeaderTools.removeReminder(item.mId, getContext(), new Action<Boolean>() {
                @Override
                public void setType(Boolean removed) {
                    if (removed) {
                        LocalCalendarEvent localCalendarEvent = ApplicationManager.getLocalCalendarEvent(item.mId);
                        if (localCalendarEvent != null) {
                            // The event list is read from the stored record before the next line
                            // drops that record; swapping the two lines would lose the list and
                            // leave the calendar events behind.
                            CalendarManager.getInstance().removeEvents(localCalendarEvent.mEventList);
                            ApplicationManager.removeLocalCalendarEvent(item.mId);
                        }
                        // The view is looked up when the callback fires; once the screen's view
                        // is gone nothing is shown.
                        if (getView() == null) return;
                        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
                        // Counts the adapter's items, not the attached row views; the empty
                        // message shows once no reminder is left.
                        int total = recyclerView.getAdapter().getItemCount();
                        if (total == 0) {
                            showFriendlyMessage(R.drawable.ic_menu_my_reminders, getString(R.string.empty_message_my_list));
                        }

                    }
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Starts with an empty list so the list can bind before any data arrives; showData later
        // swaps in the loaded items.
        mAdapter = new MyRemindersAdapter(new ArrayList<Item>(), mItemListener, mItemSwiped);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_reminders, container, false);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mAdapter);
        // Tells RecyclerView that changes to the items don't change the list's own size, so it can
        // skip a full relayout on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets this fragment as its view, so its results come back through the IView
        // methods below.
        mListener = new MyRemindersPresenter(new MyRemindersInteractor(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Session session = ApplicationManager.getCurrentSession();
        // With no session or no user there is no API key, so nothing loads and the list keeps
        // whatever it showed before.
        if (session == null || session.mUser == null) return;
        mListener.setParams(session.mUser.mApiKey);
        mListener.loadData(false);
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return MyRemindersFragment.class.getName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = getResources().getString(R.string.menu_my_reminders);
        toolbarSettings.mIconResourceId = R.drawable.ic_menu_my_reminders;
        // This runs only because onCreate called setHasOptionsMenu(true); it sets the titled
        // toolbar with the reminders icon.
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(List<Item> data) {
        mAdapter.replaceData(data);
    }

    @Override
    public void showError(Throwable exception) {
        // A SimpleHttpStateEntry is treated as the empty state and gets the same empty-list
        // message used after the last swipe; any other error shows the generic error view with the
        // exception's message.
        if (exception instanceof SimpleHttpStateEntry)
            showFriendlyMessage(R.drawable.ic_menu_my_reminders, getString(R.string.empty_message_my_list));
        else
            showErrorData(true, exception.getMessage());
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
