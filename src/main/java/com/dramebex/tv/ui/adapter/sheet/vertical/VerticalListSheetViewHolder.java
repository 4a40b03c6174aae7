/*
 * Binds a RelatedContent group as a section with an optional blue header and a vertical nested
 * list of its items. The ItemListener given to this holder is passed into the nested
 * VerticalListItemSheetAdapter, so taps on inner rows reach the same listener as the outer list.
 */
package com.dramebex.tv.ui.adapter.sheet.vertical;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class VerticalListSheetViewHolder extends ViewHolderItem<RelatedContent> {

    /**
     * Not used here directly; it is handed to each nested adapter so inner row taps are reported
     * to it.
     */
    private ItemListener mItemListener;
    //UI
    private TextView txtTitle;
    private RecyclerView recyclerView;

    public VerticalListSheetViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);

        mItemListener = itemListener;

        txtTitle = (TextView) itemView.findViewById(R.id.txt_title_carousel);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }

    @Override
    public void bindItem(RelatedContent item) {
        super.bindItem(item);
        // Without a header the title is cleared, so a recycled holder does not keep the text of
        // its previous bind.
        if (item.mHeader != null) {
            txtTitle.setText(item.mHeader.mName);
            txtTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.lf_color_blue));
        } else {
            txtTitle.setText("");
        }

        // A new adapter is built on every bind, so a recycled holder always shows the current
        // group's mItemList and not the previous one's.
        VerticalListItemSheetAdapter verticalListItemAdapter = new VerticalListItemSheetAdapter(item.mItemList,mItemListener);

        // The padding, layout manager and adapter are set again on every bind, so the nested
        // list's setup never depends on earlier binds. The padding is added only on the right and
        // bottom.
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        recyclerView.setHasFixedSize(true);
        recyclerView.setPadding(0, 0, padding, padding);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(verticalListItemAdapter);
    }
}
