/*
 * Wraps a list of LocalCalendarEvent that starts empty. The getter exposes the live list, and
 * isNullOrEmpty also covers a null list.
 */
package com.dramebex.tv.domain;

import java.util.ArrayList;
import java.util.List;

public class LocalCalendarEventList {

    private List<LocalCalendarEvent> mLocalCalendarEventList = new ArrayList<>();

    public List<LocalCalendarEvent> getLocalCalendarEventList() {
        return mLocalCalendarEventList;
    }

    public boolean isNullOrEmpty() {
        return mLocalCalendarEventList == null || mLocalCalendarEventList.size() == 0;
    }

}
