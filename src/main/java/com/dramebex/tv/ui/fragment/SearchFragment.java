/*
 * Shows search results for the query kept in ApplicationManager, PAGE_SIZE items per request.
 * onResume loads the first page only once. The scroll listener asks for the next page when the
 * bottom is reached, as long as no request is running and more items are expected. showData adds
 * the items to the list and counts them against the server's total to decide whether more pages
 * remain.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.search.SearchResult;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.SearchInteractor;
import com.dramebex.tv.ui.adapter.content.RelatedContentAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;

/**
 * Results of the query kept in ApplicationManager, one page at a time; reaching the end of the list
 * loads the next page.
 */
public class SearchFragment extends KBaseFragment<SearchResult, KBasePresenter<SearchResult>> {

    /**
     * Page numbers start at zero. A page equal to FIRST_PAGE replaces the list, and any later page
     * is appended.
     */
    private static final int FIRST_PAGE = 0;
    private static final int PAGE_SIZE = 10;

    private RelatedContentAdapter mAdapter;
    // Last page requested, -1 before the first one.
    private int mPage = -1;
    /**
     * Items received over all pages, compared with mTotalRecordCount to tell whether more remain.
     */
    private int mLoadedItems;
    private boolean mHasMore;
    /**
     * Set while a request is running, so further scrolling cannot start a second request for the
     * same page.
     */
    private boolean mLoading;

    private ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            getNavigationManager().changePresentation(item);
        }
    };

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new RelatedContentAdapter(new ArrayList<RelatedContent>(), mItemListener, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom of the list is reached. With
                // page 0 loaded, reaching the bottom requests page 1.
                if (!mLoading && mHasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage(mPage + 1);
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(getString(R.string.search_title), false);
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_MENU, toolbarSettings);
        // Coming back from a result keeps the pages already shown.
        if (mPage == -1) {
            loadPage(FIRST_PAGE);
        }
    }

    private void loadPage(int page) {
        Session session = ApplicationManager.getCurrentSession();
        // Without a user, nothing is requested and mPage stays -1, so the next onResume tries
        // again.
        if (session == null || session.mUser == null) {
            return;
        }
        mLoading = true;
        // The page is recorded before the request, so showData and showError know whether the
        // answer belongs to the first page.
        mPage = page;
        presenter.setParams(session.mUser.mApiKey, ApplicationManager.getStringQuery(), page, PAGE_SIZE);
        // The interactor caches its last result, so every page is a forced load.
        presenter.loadData(true);
    }

    @Override
    protected KBasePresenter<SearchResult> createPresenter() {
        return new KBasePresenter<SearchResult>(new SearchInteractor());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(SearchResult data) {
        mLoading = false;
        // An empty answer ends paging. Only an empty first page shows the no-results screen; an
        // empty later page just stops loading.
        if (data == null || !data.hasItems()) {
            mHasMore = false;
            if (mPage == FIRST_PAGE) {
                showContentNotFound(R.drawable.ic_error, getString(R.string.search_empty));
            }
            return;
        }
        if (mPage == FIRST_PAGE) {
            // The list is copied before being given to the adapter.
            mAdapter.replaceData(new ArrayList<>(data.mRelatedContent));
        } else {
            mAdapter.addItems(data.mRelatedContent);
        }
        mLoadedItems += data.totalRelatedItems();
        // For example, with a total of 25: page 0 gives 10 (10 < 25, more remain), page 1 gives
        // 20, and page 2 gives 25, so paging stops. A page with no related items also stops
        // paging.
        mHasMore = data.totalRelatedItems() > 0 && mLoadedItems < data.mTotalRecordCount;
    }

    @Override
    public void showError(Throwable exception) {
        mLoading = false;
        // Any error stops paging. Only a failed first page shows a message; a failed later page
        // keeps the rows already loaded.
        mHasMore = false;
        if (mPage == FIRST_PAGE) {
            showContentNotFound(R.drawable.ic_error, exception instanceof SimpleHttpStateEntry
                    ? exception.getMessage() : getString(R.string.search_empty));
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
