/*
 * Shows one menu entry as a draggable row with its name and a drag handle. Touching the handle
 * starts a drag through the OnStartDragListener given at construction. The row turns light gray
 * while selected and transparent once cleared.
 */
package com.dramebex.tv.ui.adapter.menu;

import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.ui.adapter.dragswipehelper.ItemTouchHelperViewHolder;
import com.dramebex.tv.ui.adapter.dragswipehelper.OnStartDragListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class CustomMenuAdapterViewHolder extends ViewHolderItem<Menu> implements ItemTouchHelperViewHolder {

    private final OnStartDragListener mDragStartListener;


    public CustomMenuAdapterViewHolder(View itemView, OnStartDragListener dragStartListener) {
        super(itemView);
        this.mDragStartListener = dragStartListener;
    }

    @Override
    public void bindItem(Menu item) {
        super.bindItem(item);
        // The views are looked up again on every bind, not cached in fields.
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        ImageView handleView = (ImageView) itemView.findViewById(R.id.ic_drag);
        txtTitle.setText(item.mName);

        // The listener is replaced on each bind, and each one reports this same holder.
        handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on the first touch (ACTION_DOWN) rather than after a long press.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(CustomMenuAdapterViewHolder.this);
                }
                // Returning true consumes every touch event on the handle, including the ones that
                // do not start a drag.
                return true;
            }
        });
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // TRANSPARENT overwrites any background colour the row had before it was selected.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }
}
