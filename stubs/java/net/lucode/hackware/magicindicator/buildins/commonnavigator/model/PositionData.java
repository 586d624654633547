/* Stand-in for MagicIndicator's PositionData (not served by any registry): the bounds of one
 * title view in the navigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
