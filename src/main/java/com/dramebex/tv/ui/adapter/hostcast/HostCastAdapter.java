/*
 * Builds the host and cast cards. ItemListAdapter keeps the list and the listener, and each new
 * row inflates item_host_cast and is wrapped in a HostCastViewHolder that forwards taps to the
 * listener given to the constructor.
 */
package com.dramebex.tv.ui.adapter.hostcast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.ui.adapter.content.ItemListAdapter;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

/**
 * Host and cast cards.
 */
public class HostCastAdapter extends ItemListAdapter {

    public HostCastAdapter(List<Item> itemList, ItemListener itemListener) {
        super(itemList, itemListener);
    }

    @Override
    public ViewHolderItem<Item> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host_cast, parent, false);
        // mItemListener is the inherited field that the super constructor set.
        return new HostCastViewHolder(view, mItemListener);
    }
}
