/* Stand-in for DanmakuFlameMaster's DanmakuView (not served by any registry): a view that draws
 * danmakus scrolling from right to left. Each one enters at its time on the view's clock (ms
 * since start()) and takes DURATION_MS to cross the view; lines are taken in turn so that
 * successive danmakus do not overlap. addDanmaku may be called from any thread. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    /** Time a danmaku takes to cross the view from the right edge until it has left on the left. */
    private static final long DURATION_MS = 4000;

    private final List<Entry> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private boolean drawingCacheEnabled;
    private long startTime = -1;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Only recorded: this replacement draws the text directly each frame. */
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    /**
     * Adds the parser's danmakus and then calls Callback.prepared() synchronously, on the
     * calling thread. The context is not used: danmakus come from its factory through the caller.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        if (parser != null) {
            synchronized (entries) {
                for (BaseDanmaku danmaku : parser.getDanmakus()) {
                    entries.add(new Entry(danmaku, nextLine++));
                }
            }
        }
        if (callback != null) {
            callback.prepared();
        }
    }

    /** Starts the view's clock (a second call keeps the first start) and starts drawing. */
    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
        postInvalidateOnAnimation();
    }

    /** Stops drawing and drops every danmaku; the view is not used after this. */
    public void release() {
        startTime = -1;
        synchronized (entries) {
            entries.clear();
        }
    }

    /** Milliseconds since start(); 0 before it. */
    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        synchronized (entries) {
            removeFinished(getCurrentTime());
            entries.add(new Entry(danmaku, nextLine++));
        }
        postInvalidateOnAnimation();
    }

    /**
     * This replacement's own accessor: a copy of the danmakus added (by prepare or addDanmaku)
     * that have not yet crossed the whole view.
     */
    public List<BaseDanmaku> getShownDanmakus() {
        List<BaseDanmaku> result = new ArrayList<>();
        synchronized (entries) {
            for (Entry entry : entries) {
                result.add(entry.danmaku);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        long now = getCurrentTime();
        int width = getWidth();
        int height = getHeight();
        List<BaseDanmaku> firstShown = new ArrayList<>();
        boolean pending;
        synchronized (entries) {
            removeFinished(now);
            for (Entry entry : entries) {
                BaseDanmaku danmaku = entry.danmaku;
                long elapsed = now - danmaku.getTime();
                if (elapsed < 0 || danmaku.text == null) {
                    continue;
                }
                String text = danmaku.text.toString();
                paint.setTextSize(danmaku.textSize);
                paint.setColor(danmaku.textColor);
                paint.setShadowLayer(3f, 0f, 0f, danmaku.textShadowColor);
                float textWidth = paint.measureText(text);
                float speed = (width + textWidth) / DURATION_MS;
                float x = width - elapsed * speed;
                float lineHeight = danmaku.textSize + 2 * danmaku.padding;
                int lines = lineHeight > 0 ? Math.max(1, (int) (height / lineHeight)) : 1;
                float top = (entry.line % lines) * lineHeight;
                float baseline = top + danmaku.padding - paint.getFontMetrics().ascent;
                canvas.drawText(text, x, baseline, paint);
                if (!entry.shown) {
                    entry.shown = true;
                    firstShown.add(danmaku);
                }
            }
            pending = !entries.isEmpty();
        }
        if (callback != null) {
            for (BaseDanmaku danmaku : firstShown) {
                callback.danmakuShown(danmaku);
            }
            timer.currMillisecond = now;
            callback.updateTimer(timer);
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }

    /** Drops the danmakus that have crossed the whole view; the caller holds the lock. */
    private void removeFinished(long now) {
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next().danmaku.getTime() > DURATION_MS) {
                iterator.remove();
            }
        }
    }

    private static class Entry {
        final BaseDanmaku danmaku;
        final int line;
        boolean shown;

        Entry(BaseDanmaku danmaku, int line) {
            this.danmaku = danmaku;
            this.line = line;
        }
    }
}
