package com.dramebex.tv.ui.adapter.content.vertical;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

/**
 * Rows of a vertical list of items; a null list counts as empty.
 */
public class VerticalListItemAdapter extends RecyclerView.Adapter<ViewHolderItem<Item>> {

    private List<Item> mItemList;
    private ItemListener mItemListener;

    public VerticalListItemAdapter(List<Item> itemList, ItemListener itemListener) {
        this.mItemList = itemList;
        this.mItemListener = itemListener;
    }

    @Override
    public ViewHolderItem<Item> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_list_item, parent, false);
        return new VerticalListItemViewHolder(view, mItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<Item> holder, int position) {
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
        notifyDataSetChanged();
    }
}
