/*
 * Shows the detail of one host or cast member through the KBaseFragment presenter flow.
 * newInstance stores the Item as a serializable argument, and onCreate reads it back.
 * createPresenter picks the interactor's operation from the item's card type. onResume sets the
 * toolbar and, when a user is logged in, passes the API key and the item to the presenter and
 * starts loading. Results arrive in showData, which sets a new DetailHostAdapter, or in showError,
 * which clears the list.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.ApplicationInteractor;
import com.dramebex.tv.ui.adapter.hostcast.detail.DetailHostAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;

/**
 * Detail of a host or a cast member; the item's card type picks which of the two is requested.
 */
public class DetailHostCastFragment extends KBaseFragment<Item, KBasePresenter<Item>> {

    /**
     * Bundle key for the Item; newInstance writes it and onCreate reads it.
     */
    private static final String KEY_HOST_CAST = "key_host_cast";

    private Item mHostCast;
    private RecyclerView mRecyclerView;

    public static DetailHostCastFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_HOST_CAST, item);
        DetailHostCastFragment fragment = new DetailHostCastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // createPresenter reads this field to choose the operation; while it is null, the host
            // detail is chosen.
            mHostCast = (Item) getArguments().getSerializable(KEY_HOST_CAST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_host, container, false);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that its own size does not depend on its content.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
        Session session = ApplicationManager.getCurrentSession();
        // Without a user's API key or an item there is nothing to request, and the screen keeps
        // what it showed.
        if (session == null || session.mUser == null || mHostCast == null) return;
        presenter.setParams(session.mUser.mApiKey, mHostCast);
        presenter.loadData(false);
    }

    @Override
    protected KBasePresenter<Item> createPresenter() {
        ApplicationInteractor interactor = new ApplicationInteractor();
        // A cast card asks for the cast detail; any other card for the host detail.
        boolean isCast = mHostCast != null && CardType.fromInt(mHostCast.mCardType) == CardType.CAST;
        interactor.setOperationType(isCast ? ApplicationInteractor.CAST_DETAIL_CONTENT
                : ApplicationInteractor.HOST_DETAIL_CONTENT);
        return new KBasePresenter<Item>(interactor);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    /**
     * The detail adapter holds one item and has no replace, so each result gets its own adapter.
     */
    @Override
    public void showData(Item data) {
        if (data != null) {
            mRecyclerView.setAdapter(new DetailHostAdapter(data, getNavigationManager()));
        }
    }

    @Override
    public void showError(Throwable exception) {
        // An earlier detail is removed before the error or not-found view is shown.
        mRecyclerView.setAdapter(null);
        if (exception instanceof SimpleHttpStateEntry) {
            // A SimpleHttpStateEntry is shown as content not found with its message; any other
            // throwable as an error view.
            showContentNotFound(R.drawable.ic_error, exception.getMessage());
        } else {
            showErrorData(true, exception.getMessage());
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
