/*
 * Feeds a ViewPager with one ImageView per HelpItem. instantiateItem inflates the page, sets its
 * image from mResIdThumbnail, adds it to the container and returns the view itself as the page
 * key. isViewFromObject compares by identity, and destroyItem removes that same view. getHelpItem
 * lets callers read the item behind a page.
 */
package com.dramebex.tv.ui.adapter.presentation;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.HelpItem;

import java.util.List;

/**
 * Pager of the intro help pages; each page shows only the help item's image, the texts are shown
 * by the hosting fragment.
 */
public class PresentationSliderAdapter extends PagerAdapter {

    private Context mContext;
    private List<HelpItem> mHelpItems;

    public PresentationSliderAdapter(Context context, List<HelpItem> helpItems) {
        mContext = context;
        mHelpItems = helpItems;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mHelpItems != null ? mHelpItems.size() : 0;
    }

    /**
     * Returns null for a position outside the list.
     */
    public HelpItem getHelpItem(int position) {
        // With 3 items, positions 0 to 2 return an item, and 3 or -1 return null.
        return position >= 0 && position < getCount() ? mHelpItems.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_presentation, container, false);
        // Unlike getHelpItem, there is no range check; the position comes from the pager.
        imageView.setImageResource(mHelpItems.get(position).mResIdThumbnail);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returned the view as the page object.
        container.removeView((View) object);
    }
}
