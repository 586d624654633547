/* Stand-in for RxTool's RxSPTool (not served by any registry): strings kept in one SharedPreferences file. */
package com.tamsiree.rxkit;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {

    /** Name of the one preferences file every caller shares. */
    private static final String FILE_NAME = "RxSPTool";

    private RxSPTool() {
    }

    private static SharedPreferences preferences(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value at once (commit), so any context reads it right after.
     */
    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    /**
     * Returns the stored value, or "" when the key is absent.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
