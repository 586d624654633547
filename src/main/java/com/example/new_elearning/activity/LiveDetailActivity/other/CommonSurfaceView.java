/*
 * A plain SurfaceView with the two constructors needed to create it in code or inflate it from a
 * layout.
 */
package com.example.new_elearning.activity.LiveDetailActivity.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The live room's video surface.
 */
public class CommonSurfaceView extends SurfaceView {

    public CommonSurfaceView(Context context) {
        super(context);
    }

    public CommonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
