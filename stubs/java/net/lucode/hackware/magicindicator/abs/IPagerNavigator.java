/* Stand-in for MagicIndicator's IPagerNavigator (not served by any registry): the view a
 * MagicIndicator shows, told about the pager's page changes. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator has been added to a MagicIndicator. */
    void onAttachToMagicIndicator();
}
