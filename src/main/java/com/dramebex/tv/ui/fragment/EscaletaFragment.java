/*
 * Shows the schedule for the current date in a vertical list. onCreate makes an EscaletaAdapter
 * with an empty list, so the RecyclerView has an adapter before any data arrives.
 * onActivityCreated builds an EscaletaPresenter with this fragment as its view. Each onResume sets
 * the toolbar title from the name argument and, when a user is logged in, asks for the schedule.
 * showData and showError refill or empty that same adapter, and row taps go to mItemListener.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.ContentCategoryType;
import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.escaleta.Escaleta;
import com.dramebex.tv.domain.entities.escaleta.EscaletaSchedule;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.EscaletaInteractor;
import com.dramebex.tv.domain.presenter.EscaletaPresenter;
import com.dramebex.tv.ui.adapter.escaleta.EscaletaAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.IView;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * Today's programming; the menu name passed in is the toolbar title.
 */
public class EscaletaFragment extends BaseFragment implements IView<Escaleta> {

    /**
     * Bundle key for the menu name; newInstance writes it and onResume reads it.
     */
    private static final String KEY_NAME = "key_name";

    private EscaletaAdapter mAdapter;
    /**
     * Set in onActivityCreated, which comes before onResume, so setParams finds it set.
     */
    private IActionListener mListener;

    /**
     * A row with an id opens its content; a row without one that is live now opens the live
     * screen. Other rows do nothing.
     */
    private ItemListener<EscaletaSchedule> mItemListener = new ItemListener<EscaletaSchedule>() {
        @Override
        public void onItemClick(@NonNull EscaletaSchedule schedule) {
            if (!SystemUtils.isNullOrEmpty(schedule.mId)) {
                // Only the id, card type and program are copied into a new Item, and this partial
                // Item is what changePresentation receives.
                Item item = new Item();
                item.mId = schedule.mId;
                item.mCardType = schedule.mCardType;
                item.mProgram = schedule.mProgram;
                getNavigationManager().changePresentation(item);
            } else if (schedule.mCategory == ContentCategoryType.AHORA_EN_VIVO.getValue()) {
                getNavigationManager().changePresentation(LiveFragment.newInstance(), true);
            }
        }
    };

    public static EscaletaFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        EscaletaFragment fragment = new EscaletaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, the adapter and its rows outlive a rebuilt view; onCreateView only
        // reattaches it.
        mAdapter = new EscaletaAdapter(new ArrayList<EscaletaSchedule>(0), mItemListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_escaleta, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListener = new EscaletaPresenter(new EscaletaInteractor(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        if (getArguments() != null) {
            // With no arguments, mTitle is left unset.
            toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(getArguments().getString(KEY_NAME), false);
        }
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_MENU, toolbarSettings);
        Session session = ApplicationManager.getCurrentSession();
        if (session == null || session.mUser == null) return;
        // The date is taken again on each resume, so coming back to the screen on a later day asks
        // for that day.
        mListener.setParams(session.mUser.mApiKey, new Date());
        mListener.loadData(false);
    }

    @Override
    protected void onErrorViewClicked() {
        super.releaseErrorClickListener();
    }

    @Override
    protected String getClassName() {
        return EscaletaFragment.class.getName();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(Escaleta data) {
        // A null result passes null, as showError does.
        mAdapter.replaceData(data != null ? data.getScheduleList() : null);
    }

    @Override
    public void showError(Throwable exception) {
        mAdapter.replaceData(null);
        // A SimpleHttpStateEntry is shown as content not found; any other throwable as an error
        // view.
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
