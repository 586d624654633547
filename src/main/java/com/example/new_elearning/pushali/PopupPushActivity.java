/*
 * Forwards the extras of an opened push notification to the rest of the app. The push SDK opens
 * this popup activity and calls onSysNoticeOpened. The extras are then sent as a local broadcast,
 * so only receivers in this app's process get them.
 */
package com.example.new_elearning.pushali;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.tamsiree.rxkit.RxDataTool;

import java.util.Map;

/**
 * @Explain 应用内消息Popup
 */
public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = "PopupPushActivity";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Log.d(TAG,"通知----------------2133232231213232323231");
    }

    /**
     * 通知被打开时执行，将extraMap以广播形式转发
     */
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        Log.d("onSysNoticeOpened", "title: " + title + ", content: " + content + ", extMap: " + extraMap);
        // An empty extras map sends nothing. Otherwise the map's toString() text, not the map
        // itself, is sent with the "notification" action. Receivers registered for that action
        // must parse that text.
        if (!RxDataTool.isEmpty(extraMap)) {
            Intent intent = new Intent();
            intent.setAction("notification");
            intent.putExtra("extraMap", extraMap.toString());
            // 发送广播
            LocalBroadcastManager.getInstance(PopupPushActivity.this).sendBroadcast(intent);
        }
    }
}
