/*
 * Draws a fixed red pointer over a scale that turns with the value. onDraw walks the values within
 * 30 units on either side of the current value. For each one it rotates the canvas around the
 * circle centre by 3 degrees per unit of difference and draws a tick at the top. Every tenth value
 * gets a long tick and its number. For example, with value 65 the tick for 60 is drawn 15 degrees
 * to the left.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Weight dial: a scale on the upper half of a circle, one tick per unit and a number every ten,
 * turned so that the value given to setRoate sits under the fixed pointer at the top.
 */
public class RoateView extends View {
    /**
     * At 3 degrees per unit, 30 units fill 90 degrees on each side, which is the upper half of the
     * circle.
     */
    private static final float DEGREES_PER_UNIT = 3f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;

    public RoateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRoate(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DensityUtils.dip2px(getContext(), 300), widthMeasureSpec),
                resolveSize(DensityUtils.dip2px(getContext(), 150), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float r = Math.min(cx, getHeight() * 0.9f);
        // The centre sits r below the top padding, so the top of the circle, where ticks and
        // pointer are drawn, lies inside the view.
        float cy = r + getPaddingTop();
        float tick = r / 12;
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1));
        paint.setTextSize(tick);
        paint.setColor(0xFF666666);
        int span = (int) (90 / DEGREES_PER_UNIT);
        for (int v = value - span; v <= value + span; v++) {
            // Negative values are skipped, so near zero the left side of the scale stays empty.
            if (v < 0) continue;
            canvas.save();
            canvas.rotate((v - value) * DEGREES_PER_UNIT, cx, cy);
            boolean big = v % 10 == 0;
            canvas.drawLine(cx, cy - r, cx, cy - r + (big ? tick * 2 : tick), paint);
            if (big) canvas.drawText(String.valueOf(v), cx, cy - r + tick * 3.5f, paint);
            canvas.restore();
        }
        paint.setColor(0xFFE53935);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 3));
        canvas.drawLine(cx, cy - r, cx, cy - r + tick * 2.5f, paint);
    }
}
