/*
 * Draws a sleep chart: a smoothed curve of sample values with a gradient fill beneath it, a marker
 * bitmap above one chosen sample, and a baseline with two text labels and periodic ticks.
 * setDailyList stores the y values and x step indices and rounds the vertical maximum up to a
 * multiple of ten, while setLineNum, setBottomStyle and setMyPosition tune the axis and marker.
 * Each onDraw recomputes layout from the view size, padding and label height. computePoints then
 * turns samples into a thinned array of pixel points, drawCurve paints them, and drawAxis draws
 * the baseline. xStep is shared: computePoints sets it from the sample count and drawAxis later
 * overwrites it from lineNum, so that order within onDraw matters.
 */
package com.mivoto.readsport.ui.homepage.sleep.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class SleepAnalyChart extends View {

    /**
     * Converts dp to pixels, rounding half away from zero; at density 2.0, 1.1 dp becomes
     * (int)(2.2 + 0.5) = 2.
     */
    private int dp2px(float value) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (scale * value + (value >= 0 ? 0.5f : -0.5f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data it returns false, so the view does not take the gesture.
        int size = yValues.size();
        if (size < 1)
            return false;
        final List<Float> xPositions = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            float x = xPosition(xValues.get(i));
            xPositions.add(x);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            float x = event.getX();
            float y = event.getY();

        }
        return super.onTouchEvent(event);
    }

    private Rect sampleTextBounds;
    float tickLength;

    private Context context;

    Paint textPaint;
    Paint linePaint;
    Paint axisPaint;
    Paint fillPaint;


    Rect labelBounds;
    /**
     * Pixel coordinates of the kept samples, rebuilt by computePoints on every draw and read by
     * drawCurve.
     */
    Point[] points;
    List<String> bottomLabels;
    /**
     * bottomY is the label baseline at the bottom padding; axisY and baseY are the chart's
     * baseline, which sits above the labels.
     */
    float bottomY, axisY, baseY;
    float curveStrokeWidth;
    float chartWidth, chartHeight;
    float xOrigin, chartTop;
    float xStep, stepWidth;

    String sampleText;

    int axisStrokeWidth;
    int fillColor;
    int axisColor;
    /**
     * Number of equal intervals drawAxis splits the width into.
     */
    int lineNum;

    List<Integer> yValues;
    /**
     * Step indices rather than pixels; xPosition multiplies them by xStep.
     */
    List<Integer> xValues;

    /**
     * myPosition is an index into the original samples; drawCurve divides it by two to choose the
     * entry of the thinned points array that gets the marker.
     */
    public void setMyPosition(int myPosition, int avHR) {
        this.myPosition = myPosition;
    }

    private Bitmap markerBitmap;

    public void setMAXVALUE(int MAXVALUE) {
        this.maxValue = MAXVALUE;
    }

    /**
     * The value drawn at the top of the chart; larger samples are clamped to it. It defaults to
     * 160 and is replaced by setDailyList or setMAXVALUE.
     */
    private int maxValue;
    int myPosition;
    DisplayMetrics displayMetrics;

    public SleepAnalyChart(Context context) {
        super(context);
        Color.rgb(172, 69, 89);
        fillColor = 0xFF71BE3E;
        axisColor = 0xFF929292;
        axisStrokeWidth = dp2px(1);
        xStep = 0;
        chartWidth = 0;
        chartHeight = 0;
        sampleText = "00:00";
        maxValue = 160;
        xOrigin = 0;
        yValues = new ArrayList<>();
        xValues = new ArrayList<>();
        bottomLabels = new ArrayList<>();
        curveStrokeWidth = dp2px(1.1f);
        dp2px(1);
        lineNum = 1;
        bottomY = axisY = stepWidth = 0;
        dp2px(5);
        baseY = chartTop = 0;
        new ArrayList<>();
        dp2px(4);
        dp2px(8);
        tickLength = dp2px(10);
        myPosition = 0;
        // context must be set before initPaints, which uses it to reach the WindowManager.
        this.context = context;
        initPaints();
    }

    /**
     * Inflation constructor; it sets the same defaults as the one-argument constructor, in the
     * same order.
     */
    public SleepAnalyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.rgb(172, 69, 89);
        fillColor = 0xFF71BE3E;
        axisColor = 0xFF929292;
        axisStrokeWidth = dp2px(1);
        xStep = 0;
        chartWidth = 0;
        chartHeight = 0;
        sampleText = "00:00";
        maxValue = 160;
        xOrigin = 0;
        yValues = new ArrayList<>();
        xValues = new ArrayList<>();
        bottomLabels = new ArrayList<>();
        curveStrokeWidth = dp2px(1.1f);
        dp2px(1);
        lineNum = 1;
        bottomY = axisY = stepWidth = 0;
        dp2px(5);
        baseY = chartTop = 0;
        new ArrayList<>();
        dp2px(4);
        dp2px(8);
        tickLength = dp2px(10);
        myPosition = 0;
        this.context = context;
        initPaints();
    }

    private void initPaints() {

        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisStrokeWidth);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setAntiAlias(true);
        axisPaint.setTextSize(dp2px(12));

        // Marker drawn above the selected point by drawCurve.
        markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_top);
        textPaint = new Paint();
        textPaint.setColor(axisColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(dp2px(10));
        sampleTextBounds = new Rect();
        textPaint.getTextBounds("1000", 0, 4, sampleTextBounds);


        linePaint = new Paint();
        linePaint.setColor(axisColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(200);

        fillPaint = new Paint();
        fillPaint.setColor(0xFFFF0000);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(curveStrokeWidth);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dp2px(2), dp2px(2)}, 0);
        dashPathEffect = new DashPathEffect(new float[]{dp2px(4), dp2px(4)}, 0);

        Path path = new Path();

        chartWidth = getWidth();
        chartHeight = getHeight();

        labelBounds = new Rect();
        // labelBounds measures "00:00" with the 12dp axis paint, and its height sets the label
        // strip that onDraw reserves below the axis.
        axisPaint.getTextBounds(sampleText, 0, sampleText.length(), labelBounds);
        WindowManager wm2 = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm2.getDefaultDisplay().getMetrics(displayMetrics);
        // These default labels match setBottomStyle(0).
        bottomLabels.add("21:00");
        bottomLabels.add("05:00");
    }

    private void drawAxis(Canvas canvas) {//x轴
        // Overwrites the xStep that computePoints used, spreading lineNum intervals across the
        // width, so ticks follow lineNum rather than the sample spacing.
        xStep = stepWidth = chartWidth / lineNum;
        sampleText = bottomLabels.get(0);
        axisPaint.getTextBounds(sampleText, 0, sampleText.length(), labelBounds);
        float left = getPaddingLeft();
        axisPaint.setColor(axisColor);
        float y = axisY;
        float right = chartWidth + left;
        canvas.drawLine(left, y, right, y, axisPaint);//底部的线
        int i = 0;
        for (; i <= lineNum; i++) {
            float xPos = xPosition(i);
            // Example with lineNum 24: the first label is centred at i = 3 and the second at i =
            // 21, and ticks stand at 3, 9, 15 and 21. With lineNum 6 both label tests hit i = 3,
            // so only the first label is drawn. Both labels are centred using the first label's
            // measured width.
            if (i == 3) {
                canvas.drawText(bottomLabels.get(0), xPos - labelBounds.width() / 2.0f, bottomY, textPaint);//底部的字
            } else if (i == lineNum - 3) {
                canvas.drawText(bottomLabels.get(1), xPos - labelBounds.width() / 2.0f, bottomY, textPaint);//底部的字
            }
            if (i % 6 == 3) {
                // Ticks rise tickLength pixels upward from the axis.
                canvas.drawLine(xPos, baseY, xPos, baseY - tickLength, axisPaint);
            }
        }
    }

    private float xPosition(int i) {
        return xOrigin + xStep * i;
    }

    private void drawCurve(Canvas canvas) {

            //高曲线
            fillPaint.setColor(fillColor);
            linePaint.setColor(0xFF6355A5);
            linePaint.setStrokeWidth(curveStrokeWidth);
            Point p0, p1;

            p0 = new Point();
            p1 = new Point();

            Path fillPath = new Path();
            Path linePath = new Path();
            int maxY = 0;
            for (int i = 0; i < points.length - 1; i++) {
                p0 = points[i];
                p1 = points[i + 1];
                // Both control points sit at the horizontal midpoint, at the start and end
                // heights. Each segment is therefore an S-curve with flat tangents at every
                // sample, and its y stays between the two samples' heights.
                int xMid = (p0.x + p1.x) / 2;
                Point control1 = new Point();
                Point control2 = new Point();
                control1.y = p0.y;
                control1.x = xMid;
                control2.y = p1.y;
                control2.x = xMid;

                int myHeight = p0.y;

                // maxY is the largest screen y among all points but the last, and it sets the
                // gradient's height.
                maxY = maxY < myHeight ? myHeight : maxY;
                if (i == 0) {
                    fillPath.moveTo(p0.x, p0.y);
                    linePath.moveTo(p0.x, p0.y);
                }
                fillPath.cubicTo(control1.x, control1.y, control2.x, control2.y, p1.x, p1.y);
                linePath.cubicTo(control1.x, control1.y, control2.x, control2.y, p1.x, p1.y);
                LogUtil.log("HeartChart", "position: "+i+" y: " +p0.y+" x: "+p0.x);

            }
            // The fill path drops from the last point to 2dp below the axis and runs back under
            // the first point to close the area.
            fillPath.lineTo(points[points.length - 1].x, axisY + dp2px(2));
            fillPath.lineTo(points[0].x, axisY + dp2px(2));
            fillPath.lineTo(points[0].x, points[0].x);

            fillPaint.setStyle(Paint.Style.FILL);
            // The gradient runs vertically from baseY up maxY pixels. The pale colour holds over
            // the bottom 2.5%, then blends to purple at the top, and CLAMP keeps the end colours
            // beyond that span.
            LinearGradient linearGradient = new LinearGradient(points[points.length / 2].x, baseY, points[points.length / 2].x, baseY - maxY,
                    new int[]{ 0xFFF6F5FB, 0xFFF6F5FB, 0xFF8B7FC6}, new float[]{0,0.025f, 1},
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(linearGradient);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(linePath, linePaint);
            // The marker bitmap is centred horizontally on the chosen point, with its top 20dp
            // above the point.
            float myHeight = points[myPosition / 2].y;
            LogUtil.log("HeartChart", " position: "+myPosition/2+" myHeight: " + myHeight);
            canvas.drawBitmap(markerBitmap, points[myPosition / 2].x - markerBitmap.getWidth() / 2, myHeight - dp2px(20), axisPaint);


    }

    private void drawData(final Canvas canvas) {//曲线图

        drawCurve(canvas);
    }

    private void computePoints() {
        int size = xValues.size();

        // Spreads indices 0..size-1 over the full chart width; for example, 300 px and 7 samples
        // give 50 px per step.
        xStep = stepWidth = this.chartWidth / (size - 1);

        // keep the first, the last and every odd-indexed sample
        points = new Point[size / 2 + 1 + (size > 1 && size % 2 == 1 ? 1 : 0)];
        int j = 0;
        for (int i = 0; i < size; i++) {
            int value = yValues.get(i);

            value = value > maxValue ? maxValue : value;

            float xPos = xPosition(xValues.get(i));
            // Maps 0 to baseY and maxValue to the top padding: with maxValue 160, chartHeight 200
            // and top padding 10, value 40 lands at 10 + 200 - 50 = 160.
            float yPos = getPaddingTop() + chartHeight - (((float) value / maxValue) * chartHeight);
            if (i==0||i==size-1||i % 2 == 1) {
                points[j] = new Point((int) xPos, (int) yPos);
                j++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(axisColor);
        chartWidth = getWidth();
        chartWidth = chartWidth - getPaddingLeft() - getPaddingRight();
        // Layout runs before the empty-data check so the fields follow the current size; the strip
        // below axisY holds the label height plus 6dp.
        bottomY = getHeight() - getPaddingBottom();
        axisY = bottomY - labelBounds.height() - dp2px(6);
        stepWidth = chartWidth / lineNum;
        baseY = axisY;
        chartTop = getPaddingTop();
        chartHeight = baseY - chartTop;
        xOrigin = getPaddingLeft();

        if (yValues == null || yValues.size() < 1)
            return;
        // computePoints must come before drawData, which reads points, and drawAxis runs last
        // because it overwrites xStep.
        computePoints();
        drawData(canvas);
        drawAxis(canvas);
    }


    /**
     * Stores both lists by reference and casts elements to Integer while scanning, so non-Integer
     * elements throw ClassCastException. The maximum is rounded up to the next multiple of ten: 73
     * gives 80, while an exact 80 gives 90. When every value is zero or the list is empty, the
     * previous maxValue stays.
     */
    public void setDailyList(List yHeights, List xPoints) {
        yValues = yHeights;
        xValues = xPoints;
        int maxValue = 0;
        for (int value : (List<Integer>) yHeights) {
            if (value > maxValue)
                maxValue = value;
        }
        if (maxValue!=0) {
            this.maxValue = maxValue + (10 - maxValue % 10);
        }
        invalidate();

    }


    /**
     * Takes effect at the next draw; no redraw is requested here.
     */
    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    /**
     * 0 selects clock-time labels and any other value selects duration labels. drawAxis reads
     * entries 0 and 1, and the change shows at the next draw.
     */
    public void setBottomStyle(int keepTime) {
        bottomLabels.clear();
        if (keepTime==0) {
            bottomLabels.add("21:00");
            bottomLabels.add("05:00");
        }else {
            bottomLabels.add("0.5h");
            bottomLabels.add("4.5h");
        }

    }


}
