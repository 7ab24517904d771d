/*
 * Draws a heart-rate line chart. setDailyList stores the samples and their x indices and raises
 * the y ceiling to fit the data, and setBottomText fills the five x-axis labels. onDraw rebuilds
 * every layout field from the view size on each pass and then calls the helpers in order: bottom
 * labels, y labels, the heart line with its band mask inside a layer, and the dashed lines. The
 * helpers share and overwrite stepX, labelSpacing and chartWidth, so onDraw restores them between
 * steps, and the first draw with data asks for one more redraw.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate line chart. The line is drawn white into an offscreen layer, then a colour-band
 * rectangle is drawn over it with SRC_IN. Five bottom positions span the x range, but only the
 * first and last get a label and a dashed vertical line.
 */
public class PolyLineHeartDetailChart extends View {
    int textColor = 0xFFAC4559;
    int lineColor = 0xFF838383;
    private Context context;
    Paint axisPaint;   // 坐标系画笔
    DisplayMetrics displayMetrics;
    int strokeWidth = dpToPx(1);
    Paint textPaint;
    Rect textBounds;
    float stepX = 0f; //X轴上相邻两点之间的水平距离
    float chartWidth = 0f; //内容的总宽度
    float chartHeight = 0f; //内容的总高度
    private Rect labelBounds;
    Paint dashPaint; //画虚线
    PathEffect dashEffect;
    String timeLabel = "00:00";  //X轴下面的时间标签
    Path dashPath;
    /**
     * Y ceiling used for clamping, y labels and gradient stops; setDailyList resets it to 170 and
     * raises it above the data maximum.
     */
    private int maxValue = 170;  //Y轴最大值
    /**
     * Top of the range that heart values are divided by; setDailyList keeps it equal to maxValue,
     * but setMAXVALUE does not touch it.
     */
    private int rangeMax = maxValue;
    float originX = 0;
    List<Integer> dailyList = new ArrayList<>();
    /**
     * Position for each dailyList sample, passed to getXForIndex, so it needs at least as many
     * entries as dailyList.
     */
    List<Integer> indexList = new ArrayList<>();
    Paint heartPaint;
    float heartStrokeWidth = dpToPx(1.5f);
    float lineStrokeWidth = dpToPx(1f);
    float bottomY = 0;
    float topY = 0;//底部labels Top Y
    float labelSpacing = 0;//底部labels相邻两个Item的间距
    float labelWidth = dpToPx(50);//底部labels每个的宽度
    List<String> bottomLabels = new ArrayList<>();
    /**
     * Set on the first draw that has data, so that draw is followed by exactly one more
     * invalidate.
     */
    boolean drawn;
    float chartBottom = 0;
    float paddingTopValue = 0;
    private int minValue = 0;
    float dorsalSpacing = dpToPx(3);
    private float marginTop = dpToPx(4);
    float labelOffset = dpToPx(8);
    /**
     * Largest value seen by setDailyList; it only grows and is never reset between calls.
     */
    int maxHeartValue = 0;

