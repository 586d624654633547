/*
 * Hosts the Flutter UI and bridges it to native live screens, the push service and app-wide
 * broadcasts. configureFlutterEngine installs three Flutter-to-native channels: two store
 * imageUrl, liveIp and token in shared preferences and open a native live screen with the call's
 * arguments as intent extras, and one stores common and token and binds the push account to a
 * phone number. In the other direction, onCreate creates three native-to-Flutter channels and
 * registers a local-broadcast receiver for each of the actions loginInvalid, notification and
 * messagePrompt. Each receiver posts to the handler and forwards a string extra on the channel of
 * the same name, and onDestroy unregisters all three.
 */
package com.example.new_elearning;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.new_elearning.activity.LiveBroadcastActivity.LiveBroadcastActivity;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxSPTool;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Objects;

public class MainActivity extends FlutterActivity {

    /**
     * Channel and receiver fields come in pairs, and each receiver reads its channel field when a
     * broadcast arrives. For that reason onCreate assigns the channel before it registers the
     * receiver.
     */
    private MethodChannel loginInvalidMethodChannel;
    private LoginInvalidReceiver loginInvalidReceiver;

    private MethodChannel notificationMethodChannel;
    private NotificationReceiver notificationReceiver;
    private MethodChannel messagePromptMethodChannel;
    private MessagePromptReceiver messagePromptReceiver;
    /**
     * The handler is built on the looper of the thread that creates the activity, which is the
     * main thread. Receivers post through it so channel calls, which Flutter requires on the
     * platform thread, run there.
     */
    Handler mHandler = new Handler(Looper.myLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because it attaches the Flutter engine that getFlutterEngine
        // returns below. Before that call, getFlutterEngine would give null.
        super.onCreate(savedInstanceState);
        // The channel name must match the name the Dart side listens on. The same string is also
        // the broadcast action filtered just below.
        loginInvalidMethodChannel = new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "loginInvalid");
        IntentFilter filter = new IntentFilter();
        filter.addAction("loginInvalid");
        // The null check keeps one registered receiver per activity instance. A second
        // registration would deliver each broadcast twice.
        if (null == loginInvalidReceiver) {
            loginInvalidReceiver = new LoginInvalidReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(loginInvalidReceiver, filter);
        }

