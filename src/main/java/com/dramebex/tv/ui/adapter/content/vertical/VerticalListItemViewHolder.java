/*
 * Binds one Item into a row of a vertical list, showing a thumbnail, the program name, the title
 * and a play badge that appears only for items with video. A click on the row hands the bound item
 * to the item listener.
 */
package com.dramebex.tv.ui.adapter.content.vertical;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ImageLoader;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class VerticalListItemViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

    private ImageView mImage;

    private TextView mDescription;

    private ItemListener mItemListener;

    private TextView mName;

    private ImageView ivPlay;

    public VerticalListItemViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;
        mImage = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mName = (TextView) itemView.findViewById(R.id.txt_program_name);
        // mDescription comes from txt_title and is given the item's title, not a description.
        mDescription = (TextView) itemView.findViewById(R.id.txt_title);
        ivPlay = (ImageView) itemView.findViewById(R.id.img_play);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);

        // A null item fails at once with its own message. The check runs after super.bindItem, so
        // the base class has already received the null.
        if (item == null) {
            throw new NullPointerException("Item is required");
        }

        ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mImage);

        mName.setText(item.mProgram);

        if (item.hasVideo()){
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        
        mDescription.setText(item.mTitle);
    }

    @Override
    public void onClick(View v) {
        mItemListener.onItemClick(getItem());
    }
}
