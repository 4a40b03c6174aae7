/*
 * Shows one news article, chosen by the id that newInstance stores in the arguments. The article
 * is shown through a vertical list fed by a NewsAdapter. On each resume the fragment resets the
 * toolbar and, when a user is signed in, passes the user's API key and the news id to the
 * presenter and loads. The presenter wraps a NewsInteractor. Its result replaces the adapter's
 * data in showData, and any failure shows the base error view with the exception's message.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.NewsInteractor;
import com.dramebex.tv.ui.adapter.news.NewsAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;

public class NewsDetailFragment extends KBaseFragment<NewsDetail, KBasePresenter<NewsDetail>> {

    private NewsAdapter mAdapter;
    private static final String KEY_NEWS_ID = "key_news_id";

    public static NewsDetailFragment newInstance(String newsID) {
        Bundle args = new Bundle();
        args.putString(KEY_NEWS_ID, newsID);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with an empty NewsDetail so the list can bind before the article
        // arrives.
        mAdapter = new NewsAdapter(new NewsDetail(), getNavigationManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the series-detail layout; it must contain recycler_view for the lookup below.
        View root = inflater.inflate(R.layout.fragment_series_detail, container, false);
        ButterKnife.bind(this, root);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU,
                new ToolbarListener.ToolbarSettings());
        Session session = ApplicationManager.getCurrentSession();
        if (session == null || session.mUser == null) return;
        if (getArguments() != null) {
            // The id is null if the arguments lack the key; setParams runs before loadData so the
            // request carries this user's key and this id.
            String newsID = getArguments().getString(KEY_NEWS_ID);
            presenter.setParams(session.mUser.mApiKey, newsID);
        }
        presenter.loadData(false);
    }

    @Override
    protected KBasePresenter<NewsDetail> createPresenter() {
        return new KBasePresenter<NewsDetail>(new NewsInteractor());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(NewsDetail data) {
        // The whole detail object replaces the adapter's data in one call.
        mAdapter.replaceData(data);
    }

    @Override
    public void showError(Throwable exception) {
        showErrorData(true, exception.getMessage());
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
