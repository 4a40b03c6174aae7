/*
 * Lists the news of one program for a chosen day. mDayOffset holds the day relative to today, and
 * loadDay turns it into a date, shows that date and asks the NewsFilterPresenter for the news. The
 * answer comes back through showData or showError, which fill or clear the adapter. Tapping an
 * item opens it through the navigation manager.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.NewsFilterInteractor;
import com.dramebex.tv.domain.presenter.NewsFilterPresenter;
import com.dramebex.tv.ui.adapter.content.vertical.VerticalListItemAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.IView;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * News of one program on a chosen day; the day starts today and moves a day back or forward, never
 * past today.
 */
public class NewsFilterFragment extends BaseFragment implements IView<ArrayList<Item>> {

    /**
     * Argument key for the program id passed to newInstance.
     */
    private static final String KEY_PROGRAM_ID = "key_program_id";

    private IActionListener mListener;
    private VerticalListItemAdapter mAdapter;
    // Days from today to the chosen day: 0 is today, -1 yesterday.
    private int mDayOffset;

    private TextView mDate;
    private View mNextDay;

    private ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            getNavigationManager().changePresentation(item);
        }
    };

    public static NewsFilterFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(KEY_PROGRAM_ID, id);
        NewsFilterFragment fragment = new NewsFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate, so it outlives the view, and each new view attaches
        // the same adapter.
        mAdapter = new VerticalListItemAdapter(new ArrayList<Item>(0), mItemListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news_filter, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mDate = (TextView) root.findViewById(R.id.txt_date);
        mNextDay = root.findViewById(R.id.btn_next_day);
        root.findViewById(R.id.btn_previous_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDay(-1);
            }
        });
        mNextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDay(1);
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Presenter built with this fragment as its view. loadDay sets its parameters before each
        // load.
        mListener = new NewsFilterPresenter(new NewsFilterInteractor(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
        // Runs on every resume, so coming back reloads the day that was last chosen rather than
        // today.
        loadDay();
    }

    private void changeDay(int days) {
        // No bound is checked here. Disabling the next button at offset 0 in loadDay is what keeps
        // the offset at today or earlier: today is 0, previous gives -1 and enables next, and next
        // then brings it back to 0 and disables it.
        mDayOffset += days;
        loadDay();
    }

    /**
     * Shows the chosen day and asks for its news.
     */
    private void loadDay() {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over months and years. On the first of a month, an offset of -1 gives
        // the last day of the month before.
        day.add(Calendar.DAY_OF_MONTH, mDayOffset);
        mDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));
        // Next is enabled only for past days, so the offset can never go above 0.
        mNextDay.setEnabled(mDayOffset < 0);

        Session session = ApplicationManager.getCurrentSession();
        // Without a logged-in user the date label still changes, but nothing is requested, so the
        // list keeps the items of the previous day.
        if (session == null || session.mUser == null) return;
        // The program id is null if the fragment was created without arguments.
        String programId = getArguments() != null ? getArguments().getString(KEY_PROGRAM_ID) : null;
        mListener.setParams(session.mUser.mApiKey, day.getTime(), programId);
        mListener.loadData(false);
    }

    @Override
    protected void onErrorViewClicked() {
        super.releaseErrorClickListener();
    }

    @Override
    protected String getClassName() {
        return NewsFilterFragment.class.getName();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(ArrayList<Item> data) {
        // Hides the message a day without news left behind.
        showErrorData(false);
        mAdapter.replaceData(data);
    }

    @Override
    public void showError(Throwable exception) {
        // The list is emptied, so the previous day's news does not stay under the new date.
        mAdapter.replaceData(null);
        // A SimpleHttpStateEntry is shown as a not-found screen with its message. Any other
        // failure uses the generic error view.
        if (exception instanceof SimpleHttpStateEntry) {
            showContentNotFound(R.drawable.ic_error, exception.getMessage());
        } else {
            showErrorData(true, exception.getMessage());
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
