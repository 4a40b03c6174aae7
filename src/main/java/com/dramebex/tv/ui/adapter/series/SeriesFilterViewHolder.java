/*
 * Binds the filter row of the series screen: a fixed label that is hidden when the series has no
 * seasons and that, when tapped, passes the bound series to the seasons listener. The label text
 * is set once in the constructor; only visibility and the click handler change on each bind.
 */
package com.dramebex.tv.ui.adapter.series;

import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.series.Season;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SeriesFilterViewHolder extends ViewHolderItem<SeriesDetail> {

    private ItemListener<SeriesDetail> mItemListenerSeasons;
    private TextView txtFilterTitle;

    public SeriesFilterViewHolder(View itemView, ItemListener<SeriesDetail> itemListenerSeasons) {
        super(itemView);
        this.mItemListenerSeasons = itemListenerSeasons;
        txtFilterTitle = (TextView) itemView.findViewById(R.id.txt_filter_title);
        txtFilterTitle.setText("Temporadas");
    }

    @Override
    public void bindItem(SeriesDetail item) {
        super.bindItem(item);
        txtFilterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem() is read at tap time, so the listener receives whichever series this
                // holder was bound to last.
                mItemListenerSeasons.onItemClick(getItem());
            }
        });
        // A null season list and an empty one both hide the row; VISIBLE is set explicitly so that
        // a recycled, hidden row shows again.
        if(item.mSeasonList == null || item.mSeasonList.size() == 0){
            txtFilterTitle.setVisibility(View.GONE);
        }else{
            txtFilterTitle.setVisibility(View.VISIBLE);
            Season season = item.mSeasonList.get(0);
        }
    }
}
