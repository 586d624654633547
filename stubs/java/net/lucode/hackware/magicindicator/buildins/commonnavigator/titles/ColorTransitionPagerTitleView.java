/* Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served by any registry): a
 * SimplePagerTitleView; the colour switches at once on selection, without a transition. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
