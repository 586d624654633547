/* Stand-in for XPopup's XPopup (not served by any registry): the Builder that sets up a custom popup view. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final Context context;
        private boolean destroyOnDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * When true, a dismissed popup drops its inflated content and builds it again on its
         * next show (onCreate runs again).
         */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /**
         * Kept for the caller's chain; the stand-in shows and hides without animation.
         */
        public Builder popupAnimation(PopupAnimation popupAnimation) {
            return this;
        }

        /**
         * Applies the settings to the popup and returns it (not shown yet).
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDestroyOnDismiss(destroyOnDismiss);
            return popupView;
        }
    }
}
