/*
 * Draws a fixed-scale chart: horizontal grid lines at five values with their numbers on the left,
 * labels under the slots that label() names, and then two polylines with a dot at each point.
 * setDailyList replaces the three lists and redraws. Subclasses change slots and label() to reuse
 * the same drawing. Both series share the keys list, and each draws only as many points as the
 * shorter of keys and its own list.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.readsport.utils.DensityUtils;

import java.util.List;

/**
 * Blood pressure over the 24 hours of a day: entry i of each value list is drawn at slot keys[i],
 * the systolic series in red and the diastolic in blue, on a fixed 40 to 200 mmHg scale. The week
 * and month charts are this chart with other slots and labels.
 */
public class BloodPressureDayModeLineChart extends View {
    private static final int MIN = 40, MAX = 200;
    private static final int[] GRID = {60, 90, 120, 140, 180};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The number of equal columns across the plot; subclasses set it, and keys are column indexes
     * counted from 0.
     */
    protected int slots = 24;
    private List<Integer> keys, systolic, diastolic;

    public BloodPressureDayModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtils.dip2px(context, 10));
    }

    public void setDailyList(List<Integer> keys, List<Integer> systolic, List<Integer> diastolic) {
        this.keys = keys;
        this.systolic = systolic;
        this.diastolic = diastolic;
        invalidate();
    }

    /** Bottom label of a slot, or null for none. */
    protected String label(int slot) {
        // Labels the hours 0, 6, 12 and 18.
        return slot % 6 == 0 ? slot + ":00" : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the width it is offered and asks for 200 dp of height, within what the parent
        // allows.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(DensityUtils.dip2px(getContext(), 200), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        // Margins derived from the text size leave room for the value labels on the left and the
        // slot labels below.
        float left = getPaddingLeft() + text * 2.5f;
        float right = getWidth() - getPaddingRight() - text;
        float top = getPaddingTop() + text;
        float bottom = getHeight() - getPaddingBottom() - text * 2;
        float slotWidth = (right - left) / slots;
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int g : GRID) {
            float y = valueToY(g, top, bottom);
            paint.setColor(0xFFDDDDDD);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(0xFF666666);
            canvas.drawText(String.valueOf(g), left - text / 2, y + text / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int slot = 0; slot < slots; slot++) {
            String label = label(slot);
            if (label != null) canvas.drawText(label, left + slotWidth * (slot + 0.5f), bottom + text * 1.5f, paint);
        }
        drawSeries(canvas, systolic, 0xFFE53935, left, slotWidth, top, bottom);
        drawSeries(canvas, diastolic, 0xFF1683E0, left, slotWidth, top, bottom);
    }

    private void drawSeries(Canvas canvas, List<Integer> values, int color, float left, float slotWidth, float top, float bottom) {
        if (keys == null || values == null) return;
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 2));
        float lastX = 0, lastY = 0;
        int n = Math.min(keys.size(), values.size());
        for (int i = 0; i < n; i++) {
            // Each point sits in the middle of its slot, so key 3 on a 24-slot chart lies at left
            // plus 3.5 slot widths.
            float x = left + slotWidth * (keys.get(i) + 0.5f);
            float y = valueToY(values.get(i), top, bottom);
            // Points are joined in list order, not in key order.
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
            canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5f, paint);
            lastX = x;
            lastY = y;
        }
    }

    private static float valueToY(int value, float top, float bottom) {
        // Values outside 40 to 200 are drawn at the edge. Example with top 10 and bottom 210: 120
        // maps to 210 - 200 * 80 / 160 = 110.
        float v = Math.max(MIN, Math.min(MAX, value));
        return bottom - (bottom - top) * (v - MIN) / (MAX - MIN);
    }
}
