/* Stand-in for RxTool's RxImageTool (not served by any registry): sp to px conversion. */
package com.tamsiree.rxkit;

import android.content.res.Resources;

public class RxImageTool {

    private RxImageTool() {
    }

    /**
     * Converts sp to pixels with the system's scaled density, rounded.
     */
    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
