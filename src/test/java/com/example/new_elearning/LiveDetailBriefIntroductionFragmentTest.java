/*
 * Checks the first tab of the viewer's live room under Robolectric, using AppDriver's server and a
 * fake calendar provider. It covers the header's live detail, the anchors list, signing up and
 * cancelling, and the calendar dialog that follows a successful sign-up. Each test first calls
 * open, which starts the room and caches it and its first pager fragment in fields; header, signUp
 * and dialogButton then read those fields. setUp registers the provider before every test so that
 * inserted events and reminders can be read from its lists, and tearDown closes the driver.
 */
package com.example.new_elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailBriefIntroductionFragment;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The intro tab of the viewer's live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailBriefIntroductionFragmentTest {

    /**
     * The permissions the calendar step needs, in this order. Granting both lets the agree button
     * write at once, and the denied test compares the requested list with this array.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private AppDriver app;
    private FakeCalendarProvider calendar;
    private LiveDetailActivity room;
    private LiveDetailBriefIntroductionFragment intro;

    @Before
    public void setUp() {
        app = new AppDriver();
        // Registering under CalendarContract.AUTHORITY sends the app's event and reminder inserts
        // to this fake, whose events and reminders lists the tests read afterwards.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the room as Dart does and waits until the intro tab shows the live's detail. */
    private void open(String liveId) {
        // The intro tab is the pager's fragment at index 0. Waiting until the count label is
        // non-empty means the detail request has answered before any assertion reads the header.
        room = app.openDetail(LiveDetailActivity.class, liveId, "token-student").get();
        intro = (LiveDetailBriefIntroductionFragment) room.getLiveDetailPagerAdapter().getFragments().get(0);
        AppDriver.await(() -> header(R.id.registerCount_textView).length() > 0);
    }

    /**
     * Reads from the list's header view rather than the fragment root, because the live's fields
     * sit in that header.
     */
    private String header(int id) {
        return ((TextView) intro.getHeaderView().findViewById(id)).getText().toString();
    }

    private void signUp() {
        intro.getView().findViewById(R.id.signUp_button).performClick();
    }

    /**
     * The dialog's buttons are looked up in its footer view, so a sign-up must already have
     * created the dialog.
     */
    private View dialogButton(int id) {
        return intro.getAddCalendarDialog().getFooterView().findViewById(id);
    }

    @Test
    public void headerShowsTheLiveAndTheAnchorsList() {
        open("2");
        assertEquals("Android 界面布局实战", header(R.id.name_textView));
        assertEquals("2030-09-01 19:00:00", header(R.id.startTime_textView));
        assertEquals("已报名1", header(R.id.registerCount_textView));
        assertEquals(View.VISIBLE, intro.getView().findViewById(R.id.signUp_button).getVisibility());

        TextView description = intro.getHeaderView().findViewById(R.id.description_textView);
        String text = description.getText().toString();
        assertTrue(text, text.contains("从 ConstraintLayout 讲起，动手完成一个登录页。"));
        Spanned spanned = (Spanned) description.getText();
        // The link is found by its four-character text, and exactly one ClickableSpan must cover
        // that range.
        int link = text.indexOf("布局指南");
        ClickableSpan[] links = spanned.getSpans(link, link + 4, ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(description); // the app's link listener does nothing: no crash, no screen
        // Null means the click started no activity.
        assertNull(shadowOf(room).getNextStartedActivity());
        ImageSpan[] images = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The image span keeps the source it was built from.
        assertEquals("http://127.0.0.1/img/d2.png", images[0].getSource());
        // The placeholder (and, once Glide fails on 127.0.0.1:80, the error image) is background_image.
        assertEquals(room.getDrawable(R.drawable.background_image).getIntrinsicWidth(), images[0].getDrawable().getBounds().width());

        RecyclerView list = intro.getView().findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount()); // header + two anchors
        // Position 2 is the second anchor, since position 0 is the header.
        View second = row(list, 2);
        assertEquals("赵助教", ((TextView) second.findViewById(R.id.name_textView)).getText().toString());
        assertEquals("助教", ((TextView) second.findViewById(R.id.title_textView)).getText().toString());
        assertEquals("负责课后答疑。", ((TextView) second.findViewById(R.id.description_textView)).getText().toString());
    }

    @Test
    public void signingUpCountsOneMoreAndAgreeingAddsTheLiveWithA15MinuteReminder() {
        open("2");
        // Granting both calendar permissions before the tap lets the agree button insert without
        // asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        signUp();
        // The count rising from 1 to 2 shows that the sign-up request has answered, and the dialog
        // is expected to be open by then.
        AppDriver.await(() -> header(R.id.registerCount_textView).equals("已报名2"));
        DialogPlus dialog = intro.getAddCalendarDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜您，报名成功，课程时间需要添加到手机日历么？",
                ((TextView) dialog.getHolderView().findViewById(R.id.title_TextView)).getText().toString());

        // Agreeing closes the dialog and writes exactly one event, with a reminder and a success
        // toast.
        dialogButton(R.id.determine_Button).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        assertEquals("直播：Android 界面布局实战", event.getAsString(Events.TITLE));
        // The end minus the start must be 90 minutes: 90 × 60000 = 5,400,000 ms.
        assertEquals(90 * 60000L, event.getAsLong(Events.DTEND) - event.getAsLong(Events.DTSTART));
        // The reminder's EVENT_ID equals the "_id" that the fake stored with the event, which ties
        // the reminder row to the event row.
        assertEquals(event.getAsLong("_id"), calendar.reminders.get(0).getAsLong(Reminders.EVENT_ID));
        assertEquals(15, (int) calendar.reminders.get(0).getAsInteger(Reminders.MINUTES));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegisteredViewerCancelsAndTheDialogsCancelButtonAddsNothing() {
        open("1"); // token-student's account is among live 1's sign-ups
        assertEquals("已报名3", header(R.id.registerCount_textView));
        // The same button cancels for a viewer who is already registered: the count drops from 3
        // to 2 and no calendar dialog opens.
        signUp();
        AppDriver.awaitToast("取消成功");
        assertEquals("已报名2", header(R.id.registerCount_textView));
        assertFalse(intro.getAddCalendarDialog().isShowing());

        signUp(); // the server forgot the sign-up: registering again succeeds
        AppDriver.await(() -> header(R.id.registerCount_textView).equals("已报名3"));
        assertTrue(intro.getAddCalendarDialog().isShowing());
        // Cancel closes the dialog without asking for calendar permission and without inserting an
        // event.
        dialogButton(R.id.cancel_Button).performClick();
        AppDriver.idle();
        assertFalse(intro.getAddCalendarDialog().isShowing());
        assertNull(shadowOf(room).getLastRequestedPermission());
        assertTrue(calendar.events.isEmpty());
    }

    @Test
    public void aDeniedCalendarPermissionOrAnExpiredLoginChangesNothing() {
        open("2");
        signUp();
        AppDriver.await(() -> intro.getAddCalendarDialog().isShowing());
        // Because no permission was granted, agreeing asks for both calendar permissions instead
        // of writing.
        dialogButton(R.id.determine_Button).performClick();
        AppDriver.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(room).getLastRequestedPermission();
        assertEquals(Arrays.asList(CALENDAR), Arrays.asList(request.requestedPermissions));
        // The test answers the request itself with both permissions denied, so the app shows its
        // denial toast and the provider stays empty.
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        assertEquals("权限被拒绝，请进入设置打开相关权限", ShadowToast.getTextOfLatestToast());
        assertTrue(calendar.events.isEmpty());

        // Dart hands over a token the server no longer accepts; cancelling the sign-up is refused.
        app.call("configure", AppDriver.args("cellphone", "1", "common", "c", "token", "expired"));
        // This tap cancels the sign-up, but the expired token makes the request fail. Exactly one
        // login-invalid message is recorded and the count stays at 2.
        signUp();
        AppDriver.await(() -> app.loginInvalidMessages.size() == 1);
        assertEquals("登录已失效，请重新登录", app.loginInvalidMessages.get(0));
        assertEquals("已报名2", header(R.id.registerCount_textView));
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 5000 pixels so that the RecyclerView binds
     * holders for the positions that fit. findViewHolderForAdapterPosition returns null for an
     * unbound position, and the call on itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
