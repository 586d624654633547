/* Part of the HtmlText stand-in (not served by any registry): the drawable an <img> is shown
 * with; it draws an inner drawable that HtmlText swaps once the image has loaded. */
package me.wcy.htmltext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class ImageHolderDrawable extends Drawable {

    private Drawable inner;

    /** Shows drawable (may be null) at width x height pixels; the holder takes the same size. */
    void setInner(Drawable drawable, int width, int height) {
        inner = drawable;
        if (inner != null) {
            inner.setBounds(0, 0, width, height);
        }
        setBounds(0, 0, width, height);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (inner != null) {
            inner.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (inner != null) {
            inner.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (inner != null) {
            inner.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }
}
