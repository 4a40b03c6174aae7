/*
 * Maintains notification tag rows. Application tags decide which rows exist, and device tags only
 * toggle each row's flag. Rows added after updateDeviceTags start unflagged, so that call should
 * follow updateApplicationTags.
 */
package com.dramebex.tv.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationItemList {

    private List<NotificationItem> mNotificationItemList = new ArrayList<NotificationItem>();

    public List<NotificationItem> getNotificationItemList() {
        return mNotificationItemList;
    }

    public boolean isEmpty() {
        return mNotificationItemList.isEmpty();
    }

    /**
     * Appends one unflagged row per string without checking existing titles. Repeated calls or
     * repeated strings therefore create duplicate rows.
     */
    public void addApplicationTags(ArrayList<String> data) {
        for (String s : data) {
            NotificationItem surprisemeItem = new NotificationItem();
            surprisemeItem.setTitle(s);
            surprisemeItem.setIsDeviceTag(false);
            mNotificationItemList.add(surprisemeItem);
        }
    }

    /**
     * Sets each row's flag to whether its title is in data. Tags in data with no matching row are
     * ignored.
     */
    public void updateDeviceTags(ArrayList<String> data) {
        for (NotificationItem item : mNotificationItemList) {
            item.setIsDeviceTag(data.contains(item.getTitle()));
        }
    }

    /**
     * Prunes rows whose title is not in data, then appends missing tags unflagged, and surviving
     * rows keep their flag. For example, [a(true), b(false)] with data [b, c] becomes [b(false),
     * c(false)]. A repeated c in data is added once, because findItemByTag then finds it.
     */
    public void updateApplicationTags(ArrayList<String> data) {
        removeObsoleteApplicationTags(data);
        for (String s : data) {
            NotificationItem item = findItemByTag(s);
            if (item == null) {
                addNotificationItem(s, false);
            }
        }
    }

    private void addNotificationItem(String title, boolean isChecked) {
        NotificationItem surprisemeItem = new NotificationItem();
        surprisemeItem.setTitle(title);
        surprisemeItem.setIsDeviceTag(isChecked);
        mNotificationItemList.add(surprisemeItem);
    }

    public NotificationItem findItemByTag(String tag) {
        for (NotificationItem item : mNotificationItemList) {
            if (item.getTitle().equals(tag)) {
                return item;
            }
        }
        return null;
    }

    private void removeObsoleteApplicationTags(ArrayList<String> data) {
        Iterator<NotificationItem> iterator = mNotificationItemList.iterator();
        while (iterator.hasNext()) {
            NotificationItem item = iterator.next();
            if (!data.contains(item.getTitle())) {
                iterator.remove();
            }
        }
    }
}
