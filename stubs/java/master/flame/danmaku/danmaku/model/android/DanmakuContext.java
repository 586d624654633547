/* Stand-in for DanmakuFlameMaster's DanmakuContext (not served by any registry): the settings
 * object handed to DanmakuView.prepare; here it only carries the danmaku factory. */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
