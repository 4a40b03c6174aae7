/*
 * Renders the news header by handing the bound NewsDetail to ContentHeaderTools.
 */
package com.dramebex.tv.ui.adapter.news;

import android.view.View;

import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class NewsHeaderViewHolder extends ViewHolderItem<NewsDetail> {

    private NavigationManager mNavigationManager;

    public NewsHeaderViewHolder(View itemView, NavigationManager navigationManager) {
        super(itemView);
        mNavigationManager = navigationManager;
    }

    @Override
    public void bindItem(NewsDetail item) {
        super.bindItem(item);
        // A new ContentHeaderTools is built on every bind, with this row's view and the navigation
        // manager, and then bound to the item.
        ContentHeaderTools contentHeaderTools = new ContentHeaderTools(getContext(), itemView, mNavigationManager);
        contentHeaderTools.setBinding(item);
    }
}
