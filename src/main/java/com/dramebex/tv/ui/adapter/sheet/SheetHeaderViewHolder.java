/*
 * Fills a sheet's header row by handing the bound item to a ContentHeaderTools built over this
 * row's view, its context and the navigation manager.
 */
package com.dramebex.tv.ui.adapter.sheet;

import android.view.View;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SheetHeaderViewHolder<T extends Item> extends ViewHolderItem<T> {

    private NavigationManager mNavigationManager;

    public SheetHeaderViewHolder(View itemView, NavigationManager navigationManager) {
        super(itemView);

        mNavigationManager = navigationManager;

    }

    @Override
    public void bindItem(T item) {

        super.bindItem(item);

        // A new helper is created on every bind, so nothing is carried over between items.
        ContentHeaderTools contentHeaderTools = new ContentHeaderTools(getContext(), itemView,mNavigationManager);
        contentHeaderTools.setBinding(item);

    }

}
