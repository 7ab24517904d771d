/*
 * Draws a row of thin rounded vertical bars for oxygen readings: 24 grey background slots, with
 * one colored bar per reading on top whose height is scaled between a data-derived lower bound and
 * the data maximum. setDailyList supplies the readings and their slot indices and sets that range.
 * onDraw recomputes the drawing area from size and padding, then computePoints turns each reading
 * into a top point and a baseline point, and drawBars renders both layers. setPotPosition replaces
 * only the readings and keeps the indices and range.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class OxygenPreviewChart extends View {

    private float chartWidth = 0;
    private float chartHeight = 0;

    Paint linePaint;
    Paint barPaint;
    Paint backgroundPaint;
    DisplayMetrics metrics;
    private Context context;

    /**
     * Bottom of the vertical scale; together with maxValue it maps readings to heights, defaulting
     * to 0–100 until setDailyList sets it.
     */
    private int rangeMin = 0;
    int maxValue = 100;
    private int rangeMax = 100;

    float bottomY = 0;
    float barWidth = 0;
    float gapPx = dipToPx(5.0f);

    float baseline = 0;
    float topY = 0;
    float xStep = 0;
    /**
     * Extra pixels above the drawing area, added to the top padding in onDraw.
     */
    int topOffset;
    int minValue = 0;
    /**
     * The width is divided into this many slots, and a reading's x is its index times the slot
     * width.
     */
    public int bottomShowItemNum = 24;

    float originX = 0;
    float barRadius = dipToPx(3.5f);

    List<Integer> values = new ArrayList<>();
    List<Integer> indices =  new ArrayList<>();
    /**
     * Parallel arrays filled by computePoints: the bar top for each reading and the matching point
     * on the baseline.
     */
    Point[] dataPoints;
    Point[] baselinePoints;


    public OxygenPreviewChart(Context context) {
        super(context);
        dipToPx(2.0f);
        this.context = context;
        initPaints();
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
    }

    /**
     * Slot width is the chart width split evenly, so index 12 of 24 lands at the middle; N comes
     * from indices, so values must have at least as many entries as indices.
     */
    private void computePoints() {
        xStep = barWidth = (chartWidth - originX)/bottomShowItemNum;
        int N = indices.size();
        dataPoints = new Point[N];
        baselinePoints = new Point[N];
        for (int i = 0; i < N; i++) {
            float v = values.get(i);
            if (v > rangeMax){
                v = rangeMax;
            }
            float x = indexToX(indices.get(i));
            // v is a float, so the division is not truncated. For a range of 92–98, a reading of
            // 95 gives baseline - 3/6 * chartHeight, half height, and readings above rangeMax are
            // capped at full height.
            float y = baseline - (v - rangeMin) / (maxValue - rangeMin) * chartHeight;
            dataPoints[i] = new Point((int) x, (int) y);
            baselinePoints[i] = new Point((int) x, (int) baseline);
        }
    }

    /**
     * Rounds half away from zero: 3.5 dp at density 3 is 10.5, and adding 0.5 before truncating
     * gives 11.
     */
    private int dipToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + (dipValue >= 0 ? 1 : -1) * 0.5f);
    }

    private void drawBars(Canvas canvas) {
        Point lastPoint = new Point();
        Point lastBaseLinePoint = new Point();
        int N = dataPoints.length;

        // bgWidth equals barRadius, so the centering offset (bgWidth - barRadius) / 2 is 0 and
        // every bar starts at its slot's x and is barRadius wide.
        float bgWidth = barRadius;
        // background bars for all 24 slots
        for (int i = 0; i < 24; i++) {
            float x = indexToX(i);
            // Background bars are one value unit tall, so with a range of 92–98 each is one sixth
            // of chartHeight.
            float y = baseline - 1.0f / (maxValue - rangeMin) * chartHeight;
            int currentTime = (int) ((bgWidth-barRadius)/2 + x);
            RectF bgRect = new RectF(x, y, currentTime + barRadius, baseline);
            canvas.drawRoundRect(bgRect, barRadius, barRadius, backgroundPaint);
        }

        // Colored bars are drawn after the backgrounds so they cover them.
        for (int i = 0; i < N; i++) {
            Point point = dataPoints[i];
            Point baseLinePoint = baselinePoints[i];
            int currentTime = (int) ((bgWidth-barRadius)/2 + point.x);
            RectF rect = new RectF(currentTime, point.y, currentTime + barRadius, baseLinePoint.y);
            canvas.drawRoundRect(rect, barRadius, barRadius, barPaint);
        }
    }

    private float indexToX(int i) {
        return originX + xStep * i;
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(0xFFE64962);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setColor(0xFFF5296C);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFFF2F2F2);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        chartWidth = getWidth();
        chartHeight = getHeight();
        new Rect();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw because the sizes read in initPaints are taken before layout.
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        bottomY = getHeight() - getPaddingBottom();
        baseline = bottomY;
        topY = topOffset + getPaddingTop();
        chartHeight =  baseline - topY;
        // computePoints replaces this barWidth before any bar is drawn.
        barWidth = (chartWidth - gapPx * (this.bottomShowItemNum - 1))/this.bottomShowItemNum;
        // With no readings the drawing area is still updated, but nothing is drawn, not even the
        // background slots.
        if (values == null || values.size() < 1) {
            return;
        }
        computePoints();
        drawBars(canvas);
    }

    public interface OnItemClicked {
    }

    /**
     * The new slot count takes effect on the next redraw, since no invalidate is requested here.
     */
    public void setBottomShowItemNum(int bottomShowItemNum) {
        this.bottomShowItemNum = bottomShowItemNum;
    }

    /**
     * Both lists are kept as given, and readings must be non-null Integers because they are
     * unboxed here and in computePoints; a null or empty dailyList keeps the previous range.
     */
    public void setDailyList(List dailyList, List list) {
        this.values = dailyList;
        this.indices = list;
        if (dailyList != null && dailyList.size() > 0){
            int maxValue, minValue;
            minValue = (int) this.values.get(0);
            maxValue = (int) this.values.get(0);

            for (int value : this.values) {
                if (minValue > value) {
                    minValue = value;
                }
                if (maxValue < value) {
                    maxValue = value;
                }
            }
            // The lower bound sits two below the smallest reading and never above 92, so it stays
            // at least 2 below the maximum and the divisor in computePoints is never zero;
            // readings 95 to 98 give a range of 92–98.
            minValue = minValue - 2;
            this.minValue = minValue > 92 ? 92 : minValue;
            this.maxValue = maxValue;
            this.rangeMax = maxValue;
            this.rangeMin = this.minValue;
        }
        invalidate();
    }



    /**
     * Only the readings are replaced; indices, rangeMin and maxValue stay from the last
     * setDailyList, and readings above rangeMax are capped at draw time.
     */
    public void setPotPosition(List<Integer> list) {
        values = list;
        invalidate();
    }

    public OxygenPreviewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dipToPx(2.0f);
        this.context = context;
        initPaints();
    }

}
