/* Stand-in for DanmakuFlameMaster's BaseDanmaku (not served by any registry): one danmaku,
 * its text, look and the time (ms on the view's clock) at which it enters. */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from the right edge to the left one. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int textShadowColor;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
