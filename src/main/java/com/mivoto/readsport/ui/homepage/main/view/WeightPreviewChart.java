/*
 * Draws a list of numbers as dots joined by straight lines. The points are spread evenly across
 * the padded width, and each y is scaled between the lowest and highest value, with the highest at
 * the top. setData replaces the list and redraws; null becomes an empty list, which draws nothing.
 * The width comes from the parent, and the height defaults to 60dp unless the parent's spec limits
 * it.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.readsport.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Small line of the latest weights on the home card, oldest first, scaled between the lowest and
 * highest value shown.
 */
public class WeightPreviewChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends Number> data = new ArrayList<>();

    public WeightPreviewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF05A87A);
        paint.setStrokeWidth(DensityUtils.dip2px(context, 2));
    }

    public void setData(List<? extends Number> data) {
        this.data = data == null ? new ArrayList<>() : data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 60dp when unconstrained, the spec's size when exact, and the smaller of
        // the two under an at-most limit.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(DensityUtils.dip2px(getContext(), 60), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) return;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Number v : data) {
            min = Math.min(min, v.floatValue());
            max = Math.max(max, v.floatValue());
        }
        // The dot radius is taken off each edge so circles at the ends are not clipped.
        float dot = paint.getStrokeWidth() * 1.5f;
        float left = getPaddingLeft() + dot, top = getPaddingTop() + dot;
        float width = getWidth() - getPaddingRight() - dot - left;
        float height = getHeight() - getPaddingBottom() - dot - top;
        float range = max - min;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < n; i++) {
            // A single point is centred; with three points over a width of 200, x is left,
            // left+100 and left+200.
            float x = n == 1 ? left + width / 2 : left + width * i / (n - 1);
            // Equal values would divide by zero, so they are drawn at mid-height; with min 60, max
            // 70 and height 100, a value of 65 sits at top+50.
            float y = range == 0 ? top + height / 2 : top + height * (max - data.get(i).floatValue()) / range;
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
            canvas.drawCircle(x, y, dot, paint);
            lastX = x;
            lastY = y;
        }
    }
}
