/*
 * Shows a vertical list of content sections, one row per RelatedContent, and uses each row's mType
 * as its view type. The view type chooses a pager row for promoted content or a horizontal
 * carousel for everything else. Item clicks go to the item listener, and carousel header clicks go
 * to the header listener. After binding, each carousel row gets a red or plain title depending on
 * its position and its header name.
 */
package com.dramebex.tv.ui.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.ContentType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.ui.adapter.content.carousel.HorizontalCarouselViewHolder;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<ViewHolderItem<RelatedContent>> {

    private List<RelatedContent> mItemList;
    private ItemListener mItemListener;
    private ItemListener<Item>mHeaderListener;
    private boolean enableRed = true;

    public SectionAdapter(List<RelatedContent> itemList, ItemListener itemListener, ItemListener<Item> headerListener) {
        this.mItemList = itemList;
        mItemListener = itemListener;
        mHeaderListener = headerListener;
    }

    @Override
    public ViewHolderItem<RelatedContent> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        ViewHolderItem<RelatedContent> viewHolderItem = null;
        // Promoted content gets a pager; carousels and any other type are shown as a carousel.
        ContentType contentType = ContentType.fromInt(viewType);

        switch (contentType){
            case PROMOTED_CONTENT:
                view = inflater.inflate(R.layout.item_section_promoted_content_new, parent, false);
                viewHolderItem = new SectionPromotedContentViewHolder(view, mItemListener);
                break;
            case HORIZONTAL_CAROUSEL:
            default:
                view = inflater.inflate(R.layout.item_section_carousel_new, parent, false);
                viewHolderItem = new HorizontalCarouselViewHolder(view, mItemListener, mHeaderListener);
                break;
        }

        return viewHolderItem;
    }

    @Override
    public int getItemViewType(int position) {
        if(mItemList != null) {
            // The raw mType is returned unchanged and converted by ContentType.fromInt in
            // onCreateViewHolder; any result other than PROMOTED_CONTENT takes the carousel
            // branch.
            return mItemList.get(position).mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<RelatedContent> holder, int position) {
        holder.bindItem(mItemList.get(position));
        // A carousel at position 0 gets a plain title and clears enableRed. A carousel at position
        // 1 is red only while enableRed is still true, meaning no carousel has been bound at
        // position 0 since this adapter was created; for example, a promoted pager at row 0
        // followed by a carousel at row 1 gives row 1 a red title. Every other carousel is red
        // only when its header name matches the return_to_watching string, ignoring case and
        // surrounding spaces.
        if(position == 0 && holder instanceof HorizontalCarouselViewHolder) {
            ( (HorizontalCarouselViewHolder)holder).paintRedTitle(false);
            enableRed = false;
        } else if (position == 1 && holder instanceof HorizontalCarouselViewHolder && enableRed) {
            ( (HorizontalCarouselViewHolder)holder).paintRedTitle(true);
        } else if (holder instanceof HorizontalCarouselViewHolder) {
            boolean setRedTitle = false;
            if(mItemList.get(position).mHeader != null && mItemList.get(position).mHeader.mName != null ) {
                setRedTitle = mItemList.get(position).mHeader.mName.trim().equalsIgnoreCase(holder.getContext().getString(R.string.return_to_watching).trim());
            }
            ((HorizontalCarouselViewHolder) holder).paintRedTitle(setRedTitle);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    public void replaceData(List<RelatedContent> data) {
        // Replacing the list leaves enableRed as it is, so the position 1 rule keeps whatever
        // state earlier binds left.
        this.mItemList = data;
        notifyDataSetChanged();
    }
}
