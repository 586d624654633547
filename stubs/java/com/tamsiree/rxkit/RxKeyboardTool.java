/* Stand-in for RxTool's RxKeyboardTool (not served by any registry): hides the soft keyboard. */
package com.tamsiree.rxkit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class RxKeyboardTool {

    private RxKeyboardTool() {
    }

    /**
     * Hides the soft keyboard from the window the view is in.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
