/*
 * Shows sections of related content in a RecyclerView, rendering each section with a holder chosen
 * from its mType. getItemViewType returns that type, and onCreateViewHolder maps it through
 * ContentType.fromInt to a horizontal carousel holder or a vertical list holder. Both kinds of
 * holder share the one item listener. The search flag swaps only the vertical layout. replaceData
 * swaps in a new list and addItems appends to the current one, and each is followed by a full
 * refresh.
 */
package com.dramebex.tv.ui.adapter.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.ContentType;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.ui.adapter.content.carousel.HorizontalCarouselViewHolder;
import com.dramebex.tv.ui.adapter.content.vertical.VerticalListViewHolder;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

public class RelatedContentAdapter extends RecyclerView.Adapter<ViewHolderItem<RelatedContent>> {

    private List<RelatedContent> mItemList;

    private ItemListener mItemListener;

    private boolean mIsSearchView;

    public RelatedContentAdapter(List<RelatedContent> itemList, ItemListener itemListener) {
        this(itemList, itemListener, false);
    }

    public RelatedContentAdapter(List<RelatedContent> itemList, ItemListener itemListener, boolean isSearchView) {
        mItemList = itemList;
        mItemListener = itemListener;
        mIsSearchView = isSearchView;
    }

    @Override
    public ViewHolderItem<RelatedContent> onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolderItem<RelatedContent> viewHolderItem = null;
        // This is the default layout. Only the VERTICAL_LIST branch reads it, and that branch
        // switches it to item_search in search mode.
        int resource = R.layout.item_section_carousel;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ContentType contentType = ContentType.fromInt(viewType);
        switch (contentType) {

            case HORIZONTAL_CAROUSEL:
                View viewHorizontal = inflater.inflate(R.layout.item_section_carousel, parent, false);
                // Carousels built here get no header listener, so their titles do not react to
                // taps.
                viewHolderItem = new HorizontalCarouselViewHolder(viewHorizontal, mItemListener, null);
                break;

            case VERTICAL_LIST:
                if (mIsSearchView) {
                    resource = R.layout.item_search;
                }
                View viewVertical = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
                viewHolderItem = new VerticalListViewHolder(viewVertical, mItemListener);
                break;
        }
        return viewHolderItem;
    }

    @Override
    public int getItemViewType(int position) {
        // The section's own mType drives the view type. For example, a section whose mType maps to
        // VERTICAL_LIST is given a VerticalListViewHolder.
        return mItemList != null ? mItemList.get(position).mType : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<RelatedContent> holder, int position) {
        holder.bindItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    public void replaceData(List<RelatedContent> data) {
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // next refresh.
        this.mItemList = data;
        notifyDataSetChanged();
    }

    public void addItems(List<RelatedContent> newItems){
        // Appends into the list the adapter holds, which is the very list the caller passed in.
        this.mItemList.addAll(newItems);
        notifyDataSetChanged();
    }
}
