/* Stand-in for DanmakuFlameMaster's DanmakuTimer (not served by any registry): the view's
 * current time handed to DrawHandler.Callback.updateTimer. */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    /** Milliseconds since the view's start. */
    public long currMillisecond;
}
