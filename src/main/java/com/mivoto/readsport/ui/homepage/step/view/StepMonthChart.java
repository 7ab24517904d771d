/*
 * Draws step counts as a bar chart over visibleItemCount columns, seven weekday columns by default
 * or numbered days after setBottomShowItemNum, with a horizontal grid, Y scale labels and touch
 * selection of a bar. setDailyList stores the values and their column indices, raises the Y
 * maximum in steps of 2000 when needed and selects the last bar. onDraw lays out the area, draws
 * the Y axis (setting leftOffset), labels every other column, maps values to points and draws the
 * bars, highlighting the selected one and reporting it to the listener. Touch hit zones reuse
 * slotWidth and leftOffset from the last draw.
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

public class StepMonthChart extends View {
    private Context context;
    DisplayMetrics dm;

    /**
     * Receives the selected bar index whenever drawBars draws a selection.
     */
    public interface OnItemClicked {

        void onItem(int index);
    }
    private OnItemClicked itemClickListener;

    public StepMonthChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public StepMonthChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    int gridColor = 0xffe5e5e5;
    int textColor = 0xff777777;

    /**
     * Initialized before init() runs; dpToPx can already reach the context after the super
     * constructor.
     */
    int strokeWidth = dpToPx(1.5f);

    /**
     * Height of sampleText, measured once; it spaces the X labels and lifts Y labels above their
     * lines.
     */
    Rect textBounds;
    /**
     * Stays at its default 0 here, so computePoints maps value / yAxisMax.
     */
    private int minValue;
    float slotWidth = 0;
    float chartWidth = 0;
    float chartHeight = 0;
    String sampleText = "00:00";

    /**
     * Starting axis top of 10000; setDailyList only ever raises dataMax and copies it here.
     */
    int yAxisMax = 10000;
    private int dataMax = 10000;
    /**
     * Parallel lists: stepValues.get(i) goes in column xIndices.get(i); their lengths must match.
     */
    List<Integer> stepValues ;
    List<Integer> xIndices ;
    List<String> tooltipLabels ;
    List<String> xLabels;

    /**
     * Column-left x and bar-top y per value, rebuilt by each computePoints call.
     */
    Point[] points;

    float baselineY = 0;
    float xLabelY = 0;
    float spacing = 0;
    float barGap = 0;
    float baseY = 0;
    float topY = 0;
    /**
     * Lists are created first because initPaints appends the weekday labels.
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
     * Column count shared by computePoints, drawXLabels and onDraw; xLabels must cover every even
     * column below it.
     */
    public int visibleItemCount = 7;

    /**
     * Example: chartWidth 420 and leftOffset 35 over 7 columns give slotWidth 55; value 6000 on a
     * 12000 axis with baseY 218 and chartHeight 210 gives y = 218 - 0.5 * 210 = 113. leftOffset
     * comes from drawYAxis earlier in the same draw.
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
            // Throws if stepValues has fewer entries than xIndices.
            int stepValue = stepValues.get(i);

            // 1) clamp the raw value before mapping to pixels
            int clamped = stepValue;
            // Pins values above the axis top, so no bar rises above topY.
            if (clamped > dataMax) {
                clamped = dataMax;
            }

            // 2) compute pixel X as usual (based on dateIndex ↦ column)
            float xPosition = xForIndex(dateIndex);

            // 3) compute pixel Y using the fixed axis scale, not this day's own max
            float yRange = (float) (yAxisMax - minValue); // yAxisMax == dataMax after setDailyList
            float fraction = (clamped - minValue) / yRange;
            float yPosition = baseY - (fraction * chartHeight);

            points[i] = new Point((int) xPosition, (int) yPosition);
        }
    }

    /**
     * Rounds half away from zero: 6 dp at density 2.5 is 15 + 0.5, truncated to 15.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Padding plus the widest Y label plus 7 dp; 0 before the first draw.
     */
    private float leftOffset = 0;
    /**
     * Labels only even columns with xLabels[i], left-aligned at the column start; with seven
     * weekday labels that is the 1st, 3rd, 5th and 7th.
     */
    private void drawXLabels(Canvas canvas) {
        int columns = visibleItemCount;
        float availableWidth = chartWidth - leftOffset;
        float colWidth = availableWidth / columns;

        for (int i = 0; i < columns; i++) {
            if (i % 2 != 0) {
                continue;
            }
            float cx = colWidth * i;
            String label;

            textPaint.measureText(xLabels.get(i));


            label = xLabels.get(i);
            canvas.drawText(label, leftOffset + cx   , baselineY, textPaint);


        }
    }
    /**
     * Stores the lists by reference and raises the axis only when the largest value reaches
     * dataMax, rounding it up to a multiple of 2000 from 5 * 2000 = 10000. Example: dataMax 10000
     * and max 13500 give 14000; a later max of 8000 leaves 14000, since dataMax never decreases.
     */
    public void setDailyList(List step, List xIndices) {
        this.stepValues = step;
        this.xIndices = xIndices;
        // 递增取值： 当max不小于当前最大值时才生效
        int max = 0;
        if (step != null) {
            for (int steps : (List<Integer>) step){
                if (max < steps) {
                    max = steps;
                }
            }
            //通过当前的max值，进一步设置Y轴最大值。
            int unitValue = 2000;
            if (max >= dataMax) {
                for (int i = 5; ; i++) {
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
            // Selects the last bar; empty or null input keeps the old selection.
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
     * Called once from init, before layout exists.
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

        // Both are 0 before layout; onDraw sets the real values.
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

        // Default seven labels matching the default visibleItemCount of 7.
        xLabels.add(getResources().getString(R.string.mon));
        xLabels.add(getResources().getString(R.string.tue));
        xLabels.add(getResources().getString(R.string.wed));
        xLabels.add(getResources().getString(R.string.thu));
        xLabels.add(getResources().getString(R.string.fri));
        xLabels.add(getResources().getString(R.string.sat));
        xLabels.add(getResources().getString(R.string.sun));

    }

    /**
     * Prefixes a zero to odd-length strings: "7" becomes "07", "12" stays "12".
     */
    private String padTwoDigits(String s) {
        if(s.length() % 2 == 1){ //如果是奇数， 前面补零
            return "0"+s;
        }
        return s;
    }
    /**
     * Column left edge; valid after computePoints and drawYAxis have run.
     */
    private float xForIndex(int index) {
        return leftOffset + slotWidth * index;
    }

    /**
     * Bar width (6 dp), also the half-width of each hit zone.
     */
    float barWidth = dpToPx(6);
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
        spacing = (chartWidth - barGap * (visibleItemCount -1)) / visibleItemCount;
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
     * Bars run from each point to baseY with 36 px top-corner radii, centred in a first-label-wide
     * span from the column edge; the selected bar is redrawn with 30 px radii in the highlight
     * colour plus a vertical line up to topY.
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
            path.addRoundRect(rectF, new float[]{36, 36, 36, 36, 0, 0, 0, 0}, Path.Direction.CW);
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

            // centerX + offset equals the bar's left edge, so x is the bar centre.
            float x = centerX + offset + rectF.width() / 2;
            float y = baseY;
            Path path = new Path();
            path.addRoundRect(rectF, new float[]{30,30,30,30,0,0,0,0}, Path.Direction.CW);
            canvas.drawPath(path, highlightPaint);

            float high = baseY - chartHeight;
            canvas.drawLine(x, y, x, high,indicatorPaint);
            // Fires on every draw while a bar stays selected.
            if(itemClickListener != null){
                itemClickListener.onItem(selectedIndex);
            }
        }

    }

    /**
     * Five grid lines at quarters of dataMax: 10000 gives 0, 2500, 5000, 7500, 10000, labelled at
     * the left padding.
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
        // Depends on the label width, so it widens when dataMax gains a digit.
        leftOffset = getPaddingLeft() + dawnMaxTextWidth + dpToPx(5);
    }



    /**
     * -1 is no selection; other values must index points and xIndices.
     */
    int selectedIndex = -1;
    /**
     * Hit zones centre on the column left edge: the last bar spans from there minus barWidth to
     * plus slotWidth and is tested first, every other bar plus or minus barWidth, lowest index
     * winning. ACTION_DOWN resets the selection first; ACTION_MOVE keeps it on a miss. Returns
     * false without data, otherwise true to keep the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stepValues == null || stepValues.size() == 0) {
            return false;
        }else {
            int size = stepValues.size();
            List<Float> xPointList = new ArrayList<Float>();
            for (int i = 0; i < size; i++) {
                float x = xForIndex(xIndices.get(i));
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
     * Replaces only stepValues; xIndices must still match its length.
     */
    public void setPotPosition(List<Integer> list) {
        this.stepValues = list;
        invalidate();
    }

    public void setPotPos(List list){

    }

    /**
     * Swaps the labels for "01" up to itemNum, so xLabels covers every column; applies on the next
     * draw since nothing is invalidated.
     */
    public void setBottomShowItemNum(int itemNum) {
        this.visibleItemCount = itemNum;
        xLabels = new ArrayList<String>();
        for (int i = 0; i < visibleItemCount; i++) {
            xLabels.add(padTwoDigits((i + 1)+""));
        }
    }

    public void setOnItemClicked(OnItemClicked ck){
        itemClickListener = ck;
    }
    /**
     * Selects an index from outside and redraws; -1 clears the highlight.
     */
    public void setTouchPos(int index){
        String hint = "";
        selectedIndex = index;
        if (index >= 0 && index < tooltipLabels.size()) {
            hint = tooltipLabels.get(index);
        }
        invalidate();
    }

}
