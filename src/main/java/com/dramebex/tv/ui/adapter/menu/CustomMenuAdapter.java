/*
 * Shows the menus of a MenuList as draggable rows and writes every change back through
 * ApplicationManager. mItemList holds whatever menuList.getMenuList() returned. onItemMove and
 * onItemDismiss change that list, notify the RecyclerView and then call saveOrder. saveOrder
 * renumbers the weights, puts the list into the MenuList and stores the MenuList. Row holders get
 * the drag start listener so that a handle can start a drag.
 */
package com.dramebex.tv.ui.adapter.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.MenuList;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.ui.adapter.dragswipehelper.ItemTouchHelperAdapter;
import com.dramebex.tv.ui.adapter.dragswipehelper.OnStartDragListener;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.Collections;
import java.util.List;

/**
 * The stored menus in their order; every move renumbers the weights and stores the list, so the
 * drawer shows the new order.
 */
public class CustomMenuAdapter extends RecyclerView.Adapter<ViewHolderItem<Menu>> implements ItemTouchHelperAdapter {

    private final MenuList mMenuList;
    private final List<Menu> mItemList;
    private final OnStartDragListener mDragStartListener;

    public CustomMenuAdapter(MenuList menuList, OnStartDragListener dragStartListener) {
        this.mMenuList = menuList;
        this.mItemList = menuList.getMenuList();
        this.mDragStartListener = dragStartListener;
    }

    @Override
    public ViewHolderItem<Menu> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_menu, parent, false);
        return new CustomMenuAdapterViewHolder(view, mDragStartListener);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<Menu> holder, int position) {
        holder.bindItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A MenuList whose list is null shows no rows.
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing before notifyItemRemoved keeps getItemCount in step with the notification.
        mItemList.remove(position);
        notifyItemRemoved(position);
        saveOrder();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each call swaps two slots; the helper calls onMove as the dragged row passes others.
        // Dragging row 0 down past two rows gives swaps 0↔1 and then 1↔2.
        Collections.swap(mItemList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        saveOrder();
        return true;
    }

    /**
     * Weights follow list order: after any change the first row has weight 0, the second 1, and so
     * on. The whole MenuList is stored on every move, not once at the drop.
     */
    private void saveOrder() {
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).mWeight = i;
        }
        mMenuList.setMenuList(mItemList);
        ApplicationManager.setMenuList(mMenuList);
    }
}
