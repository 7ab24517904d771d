/*
 * Draws a filled line chart of integer values against index positions, with labelled horizontal
 * grid lines, five time labels along the bottom and an optional horizontal reference line. Callers
 * supply data through setDailyList, which rescales maxValue and invalidates; setBottomText and
 * setCenterValue set the labels and the reference value. onDraw recomputes the layout on every
 * pass in a fixed order: vertical extents, then drawGrid (which sets leftOffset), bottom labels,
 * computePoints and drawArea. The later steps read leftOffset and labelBounds written earlier in
 * that same pass. bottomLabels must hold at least five entries, because both onDraw and
 * drawBottomLabels index into it.
 */
package com.mivoto.readsport.ui.hwsport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class StepDetailChart extends View {

    /**
     * Grey used for the bottom time labels.
     */
    int textColor = 0xff777777;
    Paint gridPaint;
    Path gridPath;
    Rect labelBounds;
    Paint labelPaint;
    Paint linePaint;
    /**
     * Pixel positions rebuilt by computePoints, one per entry of indexList.
     */
    Point[] points;
    /**
     * Horizontal pixels per index unit, used by indexToX.
     */
    float stepWidth = 0.0f;
    int strokeColor;

    /**
     * Content width, which is the view width minus left and right padding, set at the start of
     * onDraw.
     */
    float viewWidth = 0.0f;
    /**
     * Pixel height between topY and baselineY; a value equal to maxValue maps to the top and zero
     * maps to the baseline.
     */
    float chartHeight = 0f;

    /**
     * Top of the vertical scale; plotted values above it are clamped to it.
     */
    private int maxValue = 50;
    private int minValue = 0;
    private int centerValue = 0;
    private int gridLineCount = 0;
    /**
     * dataList.get(i) is plotted at index indexList.get(i); computePoints loops over indexList's
     * size, so dataList must have at least as many entries.
     */
    List<Integer> dataList = new ArrayList();
    List<Integer> indexList = new ArrayList();
    List<String> bottomLabels = new ArrayList();
    /**
     * When true, setDailyList uses the largest value as the maximum without adding headroom or
     * rounding.
     */
    boolean ropeMode = false;
    float bottomY = 0;
    /**
     * Y of the zero line, kept above the bottom labels.
     */
    float baselineY = 0;
    float pointSpacing = 0;
    float labelMargin = dpToPx(50);
    float zeroY = 0;
    float topY = 0;
    /**
     * X where plotting and bottom labels start, just right of the y-axis labels; drawGrid sets it,
     * so it must run before computePoints and drawBottomLabels.
     */
    float leftOffset = 0;
    Paint fillPaint;
    Paint axisTextPaint;

    public StepDetailChart(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The divisor is max(pCnt - 1, 1), so a single point does not divide by zero. Example:
     * viewWidth 1000, leftOffset 100 and 10 points give stepWidth 100. Y is the value's share of
     * maxValue measured up from the baseline: paddingTop 20, chartHeight 400, maxValue 50 and v 25
     * give y = 20 + 400 - 200 = 220.
     */
    private void computePoints() {
        float xOffset = leftOffset;
        int pCnt = indexList.size();
        System.out.println("drawList: after mWidth: " + viewWidth);
        stepWidth = (viewWidth - xOffset) / (float) Math.max(pCnt - 1, 1);
        this.pointSpacing = stepWidth;
        points = new Point[pCnt];
        for (int i = 0; i < pCnt; i++) {
            int v = this.dataList.get(i)
                    .intValue();
            if (v > maxValue) {
                v = maxValue;
            }
            float y;
            // Shifts each point right by an eighth of the first bottom label's width, using
            // integer division, so labelBounds must already be measured in onDraw.
            float x = indexToX(this.indexList.get(i).intValue()) + ((float) (labelBounds.width() / 8));
            if (v == 0) {
                y = zeroY;
            } else {
                y = getPaddingTop() + chartHeight - (((float) v) / ((float) this.maxValue)) * chartHeight;
            }
            points[i] = new Point((int) x, (int) y);
        }
    }

    /**
     * The int cast truncates toward zero, so adding 0.5 (or -0.5 for negative input) rounds to the
     * nearest pixel. Example: density 2.75 and 3dp give 8.25 + 0.5, which becomes 8.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float f = 0.5f;
        if (dp < 0) {
            f = -0.5f;
        }
        return (int) (density * dp + f);
    }

    /**
     * Splits the width left after the first label's width into four gaps, so the fifth label ends
     * near the right edge. Example: 1000px available and an 80px label give a spacing of 230, so
     * labels start at leftOffset plus 0, 230, 460, 690 and 920. Fewer than five labels throws
     * IndexOutOfBoundsException.
     */
    private void drawBottomLabels(Canvas canvas) {
        int lCnt = this.bottomLabels.size();
        float toatalSpacing = viewWidth + getPaddingRight() - leftOffset;
        float spacing = (toatalSpacing - this.labelPaint.measureText(this.bottomLabels.get(0))) / 4.0f;
        this.labelPaint.setStrokeWidth((float) dpToPx(2.0f));
        this.labelPaint.setStrokeWidth(0);

        for (int i = 0; i < 5; i++) {
            this.labelPaint.measureText(this.bottomLabels.get(i));
            canvas.drawText(this.bottomLabels.get(i), leftOffset + i * spacing, bottomY, this.labelPaint);
        }
    }

    /**
     * Requires at least one point, because points[0] is read unconditionally. With a single point
     * the loops do not run, and nothing visible is filled or stroked.
     */
    private void drawArea(Canvas canvas) {
        int i;
        this.fillPaint.setStyle(Paint.Style.FILL);
        Point p1 = new Point();
        Point p2 = new Point();
        Path fillPath = new Path();
        // Vertical gradient of the stroke colour, from alpha 204 at topY down to alpha 17 at the
        // baseline. It is rebuilt on each draw, so colour changes from setStrokeColor take effect
        // here.
        LinearGradient lg = new LinearGradient(0, topY, 0, baselineY, new int[]{ColorUtils
                .setAlphaComponent(this.strokeColor, 204),
                ColorUtils.setAlphaComponent(this.strokeColor, 17)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(lg);
        fillPath.moveTo((float) this.points[0].x, (float) this.points[0].y);
        for (i = 0; i < this.points.length - 1; i++) {
            p1 = this.points[i];
            p2 = this.points[i + 1];
            if (i == 0) {
                fillPath.moveTo((float) p1.x, (float) p1.y);
            }
            fillPath.lineTo((float) p2.x, (float) p2.y);
        }
        // Drops from the last point to the baseline and runs back under the first point, closing
        // the area under the curve.
        fillPath.lineTo((float) this.points[this.points.length - 1].x, baselineY);
        fillPath.lineTo((float) this.points[0].x, baselineY);
        fillPath.lineTo((float) this.points[0].x, (float) this.points[0].y);
        canvas.drawPath(fillPath, this.fillPaint);

        Path linePath = new Path();
        for (i = 0; i < this.points.length - 1; i++) {
            p1 = this.points[i];
            p2 = this.points[i + 1];
            if (i == 0) {
                linePath.moveTo((float) p1.x, (float) p1.y);
            }
            linePath.lineTo((float) p2.x, (float) p2.y);
        }

        canvas.drawPath(linePath, this.linePaint);
    }

    /**
     * Pads only odd-length strings, so "5" becomes "05" and "12" is unchanged; two-digit output
     * holds only for 0 to 99.
     */
    public static String padZero(String sourceStr) {
        if (sourceStr.length() % 2 == 1) {
            return "0" + sourceStr;
        }
        return sourceStr;
    }

    private float indexToX(int index) {
        return leftOffset + (this.stepWidth * ((float) index));
    }

    /**
     * With gridLineCount 5, labels are evenly spaced between minValue and maxValue and truncated
     * to int; min 0 and max 50 give 0, 12, 25, 37 and 50. Each label is right-aligned against the
     * widest one. Any other gridLineCount draws nothing, but it still sets leftOffset from the
     * width of the maxValue text.
     */
    void drawGrid(Canvas canvas) {
        int i;
        int paddingLeft = getPaddingLeft();
        int mMaxValue = this.maxValue;
        int mMinValue = this.minValue;
        float labelWidth = 0;
        labelWidth = this.axisTextPaint.measureText("" + mMaxValue);

        this.gridPath = new Path();
        if (gridLineCount == 5) {
            int[] gridValues = new int[]{0, 0, 0, 0, 0};
            gridValues[0] = mMinValue;
            gridValues[1] = (int) ((((float) (mMaxValue - mMinValue)) * 1 / 4.0f) + mMinValue);
            gridValues[2] = (int) ((((float) (mMaxValue - mMinValue)) * 2 / 4.0f) + mMinValue);
            gridValues[3] = (int) ((((float) (mMaxValue - mMinValue)) * 3 / 4.0f) + mMinValue);
            gridValues[4] = mMaxValue;

            labelWidth = 0.0f;
            int j = 0;
            while (j < 5) {
                int v = gridValues[j];
                float tempWidth = this.axisTextPaint.measureText("" + v);
                if (labelWidth < tempWidth) {
                    labelWidth = tempWidth;
                }
                j++;
            }
            Rect testRect = new Rect();
            gridPaint.getTextBounds("0", 0, 1, testRect);
            for (i = 0;
                 i < 5; i++) {
                // Y positions use the same value/maxValue mapping as computePoints, so the lines
                // line up with plotted values. The text is raised by half a digit's height above
                // its line.
                if (i != 0) {
                    float widthOfText = this.axisTextPaint.measureText("" + gridValues[i]);
                    canvas.drawText("" + gridValues[i], ((((float) paddingLeft) + (labelWidth)) - widthOfText), (((float) getPaddingTop()) + chartHeight - ((((float) gridValues[i]) / (((float) this.maxValue))) * chartHeight) - ((float) (testRect.height() / 2))), this.axisTextPaint);
                    this.gridPath.moveTo((((float) paddingLeft) + labelWidth) - (labelWidth / 2), (((float) getPaddingTop()) + chartHeight) - ((((float) gridValues[i]) / ((float) this.maxValue)) * chartHeight));
                    this.gridPath.lineTo(((float) paddingLeft) + this.viewWidth, (((float) getPaddingTop()) + chartHeight) - ((((float) gridValues[i]) / (((float) this.maxValue))) * chartHeight));
                } else {
                    // The first label sits 2dp above its computed height, and its line is drawn at
                    // baselineY.
                    float widthOfText = this.axisTextPaint.measureText("" + gridValues[i]);
                    canvas.drawText("" + gridValues[i], ((((float) paddingLeft) + (labelWidth)) - widthOfText), (((float) getPaddingTop()) + chartHeight - ((((float) gridValues[i]) / (((float) this.maxValue))) * chartHeight) - ((float) dpToPx(2.0f))), this.axisTextPaint);

                    this.gridPath.moveTo((((float) paddingLeft) + labelWidth) - (labelWidth / 2), this.baselineY);
                    this.gridPath.lineTo(((float) paddingLeft) + this.viewWidth, this.baselineY);
                }
            }
        }
        // Leaves 5dp between the widest y label and the start of the plot.
        leftOffset = (float) getPaddingLeft() + labelWidth + (float) dpToPx(5.0f);
        canvas.drawPath(this.gridPath, this.gridPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = ((float) (getWidth() - getPaddingLeft())) - ((float) getPaddingRight());
        labelBounds = new Rect();
        // Measures the first bottom label to get the text height that the baseline must clear.
        labelPaint.getTextBounds(this.bottomLabels.get(0), 0, this.bottomLabels.get(0).length(), labelBounds);

        bottomY = getHeight() - getPaddingBottom();
        // The baseline sits 5dp plus the label text height above the bottom padding.
        baselineY = bottomY - dpToPx(5.0f) - labelBounds.height();
        pointSpacing = (viewWidth - labelMargin * 4.0f) / 5;

        zeroY = baselineY;
        topY = getPaddingTop();
        chartHeight = zeroY - topY;
        drawGrid(canvas);
        drawBottomLabels(canvas);
        // Grid and labels are drawn even with no data; only the curve needs points.
        if (this.dataList != null && this.dataList.size() >= 1) {
            computePoints();
            drawArea(canvas);
            // A zero or negative centerValue hides the reference line. Otherwise the line uses the
            // same y mapping as the data and starts after the width of the centerValue text.
            if (this.centerValue > 0) {
                Rect testRect = new Rect();
                gridPaint.getTextBounds("0", 0, 1, testRect);
                int paddingLeft = getPaddingLeft();
                float wCoord = this.axisTextPaint.measureText("" + this.centerValue);
                float hCntA = this.axisTextPaint.measureText("" + this.centerValue);
                float hCntB = this.axisTextPaint.measureText("" + this.maxValue);
                canvas.drawLine(((float) paddingLeft) + wCoord, ((((float) getPaddingTop()) + chartHeight) - ((((float) this.centerValue) / (((float) this.maxValue))) * chartHeight)), ((float) paddingLeft) + viewWidth, ((((float) getPaddingTop()) + chartHeight) - ((((float) this.centerValue) / (((float) this.maxValue))) * chartHeight)), this.linePaint);
            }
        }
    }


    /**
     * Reads styleable entries by index: stroke width (default 1dp) for linePaint, stroke colour,
     * maxValue (default 10), minValue (default 0) and gridLineCount (default 5). It seeds five
     * placeholder bottom labels so a draw before setBottomText still finds five entries.
     */
    public StepDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float mDefaultStrokeWidth = (float) dpToPx(3.0f);
        float mDefaultGridWidth = (float) dpToPx(4.0f);

        float mGridWidth;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tubiaoLineChart);
        mGridWidth = ta.getDimension(4, (float) dpToPx(1.0f));
        this.strokeColor = ta.getColor(3, -867742);
        this.maxValue = ta.getInt(0, 10);
        this.minValue = ta.getInt(1, 0);
        this.gridLineCount = ta.getColor(2, 5);

        this.linePaint = new Paint();
        this.linePaint.setColor(this.strokeColor);
        this.linePaint.setStrokeWidth(mGridWidth);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setAntiAlias(true);

        this.labelPaint = new Paint();
        this.labelPaint.setColor(this.textColor);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize((float) dpToPx(10.0f));

        this.gridPaint = new Paint();
        this.gridPaint.setColor(-1710619);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setStrokeWidth(1.5f);//灰色线粗细
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        fillPaint.setAntiAlias(true);//抗锯齿
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Built while topY, zeroY and the width are still zero; drawArea replaces this shader
        // before every fill.
        LinearGradient lg = new LinearGradient(0, topY, getWidth(), zeroY, new int[]{-1710619, -65536}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(lg);

        this.axisTextPaint = new Paint();
        this.axisTextPaint.setColor(-8947849);
        this.axisTextPaint.setAntiAlias(true);
        this.axisTextPaint.setTextSize(dpToPx(10.0f));
        this.viewWidth = (float) getWidth();
        this.chartHeight = (float) getHeight();
        this.bottomLabels.add("00:00:00");
        this.bottomLabels.add("00:00:00");
        this.bottomLabels.add("00:00:00");
        this.bottomLabels.add("00:00:00");
        this.bottomLabels.add("00:00:00");
        ta.recycle();
    }

    /**
     * Touches are declined, returning false, unless there are at least 100000 values. Past that
     * point it computes the x position of each point and passes the event to View's handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pCnt = this.dataList.size();
        if (pCnt < 100000) {
            return false;
        }
        List<Float> xs = new ArrayList();
        for (int i = 0; i < pCnt; i++) {
            xs.add(Float.valueOf(indexToX(this.indexList.get(i).intValue())));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float eventX = event.getX();
            float eventY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does not invalidate, so the new colour shows on the next draw; the area gradient also reads
     * strokeColor then.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.linePaint.setColor(strokeColor);
    }

    /**
     * Keeps the caller's lists by reference. The largest value has a floor of 5. The minimum
     * starts from the current minValue, so repeated calls can only lower it. setRopeMode must be
     * called first to affect this scaling.
     */
    public void setDailyList(List curList, List indexLi) {
        int min;
        int max;
        this.dataList = curList;
        this.indexList = indexLi;
        this.maxValue = 5;
        min = this.minValue;
        int largest = 5;
        for (Integer item : (List<Integer>) curList) {
            int value = item.intValue();
            if (value > largest) {
                largest = value;
            }
            if (value < min) {
                min = value;
            }
        }
        max = largest;

        // add headroom and round the maximum up to the next multiple of ten
        if (!this.ropeMode) {
            // Example: a largest value of 37 becomes 47 and then 50; 40 becomes exactly 50; all
            // values at or below 5 give 20.
            max += 10;
            while (max % 10 != 0) {
                max++;
            }
        }
        this.maxValue = max;
        this.minValue = min;
        invalidate();
    }

    /**
     * Does not invalidate, and the next setDailyList call overwrites it.
     */
    public void setMAXVALUE(int value) {
        this.maxValue = value;
    }

    /**
     * Builds five labels at 0, a quarter, a half, three quarters and all of maxTime seconds, using
     * integer division. Below 3600 the format is mm:ss, so 600 gives 00:00, 02:30, 05:00, 07:30
     * and 10:00. At 3600 or more it is hh:mm:ss, so 7200 gives 00:00:00, 00:30:00, 01:00:00,
     * 01:30:00 and 02:00:00. Does not invalidate.
     */
    public void setBottomText(int maxTime) {
        this.bottomLabels.clear();
        if (maxTime < 3600) {
            this.bottomLabels.add("00:00");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + (maxTime / 4) / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime / 4) % 60));
            this.bottomLabels.add(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + (maxTime / 2) / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime / 2) % 60));
            this.bottomLabels.add(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + ((maxTime / 4) + (maxTime / 2)) / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + ((maxTime / 4) + (maxTime / 2)) % 60));
            this.bottomLabels.add(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + maxTime / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + maxTime % 60));
            this.bottomLabels.add(stringBuilder.toString());
        } else {
            this.bottomLabels.add("00:00:00");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + (maxTime / 4) / 3600));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime / 4) % 3600 / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime / 4) % 60));
            this.bottomLabels.add(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + (maxTime / 2) / 3600));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime / 2) % 3600 / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime / 2) % 60));
            this.bottomLabels.add(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + ((maxTime / 4) + (maxTime / 2)) / 3600));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + ((maxTime / 4) + (maxTime / 2)) % 3600 / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + ((maxTime / 4) + (maxTime / 2)) % 60));
            this.bottomLabels.add(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append(padZero("" + maxTime / 3600));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + (maxTime % 3600) / 60));
            stringBuilder.append(":");
            stringBuilder.append(padZero("" + maxTime % 60));
            this.bottomLabels.add(stringBuilder.toString());
        }
    }

    public void setCenterValue(int centerValue) {
        this.centerValue = centerValue;
    }

    /**
     * Read only by setDailyList, so it has no effect until the data is set again.
     */
    public void setRopeMode(boolean ropeMode) {
        this.ropeMode = ropeMode;
    }
}
