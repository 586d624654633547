/* Stand-in for Aliyun push SDK's AndroidPopupActivity (not served by any registry): the activity
 * started when a push notice is opened. onCreate reads the notice from its intent extras
 * "title" (String), "summary" (String) and "extraMap" (a Serializable HashMap<String, String>;
 * absent = empty map) and passes them to onSysNoticeOpened. */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY),
                readExtraMap(intent));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);

    /**
     * The "extraMap" extra, or an empty map if it is absent or not a map. Also used by
     * MessageReceiver.
     */
    @SuppressWarnings("unchecked")
    static Map<String, String> readExtraMap(Intent intent) {
        Serializable extraMap = intent.getSerializableExtra(EXTRA_EXTRA_MAP);
        if (extraMap instanceof Map) {
            return (Map<String, String>) extraMap;
        }
        return new HashMap<>();
    }
}
