package com.example.new_elearning.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 功能：向系统日历添加事件及提醒
 */
public class CalendarProviderUtil {
    // 日历源
    private static Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
    // 日历事件
    private static Uri eventUri = CalendarContract.Events.CONTENT_URI;
    // 日历提醒
    private static Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;

    private static ContentResolver contentResolver;

    // 1.判断日历账户是否被添加，是否存在
    private static int isHaveCalender() {
        // Returns the _ID of the first calendar row of any account, or -1 when the cursor is null
        // or empty (an empty one is closed too).
        int id = -1;
        Cursor query = contentResolver.query(calendarUri, null, null, null, null);
        if (query == null || query.getCount() == 0) {
            if (query != null) {
                query.close();
            }
            return -1;
        }
        try {
            //移动到游标的第一项
            query.moveToFirst();
           //获取日历id
            id= query.getInt(query.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            // The cursor is closed even if reading the id throws.
            query.close();
        }
        return id;
    }

    // 添加日历账户
    private static long addCalendar() {
        // 获取时区
        TimeZone timeZone = TimeZone.getDefault();
        //时区字符串
        String zoneId = timeZone.getID();

        // Local calendar row created when no calendar exists at all. Its names and account are
        // fixed values, so every install creates the same one.
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "我的日历表");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "myAccount");//账户名
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE,"myType" );
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "myDisplayName");//日历显示名称
        value.put(CalendarContract.Calendars.VISIBLE, 1);//是否可见
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        //对于该日历的访问级别
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);//是否同步该日历
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, zoneId);
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "myAccount");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Only a sync adapter may add a calendar: the flag and its account go in the URI.
        Uri syncAdapterUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "myAccount")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "myType")
                .build();

        Uri insert = contentResolver.insert(syncAdapterUri, value);
        // The new id, or -1 on a failed insert. addEvent ignores it and queries again instead.
        return insert==null ? -1 :ContentUris.parseId(insert);
    }


    /**
     * Adds one event with a 15-minute alarm reminder. begin and end must match "yyyy-MM-dd
     * HH:mm:ss" and are read in the device's default time zone; otherwise nothing is added and the
     * event failure toast is shown. The static resolver is set here first, because both private
     * helpers read it.
     */
    public static void addEvent(Context context,String title, String begin, String end) {
        contentResolver = context.getContentResolver();
        // 1.判断是否存在日历账户，没有则自动添加
        int calenderId = isHaveCalender();
        // Only when no calendar row exists is one created; the id then comes from a fresh query.
        if (calenderId==-1){
            addCalendar();
            //添加完日历之后，重新查询日历账户名，然后重新赋值给calenderId
            calenderId=isHaveCalender();
        }

        // 添加系统提醒事件
        Date start = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            start = format.parse(begin);
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(context, "添加event失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //单位毫秒
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(start);
        // Epoch milliseconds, as DTSTART and DTEND require.
        long startlong = calendarStart.getTimeInMillis();

        Date endDate = null;
        try {
            endDate = format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(context, "添加event失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(endDate);
        long endlong = calendarEnd.getTimeInMillis();

        // 将日历提醒事件设定到欲定时日期
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.DTSTART, startlong);//开始时间
        event.put(CalendarContract.Events.DTEND, endlong); // 结束时间
        // 标题
        event.put(CalendarContract.Events.TITLE, title);
        // 事件内容
        event.put(CalendarContract.Events.DESCRIPTION, "");
        // 日历表id
        event.put(CalendarContract.Events.CALENDAR_ID, calenderId);
        // 时间区域：begin 和 end 按默认时区解析
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // 将事件添加到数据库中
        Uri newEvent = contentResolver.insert(eventUri, event);
        if (newEvent == null) {
            Toast.makeText(context, "添加event失败", Toast.LENGTH_SHORT).show();
            // With no event id, no reminder can be linked, so the method stops here.
            return;
        }
        // 事件提醒ID
        long eventId = ContentUris.parseId(newEvent);
        ContentValues values = new ContentValues();
        //将每一条事件与提醒对应的关系插入提醒表，每个事件都有一个提醒表
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        //提醒的时间（比如：提前15分钟提醒）
        values.put(CalendarContract.Reminders.MINUTES, 15);
        //提醒的方式
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALARM);
        //提交到数据库
        Uri uri = contentResolver.insert(reminderUri, values);
        if (uri==null){
            Toast.makeText(context, "添加reminder失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();

    }
}
