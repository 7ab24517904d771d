/*
 * Draws a line chart of a value series at indexed x positions and can reveal it point by point as
 * an orange filled area. setDailyList stores the values and their indexes, derives maxValue and
 * requests a redraw. onDraw measures the area from the view's size and padding, computePoints maps
 * each value to a pixel point, and drawChart strokes the line. startAnimal starts a thread that
 * raises animIndex and posts redraws, and while animating is set, drawChart also paints the first
 * animIndex points through drawProgress.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SpeedShareChart extends View {
    /**
     * Pixel positions from the last computePoints, one per value. This stays null until the first
     * draw with data, so startAnimal needs such a draw first.
     */
    Point[] points;
    Paint linePaint;
    Paint textPaint;
    Paint fillPaint;
    Paint gridPaint;

    float chartBottom;
    float topY;
    float leftX;
    float xInterval = 0, width = 0, height = 0;
    /**
     * Values map linearly from minValue at the bottom of the area to maxValue at the top, and
     * anything above maxValue is clipped to it.
     */
    private float maxValue = 50f;
    private float minValue = -10f;

    int lineColor;
    List<Float> dailyList = new ArrayList<>();
    List<Integer> indexList = new ArrayList<>();
    float bottomY = 0;
    float baseY = 0;
    float spacing = 0;
    boolean animating;
    int animIndex = 0;

    public SpeedShareChart(Context context) {
        this(context, null);
    }

    public SpeedShareChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        int chartHeight = dpToPx(50);
        chartBottom = 0;
        topY = leftX = 0;
        int lineSpacing = dpToPx(3);
        int pad = dpToPx(4);
        DecimalFormat valueFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(0xffafafaf);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        LinearGradient shader = new LinearGradient(0, topY, getWidth(), chartBottom, new int[]{0xffe5e5e5, 0xffff0000}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);

        textPaint = new Paint();
        textPaint.setColor(0xffafafaf);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(10));

        width = getWidth();
        lineColor = 0x20000000;
        height = getHeight();
        animIndex = 0;

    }

    private int dpToPx(float dips) {
        // Rounds half away from zero. At density 2.75, 3 dp is 8.25 + 0.5, which truncates to 8
        // px.
        return (int) (dips * getContext().getResources().getDisplayMetrics().density + (dips >= 0 ? 0.5f : -0.5f));
    }

    private void computePoints() {
        float startX = leftX;
        int size = indexList.size();
        System.out.println("drawList: after mWidth: " + width);
        // The width is split into size - 1 gaps, so index 0 sits at leftX and index size - 1 at
        // the right edge. Example: a width of 300 with 4 values gives 100 px per step.
        xInterval = spacing = (width - startX) / (size - 1);
        points = new Point[size];
        for (int x = 0; x < size; x++) {
            float value = dailyList.get(x);
            if (value > maxValue)
                value = maxValue;
            float px = xForIndex(indexList.get(x));
            // y grows downward, so larger values get smaller y. With minValue -10, maxValue 10,
            // height 200 and no top padding, a value of 5 gives (15 / 20) * 200 = 150, which puts
            // it at y 50.
            float py = getPaddingTop() + height - ((value - minValue) / (maxValue - minValue)) * height;
            points[x] = new Point((int) px, (int) py);
        }
    }

    private void drawChart(Canvas canvas) {
        Point point = new Point();
        Point nextPoint = new Point();
        Path path = new Path();
        float nextXAxis;
        float nextYAxis;

        canvas.drawPath(path, fillPaint);

        linePaint.setColor(lineColor);
        // Joins each point to the next, starting the path at the first point. A single point gives
        // no segment.
        for (int x = 0; x < points.length - 1; x++) {

            point = points[x];
            nextPoint = points[x + 1];

            if (x == 0) {
                path.moveTo(point.x, point.y);
            }
            nextXAxis = (nextPoint.x);
            nextYAxis = (nextPoint.y);
            path.lineTo(nextXAxis, nextYAxis);
        }
        canvas.drawPath(path, linePaint);
        // The animated overlay is drawn after the grey line, so it covers that line.
        if (animating) {
            drawProgress(canvas, animIndex);
        }
    }

    private void drawProgress(Canvas canvas, int progress) {
        fillPaint.setStyle(Paint.Style.FILL);
        Log.d("index ", "index: " + progress);
        // Takes the first progress points, capped at the array length. Fewer than two leaves
        // nothing to draw.
        Point[] toDraw = Arrays.copyOfRange(points, 0, Math.min(progress, points.length));
        if (toDraw.length < 2)
            return;
        Point point = new Point();
        Point nextPoint = new Point();
        Path path = new Path();
        float nextXAxis;
        float nextYAxis;
        // The gradient runs vertically from topY down to baseY, fading from orange to almost
        // transparent at the baseline.
        LinearGradient shader = new LinearGradient(0, topY, 0, baseY, new int[]{0xBAff4600, 0x05454540}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        for (int x = 0; x < toDraw.length - 1; x++) {


            point = toDraw[x];
            nextPoint = toDraw[x + 1];

            if (x == 0) {
                path.moveTo(point.x, point.y);
            }

            nextXAxis = (nextPoint.x);
            nextYAxis = (nextPoint.y);
            path.lineTo(nextXAxis, nextYAxis);
        }
        // close the area down to the baseline so it can be filled
        path.lineTo(toDraw[toDraw.length - 1].x, baseY);
        path.lineTo(toDraw[0].x, baseY);
        path.lineTo(toDraw[0].x, toDraw[0].y);
        canvas.drawPath(path, fillPaint);
        // The path is reset and rebuilt for the stroke, so the outline leaves out the edges that
        // close the fill along the baseline.
        path.reset();
        linePaint.setColor(0xFFff4600);
        for (int x = 0; x < toDraw.length - 1; x++) {

            point = toDraw[x];
            nextPoint = toDraw[x + 1];

            if (x == 0) {
                path.moveTo(point.x, point.y);
            }
            nextXAxis = (nextPoint.x);
            nextYAxis = (nextPoint.y);

            path.lineTo(nextXAxis, nextYAxis);
        }
        canvas.drawPath(path, linePaint);

    }

    private float xForIndex(int i) {
        return leftX + xInterval * i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are refreshed on every draw, because getWidth and getHeight are still zero in the
        // constructor, before layout.
        width = getWidth() - getPaddingLeft() - getPaddingRight();
        bottomY = getHeight() - getPaddingBottom();
        baseY = bottomY;
        chartBottom = bottomY;
        topY = getPaddingTop();
        height = chartBottom - topY;
        // With no data, nothing is drawn and points keeps its previous contents.
        if (dailyList == null || dailyList.size() < 1)
            return;
        computePoints();
        drawChart(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dailyList.size() < 100000)
            return false;
        List<Float> xPosList = new ArrayList<>();
        for (int i = 0; i < dailyList.size(); i++) {
            xPosList.add(xForIndex(indexList.get(i)));
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float xPos = event.getX();
            float yPos = event.getY();
        }

        return super.onTouchEvent(event);
    }

    public static String formatData(String data) {
        if (data.length() % 2 == 1) {
            data = "0" + data;
        }
        return data;
    }

    public void setDailyList(List list, List listIndex) {
        dailyList = list;
        indexList = listIndex;
        // maxValue starts at 5, takes the first value when there is one, and is then raised to any
        // larger value truncated to an int. For [2.5, 7.8, 3] it becomes 2.5 and then 7, so
        // computePoints clips 7.8 to 7.
        maxValue = 5f;
        if (dailyList.size() > 0)
            maxValue = dailyList.get(0);
        for (float v : dailyList) {
            if (v > maxValue)
                maxValue = (int) v;
        }
        invalidate();
    }

    public void setMAXVALUE(int max) {
        // Replaces the derived maximum until the next setDailyList.
        this.maxValue = max;
    }

    public void startAnimal(int totalTimeMilSecond) {
        // Spreads the total time over the points. Example: 2000 ms over 50 points gives 40 ms per
        // step, and any result below 1 ms becomes 1.
        float timeInterval = (float) totalTimeMilSecond / points.length;
        int finalInterver = (int) timeInterval;
        if (finalInterver < 1)
            finalInterver = 1;
        animIndex = 0;
        animating = true;
        int size = points.length;
        System.out.println(" finalInterver: " + finalInterver + " size: " + points.length);
        int finalInterver1 = finalInterver;
        // size and the interval are copied into final locals so the lambda can capture them.
        Thread runnable = new Thread(() -> runAnimation(size, finalInterver1));
        runnable.start();
    }

    private void runAnimation(int size, int finalInterver) {
        // Each step raises animIndex and posts a redraw from this background thread. After size
        // steps, clearing animating makes later draws skip the overlay.
        while (animIndex < size) {
            animIndex++;
            try {
                System.out.println(" index: " + animIndex);
                postInvalidate();
                Thread.sleep(finalInterver);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        animating = false;
    }
}
