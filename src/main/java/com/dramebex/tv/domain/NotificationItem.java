/*
 * Mutable pair of a tag title and a flag saying whether that tag is set on the device. They start
 * as null and false.
 */
package com.dramebex.tv.domain;

public class NotificationItem {

    private String mTitle;
    private boolean mIsDeviceTag;

    public boolean isDeviceTag() {
        return mIsDeviceTag;
    }

    public void setIsDeviceTag(boolean isChecked) {
        mIsDeviceTag = isChecked;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
