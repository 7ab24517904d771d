/*
 * Custom view that plots temperature readings as small rounded markers in columns across a fixed
 * number of slots, with a five-step value scale on the left and hour, weekday or numbered labels
 * along the bottom. Callers pass a map from slot index to readings, plus the list of slot indices
 * to draw, through setDailyList. onDraw sizes the vertical band, then runs drawYAxis, which sets
 * the value range and leftOffset. It then spaces the slots over the width that remains and draws
 * the bottom labels and the markers. indexToX, shared by drawing and touch handling, turns a slot
 * into an x coordinate, so touches map correctly only after a draw. A tap or drag picks a position
 * in the index list, stores it in touchPos, redraws a highlight line and reports the position to
 * the listener.
 */
package com.mivoto.readsport.ui.homepage.tiwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.TempModel;
import com.mivoto.readsport.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailYeWenChart extends View {

    /**
     * Dark grey used for text and labels; barColor is the orange fill of each reading marker.
     */
    int mainColor = 0xff434343;
    int barColor = 0xffeb5f12;
    private WenduDetailLineChart.OnItemClicked onItemClickedListener;
    Paint axisPaint, barPaint, textPaint;
    /**
     * Field initialisers that call dpToPx run after the View constructor has stored the context,
     * so display density is already available here.
     */
    int strokeWidth = dpToPx(1);
    /**
     * Horizontal distance between consecutive slots (barWidth plus itemGap), recomputed in onDraw
     * and read by indexToX.
     */
    float itemWidth = 0;
    float viewWidth = 0;
    /**
     * Pixel height of the plotting band between the top padding and chartTop; zero until the first
     * onDraw.
     */
    float chartHeight = 0;
    private Context context;
    Rect textBounds;
    String sampleTimeText = "00:00";
    DisplayMetrics displayMetrics;
    /**
     * Current value range; drawYAxis overwrites both on every draw, from the celsius fields or a
     * fixed Fahrenheit range.
     */
    private int maxValue = 42;
    private int minValue = 34;
    private int celsiusMaxValue = 42;
    private int celsiusMinValue = 34;
    /**
     * Readings per slot, keyed by the same integers held in dailyIndexList.
     */
    Map<Integer, List<TempModel>> dailyTempMap;
    List<Integer> dailyIndexList = new ArrayList<>();
    List<String> labelTexts = new ArrayList<>();
    private Rect unitTextBounds;
    String unitText = "10000step";
    Paint labelPaint;
    Path axisPath;
    int labelLineSpace = dpToPx(4), labelWordSpace = dpToPx(8);
    float bottomY = 0, xLabelY = 0, barWidth = dpToPx(6), itemGap = dpToPx(3);
    /**
     * Despite its name, this is the y of the bottom of the plotting band (equal to xLabelY), where
     * minValue lands.
     */
    float chartTop = 0;
    float paddingTopValue = 0;
    float bottomLabelY = 0;
    /**
     * 24 and 7 select hour and weekday labels in drawXLabels; any other count gets numbered
     * labels.
     */
    public int bottomShowItemNum = 24;

    /**
     * Left x of slot 0, set by drawYAxis to just right of the widest value label.
     */
    float leftOffset = 0;
    private DecimalFormat tempDf = new DecimalFormat("0.0");
    boolean celsiusMode = true;
    float tempLineWidth = dpToPx(2);

    public DetailYeWenChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DetailYeWenChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Rounds half away from zero: at density 2.75, 6dp gives 16.5 + 0.5 = 17px.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    static final int NO_TOUCH_NOTE = -1;
    /**
     * Position in dailyIndexList of the highlighted column, or NO_TOUCH_NOTE (-1) for none.
     */
    int touchPos = NO_TOUCH_NOTE;

    
    /**
     * Baselines sit at bottomY and x positions come from indexToX, so onDraw must set itemWidth
     * and leftOffset first; labelTexts is rebuilt on each call.
     */
    private void drawXLabels(Canvas canvas) {
        float x;
        labelTexts = new ArrayList<>();
        int leftNum = bottomShowItemNum;
        int paddingleft = getPaddingLeft();


        if (bottomShowItemNum == 24) {
            labelTexts.add("00");
            labelTexts.add("04");
            labelTexts.add("08");
            labelTexts.add("12");
            labelTexts.add("16");
            labelTexts.add("20");
            labelTexts.add("23");

            // Centering uses the width of "00", which fits every two-digit hour label; it also
            // changes the sampleTimeText that the weekday branch measures.
            sampleTimeText = "00";
            textPaint.getTextBounds(sampleTimeText, 0, sampleTimeText.length(), textBounds);
            for (int ti = 0; ti < leftNum; ti++) {
                textPaint.setColor(mainColor);
                // Labels slots 0, 4, 8, 12, 16 and 20 through ti / 4, and the last slot with "23";
                // ti / 4 never passes 5 here, so the lookup stays in range.
                if (ti % 4 == 0 || ti == leftNum - 1 || ti == 0) {
                    x = indexToX(ti);
                    textPaint.setColor(mainColor);

                    if (ti == leftNum - 1) {
                        canvas.drawText(labelTexts.get(labelTexts.size() - 1), x - textBounds.width() / 2, bottomY, textPaint);
                        break;
                    }

                    canvas.drawText(labelTexts.get(ti / 4), x - textBounds.width() / 2f, bottomY, textPaint);

                }
            }
        } else if (bottomShowItemNum == 7) {
            labelTexts.add(getResources().getString(R.string.mon));
            labelTexts.add(getResources().getString(R.string.tue));
            labelTexts.add(getResources().getString(R.string.wed));
            labelTexts.add(getResources().getString(R.string.thu));
            labelTexts.add(getResources().getString(R.string.fri));
            labelTexts.add(getResources().getString(R.string.sat));
            labelTexts.add(getResources().getString(R.string.sun));
            // One weekday per slot, centered with the width of sampleTimeText rather than the
            // label itself.
            textPaint.getTextBounds(sampleTimeText, 0, sampleTimeText.length(), textBounds);
            for (int ti = 0; ti < leftNum; ti++) {

                x = indexToX(ti);

                canvas.drawText(labelTexts.get(ti), x - textBounds.width() / 2, bottomY, textPaint);

            }
        } else {
            // Labels every fourth slot with its one-based number: slots 0, 4 and 8 show 1, 5 and
            // 9, each centered on its own measured width.
            for (int ti = 0; ti < leftNum; ti++) {
                x = indexToX(ti);
                if (ti % 4 == 0) {
                    int time = ti + 1;

                    canvas.drawText(time + "", x - textPaint.measureText(time + "") / 2f, bottomY, textPaint);
                }
            }
        }


    }

    /**
     * Each reading becomes a 6dp-wide rounded rect spanning the 9dp above the value's y, at the x
     * of slot dailyIndexList.get(dayIndex); tempModelList must be non-null because its size is
     * read directly.
     */
    private void drawDayBars(Canvas canvas, int dayIndex, List<TempModel> tempModelList) {

        barPaint.setColor(0xffff9837);


        int itemNum = tempModelList.size();
        barPaint.setColor(barColor);


        for (int j = 0; j < itemNum; j++) {

            float tValue = tempModelList.get(j).temps;
            if (!celsiusMode) {
                tValue = Utils.getFWeatherByCUnit(tValue);
            }


            // Readings above maxValue are pinned to it, so they draw on the top grid line.
            if (tValue > maxValue) tValue = maxValue;
            float x = indexToX(dailyIndexList.get(dayIndex));
            // With a range of 34 to 42 and chartHeight 200, a reading of 38 gives paddingTop + 200
            // - 4 / 8 * 200 = paddingTop + 100, halfway up.
            float y = getPaddingTop() + chartHeight - (tValue - minValue) / (maxValue - minValue) * (chartHeight);

            float x2 = x + barWidth;
            float y2 = y - dpToPx(9);

            RectF rect = new RectF(x, y, x2, y2);
            float leftAndRightRounding = dpToPx(3);
            canvas.drawRoundRect(rect, leftAndRightRounding, leftAndRightRounding, barPaint);

        }


        // A translucent line through the middle of the touched column, from the band bottom up to
        // the top padding; it is drawn inside every column's call.
        if (touchPos >= 0) {
            barPaint.setColor(0x99ff9837);
            float x = indexToX(dailyIndexList.get(touchPos)) + barWidth / 2;
            canvas.drawLine(x, chartTop, x, getPaddingTop(), barPaint);
        }
    }


    /**
     * Passes the list position i, not the slot number, so drawDayBars looks the slot up itself.
     */
    private void drawAllBars(Canvas canvas) {
        int dayNum = dailyIndexList.size();
        itemWidth = barWidth + itemGap;
        barPaint.setColor(barColor);

        for (int i = 0; i < dayNum; i++) {

            List<TempModel> tempModes = dailyTempMap.get(dailyIndexList.get(i));


            drawDayBars(canvas, i, tempModes);

        }
    }


    /**
     * With leftOffset 60 and itemWidth 40, slot 3 starts at 60 + 120 = 180.
     */
    private float indexToX(int i) {
        return leftOffset + itemWidth * i;
    }

    /**
     * Runs from both constructors while getWidth and getHeight are still zero, so viewWidth and
     * chartHeight stay placeholders until onDraw sets them.
     */
    private void initPaints() {

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mainColor);
        textPaint.setStrokeWidth(strokeWidth);    // Sets the width of the style.
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(12));
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(mainColor);
        barPaint.setStrokeWidth(strokeWidth);    // Sets the width of the style.
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setAntiAlias(true);
        barPaint.setTextSize(dpToPx(12));

        viewWidth = getWidth();
        chartHeight = getHeight();
        textBounds = new Rect();
        // These bounds supply the label height that onDraw subtracts to place the x labels and the
        // plot's bottom edge.
        textPaint.getTextBounds(sampleTimeText, 0, sampleTimeText.length(), textBounds);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);


        labelTexts.add("0");
        labelTexts.add("4");
        labelTexts.add("8");
        labelTexts.add("12");
        labelTexts.add("16");
        labelTexts.add("20");
        labelTexts.add("24");

        // axisPaint strokes the horizontal grid lines, ending up as a 0.5dp grey stroke after the
        // colour change below.
        axisPaint = new Paint();
        axisPaint.setColor(mainColor);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(dpToPx(0.5f));
        axisPaint.setTextSize(dpToPx(10));
        unitTextBounds = new Rect();
        axisPaint.getTextBounds(unitText, 0, unitText.length(), unitTextBounds);

        labelPaint = new Paint();
        labelPaint.setColor(mainColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(dpToPx(10));
        DashPathEffect effects = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);


        axisPath = new Path();
        axisPaint.setStrokeWidth(dpToPx(0.5f));
        axisPaint.setColor(0xffafafaf);

    }


    /**
     * Uses a fixed range of 92 to 104 in Fahrenheit and the celsius fields otherwise, and draws
     * right-aligned labels with a grid line at each; the leftOffset it sets must exist before
     * onDraw sizes the slots.
     */
    void drawYAxis(Canvas canvas) {

        float xStart = getPaddingLeft();

        // 最大数值，最小数值
        if (!celsiusMode) {
            maxValue = 104;
            minValue = 92;
        } else {
            maxValue = celsiusMaxValue;
            minValue = celsiusMinValue;
        }
        int minData = minValue, maxData = maxValue;

        // 当前字符宽
        float textWidth = labelPaint.measureText(maxData + "");
        axisPath = new Path();

        // Five steps truncated to int: 34 to 42 gives 34, 36, 38, 40, 42, and 92 to 104 gives 92,
        // 95, 98, 101, 104.
        int gap = maxData - minData;
        int[] showValues = new int[5];
        showValues[0] = minData;
        showValues[1] = (int) (gap * 1 / 4f + minData);
        showValues[2] = (int) (gap * 2 / 4f + minData);
        showValues[3] = (int) (gap * 3 / 4f + minData);
        showValues[4] = maxData;
        // The widest label width makes every label end at the same x.
        float yAxisLabelWidth1 = 0;
        for (int value : showValues) {
            float labWidth = labelPaint.measureText(value + "");
            if (yAxisLabelWidth1 < labWidth) yAxisLabelWidth1 = labWidth;

        }

        Rect labWidthRect = new Rect();
        // Each grid line sits half a digit height below its label's baseline.
        axisPaint.getTextBounds("0", 0, 1, labWidthRect);
        for (int j = 0; j < showValues.length; j++) {

            if (j >= 0) {
                int value = showValues[j];
                float currTextWidth = labelPaint.measureText(value + "");

                canvas.drawText(showValues[j] + "", xStart + yAxisLabelWidth1 - currTextWidth, getPaddingTop() + chartHeight - (float) (value - minValue) / (maxValue - minValue) * (chartHeight), labelPaint);
                // Lines run from halfway across the label column to xStart + viewWidth and share
                // one path, stroked once at the end.
                axisPath.moveTo(xStart + yAxisLabelWidth1 - yAxisLabelWidth1 / 2, getPaddingTop() + chartHeight - (float) (value - minValue) / (maxValue - minValue) * (chartHeight) + labWidthRect.height() / 2);
                axisPath.lineTo(xStart + viewWidth, getPaddingTop() + chartHeight - (float) (value - minValue) / (maxValue - minValue) * (chartHeight) + labWidthRect.height() / 2);
            } else {
                int value = showValues[j];

                float currTextWidth = labelPaint.measureText(value + "");


                canvas.drawText(showValues[j] + "", xStart + yAxisLabelWidth1 - currTextWidth, getPaddingTop() + chartHeight - (float) (value - minValue) / (maxValue - minValue) * (chartHeight) - dpToPx(2), labelPaint);

                axisPath.moveTo(xStart + yAxisLabelWidth1 - yAxisLabelWidth1 / 2, bottomLabelY);
                axisPath.lineTo(xStart + viewWidth, bottomLabelY);
            }

        }

        // Adds a 5dp gap after the labels: with zero padding and 40px labels at density 3, slot 0
        // starts at 55px.
        leftOffset = getPaddingLeft() + yAxisLabelWidth1 + dpToPx(5);
        canvas.drawPath(axisPath, axisPaint);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps scrolling parents from intercepting, so a drag stays with this view for the whole
        // gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(mainColor);

        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        bottomY = getHeight() - getPaddingBottom(); // 获取底部 Y坐标

        // The x labels' baseline is bottomY; the plotting band ends one label height plus 6dp
        // above it.
        this.xLabelY = bottomY - textBounds.height() - dpToPx(6);

        // This first spacing only feeds itemWidth before drawYAxis runs; it is recomputed below
        // once leftOffset is known.
        itemGap = (viewWidth - barWidth * (bottomShowItemNum - 1)) / bottomShowItemNum;
        chartTop = xLabelY;
        chartHeight = chartTop - (paddingTopValue = getPaddingTop()); // 实际可绘制高度

        textPaint.setColor(barColor);
        itemWidth = barWidth + itemGap;
        bottomLabelY = bottomY - dpToPx(5) - textBounds.height();
        drawYAxis(canvas);
        float barAreaWidth = this.viewWidth - leftOffset;
        // With no padding, a 920px area, 18px bars and 24 slots, the gap is (920 - 414) / 24 ≈
        // 21.1px and itemWidth ≈ 39.1px.
        itemGap = (barAreaWidth - barWidth * (bottomShowItemNum - 1)) / bottomShowItemNum;
        itemWidth = barWidth + itemGap;
        textPaint.setColor(Color.BLACK);
        drawXLabels(canvas);

        // Axes and labels draw even without data; markers draw only when at least one column is
        // listed.
        if (dailyIndexList == null) return;
        if (dailyIndexList.size() < 1) return;

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        drawAllBars(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // store data as list
        if (dailyIndexList == null) return false;
        if (dailyIndexList.size() == 0) return false;
        int len = dailyIndexList.size();
        // Cleared before each hit test, so an event that hits nothing, ACTION_UP included, leaves
        // -1 without requesting a redraw.
        touchPos = -1;


        // Column positions use the itemWidth and leftOffset from the last draw.
        List<Float> xPositionList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            xPositionList.add(indexToX(dailyIndexList.get(i)));
        }

        LogUtil.log("touch", event.getAction() + " touch: " + touchPos);
        float r = dpToPx(5); // 触摸误差
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                // The last column has no next column to bound it, so it is tested first; its zone
                // runs from r before its x to one itemWidth past it.
                float firstCoordinate = xPositionList.get(len - 1) - r;
                float lastCoordinate = xPositionList.get(len - 1) + itemWidth;

                if (downX >= firstCoordinate && downX <= lastCoordinate) {
                    touchPos = len - 1;
                    invalidate();
                    if (onItemClickedListener != null) onItemClickedListener.onItem(touchPos);
                    return true;
                }
                // Column i owns the span from r before its x to r before column i + 1: with
                // columns at 100 and 140 and r 15, a tap at 120 selects column 0 and one at 126
                // selects column 1.
                for (int i = 0; i < len - 1; i++) {
                    float start = xPositionList.get(i) - r;
                    float end = xPositionList.get(i + 1) - r;
                    if (downX >= start && downX <= end) {
                        touchPos = i;
                        invalidate();
                        if (onItemClickedListener != null) onItemClickedListener.onItem(touchPos);
                        return true;
                    }
                }
                break;

            // Moves repeat the same test, so the highlight follows the finger; the listener fires
            // on every move that lands in a zone, even without a change.
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();

                boolean isLastItem = false;
                if (currentX >= xPositionList.get(len - 1) - r && currentX <= xPositionList.get(len - 1) + itemWidth) {
                    isLastItem = true;
                    touchPos = len - 1;
                    invalidate();
                    if (onItemClickedListener != null) onItemClickedListener.onItem(touchPos);
                }
                if (isLastItem) return true;
                for (int i = 0; i < len - 1; i++) {
                    float start = xPositionList.get(i) - r;
                    float end = xPositionList.get(i + 1) - r;
                    if (currentX >= start && currentX <= end) {
                        touchPos = i;
                        invalidate();
                        if (onItemClickedListener != null) onItemClickedListener.onItem(touchPos);
                        return true;
                    }
                }
                break;

        }

        // Returns true even on a miss, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Takes effect on the next draw; no redraw is requested.
     */
    public void setBottomShowItemNum(int num) {
        bottomShowItemNum = num;
    }

    /**
     * false converts readings and uses the 92 to 104 range from the next draw; no redraw is
     * requested.
     */
    public void setCunitMode(boolean cMode) {
        celsiusMode = cMode;
    }

    /**
     * indexList holds slot numbers that are also keys of tempModelMap, each needing a non-null
     * list; both are kept by reference.
     */
    public void setDailyList(Map<Integer, List<TempModel>> tempModelMap, List indexList) {
        dailyIndexList = indexList;
        dailyTempMap = tempModelMap;
        invalidate();
    }

    /**
     * Sets the celsius upper bound, which drawYAxis reapplies on each draw; Fahrenheit mode
     * ignores it.
     */
    public void setMAXVALUE(int num) {
        this.maxValue = num;
        this.celsiusMaxValue = num;
        unitText = num / 2 + "";
    }

    public void setOnItemClicked(WenduDetailLineChart.OnItemClicked onItemClicked) {
        onItemClickedListener = onItemClicked;
    }

    /**
     * touchPos must be -1 or a valid position in the index list, because drawDayBars looks it up
     * there whenever it is non-negative.
     */
    public void setTouchPos(int touchPos) {
        this.touchPos = touchPos;
        invalidate();
    }
}
