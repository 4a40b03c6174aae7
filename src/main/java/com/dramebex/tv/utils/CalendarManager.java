/*
 * Adds events to a device-local calendar and removes them through the CalendarContract content
 * provider. It is a lazily created singleton, but its Activity is static. setActivity must be
 * called before any other method, because the content resolver and the permission checks all go
 * through that Activity. addEvents turns each Schedule into an event in a local calendar named
 * after the app, creating that calendar on first use. It attaches a five-minute alert to each
 * event and hands the inserted ids to the Action. removeEvents deletes events by those ids.
 */
package com.dramebex.tv.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.Schedule;
import com.jgodinez.log4android.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Calendar manager
 */

public class CalendarManager {
	/**
	 * Created on first getInstance call inside a class-level lock, so concurrent first calls build
	 * a single instance.
	 */
	private static CalendarManager instance;
	/**
	 * Shared by every caller; replacing it with setActivity changes the context used by all later
	 * calls.
	 */
	private static Activity mActivity;
	private static final String TAG = CalendarManager.class.getName();
	
	public static CalendarManager getInstance() {
		if(instance == null){
			synchronized (CalendarManager.class) {
				if(instance == null)
					instance = new CalendarManager();
			}
		}
		return instance;
	}
	
	public static void setActivity(Activity activity){
		mActivity = activity;
	}
	
