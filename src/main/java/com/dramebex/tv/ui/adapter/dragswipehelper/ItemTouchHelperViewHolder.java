/*
 * Two no-argument callbacks that a view holder implements for being selected and for being
 * cleared.
 */
package com.dramebex.tv.ui.adapter.dragswipehelper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
