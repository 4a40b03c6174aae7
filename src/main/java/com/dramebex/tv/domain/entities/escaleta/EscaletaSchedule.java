/*
 * Gson-mapped schedule slot whose hour string, in KK:mm form, is parsed on demand into hour and
 * minute; Escaleta uses these values to flag the slot airing now.
 */
package com.dramebex.tv.domain.entities.escaleta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EscaletaSchedule implements Serializable {

    /**
     * A time with no date parses to a moment on 1 January 1970 in the device zone and is read back
     * in that same zone, so 10:50 gives hour 10 and minute 50.
     */
    private SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("KK:mm");
    private Calendar calendar = Calendar.getInstance();

	@SerializedName("id")
	public String mId;
	
	@SerializedName("program")
	public String mProgram;
	
	@SerializedName("hour")
	public String mHour;

    @SerializedName("category")
    public int mCategory;

    @SerializedName("emission_description")
    public String mEmissionDescription;

    @SerializedName("card_type")
    public int mCardType;

    /**
     * Set by Escaleta.getScheduleList, which marks at most one entry of its list.
     */
    public boolean mIsActiveCurrently;

    public int getHour() {
        return getValue(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return getValue(Calendar.MINUTE);
    }

    /**
     * Parses mHour again on every call and reuses this instance's calendar, so getHour and
     * getMinute each parse separately; a ParseException yields 0.
     */
    private int getValue(int calendarField) {
	    int currentValue = 0;
        try {
            Date date = DATE_FORMAT.parse(mHour);
            calendar.setTimeInMillis(date.getTime());
            currentValue = calendar.get(calendarField);
        } catch (ParseException ex) {
            // An unparseable hour leaves the value at 0.
        }

        return currentValue;

    }

}
