package com.dramebex.tv.domain.entities.escaleta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Escaleta implements Serializable {

    @SerializedName("schedules")
    public List<EscaletaSchedule> mEscaletaScheduleList;

    /**
     * Seconds since the epoch; isCurrentDate multiplies by 1000 for Date.
     */
    @SerializedName("date")
    public long mDate;


    /**
     * Returns the stored list itself, not a copy, and flags entries on it in place; returns null
     * when the list is null or empty. Only the latest show that has started today is flagged; the
     * flags of the others are cleared.
     */
    public List<EscaletaSchedule> getScheduleList() {

        List<EscaletaSchedule> scheduleList = null;

        if (mEscaletaScheduleList != null && mEscaletaScheduleList.size() > 0) {

            scheduleList = mEscaletaScheduleList;

            Calendar currentCalendar = Calendar.getInstance();
            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentCalendar.get(Calendar.MINUTE);
            boolean activeFound = false;

            for (int i = scheduleList.size() - 1; i >= 0; i--) {

                EscaletaSchedule escaletaSchedule = scheduleList.get(i);

                int hour = escaletaSchedule.getHour();
                int minute = escaletaSchedule.getMinute();

                // Hour and minute are compared as one time of day, so 10:50 is active at 11:20.
                // Hour 0 is never active, and 0 is also what an unparseable hour yields. The list
                // is walked from its end, so the first show found is the one airing now.
                escaletaSchedule.mIsActiveCurrently = false;
                if (!activeFound && isCurrentDate() && hour > 0 && minute >= 0
                        && hour * 60 + minute <= currentHour * 60 + currentMinute) {
                    escaletaSchedule.mIsActiveCurrently = true;
                    activeFound = true;
                }
            }

        }

        return scheduleList;
    }

    /**
     * True when mDate falls on today's date in the device's time zone.
     */
    private boolean isCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        Calendar escaletaDate = Calendar.getInstance();
        escaletaDate.setTime(new Date(mDate * 1000));
        return currentDate.get(Calendar.YEAR) == escaletaDate.get(Calendar.YEAR)
                && currentDate.get(Calendar.DAY_OF_YEAR) == escaletaDate.get(Calendar.DAY_OF_YEAR);
    }
}
