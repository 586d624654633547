package com.example.new_elearning.pushali;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.tamsiree.rxkit.RxDataTool;

import java.util.Map;

/**
 * @Explain 推送通知接收，将extraMap以"messagePrompt"广播转发
 */
public class PushMessageReceiver extends MessageReceiver {

    /**
     * A notification that arrives while the app runs is passed on like an opened one in
     * PopupPushActivity: only a non-empty extra map, in Map.toString() form.
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d("onNotification", "title: " + title + ", summary: " + summary + ", extMap: " + extraMap);
        if (!RxDataTool.isEmpty(extraMap)) {
            Intent intent = new Intent();
            intent.setAction("messagePrompt");
            intent.putExtra("extraMap", extraMap.toString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
