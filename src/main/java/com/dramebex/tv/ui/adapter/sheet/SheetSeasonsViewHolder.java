/*
 * Shows a series' first-season episodes as a horizontal carousel under a red title, and passes
 * episode clicks to the listener given at construction.
 */
package com.dramebex.tv.ui.adapter.sheet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.series.Season;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.ui.adapter.content.carousel.HorizontalCarouselItemAdapter;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SheetSeasonsViewHolder<T extends Item> extends ViewHolderItem<T>{

    private ItemListener mItemListener;

    private TextView txtTitle;
    private RecyclerView recyclerView;

  public SheetSeasonsViewHolder(View itemView, ItemListener itemListener) {
    super(itemView);
      
      mItemListener = itemListener;

      txtTitle = (TextView) itemView.findViewById(R.id.txt_title_carousel);
      recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

  }

  @Override
  public void bindItem(T item) {

    super.bindItem(item);

    // SheetAdapter creates this holder only when its item is a SeriesDetail, so the cast holds for
    // rows it builds.
    SeriesDetail seriesDetail = ((SeriesDetail) item);
    // Without seasons the previous bind's contents are left in place.
    if (seriesDetail == null || seriesDetail.mSeasonList == null || seriesDetail.mSeasonList.isEmpty()) {
      return;
    }

      // The title view is looked up optionally; when the layout lacks it, only the carousel is
      // filled.
      if (txtTitle != null){

          txtTitle.setText(getContext().getResources().getString(R.string.label_episodios));
          txtTitle.setTextColor(getContext().getResources().getColor(R.color.lf_color_red));

      }

    // Only the episodes of the first season are shown here
    Season season = seriesDetail.mSeasonList.get(0);

    // A fresh adapter on each bind replaces whatever the recycled holder showed before.
    HorizontalCarouselItemAdapter sectionAdapter = new HorizontalCarouselItemAdapter(season.mEpisodeList, mItemListener);

    recyclerView.setHasFixedSize(true);
    // Horizontal, unreversed layout; setHasFixedSize tells the RecyclerView that changes to its
    // items do not change its own size.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(sectionAdapter);
  }

}
