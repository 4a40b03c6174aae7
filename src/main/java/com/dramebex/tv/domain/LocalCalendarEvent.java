/*
 * Associates an item id with a list of long event values.
 */
package com.dramebex.tv.domain;

import java.util.List;

public class LocalCalendarEvent {

    public String mItemId;
    public List<Long> mEventList;

}
