package com.example.new_elearning;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import liveserver.LiveServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as its host does in the tests: starts the server replacement, launches
 * MainActivity, plays Dart's side through the Flutter stand-in and follows the started screens.
 */
public class AppDriver {

    public final LiveServer server;
    public final ActivityController<MainActivity> mainController;
    public final MainActivity main;
    /** Every local "loginInvalid" broadcast's message, in order. */
    public final List<String> loginInvalidMessages = new ArrayList<>();

    public AppDriver() {
        server = LiveServer.start(0, null);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginInvalidMessages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("loginInvalid"));
    }

    public DartExecutor dart() {
        return main.getFlutterEngine().getDartExecutor();
    }

    /** Dart's call on the channel named like its method; returns what the platform answered. */
    public List<Object> call(String method, Map<String, Object> arguments) {
        return call(method, method, arguments);
    }

    public List<Object> call(String channel, String method, Map<String, Object> arguments) {
        List<Object> answers = new ArrayList<>();
        dart().sendFromDart(channel, method, arguments, new io.flutter.plugin.common.MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error:" + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        idle();
        return answers;
    }

    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Dart opens the viewer's live room; returns the started screen, set up and loaded. */
    public <T extends Activity> ActivityController<T> openDetail(Class<T> type, String liveId, String token) {
        call("goToLiveDetailPage", args("imageUrl", "", "liveIp", server.address(), "token", token, "liveId", liveId));
        return follow(type);
    }

    /** Starts the screen MainActivity asked for, as the system would. */
    public <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Waits until a toast with this text is shown. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public void close() {
        server.shutdown();
    }
}
