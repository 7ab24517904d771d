/*
 * Draws a month of heart-rate ranges as one vertical rounded bar per entry over a fixed 0 to 220
 * scale, and lets the user pick an entry by touching or dragging across it. Callers supply three
 * index-aligned lists through setDailyList (primary values, secondary values and each entry's
 * column slot), and setBottomShowItemNum fills the day-number labels that drawing reads. Every
 * onDraw recomputes the layout from the current size, draws the grid (which also fixes startX),
 * the labels, then turns values into points and bars. Touch input only updates selectedIndex and
 * invalidates; the next drawBars highlights that entry and passes its index to the OnItemClicked
 * listener.
 */
package com.mivoto.readsport.ui.configpage.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class HeartRateMonthChart extends View {

    int gridColor = Color.rgb(229, 229, 229);
    int barColor = 0xFF777777;
    /**
     * Primary values, index-aligned with secondaryValues and dayIndices; the bar for entry i spans
     * from this value's y to the secondary value's y.
     */
    List<Integer> pointValues = new ArrayList<>();
    List<Integer> secondaryValues = new ArrayList<>();
    Paint barPaint, gridPaint;
    Paint textPaint;
    Paint titlePaint;
    int strokeWidthPx = dpToPx(1.5f);
    int maxValue = 220;
    private int minValue = 0;

    /**
     * Rebuilt by calculatePoints on each draw that has data; each point holds the column x and one
     * end of the bar in screen y.
     */
    Point[] valuePoints;
    Point[] secondaryPoints;

    private OnItemClicked itemClickListener;
    Paint highlightStrokePaint, highlightFillPaint;
    String defaultLabel = "00:00";
    /**
     * Column slot of each entry, so gaps in the data leave empty columns: slot 3 sits three
     * stepWidths right of startX.
     */
    List<Integer> dayIndices = new ArrayList<>();
    float chartHeight, chartWidth;

    private Context context;
    public HeartRateMonthChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public HeartRateMonthChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }
    float stepWidth = 0;
    /**
     * Needs startX from drawGrid and baseY and chartHeight from onDraw of the same frame. It walks
     * dayIndices, so pointValues and secondaryValues must be at least that long.
     */
    private void calculatePoints() {
        float beyondPadding = startX;
        int pointCount = dayIndices.size();

        // Splits the space right of startX into bottomItemCount equal columns; chartWidth 700,
        // startX 50 and 31 items give about 20.97 px. Labels and touch targets use the same
        // spacing, so they line up with the bars.
        stepWidth = columnWidth = (chartWidth - beyondPadding)/bottomItemCount;

        valuePoints = new Point[pointCount];
        secondaryPoints = new Point[pointCount];

        for (int x = 0; x < pointCount; x++) {
            int pointValueVal = pointValues.get(x);
            // Only the primary value is clamped, so 250 is drawn at the 220 line.
            if (pointValueVal>valueCap){
                pointValueVal = valueCap;
            }
            int indiceValue = dayIndices.get(x);
            float xPosition = xForIndex(indiceValue);
            float yPosition = baseY;
            // Fraction of the scale measured up from baseY: with chartHeight 440, a value of 110
            // gives 0.5, so y = baseY - 220.
            float yPercentage = pointValueVal / (float) ((maxValue - minValue));
            float yHeight = yPercentage * chartHeight;

            yPosition -= yHeight;

            float yPosition2 = baseY;
            float yPercentage2 = secondaryValues.get(x) / (float) ((maxValue - minValue));
            float yHeight2 = yPercentage2 * chartHeight;
            yPosition2 -= yHeight2;

            valuePoints[x] = new Point((int) xPosition, (int) (yPosition));
            secondaryPoints[x] = new Point((int) xPosition, (int) (yPosition2));
        }
    }

    DisplayMetrics screenMetrics;
    /**
     * Bars, the highlight line and touch hit-testing all use this one mapping, so they stay
     * aligned.
     */
    private float xForIndex(int indice) {
        return startX + (stepWidth * indice);
    }

    Rect textBounds;
    /**
     * Called from both constructors, after field initializers have set the dp sizes. The view has
     * no size yet, so the width and height read here are 0 until onDraw replaces them.
     */
    private void initPaints() {

        textPaint = new Paint();
        textPaint.setColor(barColor);
        textPaint.setStrokeWidth(strokeWidthPx);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(11f));

        barFillPaint = new Paint();
        barFillPaint.setColor(barColor);
        barFillPaint.setStrokeWidth(strokeWidthPx);
        barFillPaint.setStrokeJoin(Paint.Join.ROUND);
        barFillPaint.setAntiAlias(true);

        // Grid paint setup
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1.5f);
        gridPaint.setAntiAlias(true);

        // Highlight stroke paint setup
        highlightStrokePaint = new Paint();
        highlightStrokePaint.setColor(0xFFE64962);
        highlightStrokePaint.setStrokeWidth(2);
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        highlightStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        highlightStrokePaint.setAntiAlias(true);

        // Highlight fill paint setup
        highlightFillPaint = new Paint();
        highlightFillPaint.setColor(0xFFE64962);
        highlightFillPaint.setStyle(Paint.Style.FILL);
        highlightFillPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightFillPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setColor(0x80E64962);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint();
        titlePaint.setColor(0xFF535353);
        titlePaint.setTextSize(dpToPx(12));
        titlePaint.setAntiAlias(true);


        chartWidth = getWidth();

        chartHeight = getHeight();

        BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_top);
        BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_down);

        // Height of the sample "00:00" sizes the label strip under the chart and offsets each grid
        // label above its line.
        textBounds = new Rect();
        textPaint.getTextBounds(defaultLabel, 0, defaultLabel.length(), textBounds);

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        screenMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(screenMetrics);

    }

    Paint barFillPaint;

    float bottomY = 0;
    float labelY = 0;
    float columnWidth = 0;
    float columnGap = dpToPx(5);
    float baseY = 0;
    float topY = 0;
    int verticalGap;
    public int bottomItemCount = 7;
    float startX = 0;
    float dotRadius = dpToPx(4);
    float barWidth = dpToPx(6);
    /**
     * -1 means nothing is highlighted; setDailyList picks the last entry and touches move it.
     */
    int selectedIndex = -1;//当前选中的点

    /**
     * Draws labelled horizontal lines for 40 to 220 (row 0 is skipped), then sets startX, which
     * xForIndex, calculatePoints and drawBottomLabels read afterward; that is why onDraw calls
     * this first.
     */
    private void drawGrid(Canvas canvas) {
        float startXOffset = getPaddingLeft();
        float v = textPaint.measureText(valueCap+"");
        float startPadding = v + dpToPx(2);
        valueCap = 220;
        int row[] = {0,40,85,130,175,220};
        for (int i = 0; i < row.length; i++) {
            if (i>0){
                float startYOffset = baseY;
                float deltaValue = row[i]-row[0];
                // Same scale as the bars: row 85 gives 85/220 ≈ 0.386, so its line sits 0.386 ×
                // chartHeight above baseY.
                float ratio = deltaValue/(float)(220-row[0]);
                float yOffset = startYOffset - chartHeight*ratio;

                canvas.drawText(String.valueOf(row[i]), startXOffset, yOffset - textBounds.height()/2, textPaint);
                canvas.drawLine(startXOffset, yOffset, chartWidth + startXOffset, yOffset, gridPaint);
            }
        }
        // Plot area starts right of the y labels: left padding, the width of "220", then 2 dp and
        // 5 dp of gap.
        startX = getPaddingLeft() + startPadding + dpToPx(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout, bottom up: bottomY is the label baseline, labelY one text height plus 6 dp above
        // it, baseY (value 0) 2 dp higher, topY 4 dp below the top padding; chartHeight spans
        // baseY to topY.
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        bottomY = getHeight() - getPaddingBottom();
        labelY = bottomY - textBounds.height() - dpToPx(6);
        verticalGap = dpToPx(4);
        baseY = labelY - dpToPx(2);
        topY = getPaddingTop() + verticalGap;

        chartHeight = baseY - topY;

        textPaint.setColor(barColor);

        drawGrid(canvas);
        float columnWidth = (chartWidth - columnGap * (bottomItemCount - 1)) / (float) bottomItemCount;
        this.columnWidth = columnWidth;
        drawBottomLabels(canvas);

        // With no data only the grid and labels appear, and the empty lists are never indexed.
        if (pointValues != null && pointValues.size() >= 1) {
            barFillPaint.setColor(barColor);
            barFillPaint.setStyle(Paint.Style.FILL);

            calculatePoints();
            drawBars(canvas);
        }
    }
    /**
     * Stores all three lists as given and, when the primary list is non-empty, selects its last
     * entry, which the next draw highlights and reports to the listener.
     */
    public void setDailyList(List dailyList,List<Integer> dailyList2, List dayIndices) {
        this.pointValues = dailyList;
        this.dayIndices = dayIndices;
        this.secondaryValues = dailyList2;
        if (dailyList!=null && dailyList.size()>0){
            selectedIndex = pointValues.size()-1;
        }
        invalidate();
    }

    /**
     * Prefixes a zero to odd-length text: "7" becomes "07", "12" stays.
     */
    private String padWithZero(String dayOfMonthStr){
        if (dayOfMonthStr.length()%2==1){
            dayOfMonthStr = "0"+dayOfMonthStr;
        }
        return dayOfMonthStr;
    }
    /**
     * Writes labels left-aligned at each column's left edge on bottomY. bottomLabels must hold at
     * least bottomItemCount entries, which setBottomShowItemNum provides.
     */
    private void drawBottomLabels(Canvas canvas) {
        int rightLabelWidth = bottomItemCount;
        int pointCount = rightLabelWidth;
        float chartWidth = (this.chartWidth - startX) / pointCount;
        for (int i = 0; i < rightLabelWidth; i++) {
            // Only even columns get text, giving 01, 03, 05 and so on.
            boolean load = i%2==0;
            float pointInterval = chartWidth * i;
            float xPosition = startX + pointInterval;
            if (load){
                float labelWidth = textPaint.measureText(bottomLabels.get(i));
                canvas.drawText(bottomLabels.get(i), xPosition , this.bottomY, textPaint);
            }
        }
    }
    List<String> bottomLabels = new ArrayList<>();

    private void drawBars(Canvas canvas){
        Point tmpPosition = new Point();
        Point tmpSecondaryPosition = new Point();
        int rightLabelWidth = pointValues.size();
        // Each bar is shifted by half of (labelWidth - barWidth) so it centres under the
        // left-aligned label: a 30 px label and a 16 px bar start the bar 7 px right of the column
        // edge.
        float labelWidth = textPaint.measureText(bottomLabels.get(0));
        for (int i = 0; i < rightLabelWidth; i++) {

            tmpPosition = valuePoints[i];
            int startX = (int) (tmpPosition.x + (labelWidth - barWidth)/2f);
            tmpSecondaryPosition = secondaryPoints[i];
            RectF dayIndice = new RectF(startX, tmpPosition.y, startX+barWidth, tmpSecondaryPosition.y);
            // Equal ends would give a rect with no height, so a dot of dotRadius is drawn instead.
            if (tmpSecondaryPosition.y==tmpPosition.y){
                canvas.drawCircle(startX + dayIndice.width() / 2, tmpPosition.y, dotRadius, barPaint);
            }else {
                canvas.drawRoundRect(dayIndice, barWidth, barWidth, barPaint);
            }

        }
        if (selectedIndex > -1) {
            highlightStrokePaint.setStrokeWidth(1);
            int indiceValue = dayIndices.get(selectedIndex);
            float xPosition = xForIndex(dayIndices.get(selectedIndex));
            float xPosition2 = xPosition + (labelWidth - barWidth)/2f;
            tmpPosition = valuePoints[selectedIndex];
            tmpSecondaryPosition = secondaryPoints[selectedIndex];
            int startX = (int) (tmpPosition.x + (labelWidth - barWidth)/2f);
            RectF dayIndice = new RectF(startX, tmpPosition.y, startX+barWidth, tmpSecondaryPosition.y);
            canvas.drawRoundRect(dayIndice, barWidth, barWidth, highlightFillPaint);
            if (tmpSecondaryPosition.y==tmpPosition.y){
                canvas.drawCircle(startX + dayIndice.width() / 2, tmpPosition.y, dotRadius, highlightFillPaint);
            }
            // Vertical guide through the bar's centre from baseY up to baseY - chartHeight, which
            // is topY.
            canvas.drawLine(xPosition2 + (dayIndice.width() / 2), baseY,xPosition2 + (dayIndice.width() / 2), baseY-chartHeight, highlightStrokePaint);

            // Runs on every draw while an entry is selected, not only after a touch, so the
            // listener can receive the same index repeatedly.
            if (itemClickListener !=null){
                itemClickListener.onItem(selectedIndex);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pointValues == null || pointValues.size()==0) {
            return false;
        }
        final int pointCount = pointValues.size();
        List<Float> xValues = new ArrayList<>();
        for (int i=0;i<pointCount;i++){
            float x = xForIndex(dayIndices.get(i));
            xValues.add(x);
        }
        // DOWN and MOVE share one test. The last entry owns its x minus barWidth through one
        // stepWidth past its x; entry i owns x_i - barWidth through x_(i+1) - barWidth. With xs
        // 50, 80, 110 and barWidth 16, x = 70 falls in 64..94 and selects index 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Find the column under the user's touch.
                float x = event.getX();

                //滑动到边界时
                if (x>=xValues.get(pointCount-1)-barWidth && x<=xValues.get(pointCount-1) + stepWidth){
                    selectedIndex = pointCount-1;
                    invalidate();
                }else {
                    for (int i = 0; i < pointCount - 1; i++) {
                        if (x >= xValues.get(i) - barWidth && x <= xValues.get(i + 1) - barWidth){
                            selectedIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Cleared first so a drag outside every window removes the highlight.
                selectedIndex = -1;
                x = event.getX();

                //滑动到边界时
                if (x>=xValues.get(pointCount-1)-barWidth && x<=xValues.get(pointCount-1) + stepWidth){
                    selectedIndex = pointCount-1;
                    invalidate();
                }else {
                    for (int i = 0; i < pointCount - 1; i++) {
                        if (x >= xValues.get(i) - barWidth && x <= xValues.get(i + 1) - barWidth){
                            selectedIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // A move that hit no column leaves -1 here, and this redraw clears the old highlight.
        if (selectedIndex == -1){
            invalidate();
        }
        // Keeps a scrolling parent from taking over the drag, so horizontal scrubbing stays with
        // the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Rounds half away from zero: 6 dp at density 2.75 is 16.5 + 0.5, truncated to 17 px.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        int px = (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
        return px;
    }

    public interface OnItemClicked{
        void onItem(int position);
    }

    public void setOnItemClicked(OnItemClicked itemClicked) {
        this.itemClickListener = itemClicked;
    }
    /**
     * Replaces only the primary values; secondaryValues and dayIndices stay, so the lengths must
     * still agree.
     */
    public void setPotPosition(List<Integer> dailyList) {
        this.pointValues = dailyList;
        invalidate();
    }

    /**
     * Sets the column count and rebuilds the labels as zero-padded day numbers 01 through itemNum;
     * this must run before the first draw.
     */
    public void setBottomShowItemNum(int itemNum) {
        bottomItemCount = itemNum;
        bottomLabels = new ArrayList<>();
        for (int i=0;i<bottomItemCount;i++){
            bottomLabels.add(padWithZero((i+1)+""));
        };
    }

    /**
     * Upper clamp for primary values; drawGrid resets it to 220 on each draw.
     */
    private int valueCap = 220;
}
