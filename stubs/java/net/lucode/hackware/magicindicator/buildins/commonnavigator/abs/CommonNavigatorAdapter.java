/* Stand-in for MagicIndicator's CommonNavigatorAdapter (not served by any registry): says how
 * many pages there are and makes their title views and the indicator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title of page index; the returned object must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, a View, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
