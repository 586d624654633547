/* Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): the mark under
 * the selected title; the navigator gives it the titles' positions. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface IPagerIndicator {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    /** The position of each title, by page index, in the navigator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
