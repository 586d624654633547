/* Stand-in for HtmlText's OnTagClickListener (not served by any registry): told about taps on
 * the images and links of HTML rendered by HtmlText. */
package me.wcy.htmltext;

import android.content.Context;

import java.util.List;

public interface OnTagClickListener {

    /** imageUrlList holds every image's URL in document order; position is the tapped one's. */
    void onImageClick(Context context, List<String> imageUrlList, int position);

    void onLinkClick(Context context, String url);
}
