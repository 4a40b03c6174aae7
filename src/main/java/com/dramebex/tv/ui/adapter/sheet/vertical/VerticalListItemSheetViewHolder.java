/*
 * Binds one Item to a row showing a thumbnail, a name and a description, and passes taps anywhere
 * on the row to the ItemListener along with the bound item.
 */
package com.dramebex.tv.ui.adapter.sheet.vertical;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ImageLoader;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class VerticalListItemSheetViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

    /**
     * Receives the item from the most recent bindItem call each time the row is tapped.
     */
    private ItemListener mItemListener;
    //UI
    private ImageView mImage;
    private TextView mName;
    private TextView mDescription;

    public VerticalListItemSheetViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;
        mImage = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mName = (TextView) itemView.findViewById(R.id.txt_name);
        mDescription = (TextView) itemView.findViewById(R.id.txt_description);

        itemView.setOnClickListener(this);
    }



    @Override
    public void bindItem(Item item) {
        super.bindItem(item);
        if (item == null) {
            throw new NullPointerException("Item is required");
        }

        // Both texts stay empty for card types other than SERIE, HOST and CAST, so such rows show
        // only the thumbnail.
        String name = "";
        String description = "";

        CardType cardType = CardType.fromInt(item.mCardType);
        switch (cardType) {
            // Series rows use the program as the heading and the episode title as the second line.
            case SERIE:
                name = item.mProgram;
                description = item.mTitle;
                break;
            // Hosts and cast use name and summary, falling back separately to title and
            // description when either is null or empty; for example, a cast item with an empty
            // mName and an mTitle of "Ana" shows "Ana" as its heading.
            case HOST:
            case CAST:
                name = item.mName;
                description = item.mSummary;
                if (name == null || name.isEmpty()) {
                    name = item.mTitle;
                }
                if (description == null || description.isEmpty()) {
                    description = item.mDescription;
                }
                break;
        }
        ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mImage);
        mName.setText(name);
        mDescription.setText(description);
    }

    @Override
    public void onClick(View v) {
        mItemListener.onItemClick(getItem());
    }
}
