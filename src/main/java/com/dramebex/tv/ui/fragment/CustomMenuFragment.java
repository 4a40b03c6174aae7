/*
 * Lists the stored menus in a vertical RecyclerView, with a CustomMenuAdapter and an
 * ItemTouchHelper built on SimpleItemTouchHelperCallback. The fragment is the adapter's
 * OnStartDragListener. A row's handle calls onStartDrag, which hands the holder to the helper, and
 * the helper's moves reach the adapter, which saves them. The toolbar title is set in
 * onCreateOptionsMenu, which runs because onCreate calls setHasOptionsMenu.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.MenuList;
import com.dramebex.tv.ui.adapter.dragswipehelper.OnStartDragListener;
import com.dramebex.tv.ui.adapter.dragswipehelper.SimpleItemTouchHelperCallback;
import com.dramebex.tv.ui.adapter.menu.CustomMenuAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;

/**
 * Lets the user reorder the stored menus by dragging each row's handle; the adapter stores the new
 * order as it changes.
 */
public class CustomMenuFragment extends BaseFragment implements OnStartDragListener {

    /**
     * Created in onCreateView; onStartDrag uses it, so a drag can start only once the view exists.
     */
    private ItemTouchHelper mItemTouchHelper;

    public static CustomMenuFragment newInstance() {
        return new CustomMenuFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu does not run and the toolbar title is not set.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_custom_menu, container, false);
        MenuList menuList = ApplicationManager.getMenuList();
        // With no stored menus, the screen starts from a new, empty MenuList.
        if (menuList == null) {
            menuList = new MenuList();
        }
        CustomMenuAdapter adapter = new CustomMenuAdapter(menuList, this);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The callback turns long-press drag off, so rows move only through onStartDrag.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        return root;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = getResources().getString(R.string.menu_custom_menu);
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return CustomMenuFragment.class.getName();
    }
}
