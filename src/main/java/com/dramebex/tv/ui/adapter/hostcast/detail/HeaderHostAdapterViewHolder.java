package com.dramebex.tv.ui.adapter.hostcast.detail;

import android.text.TextUtils;
import android.view.View;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.utils.ContentHeaderTools;
import com.dramebex.tv.utils.NavigationManager;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

/**
 * Header row for the host detail screen.
 */
public class HeaderHostAdapterViewHolder extends ViewHolderItem<Item> {

    private NavigationManager mNavigationManager;

    public HeaderHostAdapterViewHolder(View itemView, NavigationManager navigationManager) {
        super(itemView);
        this.mNavigationManager = navigationManager;
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);

        // Writes into the item itself: the name becomes the title and the old title moves to the
        // program field for the header tool. Once moved, the title already is the name, so a
        // second bind keeps the program as it is.
        String title = item.mName;
        String description = item.mTitle;

        if (!TextUtils.equals(title, description)) {
            item.mTitle = title;
            item.mProgram = description;
        }

        ContentHeaderTools contentHeaderTools = new ContentHeaderTools<Item>(getContext(), itemView, mNavigationManager);

        contentHeaderTools.setBinding(item);
    }

}
