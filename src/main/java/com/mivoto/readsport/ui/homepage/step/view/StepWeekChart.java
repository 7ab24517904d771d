/*
 * Draws a weekly bar chart of daily values: y-axis labels with five gridlines, a day label per
 * column, a rounded bar per value, and a highlighted bar with a vertical marker for the selection.
 * setDailyList stores the values with their column indices, derives the scale maximum, picks a
 * selected bar and requests a redraw. onDraw lays out the vertical bands from the view size, lets
 * drawYAxis set leftOffset, and only then places the columns, so that order must hold. Touches map
 * an x position to a bar, update selectedIndex and redraw, and drawing a selected bar notifies the
 * OnItemClicked listener.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class StepWeekChart extends View {
    int gridColor = 0xffe5e5e5;
    int axisColor = 0xff777777;
    int strokeWidth = dpToPx(1.5f);
    Paint barPaint;
    Paint strokePaint;
    private OnItemClicked itemClickListener;
    Paint gridPaint;
    Paint textPaint;
    Paint selectedPaint;
    DisplayMetrics displayMetrics;
    int chartTopGap;
    float perPotWidth = 0f;
    float chartWidth = 0f;
    float chartHeight = 0f;
    private int minValue;
    String defaultTime = "00:00";
    Rect textBounds;
    private Context context;
    /**
     * Value that maps to the full chartHeight; setDailyList sets it equal to scaleMax.
     */
    int maxValue = 10000;
    /**
     * Top gridline value and the cap on bar heights; 10000 unless the largest value is higher.
     */
    private int scaleMax = 10000;

    /**
     * Column count across the chart; drawLabels reads this many entries from weekLabels, which
     * holds seven.
     */
    public int bottomShowItemNum = 7;
    /**
     * Bar values, parallel to xValues: index i in both lists describes one bar.
     */
    List<Integer> dailyValues = new ArrayList<>();
    /**
     * Column number for each bar, multiplied by perPotWidth in getPotX, so values from 0 to
     * bottomShowItemNum - 1 keep bars inside the chart.
     */
    List<Integer> xValues = new ArrayList<>();
    List<String> touchLabels = new ArrayList<>();
    List<String> weekLabels = new ArrayList<>();
    float bottomY;
    float topY = 0f;
    float labelY = 0f;
    float baseline = 0f;
    float spacing = 0f;
    float gap = dpToPx(5);
    /**
     * Left edge of column 0, set by drawYAxis so the bars clear the axis labels.
     */
    float leftOffset = 0f;
    /**
     * Bar width in pixels, also the half-width of the touch target for every bar except the last.
     */
    float potWidth = dpToPx(10f);
    Paint indicatorPaint;
    Point[] potPoints;
    Paint labelPaint;
    Paint barFillPaint;
    /**
     * Index of the highlighted bar, or -1 for none.
     */
    int selectedIndex = -1;


    public StepWeekChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }


    /**
     * Splits the width right of the axis into equal columns and maps each value linearly onto
     * chartHeight: with chartWidth 700, leftOffset 70 and 7 columns, spacing is 90 and column 3
     * sits at x 340; with chartHeight 200 and maxValue 10000, a value of 5000 sits 100 px above
     * baseline. minValue is not assigned in this class, so it stays 0.
     */
    private void computePotPoints() {
        float padding = leftOffset;
        int potCount = xValues.size();
        spacing = (chartWidth - padding) / bottomShowItemNum;
        perPotWidth = spacing;
        potPoints = new Point[potCount];

        for (int i = 0; i < potCount; i++) {
            float value = dailyValues.get(i);
            if (value > scaleMax) {
                value = scaleMax;
            }
            float x = getPotX(xValues.get(i));
            // value is a float, so the ratio keeps its fraction rather than truncating to 0.
            float y = baseline - value / (maxValue - minValue) * chartHeight;
            potPoints[i] = new Point((int) x, (int) y);
        }
    }

    public StepWeekChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * Rounds half away from zero: at density 2.75, 1.5 dp gives 4.125 + 0.5 = 4.625, truncated to
     * 4; -1 dp gives -3.25, truncated to -3.
     */
    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        float finalDpValue = dp >= 0 ? 1 : -1;
        return (int) (dp * scale + finalDpValue * 0.5f);
    }

    /**
     * Each label starts at its column's left edge, the same x getPotX gives column j, with bottomY
     * as the text baseline.
     */
    private void drawLabels(Canvas canvas) {
        int i = bottomShowItemNum;
        float w = (chartWidth-leftOffset) / i;
        for (int j = 0; j < i; j++) {
            canvas.drawText(weekLabels.get(j), leftOffset + (j * w), bottomY, textPaint);
        }
    }

    /**
     * Each bar is centered under its day label by shifting it right of the column edge by half of
     * (label width minus potWidth); only the top corners are rounded, 36 px, and the bottom rests
     * on baseline.
     */
    private void drawDailyBars(Canvas canvas) {
        Point pointOne = new Point();

        int potCount = dailyValues.size();
        float tmpWidth = textPaint.measureText(weekLabels.get(0));


        for (int i = 0; i < potCount; i++) {
            float tmpLX = potPoints[i].x + (tmpWidth - potWidth) / 2;
            int l = (int) tmpLX;
            float r = l + potWidth;
            RectF rectF = new RectF(l, potPoints[i].y, r, baseline);
            Path path = new Path();
            path.addRoundRect(rectF, new float[]{36, 36, 36, 36, 0, 0, 0, 0}, Path.Direction.CW);
            canvas.drawPath(path, barFillPaint);
        }

        // The selected bar is painted again over the translucent fill in the opaque selectedPaint,
        // with a full-height marker line through its center.
        if (selectedIndex > -1) {
            indicatorPaint.setStrokeWidth(1f);
            int potXValue = xValues.get(selectedIndex);
            float x = getPotX(xValues.get(selectedIndex));
            float tmpLeft = x + (tmpWidth - potWidth) / 2;

            float tmpLX = potPoints[selectedIndex].x + (tmpWidth - potWidth) / 2;
            int l = (int) tmpLX;
            float r = l + potWidth;
            RectF rectF = new RectF(l, potPoints[selectedIndex].y, r, baseline);
            Path path = new Path();
            path.addRoundRect(rectF, new float[]{30, 30, 30, 30, 0, 0, 0, 0}, Path.Direction.CW);

            canvas.drawPath(path, selectedPaint);

            canvas.drawLine(tmpLeft + rectF.width() / 2, baseline, tmpLeft + rectF.width() / 2,
                    baseline - chartHeight, indicatorPaint);

            // The listener fires from drawing, so it is called on every redraw while a bar is
            // selected, not once per touch.
            if (itemClickListener != null) {
                itemClickListener.onItem(selectedIndex);
            }
        }
    }

    /**
     * Draws labels and gridlines at 0, 1/4, 1/2, 3/4 and all of scaleMax, e.g. 0, 2500, 5000,
     * 7500, 10000, each label half a text height above its line; since maxValue equals scaleMax
     * after setDailyList, the top line lands on topY.
     */
    private void drawYAxis(Canvas canvas) {
        float left = getPaddingLeft();
        float textLength = textPaint.measureText(scaleMax + "");
        float axisLength = textLength + dpToPx(2f);
        int segmentCount = 4;
        int segmentValue = scaleMax / segmentCount;
        int[] segmentValues = new int[]{0 * segmentValue, (scaleMax / 4) * 1, scaleMax / 2,
                (scaleMax / 4) * 3, scaleMax};
        for (int i = 0; i < (segmentCount + 1); i++) {
            float v = segmentValues[i] - segmentValues[0];
            float currentY = baseline - v / ((maxValue - segmentValues[0])) * chartHeight;
            canvas.drawText(String.valueOf(segmentValues[i]), left, currentY - textBounds.height() / 2, textPaint);
            canvas.drawLine(left, currentY, left + chartWidth, currentY, gridPaint);

        }

        // Set after drawing so the column layout that follows starts past the widest label, the
        // text of scaleMax, plus 7 dp.
        leftOffset = getPaddingLeft() + axisLength + dpToPx(5);


    }

    /**
     * Takes a column number, not a list index; callers pass entries of xValues.
     */
    private float getPotX(int i) {
        return leftOffset + perPotWidth * i;
    }


    /**
     * Runs from both constructors; chartWidth and chartHeight read here come before layout and are
     * replaced by onDraw and computePotPoints.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(axisColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(11f));

        selectedPaint = new Paint();
        selectedPaint.setColor(0xffeb5f12);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
        selectedPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setColor(axisColor);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1.5f);
        gridPaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(0xffff6954);
        indicatorPaint.setStrokeWidth(2);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeJoin(Paint.Join.ROUND);
        indicatorPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(0xffff6954);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);

        barFillPaint = new Paint();
        barFillPaint.setAntiAlias(true);
        barFillPaint.setColor(0x80eb5f12);
        barFillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setColor(0xff535353);
        labelPaint.setTextSize(dpToPx(12f));
        labelPaint.setAntiAlias(true);


        chartWidth = getWidth();
        chartHeight = getHeight();
        BitmapFactory.decodeResource(this.getResources(), R.mipmap.rectangle_top);
        BitmapFactory.decodeResource(this.getResources(), R.mipmap.rectangle_down);
        textBounds = new Rect();
        // The height of this sample text is the text height onDraw and drawYAxis use to offset
        // labels.
        textPaint.getTextBounds(defaultTime, 0, defaultTime.length(), textBounds);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Seven day names, Monday to Sunday, indexed by column in drawLabels.
        weekLabels.add(getResources().getString(R.string.mon));
        weekLabels.add(getResources().getString(R.string.tue));
        weekLabels.add(getResources().getString(R.string.wed));
        weekLabels.add(getResources().getString(R.string.thu));
        weekLabels.add(getResources().getString(R.string.fri));
        weekLabels.add(getResources().getString(R.string.sat));
        weekLabels.add(getResources().getString(R.string.sun));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Bands stack upward from the bottom: for height 300, no padding, text height 20 and
        // density 2, bottomY is 300, labelY 268, baseline 208, topY 8 and chartHeight 200.
        bottomY = getHeight() - getPaddingBottom();
        labelY = bottomY - textBounds.height() - dpToPx(6);


        chartTopGap = dpToPx(4f);

        baseline = labelY - dpToPx(30);
        topY = getPaddingTop() + chartTopGap;
        chartHeight = baseline - topY;

        textPaint.setColor(axisColor);

        // Must run before drawLabels and computePotPoints, since it sets the leftOffset both use.
        drawYAxis(canvas);


        spacing = (chartWidth - (gap * (bottomShowItemNum - 1))) / bottomShowItemNum;
        drawLabels(canvas);

        // Without data the axis and day labels still show, but no bars.
        if (dailyValues == null || dailyValues.size() < 1) {
            return;
        }
        barPaint.setColor(axisColor);
        barPaint.setStyle(Paint.Style.FILL);
        float startY = getPaddingTop();
        float startX = getPaddingLeft();

        computePotPoints();
        drawDailyBars(canvas);

    }

    /**
     * Hit tests against column left edges: the last bar accepts x from potWidth left of its edge
     * to a full column right of it and is checked first, so it wins overlaps; the others accept
     * plus or minus potWidth. A miss on ACTION_DOWN keeps the previous selection, while
     * ACTION_MOVE clears it first, so dragging off the bars deselects. With no data it returns
     * false and the gesture is not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.dailyValues == null || this.dailyValues.size() == 0) {
            return false;
        }
        int dailyCount = this.dailyValues.size();
        int potCount = dailyCount;
        List<Float> x3 = new ArrayList<>();
        // xValues must hold at least as many entries as dailyValues.
        for (int i = 0; i < potCount; i++) {
            x3.add(getPotX(xValues.get(i)));
        }
        Log.d("touch", event.getAction() + " touch: " + selectedIndex
                +" perPotWidth: "+perPotWidth);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                if ((x >= x3.get(potCount - 1) - potWidth) && (x <= x3.get(potCount - 1) + perPotWidth)) {
                    this.selectedIndex = potCount - 1;
                    invalidate();
                    break;
                }
                for (int i = 0; i < potCount - 1; i++) {
                    if (x >= x3.get(i) - potWidth && x <= x3.get(i) + potWidth) {
                        this.selectedIndex = i;
                        invalidate();
                        // This break leaves only the for loop; the case ends at the break after
                        // it.
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                selectedIndex = -1;

                float x1 = event.getX();

                if ((x1 >= x3.get(potCount - 1) - potWidth) && (x1 <= x3.get(potCount - 1) + perPotWidth)) {
                    this.selectedIndex = potCount - 1;
                    invalidate();
                    break;
                }
                for (int i = 0; i < potCount - 1; i++) {
                    if (x1 >= x3.get(i) - potWidth && x1 <= x3.get(i) + potWidth) {
                        this.selectedIndex = i;
                        invalidate();
                        break;
                    }
                }

                break;
        }
        if (selectedIndex == -1) {
            invalidate();
        }
        // Stops an enclosing scrolling parent from taking over while a finger drags across the
        // bars.
        getParent().requestDisallowInterceptTouchEvent(true);

        return true;
    }

    public void setBottomShowItemNum(int bottomShowItemNum) {
        this.bottomShowItemNum = bottomShowItemNum;
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.itemClickListener = onItemClicked;
    }

    public interface OnItemClicked {
        void onItem(int position);
    }

    /**
     * The scale stays at 10000 unless the largest value reaches it, then rounds up to a multiple
     * of 2000: 13500 tries 10000, 12000 and 14000 and takes 14000, while exactly 10000 stays
     * 10000. A null list keeps 10000 and onDraw then draws no bars; otherwise the last bar is
     * selected.
     */
    public void setDailyList(List pot, List list) {
        this.dailyValues = pot;
        this.xValues = list;
        scaleMax = 10000;
        if (pot != null) {
            int daily = 0;
            for (Integer dailyValue : (List<Integer>) pot) {
                if (daily < dailyValue) {
                    daily = dailyValue;
                }
            }
            // 刻度最大值向上取整到2000的倍数
            if (daily >= scaleMax) {
                for (int i = 5; ; i++) {
                    int step = i * 2000;
                    if (daily <= step) {
                        daily = step;
                        break;
                    }
                }
                scaleMax = daily;
            }
        }
        this.maxValue = scaleMax;
        if (dailyValues != null && dailyValues.size() > 0) {
            selectedIndex = dailyValues.size() - 1;
        }

        invalidate();
    }

    /**
     * Same scaling as the two-argument form, but selects pos, which must be -1 or a valid bar
     * index because drawDailyBars reads potPoints at it.
     */
    public void setDailyList(List pot, List list, int pos) {
        this.dailyValues = pot;
        this.xValues = list;
        scaleMax = 10000;
        if (pot != null) {
            int daily = 0;
            for (Integer dailyValue : (List<Integer>) pot) {
                if (daily < dailyValue) {
                    daily = dailyValue;
                }
            }
            // 刻度最大值向上取整到2000的倍数
            if (daily >= scaleMax) {
                for (int i = 5; ; i++) {
                    int step = i * 2000;
                    if (daily <= step) {
                        daily = step;
                        break;
                    }
                }
                scaleMax = daily;
            }
        }
        this.maxValue = scaleMax;
        if (dailyValues != null && dailyValues.size() > 0) {
            selectedIndex = pos;
        }

        invalidate();
    }

    public void setPotPos(List dailyValues) {

    }

    public void setWeekDay(String firstDay) {

    }

    /**
     * Selects a bar from code, -1 for none; the redraw then notifies the listener through
     * drawDailyBars.
     */
    public void setTouchPos(int position) {
        this.selectedIndex = position;
        String touchPos = position >= 0 && position < touchLabels.size() ? touchLabels.get(position) : null;

        invalidate();
    }



    /**
     * Replaces only the values: maxValue and scaleMax keep the last setDailyList result, so values
     * above scaleMax are drawn capped at the top, and xValues must still cover the new list.
     */
    public void setPotPosition(List<Integer> daily) {
        this.dailyValues = daily;
        invalidate();
    }
}
