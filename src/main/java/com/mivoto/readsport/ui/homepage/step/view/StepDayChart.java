/*
 * Draws one day's step counts as a 24-column bar chart with a horizontal grid, Y scale labels and
 * time-of-day X labels, and lets the user pick a bar by touch. setDailyList stores the values and
 * their column indices, rounds the Y maximum up and selects the last bar. onDraw lays out the area
 * from the view size and padding, draws the Y axis (which sets leftOffset), then the X labels,
 * maps each value to a pixel point and draws the bars, highlighting the selected one. Touch hit
 * zones reuse slotWidth and leftOffset from the last draw, so they are only meaningful after one
 * onDraw.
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

public class StepDayChart extends View {
    private Context context;
    DisplayMetrics dm;

    /**
     * Receives the index of the selected bar; drawBars calls it, not the touch handler.
     */
    public interface OnItemClicked {

        void onItem(int index);
    }
    private OnItemClicked itemClickListener;

    public StepDayChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public StepDayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    int gridColor = 0xffe5e5e5;
    int textColor = 0xff777777;

    /**
     * Field initializers like this run after the View super constructor and before init(), so
     * getContext() already works inside dpToPx.
     */
    int strokeWidth = dpToPx(1.5f);

    /**
     * Bounds of sampleText in textPaint, measured once in initPaints; its height sets the gap
     * above the X labels and the lift of each Y label above its grid line.
     */
    Rect textBounds;
    /**
     * Stays at its default 0 here, so the Y mapping in computePoints reduces to value / yAxisMax.
     */
    private int minValue;
    /**
     * Pixel width of one X column, set by computePoints and read by xForIndex and by the touch hit
     * test.
     */
    float slotWidth = 0;
    float chartWidth = 0;
    float chartHeight = 0;
    String sampleText = "00:00";

    /**
     * Value at the top grid line; setDailyList copies dataMax into it, so after any call the top
     * line sits at topY.
     */
    int yAxisMax = 120;
    private int dataMax = 120;
    /**
     * Parallel lists: stepValues.get(i) is drawn in column xIndices.get(i), so both must have the
     * same length.
     */
    List<Integer> stepValues ;
    List<Integer> xIndices ;
    List<String> tooltipLabels ;
    List<String> xLabels;

    /**
     * One pixel point per value: x is the column's left edge, y the bar's top, rebuilt on every
     * draw.
     */
    Point[] points;

    /**
     * Vertical layout set in onDraw: X label text sits on baselineY, xLabelY is a spacer above it,
     * baseY is the bar floor and topY the top grid line.
     */
    float baselineY = 0;
    float xLabelY = 0;
    float spacing = 0;
    float barGap = 0;
    float baseY = 0;
    float topY = 0;
    /**
     * The lists must exist before initPaints, which appends the X labels to xLabels.
     */
    private void init() {
        stepValues = new ArrayList<Integer>();
        xIndices = new ArrayList<Integer>();
        tooltipLabels = new ArrayList<String>();
        xLabels = new ArrayList<String>();

        barGap = dpToPx(5);

        initPaints();
    }
    /**
     * Column count used by computePoints; drawXLabels always spaces labels over 24, so labels and
     * bars line up only while this stays 24.
     */
    public int visibleItemCount = 24;

    /**
     * Maps each column and value to pixels. Example: chartWidth 500, leftOffset 40 and 24 columns
     * give slotWidth 19.17; value 180 on a 360 axis with baseY 218 and chartHeight 210 gives y =
     * 218 - 0.5 * 210 = 113. Must run after drawYAxis in the same draw so leftOffset is current.
     */
    private void computePoints() {
        // 1) How much X‐space we have, measured in pixels
        float availableWidth = chartWidth - leftOffset;
        // 2) Divide that by the fixed columns count ⇒ each dateIndex‐step width
        float slotWidth = availableWidth / visibleItemCount;
        spacing = slotWidth;
        this.slotWidth = spacing;

        int count = xIndices.size();
        points = new Point[count];

        for (int i = 0; i < count; i++) {
            int dateIndex = xIndices.get(i);
            // Throws if stepValues is shorter than xIndices.
            int stepValue = stepValues.get(i);

            // 1) clamp the raw value before mapping to pixels
            int clamped = stepValue;
            // Values above the axis top are pinned to dataMax, so a bar never rises above topY.
            if (clamped > dataMax) {
                clamped = dataMax;
            }

            // 2) compute pixel X as usual (based on dateIndex ↦ column)
            float xPosition = xForIndex(dateIndex);

            // 3) compute pixel Y using the fixed axis scale, not this day's own max
            float yRange = (float) (yAxisMax - minValue); // yAxisMax == dataMax after setDailyList
            float fraction = (clamped - minValue) / yRange;
            float yPosition = baseY - (fraction * chartHeight);

            // Both coordinates are truncated toward zero when stored as int.
            points[i] = new Point((int) xPosition, (int) yPosition);
        }
    }

    /**
     * Converts dp to pixels with the display density, rounding half away from zero: 1.5 dp at
     * density 2.75 is 4.125 + 0.5 = 4.625, truncated to 4.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Left edge of the plotting area: padding plus the widest Y label plus 7 dp, set by drawYAxis;
     * 0 until the first draw.
     */
    private float leftOffset = 0;
    /**
     * Draws five labels over 24 fixed columns: columns 0, 6, 12 and 18 use xLabels[i / 6] and
     * column 23 uses the last entry, each left-aligned at its column start, giving 00:00, 06:00,
     * 12:00, 18:00 and 23:59.
     */
    private void drawXLabels(Canvas canvas) {
        int columns = 24;
        float availableWidth = chartWidth - leftOffset;
        float colWidth = availableWidth / columns;

        for (int i = 0; i < columns; i++) {
            if (i % 6 == 0  ||
                    i == columns - 1) {
                float cx = colWidth * i;
                String label;

                textPaint.measureText(xLabels.get(i / 6 ));

                if (i == columns - 1) {
                    label = xLabels.get(xLabels.size() - 1);
                    canvas.drawText(label , leftOffset + cx   , baselineY, textPaint);
                } else {
                    label = xLabels.get(i / 6);
                    canvas.drawText(label, leftOffset + cx   , baselineY, textPaint);
                }
            }
        }
    }
    /**
     * Stores both lists by reference and rounds the largest value up to a multiple of a unit to
     * size the Y axis. Example: max 350 uses unit 120 and stops at 3 * 120 = 360; max 1500 uses
     * unit 200 and stops at 8 * 200 = 1600. With max 0 or a null list, dataMax keeps its previous
     * value.
     */
    public void setDailyList(List step, List xIndices) {
        this.stepValues = step;
        this.xIndices = xIndices;
        // 递增取值： 当max不为0时才生效
        int max = 0;
        if (step != null) {
            for (int steps : (List<Integer>) step){
                if (max < steps) {
                    max = steps;
                }
            }
            //通过当前的max值，进一步设置Y轴最大值。
            int unitValue = 120;
            if (max != 0) {
                if (max > 1000) {
                    unitValue = 200;  //如果当天太大了，
                }
                for (int i = 1; ; i++) {
                    int dataIndex = unitValue * i;
                    if (max <= dataIndex) {
                        dataMax = dataIndex;
                        break;
                    }
                }
            }
        }
        yAxisMax = dataMax;

        if (stepValues != null && stepValues.size() > 0) {
            // Selects the last bar; an empty or null list leaves the previous selection in place.
            selectedIndex = stepValues.size() - 1;
        }
        invalidate();
    }

    Paint textPaint;
    Paint barPaint ;
    Paint gridPaint;
    Paint barFillPaint;
    Paint highlightPaint;
    Paint indicatorPaint;
    Paint cursorPaint;

    Paint hintPaint;
    /**
     * Runs once from init, before the view is laid out.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(11));

        highlightPaint = new Paint();
        highlightPaint.setColor(0xffeb5f12);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setAntiAlias(true);


        barPaint = new Paint();
        barPaint.setColor(textColor);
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

        cursorPaint = new Paint();
        cursorPaint.setColor(0xffff6954);
        cursorPaint.setStrokeWidth(2);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setAntiAlias(true);

        barFillPaint = new Paint();
        barFillPaint.setAntiAlias(true);
        barFillPaint.setColor(0x80eb5f12);
        barFillPaint.setStyle(Paint.Style.FILL);

        hintPaint = new Paint();
        hintPaint.setColor(0xff535353);
        hintPaint.setTextSize(dpToPx(12));
        hintPaint.setAntiAlias(true);

        // getWidth and getHeight are still 0 here; onDraw recomputes both from the laid-out size.
        chartWidth = getWidth();
        chartHeight = getHeight();

        BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_top);
        BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_down);

        // 计算刻度文字的高度
        textBounds = new Rect();
        textPaint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);

        WindowManager mWM = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        mWM.getDefaultDisplay().getMetrics(dm);

        // drawXLabels uses entries 0 to 3 for columns 0, 6, 12 and 18 and the last entry for
        // column 23.
        xLabels.add("00:00");
        xLabels.add("06:00");
        xLabels.add("12:00");
        xLabels.add("18:00");
        xLabels.add("23:59");


    }

    /**
     * Left edge of a column in pixels; depends on slotWidth from computePoints and leftOffset from
     * drawYAxis.
     */
    private float xForIndex(int index) {
        return leftOffset + slotWidth * index;
    }

    /**
     * Bar width in pixels (6 dp); it is also the half-width of each touch hit zone.
     */
    float barWidth = dpToPx(6);
    /**
     * Recomputes the layout every frame. Example: height 300, no padding, label height 10 px,
     * density 2 gives baselineY 300, xLabelY 278, baseY 218, topY 8 and chartHeight 210. drawYAxis
     * runs first because it sets leftOffset for everything after it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        baselineY = getHeight() - getPaddingBottom();
        xLabelY = baselineY - textBounds.height() - dpToPx(6);
        int yLabelHeight = dpToPx(4);
        baseY = xLabelY - dpToPx(30);
        topY = getPaddingTop() + yLabelHeight;
        chartHeight = baseY - topY;
        textPaint.setColor(textColor);
        drawYAxis(canvas);
        spacing = (chartWidth - barGap * 23) / 24f;
        drawXLabels(canvas);
        if (stepValues != null &&stepValues.size() >= 1) {
            barPaint.setColor(textColor);
            barPaint.setStyle(Paint.Style.FILL); // Update the drawing Style
            int top = this.getPaddingTop();
            int left = this.getPaddingLeft();
            computePoints();
            drawBars(canvas);
        }
    }

    /**
     * Draws each bar from its point down to baseY with 30 px radii on the two top corners only,
     * centred in a span as wide as the first X label that starts at the column's left edge. The
     * selected bar is then redrawn in the solid highlight colour with a thin vertical line from
     * baseY up to topY.
     */
    private void drawBars(Canvas canvas) {
        Point left = new Point();
        int size = stepValues.size();

        float labelWidth = textPaint.measureText(xLabels.get(0)); // width of the first x label
        for (int i = 0; i < size; i++) {
            Point currPoint = points[i];


            int left1 = (int) (currPoint.x + (labelWidth - barWidth) / 2f);
            RectF rectF = new RectF(left1, currPoint.y,
                    left1 + barWidth, baseY);
            Path path = new Path();
            path.addRoundRect(rectF, new float[]{30, 30, 30, 30, 0, 0, 0, 0}, Path.Direction.CW);
            canvas.drawPath(path, barFillPaint);


        }
        if (selectedIndex > -1) {
            indicatorPaint.setStrokeWidth(1);
            float offset = (labelWidth - barWidth) / 2f;
            float centerX = xForIndex(xIndices.get(selectedIndex));
            left = points[selectedIndex];
            int left1 = (int) (left.x + (labelWidth - barWidth) / 2f);
            RectF rectF = new RectF(left1, left.y,
                    left1 + barWidth, baseY);

            // centerX + offset is the bar's left edge before int truncation, so x is the bar's
            // centre.
            float x = centerX + offset + rectF.width() / 2;
            float y = baseY;
            Path path = new Path();
            path.addRoundRect(rectF, new float[]{30,30,30,30,0,0,0,0}, Path.Direction.CW);
            canvas.drawPath(path, highlightPaint);

            float high = baseY - chartHeight;
            canvas.drawLine(x, y, x, high,indicatorPaint);
            // Called on every draw while a bar is selected, so the listener can see the same index
            // many times.
            if(itemClickListener != null){
                itemClickListener.onItem(selectedIndex);
            }
        }

    }

    /**
     * Draws five grid lines at 0, a quarter, half, three quarters and all of dataMax, each value
     * left-aligned at the padding half a text height above its line. Integer division gives three
     * quarters as (dataMax / 4) * 3: 360 yields 0, 90, 180, 270, 360.
     */
    private void drawYAxis(Canvas canvas) {
        int left = getPaddingLeft();

        float dawnMaxTextWidth = textPaint.measureText(dataMax+"") + dpToPx(2);
        int[] yValues = new int[]{0, dataMax / 4,  dataMax / 2,  dataMax / 4 * 3, dataMax};
        for (int i = 0; i < yValues.length; i++) {
            int value = yValues[i];
            float y = baseY - (value - yValues[0]) / (float) (yAxisMax - yValues[0]) * chartHeight;
            // 水平刻度文字
            String label = String.valueOf(value);
            canvas.drawText(label, left, y - textBounds.height() / 2, textPaint);
            // 水平网格线
            canvas.drawLine(left, y, left + chartWidth, y, gridPaint);
        }
        // Derived from the widest label, so leftOffset shifts when dataMax gains or loses a digit.
        leftOffset = getPaddingLeft() + dawnMaxTextWidth + dpToPx(5);
    }



    /**
     * -1 means no selection; any other value must index points and xIndices when onDraw runs.
     */
    int selectedIndex = -1;
    /**
     * Hit-tests the touch X against bar centres. The last bar's zone runs from its centre minus
     * barWidth to its centre plus slotWidth, and is checked first; every other zone is centre plus
     * or minus barWidth, lowest index first. ACTION_DOWN clears the selection before testing,
     * while ACTION_MOVE keeps it on a miss. Returns false with no data so the touch passes on,
     * otherwise true to keep receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stepValues == null || stepValues.size() == 0) {
            return false;
        }else {
            int size = stepValues.size();
            List<Float> xPointList = new ArrayList<Float>();
            // Hit zones are centred on the drawn bars, which drawBars shifts right by half the
            // difference between label and bar width.
            float barCentreOffset = textPaint.measureText(xLabels.get(0)) / 2f;
            for (int i = 0; i < size; i++) {
                float x = xForIndex(xIndices.get(i)) + barCentreOffset;
                xPointList.add(x);
            }


            int potSize = stepValues.size();
            Log.d("touch", event.getAction() + " touch: " + selectedIndex + " perPotWidth: " + slotWidth);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    selectedIndex = -1;
                    if (event.getX() >= xPointList.get(potSize - 1) - barWidth && event.getX() <= xPointList.get(potSize - 1) + slotWidth){
                        selectedIndex = potSize -1;
                        invalidate();
                    }else {
                        for(int j = 0; j < potSize - 1; j++) {
                            if (event.getX() >= (xPointList.get(j) - barWidth) && event.getX() <= (xPointList.get(j) + barWidth)) {
                                selectedIndex = j;
                                invalidate();
                                break;
                            }
                        }
                    }

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (event.getX() >= xPointList.get(potSize - 1) - barWidth && event.getX() <= xPointList.get(potSize - 1) + slotWidth) {
                        selectedIndex = potSize -1;
                        invalidate();
                    }else {

                        for (int k = 0 ; k < potSize - 1; k++) {
                            if (event.getX() >= (xPointList.get(k) - barWidth) && event.getX() <= (xPointList.get(k) + barWidth)) {
                                selectedIndex = k;
                                invalidate();
                                break;
                            }

                        }
                    }

                    break;
                }
            }

            //阻止父控件拦截后续的触摸事件
            this.getParent().requestDisallowInterceptTouchEvent(true);

            if((selectedIndex == -1)){
                invalidate();
            }

            return true;
        }


    }

    public void setWeekDay(String weekDay) {

    }

    /**
     * Replaces only stepValues; xIndices and the Y scale stay as they are, so the new list must
     * match xIndices in length.
     */
    public void setPotPosition(List<Integer> list) {
        this.stepValues = list;
        invalidate();
    }

    public void setPotPos(List list){

    }

    /**
     * Used on the next draw; it does not call invalidate.
     */
    public void setBottomShowItemNum(int itemNum) {
        this.visibleItemCount = itemNum;
    }

    public void setOnItemClicked(OnItemClicked ck){
        itemClickListener = ck;
    }
    /**
     * index must be valid for the data lists; tooltipLabels is never filled, so hint stays null.
     */
    public void setTouchPos(int index){
        String hint = "";
        selectedIndex = index;
        hint = index >= 0 && index < tooltipLabels.size() ? tooltipLabels.get(index) : null;
        invalidate();
    }

}
