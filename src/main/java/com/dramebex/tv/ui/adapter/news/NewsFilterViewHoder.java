/*
 * Shows a filter link on the news screen only when the news has a program id. A tap passes that id
 * to the filter listener, which in NewsAdapter opens a filter screen.
 */
package com.dramebex.tv.ui.adapter.news;

import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class NewsFilterViewHoder extends ViewHolderItem<NewsDetail> {

    private TextView txtFilterTitle;
    private ItemListener<String> mItemListenerFilter;

    public NewsFilterViewHoder(View itemView, ItemListener<String> itemListenerFilter) {
        super(itemView);
        mItemListenerFilter = itemListenerFilter;
        txtFilterTitle = (TextView) itemView.findViewById(R.id.txt_filter_title);
    }

    @Override
    public void bindItem(NewsDetail item) {
        super.bindItem(item);
        // Clearing the listener as well as hiding the view stops a recycled holder from keeping a
        // tap handler for an older item.
        if (item.mProgramId == null || item.mProgramId.isEmpty()) {
            txtFilterTitle.setText("");
            txtFilterTitle.setOnClickListener(null);
            txtFilterTitle.setVisibility(View.GONE);
        } else {
            txtFilterTitle.setVisibility(View.VISIBLE);
            txtFilterTitle.setText(getContext().getString(R.string.filter_name));
            txtFilterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from getItem() when the tap happens, so it always matches the
                    // item currently bound.
                    mItemListenerFilter.onItemClick(getItem().mProgramId);
                }
            });
        }
    }
}
