/*
 * Binds the header row of the series screen by handing the SeriesDetail to ContentHeaderTools,
 * along with the row view, its context and NavigationManager.
 */
package com.dramebex.tv.ui.adapter.series;

import android.view.View;

import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class SeriesHeaderViewHolder extends ViewHolderItem<SeriesDetail> {

    private NavigationManager mNavigationManager;

    public SeriesHeaderViewHolder(View itemView, NavigationManager navigationManager) {
        super(itemView);
        this.mNavigationManager = navigationManager;
    }

    @Override
    public void bindItem(SeriesDetail item) {
        super.bindItem(item);
        // A new ContentHeaderTools is built on each bind from the current context and row view;
        // the holder keeps no instance between binds.
        ContentHeaderTools contentHeaderTools = new ContentHeaderTools(this.getContext(), itemView, mNavigationManager);
        contentHeaderTools.setBinding(item);
    }
}
