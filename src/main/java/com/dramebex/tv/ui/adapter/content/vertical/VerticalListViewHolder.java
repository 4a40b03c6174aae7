/*
 * Renders a related-content section as a titled, vertically scrolling list. Each bind sets the
 * title from the header and attaches a new VerticalListItemAdapter over the section's items, with
 * a vertical LinearLayoutManager and the shared item listener.
 */
package com.dramebex.tv.ui.adapter.content.vertical;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class VerticalListViewHolder extends ViewHolderItem<RelatedContent> {

    private RecyclerView recyclerView;
    
    private ItemListener mItemListener;

    private TextView txtTitle;

    public VerticalListViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;
        // This holder is inflated from item_section_carousel or item_search, depending on the
        // adapter's search flag. When that layout has no such view, findViewById returns null,
        // which is why bind checks it.
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title_carousel);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }

    @Override
    public void bindItem(RelatedContent item) {
        super.bindItem(item);
        // Both the view and the header may be absent; without a header the title is cleared.
        if(txtTitle != null){
            txtTitle.setText(item.mHeader != null ? item.mHeader.mName : "");
        }
        VerticalListItemAdapter verticalListItemAdapter = new VerticalListItemAdapter(item.mItemList, mItemListener);
        // The list's size is fixed by its layout rather than by the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(verticalListItemAdapter);
    }
}