	/**
	 * The action receives the list of inserted event ids, or null when permission is missing or
	 * any insert throws.
	 */
	public void addEvents(final String title,final String content, List<Schedule> dates, final Action<List<Long>> action){
		List<Long> eventIds = new ArrayList<>();
		try {
			if(checkPermission()){
				for (Schedule schedule : dates)
				{
					// Schedule times are seconds since the epoch, and the long literal keeps the
					// product in long arithmetic; for example, an mStart of 60 becomes 60000 ms.
					Date dateS = new Date(schedule.mStart*1000L);
					Date dateE = new Date(schedule.mEnd*1000L);
					TimeZone tz = TimeZone.getTimeZone("UTC");
					Calendar cal = Calendar. getInstance(tz);
					
					// The formatter is set to UTC and is used only for the log line below.
					SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a" );
					sdf.setTimeZone(tz );
					cal.setTimeInMillis(schedule.mStart*1000L);
					Logger.i(TAG, sdf.format(dateS)+" | "+sdf.format(dateE));
					
					long id = addLocalEvent(title, content, dateS.getTime(), dateE.getTime());
					// -1 marks an event that was not inserted, so it is left out of the returned
					// ids.
					if(id!=-1L){
						eventIds.add(id);
					}
				}
				// With an empty schedule list the action gets an empty list rather than null.
				action.setType(eventIds);
			}else{
				// Permissions are requested, whether or not a rationale is due, and the action gets
				// null.
				ActivityCompat.requestPermissions(mActivity,
						new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 0);
				action.setType(null);
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			// Events inserted before the failure are removed, since the action gets no ids.
			removeEvents(eventIds);
			action.setType(null);
		}
	}
	
	/**
	 * Does nothing without calendar permission. Each delete catches its own failure, so one bad id
	 * does not stop the rest.
	 */
	public void removeEvents(List<Long> eventIds){
		try {
			if(checkPermission()){
				for (Long eventId : eventIds) {
					removeLocalEvent(eventId);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	private void removeLocalEvent(long id){
		try {
			Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
			mActivity.getContentResolver().delete(deleteUri, null, null);
			Logger.i(TAG, "Deleted Uri: "+deleteUri.toString());
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * Returns the id of the first local-type calendar whose account name matches, or -1 when none
	 * matches or permission is missing.
	 */
	private long getCalendarId(String name) {
		String[] projection = new String[] {
				CalendarContract.Calendars._ID,					// 0
		};
		String selection = "account_name = ? AND account_type = ? ";
		String[] selectionArgs = new String[] {name, CalendarContract.ACCOUNT_TYPE_LOCAL};

		// Submit the query
		
		if(checkPermission()){
			Cursor cur = mActivity.getContentResolver().query(Calendars.CONTENT_URI, projection, selection, selectionArgs, null);
			try {
				if (cur.moveToFirst()) {
					return cur.getLong(0);
				}
			} finally {
				cur.close();
			}
		}
		
		return -1;
	}
	
	public void removeLocalCalendar(){
		// The app name string identifies the calendar, the same way addLocalEvent finds it.
		String acountName = mActivity.getString(R.string.app_name);
		long id = getCalendarId(acountName);
		if(id!=-1){
			try {
				Uri uri = ContentUris.withAppendedId(Calendars.CONTENT_URI, id);
				mActivity.getContentResolver().delete(uri, null,null);
			} catch (Exception e) {
				// silently fails
			}
		}
	}
	
	/**
	 * Inserting with CALLER_IS_SYNCADAPTER plus the account name and type in the URI is how the
	 * calendar provider accepts creation of a new calendar.
	 */
	private void createLocalCalendar(String acountName){
		ContentValues values = new ContentValues();
		values.put(Calendars.ACCOUNT_NAME, acountName);
		values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		values.put(Calendars.NAME, acountName);
		values.put(Calendars.CALENDAR_DISPLAY_NAME, acountName);
		values.put(Calendars.CALENDAR_COLOR, 0xFFCA231F);
		values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		values.put(Calendars.SYNC_EVENTS, 1);

		Uri.Builder builder = Calendars.CONTENT_URI.buildUpon();
		builder.appendQueryParameter(Calendars.ACCOUNT_NAME, acountName);
		builder.appendQueryParameter(Calendars.ACCOUNT_TYPE,CalendarContract.ACCOUNT_TYPE_LOCAL);
		builder.appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true");
		Uri uri = mActivity.getContentResolver().insert(builder.build(), values);

		Logger.i(TAG,"Calendario creado"+ uri);
	}
	
	private long addLocalEvent(String title, String content, long startTime, long endTime) {
		String acountName = mActivity.getString(R.string.app_name);

		Uri eventUri = null;

		long calendarId = getCalendarId(acountName);
		
		// On first use the calendar is created and then queried again to get its new id.
		if(calendarId==-1){
			createLocalCalendar(acountName);
			calendarId = getCalendarId(acountName);
		}
		
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.DTSTART, startTime);


		values.put(CalendarContract.Events.DTEND, endTime);

		values.put(CalendarContract.Events.TITLE, title);

		values.put(CalendarContract.Events.DESCRIPTION, content);

		values.put(CalendarContract.Events.CALENDAR_ID, calendarId);

		// DTSTART and DTEND are UTC milliseconds; the time zone recorded with the event is the
		// device default.
		values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

		long eventID = -1;
		
		if(checkPermission()){
			eventUri = mActivity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);

			// The new event's id is the last segment of the URI returned by the insert.
			eventID = Long.parseLong(eventUri.getLastPathSegment());

			// Alert reminder 5 minutes before the event
			values.clear();
			values.put(Reminders.EVENT_ID, eventID);
			values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			// The reminder fires five minutes before DTSTART as an alert.
			values.put(Reminders.MINUTES, 5);

			mActivity.getContentResolver().insert(Reminders.CONTENT_URI, values);
		}
		
		Logger.i(TAG, eventUri.toString());
		
		return eventID;
	}
	
	
	/**
	 * Returns true when either the read or the write permission is granted; an exception leaves it
	 * false.
	 */
	private boolean checkPermission() {
		boolean resp = false;
		try {
			int writePermissionCheck = ContextCompat.checkSelfPermission(mActivity,
					Manifest.permission.WRITE_CALENDAR);
			
			int readPermissionCheck = ContextCompat.checkSelfPermission(mActivity,
					Manifest.permission.READ_CALENDAR);

			if (writePermissionCheck == PackageManager.PERMISSION_GRANTED || readPermissionCheck == PackageManager.PERMISSION_GRANTED) {
				resp = true;
			} else {
				resp = false;
			}
		} catch (Exception e) {
		}
				
		return resp;
	}
}
