/* Stand-in for DanmakuFlameMaster's DanmakuFactory (not served by any registry): creates empty
 * danmakus of a given type for the caller to fill. */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
