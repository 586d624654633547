/* Stand-in for Aliyun push SDK's PushServiceFactory (not served by any registry): keeps the
 * application context and hands out one process-wide CloudPushService (a LocalCloudPushService).
 * A new application context is taken as a new process and starts a fresh service: Robolectric
 * makes a new Application for each test while static fields stay. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {

    private static LocalCloudPushService service;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (service == null || service.getContext() != appContext) {
            service = new LocalCloudPushService(appContext);
        }
    }

    /**
     * The process-wide service; before init it has no context and so no device id.
     */
    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new LocalCloudPushService(null);
        }
        return service;
    }
}
