/*
 * Shows an optional filter label on a sheet row and opens a filter screen when the label is
 * tapped. For a series with seasons and episodes the label leads to the seasons screen. For any
 * other item it leads to the news filter screen for that item's id. When no label applies, the row
 * hides the label and clears its click handler.
 */
package com.dramebex.tv.ui.adapter.sheet;

import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.ui.fragment.NewsFilterFragment;
import com.dramebex.tv.ui.fragment.SeasonsFragment;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SheetFilterViewHolder<T extends Item> extends ViewHolderItem<T> {

    private NavigationManager mNavigationManager;
    private TextView txtFilterTitle;

    public SheetFilterViewHolder(View itemView, NavigationManager navigationManager) {
        super(itemView);

        mNavigationManager = navigationManager;
        txtFilterTitle = (TextView) itemView.findViewById(R.id.txt_filter_title);

    }

    @Override
    public void bindItem(T item) {

        super.bindItem(item);

        // Stays null for a series without seasons and episodes, which sends the row to the hiding
        // branch below.
        String textFilter = null;

        if (item instanceof SeriesDetail) {
            SeriesDetail seriesDetail = ((SeriesDetail) item);
            textFilter = seriesDetail.hasSeasonsAndEpisodes() ?
                    "Temporadas"
                    : null;
        } else if (item instanceof Item) {
            textFilter = "Fechas anteriores";
        }

        if (textFilter != null && !textFilter.isEmpty()) {

            txtFilterTitle.setVisibility(View.VISIBLE);
            txtFilterTitle.setText(textFilter);
            txtFilterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks the item up through getItem when the tap happens, instead of using the
                    // bind parameter.
                    T item = getItem();

                    if (item instanceof SeriesDetail) {

                        SeriesDetail seriesDetail = ((SeriesDetail) item);

                        // Navigation also needs a season list; without one the tap does nothing.
                        if (seriesDetail != null && seriesDetail.mSeasonList != null) {
                            mNavigationManager.changePresentation(SeasonsFragment.newInstance(seriesDetail), true);
                        }

                    } else if (item instanceof Item) {
                        mNavigationManager.changePresentation(NewsFilterFragment.newInstance(item.mId), true);
                    }

                }
            });

        } else {
            // Text and listener are reset because holders are recycled; otherwise a label from a
            // previous bind would stay visible and tappable.
            txtFilterTitle.setVisibility(View.GONE);
            txtFilterTitle.setText("");
            txtFilterTitle.setOnClickListener(null);
        }

    }

}
