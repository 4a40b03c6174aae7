/*
 * Lists surprise-me topics as switches and saves the changes the user made to them. showData
 * records which topics the server reports as subscribed. save() compares that record with the
 * switches to build two queues, and sendNextChange sends them one request at a time, moving on
 * each time showFriendlyMessage confirms a step. The presenter and loadTopics share one
 * SurpriseMeInteractor whose operation type must be set back to LIST before each listing.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.domain.entities.surpriseme.SurpriseMe;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.SurpriseMeInteractor;
import com.dramebex.tv.presenters.NotificationPresenter;
import com.dramebex.tv.ui.adapter.notifications.NotificationsAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.ToolbarListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Surprise-me topics as switches. Saving subscribes the topics newly switched on and unsubscribes
 * the ones switched off, one request after the other, then lists them again. Right after
 * registering, saving goes on to the presentation instead.
 */
public class NotificationsFragment extends KBaseFragment<List<SurpriseMe>, NotificationPresenter> {

    /**
     * Argument key for the flag that marks the screen as part of the registration onboarding.
     */
    private static final String AFTER_REGISTER = "after_register";

    private NotificationsAdapter mAdapter;
    private SurpriseMeInteractor mInteractor;
    /**
     * Read once in onCreate. It chooses the toolbar and decides where a finished save leads.
     */
    private boolean mAfterRegister;
    /**
     * Machine names subscribed when the list was last loaded; the changes are measured against it.
     */
    private Set<String> mSubscribed = new HashSet<>();
    /**
     * Queues filled by save() and drained by sendNextChange. showError clears them to stop a save
     * that is under way.
     */
    private ArrayList<String> mToSubscribe = new ArrayList<>();
    private ArrayList<String> mToUnsubscribe = new ArrayList<>();

    public static NotificationsFragment newInstance(boolean afterRegister) {
        Bundle args = new Bundle();
        args.putBoolean(AFTER_REGISTER, afterRegister);
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // If there are no arguments, the screen behaves as the normal settings screen.
        mAfterRegister = getArguments() != null && getArguments().getBoolean(AFTER_REGISTER);
        mAdapter = new NotificationsAdapter(new ArrayList<SurpriseMe>());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        SwitchCompat selectAll = (SwitchCompat) root.findViewById(R.id.switch_select_all);
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips every topic switch in the adapter. Nothing is sent until save is pressed.
                mAdapter.selectAll(isChecked);
            }
        });
        root.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return root;
    }

    @Override
    protected NotificationPresenter createPresenter() {
        // The interactor is kept in a field so loadTopics can set its operation type; the
        // presenter uses the same instance.
        mInteractor = new SurpriseMeInteractor();
        return new NotificationPresenter(mInteractor);
    }

    @Override
    protected void initialize() {
        loadTopics();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mAfterRegister) {
            mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN, new ToolbarListener.ToolbarSettings());
        } else {
            ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
            toolbarSettings.mTitle = getResources().getString(R.string.menu_notifications);
            mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private String getApiKey() {
        Session session = ApplicationManager.getCurrentSession();
        // With no session an empty key is sent instead of skipping the request.
        return (session != null && session.mUser != null) ? session.mUser.mApiKey : "";
    }

    private void loadTopics() {
        // A subscribe alone leaves the shared interactor on its operation, so listing sets it back.
        mInteractor.setOperationType(SurpriseMeInteractor.LIST);
        presenter.setParams(getApiKey());
        presenter.loadData(true);
    }

    private void save() {
        // New lists on each save drop anything left over from a save that was interrupted.
        mToSubscribe = new ArrayList<>();
        mToUnsubscribe = new ArrayList<>();
        List<SurpriseMe> chosen = mAdapter.getItemsToSuscribe();
        if (chosen != null) {
            for (SurpriseMe item : chosen) {
                // Only real changes are queued. For example, if a and b are subscribed, a and c
                // are switched on, and b and d are switched off, then c is queued to subscribe and
                // b to unsubscribe, while a and d are skipped.
                if (!mSubscribed.contains(item.mMachineName)) {
                    mToSubscribe.add(item.mMachineName);
                }
            }
            for (SurpriseMe item : mAdapter.getItemsToUnsuscribe()) {
                if (mSubscribed.contains(item.mMachineName)) {
                    mToUnsubscribe.add(item.mMachineName);
                }
            }
        }
        // With no changes this goes straight to the listing or, after registering, to the
        // presentation.
        sendNextChange();
    }

    /**
     * Sends the subscriptions, then the unsubscriptions, each once the previous answer is in; with
     * nothing left it lists again, or after registering shows the presentation.
     */
    private void sendNextChange() {
        if (!mToSubscribe.isEmpty()) {
            // The queue is handed to the presenter and the field is replaced with an empty list,
            // so the next call to sendNextChange moves on to the unsubscriptions.
            presenter.setParams(getApiKey(), mToSubscribe);
            mToSubscribe = new ArrayList<>();
            // The answer arrives through showFriendlyMessage, which calls back here, or through
            // showError, which stops the save.
            presenter.subscribe();
        } else if (!mToUnsubscribe.isEmpty()) {
            presenter.setParams(getApiKey(), mToUnsubscribe);
            mToUnsubscribe = new ArrayList<>();
            presenter.unsubscribe();
        } else if (mAfterRegister) {
            getNavigationManager().changePresentation(PresentationFragment.newInstance(true));
        } else {
            // Listing again refreshes mSubscribed through showData, so the next save is compared
            // against the server's new state.
            loadTopics();
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showErrorData(false);
        showProgressBar(active);
    }

    @Override
    public void showData(List<SurpriseMe> data) {
        // The record is rebuilt from scratch on each load, and only a status of 1 counts as
        // subscribed.
        mSubscribed.clear();
        if (data != null) {
            for (SurpriseMe item : data) {
                if (item.mStatus == 1) {
                    mSubscribed.add(item.mMachineName);
                }
            }
        }
        mAdapter.replaceData(data);
    }

    @Override
    public void showError(Throwable exception) {
        // A failed change stops the rest of the save; the switches keep the user's choice.
        mToSubscribe.clear();
        mToUnsubscribe.clear();
        showErrorData(true, exception.getMessage());
    }

    @Override
    public void showFriendlyMessage(String response) {
        // Each confirmed change shows the server's message and then sends the next queued change.
        ContentHeaderTools.showSimpleToast(getContext(), response);
        sendNextChange();
    }
}
