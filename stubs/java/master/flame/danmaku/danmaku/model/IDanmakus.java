/* Stand-in for DanmakuFlameMaster's IDanmakus (not served by any registry): a set of danmakus
 * as a parser returns it. */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {

    void add(BaseDanmaku danmaku);

    int size();

    boolean isEmpty();
}
