/*
 * Gson-mapped time window with start and end in epoch seconds, plus a state marker that defaults
 * to NONE. The getters report the milliseconds left until start or end.
 */
package com.dramebex.tv.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Schedule implements Serializable {

    public enum Type {
        NONE, ACTIVE, NEXT
    }

    @SerializedName("start")
    public long mStart;
    @SerializedName("end")
    public long mEnd;

    private Calendar calendar = Calendar.getInstance();

    public Type mType = Type.NONE;

    public long getTimeToStartOnMillis() {
        Date startDate = new Date(this.mStart * 1000);
        // Calendar.getInstance is static, so each call reads the current time. The time held in
        // the calendar field is not used.
        Date now = calendar.getInstance().getTime();
        long difference = startDate.getTime() - now.getTime();
        // The result is clamped at zero. A start 90 s ahead returns 90000, and a past start
        // returns 0.
        return difference > 0 ? TimeUnit.MILLISECONDS.toMillis(difference) : 0;
    }

    public long getTimeToStopOnMillis() {
        Date endDate = new Date(this.mEnd * 1000);
        Date now = calendar.getInstance().getTime();
        long difference = endDate.getTime() - now.getTime();
        return difference > 0 ? TimeUnit.MILLISECONDS.toMillis(difference) : 0;
    }

}
