/* Stand-in for DanmakuFlameMaster's BaseDanmakuParser (not served by any registry): subclasses
 * say in parse() which danmakus a view starts with. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    private IDanmakus danmakus;

    protected abstract IDanmakus parse();

    /**
     * This replacement's own accessor, used by DanmakuView.prepare: runs parse() the first time
     * and returns its result afterwards (an empty set when parse() returns null).
     */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            IDanmakus parsed = parse();
            danmakus = parsed != null ? parsed : new Danmakus();
        }
        return danmakus;
    }
}
