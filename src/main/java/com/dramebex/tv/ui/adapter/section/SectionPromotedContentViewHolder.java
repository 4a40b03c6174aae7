/*
 * Holds one promoted-content row, made of a ViewPager of item pages with a TabLayout indicator.
 * The pager height is fixed once, at construction. Each bind creates a new ImageSliderAdapter over
 * the row's item list and links the indicator to it, so clicks inside the pages reach the listener
 * passed in from SectionAdapter.
 */
package com.dramebex.tv.ui.adapter.section;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SectionPromotedContentViewHolder extends ViewHolderItem<RelatedContent> {

    private ItemListener mItemListener;
    private TabLayout tabIndicator;
    private ViewPager mViewPager;

    public SectionPromotedContentViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;

        mViewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        tabIndicator = (TabLayout) itemView.findViewById(R.id.indicator);

        //Size the pager to a 16:9 ratio of the screen width minus margins
        float aspectRatio = 16.0f/9.0f;
        int horizontalMargin =
                (int)getContext().getResources().getDimension(R.dimen.activity_horizontal_margin);
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        int itemWidth = widthPixels - (horizontalMargin * 2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
        // For example, a 1080 px wide screen with 16 px margins gives an item width of 1048 px and
        // a height of (int)(1048 / 1.777…) = 589 px.
        params.height = (int) (itemWidth / aspectRatio);
    }

    @Override
    public void bindItem(RelatedContent item) {
        super.bindItem(item);
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(getContext(), item.mItemList, mItemListener);
        mViewPager.setAdapter(imageSliderAdapter);
        // The indicator is linked after setAdapter so that its tabs are built from the new
        // adapter's page count.
        tabIndicator.setupWithViewPager(mViewPager);
    }
}
