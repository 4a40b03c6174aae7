/*
 * Adapts a list of reminder items into swipeable rows built by MyRemindersViewHolder. A tap on a
 * row's delete view calls mItemListenerDelete, which finds the item's position and calls
 * onItemDismiss. onItemDismiss reports the item to the swiped listener, removes it from the list
 * and animates the removal. The adapter keeps and mutates the list it is given rather than a copy,
 * so the caller's list shrinks too.
 */
package com.dramebex.tv.ui.adapter.myreminders;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

/**
 * RecyclerSwipeAdapter from the swipe library finds each row's SwipeLayout through
 * getSwipeLayoutResourceId.
 */
public class MyRemindersAdapter extends RecyclerSwipeAdapter<ViewHolderItem<Item>> {

    private List<Item> mItemList;
    private ItemListener<Item> mItemListenerDelete = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            // indexOf uses Item equality; an item no longer in the list (-1), e.g. after a second
            // tap during the removal, is not dismissed again.
            int position = MyRemindersAdapter.this.mItemList.indexOf(item);
            if (position >= 0) onItemDismiss(position);
        }
    };
    private ItemListener mItemListener;
    private ItemListener mItemSwiped;

    public MyRemindersAdapter(List<Item> itemList, ItemListener itemListener, ItemListener itemSwiped) {
        this.mItemList = itemList;
        this.mItemListener = itemListener;
        this.mItemSwiped = itemSwiped;
    }



    @Override
    public ViewHolderItem<Item> onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_reminders, parent, false);
        return new MyRemindersViewHolder(view, mItemListener, mItemListenerDelete);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<Item> holder, int position) {
        holder.bindItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return (mItemList != null) ? mItemList.size() : 0;
    }


    /**
     * The whole list is swapped and every row is rebound, so no item animations run.
     */
    public void replaceData(List<Item> data) {
        this.mItemList = data;
        notifyDataSetChanged();
    }


    /**
     * Expects 0 <= position < size; an out-of-range position throws from get.
     */
    public void onItemDismiss(int position) {
        // The listener must run before remove, because afterwards get(position) would return the
        // next item, or throw for the last one.
        mItemSwiped.onItemClick(mItemList.get(position));
        mItemList.remove(position);
        // notifyItemRemoved animates only this row, and rows below shift up by one.
        notifyItemRemoved(position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row returns the same id, which matches the SwipeLayout that MyRemindersViewHolder
        // looks up.
        return R.id.swipe;
    }
}
