/*
 * Draws a week of heart-rate ranges, one rounded bar per entry against a fixed 0 to 220 grid,
 * under seven weekday labels, and highlights the entry under the user's finger. setDailyList takes
 * index-aligned primary values, secondary values and column slots; onDraw rebuilds the layout,
 * draws the grid (setting startX), the labels, then computes points and bars in that order.
 * onTouchEvent maps the finger's x to selectedIndex and invalidates, and drawBars paints that
 * entry in the highlight colour and reports it through OnItemClicked. The weekday labels are
 * loaded once during construction, so the chart can draw without any label setup.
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

public class HeartRateWeekChart extends View {

    int gridColor = Color.rgb(229, 229, 229);
    int barColor = 0xFF777777;
    /**
     * Index-aligned with secondaryValues and dayIndices; entry i's bar runs between the y of this
     * value and the y of its secondary value.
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
     * Filled by calculatePoints on each draw with data; x is the column edge, y one end of the
     * bar.
     */
    Point[] valuePoints;
    Point[] secondaryPoints;

    private OnItemClicked itemClickListener;
    Paint highlightStrokePaint, highlightFillPaint;
    String defaultLabel = "00:00";
    /**
     * Column slot per entry; slot 0 is the first column and missing slots leave empty space.
     */
    List<Integer> dayIndices = new ArrayList<>();
    float chartHeight, chartWidth;

    private Context context;
    public HeartRateWeekChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public HeartRateWeekChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }
    float stepWidth = 0;
    /**
     * Relies on startX set by drawGrid and on baseY and chartHeight from the same onDraw. It
     * iterates dayIndices, so both value lists need at least as many entries.
     */
    private void calculatePoints() {
        float beyondPadding = startX;
        int pointCount = dayIndices.size();

        // Width right of startX divided into bottomItemCount columns: chartWidth 600, startX 48
        // and 7 items give about 78.86 px. Labels and touch windows use this spacing too.
        stepWidth = columnWidth = (chartWidth - beyondPadding)/bottomItemCount;

        valuePoints = new Point[pointCount];
        secondaryPoints = new Point[pointCount];

        for (int x = 0; x < pointCount; x++) {
            int pointValueVal = pointValues.get(x);
            // Clamps only the primary value, so anything above 220 sits on the top grid line.
            if (pointValueVal>valueCap){
                pointValueVal = valueCap;
            }
            int indiceValue = dayIndices.get(x);
            float xPosition = xForIndex(indiceValue);
            float yPosition = baseY;
            // Scale fraction from baseY upward: chartHeight 330 and value 66 give 0.3, so the
            // point sits 99 px above baseY.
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
     * Shared by bars, the guide line and touch hit-testing, keeping all three on the same columns.
     */
    private float xForIndex(int indice) {
        return startX + (stepWidth * indice);
    }

    Rect textBounds;
    /**
     * Runs from both constructors after field initializers, so bottomLabels and the dp sizes
     * already exist. getWidth and getHeight are still 0 here; onDraw recomputes the layout.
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

        // Text height of "00:00" sets the label strip height and lifts each grid label above its
        // line.
        textBounds = new Rect();
        textPaint.getTextBounds(defaultLabel, 0, defaultLabel.length(), textBounds);

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        screenMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(screenMetrics);

        // Seven labels, Monday first; dayIndices slot 0 is Monday and slots beyond this count
        // stay unlabeled.
        bottomLabels.add(getResources().getString(R.string.mon));
        bottomLabels.add(getResources().getString(R.string.tue));
        bottomLabels.add(getResources().getString(R.string.wed));
        bottomLabels.add(getResources().getString(R.string.thu));
        bottomLabels.add(getResources().getString(R.string.fri));
        bottomLabels.add(getResources().getString(R.string.sat));
        bottomLabels.add(getResources().getString(R.string.sun));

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
    float barWidth = dpToPx(8);
    /**
     * -1 means no highlight; setDailyList selects the last entry and touches change it.
     */
    int selectedIndex = -1;//当前选中的点

    /**
     * Draws labelled lines for 40 through 220, skipping row 0, then fixes startX; everything drawn
     * later in onDraw depends on that value.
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
                // Uses the bars' scale: row 130 gives 130/220 ≈ 0.591 of chartHeight above baseY.
                float ratio = deltaValue/(float)(220-row[0]);
                float yOffset = startYOffset - chartHeight*ratio;

                canvas.drawText(String.valueOf(row[i]), startXOffset, yOffset - textBounds.height()/2, textPaint);
                canvas.drawLine(startXOffset, yOffset, chartWidth + startXOffset, yOffset, gridPaint);
            }
        }
        // Plot area begins after the left padding, the measured width of "220", and 7 dp of gap.
        startX = getPaddingLeft() + startPadding + dpToPx(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        bottomY = getHeight() - getPaddingBottom();
        labelY = bottomY - textBounds.height() - dpToPx(6);
        verticalGap = dpToPx(4);
        baseY = labelY - dpToPx(2);
        topY = getPaddingTop() + verticalGap;

        chartHeight = baseY - topY;

        textPaint.setColor(barColor);

        // drawGrid must come first because it sets startX.
        drawGrid(canvas);
        float columnWidth = (chartWidth - columnGap * (bottomItemCount - 1)) / (float) bottomItemCount;
        this.columnWidth = columnWidth;
        drawBottomLabels(canvas);

        // Without data only the grid and labels are drawn.
        if (pointValues != null && pointValues.size() >= 1) {
            barFillPaint.setColor(barColor);
            barFillPaint.setStyle(Paint.Style.FILL);

            calculatePoints();
            drawBars(canvas);
        }
    }
    /**
     * Keeps the lists as given and selects the last entry when the primary list is non-empty; the
     * next draw highlights and reports it.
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
     * Each label starts at its column's left edge on bottomY, using the same column width as the
     * bars.
     */
    private void drawBottomLabels(Canvas canvas) {
        int rightLabelWidth = bottomItemCount;
        int pointCount = rightLabelWidth;
        float chartWidth = (this.chartWidth - startX) / pointCount;
        for (int i = 0; i < rightLabelWidth && i < bottomLabels.size(); i++) {
            // Every weekday column gets its label.
            boolean load = true;
            float pointInterval = chartWidth * i;
            float xPosition = startX + pointInterval;
            if (load){
                float labelWidth = textPaint.measureText(bottomLabels.get(i));
                canvas.drawText(bottomLabels.get(i), xPosition , this.bottomY, textPaint);
            }
        }
    }
    List<String> bottomLabels = new ArrayList<>();

    /**
     * Paints all entries translucent, then repaints the selected one in solid highlight with a
     * vertical guide line.
     */
    private void drawBars(Canvas canvas){
        Point tmpPosition = new Point();
        Point tmpSecondaryPosition = new Point();
        int rightLabelWidth = pointValues.size();
        // Bars are centred under the left-aligned label text: a 40 px label and a 24 px bar put
        // the bar 8 px right of the column edge.
        float labelWidth = textPaint.measureText(bottomLabels.get(0));
        for (int i = 0; i < rightLabelWidth; i++) {

            tmpPosition = valuePoints[i];
            int startX = (int) (tmpPosition.x + (labelWidth - barWidth)/2f);
            tmpSecondaryPosition = secondaryPoints[i];
            RectF dayIndice = new RectF(startX, tmpPosition.y, startX+barWidth, tmpSecondaryPosition.y);
            // Both ends at the same y would make a flat rect, so a dot of dotRadius is drawn
            // instead.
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
            // Guide line through the bar's centre from the zero line up to topY.
            canvas.drawLine(xPosition2 + (dayIndice.width() / 2), baseY,xPosition2 + (dayIndice.width() / 2), baseY-chartHeight, highlightStrokePaint);

            // Fires on every redraw while an entry is selected, so the listener may see the same
            // index more than once.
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
        // DOWN and MOVE use one test. Entry i owns x_i - barWidth to x_(i+1) - barWidth; the last
        // owns its x minus barWidth to one stepWidth past it. With xs 60, 100, 140 and barWidth
        // 22, x = 95 falls in 78..118 and selects index 1.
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
                // Reset so dragging outside every column drops the highlight.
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
        // A move that matched no column ends here at -1, and this redraw removes the highlight.
        if (selectedIndex == -1){
            invalidate();
        }
        // Prevents a scrolling parent from intercepting, so dragging across the bars keeps
        // updating the selection.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Rounds half away from zero: 8 dp at density 3 is 24 + 0.5, truncated to 24 px.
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
     * Swaps only the primary values; secondaryValues and dayIndices are kept, so lengths must
     * still match.
     */
    public void setPotPosition(List<Integer> dailyList) {
        this.pointValues = dailyList;
        invalidate();
    }

    /**
     * Changes only the column count; the seven weekday labels stay as loaded.
     */
    public void setBottomShowItemNum(int itemNum) {
        bottomItemCount = itemNum;
    }

    /**
     * Clamp for primary values; drawGrid sets it back to 220 each draw.
     */
    private int valueCap = 220;
}
