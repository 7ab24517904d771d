/*
 * Custom View that draws a line chart of values over numbered slots: a five-step Y grid with
 * labels, bottom labels chosen by slot count, points joined by segments, value labels at the
 * maximum and minimum, and a cursor on the selected point. A caller first sets the slot count with
 * setBottomShowItemNum, then passes parallel value and slot-index lists to setDailyList, which
 * derives the min, max and Y limits and selects the last point. Each onDraw recomputes the layout;
 * drawYAxis sets leftOffset, which indexToX needs, so the axis is drawn before the labels and the
 * line. Touches map to a point position and trigger a redraw, and every draw with a selection
 * reports that point's slot to OnItemClicked.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.MCommonUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BodyFatModeLineChart extends View {


    /**
     * setDailyList sets these to the data max plus 10 and min minus 10; drawYAxis resets them to
     * 100 and 0 when there are no slot indexes.
     */
    private float upperLimit; // 上规定线
    private float lowerLimit; // 下规定线
    int lineColor = 0xFF0DC179;
    float maxValue;
    float minValue;
    /**
     * Positions in dataValues of the first maximum and first minimum, -1 until setDailyList runs;
     * the cursor skips its own label at these positions.
     */
    float maxIndex;
    float minIndex;
    Paint linePaint;
    /**
     * Horizontal distance between adjacent slots, itemGap plus itemSpacing, recomputed on each
     * onDraw.
     */
    float stepWidth;
    int lineStrokeWidth = dpToPx(1.5f);
    /**
     * Position into dataValues and dataIndexes of the selected point, -1 when nothing is selected.
     */
    int touchIndex;
    /**
     * X of slot 0, written by drawYAxis once the width of the label column is known.
     */
    float leftOffset;
    float chartWidth;
    float chartHeight;

    float baselineY;
    float timeLabelY;
    float itemGap;
    float itemSpacing;
    float chartBottom;
    private float drawLowerBound;
    float drawUpperBound;
    Paint textPaint;
    Paint valueTextPaint;
    Paint labelBgPaint;
    Paint cursorPaint;
    Paint gridPaint;
    String timeText;
    Rect timeTextBounds;
    /**
     * Number of slots across the chart; onDraw divides by it, and 7, 12 and 24 get their own
     * bottom-label schemes.
     */
    public int bottomShowItemNum;
    DisplayMetrics displayMetrics;
    private Context context;
    private OnItemClicked clickListener;
    public void setOnItemClicked(OnItemClicked lister){
        clickListener = lister;
    }
    public BodyFatModeLineChart(Context context) {
        super(context);
        this.context = context;
        upperLimit = 120;
        drawUpperBound = 120;
        drawLowerBound = 50;
        lowerLimit = 0;
        stepWidth = 0;
        int line = Color.rgb(229,229,229);
        chartWidth = 0;
        chartHeight = 0;
        valueText = "1000";
        leftOffset = 0;
        dataValues = new ArrayList<>();
        dataIndexes = new ArrayList<>();
        timeLabels = new ArrayList<>();
        bottomLabels = new ArrayList<>();
        timeText = "00:00";
        int shadowRadius = dpToPx(2.0f);
        baselineY = 0;
        timeLabelY = 0;
        itemGap = 0;
        itemSpacing = dpToPx(3);
        chartBottom = 0;
        chartTop = 0;
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale, and "0.0"
        // gives one decimal, e.g. 62.5.
        decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        pointRadius = dpToPx(4);
        touchIndex = -1;
        maxValue = 0;
        maxIndex = -1;
        minIndex = -1;

        init();
    }
    /**
     * Parallel with dataIndexes: value i is plotted at slot dataIndexes.get(i), so both lists must
     * have at least as many entries as there are values.
     */
    List<Float> dataValues;
    List<String> timeLabels;
    List<String> bottomLabels;
    List<Integer> dataIndexes;
    DecimalFormat decimalFormat;
    public BodyFatModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        upperLimit = 120;
         drawUpperBound = 120;
         drawLowerBound = 50;
        lowerLimit = 0;
        stepWidth = 0;
        int line = Color.rgb(229,229,229);
        chartWidth = 0;
        chartHeight = 0;
        valueText = "1000";
        leftOffset = 0;
        dataValues = new ArrayList<>();
        timeText = "00:00";
        itemSpacing = dpToPx(3);
        dataIndexes = new ArrayList<>();
        timeLabels = new ArrayList<>();
        bottomLabels = new ArrayList<>();
        int shadowRadius = dpToPx(2.0f);
        baselineY = 0;
        timeLabelY = 0;
        itemGap = 0;
        decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        chartBottom = 0;
        chartTop = 0;
        pointRadius = dpToPx(4);
        touchIndex = -1;
        maxValue = 0;
        maxIndex = -1;
        minIndex = -1;

        init();
    }
    int valueOffset;
    float chartTop;
    /**
     * The five marks are evenly spaced from lowerLimit to upperLimit; with limits 50 and 70 they
     * are 50, 55, 60, 65 and 70, and drawY puts 50 at chartBottom and 70 at chartBottom minus
     * chartHeight.
     */
    private void drawYAxis(Canvas canvas) {
        if (dataIndexes == null || dataIndexes.size() == 0) {
            upperLimit = 100;
            lowerLimit = 0;
        }
        float padding = getPaddingLeft();

        float range = upperLimit - lowerLimit;
        float[] markings = new float[5];
        markings[0] = lowerLimit;
        markings[1] = lowerLimit + range * 1 / 4;
        markings[2] = lowerLimit + range * 2 / 4;
        markings[3] = lowerLimit + range * 3 / 4;
        markings[4] = upperLimit;
        float maxWidth = 0;
        float valueWidth;
        for (int i = 0; i < 5; i++){
            float value = markings[i];
            valueWidth = textPaint.measureText("" + decimalFormat.format(value));
            maxWidth = maxWidth < valueWidth ? valueWidth : maxWidth;
        }
        // The label column is as wide as the upperLimit text plus 2dp, and each label is
        // right-aligned in it by subtracting its own width.
        float leftPadding = textPaint.measureText("" + decimalFormat.format(upperLimit));
        leftPadding += dpToPx(2);
        Rect textBounds = new Rect();
        textPaint.getTextBounds("" + maxWidth, 0, ("" + maxWidth).length(), textBounds);
        int v = textBounds.height() / 2;
        for (int i = 0; i < 5; i++) {
            float value = markings[i];
            valueWidth = textPaint.measureText("" + decimalFormat.format(value));

            float drawY = chartBottom - (value - lowerLimit) / range * chartHeight;

            canvas.drawText("" + decimalFormat.format(value), padding + leftPadding - valueWidth,  drawY - v, textPaint);
            canvas.drawLine(padding + leftPadding + dpToPx(2f), drawY, padding + leftPadding + dpToPx(2f) + getWidth(), drawY, gridPaint);
        }
        // Slot 0 starts 5dp right of the label column; drawBottomLabels and drawDataLine both read
        // this value through indexToX.
        leftOffset = padding + leftPadding + dpToPx(5);
    }

    /**
     * Rebuilds the label list on each call. With 7 slots it shows weekday names, with 12 the
     * numbers 1 to 12, and with 24 the numbers 0, 6, 12, 18 and 23. Any other count labels every
     * fourth slot from 1, so 31 slots show 1, 5, 9 and so on up to 29.
     */
    private void drawBottomLabels(Canvas canvas) {
        bottomLabels.clear();
        int count = bottomShowItemNum;
        Rect r = new Rect();
        if (bottomShowItemNum == 7) {
            bottomLabels.add(getResources().getString(R.string.mon));
            bottomLabels.add(getResources().getString(R.string.tue));
            bottomLabels.add(getResources().getString(R.string.wed));
            bottomLabels.add(getResources().getString(R.string.thu));
            bottomLabels.add(getResources().getString(R.string.fri));
            bottomLabels.add(getResources().getString(R.string.sat));
            bottomLabels.add(getResources().getString(R.string.sun));

            textPaint.getTextBounds("" + bottomLabels.get(0), 0, bottomLabels.get(0).length(), r);

            for (int i = 0; i < count; i++) {
                float labelX = indexToX(i);
                String label = bottomLabels.get(i);
                float labelW = textPaint.measureText(label);
                // Each label is centred on its slot's x by subtracting half its measured width.
                canvas.drawText("" + label, labelX - labelW / 2, baselineY, textPaint);
            }
        } else if (bottomShowItemNum == 12) {
            for (int i = 0; i < count; i++) {
                float labelX = indexToX(i);
                String label = "" + (i + 1);
                float labelW = textPaint.measureText(label);
                canvas.drawText("" + label, labelX - labelW / 2, baselineY, textPaint);
            }
        } else if (bottomShowItemNum == 24) {
            for (int i = 0; i < count; i++) {
                float labelX = indexToX(i);
                if (i % 6 == 0 || i == count - 1) {
                    String label = "" + (i);
                    float labelW = textPaint.measureText(label);
                    canvas.drawText("" + label, labelX - labelW / 2, baselineY, textPaint);
                }

            }
        } else {
            for (int i = 0; i < count; i++) {
                float labelX = indexToX(i);
                if (i % 4 == 0) {
                    canvas.drawText("" + (i + 1), labelX - textPaint.measureText("" + (i + 1)) / 2, baselineY, textPaint);
                }

            }
        }
    }

    /**
     * A linear map from slot number to pixel: with leftOffset 40 and stepWidth 20, slot 3 lies at
     * x 100.
     */
    private float indexToX(int i) {
        return leftOffset + stepWidth * i;
    }

    /**
     * Creates the paints once per instance. The size values read here are 0 because the view is
     * not laid out yet, and onDraw recomputes them.
     */
    private void init() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dpToPx(12));

        textPaint = new Paint();
        textPaint.setColor(0xFF777777);
        textPaint.setTextSize(dpToPx(11));
        textPaint.setAntiAlias(true);
        gridPaint = new Paint();
        gridPaint.setColor(0xFFE5E5E5);
        gridPaint.setStrokeWidth(1.5f);
        gridPaint.setAntiAlias(true);

        valueTextPaint = new Paint();
        valueTextPaint.setColor(0xFF000000);
        valueTextPaint.setTextSize(dpToPx(12));
        valueTextPaint.setAntiAlias(true);

        labelBgPaint = new Paint();
        labelBgPaint.setColor(0xFFFFFFFF);
        labelBgPaint.setAntiAlias(true);

        cursorPaint = new Paint();
        cursorPaint.setColor(0xFF000000);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(getResources().getColor(R.color.eletricbg));
        cursorPaint.setStrokeWidth(2);

        // Raises the text size to 12dp before the time text is measured, so the label space
        // reserved in onDraw matches the 12dp size used for drawing.
        textPaint.setTextSize(dpToPx(12));
        chartWidth = getWidth();
        chartHeight = getHeight();
        timeTextBounds = new Rect();
        textPaint.getTextBounds(timeText, 0, timeText.length(), timeTextBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }
    /**
     * Layout is derived again on every pass. For example, a 360px width with no padding, 7 slots
     * and a spacing of 9px gives itemGap = (360 - 9 * 6) / 7 ≈ 43.7 and stepWidth ≈ 52.7. The time
     * label sits one text height plus 6dp above the baseline, and the plot ends 2dp above that.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        baselineY = getHeight() - getPaddingBottom();
        timeLabelY = baselineY - timeTextBounds.height() - dpToPx(6);
        itemGap = (chartWidth - itemSpacing * (bottomShowItemNum - 1)) / bottomShowItemNum;
        valueOffset = dpToPx(4);
        chartBottom = timeLabelY - dpToPx(2);
        chartTop = valueOffset + getPaddingTop();
        chartHeight = chartBottom - chartTop;
        stepWidth = itemGap + itemSpacing;
        drawYAxis(canvas);
        // 绘制底部时间/标签
        drawBottomLabels(canvas);

        // With no values, only the axis and the bottom labels are drawn.
        if (dataValues == null || dataValues.size() < 1) {
            return;
        }
        float leftOffset = getPaddingLeft();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        int saved = canvas.save();

        drawDataLine(canvas);
        canvas.restore();
    }
    float pointRadius;
    /**
     * Values are clamped to upperLimit from above and to lowerLimit from below, then y =
     * valueOffset + chartHeight - (v - lowerLimit) / (upperLimit - lowerLimit) * chartHeight. With
     * limits 50 to 70, chartHeight 200 and valueOffset 12, the value 60 lands at y 112.
     */
    private void drawDataLine(Canvas canvas) {
        int valuesNum = dataValues.size();
            drawUpperBound = upperLimit;
            drawLowerBound = lowerLimit;
            upperLimit = drawUpperBound;
            // A single value has no segment, so the loop below does not run; only its point, and
            // its label when it equals the max or min, are drawn.
            if (valuesNum == 1) {
                float value = dataValues.get(0);
                if (value > upperLimit) value = upperLimit;
                value -= lowerLimit;
                if (value < 0) value = 0;
                float x = indexToX(dataIndexes.get(0));
                float y = valueOffset + chartHeight - (value) / (drawUpperBound - drawLowerBound) * chartHeight;
                drawPoint(canvas, x, y, dataValues.get(0));
                if (maxValue == value + lowerLimit || minValue == value + lowerLimit) {
                    drawValueLabel(canvas, x, y, lowerLimit + value, 0, false);
                }
            }
            boolean maxDrawBool = false;
            boolean minDrawBool = false;
            // Each pass draws one segment and its left point, and the final pair also draws the
            // right point, so every value gets one circle. The two flags keep a repeated max or
            // min from being labelled more than once, with max labels above the point and min
            // labels below.
            for (int i = 0; i < valuesNum - 1; i++) {
                float v1 = dataValues.get(i);
                float v2 = dataValues.get(i + 1);
                if (v1 > upperLimit) v1 = upperLimit;
                if (v2 > upperLimit) v2 = upperLimit;
                v1 -= lowerLimit;
                v2 -= lowerLimit;
                if (v2 < 0) v2 = 0;
                if (v1 < 0) v1 = 0;
                float x1 = indexToX(dataIndexes.get(i));
                float x2 = indexToX(dataIndexes.get(i + 1));
                float y1 = valueOffset + chartHeight - (v1) / (drawUpperBound - drawLowerBound) * chartHeight;
                float y2 = valueOffset + chartHeight - (v2) / (drawUpperBound - drawLowerBound) * chartHeight;
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                drawPoint(canvas, x1, y1, dataValues.get(i));
                if (i == valuesNum - 2) {
                    drawPoint(canvas, x2, y2, dataValues.get(i + 1));
                    if ((maxValue - lowerLimit) == v2) {
                        if (!maxDrawBool) {
                            drawValueLabel(canvas, x2, y2, lowerLimit + v2, i + 1, false);
                            maxDrawBool = true;
                        }

                    }
                    if ((minValue - lowerLimit) == v2) {
                        if (!minDrawBool) {
                            drawValueLabel(canvas, x2, y2, lowerLimit + v2, i + 1, true);
                            minDrawBool = true;
                        }
                    }
                }
                if ((maxValue - lowerLimit) == v1) {
                    if (!maxDrawBool) {
                        drawValueLabel(canvas, x1, y1, lowerLimit + v1, i, false);
                        maxDrawBool = true;
                    }
                }
                if ((minValue - lowerLimit) == v1) {
                    if (!minDrawBool) {
                        drawValueLabel(canvas, x1, y1, lowerLimit + v1, i, true);
                        minDrawBool = true;
                    }
                }
            }
        // For the selected point, a vertical line is drawn across the plot height and its value
        // text is placed 4dp above the point, unless that position is the max or min, which is
        // already labelled.
        if (touchIndex >= 0) {
            int index = dataIndexes.get(touchIndex);
            LogUtil.log("touchPos", touchIndex + " index: " + dataIndexes.get(touchIndex));
            float value = dataValues.get(touchIndex);
            float x = indexToX(dataIndexes.get(touchIndex));
            float y = valueOffset + chartHeight - ((value - drawLowerBound) / (drawUpperBound - drawLowerBound)) * chartHeight;
            y -= dpToPx(4);
            String valueStr = value + "";
            Rect r = new Rect();
            linePaint.getTextBounds(valueStr, 0, valueStr.length(), r);

                    canvas.drawLine(x, chartBottom, x, chartBottom - chartHeight, cursorPaint);

            if (touchIndex != maxIndex && touchIndex != minIndex) {
                // When the selected slot number is at least the value count minus 2, the text is
                // drawn to the left of the point; otherwise it is drawn to the right.
                if (index >= dataIndexes.size() - 2) {
                    canvas.drawRect(x - r.width() - 2, y - r.height() - 3, x, y, labelBgPaint);
                    canvas.drawText(valueStr, x - r.width() - 2, y, valueTextPaint);
                } else {
                    canvas.drawRect(x - 2, y - r.height() - 3, x + r.width() + 2, y, labelBgPaint);
                    canvas.drawText(valueStr, x, y, valueTextPaint);
                }
            }
            // This runs on every draw while a point is selected, so the listener hears about the
            // selection on each redraw, and not only on touch.
            if (clickListener != null)
                clickListener.onItem(dataIndexes.get(touchIndex));
        }
    }

    /**
     * Replaces only the values: the slot indexes, limits and min/max stay as setDailyList left
     * them.
     */
    public void setPotPosition(List<Float> datavalues) {
        this.dataValues = datavalues;
        invalidate();
    }

    /**
     * Draws a filled circle of pointRadius, using linePaint, which onDraw switches to FILL before
     * calling drawDataLine.
     */
    void drawPoint(Canvas canvas, float x, float y, float value) {

        valueText = value + "";
        pointTextBounds = new Rect();
        canvas.drawCircle(x, y, pointRadius, linePaint);
        linePaint.getTextBounds(valueText, 0, valueText.length(), pointTextBounds);
    }

    /**
     * @param dataIndex 在图表中的数据索引
     * @param flag      标记 true绘制在下方, false 绘制在上方
     */
    void drawValueLabel(Canvas canvas, float x, float y, float value, int dataIndex, boolean flag) {
        String label = "" + MCommonUtil.keepOneDecimalStringNoRound(value);
        Rect r = new Rect();
        linePaint.getTextBounds(label, 0, label.length(), r);

        // A label drawn below the point is moved down by 10dp plus its text height. Every label
        // baseline is then set 5dp above y.
        if (flag) {
            y += dpToPx(10);
            y += r.height();
        }
        // The last point's label is shifted left by the width divided by 1.2 instead of being
        // centred, which keeps it clear of the right edge.
        if (dataIndex > dataIndexes.size() - 2) {
            canvas.drawText(label, x - (r.width() / 1.2f), y - dpToPx(5), valueTextPaint);
        } else {
            canvas.drawText(label, x - (r.width() / 2), y - dpToPx(5), valueTextPaint);
        }
    }


    /**
     * Rounds half away from zero: 1.5dp at density 2.75 gives 4.125 + 0.5, which truncates to 4px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 设置底部item数量
     */
    public void setBottomShowItemNum(int bottomShowItemNum) {
        this.bottomShowItemNum = bottomShowItemNum;
    }

    /**
     * Strict comparisons keep the first occurrence: [60, 58, 62] gives max 62 at position 2, min
     * 58 at position 1, and limits 52 to 72. An empty list leaves minValue and maxValue unchanged.
     */
    public void setDailyList(List<Float> datavalues, List<Integer> dataIndexes) {
        this.dataValues = datavalues;
        this.dataIndexes = dataIndexes;
        float max = 0f;
        float min = 200f;
        int index = 0;
        for (Float value : datavalues) {
            if (max < value) {
                max = value;
                maxIndex = index;
            }
            if (min > value) {
                min = value;
                minIndex = index;
            }
            index++;
        }
        if (min != 200f) {
            minValue = min;
            maxValue = max;
        }

        upperLimit = max + 10;
        lowerLimit = min - 10;

        // Selecting the last point makes the first draw show the cursor on the newest value and
        // notify the listener.
        if (dataValues != null && dataValues.size() > 0) {
            touchIndex = dataValues.size() - 1;
        }

        invalidate();
    }
    /**
     * index must be a valid position in dataValues, or get throws.
     */
    public void setTouchPos(int index){
        touchIndex = index;
        valueText = dataValues.get(index) + "";
        invalidate();
    }
    private Rect pointTextBounds;
    String valueText;

    /**
     * Each point's slot x is computed first. On DOWN and MOVE, the last point wins when x lies
     * between its x minus pointRadius and its x plus stepWidth; otherwise point i wins when x lies
     * between x_i - r and x_(i+1) - r. With xs 40, 92, 144 and r 12, a touch at 100 selects
     * position 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataValues == null) return false;
        int valuesNum = dataValues.size();
        if (valuesNum < 1) return false;
        List<Float> xList = new ArrayList<>();
        for (int i = 0; i < valuesNum; i++) {
            float x = indexToX(dataIndexes.get(i));
            xList.add(x);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Only DOWN clears the selection first, so a DOWN outside every range removes the
                // cursor, while a MOVE outside keeps the previous selection.
                touchIndex = -1;
                if (x >= xList.get(valuesNum - 1) - pointRadius && x <= xList.get(valuesNum - 1) + stepWidth) {
                    touchIndex = valuesNum - 1;
                    this.invalidate();
                } else {
                    for (int i = 0; i < valuesNum - 1; i++) {
                        if (x >= xList.get(i) - pointRadius && x <= xList.get(i + 1) - pointRadius) {
                            touchIndex = i;
                            this.invalidate();
                            break;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();

                if (x >= xList.get(valuesNum - 1) - pointRadius && x <= xList.get(valuesNum - 1) + stepWidth) {
                    touchIndex = valuesNum - 1;
                    this.invalidate();
                } else {
                    for (int i = 0; i < valuesNum - 1; i++) {
                        if (x >= xList.get(i) - pointRadius && x <= xList.get(i + 1) - pointRadius) {
                            touchIndex = i;
                            this.invalidate();
                            break;
                        }
                    }
                }
                break;
        }
        if (touchIndex == -1)
            invalidate();
        // Stops ancestor views from intercepting the rest of the gesture, so a drag keeps moving
        // the cursor; returning true consumes every event.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * onItem receives the selected point's slot number from dataIndexes, not its position in the
     * list.
     */
    public interface OnItemClicked{
        public void onItem(int index);
    }


}
