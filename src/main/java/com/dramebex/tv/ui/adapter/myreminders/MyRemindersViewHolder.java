/*
 * Shows one reminder as a swipeable row with a thumbnail, a program name and a schedule text.
 * Views and listeners are set up once in the constructor. A tap on the surface goes to the item
 * listener, and a tap on the delete view goes to the delete listener, which MyRemindersAdapter
 * uses to dismiss the row. Binding fills in a placeholder program name when the item has none.
 */
package com.dramebex.tv.ui.adapter.myreminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ImageLoader;
import com.dramebex.tv.utils.SystemUtils;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class MyRemindersViewHolder extends ViewHolderItem<Item> implements View.OnClickListener {

    private SwipeLayout mSwipeLayout;
    private View mSurfaceView;
    private View mDeleteAction;

    private ImageView mThumbnail;
    private TextView mProgram;
    private TextView mSchedule;
    private ItemListener mItemListener;
    private ItemListener<Item> mItemListenerDelete;

    public MyRemindersViewHolder(View itemView, ItemListener itemListener, ItemListener<Item> itemListenerDelete) {
        super(itemView);
        this.mItemListener = itemListener;
        this.mItemListenerDelete = itemListenerDelete;
        // The swipe, surface and delete views must exist in item_my_reminders, or the calls below
        // fail on null.
        mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        mSurfaceView = itemView.findViewById(R.id.surface_view);
        mDeleteAction = itemView.findViewById(R.id.delete);

        mThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mProgram = (TextView) itemView.findViewById(R.id.txt_program);
        mSchedule = (TextView) itemView.findViewById(R.id.txt_schedule);
        // PullOut slides the delete view in beside the surface during a swipe.
        mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        mDeleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem() is read at click time, so the listener gets the item currently bound,
                // not the one bound when this listener was created.
                mItemListenerDelete.onItemClick(getItem());
            }
        });
        // The delete view keeps its own listener, so only surface taps reach onClick.
        mSurfaceView.setOnClickListener(this);
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);
        ImageLoader.withShortPlaceholder(getContext(), item.mThumbnail, mThumbnail);

        // This writes into the Item itself, so the placeholder stays on the object after this
        // bind; for example, a null mProgram becomes "unknown program" and is shown as "UNKNOWN
        // PROGRAM".
        if(SystemUtils.isNullOrEmpty(item.mProgram)) {
            item.mProgram = "unknown program";
        }
        if(!SystemUtils.isNullOrEmpty(item.mProgram)) {
            mProgram.setText(item.mProgram.toUpperCase());
        }
        // mScheduleText is shown as given, with no formatting here.
        mSchedule.setText(item.mScheduleText);
    }

    @Override
    public void onClick(View v) {
        mItemListener.onItemClick(getItem());
    }
}
