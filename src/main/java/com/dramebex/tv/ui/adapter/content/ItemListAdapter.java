package com.dramebex.tv.ui.adapter.content;

import android.support.v7.widget.RecyclerView;

import com.dramebex.tv.domain.entities.content.Item;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

/**
 * A list of items, one holder each; subclasses pick the row's layout and holder. A null list
 * counts as empty.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<ViewHolderItem<Item>> {

    private List<Item> mItemList;
    /**
     * Protected so that subclasses can hand it to their holders.
     */
    protected ItemListener mItemListener;

    public ItemListAdapter(List<Item> itemList, ItemListener itemListener) {
        this.mItemList = itemList;
        this.mItemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<Item> holder, int position) {
        // Only called for positions below getItemCount, so never while the list is null.
        holder.bindItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    /**
     * Keeps the caller's list without copying it and redraws every row; null shows no rows.
     */
    public void replaceData(List<Item> data) {
        this.mItemList = data;
        // Every row is rebound; no change animations are run.
        notifyDataSetChanged();
    }
}
