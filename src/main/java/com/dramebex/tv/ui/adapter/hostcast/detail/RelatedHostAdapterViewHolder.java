/*
 * An Item view holder that overrides nothing, so all of its behavior comes from ViewHolderItem.
 */
package com.dramebex.tv.ui.adapter.hostcast.detail;

import android.view.View;

import com.dramebex.tv.domain.entities.content.Item;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class RelatedHostAdapterViewHolder extends ViewHolderItem<Item> {

    public RelatedHostAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
