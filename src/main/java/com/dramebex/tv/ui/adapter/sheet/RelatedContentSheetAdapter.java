/*
 * Renders a list of related-content sections as rows of a RecyclerView, choosing each row's holder
 * from the section's own type code. getItemViewType reports the section's mType, and
 * onCreateViewHolder turns that code back into a ContentType to pick a carousel or vertical-list
 * holder. onBindViewHolder hands each section to its holder and marks the first carousel's title
 * red. Every holder shares the one ItemListener given to the constructor, and replaceData swaps
 * the list and redraws every row.
 */
package com.dramebex.tv.ui.adapter.sheet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.ContentType;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.ui.adapter.content.carousel.HorizontalCarouselViewHolder;
import com.dramebex.tv.ui.adapter.sheet.vertical.VerticalListSheetViewHolder;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

public class RelatedContentSheetAdapter extends RecyclerView.Adapter<ViewHolderItem<RelatedContent>> {

  /**
   * May be null; getItemCount then reports zero rows, so no position is ever requested from it.
   */
  private List<RelatedContent> mItemList;
  private ItemListener mItemListener;

  public RelatedContentSheetAdapter(List<RelatedContent> itemList, ItemListener itemListener){

    mItemList = itemList;
    mItemListener = itemListener;

  }

  @Override
  public ViewHolderItem<RelatedContent> onCreateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ViewHolderItem<RelatedContent> viewHolderItem = null;
    View view;


    // VERTICAL_LIST gets a vertical list; HORIZONTAL_CAROUSEL and any other type are shown as a
    // horizontal carousel.
    ContentType contentType = ContentType.fromInt(viewType);

    switch (contentType){

      default:
      case HORIZONTAL_CAROUSEL:

        view = inflater.inflate(R.layout.item_section_carousel, parent, false);

        viewHolderItem = new HorizontalCarouselViewHolder(
                view,
                mItemListener,
                null);

        break;

      case VERTICAL_LIST:

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_carousel, parent, false);

        viewHolderItem = new VerticalListSheetViewHolder(view, mItemListener);

        break;

    }

    return viewHolderItem;

  }

  @Override
  public int getItemViewType(int innerPos) {

    // The view type is the section's mType code, which onCreateViewHolder decodes with
    // ContentType.fromInt; with a null list the base adapter's type is used, though no rows exist
    // then.
    return mItemList != null?  mItemList.get(innerPos).mType : super.getItemViewType(innerPos);

  }

  @Override
  public void onBindViewHolder(ViewHolderItem<RelatedContent> holder, int innerPos) {

    holder.bindItem(mItemList.get(innerPos));

    // The first carousel gets a red title unless it is the "imperdibles" section
    if (holder instanceof HorizontalCarouselViewHolder && innerPos == 0 && !mItemList.get(innerPos).mHeader.mName
            .equalsIgnoreCase(holder.getContext().getString(R.string.label_imperdibles))) {

      ((HorizontalCarouselViewHolder) holder).paintRedTitle(true);

    }
  }

  @Override
  public int getItemCount() {
    return mItemList != null ? mItemList.size() : 0;
  }

  /**
   * Stores the given list reference as it is and redraws all rows; passing null empties the
   * adapter.
   */
  public void replaceData(List<RelatedContent> relatedContentList) {
    mItemList = relatedContentList;
    notifyDataSetChanged();
  }
}
