/*
 * Lays out a series detail screen as a fixed list of four sections: header, seasons filter, a
 * carousel of first-season episodes, and related content. All four are built from the same
 * SeriesDetail. Each position is bound with the whole SeriesDetail, and each view holder reads
 * only the part it needs. Taps on episodes or related items go through one listener that asks
 * NavigationManager to present the item. The filter row's listener opens SeasonsFragment for the
 * series. replaceData swaps the detail and rebinds all four sections.
 */
package com.dramebex.tv.ui.adapter.series;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.domain.entities.series.Season;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.ui.adapter.content.carousel.HorizontalCarouselItemAdapter;
import com.dramebex.tv.ui.adapter.section.SectionAdapter;
import com.dramebex.tv.ui.fragment.SeasonsFragment;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<ViewHolderItem<SeriesDetail>> {
    /**
     * These constants serve as view types and also as fixed positions, so their order is the order
     * of the sections on screen.
     */
    private static final int HEADER = 0;
    private static final int FILTER = 1;
    private static final int SEASONS = 2;
    private static final int RELATED_CONTENT = 3;

    private NavigationManager mNavigationManager;
    private SeriesDetail mItemData;

    /**
     * The episode carousel and the related sections share this listener, so any tapped item is
     * presented the same way.
     */
    private ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            mNavigationManager.changePresentation(item);
        }
    };

    private ItemListener<SeriesDetail> mItemListenerSeasons = new ItemListener<SeriesDetail>() {
        @Override
        public void onItemClick(@NonNull SeriesDetail item) {
            // SeasonsFragment is pushed only when the series has a season list; otherwise the tap
            // is ignored.
            if(item != null && item.mSeasonList != null){
                mNavigationManager.changePresentation(SeasonsFragment.newInstance(item), true);
            }
        }
    };

    public SeriesAdapter(SeriesDetail itemData, NavigationManager navigationManager) {
        this.mItemData = itemData;
        this.mNavigationManager = navigationManager;
    }

    @Override
    public ViewHolderItem<SeriesDetail> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolderItem<SeriesDetail> viewHolderItem = null;
        View view = null;

        // getItemViewType returns positions 0 to 3 and getItemCount is 4, so every view type
        // arriving here matches one case. A new section needs a new case here; without one, a null
        // holder would be returned.
        switch (viewType){
            case HEADER:
                view = inflater.inflate(R.layout.item_content_header, parent, false);
                viewHolderItem = new SeriesHeaderViewHolder(view,mNavigationManager);
                break;
            case FILTER:
                view = inflater.inflate(R.layout.item_action_filter, parent, false);
                viewHolderItem = new SeriesFilterViewHolder(view, mItemListenerSeasons);
                break;
            case SEASONS:
                view = inflater.inflate(R.layout.item_section_carousel, parent, false);
                viewHolderItem = new SeasonsViewHolder(view,mItemListener);
                break;
            case RELATED_CONTENT:
                view = inflater.inflate(R.layout.item_section_carousel_related_content, parent, false);
                viewHolderItem = new RelatedSeriesViewHolder(view,mItemListener);
                break;
        }
        return viewHolderItem;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<SeriesDetail> holder, int position) {
        // Every holder gets the full detail, and its own bindItem decides which part to show.
        holder.bindItem(mItemData);
    }

    // Each position is its own section, so the position doubles as the view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The section count is fixed and does not depend on the data, so a series without seasons
        // or related content still gets those rows, bound in their empty state.
        return 4;
    }

    /**
     * All rows are rebound because every section reads mItemData.
     */
    public void replaceData(SeriesDetail data){
        this.mItemData = data;
        notifyDataSetChanged();
    }

    /**
     * Shows only the episodes of the first season, as a horizontal carousel whose title comes from
     * a string resource.
     */
    public class SeasonsViewHolder extends ViewHolderItem<SeriesDetail> {

        private RecyclerView recyclerView;
        private ItemListener mItemListener;
        private TextView txtTitle;

        public SeasonsViewHolder(View itemView, ItemListener itemListener) {
            super(itemView);
            this.mItemListener = itemListener;
            txtTitle = (TextView)itemView.findViewById(R.id.txt_title_carousel);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        }

        @Override
        public void bindItem(SeriesDetail item) {
            super.bindItem(item);

            if (item.mSeasonList != null && !item.mSeasonList.isEmpty()) {

                txtTitle.setText(getContext().getResources().getString(R.string.label_episodios));
                // Only index 0 is used; the other seasons are reached through the filter row,
                // which opens SeasonsFragment.
                Season season = item.mSeasonList.get(0);
                HorizontalCarouselItemAdapter sectionAdapter =
                        new HorizontalCarouselItemAdapter(season.mEpisodeList, mItemListener);
                // A new adapter and layout manager are created on every bind, replacing whatever
                // the recycled holder showed before.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(sectionAdapter);
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.lf_color_red));
            } else {
                // Without seasons the previous series' title and episodes are cleared.
                txtTitle.setText("");
                recyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Lists the series' related content as vertical sections, one per RelatedContent group that
     * has items.
     */
    public class RelatedSeriesViewHolder extends ViewHolderItem<SeriesDetail> {

        private RecyclerView recyclerView;
        private ItemListener mItemListener;

        public RelatedSeriesViewHolder(View itemView, ItemListener itemListener) {
            super(itemView);
            this.mItemListener = itemListener;
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        }

        @Override
        public void bindItem(SeriesDetail item) {
            super.bindItem(item);

            if (item.mRelatedContent != null) {

                // Groups with a null or empty item list are skipped; for example, three groups of
                // which one is empty give two sections.
                List<RelatedContent> relatedContentList = new ArrayList<>();
                for (RelatedContent relatedContent:item.mRelatedContent) {
                    if (relatedContent.mItemList != null && relatedContent.mItemList.size()>0)
                        relatedContentList.add(relatedContent);
                }

                SectionAdapter sectionAdapter =
                        new SectionAdapter(relatedContentList, mItemListener, null);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(sectionAdapter);
            } else {
                // Without related content the previous series' sections are dropped.
                recyclerView.setAdapter(null);
            }
        }
    }
}
