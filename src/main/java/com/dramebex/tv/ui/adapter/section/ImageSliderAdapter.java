/*
 * Pages through a list of content items, inflating each page as a promoted-content card with a
 * title, a thumbnail, an optional category badge and an optional play icon. The pager requests
 * pages by position through instantiateItem, which adds the inflated view to the container and
 * returns that same view as the page key. isViewFromObject relies on this identity, and
 * destroyItem removes the view again. A click on a page hands the item at that position to the
 * supplied listener.
 */
package com.dramebex.tv.ui.adapter.section;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.PromotionContent;
import com.dramebex.tv.utils.ImageLoader;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {

    private ItemListener mItemListener;
    private List<Item> mItems;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ImageSliderAdapter(Context context, List<Item> items, ItemListener itemListener) {
        this.mContext = context;
        this.mItems = items;
        this.mItemListener = itemListener;
        // The inflater is fetched once here and reused for every page.
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_section_promoted_content_item, container, false);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.thumbnail);
        ImageView category = (ImageView) itemView.findViewById(R.id.ic_category);
        ImageView play = (ImageView) itemView.findViewById(R.id.img_play);
        Item item = mItems.get(position);
        txtTitle.setText(item.mTitle);
        ImageLoader.withLongPlaceholder(mContext, item.mThumbnail, imageView);
        container.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again from mItems at click time using the captured
                // position, rather than reusing the item bound when the page was built.
                mItemListener.onItemClick(mItems.get(position));
            }
        });

        PromotionContent promotionContent = item.mPromotionContent;
        if(promotionContent != null) {
            String imageName = promotionContent.getResourceIdentifier();

            // The promotion's resource identifier is resolved by name to a drawable in the app's
            // package. The badge is made visible only in this branch.
            int resID = container.getContext().getResources()
                    .getIdentifier(imageName, "drawable", container.getContext().getPackageName());
            category.setVisibility(View.VISIBLE);
            category.setImageResource(resID);
        }

        // The play icon is only ever made visible here, never hidden, so when there is no video
        // its visibility comes from the layout.
        if(item.hasVideo()) {
            play.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
