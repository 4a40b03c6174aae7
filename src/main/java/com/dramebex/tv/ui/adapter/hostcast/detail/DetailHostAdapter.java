/*
 * Drives a two-row detail screen for one Item. The view type equals the position, so row 0 becomes
 * a header holder and row 1 a SheetContentViewHolder, and both are bound to the same Item. The
 * navigation manager is handed to both holders. Two click listeners are kept as fields: one
 * presents the clicked item directly, and the other opens a DetailHostCastFragment for it.
 */
package com.dramebex.tv.ui.adapter.hostcast.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.ui.adapter.sheet.SheetContentViewHolder;
import com.dramebex.tv.ui.fragment.DetailHostCastFragment;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class DetailHostAdapter extends RecyclerView.Adapter<ViewHolderItem<Item>> {

    private Item mData;
    private NavigationManager mNavigationManager;

    public DetailHostAdapter(Item item, NavigationManager navigationManager) {

        mData = item;
        mNavigationManager = navigationManager;
    }

    @Override
    public ViewHolderItem<Item> onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHolderItem<Item> viewHolderItem = null;
        View view;

        // Only types 0 and 1 occur because getItemCount is fixed at 2 and getItemViewType returns
        // the position; any other type would leave the holder null.
        switch (viewType) {
            case 0: {
                view = inflater.inflate(R.layout.item_content_header, parent, false);
                viewHolderItem = new HeaderHostAdapterViewHolder(view, mNavigationManager);
                break;
            }
            case 1: {
                view = inflater.inflate(R.layout.item_recycler, parent, false);
                viewHolderItem = new SheetContentViewHolder<>(view, mNavigationManager);
                break;
            }
        }

        return viewHolderItem;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<Item> holder, int position) {

        // The position is ignored here, so each of the two rows receives the same whole Item.
        holder.bindItem(mData);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Presents the clicked item itself, whereas mHostListener first wraps it in
     * DetailHostCastFragment.newInstance.
     */
    ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            mNavigationManager.changePresentation(item);
        }
    };

    ItemListener<Item> mHostListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            mNavigationManager.changePresentation(DetailHostCastFragment.newInstance(item), true);
        }
    };
}
