/*
 * Binds one SurpriseMe entry to a switch row in the notifications list. The switch shows the
 * display name and is checked when mStatus is 1. Toggling it writes 1 or 0 back into the bound
 * item and then passes that item to the listener supplied by the adapter.
 */
package com.dramebex.tv.ui.adapter.notifications;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.surpriseme.SurpriseMe;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

public class NotificationsAdapterViewHolder extends ViewHolderItem<SurpriseMe> {

    private ItemListener<SurpriseMe> mItemListener;

    public NotificationsAdapterViewHolder(View itemView, ItemListener<SurpriseMe> itemListener) {
        super(itemView);
        mItemListener = itemListener;
    }

    @Override
    public void bindItem(final SurpriseMe item) {
        super.bindItem(item);

        SwitchCompat switchItem = (SwitchCompat) itemView.findViewById(R.id.switch_item);
        // The previous item's listener is detached before the check state is set, so a recycled
        // holder does not report this item's state to it.
        switchItem.setOnCheckedChangeListener(null);
        switchItem.setChecked(item.mStatus == 1 ? true : false);
        switchItem.setText(item.mDisplayName);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the switch state to the status codes used elsewhere: checked gives 1,
                // unchecked gives 0.
                int status = 0;
                if(isChecked)
                    status = 1;
                item.mStatus = status;
                // The status is written before the listener runs, so the listener receives the
                // item already carrying the new value.
                mItemListener.onItemClick(item);
            }
        });
    }
}
