/*
 * Callback that receives the RecyclerView view holder for which a drag should start.
 */
package com.dramebex.tv.ui.adapter.dragswipehelper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
