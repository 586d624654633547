/* Stand-in for XPopup's PositionPopupView (not served by any registry): a BasePopupView placed at the top of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }
}
