/*
 * Draws a filled area chart of integer samples. setDailyList stores the values with their x
 * indices and derives a y ceiling, and setBottomText replaces the five time labels. Each onDraw
 * rebuilds the layout from the view size and padding, then paints the bottom labels, the y labels
 * and the filled area. Layout fields therefore hold only what the current draw pass last wrote.
 * Points sit on a grid whose step depends on the sample count, so an x value of count-1 falls
 * under the last bottom label.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PolyLineDetailChart extends View {
    public PolyLineDetailChart(Context context) {
        super(context);
        int pink = Color.rgb(172, 69, 89);
        // context must be assigned before initPaints, which uses it to reach the window service.
        // Field initializers such as thinStroke have already run by now, because they execute
        // right after super() returns.
        this.context = context;
        initPaints();
    }

    public PolyLineDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pink = Color.rgb(172, 69, 89);
        this.context = context;
        initPaints();
    }

    private Context context;
    int accentColor = -30383;

    public enum Type {
        SPEED, PS, HEIGHT, TEMP,BUPIN
    }
    int axisColor = -8158333; // Dark gray
    int thinStroke = toPixels(1);

    /**
     * Scales dp by the display density and rounds to the nearest whole pixel, halves away from
     * zero. For example, 1.5 dp at density 3 gives 4.5 + 0.5, which truncates to 5. Field
     * initializers call it, so it relies on getContext() already being set by the View
     * constructor.
     */
    private int toPixels(float dp) {
        // Number of pixels equivalent
        float density = getContext().getResources().getDisplayMetrics().density;
        int sign = dp >= 0 ? 1 : -1;
        return (int) (dp * density + sign * 0.5f);
    }

    Paint axisPaint;
    Paint textPaint;
    Paint linePaint;
    Paint fillPaint;

    /**
     * Layout values in pixels, all rewritten by onDraw. initPaints reads getWidth() and
     * getHeight() into them, and both are 0 before layout.
     */
    float stepX = 0;
    float chartWidth = 0;
    float chartHeight = 0;
    float graphHeight;

    String sampleText = "00:00";

    /**
     * Bounds of sampleText at the axis text size. The width shifts labels and points sideways, and
     * the height reserves the band under the plot.
     */
    Rect textBounds;

    /**
     * Holds five placeholder labels until setBottomText replaces them. drawBottomLabels draws
     * however many the list holds.
     */
    List<String> bottomLabels = new ArrayList<>();
    float sectionWidth;
    /**
     * onDraw fits five sections and four of these gaps into the content width.
     */
    float sectionSpacing = toPixels(50);

    float bottomY = 0;
    float bottomLineY = 0;
    float topInset = 0;

    DisplayMetrics metrics;
    /**
     * Top of the y scale. setDailyList replaces it from the data, and setMAXVALUE overrides it.
     */
    private int maxValue = 100+70;
    float labelOffsetY = toPixels(8);
    private float topMargin = toPixels(4);
    PathEffect dashEffect;
    float strokeWidth = toPixels(1.5f);
    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(thinStroke);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setAntiAlias(true);
        axisPaint.setTextSize(toPixels(12));

        textPaint = new Paint();
        textPaint.setColor(axisColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);

        textPaint.setTextSize(toPixels(10));
        linePaint = new Paint();
        linePaint.setColor(axisColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        //圆角
        CornerPathEffect effect = new CornerPathEffect(200);

        fillPaint = new Paint();
        fillPaint.setColor(Color.RED);
        fillPaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(strokeWidth);
        float intervals[] = {toPixels(2), toPixels(2)};
        //路径虚线形象开始点,0表示0度方向上的路径开始点。
        DashPathEffect effect1 = new DashPathEffect(intervals, 0);
        dashEffect = new DashPathEffect(new float[]{toPixels(4), toPixels(4)}, 0);
        Path p = new Path();
        chartWidth = getWidth();
        chartHeight = getHeight();
        textBounds = new Rect();
        // Measured with axisPaint at 12 dp, although labels are drawn with textPaint at 10 dp. The
        // result only sets offsets and the reserved bottom band.
        axisPaint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        bottomLabels.add("0");
        bottomLabels.add("5");
        bottomLabels.add("10");
        bottomLabels.add("15");
        bottomLabels.add("20");
    }

    /**
     * Draws three values: half of maxValue, the midpoint between that and maxValue, and maxValue
     * itself. Each sits on the plot height scale, shifted down by labelOffsetY. With maxValue 60
     * they read 30, 45 and 60, and 60 sits labelOffsetY below the plot top. It needs chartHeight
     * from the current onDraw pass.
     */
    void drawYLabels(Canvas canvas) {
        float mStartX = getPaddingLeft();

        int min = maxValue / 2;
        int max = maxValue;
        int data[] = {min, (min + max) / 2, max};
        // Labels start this far left of the left padding edge, so they occupy the padding area.
        float maxTextWidth = textPaint.measureText(bottomLabels.get(0));
        for (int i = 0; i < data.length; i++) {
            String text = String.valueOf(data[i]);


            float x = mStartX - maxTextWidth;
            float y = getPaddingTop() + chartHeight - ((float) data[i] / maxValue) * chartHeight + labelOffsetY;


            canvas.drawText(text, x, y, textPaint);


        }

    }

    /**
     * Draws each label on the baseline bottomY. It starts at the left padding edge and steps right
     * by sectionWidth + sectionSpacing, with each label moved left by a third of the sampleText
     * width. It must run before computePoints, which overwrites sectionWidth during the same
     * frame.
     */
    void drawBottomLabels(Canvas canvas) {
        int count = bottomLabels.size();

        float mStartX = getPaddingLeft();
        float mStartY = bottomY;
        axisPaint.setColor(axisColor);
        for (int i = 0; i < count; i++) {
            String text = bottomLabels.get(i);
            float x = mStartX - textBounds.width() / 3f;
            float y = mStartY;


            canvas.drawText(text, x, y, textPaint);
            mStartX = mStartX + sectionWidth + sectionSpacing;

        }

    }

    /**
     * Parallel lists: computePoints pairs the i-th value with the i-th x index. dailyValues must
     * therefore hold at least as many entries as xValues.
     */
    List<Integer> dailyValues = new ArrayList<>();
    List<Integer> xValues = new ArrayList<>();

    Point[] points;

    /**
     * The result depends on stepX at the moment of the call, and computePoints changes stepX
     * partway through.
     */
    private float positionX(int index) {
        return offsetX + stepX * index;
    }

    float offsetX = 0;

    /**
     * Fills the area under the polyline. The path runs through every point, drops to 2 dp below
     * bottomLineY at the last x, returns to the first x and closes at the first point. The
     * gradient spans y 0 to graphHeight. points must hold at least one entry, and with exactly one
     * the area has no width.
     */
    void drawFill(Canvas canvas) {
        fillPaint.setColor(accentColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setPathEffect(dashEffect);

        LinearGradient gradient2 = new LinearGradient(0, 0, 0, graphHeight,
               new int[]{0xff0fd0af, 0xff00ba9e},
                null, Shader.TileMode.CLAMP);
        fillPaint.setShader(gradient2);
        Point prev = new Point();
        Point point = new Point();
        Path out = new Path();
        out.moveTo(points[0].x, points[0].y);
        for (int i = 0; i < points.length - 1; i++) {
            Point p1 = points[i];
            Point p2 = points[i + 1];
            if (i == 0)
                out.moveTo(p1.x, p1.y);

            out.lineTo(p2.x, p2.y);
        }
        out.lineTo(points[points.length - 1].x, bottomLineY + toPixels(2));
        out.lineTo(points[0].x, bottomLineY + toPixels(2));
        out.lineTo(points[0].x, points[0].y);
        canvas.drawPath(out, fillPaint);


    }

    /**
     * First sets stepX to the label pitch so positionX(4) gives the x of the fifth label, and
     * keeps that x as chartWidth before rescaling. Values above maxValue are clamped. y runs from
     * topMargin at maxValue to topMargin + chartHeight at zero.
     */
    private void computePoints() {

        int valCount = xValues.size();
        stepX = sectionWidth + sectionSpacing;

        chartWidth = positionX(4);
        float mStartX = positionX(0);
        int count = xValues.size();
        System.out.println("drawList: after mWidth: " + chartWidth);
        // Rescales so that an x index of count-1 lands under the last label. For example, offset
        // 20 and pitch 140 give 580; with 11 points stepX = (580 - 20) / 10 = 56. With fewer than
        // two points stepX stays the label pitch.
        if (count > 1)
            stepX = sectionWidth = (chartWidth - mStartX) / (count - 1);

        points = new Point[valCount];
        for (int i = 0; i < valCount; i++) {
            int val = dailyValues.get(i);


            if (val > maxValue)
                val = maxValue;

            // textBounds.width() / 8 is integer division, so a 40 px sample text shifts each point
            // by 5 px.
            float xPos = positionX(xValues.get(i)) + textBounds.width() / 8;
            // With chartHeight 200, topMargin 8 and maxValue 50, a value of 20 lands at 8 + 200 -
            // 80 = 128.
            float yPos = topMargin + chartHeight - ((float) val / maxValue) * chartHeight;

            points[i] = new Point((int) xPos, (int) yPos);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(axisColor);
        chartWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
        bottomY = getHeight() - getPaddingBottom();
        // Reserves the sampleText height plus 6 dp above the label baseline. The fill ends 2 dp
        // below this line.
        bottomLineY = bottomY - textBounds.height() - toPixels(6);
        // For 500 px of content with 100 px gaps, each section is (500 - 400) / 5 = 20 px, giving
        // a label pitch of 120 px.
        sectionWidth = (chartWidth - 4 * sectionSpacing) / 5;
        graphHeight = bottomLineY;
        topInset = getPaddingTop();
        chartHeight = (graphHeight - topInset);


        drawBottomLabels(canvas);
        drawYLabels(canvas);


        // positionX reads offsetX, so it has to be set before computePoints.
        offsetX = getPaddingLeft();

        // With no values, only the labels are drawn.
        if (dailyValues != null && dailyValues.size() >= 1) {
            computePoints();

            drawFill(canvas);



        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = dailyValues.size();
        if (count < 100000)
            return false;

        List<Float> positions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            positions.add(positionX(xValues.get(i)));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets five labels at 0, a quarter, a half, three quarters and all of time seconds. Under 3600
     * they show minutes and seconds, otherwise hours and minutes, each part passed through
     * TimeUtil.formatTimePart. For 600 the parts are 0:0, 2:30, 5:0, 7:30 and 10:0. It does not
     * invalidate, so the new labels appear on the next redraw.
     */
    public void setBottomText(int time) {
        bottomLabels.clear();
        if (time < 3600) {
            bottomLabels.add("00:00");
            Integer seconds = time / 4;
            bottomLabels.add(TimeUtil.formatTimePart("" + seconds / 60) + ":" + TimeUtil.formatTimePart("" + (seconds % 60)));
            seconds = time / 2;
            bottomLabels.add(TimeUtil.formatTimePart("" + seconds / 60) + ":" + TimeUtil.formatTimePart("" + (seconds % 60)));
            // The third mark is time/2 + time/4 in whole seconds, which can differ from 3*time/4.
            // For 7 it gives 4 rather than 5.
            bottomLabels.add(TimeUtil.formatTimePart("" + (seconds + time / 4) / 60) + ":" + TimeUtil.formatTimePart("" + ((seconds + time / 4) % 60)));
            bottomLabels.add(TimeUtil.formatTimePart("" + time / 60) + ":" + TimeUtil.formatTimePart("" + (time % 60)));
        } else {
            bottomLabels.add("00:00");
            Integer seconds = time / 4;
            bottomLabels.add(TimeUtil.formatTimePart("" + seconds / 3600) + ":" + TimeUtil.formatTimePart("" + (seconds % 3600 / 60)));
            seconds = time / 2;
            bottomLabels.add(TimeUtil.formatTimePart("" + seconds / 3600) + ":" + TimeUtil.formatTimePart("" + (seconds % 3600 / 60)));
            bottomLabels.add(TimeUtil.formatTimePart("" + (seconds + time / 4) / 3600) + ":" + TimeUtil.formatTimePart("" + ((seconds + time / 4) % 3600 / 60)));
            bottomLabels.add(TimeUtil.formatTimePart("" + time / 3600) + ":" + TimeUtil.formatTimePart("" + (time % 3600 / 60)));
        }



    }
    /**
     * Keeps both lists as given, sets maxValue from the largest element, then requests a redraw.
     * Elements must be Integers, because the loop unboxes them. A peak of 47 gives 50, a peak of
     * exactly 50 gives 60, and with no value above 0 the ceiling stays 10.
     */
    public void setDailyList(List dailyList,List times) {

                    dailyValues = dailyList;
                    xValues = times;
                    maxValue = 10;
                    int m = 0;
                    for (int p : (List<Integer>) dailyList) {
                        if (p > m)
                            m = p;
                    }
                    // round the maximum up to the next multiple of ten
                    if (m != 0)
                        maxValue = m + (10 - m % 10);

        invalidate();


    }

    /**
     * Only requests a redraw; this chart always uses the same fill gradient.
     */
    public void setLineType(Type lineType) {
        invalidate();
    }

    /**
     * Does not invalidate, and a later setDailyList replaces the value. It only takes effect when
     * called after the data is set.
     */
    public void setMAXVALUE(int MAXVALUE) {
        this.maxValue = MAXVALUE;
    }

}
