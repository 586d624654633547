/*
 * Drives the teacher's broadcast activity end to end. open asks AppDriver to make the
 * goToliveBroadcastPage call with a live's details and the test server's address, then takes the
 * controller of the activity that call starts. Tests press views by id, idle, and check view text,
 * visibility, drawables, the requested orientation and the state of the screen's AlivcLivePusher.
 * The per-minute countdown runs on a TestScheduler that setUp installs as RxJava's computation
 * scheduler and tearDown removes. Permissions are either granted on the application shadow up
 * front or answered through the shadow activity's pending request.
 */
package com.example.new_elearning;

import static com.example.new_elearning.AppDriver.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivc.live.pusher.AlivcLivePusher;
import com.example.new_elearning.activity.LiveBroadcastActivity.LiveBroadcastActivity;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The teacher's broadcast screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastActivityTest {

    /**
     * Toast text after a permission is denied, compared with the latest toast.
     */
    private static final String DENIED = "权限被拒绝，请进入设置打开相关权限";
    /**
     * Toast text when pause or camera switch is pressed before pushing has started.
     */
    private static final String NOT_STARTED = "直播未开始";

    /**
     * Time on this scheduler moves only on triggerActions or advanceTimeBy, so each countdown tick
     * happens exactly when a test asks for it.
     */
    private final TestScheduler minutes = new TestScheduler();
    private AppDriver app;
    private ActivityController<LiveBroadcastActivity> controller;
    private LiveBroadcastActivity screen;

    @Before
    public void setUp() {
        // The countdown's interval runs on rxjava2's computation scheduler: drive it by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> minutes);
        // A new driver for each test, closed again in tearDown.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
        // Puts RxJava's default schedulers back so this test's TestScheduler does not reach other
        // tests.
        RxJavaPlugins.reset();
    }

    /** Dart opens the broadcast screen for live 1 with this many minutes. */
    private void open(int duration) {
        // duration becomes the countdown's starting minutes, participantCount 5 and commentCount 2
        // fill the first texts, and pushUrl is the address the pusher is expected to push to.
        app.call("goToliveBroadcastPage", args("imageUrl", "i", "liveIp", app.server.address(), "token", "token-teacher",
                "liveId", 1, "liveName", "Live", "liveStartTime", "2025-06-01 19:00:00", "duration", duration,
                "participantCount", 5, "commentCount", 2, "pushUrl", "rtmp://127.0.0.1/live/1",
                "pauseCoverImage", "p", "finishedCoverImage", "f"));
        // The controller lets tests pause, stop, restart, destroy and reconfigure this same
        // screen.
        controller = app.follow(LiveBroadcastActivity.class);
        screen = controller.get();
    }

    private String text(int id) {
        View view = screen.findViewById(id);
        // A FancyButton's label is read with its own getText and any other view is taken as a
        // TextView; String.valueOf turns either CharSequence into a String for assertEquals.
        return String.valueOf(view instanceof FancyButton ? ((FancyButton) view).getText() : ((TextView) view).getText());
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idles after each click so that work the click queues has run before the assertions read
        // the views.
        AppDriver.idle();
    }

    private int coverVisibility() {
        return screen.findViewById(R.id.coverImage_imageView).getVisibility();
    }

    private AlivcLivePusher pusher() {
        // The pusher the screen holds; tests read isPushing, isPreviewing, isPaused and
        // isFrontCamera from it.
        return screen.getmAlivcLivePusher();
    }

    private void grant(String... permissions) {
        // Granted on the application shadow, so the screen's permission checks pass without any
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private void startPushing() {
        // All three permissions the start button checks, so startPushing goes straight to pushing
        // with no request, as the null last request in the start test confirms.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        click(R.id.liveBroadcast_button);
    }

    /**
     * Answers the pending permission request as the system does (its result path also ends the
     * activity's one-request-at-a-time state, which a direct onRequestPermissionsResult would not).
     */
    private void answer(int result) {
        // The request the screen made last; its permission names are echoed back in the result.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The permission dialog is started for a result; taking it from the shadow gives the
        // intent the result must answer.
        Intent dialog = shadowOf(screen).getNextStartedActivityForResult().intent;
        // One result entry, since each request in these tests names a single permission.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    private int startButtonIcon() {
        // The icon is the button's first child; getCreatedFromResId gives the drawable's resource
        // id to compare with R.drawable values.
        ImageView icon = (ImageView) ((ViewGroup) screen.findViewById(R.id.liveBroadcast_button)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheLiveInfoAndATapTogglesThePanel() {
        open(30);
        assertEquals("Live", text(R.id.liveName_textView));
        assertEquals("直播时间：2025-06-01 19:00:00", text(R.id.liveStartTime_textView));
        // open(30) shows all 30 minutes before any tick.
        assertEquals("直播倒计时30分钟", text(R.id.duration_textView));
        // The extra's 5 until the socket's own count arrives.
        assertTrue(text(R.id.participantCount_textView), text(R.id.participantCount_textView).matches("观看人数：[15]"));
        assertEquals("评论数量：2", text(R.id.commentsCount_textView));
        assertEquals(View.VISIBLE, coverVisibility());
        assertEquals("开始直播", text(R.id.liveBroadcast_button));

        View panel = screen.findViewById(R.id.live_detail_constraintLayout);
        // A tap on the root layout hides the info panel and a second tap shows it again.
        click(R.id.constraintLayout);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.constraintLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void theCountdownLowersEachMinuteAndAtZeroStopsPushAndPreview() {
        open(3);
        startPushing();
        // Runs the actions due at time zero; the text still shows the full 3 minutes.
        minutes.triggerActions();
        AppDriver.idle();
        assertEquals("直播倒计时3分钟", text(R.id.duration_textView));

        // Two minutes of scheduler time: 3 − 2 = 1 minute left, and the push is still going.
        minutes.advanceTimeBy(120, TimeUnit.SECONDS);
        AppDriver.idle();
        assertEquals("直播倒计时1分钟", text(R.id.duration_textView));
        assertTrue(pusher().isPushing());

        // The third minute brings it to 0, and at 0 the screen has stopped both pushing and
        // preview.
        minutes.advanceTimeBy(60, TimeUnit.SECONDS);
        AppDriver.idle();
        assertEquals("直播倒计时0分钟", text(R.id.duration_textView));
        assertFalse(pusher().isPushing());
        assertFalse(pusher().isPreviewing());

        // Ten more minutes leave the text at 0: it does not go below zero.
        minutes.advanceTimeBy(10, TimeUnit.MINUTES);
        AppDriver.idle();
        assertEquals("直播倒计时0分钟", text(R.id.duration_textView));
    }

    @Test
    public void startingWithAllPermissionsPushesAndEndingStopsAndShowsTheCover() {
        open(30);
        startPushing();
        // While pushing, the button reads end-live with the on icon and the cover is hidden.
        assertEquals("结束直播", text(R.id.liveBroadcast_button));
        assertEquals(R.drawable.icon_live_broadcast_on, startButtonIcon());
        assertEquals(View.GONE, coverVisibility());
        // Starting the push asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue(pusher().isPreviewing());
        assertTrue(pusher().isPushing());
        assertEquals("rtmp://127.0.0.1/live/1", pusher().getPushUrl());
        // Null: with every permission already granted, the screen asked for none.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // The device turns as the screen asked: the same screen keeps its live.
        RuntimeEnvironment.setQualifiers("+land");
        // A new Configuration copied from the resources after the qualifier change, as the system
        // would deliver it.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // assertSame holds only when the activity is not recreated for this change, so the running
        // push and the end-live label survive the rotation.
        assertSame(screen, controller.get());
        assertTrue(pusher().isPushing());
        assertEquals("结束直播", text(R.id.liveBroadcast_button));

        // A second press on the same button ends the live: label back to start, off icon, cover
        // shown, push and preview stopped.
        click(R.id.liveBroadcast_button);
        assertEquals("开始直播", text(R.id.liveBroadcast_button));
        assertEquals(R.drawable.icon_live_broadcast_off, startButtonIcon());
        assertEquals(View.VISIBLE, coverVisibility());
        assertFalse(pusher().isPushing());
        assertFalse(pusher().isPreviewing());
    }

    @Test
    public void aDenialAtEachPermissionStepGivesAToastAndStartsNothing() {
        open(30);
        // Each row holds the permission granted before the round (null for none), the prompt text
        // expected while asking, and the permission expected to be requested; granting one more
        // each round moves the screen to its next step, camera then microphone then Bluetooth.
        String[][] steps = {
                {null, "相机权限：", Manifest.permission.CAMERA},
                {Manifest.permission.CAMERA, "麦克风权限：", Manifest.permission.RECORD_AUDIO},
                {Manifest.permission.RECORD_AUDIO, "蓝牙权限：", Manifest.permission.BLUETOOTH_CONNECT}};
        for (String[] step : steps) {
            if (step[0] != null) {
                grant(step[0]);
            }
            // Cleared so that the toast read after the answer belongs to this round.
            ShadowToast.reset();
            click(R.id.liveBroadcast_button);
            assertEquals(step[1], text(R.id.text_textView));
            // While a request is open the screen asks for portrait, and after the answer for
            // landscape again.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
            assertEquals(step[2], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

            // Denied through the dialog result: toast, prompt removed, landscape again, the button
            // still reads start and no preview has begun.
            answer(PackageManager.PERMISSION_DENIED);
            assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
            assertNull(screen.findViewById(R.id.text_textView));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
            assertEquals("开始直播", text(R.id.liveBroadcast_button));
            assertFalse(pusher().isPreviewing());
        }
        // Granted in the system dialog at the last step: the live starts.
        click(R.id.liveBroadcast_button);
        // Camera and microphone are granted by now, so the prompt is the Bluetooth one.
        assertEquals("蓝牙权限：", text(R.id.text_textView));
        // Granting in the dialog completes the checks and starts the push with no further press.
        answer(PackageManager.PERMISSION_GRANTED);
        assertNull(screen.findViewById(R.id.text_textView));
        assertEquals("结束直播", text(R.id.liveBroadcast_button));
        assertTrue(pusher().isPushing());
    }

    @Test
    public void pauseAndResumeWhilePushing() {
        open(30);
        startPushing();
        // Pausing shows the cover, relabels the button to resume and pauses the pusher; the second
        // press undoes all three while the push continues.
        click(R.id.pause_button);
        assertEquals("恢复", text(R.id.pause_button));
        assertEquals(View.VISIBLE, coverVisibility());
        assertTrue(pusher().isPaused());

        click(R.id.pause_button);
        assertEquals("暂停", text(R.id.pause_button));
        assertEquals(View.GONE, coverVisibility());
        assertFalse(pusher().isPaused());
        assertTrue(pusher().isPushing());
    }

    @Test
    public void switchCameraWhilePushing() {
        open(30);
        startPushing();
        // The pusher starts on the front camera, so one switch leaves it on the back one, still
        // pushing.
        click(R.id.camera_button);
        assertFalse(pusher().isFrontCamera());
        assertTrue(pusher().isPushing());
    }

    @Test
    public void pauseAndSwitchCameraBeforeTheLiveGiveLiveNotStarted() {
        open(30);
        // Before pushing, pause and camera switch only toast: the label, the pause state and the
        // front camera stay as they were.
        click(R.id.pause_button);
        assertEquals(NOT_STARTED, ShadowToast.getTextOfLatestToast());
        assertEquals("暂停", text(R.id.pause_button));
        assertFalse(pusher().isPaused());

        ShadowToast.reset();
        click(R.id.camera_button);
        assertEquals(NOT_STARTED, ShadowToast.getTextOfLatestToast());
        assertTrue(pusher().isFrontCamera());
    }

    @Test
    public void theViewerCountFollowsTheSocket() {
        open(30);
        // Only the teacher is in the live at first, so the socket's count is 1.
        AppDriver.await(() -> text(R.id.participantCount_textView).equals("观看人数：1"));
        // A student opening live 1's room raises the count to 2, and destroying that screen brings
        // it back to 1.
        ActivityController<LiveDetailActivity> viewer = app.openDetail(LiveDetailActivity.class, "1", "token-student");
        AppDriver.await(() -> text(R.id.participantCount_textView).equals("观看人数：2"));
        viewer.pause().stop().destroy();
        AppDriver.await(() -> text(R.id.participantCount_textView).equals("观看人数：1"));
    }

    @Test
    public void leavingWhilePushingPausesAndComingBackResumes() {
        open(30);
        // Leaving and coming back before pushing changes nothing: the pause button keeps its label
        // and the cover stays up.
        controller.pause().stop();
        controller.restart().resume();
        AppDriver.idle();
        assertEquals("暂停", text(R.id.pause_button));
        assertEquals(View.VISIBLE, coverVisibility());

        startPushing();
        // Leaving while pushing pauses the pusher, shows the cover and sets the resume label;
        // coming back undoes all three.
        controller.pause().stop();
        assertEquals("恢复", text(R.id.pause_button));
        assertEquals(View.VISIBLE, coverVisibility());
        assertTrue(pusher().isPaused());

        controller.restart().resume();
        AppDriver.idle();
        assertEquals("暂停", text(R.id.pause_button));
        assertEquals(View.GONE, coverVisibility());
        assertFalse(pusher().isPaused());
        assertTrue(pusher().isPushing());

        // A push the teacher paused stays paused across leaving and coming back.
        click(R.id.pause_button);
        // This pause was the teacher's own, so coming back does not resume it.
        controller.pause().stop();
        controller.restart().resume();
        AppDriver.idle();
        assertEquals("恢复", text(R.id.pause_button));
        assertTrue(pusher().isPaused());

        // Leaving for good ends the countdown with the screen.
        controller.pause().stop().destroy();
        // Were the countdown still running after the screen, 30 minutes would take the text from
        // 30 to 0; it stays at 30.
        minutes.advanceTimeBy(30, TimeUnit.MINUTES);
        AppDriver.idle();
        assertEquals("直播倒计时30分钟", text(R.id.duration_textView));
    }
}
