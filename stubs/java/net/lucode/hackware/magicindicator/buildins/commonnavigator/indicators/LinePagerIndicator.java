/* Stand-in for MagicIndicator's LinePagerIndicator (not served by any registry): a 3dp line at
 * the bottom, spanning the selected page's title. It moves on page selection; scrolling between
 * pages does not move it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * The line jumps on page selection and keeps only the first colour given to setColors;
 * MagicIndicator's LinePagerIndicator follows onPageScrolled instead, sliding between titles and
 * blending between the given colours.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private List<PositionData> positions = new ArrayList<>();
    private int selectedPosition;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /** The line takes the first colour given. */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0 && colors[0] != null) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList != null ? new ArrayList<>(dataList) : new ArrayList<PositionData>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= positions.size()) {
            return;
        }
        PositionData data = positions.get(selectedPosition);
        canvas.drawRect(data.mLeft, getHeight() - lineHeight, data.mRight, getHeight(), paint);
    }
}
