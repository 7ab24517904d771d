/*
 * Draws a horizontal bar split into colored segments, with a downward triangle above it that marks
 * one value on either a blood pressure or a temperature scale. setValue stores the value and the
 * scale type and requests a redraw. onDraw lays out the segments from the current width, clamps
 * the value into the scale and places the marker over the segment that holds it. drawTriangle only
 * draws the marker; all placement is worked out in onDraw.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.utils.DensityUtils;

public class HorBarViewPreviewChart extends View {
    Paint barPaint;
    Paint markerPaint;
    float width = 0;
    float height;
    private Context context;
    DisplayMetrics metrics;
    ChartType chartType;
    private float value;
    /**
     * Temperature segment bounds are 34–35, 35–37.2 and 37.2–42, each drawn in the matching
     * temperatureColors entry; stops need one more entry than colors because onDraw reads
     * stops[i+1].
     */
    float[] temperatureStops = new float[]{34.0f, 35.0f, 37.2f, 42.0f};
    int[] temperatureColors = new int[]{0xFF337EFF, 0xFF56BBBF, 0xFFFB6522};
    int[] bloodPressureColors = new int[]{0xFF5EA1FF, 0xFF01D03B, 0xFFFFBB32, 0xFFFF6600, 0xFFFF3333, 0xFFB70000};
    /**
     * Seven stops bound six equal-width blood pressure segments, one per bloodPressureColors
     * entry.
     */
    float[] bloodPressureStops = new float[]{80f,100f,120f,140f,160f,180f,200f};
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructor's context here.
     */
    int barHeight = DensityUtils.dip2px(getContext(), 6);
    int markerSize = DensityUtils.dip2px(getContext(), 12);
    /**
     * Absolute y of the triangle tip rather than an offset; the bars start below it.
     */
    int triangleTop = DensityUtils.dip2px(getContext(), 8);

    public HorBarViewPreviewChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * The base runs from (left, top) to (left + markerSize, top) and the tip sits at the
     * horizontal middle at y = triangleTop, so with top 0 the marker points down at the bar.
     */
    private void drawTriangle(Canvas canvas, int left, int top) {
        Path mPath = new Path();

        mPath.moveTo(left, top);// 此点为多边形的起点
        mPath.lineTo(left + markerSize, top);
        mPath.lineTo(left + markerSize / 2, triangleTop);
        mPath.lineTo(left, top);
        canvas.drawPath(mPath, markerPaint);
    }

    private void initPaints() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(0xFFD1D1D1);

        // getWidth() is still 0 before layout, which is why onDraw recomputes width on every draw.
        width = getWidth();
        getHeight();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth() - getPaddingLeft() - getPaddingRight();
        height = getHeight() - getPaddingBottom();

        // Starting half a marker in and reserving one full marker width keeps a triangle centered
        // on either end of the bar inside the view.
        int startX = markerSize / 2;
        int sumWidth = (int) (width - markerSize);
        int gap = DensityUtils.dip2px(getContext(), 1.5f);

        // Bars begin below the triangle tip, after the gap plus 3 extra pixels.
        int top = triangleTop + gap + 3;
        // Any type other than BLOODPRESSURE takes the temperature branch, including null before
        // setValue has been called.
        if (chartType == ChartType.BLOODPRESSURE) {
            // Six equal segments share the width left after five gaps; integer division drops the
            // remainder, so the bar can end a few pixels short.
            int barWidth = (sumWidth - gap * (this.bloodPressureColors.length - 1)) / this.bloodPressureColors.length;
            // Clamping writes back into the field and keeps the value within [80, 199], so exactly
            // one segment's half-open range [start, end) matches and receives the marker.
            if (value < bloodPressureStops[0]) {
                value = bloodPressureStops[0];
            }else if (value >= bloodPressureStops[bloodPressureStops.length-1]) {
                value = bloodPressureStops[bloodPressureStops.length-1] -1;
            }
            for (int i = 0; i < bloodPressureColors.length; i++) {
                float sliceStart = bloodPressureStops[i];
                float sliceEnd = bloodPressureStops[i+1];

                RectF rect = new RectF();
                rect.left = startX;
                rect.top = top;
                rect.bottom = top + barHeight;
                rect.right = startX + barWidth;
                barPaint.setColor(bloodPressureColors[i]);
                canvas.drawRoundRect(rect, 15, 15, barPaint);
                if (value >= sliceStart && value < sliceEnd) {
                    // The marker position is linear within the segment: 130 lies halfway through
                    // 120–140, so loc = rect.left + barWidth / 2; the triangle is shifted left by
                    // half a marker so its tip lands on loc.
                    int loc = (int) (rect.left + rect.width() * (value - sliceStart) / (sliceEnd - sliceStart));
                    drawTriangle(canvas, loc - markerSize / 2, 0);
                }
                startX = startX + barWidth + gap;
            }
        }else {
            // Here barWidth is the total length shared by the three segments, not the width of one
            // segment.
            int barWidth = sumWidth - gap * (this.temperatureColors.length - 1);
            if (value < temperatureStops[0]){
               value = temperatureStops[0];
            }else if (value >=  temperatureStops[temperatureStops.length-1]){
                value = temperatureStops[temperatureStops.length-1]-0.1f;
            }
            // Temperature segments use a fixed 5dp height instead of barHeight.
            float x = DensityUtils.dip2px(getContext(), 5);

            for (int i = 0; i < temperatureColors.length; i++) {

                float sliceStart = temperatureStops[i];
                float sliceEnd = temperatureStops[i+1];

                RectF rect = new RectF();
                rect.left = startX;
                rect.top = top;
                rect.bottom = top + x;
                // Each segment's share of the 34–42 span sets its length: 1/8, 2.2/8 and 4.8/8 of
                // barWidth.
                float slice = (sliceEnd-sliceStart)/(temperatureStops[temperatureStops.length-1]-temperatureStops[0]);
                rect.right = startX + (barWidth*slice);
                barPaint.setColor(temperatureColors[i]);
                canvas.drawRoundRect(rect, 15, 15, barPaint);

                if (value >= sliceStart && value < sliceEnd) {
                    int loc = (int) (rect.left + rect.width() * (value - sliceStart) / (sliceEnd - sliceStart));
                    drawTriangle(canvas, loc - markerSize / 2, 0);
                }

                // The next segment starts one gap after this segment's right edge, truncated to an
                // int.
                startX = (int) (rect.right + gap);
            }

        }
    }

    /**
     * Sets scale and value together and requests a redraw; clamping only happens at draw time.
     */
    public void setValue(float value, ChartType chartType){
        this.chartType = chartType;
        this.value = value;
        invalidate();
    }

    public HorBarViewPreviewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public enum ChartType {TEMPERATURE, BLOODPRESSURE}
}
