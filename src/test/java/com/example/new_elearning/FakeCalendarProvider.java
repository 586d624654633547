package com.example.new_elearning;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The system calendar for the tests (Robolectric has none): keeps the calendars, events and
 * reminders inserted into it in memory. Register it with
 * Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY).
 */
public class FakeCalendarProvider extends ContentProvider {

    public final List<ContentValues> calendars = new ArrayList<>();
    public final List<ContentValues> events = new ArrayList<>();
    public final List<ContentValues> reminders = new ArrayList<>();
    /** When true, event inserts fail (answer null) as a refusing provider's would. */
    public boolean refuseEvents;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Calendars only: one row with its _ID per calendar. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME});
        for (ContentValues calendar : calendars) {
            cursor.addRow(new Object[] {calendar.getAsLong(CalendarContract.Calendars._ID), calendar.getAsString(CalendarContract.Calendars.NAME)});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table;
        switch (uri.getPathSegments().get(0)) {
            case "calendars":
                // As the system's: only a sync adapter naming its account in the URI adds one.
                boolean syncAdapter = "true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))
                        && uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME) != null
                        && uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE) != null;
                table = syncAdapter ? calendars : null;
                break;
            case "events":
                table = refuseEvents ? null : events;
                break;
            case "reminders":
                table = reminders;
                break;
            default:
                table = null;
        }
        if (table == null) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        long id = 100 * (table.size() + 1);
        row.put("_id", id);
        table.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
