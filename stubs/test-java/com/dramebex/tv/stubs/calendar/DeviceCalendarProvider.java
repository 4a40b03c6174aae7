/*
 * Stand-in for the device calendar (the CalendarContract provider, authority
 * "com.android.calendar"), which Robolectric does not have: calendars, events and reminders kept
 * in an in-memory SQLite database, with the queries, inserts and deletes utils/CalendarManager
 * makes. Tests and the start call DeviceCalendarProvider.register(), which also grants the
 * calendar permissions.
 */
package com.dramebex.tv.stubs.calendar;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class DeviceCalendarProvider extends ContentProvider {

    static final String CALENDARS = "Calendars";
    static final String EVENTS = "Events";
    static final String REMINDERS = "Reminders";

    private static final String[] TABLES = {CALENDARS, EVENTS, REMINDERS};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes: 0-2 a whole table, 3-5 one row of it.
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", 0);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", 1);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders", 2);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", 3);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", 4);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders/#", 5);
    }

    private SQLiteOpenHelper mHelper;

    /** Registers the provider for "com.android.calendar" and grants both calendar permissions. */
    public static DeviceCalendarProvider register() {
        Application application = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(application).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        return Robolectric.buildContentProvider(DeviceCalendarProvider.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these columns exist in this stub, so a projection, selection or insert that
                // names any other CalendarContract column fails here, while the device provider
                // has many more columns.
                db.execSQL("CREATE TABLE " + CALENDARS + " (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                        + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                        + Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                        + Calendars.SYNC_EVENTS + " INTEGER)");
                db.execSQL("CREATE TABLE " + EVENTS + " (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Events.CALENDAR_ID + " INTEGER, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                        + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, " + Events.EVENT_TIMEZONE + " TEXT)");
                db.execSQL("CREATE TABLE " + REMINDERS + " (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Reminders.EVENT_ID + " INTEGER, " + Reminders.METHOD + " INTEGER, "
                        + Reminders.MINUTES + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown calendar uri " + uri);
        }
        return code;
    }

    /** Narrows a selection to the row id of a row uri. */
    private static String selection(Uri uri, String selection) {
        if (match(uri) < 3) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    /** The selection's arguments, followed by the row id of a row uri. */
    private static String[] arguments(Uri uri, String[] selectionArgs) {
        if (match(uri) < 3) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 0, count);
        }
        args[count] = String.valueOf(ContentUris.parseId(uri));
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLES[match(uri) % 3], projection,
                selection(uri, selection), arguments(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        // As on a device, only a sync adapter may create a calendar.
        if (code == 0 && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
            throw new UnsupportedOperationException("Only sync adapters may create calendars");
        }
        // Rows go in without checking their fields, so this stub accepts an event that lacks
        // dtstart or eventTimezone, which the device provider rejects on insert.
        long id = mHelper.getWritableDatabase().insert(TABLES[code % 3], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String where = selection(uri, selection);
        String[] args = arguments(uri, selectionArgs);
        // An event takes its reminders with it, and a calendar its events.
        if (code % 3 == 1) {
            db.delete(REMINDERS, Reminders.EVENT_ID + " IN (SELECT _id FROM " + EVENTS
                    + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + ")", args);
        } else if (code % 3 == 0) {
            String calendars = "SELECT _id FROM " + CALENDARS + (TextUtils.isEmpty(where) ? "" : " WHERE " + where);
            db.delete(REMINDERS, Reminders.EVENT_ID + " IN (SELECT _id FROM " + EVENTS + " WHERE "
                    + Events.CALENDAR_ID + " IN (" + calendars + "))", args);
            db.delete(EVENTS, Events.CALENDAR_ID + " IN (" + calendars + ")", args);
        }
        return db.delete(TABLES[code % 3], where, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws in this stub, whereas the device provider lets apps update
        // calendars, events and reminders.
        throw new UnsupportedOperationException("Calendar updates are not used");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
