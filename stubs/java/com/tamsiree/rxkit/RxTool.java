/* Stand-in for RxTool's RxTool (not served by any registry): init keeps the application context. */
package com.tamsiree.rxkit;

import android.content.Context;

public class RxTool {

    private static Context context;

    private RxTool() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
