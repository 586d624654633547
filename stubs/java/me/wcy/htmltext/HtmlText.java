/* Stand-in for HtmlText's HtmlText (not served by any registry): renders HTML into a TextView
 * with android.text.Html. Each <img> shows the loader's default drawable until the loader
 * answers, then the loaded bitmap (or the error drawable); taps on images and links go to the
 * OnTagClickListener instead of the system. The caller sets a LinkMovementMethod itself. */
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HtmlText {

    /** Size given to an image holder while its default drawable has no size of its own. */
    private static final int DEFAULT_IMAGE_SIZE = 100;

    private final String html;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String html) {
        this.html = html != null ? html : "";
    }

    /** Starts rendering html (null renders as empty text). */
    public static HtmlText from(String html) {
        return new HtmlText(html);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        return this;
    }

    /**
     * Sets the rendered text on textView, then asks the loader for each image. Loads answered
     * later are applied on the main thread, after which the text is set again so it lays out
     * with the image's new size.
     */
    public void into(final TextView textView) {
        final List<String> pendingUrls = new ArrayList<>();
        final List<ImageHolderDrawable> pendingHolders = new ArrayList<>();
        Html.ImageGetter imageGetter = null;
        if (imageLoader != null) {
            imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    ImageHolderDrawable holder = new ImageHolderDrawable();
                    Drawable placeholder = imageLoader.getDefaultDrawable();
                    setSized(holder, placeholder);
                    pendingUrls.add(source);
                    pendingHolders.add(holder);
                    return holder;
                }
            };
        }
        Spanned spanned = fromHtml(html, imageGetter);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (onTagClickListener != null) {
            addClickSpans(text);
        }
        textView.setText(text);
        for (int i = 0; i < pendingUrls.size(); i++) {
            load(textView, pendingUrls.get(i), pendingHolders.get(i));
        }
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        }
        return Html.fromHtml(html, imageGetter, null);
    }

    /** Puts drawable in holder at its intrinsic size, or DEFAULT_IMAGE_SIZE square when it has none. */
    private static void setSized(ImageHolderDrawable holder, Drawable drawable) {
        int width = drawable != null ? drawable.getIntrinsicWidth() : -1;
        int height = drawable != null ? drawable.getIntrinsicHeight() : -1;
        if (width <= 0 || height <= 0) {
            width = DEFAULT_IMAGE_SIZE;
            height = DEFAULT_IMAGE_SIZE;
        }
        holder.setInner(drawable, width, height);
    }

    private void load(final TextView textView, String url, final ImageHolderDrawable holder) {
        imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(final Bitmap bitmap) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        int maxWidth = imageLoader.getMaxWidth();
                        if (imageLoader.fitWidth() && maxWidth > 0 && width > 0) {
                            height = (int) ((long) height * maxWidth / width);
                            width = maxWidth;
                        }
                        holder.setInner(drawable, width, height);
                        textView.setText(textView.getText());
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setSized(holder, imageLoader.getErrorDrawable());
                        textView.setText(textView.getText());
                    }
                });
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Covers each image with a span reporting onImageClick (the image stays), and replaces each
     * link by a span reporting onLinkClick, so the system does not open the URL itself.
     */
    private void addClickSpans(final SpannableStringBuilder text) {
        ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(imageSpans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
            }
        });
        List<String> urls = new ArrayList<>();
        for (ImageSpan imageSpan : imageSpans) {
            urls.add(imageSpan.getSource());
        }
        final List<String> imageUrls = Collections.unmodifiableList(urls);
        for (int i = 0; i < imageSpans.length; i++) {
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onTagClickListener.onImageClick(widget.getContext(), imageUrls, position);
                }
            }, text.getSpanStart(imageSpans[i]), text.getSpanEnd(imageSpans[i]),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = urlSpan.getURL();
            int start = text.getSpanStart(urlSpan);
            int end = text.getSpanEnd(urlSpan);
            text.removeSpan(urlSpan);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onTagClickListener.onLinkClick(widget.getContext(), url);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
