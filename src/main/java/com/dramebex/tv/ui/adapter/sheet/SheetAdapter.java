/*
 * Lays out a content sheet as a fixed stack of rows that are all bound to the same item. The rows
 * are a header, a filter action, and then either a seasons carousel plus a related-content list
 * for a SeriesDetail, or only a related-content list for any other Item. Because getItemViewType
 * returns the position, the row index alone picks the holder in onCreateViewHolder, and
 * getItemCount decides how many of those rows exist. Clicks from the seasons carousel go through
 * the shared NavigationManager.
 */
package com.dramebex.tv.ui.adapter.sheet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SheetAdapter<T extends Item> extends RecyclerView.Adapter<ViewHolderItem<T>> {

    private NavigationManager mNavigationManager;

    /**
     * The constructor rejects null, while replaceData assigns whatever it is given.
     */
    private T mItem;

    /**
     * Forwards item clicks from the seasons carousel to the navigation manager, which switches the
     * presentation to the clicked item.
     */
    private ItemListener<Item> itemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(Item item) {
            mNavigationManager.changePresentation(item);
        }
    };

    public SheetAdapter(T item, NavigationManager navigationManager) {
        if (item == null) {
            throw new NullPointerException("T is required");
        }
        mItem = item;
        mNavigationManager = navigationManager;
    }


    @Override
    public ViewHolderItem<T> onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolderItem<T> viewHolderItem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        // Positions map directly to row kinds: 0 header, 1 filter, 2 seasons or content depending
        // on the item, and 3 content, which is reached only for a SeriesDetail because other items
        // have three rows.
        switch (viewType) {

            case 0:
                view = inflater.inflate(R.layout.item_content_header, parent, false);
                viewHolderItem = new SheetHeaderViewHolder(view, mNavigationManager);
                break;

            case 1:
                view = inflater.inflate(R.layout.item_action_filter, parent, false);
                viewHolderItem = new SheetFilterViewHolder(view, mNavigationManager);
                break;

            case 2:
                if (mItem instanceof SeriesDetail) {
                    view = inflater.inflate(R.layout.item_section_carousel, parent, false);
                    viewHolderItem = new SheetSeasonsViewHolder(view, itemListener);
                } else if (mItem instanceof Item) {
                    view = inflater.inflate(R.layout.item_recycler, parent, false);
                    viewHolderItem = new SheetContentViewHolder(view, mNavigationManager);
                }
                break;

            case 3:
                view = inflater.inflate(R.layout.item_recycler, parent, false);
                viewHolderItem = new SheetContentViewHolder(view, mNavigationManager);
                break;
        }

        return viewHolderItem;

    }

    // Each row position is its own section type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<T> holder, int innerPos) {
        holder.bindItem(mItem);
    }

    @Override
    public int getItemCount() {

        int itemCount = 0;

        if (mItem instanceof SeriesDetail) {

            SeriesDetail seriesDetail = ((SeriesDetail) mItem);
            // Header, filter, seasons and related content occupy positions 0 to 3.
            itemCount = 4;

        } else if (mItem instanceof Item) {
            // Header, filter and related content occupy positions 0 to 2, so position 2 becomes
            // the content list.
            itemCount = 3;
        }

        return itemCount;

    }

    /**
     * Rebinds every row to the new item; the row count moves between three and four if the new
     * item is of a different kind.
     */
    public void replaceData(T item) {
        mItem = item;
        notifyDataSetChanged();
    }

}
