/*
 * Shows a saved item as a swipeable row with a thumbnail, a title and a detail line. Views and
 * click listeners are set up once in the constructor and reused across binds. A tap on the surface
 * goes to the item listener, and a tap on the revealed delete view goes to the delete listener.
 */
package com.dramebex.tv.ui.adapter.mylist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ImageLoader;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class MyListViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

    private SwipeLayout mSwipeLayout;
    private View mSurfaceView;
    private View mDeleteAction;

    private ImageView mThumbnail;
    private TextView mTitle;
    private TextView mProgramName;
    private ItemListener mItemListener;
    private ItemListener<Item> mItemListenerDelete;

    public MyListViewHolder(View itemView, ItemListener itemListener, ItemListener<Item> itemListenerDelete) {
        super(itemView);
        this.mItemListener = itemListener;
        this.mItemListenerDelete = itemListenerDelete;
        // The swipe, surface and delete views must exist in the inflated layout, or the calls
        // below fail on null.
        mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        mSurfaceView = itemView.findViewById(R.id.surface_view);
        mDeleteAction = itemView.findViewById(R.id.delete);

        mThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mTitle = (TextView) itemView.findViewById(R.id.txt_title);
        mProgramName = (TextView) itemView.findViewById(R.id.txt_program_name);
        // PullOut slides the hidden delete view in alongside the surface as the row is swiped.
        mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        mDeleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem() is read at click time, so a recycled holder reports the item it
                // currently shows.
                mItemListenerDelete.onItemClick(getItem());
            }
        });
        // Only the surface view is wired to onClick, so taps on the delete view never reach
        // mItemListener.
        mSurfaceView.setOnClickListener(this);
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);
        ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mThumbnail);
        mTitle.setText(item.mTitle);
        // mDetail fills the view that holds the program name.
        mProgramName.setText(item.mDetail);
    }

    @Override
    public void onClick(View v) {
        mItemListener.onItemClick(getItem());
    }
}