        notificationMethodChannel = new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "notification");
        IntentFilter notificationMethodfilter = new IntentFilter();
        notificationMethodfilter.addAction("notification");
        if (null == notificationReceiver){
            notificationReceiver = new NotificationReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,notificationMethodfilter);
        }
        // messagePrompt follows the same pattern. Its receiver forwards the same extraMap extra as
        // the notification receiver, only on this channel.
        messagePromptMethodChannel = new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "messagePrompt");
        IntentFilter messagePromptfilter = new IntentFilter();
        messagePromptfilter.addAction("messagePrompt");
        if (null == messagePromptReceiver){
            messagePromptReceiver = new MessagePromptReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(messagePromptReceiver,messagePromptfilter);
        }
    }

    @Override
    protected void onDestroy() {
        // The receivers registered in onCreate go with this activity, so broadcasts no longer
        // reach a destroyed instance and its channels.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginInvalidReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messagePromptReceiver);
        super.onDestroy();
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Registers the plugins in the generated registrant before the custom channels are added
        // on the same engine.
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        /**
         * 跳转直播详情页面
         */
        new MethodChannel(flutterEngine.getDartExecutor(), "goToLiveDetailPage").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // The handler answers only the method whose name equals the channel name. Any
                // other method gets notImplemented, so the Dart call completes with a
                // missing-implementation error instead of waiting forever.
                if (call.method.equals("goToLiveDetailPage")) {
                    // imageUrl, liveIp and token go to shared preferences rather than the intent,
                    // and they overwrite whatever an earlier call stored. The token key is also
                    // written by the configure channel.
                    RxSPTool.putString(getApplicationContext(), "imageUrl", call.<String>argument("imageUrl"));
                    RxSPTool.putString(getApplicationContext(), "liveIp", call.<String>argument("liveIp"));
                    RxSPTool.putString(getApplicationContext(), "token", call.<String>argument("token"));
                    Intent intent = new Intent(MainActivity.this, LiveDetailActivity.class);
                    // liveId is read as Object and turned into a string, so a Dart int 42 arrives
                    // as "42". If the argument is absent, requireNonNull throws
                    // NullPointerException and no activity starts.
                    intent.putExtra("liveId", Objects.requireNonNull(call.<Object>argument("liveId")).toString());
                    startActivity(intent);
                    // Replies with an empty string once the start has been requested. The reply
                    // carries nothing about the screen that was started.
                    result.success("");
                } else {
                    result.notImplemented();
                }

            }
        });

        /**
         * 跳转直播页面
         */
        new MethodChannel(flutterEngine.getDartExecutor(), "goToliveBroadcastPage").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // Stores the same three preference values as the live-detail handler, then starts
                // the broadcast screen with nine extras.
                if (call.method.equals("goToliveBroadcastPage")) {
                    RxSPTool.putString(getApplicationContext(), "imageUrl", call.<String>argument("imageUrl"));
                    RxSPTool.putString(getApplicationContext(), "liveIp", call.<String>argument("liveIp"));
                    RxSPTool.putString(getApplicationContext(), "token", call.<String>argument("token"));

                    Intent intent = new Intent(MainActivity.this, LiveBroadcastActivity.class);
                    // Each of the nine arguments is required and passed as a string; for example,
                    // a duration of 3600 becomes "3600". The first missing argument throws
                    // NullPointerException and stops the launch.
                    intent.putExtra("liveId", Objects.requireNonNull(call.<Object>argument("liveId")).toString());
                    intent.putExtra("liveName", Objects.requireNonNull(call.<Object>argument("liveName")).toString());
                    intent.putExtra("liveStartTime", Objects.requireNonNull(call.<Object>argument("liveStartTime")).toString());
                    intent.putExtra("duration", Objects.requireNonNull(call.<Object>argument("duration")).toString());
                    intent.putExtra("participantCount", Objects.requireNonNull(call.<Object>argument("participantCount")).toString());
                    intent.putExtra("commentCount", Objects.requireNonNull(call.<Object>argument("commentCount")).toString());
                    intent.putExtra("pushUrl", Objects.requireNonNull(call.<Object>argument("pushUrl")).toString());
                    intent.putExtra("pauseCoverImage", Objects.requireNonNull(call.<Object>argument("pauseCoverImage")).toString());
                    intent.putExtra("finishedCoverImage", Objects.requireNonNull(call.<Object>argument("finishedCoverImage")).toString());
                    startActivity(intent);
                    result.success("");
                } else {
                    result.notImplemented();
                }

            }
        });

        new MethodChannel(flutterEngine.getDartExecutor(), "configure").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if (call.method.equals("configure")) {
                    // cellphone is the account bound to this device in the push service, and it is
                    // not saved to preferences.
                    String cellphone = call.<String>argument("cellphone");
                    RxSPTool.putString(getApplicationContext(), "common", call.<String>argument("common"));
                    RxSPTool.putString(getApplicationContext(), "token", call.<String>argument("token"));
                    CloudPushService pushService = PushServiceFactory.getCloudPushService();
                    // bindAccount completes asynchronously and its outcome is only logged.
                    // result.success below replies to Flutter at once, without waiting for the
                    // bind.
                    pushService.bindAccount(cellphone, new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("bindAccount", response + "---onSuccess----");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            Log.d("bindAccount", errorCode + "---onFailed----" + errorMessage);
                        }
                    });
                    result.success("");
                } else {
                    result.notImplemented();
                }

            }
        });

    }

    private int mNoPermissionIndex = 0;
    /**
     * These are the permissions that permissionCheck examines, in this order.
     */
    private final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    /**
     * Prompt texts for missing camera, bluetooth, recording, phone-state, write-storage and
     * read-storage permissions, in the order of the first six entries of permissionManifest.
     */
    private final String[] noPermissionTip = {
            "没有权限使用摄像头，请开启摄像头权限",
            "没有权限使用蓝牙，请开启蓝牙权限",
            "没有权限使用录音，请开启录音权限",
            "没有读取用户数据的权限，请开启该权限",
            "没有文件写权限，请开启该权限",
            "没有文件读权限，请开启该权限",
    };

    /**
     * Returns true only when every permission in permissionManifest is granted to this app.
     */
    private boolean permissionCheck() {
        boolean isAllGranted = true;
        for (int i = 0; i < permissionManifest.length; i++) {
            String perm = permissionManifest[i];
            //遍历检查权限
            mNoPermissionIndex = i;
            // The non-short-circuit & keeps querying every permission even after one is denied,
            // and the result stays false once any check fails.
            isAllGranted = isAllGranted &
                    (PermissionChecker.checkSelfPermission(MainActivity.this, perm)
                            == PermissionChecker.PERMISSION_GRANTED);
        }
        return isAllGranted;
    }

    /**
     * Handles the loginInvalid broadcast by closing all activities tracked by RxActivityTool and
     * then passing the broadcast's message extra to Flutter.
     */
    public class LoginInvalidReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Posting to the handler makes the finishing and the channel call run together as one
            // main-thread task.
            mHandler.post(() -> {
                //退出登录
                RxActivityTool.finishAllActivity();
                // The reply callbacks are empty, so whatever Flutter returns, including a missing
                // Dart handler, is ignored.
                loginInvalidMethodChannel.invokeMethod("loginInvalid", intent.getStringExtra("message"), new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object result) {

                    }

                    @Override
                    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                    }

                    @Override
                    public void notImplemented() {

                    }
                });
            });
        }
    }

    public class NotificationReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.post(()->{
                // Forwards the extraMap string extra on the notification channel; the extra is
                // null if the sender left it out. Success and error are logged, and notImplemented
                // is ignored.
                notificationMethodChannel.invokeMethod("notification",intent.getStringExtra("extraMap"),new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object result) {
                        Log.d("notificationMethod","发送成功");
                    }

                    @Override
                    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        Log.d("notificationMethod","发送失败");
                    }

                    @Override
                    public void notImplemented() {

                    }
                });
            });
        }
    }

    public class MessagePromptReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.post(()->{
                // Does the same forwarding as NotificationReceiver but on the messagePrompt
                // channel. Its log lines reuse the notificationMethod tag, so results from both
                // receivers appear under one tag.
                messagePromptMethodChannel.invokeMethod("messagePrompt",intent.getStringExtra("extraMap"),new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object result) {
                        Log.d("notificationMethod","发送成功");
                    }

                    @Override
                    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        Log.d("notificationMethod","发送失败");
                    }

                    @Override
                    public void notImplemented() {

                    }
                });
            });
        }
    }
}
