/*
 * Shows one NewsDetail as a fixed list of four rows: a content header, a filter link, a quick-news
 * group and related news. Each row gets the same NewsDetail and reads only the part it needs. The
 * row type is the position, so each position has its own layout and holder class. Taps on nested
 * items go to mItemListener, which hands the item to NavigationManager.changePresentation. A tap
 * on the filter row opens a NewsFilterFragment for the program id. The nested lists are built by
 * inner adapters that are created again on every bind.
 */
package com.dramebex.tv.ui.adapter.news;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.dramebex.tv.ui.adapter.section.SectionAdapter;
import com.dramebex.tv.ui.fragment.NewsFilterFragment;
import com.dramebex.tv.utils.ImageLoader;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<ViewHolderItem<NewsDetail>> {


    /**
     * These values must match the positions 0 to 3, because getItemViewType returns the position
     * itself.
     */
    private static final int HEADER = 0;
    private static final int FILTER = 1;
    private static final int QUICK_NEWS = 2;
    private static final int RELATED_NEWS = 3;

    /**
     * All four rows bind this one object; replaceData swaps it out.
     */
    private NewsDetail mItemData;
    private NavigationManager mNavigationManager;
    /**
     * Shared by the quick-news and related-news rows, so a tap on any nested item opens that item.
     */
    private ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            mNavigationManager.changePresentation(item);
        }
    };
    /**
     * Receives the program id from NewsFilterViewHoder and opens a filter screen for it.
     */
    private ItemListener<String> mItemListenerFilter = new ItemListener<String>() {
        @Override
        public void onItemClick(@NonNull String programId) {
            mNavigationManager.changePresentation(NewsFilterFragment.newInstance(programId), true);
        }
    };

    public NewsAdapter(NewsDetail data, NavigationManager navigationManager) {
        mItemData = data;
        mNavigationManager = navigationManager;
    }


    /**
     * Because viewType equals the position, each of the four rows inflates its own layout here.
     */
    @Override
    public ViewHolderItem<NewsDetail> onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderItem<NewsDetail> viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HEADER:
                View headerView = inflater.inflate(R.layout.item_content_header, parent, false);
                viewHolder = new NewsHeaderViewHolder(headerView, mNavigationManager);
                break;
            case FILTER:
                View filterView = inflater.inflate(R.layout.item_action_filter, parent, false);
                viewHolder = new NewsFilterViewHoder(filterView, mItemListenerFilter);
                break;
            case QUICK_NEWS:
                View quickNewsView = inflater.inflate(R.layout.item_section_carousel, parent, false);
                viewHolder = new QuickNewsAdapterViewHolder(quickNewsView, mItemListener);
                break;
            case RELATED_NEWS:
                View relatedNewsView = inflater.inflate(R.layout.item_section_carousel_related_content, parent, false);
                viewHolder = new RelatedNewsAdapterViewHolder(relatedNewsView, mItemListener);
                break;
            default:
                break;
        }
        // A viewType outside 0 to 3 falls to default and returns null.
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every row its own type means RecyclerView never hands the holder of one row to
        // another row.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<NewsDetail> holder, int position) {
        // Every holder gets the whole NewsDetail, not a slice of it.
        holder.bindItem(mItemData);
    }

    @Override
    public int getItemCount() {
        // The count stays at four whatever the data holds; empty sections are handled by the
        // holders, and the filter row hides itself when there is no program id.
        return 4;
    }


    public void replaceData(NewsDetail data) {
        this.mItemData = data;
        // All four rows rebind, and their nested adapters are rebuilt.
        notifyDataSetChanged();
    }


    /**
     * Shows the title and items of the first quick-news group as a vertical list on a white
     * background.
     */
    public class QuickNewsAdapterViewHolder extends ViewHolderItem<NewsDetail> {

        private TextView txtTitle;
        private RecyclerView recyclerView;
        private ItemListener mItemListener;

        public QuickNewsAdapterViewHolder(View itemView,
                                          ItemListener itemListener) {
            super(itemView);
            // The item's own padding is removed, and this margin is applied instead: left and
            // right on the title, and left, right and bottom on the list, so the white background
            // reaches the edges.
            int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            itemView.setPadding(0, 0, 0, 0);
            mItemListener = itemListener;
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title_carousel);
            txtTitle.setPadding(padding, 0, padding, 0);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            recyclerView.setPadding(padding, 0, padding, padding);
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lf_color_white));
            txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.lf_color_red));
        }

        @Override
        public void bindItem(NewsDetail item) {
            super.bindItem(item);
            // With a null or empty list nothing is set, and the views keep whatever they showed
            // before.
            if (item.mQuickNewsList != null && !item.mQuickNewsList.isEmpty()) {
                // Only the first group is shown.
                RelatedContent relatedContent = item.mQuickNewsList.get(0);
                // With no header the title keeps its previous text.
                if (relatedContent.mHeader != null)
                    txtTitle.setText(relatedContent.mHeader.mName);
                // A new layout manager and adapter are created on each bind rather than updated in
                // place.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                SectionVerticalAdapter sectionAdapterCarouselItem = new SectionVerticalAdapter(relatedContent.mItemList, mItemListener);
                recyclerView.setAdapter(sectionAdapterCarouselItem);
            }

        }
    }


    /**
     * One row of the nested quick-news list: thumbnail, title, program and an optional broadcast
     * line; a tap on the row reports its item.
     */
    public class SectionVerticalAdapterCarouselViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

        private ImageView mImage;
        private TextView mDescription;
        private TextView mName;
        private TextView mEmissionDescription;
        private ItemListener mItemListener;

        public SectionVerticalAdapterCarouselViewHolder(View itemView, ItemListener itemListener) {
            super(itemView);
            this.mItemListener = itemListener;
            mImage = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            mEmissionDescription = (TextView) itemView.findViewById(R.id.txt_emission_description);
            mName = (TextView) itemView.findViewById(R.id.txt_program_name);
            mDescription = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindItem(Item item) {
            super.bindItem(item);
            ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mImage);

            // The line is cleared and hidden when it has no text, and shown again otherwise,
            // because holders are reused between items that differ.
            if (item.mEmissionDescription == null || item.mEmissionDescription.isEmpty()) {
                mEmissionDescription.setText("");
                mEmissionDescription.setVisibility(View.GONE);
            } else {
                mEmissionDescription.setVisibility(View.VISIBLE);
                mEmissionDescription.setText(item.mEmissionDescription);
            }
            mDescription.setText(item.mTitle);
            // mProgram is shown as given, so a null value leaves the view empty.
            mName.setText(item.mProgram);
        }


        @Override
        public void onClick(View v) {
            mItemListener.onItemClick(getItem());
        }
    }


    /**
     * Lists the items of one quick-news group using SectionVerticalAdapterCarouselViewHolder.
     */
    public class SectionVerticalAdapter extends RecyclerView.Adapter<ViewHolderItem<Item>> {

        private List<Item> mItemList;
        private ItemListener mItemListener;

        public SectionVerticalAdapter(List<Item> itemList, ItemListener itemListener) {
            this.mItemList = itemList;
            this.mItemListener = itemListener;
        }


        @Override
        public ViewHolderItem<Item> onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_list, parent, false);
            return new SectionVerticalAdapterCarouselViewHolder(view, mItemListener);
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
         * The new list is taken only when a list is already held; if the current one is null, the
         * call changes nothing.
         */
        public void replaceData(List<Item> data) {
            if (mItemList != null) {
                this.mItemList = data;
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows the related-news sections in a vertical list built by SectionAdapter.
     */
    public class RelatedNewsAdapterViewHolder extends ViewHolderItem<NewsDetail> {

        private RecyclerView recyclerView;
        private ItemListener mItemListener;

        public RelatedNewsAdapterViewHolder(View itemView,
                                            ItemListener itemListener) {
            super(itemView);
            mItemListener = itemListener;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }

        @Override
        public void bindItem(NewsDetail item) {
            super.bindItem(item);
            // Item taps inside the sections go to the same listener as quick news, so they open
            // the tapped item.
            SectionAdapter sectionAdapter = new SectionAdapter(item.mRelatedNewList, mItemListener, null);
            // Fixed size tells RecyclerView that content changes do not alter its own dimensions,
            // which saves layout passes.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(sectionAdapter);
        }
    }

}
