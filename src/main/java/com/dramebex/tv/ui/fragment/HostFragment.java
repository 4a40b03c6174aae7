/*
 * Lists the channel's hosts and cast through the KBaseFragment presenter flow. The HostCastAdapter
 * is made once in onCreate with an empty list and reattached to each new view. createPresenter
 * sets the interactor's operation to HOSTS_CONTENT. onResume sets the toolbar title from the Menu
 * argument and, when a user is logged in, loads data with the API key. showData and showError
 * replace the adapter's list.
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
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.ApplicationInteractor;
import com.dramebex.tv.ui.adapter.hostcast.HostCastAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts and cast of the channel; the menu passed in gives the toolbar title and a tap opens the
 * person's detail.
 */
public class HostFragment extends KBaseFragment<List<Item>, KBasePresenter<List<Item>>> {

    /**
     * Bundle key for the serialized Menu; newInstance writes it and onResume reads it.
     */
    private static final String KEY_MENU = "key_menu";

    private HostCastAdapter mAdapter;

    /**
     * The tapped Item goes unchanged to changePresentation.
     */
    private ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            getNavigationManager().changePresentation(item);
        }
    };

    public static HostFragment newInstance(Menu menu) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MENU, menu);
        HostFragment fragment = new HostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, so the adapter and its rows outlive a rebuilt view; onCreateView only
        // reattaches it.
        mAdapter = new HostCastAdapter(new ArrayList<Item>(0), mItemListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_host, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that its own size does not depend on its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        // Read again on each resume; a missing Menu leaves the title unset.
        Menu menu = getArguments() != null ? (Menu) getArguments().getSerializable(KEY_MENU) : null;
        if (menu != null) {
            toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(menu.mName, false);
        }
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_MENU, toolbarSettings);
        Session session = ApplicationManager.getCurrentSession();
        // Without a user there is no API key and no request, and the list keeps whatever it
        // showed.
        if (session == null || session.mUser == null) return;
        // Only the API key is passed; the operation set in createPresenter decides what is
        // requested.
        presenter.setParams(session.mUser.mApiKey);
        presenter.loadData(false);
    }

    @Override
    protected KBasePresenter<List<Item>> createPresenter() {
        ApplicationInteractor interactor = new ApplicationInteractor();
        interactor.setOperationType(ApplicationInteractor.HOSTS_CONTENT);
        return new KBasePresenter<List<Item>>(interactor);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(List<Item> data) {
        // A null list reaches replaceData just as it does on the error path.
        mAdapter.replaceData(data);
    }

    @Override
    public void showError(Throwable exception) {
        // Old cards are cleared before the error or not-found view is shown.
        mAdapter.replaceData(null);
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
