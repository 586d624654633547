/*
 * Runs process-wide setup when the app starts: keeps a static context, installs multidex,
 * initialises RxTool, opens the elearning.db database with one shared DaoSession, registers with
 * the cloud push service, creates the notification channel, and then loads the native library
 * all_in_one. Other code reaches the database through getDaoSession on this Application instance.
 */
package com.example.new_elearning.Application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.new_elearning.activity.LiveDetailActivity.model.DaoMaster;
import com.example.new_elearning.activity.LiveDetailActivity.model.DaoSession;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTool;

public class ElearningApplication extends Application {

    private DaoSession mDaoSession;
    private DaoMaster daoMaster;
    private DaoMaster.DevOpenHelper devOpenHelper = null;

    /**
     * This is static so the push callback can reach a context for writing preferences. It is set
     * first in onCreate, before push registration starts.
     */
    private static Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ElearningApplication.context = this;
        MultiDex.install(this);
        RxTool.init(this);
        devOpenHelper = new DaoMaster.DevOpenHelper(getApplicationContext(), "elearning.db", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        // One session is created per process and shared by every caller of getDaoSession.
        mDaoSession = daoMaster.newSession();
        initCloudChannel(this);
        initNotificationChannel(this);
        // This is loaded last, after push and channel setup. If the library is missing,
        // UnsatisfiedLinkError propagates out of onCreate.
        System.loadLibrary("all_in_one");

    }


    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    private void initNotificationChannel(Context context) {
        // Notification channels exist only from API 26 (Android O), so nothing is created on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications posted with channel id "1" on API 26 and later get this channel's high
            // importance, red light and vibration.
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds: a 100 ms wait, then 200
            // ms of vibration, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initCloudChannel(Context context) {
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous. onSuccess stores the device id under channelId, while
        // onFailed only logs and leaves channelId untouched.
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("ElearningApplication", "init cloudchannel success");
                Log.e("ElearningApplication", pushService.getDeviceId());
                RxSPTool.putString(ElearningApplication.context, "channelId", pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("ElearningApplication", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
