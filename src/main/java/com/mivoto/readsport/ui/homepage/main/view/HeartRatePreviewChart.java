/*
 * Draws a day of heart-rate samples as a filled line chart. setDailyList stores values and time
 * offsets, shifts or downsamples the offsets so they fit an axis of sampleCount steps, and records
 * the value range. Each onDraw recomputes the plotting area from size and padding, and
 * calculatePoints maps every sample to a pixel point. drawLine then splits the points into runs
 * wherever two neighbours are more than sampleStep offsets apart. drawCurve fills each run down to
 * the bottom line with a vertical gradient and strokes its outline.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HeartRatePreviewChart extends View {

    private static final String TAG = HeartRatePreviewChart.class.getSimpleName();
    private Context context;
    int lightLineColor = 0xFFE5E5E5;// 浅色线颜色
    int lineColor = 0xFFAFAFAF;
    /**
     * Field initializers call dpToPx, which reads the context's density; this works because they
     * run after the View super constructor has returned.
     */
    int strokeWidth = dpToPx(1.5f);
    /**
     * Pixel positions rebuilt on each draw; index i matches heartRates and timeOffsets.
     */
    Point[] points;                // 点
    Paint textPaint;                // 文字画笔
    Paint linePaint;                // 线画笔
    Paint gridPaint;                // 网格画笔
    Paint curvePaint;
    Paint dotPaint;
    Paint fillPaint;                // 填充色画笔
    Paint labelPaint;                // label文字画笔
    float chartWidth = 0, chartHeight = 0;        // 宽、高
    Rect textBounds;                // 文字字符矩形
    int offsetY;                    // 位移y
    String timeLabel = "00:00";
    DisplayMetrics displayMetrics;
    /**
     * Value range for vertical scaling and the clamp ceiling; setDailyList sets all three from the
     * data's min and max.
     */
    private int minValue = 0;
    int maxValue = 220;
    private int maxLimit = 220;
    List<Integer> heartRates = new ArrayList<>();
    List<Integer> timeOffsets = new ArrayList<>();
    List<String> labels = new ArrayList<>();
    List<String> timeMarkers = new ArrayList<>();

    float chartBottom = 0;
    float chartBaseline = 0;
    float xScale;// x轴跨度
    float hourSpacing = 0;
    float marginX = dpToPx(5);
    float bottomLine = 0;
    float topLine = 0;
    float originX = 0;
    float dotRadius = dpToPx(0.5F);
    int btmFixHeight = dpToPx(6);
    float tmHeight = dpToPx(4);
    // 相邻两点间超过该间隔时断开曲线
    int sampleStep = 1;
    // x轴刻度总数
    int sampleCount = 96;

    public HeartRatePreviewChart(Context context) {
        super(context);
        // Context is stored before init, which uses it to reach the WindowManager.
        this.context = context;
        init();
    }

    public HeartRatePreviewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnItemClicked(OnItemClicked listener) {

    }

    public void setWeekDay(String text) {

    }

    public void setPotPos(List pos) {

    }

    /**
     * Maps sample i to pixels: x comes from its time offset, and y is inverted so larger values
     * sit higher. Example: min 60, max 120, value 90, chartHeight 100, offsetY 0 gives y = 100 -
     * 50 = 50. With max equal to min, every point sits at offsetY + chartHeight. Requires
     * heartRates to hold at least as many entries as timeOffsets.
     */
    private void calculatePoints() {
        int len = timeOffsets.size();
        // hourSpacing is overwritten with the same step; with sampleCount 96 and a 960 px chart,
        // each offset step is 10 px.
        xScale = hourSpacing = chartWidth / sampleCount;
        points = new Point[len];
        for (int i = 0; i < len; i++) {
            float sportsNum = heartRates.get(i);
            if (sportsNum > maxLimit) {
                sportsNum = maxLimit;
            }
            float sx = offsetToX(timeOffsets.get(i));
            float sy = (offsetY + chartHeight) - (maxValue == minValue ? 0 : chartHeight * ((sportsNum - minValue) / (maxValue - minValue)));
            points[i] = new Point((int) sx, (int) sy);
        }
    }

    /**
     * Rounds half away from zero: 1.5 dp at density 3 gives 4.5 + 0.5 = 5 px, and -1.5 dp gives
     * -5.
     */
    private int dpToPx(float dpValue) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        int flag = dpValue >= 0 ? 1 : -1;
        return (int) (dpValue * scale + (0.5f * flag));
    }

    /**
     * 描绘 线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // Walks neighbour pairs, collecting points until a gap over sampleStep ends the run.
        // Example with sampleStep 1 and offsets 0, 1, 2, 5, 6: the gap from 2 to 5 draws [p0, p1,
        // p2], and the last pair draws [p3, p4]. If the final gap is large, the last point is
        // drawn alone as a dot. A single sample draws nothing, since the loop needs two.
        int len = heartRates.size();
        List<Point> points4Draw = new ArrayList<>();
        for (int i = 0; i < len - 1; i++) {
            points4Draw.add(points[i]);
            int timeOffest = timeOffsets.get(i + 1) - timeOffsets.get(i);
            if (timeOffest > sampleStep) {
                Point[] drawPoints = points4Draw.toArray(new Point[points4Draw.size()]);
                drawCurve(canvas, drawPoints);
                points4Draw = new ArrayList<>();
                if (i == len - 2) {
                    drawCurve(canvas, new Point[]{points[i + 1]});
                }
            } else if (i == len - 2){
                Log.d(TAG, " 心率长度2： "  + points4Draw.size());
                points4Draw.add(points[i + 1]);
                Point[] drawPoints = points4Draw.toArray(new Point[points4Draw.size()]);
                drawCurve(canvas, drawPoints);
            }
        }
    }

    /**
     * A one-point run draws a filled dot. Longer runs build two paths over the same points: one is
     * closed down to bottomLine and filled with the gradient spanning topLine to bottomLine, and
     * the other is stroked with dotPaint as the line.
     */
    private void drawCurve(Canvas canvas, Point[] points) {
        fillPaint.setStyle(Paint.Style.FILL);
        Point controlA = new Point();
        Point controlB = new Point();
        Path firstPath = new Path();
        Path linePath = new Path();
        LinearGradient gradient = new LinearGradient(0, this.topLine, 0, this.bottomLine, new int[]{0x44E64962, 0x11E64962}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        fillPaint.setShader(gradient);

        if (points.length == 1) {
            Point now = points[0];
            firstPath.moveTo(now.x, now.y);
            dotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(now.x, now.y, dotRadius, dotPaint);
        }

        // Puts dotPaint back to stroke style after the single-point dot so the line path is
        // outlined.
        dotPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < points.length - 1; i++) {
            Point now = points[i];
            Point next = points[i + 1];
            if (i == 0) {
                firstPath.moveTo(now.x, now.y);
                linePath.moveTo(now.x, now.y);
            }
            firstPath.lineTo(next.x, next.y);
            linePath.lineTo(next.x, next.y);
        }
        // Closes the area under the run by dropping to bottomLine at both ends; for a single point
        // this path has no width and fills nothing.
        firstPath.lineTo(points[points.length - 1].x, bottomLine);
        firstPath.lineTo(points[0].x, bottomLine);
        firstPath.lineTo(points[0].x, points[0].y);
        canvas.drawPath(firstPath, fillPaint);
        canvas.drawPath(linePath, dotPaint);
    }

    /**
     * 刻度转平面坐标
     *
     * @param i
     * @return
     */
    private float offsetToX(int i) {
        // originX is 0 here, so offset 48 with xScale 10 maps to x 480.
        return originX + (xScale * i);
    }

    /**
     * 初始化相关的参数
     */
    private void init() {
        textPaint = new Paint();
        textPaint.setColor(lineColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(12));

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(lightLineColor);
        gridPaint.setStrokeWidth(1.5f);
        gridPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(0xFFE64962);
        dotPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.2f));
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setAntiAlias(true);

        curvePaint = new Paint();
        curvePaint.setColor(0xFFE64962);
        curvePaint.setStrokeWidth(2);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setColor(0xFF535353);
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setAntiAlias(true);

        // Width and height read here are zero before layout; onDraw recomputes them each frame.
        chartWidth = this.getWidth();
        chartHeight = this.getHeight();

        textBounds = new Rect();
        textPaint.getTextBounds(timeLabel, 0, timeLabel.length(), textBounds);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        timeMarkers.add("00:00");
        timeMarkers.add("06:00");
        timeMarkers.add("12:00");
        timeMarkers.add("18:00");
        timeMarkers.add("23:59");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Plot area comes from the current size and padding on each draw, so a resize needs no
        // extra call; bottomLine sits 2 dp above the bottom padding.
        chartWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        chartBottom = this.getHeight() - this.getPaddingBottom();
        chartBaseline = chartBottom;
        bottomLine = chartBottom - dpToPx(2);
        topLine = this.getPaddingTop() + offsetY;
        chartHeight = bottomLine - topLine;
        textPaint.setColor(lineColor);
        // 每个小时的间距 - 当前宽度-两边的间距
        float chartTextWidth = chartWidth - (marginX * 23);
        hourSpacing = chartTextWidth / 24;

        // Geometry is set before this early return, which covers null or empty data.
        if (heartRates == null || heartRates.size() < 1) {
            return;
        }

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        int paddingY = this.getPaddingTop();
        int paddingX = this.getPaddingLeft();
        // 计算点坐标
        calculatePoints();
        // 绘制曲线
        drawLine(canvas);
    }

    /**
     * When heartRates is non-empty, timeOffset must be non-null and as long as heartRates. Null or
     * empty input leaves the range and axis settings from the previous call and only redraws.
     */
    public void setDailyList(List<Integer> heartRates, List timeOffset) {
        this.heartRates = heartRates;
        this.timeOffsets = timeOffset;
        if (heartRates != null && heartRates.size() > 0) {
            int lastTimeOffset = timeOffsets.get(timeOffsets.size() - 1);
            int fristTimeOffset = timeOffsets.get(0);

            // 超过96个点时按比例抽样, 否则只做时间偏移的归零
            if (heartRates.size() > 96){
                List<Integer> newHeart = new ArrayList<>();
                List<Integer> newTimeOffset = new ArrayList<>();
                // With 192 samples, sample is 2, so positions 2, 4, ..., 190 are kept for i from 1
                // to 95. Their offsets are halved, and sampleStep becomes 2 so normal spacing does
                // not split the curve. Index 0 is not among the kept positions.
                float sample = heartRates.size() / 96f;
                for (int i = 1; i < 96; i ++){
                    int position = (int)(i * sample);
                    newHeart.add(heartRates.get(position));
                    newTimeOffset.add((int)(timeOffsets.get(position) / sample));
                }
                sampleStep = (int) Math.ceil(sample);
                this.heartRates = newHeart;
                this.timeOffsets = newTimeOffset;
                // sampleCount becomes the last scaled offset when that exceeds 96, and 96
                // otherwise. Offsets in this branch are not shifted to start at
                // 0.
                sampleCount = Math.max(96, this.timeOffsets.get(this.timeOffsets.size() - 1));
            } else {
                // Shifts offsets so the first is 0 and sizes the axis to the last one: offsets 10,
                // 11, 13 become 0, 1, 3 with sampleCount 4. sampleStep is reset to 1.
                List<Integer> newTimeOffset = new ArrayList<>();
                for (int i = 0; i < timeOffsets.size(); i++){
                    newTimeOffset.add(timeOffsets.get(i) - timeOffsets.get(0));
                }
                this.timeOffsets = newTimeOffset;
                sampleCount = this.timeOffsets.get(this.timeOffsets.size() - 1) + 1;
                sampleStep = 1;
            }

            // Range is taken from the stored, possibly downsampled values; maxLimit equals max, so
            // the clamp in calculatePoints only trims values later supplied by setPotPosition.
            int min = this.heartRates.get(0);
            int max = this.heartRates.get(0);
            for (int heart : this.heartRates) {
                if (min > heart) {
                    min = heart;
                }
                if (max < heart) {
                    max = heart;
                }
            }
            minValue = min;
            maxValue = max;
            maxLimit = max;
        }
        invalidate();
    }

    /**
     * Replaces only the values; offsets, range and axis from setDailyList stay, so calculatePoints
     * needs this list to be at least as long as timeOffsets.
     */
    public void setPotPosition(List<Integer> pos) {
        this.heartRates = pos;
        invalidate();
    }

    public void setTouchPos(int x) {
        String time = x >= 0 && x < labels.size() ? labels.get(x) : null;
        invalidate();
    }

    public interface OnItemClicked{
    }
}
