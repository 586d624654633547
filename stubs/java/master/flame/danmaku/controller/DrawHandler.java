/* Stand-in for DanmakuFlameMaster's DrawHandler (not served by any registry): only holds the
 * Callback interface through which DanmakuView reports to its user. */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {

    private DrawHandler() {
    }

    public interface Callback {

        /** Called once prepare has loaded the parser's danmakus. */
        void prepared();

        /** Called on each frame drawn after start, with the view's current time. */
        void updateTimer(DanmakuTimer timer);

        /** Called the first time a danmaku is drawn. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Part of the interface for its implementers; this replacement never calls it. */
        void drawingFinished();
    }
}
