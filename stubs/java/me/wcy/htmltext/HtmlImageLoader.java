/* Stand-in for HtmlText's HtmlImageLoader (not served by any registry): supplies the images of
 * the <img> tags HtmlText renders. */
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface HtmlImageLoader {

    /** Loads the image at url and answers through the callback, on any thread. */
    void loadImage(String url, Callback callback);

    /** Shown while an image loads. */
    Drawable getDefaultDrawable();

    /** Shown when an image fails to load. */
    Drawable getErrorDrawable();

    /** Width, in pixels, loaded images are scaled to when fitWidth() is true; 0 when unknown. */
    int getMaxWidth();

    boolean fitWidth();

    interface Callback {

        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
