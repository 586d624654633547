/* Stand-in for XPopup's BasePopupView (not served by any registry): a view laid over the top of the activity's content. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    private boolean created;
    private boolean destroyOnDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * Set by XPopup.Builder.isDestroyOnDismiss.
     */
    public void setDestroyOnDismiss(boolean destroyOnDismiss) {
        this.destroyOnDismiss = destroyOnDismiss;
    }

    /**
     * Adds this view at the top of the activity's content (width getPopupWidth(), or the full
     * width when that is 0 or less; height wraps the content). The first show inflates
     * getImplLayoutId() into this view and then calls onCreate() once. Nothing happens when
     * already shown.
     */
    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            created = true;
            onCreate();
        }
        int width = getPopupWidth();
        if (width <= 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        content.addView(this, params);
        return this;
    }

    /**
     * Removes this view from the activity; with destroy-on-dismiss its content is dropped too.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (destroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    /**
     * Whether this popup is currently attached over the activity.
     */
    private boolean isShow() {
        return getParent() != null;
    }

    /**
     * Layout inflated into the popup on its first show; 0 for none.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Called once after the layout is inflated.
     */
    protected void onCreate() {
    }

    /**
     * Width of the popup in pixels; 0 or less means the full width.
     */
    protected int getPopupWidth() {
        return 0;
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }
}
