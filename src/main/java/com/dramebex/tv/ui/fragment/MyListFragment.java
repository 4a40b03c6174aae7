/*
 * Shows the signed-in user's bookmarked items in a vertical list, plays an item when it is tapped
 * and removes its bookmark when it is swiped. onResume hands the session's API key to a
 * MyListPresenter and asks it to load. The presenter answers through showData, showError and
 * setProgressIndicator. A SimpleHttpStateEntry error shows the same friendly empty-list message as
 * swiping away the last item, instead of an error text.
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
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.MyListInteractor;
import com.dramebex.tv.domain.presenter.MyListPresenter;
import com.dramebex.tv.ui.adapter.mylist.MyListAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.IView;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class MyListFragment
        extends BaseFragment
        implements IView<List<Item>> {

    private IActionListener mListener;
    private MyListAdapter mAdapter;

    /**
     * Tapping a row asks the navigation manager to play that item.
     */
    ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            getNavigationManager().playVideo(getContext(), item);
        }
    };

    ItemListener<Item> mItemSwiped = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            if (item != null) {
                // ContentHeaderTools removes the bookmark by the item's id and reports through the
                // Action callback whether it was removed.
                ContentHeaderTools.removeBookmark(item.mId, getContext(), new Action<Boolean>() {

                    @Override
                    public void setType(Boolean removed) {
                        // Nothing is shown once the screen's view is gone.
                        if (removed && getView() != null) {
                            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
                            // The adapter's items, not the attached row views: a row still being
                            // removed on screen does not count.
                            int total = recyclerView.getAdapter().getItemCount();
                            // With no items left, for example after swiping away the last
                            // bookmark, the empty-list message is shown.
                            if (total == 0) {
                                showFriendlyMessage(R.drawable.ic_menu_my_list, getString(R.string.empty_message_my_list));
                            }
                        }
                    }
                });
            }
        }
    };

    public MyListFragment() {
    }

    public static MyListFragment newInstance() {
        return new MyListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter is made once per fragment, so it outlives view recreation and onCreateView
        // only reattaches it.
        mAdapter = new MyListAdapter(new ArrayList<Item>(),
                mItemListener, mItemSwiped);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_list, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mAdapter);
        // setHasFixedSize tells RecyclerView that content changes don't alter its own size, so
        // item updates need no full relayout of the list's bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListener = new MyListPresenter(new MyListInteractor(), this);
    }


    @Override
    public void onResume() {
        super.onResume();
        Session session = ApplicationManager.getCurrentSession();
        // Without a signed-in user nothing is loaded, and the list keeps whatever it showed
        // before.
        if (session != null &&
                session.mUser != null) {
            mListener.setParams(session.mUser.mApiKey);
            // Runs on every resume, so the list is requested again each time the screen returns to
            // the foreground.
            mListener.loadData(false);
        }
    }


    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(List<Item> data) {
        // The whole list is replaced, not merged with the rows already shown.
        mAdapter.replaceData(data);
    }


    @Override
    public void showError(Throwable exception) {
        // This exception type is shown as the empty-list message rather than as an error text.
        if(exception instanceof SimpleHttpStateEntry) {
            showFriendlyMessage(R.drawable.ic_menu_my_list, getString(R.string.empty_message_my_list));
        } else {
            showErrorData(true, exception.getMessage());
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return MyListFragment.class.getName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = getResources().getString(R.string.menu_my_list);
        toolbarSettings.mDrawableResourceId = R.drawable.ic_menu_my_list_light;
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);

        super.onCreateOptionsMenu(menu, inflater);
    }
}
