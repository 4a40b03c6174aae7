/*
 * Shows a host or cast member as a row with a thumbnail, a name and a text line. Its three views
 * are found once at construction, and row clicks pass the holder's current Item to the listener.
 */
package com.dramebex.tv.ui.adapter.hostcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ImageLoader;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class HostCastViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

    private ImageView mImage;
    private TextView mName;
    private TextView mDescription;

    private ItemListener mItemListener;

    public HostCastViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;

        // These lookups happen once, and every later bind reuses the same views.
        mImage = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mName = (TextView) itemView.findViewById(R.id.txt_host_name);
        mDescription = (TextView) itemView.findViewById(R.id.txt_title);

        itemView.setOnClickListener(this);

    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);

        ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mImage);
        mName.setText(item.mName);

        // Description takes precedence over summary; when both are null or empty, the text is set
        // to an empty string, which also clears anything left from a recycled row.
        String description = "";
        if (item.mDescription != null && !item.mDescription.isEmpty()) {
            description = item.mDescription;
        } else if (item.mSummary != null && !item.mSummary.isEmpty()) {
            description = item.mSummary;
        }

        mDescription.setText(description);

    }

    @Override
    public void onClick(View view) {
        mItemListener.onItemClick(getItem());
    }
}
