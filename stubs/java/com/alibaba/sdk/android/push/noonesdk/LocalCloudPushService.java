/* Stand-in implementation of Aliyun push SDK's CloudPushService (not served by any registry); no
 * network. register answers onSuccess("success") at once; the device id is made once per install
 * (a UUID without dashes) and kept in the SharedPreferences file "LocalCloudPushService" under
 * "deviceId"; bindAccount remembers the account (getAccount) and answers onSuccess("success"). */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class LocalCloudPushService implements CloudPushService {

    public static final String PREFS_NAME = "LocalCloudPushService";
    public static final String KEY_DEVICE_ID = "deviceId";

    private Context context;
    private String account;

    LocalCloudPushService(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    @Override
    public synchronized void register(Context context, CommonCallback callback) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        callback.onSuccess("success");
    }

    /**
     * The id of this install; null while the service has no context.
     */
    @Override
    public synchronized String getDeviceId() {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @Override
    public synchronized void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess("success");
    }

    /**
     * The account last bound (the stand-in's own state); null if none.
     */
    public synchronized String getAccount() {
        return account;
    }
}
