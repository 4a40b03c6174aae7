/*
 * Binds one content Item into a carousel card showing a thumbnail, a play badge, an optional
 * emission description, a viewing-progress bar, a title and a program name. Each optional part is
 * shown or hidden on every bind and reset when hidden, so a recycled card keeps nothing from its
 * earlier item. A tap on the card hands the bound item to the item listener.
 */
package com.dramebex.tv.ui.adapter.content.carousel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ImageLoader;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class HorizontalCarouselItemViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

    private ImageView mThumbnail;

    private TextView mEmissionDescription;

    private TextView mProgramName;

    private ImageView mPlay;

    private TextView mTitle;

    private ProgressBar mProgressPercentage;

    private ItemListener mItemListener;

    public HorizontalCarouselItemViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;
        mThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mPlay = (ImageView) itemView.findViewById(R.id.img_play);
        mTitle = (TextView) itemView.findViewById(R.id.txt_title);
        mEmissionDescription = (TextView) itemView.findViewById(R.id.txt_emission_description);
        mProgramName = (TextView) itemView.findViewById(R.id.txt_program_name);
        mProgressPercentage = (ProgressBar) itemView.findViewById(R.id.progress_percentage);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);
        ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mThumbnail);

        // The play icon appears only when the item reports a video.
        if (item.hasVideo()) {
            mPlay.setVisibility(View.VISIBLE);
        } else {
            mPlay.setVisibility(View.GONE);
        }

        // A null description and an empty one are both treated as missing.
        if (item.mEmissionDescription != null && !item.mEmissionDescription.isEmpty()) {
            mEmissionDescription.setVisibility(View.VISIBLE);
            mEmissionDescription.setText(item.mEmissionDescription);
        } else {
            mEmissionDescription.setText("");
            mEmissionDescription.setVisibility(View.GONE);
        }

        // Only a positive percentage shows the bar. For example, 40 shows it filled to 40, while 0
        // or a negative value hides it and resets progress to 0.
        if (item.mProgressPercentage > 0) {
            mProgressPercentage.setVisibility(View.VISIBLE);
            mProgressPercentage.setProgress(item.mProgressPercentage);
        } else {
            mProgressPercentage.setProgress(0);
            mProgressPercentage.setVisibility(View.GONE);
        }

        mTitle.setText(item.mTitle);
        mProgramName.setText(item.mProgram);
    }

    @Override
    public void onClick(View v) {
        // Passes the item from the last bind, as returned by getItem, to the listener.
        mItemListener.onItemClick(getItem());
    }
}
