/* Stand-in for RxTool's RxToast (not served by any registry): a plain short Toast. */
package com.tamsiree.rxkit.view;

import android.content.Context;
import android.widget.Toast;

public class RxToast {

    private RxToast() {
    }

    /**
     * Returns a short Toast with the text; the caller shows it.
     */
    public static Toast normal(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
