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
     * when the list is null or empty. Flags are only ever set to true, never cleared.
     */
    public List<EscaletaSchedule> getScheduleList() {

        List<EscaletaSchedule> scheduleList = null;

        if (mEscaletaScheduleList != null && mEscaletaScheduleList.size() > 0) {

            scheduleList = mEscaletaScheduleList;

            Calendar currentCalendar = Calendar.getInstance();
            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentCalendar.get(Calendar.MINUTE);


            for (int i = scheduleList.size() - 1; i >= 0; i--) {

                EscaletaSchedule escaletaSchedule = scheduleList.get(i);

                int hour = escaletaSchedule.getHour();
                int minute = escaletaSchedule.getMinute();

                // Hour and minute are compared separately, so 10:50 is not active at 11:20,
                // because 50 > 20. Hour 0 is never active, and 0 is also what an unparseable hour
                // yields.
                if (isCurrentDate() && hour > 0 && hour <= currentHour
                        && minute >= 0 && minute <= currentMinute) {
                    escaletaSchedule.mIsActiveCurrently = true;
                }
            }

        }

        return scheduleList;
    }

    /**
     * True whenever the current time is after mDate, so any past date counts, not only today.
     */
    private boolean isCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        Date escaletaDate = new Date(mDate * 1000);
        return currentDate.getTime().after(escaletaDate);
    }
}
