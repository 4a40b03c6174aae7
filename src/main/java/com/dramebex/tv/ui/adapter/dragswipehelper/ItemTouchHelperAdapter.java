/*
 * Callbacks an adapter implements to dismiss an item or move one between positions.
 */
package com.dramebex.tv.ui.adapter.dragswipehelper;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
