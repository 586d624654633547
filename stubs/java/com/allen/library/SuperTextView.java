/* Stand-in for the SuperTextView library's SuperTextView (not served by any registry): a view showing one image, reachable through getLeftIconIV(). */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SuperTextView extends FrameLayout {

    private ImageView leftIconIV;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftIconIV = new ImageView(context);
        leftIconIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(leftIconIV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The ImageView that shows this view's image (images are loaded into it, e.g. with Glide).
     */
    public ImageView getLeftIconIV() {
        return leftIconIV;
    }
}
