/*
 * Shows an item's related-content sections as a vertical list nested inside one sheet row. Each
 * bind drops the sections that have no entries, builds a fresh RelatedContentSheetAdapter for the
 * rest, and routes that adapter's clicks through mItemListener to the navigation manager.
 */
package com.dramebex.tv.ui.adapter.sheet;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.ArrayList;
import java.util.List;

public class SheetContentViewHolder<T extends Item> extends ViewHolderItem<T>{

    private NavigationManager mNavigationManager;

    private RecyclerView recyclerView;

  public SheetContentViewHolder(View itemView, NavigationManager navigationManager) {
    super(itemView);

    mNavigationManager = navigationManager;

    recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

  }

  @Override
  public void bindItem(T item) {

    super.bindItem(item);

    if (item.mRelatedContent != null){

        // Filtering into a new list leaves the item's own section list untouched; for example,
        // sections with 5 entries, 0 entries and a null list leave only the first.
        List<RelatedContent> relatedContentList = new ArrayList<>();

        for (RelatedContent relatedContent: item.mRelatedContent){
            if (relatedContent.mItemList != null && relatedContent.mItemList.size() > 0){
                relatedContentList.add(relatedContent);
            }
        }

        // A new adapter on each bind means a recycled holder never keeps showing an earlier item's
        // sections.
        RelatedContentSheetAdapter relatedContentAdapter = new RelatedContentSheetAdapter(
                relatedContentList,
                mItemListener);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(relatedContentAdapter);

    } else {
        // Without related content the previous item's sections are dropped.
        recyclerView.setAdapter(null);
    }
  }

    /**
     * Although it is declared after the methods, it is initialised with the instance before the
     * constructor body runs, so it is ready by the first bind.
     */
    ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            mNavigationManager.changePresentation(item);
        }
    };

}
