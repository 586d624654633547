/*
 * Runs CalendarProviderUtil.addEvent against FakeCalendarProvider, which is registered under the
 * calendar authority so the app's resolver calls land in its in-memory calendars, events and
 * reminders lists. Each test then checks what was inserted and which toast was shown. The default
 * time zone is pinned before each test and restored after it, so the start and end strings parse
 * to fixed epoch milliseconds.
 */
package com.example.new_elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.example.new_elearning.util.CalendarProviderUtil;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CalendarProviderUtil.addEvent, which sign-up uses to put a live into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarProviderUtilTest {

    /**
     * Captured when JUnit builds the test instance, before setUp changes the default, so tearDown
     * can put back the zone the JVM had.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private FakeCalendarProvider calendar;
    private Context context;

    @Before
    public void setUp() {
        // Pinned so the strings map to fixed instants: 19:00 at UTC+8 is 11:00 UTC whatever zone
        // the machine runs in.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // A fresh fake per test, so each test starts with empty tables and with event inserts
        // accepted.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void withoutACalendarTheLocalOneIsCreatedAndTheEventGetsA15MinuteAlarm() {
        CalendarProviderUtil.addEvent(context, "直播：Java", "2025-06-01 19:00:00", "2025-06-01 21:00:00");

        // The fake accepts a calendar insert only through a sync-adapter URI that carries the
        // account name and type, so this single row also shows that addEvent made its insert that
        // way.
        assertEquals(1, calendar.calendars.size());
        ContentValues created = calendar.calendars.get(0);
        assertEquals("我的日历表", created.getAsString(CalendarContract.Calendars.NAME));
        assertEquals("myAccount", created.getAsString(CalendarContract.Calendars.ACCOUNT_NAME));
        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        // The new calendar's id, read back by a second query.
        assertEquals(created.getAsLong("_id"), event.getAsLong(Events.CALENDAR_ID));
        assertEquals("直播：Java", event.getAsString(Events.TITLE));
        assertEquals(1748775600000L, (long) event.getAsLong(Events.DTSTART)); // 2025-06-01T11:00Z
        // Two hours after the start: 1748782800000 − 1748775600000 = 7 200 000 ms, the 19:00 to
        // 21:00 span.
        assertEquals(1748782800000L, (long) event.getAsLong(Events.DTEND));
        assertEquals(1, calendar.reminders.size());
        ContentValues reminder = calendar.reminders.get(0);
        // The fake numbers rows as 100 × (table size + 1), so the first event gets id 100 and the
        // reminder must carry that id.
        assertEquals(event.getAsLong("_id"), reminder.getAsLong(Reminders.EVENT_ID));
        assertEquals(15, (int) reminder.getAsInteger(Reminders.MINUTES));
        assertEquals(Reminders.METHOD_ALARM, (int) reminder.getAsInteger(Reminders.METHOD));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExistingCalendarIsUsedAndNoneIsAdded() {
        ContentValues existing = new ContentValues();
        // Id 7 differs from the 100 the fake would give a new calendar, so the event's calendar id
        // shows which calendar was used.
        existing.put(CalendarContract.Calendars._ID, 7L);
        existing.put(CalendarContract.Calendars.NAME, "Work");
        calendar.calendars.add(existing);

        CalendarProviderUtil.addEvent(context, "t", "2030-09-01 19:00:00", "2030-09-01 20:30:00");

        // Still one row: the query returned a calendar, so none was created.
        assertEquals(1, calendar.calendars.size());
        assertEquals(7L, (long) calendar.events.get(0).getAsLong(Events.CALENDAR_ID));
        assertEquals(1, calendar.reminders.size());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedEventInsertOrATimeOutOfPatternGivesAToastAndNoReminder() {
        // Event inserts now return null; the reminder needs the event's id, so none may follow.
        calendar.refuseEvents = true;

        CalendarProviderUtil.addEvent(context, "t", "2030-09-01 19:00:00", "2030-09-01 20:30:00");

        assertTrue(calendar.events.isEmpty());
        assertTrue(calendar.reminders.isEmpty());
        // Exactly one toast for the call, and it is the failure text rather than 添加成功.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("添加event失败", ShadowToast.getTextOfLatestToast());

        calendar.refuseEvents = false;
        // Inserts are accepted again, so the missing event here comes from the start string with a
        // T and no seconds, which does not match the format the other calls use.
        CalendarProviderUtil.addEvent(context, "t", "2030-09-01T19:00", "2030-09-01 20:30:00");
        assertTrue(calendar.events.isEmpty());
        // The count goes to 2: one failure toast for each failed call.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("添加event失败", ShadowToast.getTextOfLatestToast());
    }
}
