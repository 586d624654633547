/* Stand-in for Aliyun push SDK's CloudPushService (not served by any registry): the push service
 * the app registers with and binds its account to. The implementation is
 * noonesdk.LocalCloudPushService, got from PushServiceFactory.getCloudPushService(). */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);
}
