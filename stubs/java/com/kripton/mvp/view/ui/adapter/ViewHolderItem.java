/*
 * Stand-in for the kripton MVP library's view holder (not served by any registry): a
 * RecyclerView.ViewHolder that remembers the item it was last bound to.
 */
package com.kripton.mvp.view.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderItem<T> extends RecyclerView.ViewHolder {

    private T mItem;

    public ViewHolderItem(View itemView) {
        super(itemView);
    }

    public void bindItem(T item) {
        mItem = item;
    }

    public T getItem() {
        return mItem;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