    /**
     * Rounds half away from zero: 1.5dp at density 2 gives 3.0 + 0.5, truncated to 3, and -1dp at
     * density 1.5 gives -2.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    public PolyLineHeartDetailChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public PolyLineHeartDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    //初始化画笔和获取相关的尺寸等
    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setColor(lineColor);
        axisPaint.setStrokeWidth(strokeWidth);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setAntiAlias(true);
        axisPaint.setTextSize(dpToPx(12));
        BitmapFactory.decodeResource(getResources(), R.mipmap.xinlvzuigaodian);
        textPaint = new Paint();
        textPaint.setColor(lineColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(dpToPx(10));   //坐标文字
        labelBounds = new Rect();
        // The width of "100" is the right-alignment offset for the y labels drawn left of the left
        // padding.
        textPaint.getTextBounds("100", 0, 3, labelBounds);

        dashPaint = new Paint();
        dashPaint.setColor(lineColor);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        CornerPathEffect ef = new CornerPathEffect(200);

        heartPaint = new Paint();
        heartPaint.setColor(0xFFFF0000);  //画心率的曲线
        heartPaint.setAntiAlias(true);
        heartPaint.setStyle(Paint.Style.STROKE);
        heartPaint.setStrokeWidth(heartStrokeWidth);
        // 初始化DashPathEffect（创建虚线）
        dashEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);
        PathEffect dashEffect2 = new DashPathEffect(new float[]{dpToPx(4), dpToPx(4)}, 0);
        dashPath = new Path();
        // Before layout the view has no size, so these are 0 here; onDraw recomputes both.
        chartWidth = getWidth();
        chartHeight = getHeight();
        textBounds = new Rect();
        // Height of "00:00" at 12dp sets the label band under the chart, and width/8 is the x
        // nudge for line points and dashes.
        axisPaint.getTextBounds(timeLabel, 0, timeLabel.length(), textBounds);
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Placeholder labels shown until setBottomText replaces them.
        bottomLabels.add("0");
        bottomLabels.add("5");
        bottomLabels.add("10");
        bottomLabels.add("15");
        bottomLabels.add("20");
    }


    private void drawBottomLabels(Canvas canvas) {
        // Walks the five label positions at a pitch of labelSpacing + labelWidth, shifting each
        // label left by a third of the "00:00" width.
        float currentX = getPaddingLeft();
        int count = 5; //一共5个标签
        axisPaint.setColor(lineColor);
        canvas.drawLine(currentX, topY + dpToPx(2), currentX + chartWidth, topY + dpToPx(2), axisPaint);
        for (int i = 0; i < count; i++) {
            if (i == 0 || i == count - 1)
                canvas.drawText(bottomLabels.get(i), currentX - textBounds.width() / 3f, bottomY, textPaint);
            currentX += labelSpacing + labelWidth;
        }
    }


    private float getXForIndex(int i) {
        // The result depends on whatever stepX the last helper set, so callers set stepX first.
        return originX + stepX * i;
    }

    /// 画曲线
    private void drawHeartLine(Canvas canvas, List<Integer> hourDailyList) {
        // With the example from onDraw (pitch 90), chartWidth becomes originX + 360, so the line
        // spans from the first to the fifth label position.
        stepX = labelSpacing + labelWidth; ///  每个Item的间距
        int listSize = hourDailyList.size();
        System.out.println("drawList:  mWidth: " + chartWidth);
        chartWidth = getXForIndex(4);
        float startX = getXForIndex(0);
        System.out.println("drawList: after mWidth: " + chartWidth);
        float total = chartWidth - startX;
        // Spreads the samples evenly over that span: 10 samples give 360 / 9 = 40. One sample
        // divides by zero, but the loop then runs no times.
        stepX = labelSpacing = total / (listSize - 1);
        // The colour comes from the gradient mask, so the line only needs opaque pixels.
        heartPaint.setColor(0xFFFFFFFF);
        for (int i = 0; i < listSize - 1; i++) {
            int val1 = hourDailyList.get(i);
            int val2 = hourDailyList.get(i + 1);
            // A segment with either end below 40 is skipped, which leaves a gap in the line.
            if (val1 < 40 || val2 < 40) {
                continue;
            }
            if (maxHeartValue == val1) {
                float x1 = getXForIndex(indexList.get(i));
                x1 += textBounds.width() / 8;
            } else if (maxHeartValue == val2) {
                float x1 = getXForIndex(indexList.get(i + 1));
                x1 += textBounds.width() / 8;
            }
            // Clamps each end to the range minValue through maxValue, then shifts it so that
            // minValue maps to the bottom.
            val1 = val1 > maxValue ? maxValue : val1;
            val1 -= minValue;
            val1 = val1 >= 0 ? val1 : 0;

            val2 = val2 > maxValue ? maxValue : val2;// 归一化
            val2 -= minValue;
            val2 = val2 >= 0 ? val2 : 0;

            // The x position comes from the sample's indexList entry, not its list position,
            // nudged right by width/8 to match the dashes.
            float x2 = getXForIndex(indexList.get(i));
            x2 += textBounds.width() / 8;

            float x3 = getXForIndex(indexList.get(i + 1));
            x3 += textBounds.width() / 8;
            // y = marginTop + chartHeight * (1 - v / (rangeMax - minValue)); with v 85, ceiling
            // 170, height 200 and marginTop 4, that gives 104.
            canvas.drawLine(x2, marginTop + chartHeight - (float) val1 / (rangeMax - minValue) * chartHeight,
                    x3, marginTop + chartHeight - (float) val2 / (rangeMax - minValue) * chartHeight, heartPaint);
        }
    }

    void drawYLabels(Canvas canvas) {
        float maxX = getPaddingLeft();
        // Three labels at maxValue - 10, three quarters of that and half of it, using integer
        // division: 170 gives 160, 120 and 80.
        String th = String.valueOf(maxValue - 10);
        // Each label ends at the left padding, and labelOffset moves its baseline down from the
        // value's height.
        canvas.drawText(th, maxX - labelBounds.width(),
                getPaddingTop() + chartHeight - (float) (maxValue - 10) / maxValue * chartHeight + labelOffset, textPaint);

        String top = String.valueOf((maxValue - 10) * 3 / 4);
        canvas.drawText(top, maxX - labelBounds.width(),
                getPaddingTop() + chartHeight - (float) ((maxValue - 10) * 3 / 4) / maxValue * chartHeight + labelOffset, textPaint);

        String middle = String.valueOf((maxValue - 10) / 2);
        canvas.drawText(middle, maxX - labelBounds.width(),
                getPaddingTop() + chartHeight - (float) ((maxValue - 10) / 2) / maxValue * chartHeight + labelOffset, textPaint);
    }

    /// 画虚线
    private void drawDashLines(Canvas canvas) {
        // Restores the label pitch so that indices 0 and 4 fall under the first and last bottom
        // labels.
        stepX = labelSpacing + labelWidth; ///   每个Item的间距
        dashPaint.setColor(Color.RED);
        // Cleared on each call so that dashes from earlier draws do not pile up in the path.
        dashPath.reset();
        for (int i = 0; i < 5; i++) {
            if (i == 0 || i == 4) {
                float startX = getXForIndex(i) + textBounds.width() / 8;
                System.out.println("drawHeighDash:i =" + i + " startX: " + startX);
                float sy = getPaddingTop(), sx = startX;
                float ey = chartBottom, ex = startX;
                dashPath.moveTo(sx, sy);
                dashPath.lineTo(ex, ey);
            }
        }
        dashPaint.setPathEffect(dashEffect);
        canvas.drawPath(dashPath, dashPaint);
    }

    //线下覆盖一个矩形
    void drawGradientMask(Canvas canvas) {
        // Band thresholds in heart-rate units; each is divided by maxValue to give a gradient
        // stop.
        int alarm2Value = 105;
        int alarm3Value = 110;
        int alarm4Value = 130;
        int alarm5Value = 135;
        int alarm6Value = 150;
        int alarm7Value = 155;
        float alarm1 = (float) alarm2Value / maxValue;
        float alarm2 = (float) alarm3Value / maxValue;
        float alarm3 = (float) alarm4Value / maxValue;
        float alarm4 = (float) alarm5Value / maxValue;
        float alarm5 = (float) alarm6Value / maxValue;
        float alarm6 = (float) alarm7Value / maxValue;
        int alarmColor1 = 0xFF56C3C3;
        int alarmColor2 = 0xFFFFCA36;
        int alarmColor3 = 0xFFFD8B2F;
        int alarmColor4 = 0xFFFC422A;


        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        float sy = getPaddingTop();
        float sx = getPaddingLeft();
        // Matches the layer bounds in onDraw, covering from the top padding to chartBottom.
        RectF rect = new RectF(sx, sy, getWidth(), chartBottom);
        LinearGradient linearGradient = null;
        // The number of bands depends on maxValue: below 105 one colour, 105–129 two, 130–149
        // three, 150 and up four.
        if (maxValue < alarm2Value) {
            linearGradient = new LinearGradient(sx, chartBottom, sx, sy,
                    new int[]{alarmColor1, alarmColor1},
                    new float[]{0, 1},
                    Shader.TileMode.CLAMP);
            heartPaint.setShader(linearGradient);
        } else if (maxValue >= alarm2Value && maxValue < alarm4Value) {
            // Colours come in pairs, so each band is solid and blends only between two thresholds;
            // at 170 it is teal below 105, blends to yellow between 105 and 110, and so on.
            linearGradient = new LinearGradient(sx, chartBottom, sx, sy,
                    new int[]{alarmColor1, alarmColor1, alarmColor2, alarmColor2},
                    new float[]{0, alarm1, alarm2, 1},
                    Shader.TileMode.CLAMP);
            heartPaint.setShader(linearGradient);
        } else if (maxValue >= alarm4Value && maxValue < alarm6Value) {
            linearGradient = new LinearGradient(sx, chartBottom, sx, sy,
                    new int[]{alarmColor1, alarmColor1, alarmColor2, alarmColor2, alarmColor3, alarmColor3},
                    new float[]{0, alarm1, alarm2, alarm3, alarm4, 1},
                    Shader.TileMode.CLAMP);
            heartPaint.setShader(linearGradient);
        } else if (maxValue >= alarm6Value) {
            // The gradient runs from chartBottom up to the top padding, so a stop of 105/170 ≈
            // 0.62 sits 62% of the way up.
            linearGradient = new LinearGradient(sx, chartBottom, sx, sy,
                    new int[]{alarmColor1, alarmColor1, alarmColor2, alarmColor2, alarmColor3, alarmColor3, alarmColor4, alarmColor4},
                    new float[]{0, alarm1, alarm2, alarm3, alarm4, alarm5, alarm6, 1},
                    Shader.TileMode.CLAMP);
            heartPaint.setShader(linearGradient);
        }
        // SRC_IN only keeps pixels already drawn in the layer, so the rectangle colours the line
        // instead of painting a filled block.
        heartPaint.setXfermode(xfermode);
        canvas.drawRect(rect, heartPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(lineColor);
        ///  设置尺寸等
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        bottomY = getHeight() - getPaddingBottom();
        // The label band is the text height plus 6dp above the bottom baseline, and the plot ends
        // at its top.
        topY = bottomY - textBounds.height() - dpToPx(6);//底部labels Top Y
        labelSpacing = chartWidth - labelWidth * 4;
        labelSpacing = labelSpacing / 5;
        chartBottom = topY;
        paddingTopValue = getPaddingTop();
        chartHeight = chartBottom - paddingTopValue;
        drawBottomLabels(canvas);
        drawYLabels(canvas);
        // Set before the line and dash helpers, which place x positions through getXForIndex.
        originX = getPaddingLeft();
        // 先画曲线
        if (dailyList != null && dailyList.size() >= 1) {
            float sy = getPaddingTop();
            float sx = getPaddingLeft();
            // The separate layer keeps SRC_IN from touching the labels already on the canvas.
            int count = canvas.saveLayer(sx, sy, getWidth(), chartBottom, heartPaint, Canvas.ALL_SAVE_FLAG);
            drawHeartLine(canvas, dailyList);
            drawGradientMask(canvas);
            canvas.restoreToCount(count);
            // Cleared so that later draws with heartPaint blend normally.
            heartPaint.setXfermode(null);

            // Undoes the chartWidth and labelSpacing values that drawHeartLine overwrote, so the
            // dashes line up with the labels.
            chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            labelSpacing = chartWidth - labelWidth * 4;
            labelSpacing = labelSpacing / 5;
            drawDashLines(canvas);
            if (!drawn) {
                drawn = true;
                this.invalidate();
            }
        } else {
            // With no samples, only the dashed verticals are drawn under the labels.
            drawDashLines(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = dailyList.size();
        if (size < 100000) {
            return false;
        }
        List<Float> xList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            xList.add(getXForIndex(indexList.get(i)));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX(), y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置X轴数据
     */
    public void setBottomText(int totalTime) {
        // Builds labels at 0, 1/4, 1/2, 3/4 and the full totalTime. Under 3600 the two parts are
        // minutes and seconds, otherwise hours and minutes.
        this.bottomLabels.clear();
        if (totalTime < 3600) {
            bottomLabels.add("00:00");
            Integer time1 = totalTime / 4;
            String h = TimeUtil.formatTimePart(time1 / 60 + "") + ":" + TimeUtil.formatTimePart(time1 % 60 + "");
            bottomLabels.add(h);
            Integer second = totalTime / 2;
            String h2 = TimeUtil.formatTimePart(second / 60 + "") + ":" + TimeUtil.formatTimePart(second % 60 + "");
            bottomLabels.add(h2);
            // Three quarters is the floored quarter plus the floored half: a totalTime of 7 gives
            // 1 + 3 = 4.
            Integer m = time1 + second;
            String h3 = TimeUtil.formatTimePart(m / 60 + "") + ":" + TimeUtil.formatTimePart(m % 60 + "");
            bottomLabels.add(h3);
            Integer last = totalTime;
            String h4 = TimeUtil.formatTimePart(last / 60 + "") + ":" + TimeUtil.formatTimePart(last % 60 + "");
            bottomLabels.add(h4);
        } else {
            bottomLabels.add("00:00");
            Integer time1 = totalTime / 4;
            String h = TimeUtil.formatTimePart(time1 / 3600 + "") + ":" + TimeUtil.formatTimePart((time1 % 3600) / 60 + "");
            bottomLabels.add(h);
            Integer second = totalTime / 2;
            String h2 = TimeUtil.formatTimePart(second / 3600 + "") + ":" + TimeUtil.formatTimePart((second % 3600) / 60 + "");
            bottomLabels.add(h2);
            Integer m = time1 + second;
            String h3 = TimeUtil.formatTimePart(m / 3600 + "") + ":" + TimeUtil.formatTimePart((m % 3600) / 60 + "");
            bottomLabels.add(h3);
            Integer last = totalTime;
            String h4 = TimeUtil.formatTimePart(last / 3600 + "") + ":" + TimeUtil.formatTimePart((last % 3600) / 60 + "");
            bottomLabels.add(h4);
        }

    }

    /**
     * Changes the labels, clamping and bands but not rangeMax, and does not redraw; the next
     * setDailyList resets it to 170.
     */
    public void setMAXVALUE(int max) {
        this.maxValue = max;
    }

    /**
     * Keeps references to both lists. Elements are unboxed as Integer, so a null element throws.
     */
    public void setDailyList(List dailyList, List indexList) {
        this.dailyList = dailyList;
        this.indexList = indexList;
        maxValue = 170;// 取10倍数
        rangeMax = maxValue;
        int valueMax = 0;
        for (int val : (List<Integer>) dailyList) {
            if (val > valueMax) {
                valueMax = val;
            }
            if (val > maxHeartValue) {
                maxHeartValue = val;
            }
        }
        if (valueMax > 0) {
            if (valueMax > maxValue) {
                // Rounds up past the next ten: 183 becomes 190, and 180 also becomes 190. This
                // happens only when the data exceeds 170.
                maxValue = valueMax + (10 - valueMax % 10);
                rangeMax = maxValue;
            }
        }
        this.invalidate();
    }
}
