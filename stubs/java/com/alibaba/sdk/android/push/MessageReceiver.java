/* Stand-in for Aliyun push SDK's MessageReceiver (not served by any registry): the base of the
 * app's push message receiver. The app's subclass is registered in the manifest with an
 * intent-filter for the action ACTION_NOTIFICATION
 * ("com.alibaba.sdk.android.push.RECEIVE_NOTIFICATION"); a notification arrives as that broadcast
 * with the extras "title" (String), "summary" (String) and "extraMap" (a Serializable
 * HashMap<String, String>; absent = empty map), and onReceive passes it to onNotification. */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.RECEIVE_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            onNotification(context, intent.getStringExtra(AndroidPopupActivity.EXTRA_TITLE),
                    intent.getStringExtra(AndroidPopupActivity.EXTRA_SUMMARY),
                    AndroidPopupActivity.readExtraMap(intent));
        }
    }

    /**
     * Called for a notification delivered to the receiver. Does nothing by default.
     */
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }
}
