/*
 * Draws one day of heart-rate readings as a filled line chart on a 0–220 scale, over a 24-hour
 * axis split into 288 five-minute slots. onDraw first lays out the vertical bands from padding and
 * text height, then drawYAxisLabels sets leftOffset, which drawTimeLabels, computePoints and
 * indexToX all read, so it must run first. Readings and their slot indices sit in two parallel
 * lists; drawHeartCurves breaks them into runs wherever slots are not consecutive and fills each
 * run separately. A touch selects the reading under the finger, and drawing that selection reports
 * its time and value to the OnItemClicked listener.
 */
package com.mivoto.readsport.ui.configpage.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDayChart extends View {
    //网格Paint
    Paint gridPaint;
    //网格线颜色Color
    int gridColor = 0xFFE5E5E5;
    //画笔Paint
    Paint textPaint;
    Paint strokePaint;
    Paint fillPaint;
    Paint curvePaint;
    Paint markerPaint;
    //字体颜色,这个控制x轴线和有刻度的两个label
    int textColor = 0xFF777777;
    //笔刷宽度
    int strokeWidth = dpToPx(1.5f);
    Paint labelPaint;
    /**
     * x轴刻度宽度
     **/
    float xStep = 0;
    //View的宽度
    float chartWidth = 0;
    float chartHeight = 0;
    //文字外框
    Rect textBounds;
    //默认时间
    String defaultTime = "00:00";
    //屏幕宽高
    DisplayMetrics displayMetrics;
    //        心率正常范围
    private int minValue = 0;
    /**
     * maxValue minus minValue (220) is the divisor that maps a reading to a height in
     * computePoints and drawTouchMarker.
     */
    int maxValue = 220;
    /**
     * Readings above this are drawn at the ceiling; drawYAxisLabels resets it to 220 on every
     * draw.
     */
    private int valueCeiling = 220;
    //日心率数据列表
    List<Integer> heartRates = new ArrayList<>();
    /**
     * Five-minute slot index (0 to 287) for the entry of heartRates at the same position; the two
     * lists are read in step, and the gap check and hit test read the slots as ascending.
     */
    List<Integer> timeIndexes = new ArrayList<>();
    //保存XY轴显示的所有数据
    List<String> timeLabelsAll = new ArrayList<>();

    /**
     * Four quarter-day labels, read by drawTimeLabels at i / 6, plus a closing label drawn in the
     * last hourly slot.
     */
    List<String> axisLabels = new ArrayList<>();

    /**
     * REST greys the curves, enables the resting reference line and reduces the selection to a
     * vertical line, with no dot and no listener call.
     */
    HeartType heartType = HeartType.RANGE;
    public enum HeartType {
        RANGE, REST
    }
    //节心率值
    int restHeartRate;
    //绘制曲线点数组
    Point[] points;
    //底部文字基线
    float bottomY = 0;
    //X轴刻度高度
    float axisTopY = 0;
    float labelSlot = 0;
    float labelSpacing = dpToPx(5);
    //x轴刻度下端
    float baseline = 0;
    //渐变色顶端
    float gradientTop = 0;
    //左侧有限偏移的距离
    float leftOffset = 0;
    //点击处小圆点半径
    float pointRadius = dpToPx(2);
    /**
     * The selected reading is drawn as a white disc of this radius with a red disc of
     * markerInnerRadius on top, which leaves a white ring.
     */
    float markerOuterRadius = dpToPx(6);
    /**
     * Also shapes the touch zones: each one starts this far left of a point's x.
     */
    float markerInnerRadius = dpToPx(4);
    //用户点击的点
    int touchIndex = -1;
    int labelGap;
    private Context context;
    private OnItemClicked itemClickListener;

    /**
     * Field initialisers that call dpToPx work because getContext() is already set by the View
     * constructor before they run.
     */
    public HeartRateDayChart(Context context) {
        super(context);
        this.context = context;
        //初始化Paint
        initPaints();
    }

    public void setPotPos(List pos) {

    }
    //定义点击接口
    public interface OnItemClicked {
         /**
          * Called from drawTouchMarker on every draw that shows a selection in RANGE mode, so it
          * fires on redraws as well as touches; time is HH:mm and value is the raw reading, not
          * capped.
          */
         void onItemClick(String time, int value);
    }


    public HeartRateDayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //初始化Paint
        initPaints();
    }

    /**
     * 计算点的坐标
     */
    private void computePoints() {
        // Each of the 288 slots gets an equal share of the width right of the labels; with
        // chartWidth 600 and leftOffset 40, xStep is 560 / 288 ≈ 1.94 px.
        float left = leftOffset;
        int hrSize = timeIndexes.size();
        xStep = labelSlot = (chartWidth - left) / 288f;
        points = new Point[hrSize];

        for (int i = 0; i < hrSize; i++) {
            float hr = heartRates.get(i);
            // Capping keeps readings above 220 on the top gridline instead of above the plot.
            if (hr > valueCeiling) {
                hr = valueCeiling;
            }

            float mark;
            mark = indexToX(timeIndexes.get(i));
            // Height is the reading's share of 220 times chartHeight, measured up from baseline,
            // so 110 bpm lands halfway up; Point truncates both coordinates to whole pixels.
            float posH = baseline - (hr / (float) (maxValue - minValue)) * chartHeight;
            points[i] = new Point((int) mark, (int) posH);
        }
    }

    /**
     * Rounds half away from zero: 1.5 dp at density 2.75 gives 4.125 + 0.5, truncated to 4 px.
     */
    private int dpToPx(float dp) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * 绘制底部时间刻度
     * @param canvas
     */
    private void drawTimeLabels(Canvas canvas) {
        // The width is split into 24 hourly slots; labels go in slots 0, 6, 12 and 18 and the
        // closing label in slot 23.
        int labelCount = 24;
        float left = leftOffset;
        //柱宽
        float slot = (chartWidth - left) / labelCount;

        float x;
        for (int i = 0; i < labelCount; i++) {
            if (i % 6 == 0 || i == labelCount - 1) {
                // Centres the text in its slot: slot start plus half of the slot width left over
                // after the text.
                x = leftOffset +  i * slot + (slot - textPaint.measureText(axisLabels.get(i / 6))) / 2f;
                if (i == labelCount -1){
                    String label = axisLabels.get(axisLabels.size() - 1);
                    canvas.drawText(label, x, bottomY, textPaint);
                    // Slot 23 is the last one, so returning here ends the loop.
                    return;
                }
                canvas.drawText(axisLabels.get(i / 6), x, bottomY, textPaint);
            }
        }
    }

    /**
     * 静息心率参考线
     */
    private void drawRestLine(Canvas canvas) {
        float left = getPaddingLeft();
        float y = 0;
        gridPaint.setColor(gridColor);
        if (heartType == HeartType.REST && restHeartRate > 0) {
            gridPaint.setColor(0xCCE64962);
            textPaint.setColor(0xCCE64962);
            // 画笔Paint
            gridPaint.setStrokeWidth(5);
            // Same 0–220 scale as the curves, so a resting rate of 55 sits a quarter of
            // chartHeight above baseline.
            y = baseline - ((float) (restHeartRate + 0) / (float) 220) * chartHeight;
            canvas.drawText(String.valueOf(restHeartRate), left, (y - textBounds.height()/ 2),
                    textPaint);
            canvas.drawLine(left, y, (left + chartWidth), y, gridPaint);
        }
        // Restores the shared paints, since gridPaint and textPaint draw the grid and axis text on
        // the next frame.
        gridPaint.setStrokeWidth(1.5f);
        textPaint.setColor(textColor);
        gridPaint.setColor(gridColor);
    }


    private void drawHeartCurves(Canvas canvas) {
        // Walks adjacent pairs; a run ends where slot indices differ by more than one (a gap over
        // five minutes) and each run is filled on its own. Slots 10, 11, 12, 20, 21 give runs
        // 10–12 and 20–21.
        int pointSize = heartRates.size();
        List<Point> pointRages = new ArrayList<>();
        Point[] segmentPoints;
        int segment_start = 0;
        int segment_end = segment_start + 1;
        // With a single reading the loop below never runs, so only the marker is drawn for it.
        if (pointSize == 1) {
            drawTouchMarker(canvas, segment_start);
        }
        while (segment_start < pointSize - 1) {
            pointRages.add(points[segment_start]);
            //每次遍历都从开始记录两个相邻的时间位置
            segment_end = segment_start + 1;
            //如果两点坐标之间的时间间隔大于五分钟 一般出现在采集不连续时 则该点为最后一个点，画者一段曲线
            if (timeIndexes.get(segment_end) - timeIndexes.get(segment_start) > 1) {
                //得到图线点集合
                segmentPoints =  pointRages.toArray(new Point[pointRages.size()]);
                drawSegment(canvas, segmentPoints);
                //新建集合存放新的点
                pointRages = new ArrayList<>();
                // When the gap falls just before the final reading, that reading forms a run of
                // its own and is drawn as a lone dot.
                if (segment_start == pointSize - 2) {
                    drawSegment(canvas, new Point[]{points[segment_end]});
                }
            } else {
                //倒数第二个的时候
                if (segment_start == pointSize - 2) {
                    // On the last pair the end point is added here because the loop stops before
                    // visiting it as a start.
                    pointRages.add(points[segment_end]);
                    segmentPoints =  pointRages.toArray(new Point[pointRages.size()]);
                    drawSegment(canvas, segmentPoints);
                }
            }
            //进入下一个点的绘制
            segment_start++;
        }
        // Drawn after the curves so the resting line sits on their fill; the selection marker
        // comes last, over everything.
        drawRestLine(canvas);
        //有触摸事件的画
        if (touchIndex > -1) {
            drawTouchMarker(canvas, touchIndex);
        }
    }

    /**
     * 绘制交互小红点
     *
     * @param canvas   画布
     * @param touchPos 触摸位置
     */
    private void drawTouchMarker(Canvas canvas, int touchPos) {

        curvePaint.setStrokeWidth(1F);
        //获取当前下标的文字
        int time_val =  timeIndexes.get(touchPos);
        int hr = heartRates.get(touchPos);
        float ix =  indexToX(timeIndexes.get(touchPos));
        // Recomputes the position with the same capped scale as computePoints, kept in floats.
        float iy = baseline - ((float) (Math.min(hr, valueCeiling) - minValue) / (float) (maxValue - minValue)) * chartHeight;
        int min = time_val * 5;
        String hh = String.valueOf(min / 60);
        String mm = String.valueOf(min % 60);
        hh = padTime(hh);
        mm = padTime(mm);

        String timeStr = hh + ":" + mm;

        Rect textBounds = new Rect();
        textPaint.getTextBounds(timeStr, 0, timeStr.length(), textBounds);

        curvePaint.setColor(0xFFE64962);
        // The vertical guide spans the whole plot, from baseline up to gradientTop, in both modes.
        canvas.drawLine(ix, baseline, ix, baseline - chartHeight,
                curvePaint);
        if(heartType == HeartType.REST)
            return;
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(0xffffffff);
        canvas.drawCircle(ix, iy, markerOuterRadius, markerPaint);
        markerPaint.setColor(0xFFE64962);
        canvas.drawCircle(ix, iy, markerInnerRadius, markerPaint);

        if (itemClickListener != null) {
            itemClickListener.onItemClick(timeStr, hr);
        }
    }

    /**
     * 绘制两个点之间的的曲线图纸
     *
     * @param canvas 画布
     * @param points 点
     */
    private void drawSegment(Canvas canvas, Point[] points) {

        //允许填充
        fillPaint.setStyle(Paint.Style.FILL);
        //画线
        curvePaint.setStrokeWidth(2.2f);

        Point p1, p2;
        p1 = new Point();
        p2 = new Point();
        Path curvePath = new Path();
        Path linePath = new Path();

        curvePaint.setColor(0xFFE64962);
        // The fill fades from alpha 0xCC at gradientTop to 0x11 at baseline; CLAMP keeps the end
        // colours outside that band.
        Shader mShader = new LinearGradient(0, gradientTop, 0, baseline,
                new int[]{0xCCE64962, 0x11E64962},
                new float[]{0, 1},
                Shader.TileMode.CLAMP);
        if (heartType == HeartType.REST) {
            curvePaint.setColor(0xFFDBDBDB);

            mShader = new LinearGradient(0, gradientTop, 0, baseline,
                    new int[]{0xCCDBDBDB, 0x11DBDBDB},
                    new float[]{0, 1},
                    Shader.TileMode.CLAMP);
        }
        fillPaint.setShader(mShader);
        //单个点的情况只画点
        if (points.length == 1) {
            // A lone point gets a dot; its fill path below collapses to a vertical line of zero
            // area, so nothing else shows.
            p1 = points[0];
            // 渐变色填充
            curvePath.moveTo(p1.x, p1.y);
            curvePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(p1.x, p1.y, pointRadius, curvePaint);
        }
        // Reset to STROKE because curvePaint is shared and the dot above switched it to FILL.
        curvePaint.setStyle(Paint.Style.STROKE);

        //非单个点的情况,画一条折线，并将折线进行路径填充（Path）
        for (int i = 0; i < points.length - 1; i++) {
            // curvePath outlines the area to fill and linePath is the visible polyline; both trace
            // the same points.
            p1 = points[i];
            p2 = points[i + 1];
            if (i == 0) {
                //初始化路径，将路径移动到指定点
                curvePath.moveTo(p1.x, p1.y);
                linePath.moveTo(p1.x, p1.y);
            }
            // 渐变色填充,画线填充
            curvePath.lineTo(p2.x, p2.y);
            linePath.lineTo(p2.x, p2.y);
        }
        // 渐变色填充,画线填充
        int size = points.length;
        // Closes the area: down to baseline under the last point, across to under the first, back
        // up to the first point.
        curvePath.lineTo(points[size - 1].x, baseline);
        curvePath.lineTo(points[0].x, baseline);
        curvePath.lineTo(points[0].x, points[0].y);

        // Fill first so the line is drawn over the gradient.
        canvas.drawPath(curvePath, fillPaint);
        // 画渐变线
        canvas.drawPath(linePath, curvePaint);
    }

    /**
     * 绘制纵轴刻度和网格线
     */
    private void drawYAxisLabels(Canvas canvas) {
        //从第一个刻度开始画，第五个结束
        float left = getPaddingLeft();
        // Label column width comes from the ceiling's text plus 2 dp, measured before the ceiling
        // is reset.
        int y = valueCeiling;
        String axisMax = "" + y;
        float labelWidth = textPaint.measureText(axisMax) + dpToPx(2);
        y = 0;
        valueCeiling = 220;
        // Gridlines at 40, 85, 130, 175 and 220; 0 is skipped since baseline marks it. 130 sits
        // 130 / 220 ≈ 0.59 of chartHeight above baseline.
        int[] labels = new int[]{0, 40, 85, 130, 175, 220};
        float mark;
        for (int i = 0; i < labels.length; i++) {
            y = labels[i];
            if (i > 0) {
                mark = baseline - ((float) (y - labels[0]) / (float)
                        (valueCeiling - labels[0])) * chartHeight;
                canvas.drawText(String.valueOf(y), left, (mark - textBounds.height() / 2),
                        textPaint);
                canvas.drawLine(left, mark, (left + chartWidth), mark, gridPaint);
            }

        }
        // Plot start is padding, label width and a 5 dp gap; computePoints, drawTimeLabels,
        // indexToX and onTouchEvent read it.
        leftOffset = getPaddingLeft() + labelWidth + dpToPx(5);
    }

    /**
     * 时间字符串为1~9的时候需要转换成01~09的格式
     */
    private String padTime(String val) {
        // Single-digit values are padded, so 8 becomes 08, while 20 passes unchanged.
        if ((val.length() % 2) == 1) {
            val = "0" + val;
        }
        return val;
    }
    /**
     *
     * <p>根据坐标点的下标计算实际位置</p>
     * @param index 坐标点下标
     * @return x
     */
    private float indexToX(int index)
    {
        // Uses leftOffset and xStep from the last draw; slot 144 (noon) with leftOffset 40 and
        // xStep 1.94 lands near 320.
        float mark = leftOffset + xStep * index;
        return mark;
    }

    /**
     * 初始化Paint
     */
    private void initPaints() {

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true); //抗锯齿
        textPaint.setTextSize(dpToPx(11));

        strokePaint = new Paint();
        strokePaint.setColor(textColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true); //抗锯齿

        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1.5f);
        gridPaint.setAntiAlias(true); //抗锯齿

        curvePaint = new Paint();
        curvePaint.setColor(0xFFE64962);
        curvePaint.setStrokeWidth(2f);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);//笔刷接合处
        curvePaint.setAntiAlias(true); //抗锯齿

        markerPaint = new Paint();
        markerPaint.setColor(0xFFE64962);
        markerPaint.setStrokeWidth(2);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeJoin(Paint.Join.ROUND);//笔刷接合处
        markerPaint.setAntiAlias(true); //抗锯齿

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true); //抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setColor(0xFF535353);
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setAntiAlias(true);
        // Both sizes are 0 during construction; onDraw recomputes them from the laid-out view.
        chartWidth = getWidth();
        chartHeight = getHeight();
        BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_top);
        BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_down);

        textBounds = new Rect();
        // The height of 00:00 in textPaint sets the time-axis band in onDraw and the vertical
        // offset of the y-axis and resting labels.
        textPaint.getTextBounds(defaultTime, 0, defaultTime.length(), textBounds);
        //获取屏幕的宽和高
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        axisLabels.add("00:00");
        axisLabels.add("06:00");
        axisLabels.add("12:00");
        axisLabels.add("18:00");
        axisLabels.add("23:59");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout runs bottom up: time labels sit on bottomY, the axis band above them, baseline 2
        // dp higher, and the plot reaches up to gradientTop.
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        bottomY = getHeight() - getPaddingBottom();
        axisTopY = bottomY - textBounds.height() - dpToPx(6);
        labelGap = dpToPx(4);

        baseline = axisTopY - dpToPx(2);

        gradientTop = getPaddingTop() + labelGap;
        chartHeight = baseline - gradientTop;

        textPaint.setColor(textColor);
        //绘制纵轴
        drawYAxisLabels(canvas);
        labelSlot = (chartWidth - labelSpacing * 23) / 24;
        //绘制底部显示时间文字
        drawTimeLabels(canvas);
        // With no readings only the axes and labels are drawn.
        if (null == heartRates || heartRates.size() < 1) {
            return;
        }
        strokePaint.setColor(textColor);
        strokePaint.setStyle(Paint.Style.FILL);

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        //计算点坐标
        computePoints();
        //绘制折线
        drawHeartCurves(canvas);
    }

    /**
     * <pre>
     *      onTouchEvent会被多次触发,down(1次)move(n次)up(1次)
     * </pre>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no data means later events of this gesture are not delivered here.
        if (null == heartRates || heartRates.size() == 0) {
            return false;
        }
        //各数据点的X坐标
        int hrSize = heartRates.size();
        // Positions come from indexToX, so they match the leftOffset and xStep of the last drawn
        // frame.
        List<Float> xPositions = new ArrayList<>();

        for (int i = 0; i < hrSize; i++) {
            float mark;
            mark =  indexToX(timeIndexes.get(i));
            xPositions.add(mark);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //==========当手指点击第一次的时候=========//
                touchIndex = -1;
                float touchX = event.getX();
                // The last point's zone runs from markerInnerRadius left of it to one slot right;
                // every other zone runs from markerInnerRadius left of a point to the same
                // distance left of the next, so a touch picks the reading at or just before the
                // finger.
                if (touchX >= xPositions.get(hrSize - 1) - markerInnerRadius
                        && touchX <= xPositions.get(hrSize - 1) +
                        xStep) {
                    touchIndex = hrSize - 1;
                    invalidate();
                } else {
                    for (int i = 0; i < hrSize - 1; i++) {
                        if (touchX >= xPositions.get(i) - markerInnerRadius
                                && touchX <= xPositions.get(i + 1) - markerInnerRadius) {
                            touchIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
            // Same hit test as on down, but a miss keeps the previous selection instead of
            // clearing it.
            case MotionEvent.ACTION_MOVE:
                //===========当手指点击第一次后滑动的时候===========//
                touchX = event.getX();

                // 判断触摸x所在位置
                if (touchX >= xPositions.get(hrSize - 1) - markerInnerRadius
                        && touchX <= xPositions.get(hrSize - 1) + xStep) {
                    touchIndex = hrSize - 1;
                    invalidate();
                } else {
                    for (int i = 0; i < hrSize - 1; i++) {
                        if (touchX >= xPositions.get(i) - markerInnerRadius
                                && touchX <= xPositions.get(i + 1) - markerInnerRadius) {
                            touchIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        if (touchIndex == -1) {
            invalidate();
        }
        // Stops scrolling parents from taking over the gesture, so a drag keeps moving the
        // selection.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Keeps both lists by reference; they must be the same length, as every loop reads them at one
     * index. Selecting the last reading makes the next draw mark it and, in RANGE mode, notify the
     * listener.
     */
    public void setDailyList(List heartRatList, List heartTimeList) {
        this.heartRates = heartRatList;
        this.timeIndexes = heartTimeList;
        if (heartRatList != null && heartRatList.size() > 0) {
            touchIndex = this.heartRates.size() - 1;
        }
        invalidate();
    }

    public void setWeekDay(String stops) {
    }

    /**
     * restHeart is drawn as a line only in REST mode and when above zero.
     */
    public void setHeartType(HeartType type, int restHeart) {
        this.heartType = type;
        this.restHeartRate = restHeart;
        invalidate();
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        itemClickListener = onItemClicked;
    }

    /**
     * Replaces only the readings; computePoints reads heartRates at every index of timeIndexes, so
     * the new list needs at least that many entries.
     */
    public void setPotPosition(List<Integer> timePos) {
        this.heartRates = timePos;
        invalidate();
    }


    /**
     * -1 clears the marker; any other value is read from both data lists by drawTouchMarker, so it
     * must be a valid index there.
     */
    public void setTouchPos(int touchPos) {
        touchIndex = touchPos;
        String txt = touchPos >= 0 && touchPos < timeLabelsAll.size() ? timeLabelsAll.get(touchPos) : null;

        invalidate();
    }
}
