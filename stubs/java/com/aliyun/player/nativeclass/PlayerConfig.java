/* Stand-in for Aliyun player SDK's PlayerConfig (not served by any registry): the buffering
 * settings the app sets, in milliseconds (0 until set; the player stand-in does not act on
 * them). */
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    public int mMaxDelayTime;
    public int mHighBufferDuration;
    public int mStartBufferDuration;
}
