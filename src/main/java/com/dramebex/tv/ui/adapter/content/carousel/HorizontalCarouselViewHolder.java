/*
 * Renders one related-content section as a titled, horizontally scrolling row. Each bind sets the
 * title from the section header and builds a fresh HorizontalCarouselItemAdapter over the
 * section's items with a horizontal LinearLayoutManager, so taps on items reach the item listener.
 * When a header listener is supplied, taps on the title send the header on as an Item.
 * paintRedTitle switches the title colour between red and blue.
 */
package com.dramebex.tv.ui.adapter.content.carousel;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class HorizontalCarouselViewHolder extends ViewHolderItem<RelatedContent>{

    private RecyclerView recyclerView;

    private ItemListener mItemListener;
    
    private TextView txtTitle;

    /**
     * This listener is optional. When it is null, the title gets no click listener at all.
     */
    private ItemListener<Item> mHeaderListener;

    public HorizontalCarouselViewHolder(View itemView, ItemListener itemListener, ItemListener<Item> headerListener) {
        super(itemView);
        mItemListener = itemListener;
        mHeaderListener = headerListener;
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title_carousel);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        if (mHeaderListener != null) {
            // A tap on the title hands the section header on as an Item: its id and its name as
            // the program.
            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelatedContent section = getItem();
                    // The section is read at tap time, so the tap reflects the section bound at
                    // that moment. Before any bind, or when the section has no header, nothing is
                    // sent.
                    if (section != null && section.mHeader != null) {
                        Item header = new Item();
                        header.mId = section.mHeader.mId;
                        header.mProgram = section.mHeader.mName;
                        mHeaderListener.onItemClick(header);
                    }
                }
            });
        }
    }

    @Override
    public void bindItem(RelatedContent item) {
        super.bindItem(item);
        // A new adapter is created on every bind instead of the old one being updated, so the row
        // always shows this section's item list.
        HorizontalCarouselItemAdapter horizontalCarouselItemAdapter = new HorizontalCarouselItemAdapter(item.mItemList, mItemListener);

        // Without a header the title is cleared, so a recycled row does not keep the previous
        // row's title.
        if (item.mHeader != null) {
            txtTitle.setText(item.mHeader.mName);
        } else {
            txtTitle.setText("");
        }

        // Tells the RecyclerView that its size does not depend on adapter contents, so changes to
        // the items need no relayout of the row.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(horizontalCarouselItemAdapter);
    }

    public void paintRedTitle(boolean red){
        // The title view is null when the inflated layout lacks it, in which case the colour is
        // left unchanged.
        if(txtTitle != null){
            if(red){
                txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.lf_color_red));
            }else{
                txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.lf_color_blue));
            }
        }
    }
}
