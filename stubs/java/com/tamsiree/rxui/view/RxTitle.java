/* Stand-in for RxTool's RxTitle (not served by any registry): a title bar with a left "返回" control and a title. */
package com.tamsiree.rxui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxTitle extends LinearLayout {

    private TextView leftTextView;
    private TextView titleTextView;

    public RxTitle(Context context) {
        this(context, null);
    }

    public RxTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        leftTextView = new TextView(context);
        leftTextView.setText("返回");
        leftTextView.setTextColor(Color.WHITE);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setPadding(padding, padding, padding, padding);
        leftTextView.setClickable(true);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        // The title text comes from android:text in the layout, when given.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                titleTextView.setText(title);
            }
        }
        // The right padding balances the back control so the title stays centred.
        titleTextView.setPadding(0, padding, padding * 4, padding);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Sets the listener of the left back control.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }
}
