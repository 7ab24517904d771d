/*
 * Draws a filled area chart of float samples on a downward y scale. Small positive values plot
 * near the top, larger ones lower, and an exact zero drops to the baseline. setDailyList stores
 * values with their x indices and derives the ceiling and the smallest positive value. setLineType
 * picks the fill gradient, and setBottomText replaces the five time labels. Each onDraw recomputes
 * the layout from the view size and padding, draws bottom and y labels, then builds the points and
 * fills beneath them.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PolyLineFloatDetailChart extends View {
    public PolyLineFloatDetailChart(Context context) {
        super(context);
        int pink = Color.rgb(172, 69, 89);
        // initPaints needs context for the window service, so it is assigned first. Field
        // initializers have already run once super() returned.
        this.context = context;
        initPaints();
    }

    public PolyLineFloatDetailChart(Context context, AttributeSet attrs) {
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
     * Rounds dp times density to the nearest pixel. At density 2, 1.5 dp gives 3.0 + 0.5,
     * truncated to 3. It runs during field initialization through getContext().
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
     * Rewritten by every onDraw. The values initPaints reads from getWidth() and getHeight() are 0
     * before layout.
     */
    float stepX = 0;
    float chartWidth = 0;
    float chartHeight = 0;
    float graphHeight;

    String sampleText = "00:00";

    Rect textBounds;

    /**
     * Five placeholder labels remain until setBottomText runs.
     */
    List<String> bottomLabels = new ArrayList<>();
    float sectionWidth;
    float sectionSpacing = toPixels(50);

    float bottomY = 0;
    float bottomLineY = 0;
    float topInset = 0;

    DisplayMetrics metrics;
    /**
     * maxValue is the scale ceiling and minValue the smallest positive sample. setDailyList resets
     * both, and drawYLabels shows values derived from them.
     */
    private int maxValue = 170;
    private float minValue = 10;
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
        // Bounds of sampleText at 12 dp feed the label offsets, the point nudge and the reserved
        // bottom band.
        textBounds = new Rect();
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
     * English symbols keep the decimal separator a dot, which drawYLabels needs when it splits the
     * formatted text.
     */
    DecimalFormat formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Draws two labels: the midpoint of minValue and maxValue, and minValue itself. Each is
     * formatted to one decimal. With minValue 4.2 and maxValue 6 they show 5.1 as 5'6" and 4.2 as
     * 4'12". Height is paddingTop + value / maxValue * chartHeight + labelOffsetY, so the smaller
     * value sits higher.
     */
    void drawYLabels(Canvas canvas) {
        float mStartX = getPaddingLeft();

        float data[] = {(maxValue + minValue) / 2, minValue};

        String max = String.valueOf((float) maxValue);
        int minint = Integer.valueOf(max.split("\\.")[0]);
        int minfloat = Integer.valueOf(max.split("\\.")[1]);

        // Labels start this far left of the padding edge, measured on a sample three-digit label.
        float maxTextWidth = textPaint.measureText("100\"");
        for (int i = 0; i < data.length; i++) {

            String text = String.valueOf(formatter.format(data[i]));

            // whole minutes and tenths of a minute shown as minutes'seconds"
            int minint2 = Integer.valueOf(text.split("\\.")[0]);
            int minfloat2 = (int) (Integer.valueOf(text.split("\\.")[1]) * 6f);

            float x = mStartX - maxTextWidth;
            float y = getPaddingTop() + data[i] / maxValue * chartHeight + labelOffsetY;
            canvas.drawText(minint2 + "\'" + minfloat2 + "\"", x, y, textPaint);


        }

    }

    /**
     * Labels step right from the left padding edge by sectionWidth + sectionSpacing. They must be
     * drawn before computePoints reassigns sectionWidth in the same frame.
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
     * Parallel lists: computePoints reads values at each index of times. values must therefore be
     * at least as long as times.
     */
    List<Float> values = new ArrayList<>();
    List<Integer> times = new ArrayList<>();

    Point[] points;

    /**
     * Uses whatever stepX holds when called; computePoints changes it between calls.
     */
    private float positionX(int index) {
        return offsetX + stepX * index;
    }

    float offsetX = 0;

    /**
     * Chooses the gradient from lineType, with BUPIN taking the default branch; each gradient
     * spans y 0 to graphHeight. It then fills a path through every point, down to 2 dp under
     * bottomLineY at the last x, back to the first x and up to the first point.
     */
    void drawFill(Canvas canvas) {
        fillPaint.setColor(accentColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setPathEffect(dashEffect);
        LinearGradient gradient2 ;

        switch (lineType) {
            case PS:
                 gradient2 = new LinearGradient(0, 0, 0, graphHeight,
                         new int[]{0xff1bacda, 0xff2b8fbe},
                         null, Shader.TileMode.CLAMP);
                break;
            case SPEED:
               gradient2 = new LinearGradient(0, 0, 0, graphHeight,
                        new int[]{0xff2c8ebd, 0xff1baddb},
                        null, Shader.TileMode.CLAMP);
                break;
            case HEIGHT:
               gradient2 = new LinearGradient(0, 0, 0, graphHeight,
                        new int[]{0xff01c837, 0xff00e92c},
                        null, Shader.TileMode.CLAMP);
                break;
            case TEMP:
                gradient2 = new LinearGradient(0, 0, 0, graphHeight,
                        new int[]{0xff6c6c6c, 0xff949494},
                        null, Shader.TileMode.CLAMP);
                break;
            default:
             gradient2 = new LinearGradient(0, 0, 0, graphHeight,
                     new int[]{0xff0fd1b0, 0xff00ba9e},
                     null, Shader.TileMode.CLAMP);
                break;

        }
        fillPaint.setShader(gradient2);
        Point prev = new Point();
        Point point = new Point();
        Path out = new Path();
        // points needs at least one entry. onDraw checks the size of values, while the array
        // length comes from times.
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
     * positionX(4) at label pitch fixes the right end. stepX then becomes that span divided by
     * count - 1; for 11 samples over 560 px it is 56 px. With zero or one sample stepX is 0, so
     * the point sits at offsetX plus the text nudge.
     */
    private void computePoints() {

        int valCount = times.size();
        stepX = sectionWidth + sectionSpacing;

        chartWidth = positionX(4);
        float mStartX = positionX(0);
        int count = times.size();
        System.out.println("drawList: after mWidth: " + chartWidth);
        stepX = sectionWidth = count > 1 ? (chartWidth - mStartX) / (count - 1) : 0;

        points = new Point[valCount];
        for (int i = 0; i < valCount; i++) {
            float val = values.get(i);


            // setDailyList sets the ceiling at or above every sample, so clamping only acts after
            // setMAXVALUE lowers it.
            if (val > maxValue)
                val = maxValue;

            float xPos = positionX(times.get(i)) + textBounds.width() / 8;
            float yPos;
            // Zero goes to graphHeight, the baseline, instead of topMargin where the formula would
            // put it. With maxValue 8 and chartHeight 200, a value of 2 lands at topMargin + 50.
            if (val == 0)
                yPos = graphHeight;
            else
                yPos = topMargin + val / (float) maxValue * chartHeight;

            points[i] = new Point((int) xPos, (int) yPos);
        }

    }

    /**
     * Defaults to PS until setLineType runs.
     */
    Type lineType = Type.PS;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(axisColor);
        chartWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
        bottomY = getHeight() - getPaddingBottom();
        // Leaves the sampleText height plus 6 dp for the labels. The fill reaches 2 dp below this
        // line.
        bottomLineY = bottomY - textBounds.height() - toPixels(6);
        // Five sections and four gaps share the content width, and bottom labels fall at each
        // section start.
        sectionWidth = (chartWidth - 4 * sectionSpacing) / 5;
        graphHeight = bottomLineY;
        topInset = getPaddingTop();
        chartHeight = (graphHeight - topInset);


        drawBottomLabels(canvas);
        drawYLabels(canvas);


        // Must be set before computePoints, because positionX reads it.
        offsetX = getPaddingLeft();

        // Points and fill are drawn only when at least one value exists.
        if (values != null && values.size() >= 1) {
            computePoints();

            drawFill(canvas);



        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = values.size();
        if (count < 100000)
            return false;

        List<Float> positions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            positions.add(positionX(times.get(i)));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds labels at 0, a quarter, a half, three quarters and all of time seconds. Under an hour
     * the parts are minutes and seconds; at 1800 they are 0:0, 7:30, 15:0, 22:30 and 30:0. From
     * 3600 up they are hours and minutes with seconds dropped; at 5400 they are 0:0, 0:22, 0:45,
     * 1:7 and 1:30.
     */
    public void setBottomText(int time) {
        bottomLabels.clear();
        if (time < 3600) {
            bottomLabels.add("00:00");
            Integer seconds = time / 4;
            bottomLabels.add(TimeUtil.formatTimePart("" + seconds / 60) + ":" + TimeUtil.formatTimePart("" + (seconds % 60)));
            seconds = time / 2;
            bottomLabels.add(TimeUtil.formatTimePart("" + seconds / 60) + ":" + TimeUtil.formatTimePart("" + (seconds % 60)));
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
     * Keeps the lists as given and scans values, which must be Floats, for the largest value and
     * the smallest value above 0. smin starts at 100, so without a positive sample under 100
     * minValue stays 100. For samples 0, 4.2, 5.6 and 7.9, minValue becomes 4.2 and maxValue 8.
     */
    public void setDailyList(List dailyList,List times) {

        values = dailyList;
        this.times = times;
        maxValue = 5;
        float smax = 0,smin=100;
        for (float p : values) {
            if (p > smax)
                smax = p;
            if (p<smin&&p>0)
                smin=p;
        }

        // Rounds up, so a peak of 7.9 becomes 8 and no value is pinned below its own height. The
        // scale is never below 1, so the y division always gives a finite position.
        maxValue = Math.max(1, (int) Math.ceil(smax));

        minValue=smin;
        invalidate();


    }

    /**
     * Stores the type that drawFill uses to choose the gradient, then redraws.
     */
    public void setLineType(Type lineType) {
        this.lineType = lineType;
        invalidate();
    }

    /**
     * Skips invalidate, and a later setDailyList overwrites it.
     */
    public void setMAXVALUE(int MAXVALUE) {
        this.maxValue = MAXVALUE;
    }

}
