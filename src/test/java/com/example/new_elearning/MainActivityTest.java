/*
 * Tests the app's start-up and its Flutter method channel under Robolectric, through AppDriver.
 * The driver hosts MainActivity, delivers Dart calls with app.call and records the calls sent back
 * to Dart. The tests cover the database, push registration and notification channel made at
 * start-up; the three Dart methods, including a missing argument and an unknown method; and the
 * relay of local broadcasts and push events to Dart. broadcastArgs builds the full argument set
 * for the broadcast page, and assertCall checks that exactly one call on a channel reached Dart.
 */
package com.example.new_elearning;

import static com.example.new_elearning.AppDriver.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.LocalCloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.new_elearning.Application.ElearningApplication;
import com.example.new_elearning.activity.LiveBroadcastActivity.LiveBroadcastActivity;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBean;
import com.example.new_elearning.pushali.PopupPushActivity;
import com.tamsiree.rxkit.RxSPTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start and its Flutter bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Map<String, Object> broadcastArgs() {
        // All nine arguments that goToliveBroadcastPage reads; liveIp points at the driver's
        // server.
        return args("imageUrl", "i", "liveIp", app.server.address(), "token", "token-teacher", "liveId", 1,
                "liveName", "Live", "liveStartTime", "2025-06-01 19:00:00", "duration", 30, "participantCount", 5,
                "commentCount", 2, "pushUrl", "rtmp://127.0.0.1/live/1", "pauseCoverImage", "p", "finishedCoverImage", "f");
    }

    @Test
    public void appStartOpensDatabaseRegistersPushAndCreatesChannel() {
        // The application Robolectric creates is the app's ElearningApplication, so its DAO
        // session is already open before the test inserts a row.
        ElearningApplication application = (ElearningApplication) context;
        MessagesBean message = new MessagesBean();
        message.setCommentId(7L);
        application.getDaoSession().getMessagesBeanDao().insert(message);
        assertEquals(1, application.getDaoSession().getMessagesBeanDao().count());
        assertTrue(context.getDatabasePath("elearning.db").exists());

        // The push service's device id must be saved under the "channelId" preference, and a
        // notification channel with id "1" must exist.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        assertNotNull(deviceId);
        assertEquals(deviceId, RxSPTool.getString(context, "channelId"));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notificationManager.getNotificationChannel("1"));
    }

    @Test
    public void goToLiveDetailPageStoresPreferencesAndStartsTheRoom() {
        // Success answers with an empty string, stores three preferences, and starts
        // LiveDetailActivity with the integer liveId 42 passed as the string "42".
        List<Object> answers = app.call("goToLiveDetailPage", args("imageUrl", "img", "liveIp", "http://127.0.0.1:9", "token", "tk", "liveId", 42));
        assertEquals("", answers.get(0));
        assertEquals("img", RxSPTool.getString(context, "imageUrl"));
        assertEquals("http://127.0.0.1:9", RxSPTool.getString(context, "liveIp"));
        assertEquals("tk", RxSPTool.getString(context, "token"));
        Intent intent = shadowOf(app.main).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("liveId"));
    }

    @Test
    public void dartCallsWithoutARequiredArgumentStartNothingAndGetAnError() {
        // Without liveId, or without finishedCoverImage, the answer is "error:error" and no
        // activity starts. An unknown method name answers "notImplemented".
        assertEquals("error:error", app.call("goToLiveDetailPage", args("imageUrl", "img", "liveIp", "x", "token", "tk")).get(0));
        Map<String, Object> withoutFinishedCover = broadcastArgs();
        withoutFinishedCover.remove("finishedCoverImage");
        assertEquals("error:error", app.call("goToliveBroadcastPage", withoutFinishedCover).get(0));
        assertNull(shadowOf(app.main).getNextStartedActivity());
        assertEquals("notImplemented", app.call("configure", "other", args()).get(0));
    }

    @Test
    public void goToliveBroadcastPageStartsTheBroadcastWithItsNineExtras() {
        // Each numeric argument arrives as a string extra, for example duration 30 as "30", and
        // the intent carries exactly nine extras.
        app.call("goToliveBroadcastPage", broadcastArgs());
        Intent intent = shadowOf(app.main).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("liveId"));
        assertEquals("30", intent.getStringExtra("duration"));
        assertEquals("5", intent.getStringExtra("participantCount"));
        assertEquals("rtmp://127.0.0.1/live/1", intent.getStringExtra("pushUrl"));
        assertEquals("f", intent.getStringExtra("finishedCoverImage"));
        assertEquals(9, intent.getExtras().size());
    }

    @Test
    public void configureStoresPreferencesAndBindsThePushAccount() {
        // configure answers with an empty string, stores common and token, and binds the cellphone
        // as the push account.
        assertEquals("", app.call("configure", args("cellphone", "13800000000", "common", "c", "token", "tk")).get(0));
        assertEquals("c", RxSPTool.getString(context, "common"));
        assertEquals("tk", RxSPTool.getString(context, "token"));
        assertEquals("13800000000", ((LocalCloudPushService) PushServiceFactory.getCloudPushService()).getAccount());
    }

    @Test
    public void localBroadcastsArePassedOnToDart() {
        // An open room is needed to show that loginInvalid also finishes it.
        LiveDetailActivity screen = app.openDetail(LiveDetailActivity.class, "1", "token-student").get();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.sendBroadcast(new Intent("loginInvalid").putExtra("message", "expired"));
        manager.sendBroadcast(new Intent("notification").putExtra("extraMap", "{a=1}"));
        manager.sendBroadcast(new Intent("messagePrompt").putExtra("extraMap", "{b=2}"));
        // Running the main looper delivers the three queued broadcasts.
        AppDriver.idle();
        assertTrue(screen.isFinishing());
        assertCall("loginInvalid", "expired");
        assertCall("notification", "{a=1}");
        assertCall("messagePrompt", "{b=2}");

        // A destroyed MainActivity no longer receives them.
        app.mainController.pause().stop().destroy();
        manager.sendBroadcast(new Intent("notification").putExtra("extraMap", "{c=3}"));
        AppDriver.idle();
        assertCall("notification", "{a=1}");
    }

    /**
     * Expects exactly one recorded call on the channel. Its method name equals the channel name
     * and its arguments are the text that was broadcast.
     */
    private void assertCall(String channel, Object arguments) {
        List<MethodCall> calls = app.dart().platformCalls(channel);
        assertEquals(1, calls.size());
        assertEquals(channel, calls.get(0).method);
        assertEquals(arguments, calls.get(0).arguments);
    }

    @Test
    public void anOpenedPushNoticeIsBroadcastOnlyWithExtras() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("liveId", "1");
        // The launch with extraMap relays the map's text as a notification call. The second launch
        // has no extraMap, gets an empty map and adds no call, so only "{liveId=1}" is recorded.
        Robolectric.buildActivity(PopupPushActivity.class, new Intent(context, PopupPushActivity.class)
                .putExtra("title", "t").putExtra("summary", "s").putExtra("extraMap", extras)).setup();
        Robolectric.buildActivity(PopupPushActivity.class, new Intent(context, PopupPushActivity.class)
                .putExtra("title", "t").putExtra("summary", "s")).setup();
        AppDriver.idle();
        assertCall("notification", "{liveId=1}");
    }

    @Test
    public void anArrivingPushNotificationIsBroadcastAsMessagePrompt() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("k", "v");
        // A notification that arrives with extras reaches Dart as messagePrompt "{k=v}". The one
        // without extras adds nothing, and neither produces a notification call.
        context.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(context.getPackageName())
                .putExtra("title", "t").putExtra("summary", "s").putExtra("extraMap", extras));
        context.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(context.getPackageName())
                .putExtra("title", "t").putExtra("summary", "s"));
        AppDriver.idle();
        assertCall("messagePrompt", "{k=v}");
        assertFalse(app.dart().platformCalls("notification").size() > 0);
    }
}
