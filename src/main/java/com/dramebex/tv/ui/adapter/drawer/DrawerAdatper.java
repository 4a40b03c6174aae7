/*
 * Fills a navigation drawer list from DrawerItem entries that wrap Menu objects, inflating a fresh
 * layout for each row according to the item's type. A group row shows only its title, a menu row
 * shows an optional icon and a title, and a splitter row shows a divider. Menu rows whose Menu
 * type equals MenuType.LS get a distinct text color and background and take their enabled state
 * from the item. setEnableLiveStreaming changes that state on the first such row and asks the list
 * to redraw.
 */
package com.dramebex.tv.ui.adapter.drawer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramebex.tv.R;
import com.dramebex.tv.domain.MenuType;
import com.dramebex.tv.domain.drawer.DrawerItem;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.utils.SystemUtils;

import java.util.List;

public class DrawerAdatper extends ArrayAdapter<DrawerItem<Menu>> {

    public DrawerAdatper(Context context, List<DrawerItem<Menu>> items) {
        super(context, R.layout.drawer_item_menu, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        DrawerItem<Menu> item = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        switch (item.mDrawerItemType) {
            case GROUP:
                view = inflater.inflate(R.layout.drawer_item_group, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.txt_group);
                textView.setText(item.mTitle);
                break;
            case MENU:
                view = inflater.inflate(R.layout.drawer_item_menu, parent, false);
                ImageView icon = (ImageView) view.findViewById(R.id.ic_icon);

                // Icon source order is a non-empty resource string first, then a resource id other
                // than -1; with neither, the icon is set to GONE so it takes no space in the row.
                if (!SystemUtils.isNullOrEmpty(item.mResourceString)) {
                    icon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(item.mResourceString).into(icon);
                } else if (item.mResourceId != -1) {
                    icon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(item.mResourceId).into(icon);
                } else {
                    icon.setVisibility(View.GONE);
                }

                TextView title = (TextView) view.findViewById(R.id.txt_title);
                title.setText(item.mTitle);

                if (item.getItem() != null && item.getItem().mType == MenuType.LS.getValue()) {
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text_color));
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_enabled_round_shape));

                    // Only LS rows have setEnabled applied here, so every other menu row keeps the
                    // view's default enabled state.
                    view.setEnabled(item.isEnabled());
                }

                break;
            case SPLITTER:
                view = inflater.inflate(R.layout.item_group_layout_divider,
                        parent, false);

                break;
        }
        return view;
    }

    public void setEnableLiveStreaming(boolean enable) {
        for (int i = 0; i < getCount(); i++) {
            DrawerItem<Menu> drawerItem = getItem(i);
            // The loop stops at the first LS row, so only one item is updated and
            // notifyDataSetChanged runs at most once per call; if there is no LS row, nothing
            // changes.
            if (drawerItem.getItem() != null && drawerItem.getItem().mType == MenuType.LS.getValue()) {
                drawerItem.setEnabled(enable);

                notifyDataSetChanged();
                break;
            }
        }
    }
}
