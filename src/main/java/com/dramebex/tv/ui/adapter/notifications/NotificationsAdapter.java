package com.dramebex.tv.ui.adapter.notifications;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.surpriseme.SurpriseMe;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of SurpriseMe entries shown as switches, where mStatus 1 means selected and 0 means
 * not selected.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<ViewHolderItem<SurpriseMe>> {

    private List<SurpriseMe> mItemList;

    /**
     * Every holder this adapter creates shares this listener, so any switch toggle is copied back
     * into the matching list entry.
     */
    private ItemListener<SurpriseMe> mItemListener = new ItemListener<SurpriseMe>() {
        @Override
        public void onItemClick(@NonNull SurpriseMe item) {
            updateSurprisemeItemState(item);
        }
    };

    /**
     * This method construct a NotificationsAdapter
     * @param itemList
     */
    public NotificationsAdapter(List<SurpriseMe> itemList) {
        this.mItemList = itemList;
    }

    /**
     * This method gets the view for the view holder depending on the view type.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to an
     *               adapter position.
     * @param viewType The view type of the new View.

     * @return A new instance of NotificationsAdapterViewHolder with the inflated view of notification item.
     */
    @Override
    public ViewHolderItem<SurpriseMe> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_notification, parent, false);
        return new NotificationsAdapterViewHolder(view, mItemListener);
    }

    /**
     * This method update the status of the surprise me item in the current itemList
     * @param item
     */
    private void updateSurprisemeItemState(SurpriseMe item) {
        // Matching uses SurpriseMe equality, so with duplicates only the first equal entry is
        // updated; nothing happens on an empty or null list.
        if(getItemCount() != 0 && mItemList.contains(item)) {
            SurpriseMe surprisemeItem = mItemList.get(mItemList.indexOf(item));
            if (surprisemeItem != null) {
                surprisemeItem.mStatus = item.mStatus;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<SurpriseMe> holder, int position) {
        holder.bindItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps the other methods from iterating a null list.
        return mItemList != null ? mItemList.size() : 0;
    }

    /**
     * Replaces the list reference and redraws every row; the caller's list is not copied.
     */
    public void replaceData(List<SurpriseMe> data) {
        this.mItemList = data;
        notifyDataSetChanged();
    }

    public List<SurpriseMe> getItemList() {
        return this.mItemList;
    }

    /**
     * Sets every entry to 1 when selected and 0 otherwise, then redraws so the switches show the
     * new state.
     */
    public void selectAll(boolean selected) {
        if(getItemCount() != 0) {
            List<SurpriseMe> updatedList = new ArrayList<>();
            int status = 0;
            if(selected)
                status = 1;
            for(SurpriseMe item : this.mItemList) {
                item.mStatus = status;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the entries whose mStatus is 1, an empty list if none match, and null when the list
     * is null or empty.
     */
    public ArrayList<SurpriseMe> getItemsToSuscribe() {
        if(getItemCount() != 0) {
            ArrayList<SurpriseMe> suscribefList = new ArrayList<>();
            for (SurpriseMe item : this.mItemList) {
                if (item.mStatus == 1)
                    suscribefList.add(item);
            }

            return suscribefList;
        }

        return null;
    }

    /**
     * Returns the entries whose mStatus is 0; like the subscribe list it gives null, not an empty
     * list, when there are no items.
     */
    public ArrayList<SurpriseMe> getItemsToUnsuscribe() {
        if(getItemCount() != 0) {
            ArrayList<SurpriseMe> unsuscribefList = new ArrayList<>();
            for (SurpriseMe item : this.mItemList) {
                if (item.mStatus == 0)
                    unsuscribefList.add(item);
            }

            return unsuscribefList;
        }

        return null;
    }



}
