/*
 * Draws a line chart of temperature-style values for a fixed row of x slots (7 weekdays, 12
 * months, 24 hours, or any other count, labelled every fourth slot), with a "pot" series and a
 * "daily" series. setDailyList stores each series as a pair of parallel lists (values and the slot
 * index of each value) and derives a whole-number value range. onDraw turns that range into axis
 * bounds in drawYAxis, which also fixes chartLeft, then draws the x labels, then plots both
 * series. Touch handling reuses the layout fields from the last draw to map a finger's x to a pot
 * point, stores it in touchIndex, redraws the highlight and reports the slot index through
 * OnItemClicked.
 */
package com.mivoto.readsport.ui.homepage.tiwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Callers must set the unit and pot mode before setDailyList, because both change how the range is
 * computed.
 */
public class WenduWeekModeLineChart extends View {
    int lineColor = 0xff3edf2d;
    /**
     * Field initializers run after View's constructor returns, so dpToPx can already reach
     * getContext() here.
     */
    int strokeWidth = dpToPx(1.5f);
    Paint linePaint, textPaint, labelPaint;
    Paint pointPaint;
    Paint axisPaint;
    private Context context;
    Rect valueBounds;
    private Rect pointBounds;
    float xStep = 0.0f;
    float chartWidth = 0.0f;
    float chartHeight = 0.0f;
    String pointValueText = "1000";
    String defaultTimeText = "00:00";
    private float minValue = 50f;
    float maxValue = 120f;
    private float currentMax = 120f;
    private float currentMin = 0f;
    float chartLeft = 0.0f;
    /**
     * Parallel lists: potValues.get(k) is plotted at slot potIndexes.get(k), so the two lists must
     * stay the same length.
     */
    List<Float> potValues = new ArrayList<>();
    List<Integer> potIndexes = new ArrayList<>();
    /**
     * Daily series, same pairing as the pot lists; its slot indexes need not match the pot ones,
     * and lookups between series go by slot index.
     */
    List<Float> dailyValues = new ArrayList<>();
    List<Integer> dailyIndexes = new ArrayList<>();
    List<String> timeLabels = new ArrayList<>();
    List<String> xAxisLabels = new ArrayList<>();
    private OnItemClicked onItemClicked;
    /**
     * bottomY is the x-label baseline, baselineY is the y of the axis minimum and stepWidth is one
     * slot's width; onDraw recomputes all of them on every pass.
     */
    float bottomY = 0, bottomPaddedY = 0f, stepWidth = 0;
    float itemSpacing = dpToPx(3);
    float topY = 0, baselineY = 0;
    public int bottomShowItemNum;
    //用户摄氏单位状态
    boolean cUnitMode = true;
    int dailyColor = 0xfffdaa5c;
    int potColor = 0xff4ea7f3;
    private boolean potEnabled;
    float bottomPadding = dpToPx(2);
    int topOffset;
    /**
     * Locale.ENGLISH keeps '.' as the decimal separator for axis labels whatever the device locale
     * is.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    public WenduWeekModeLineChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public WenduWeekModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Receives the slot index (a potIndexes entry), not the position in potValues.
     */
    public interface OnItemClicked {
        void onItem(int index);
    }

    public void setOnItemClicked(OnItemClicked l) {
        this.onItemClicked = l;
    }

    /**
     * Rounds half away from zero: at density 2.75, 1.5dp gives 4.125 + 0.5 = 4.625, which
     * truncates to 4px.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }


    /**
     * A point whose clamped value equals touchedValue or potMarkerValue gets a drawValueLabel
     * caption during plotting.
     */
    float touchedValue;
    /**
     * Position in potValues (not a slot index) of the highlighted point; -1 means no highlight.
     */
    int touchIndex = -1;//点击位置
    /**
     * Used as the dot radius and as the left tolerance of each touch band in onTouchEvent.
     */
    float pointRadius = dpToPx(3 + 1);
    float potMarkerValue = 0;
    /**
     * Centres each label on its slot's x at the bottomY baseline, so chartLeft from drawYAxis must
     * already be set for this frame.
     */
    private void drawXLabels(Canvas canvas) {
        xAxisLabels = new ArrayList<>();
        int num = bottomShowItemNum;
        Rect bounds = new Rect();
        if (bottomShowItemNum == 7) {
            xAxisLabels.add(getResources().getString(R.string.mon));
            xAxisLabels.add(getResources().getString(R.string.tue));
            xAxisLabels.add(getResources().getString(R.string.wed));
            xAxisLabels.add(getResources().getString(R.string.thu));
            xAxisLabels.add(getResources().getString(R.string.fri));
            xAxisLabels.add(getResources().getString(R.string.sat));
            xAxisLabels.add(getResources().getString(R.string.sun));
            textPaint.getTextBounds(xAxisLabels.get(0), 0, xAxisLabels.get(0).length(), bounds);
            for (int i = 0; i < num; i++) {
                float x = getXPosition(i);
                float textWidth = textPaint.measureText("" + xAxisLabels.get(i));
                canvas.drawText(xAxisLabels.get(i), x - textWidth / 2, bottomY, textPaint);
            }
        } else if (bottomShowItemNum == 12) {
            for (int i = 0; i < num; i++) {
                float x = getXPosition(i);
                String label = (i + 1) + "";
                float textWidth = textPaint.measureText("" + label);
                canvas.drawText(label, x - textWidth / 2, bottomY, textPaint);
            }
        } else if (bottomShowItemNum == 24) {
            for (int i = 0; i < num; i++) {
                float x = getXPosition(i);
                // Hour mode labels 0, 6, 12, 18 and the last slot (23 when there are 24 slots).
                if (i % 6 == 0 || i == num - 1) {
                    String label = (i) + "";
                    float textWidth = textPaint.measureText("" + label);
                    canvas.drawText(label, x - textWidth / 2, bottomY, textPaint);
                }
            }
        } else {
            for (int i = 0; i < num; i++) {
                float x = getXPosition(i);
                // Labels every fourth slot counting from 1, giving 1, 5, 9, and so on.
                if (i % 4 == 0) {
                    String label = (i + 1) + "";
                    float textWidth = textPaint.measureText("" + label);
                    canvas.drawText(label, x - textWidth / 2, bottomY, textPaint);
                }
            }
        }

    }

    DisplayMetrics displayMetrics;
    /**
     * -1000 and 1000 act as "no data" sentinels; drawYAxis falls back to fixed unit ranges while
     * maxRangeValue stays below its threshold.
     */
    int maxRangeValue = -1000;
    int minRangeValue = 0;

    /**
     * Layout runs before drawing because every draw helper reads baselineY, chartHeight and xStep
     * from this pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        bottomY = getHeight() - getPaddingBottom();
        // Reserves a bottom row as tall as "00:00" at label size, plus 6dp, for the x labels.
        bottomPaddedY =bottomY - valueBounds.height() - dpToPx(6);
        // Splits the width into equal slots with itemSpacing gaps; with 360px, 7 slots and 6px
        // spacing, stepWidth = (360 - 36) / 7 ≈ 46.3 and xStep ≈ 52.3.
        stepWidth = (chartWidth - itemSpacing * (bottomShowItemNum - 1)) / bottomShowItemNum;
        topOffset = dpToPx(0);
        baselineY = bottomPaddedY - bottomPadding;
        topY = getPaddingTop() + topOffset;
        chartHeight = baselineY - topY;
        xStep = stepWidth + itemSpacing;
        // drawYAxis must come first: it sets currentMax/currentMin for the plotters and chartLeft
        // for getXPosition.
        drawYAxis(canvas);
        drawXLabels(canvas);
        // Both series, the daily one included, are drawn only when pot data exists.
        if (!(potValues == null || potValues.size() < 1)) {
            getPaddingLeft();
            linePaint.setColor(potColor);
            linePaint.setStyle(Paint.Style.FILL);
            canvas.save();
            if (potEnabled) {
                drawPotLine(canvas);
            }
            linePaint.setColor(dailyColor);
            drawDailyLine(canvas);
            canvas.restore();
        }
    }

    //绘制pot数据图数据(线性图)
    private void drawPotLine(Canvas canvas) {
        // Copies the axis bounds from drawYAxis into maxValue/minValue, the bounds every y below
        // is scaled against.
        int pointCnt = potValues.size();
        maxValue = currentMax;
        minValue = currentMin;
        currentMax = maxValue;
        boolean isPotValueDrawed = false;
        boolean isPotTouchValueDrawed = false;
        // A lone point has no segment, so the loop below would draw nothing; it is handled here as
        // a dot.
        if (pointCnt == 1) {
            float pointVal = potValues.get(0);
            pointVal = pointVal > currentMax ? currentMax : pointVal;
            float perValue = pointVal - minValue;
            perValue = perValue < 0 ? 0 : perValue;
            float x1 = getXPosition(potIndexes.get(0));
            float y1 = baselineY - perValue / (maxValue - minValue) * chartHeight;
            drawPoint(canvas, x1, y1, potValues.get(0));

            if (potMarkerValue == minValue + perValue || touchedValue == minValue + perValue) {
                drawValueLabel(canvas, x1, y1, minValue + perValue, 0, false);
            }
        }
        // Each pass draws one segment plus its left dot; the right end of the final segment is
        // drawn when i == pointCnt - 2.
        for (int i = 0; i < pointCnt - 1; i++) {
            float yPos1 = potValues.get(i);
            float yPos2 = potValues.get(i + 1);
            // Values above currentMax are pinned to the top and values below minValue to the
            // baseline, so a line never leaves the plot area.
            yPos1 = yPos1 > currentMax ? currentMax : yPos1;
            yPos1 = yPos1 - minValue;
            yPos1 = yPos1 < 0 ? 0 : yPos1;

            yPos2 = yPos2 > currentMax ? currentMax : yPos2;
            yPos2 = yPos2 - minValue;
            yPos2 = yPos2 < 0 ? 0 : yPos2;

            float x1 = getXPosition(potIndexes.get(i));
            float x2 = getXPosition(potIndexes.get(i + 1));
            // Linear scale: with bounds 35..39, chartHeight 200 and value 38, y = baselineY - 3/4
            // * 200 = baselineY - 150.
            float y1 = baselineY - yPos1 / (maxValue - minValue) * chartHeight;
            float y2 = baselineY - yPos2 / (maxValue - minValue) * chartHeight;
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            drawPoint(canvas, x1, y1, potValues.get(i));
            if (i == pointCnt - 2) {
                drawPoint(canvas, x2, y2, potValues.get(i + 1));
                // Marker and touch matches are checked in shifted form (value - minValue); the
                // flags keep each kind of caption to one point per series.
                if (potMarkerValue - minValue == yPos2 && !isPotValueDrawed) {
                    drawValueLabel(canvas, x2, y2, minValue + yPos2, i + 1, false);
                    isPotValueDrawed = true;
                }
                if (touchedValue - minValue == yPos2 && !isPotTouchValueDrawed) {
                    drawValueLabel(canvas, x2, y2, minValue + yPos2, i + 1, true);
                    isPotTouchValueDrawed = true;
                }
            }
            if (potMarkerValue - minValue == yPos1 && !isPotValueDrawed) {
                drawValueLabel(canvas, x1, y1, minValue + yPos1, i, false);
                isPotValueDrawed = true;
            }
            if (touchedValue - minValue == yPos1 && !isPotTouchValueDrawed) {
                drawValueLabel(canvas, x1, y1, minValue + yPos1, i, true);
                isPotTouchValueDrawed = true;
            }
        }
    }

    //绘制daily数据图数据(线性图)
    private void drawDailyLine(Canvas canvas) {
        // Same plotting as drawPotLine over the daily lists; this method also draws the touch
        // highlight tags for both series.
        int pointCnt = dailyValues.size();
        maxValue = currentMax;
        minValue = currentMin;
        currentMax = maxValue;
        boolean isPotValueDrawed = false;
        boolean isPotTouchValueDrawed = false;
        if (pointCnt == 1) {
            float pointVal = dailyValues.get(0);
            pointVal = pointVal > currentMax ? currentMax : pointVal;
            float perValue = pointVal - minValue;
            perValue = perValue < 0 ? 0 : perValue;
            float x1 = getXPosition(dailyIndexes.get(0));
            float y1 = baselineY - perValue / (maxValue - minValue) * chartHeight;
            drawPoint(canvas, x1, y1, dailyValues.get(0));
            if (potMarkerValue == minValue + perValue || touchedValue == minValue + perValue) {
                drawValueLabel(canvas, x1, y1, minValue + perValue, 0, false);
            }
        }
        for (int i = 0; i < pointCnt - 1; i++) {
            float yPos1 = dailyValues.get(i);
            float yPos2 = dailyValues.get(i + 1);
            yPos1 = yPos1 > currentMax ? currentMax : yPos1;
            yPos1 = yPos1 - minValue;
            yPos1 = yPos1 < 0 ? 0 : yPos1;

            yPos2 = yPos2 > currentMax ? currentMax : yPos2;
            yPos2 = yPos2 - minValue;
            yPos2 = yPos2 < 0 ? 0 : yPos2;

            float x1 = getXPosition(dailyIndexes.get(i));
            float x2 = getXPosition(dailyIndexes.get(i + 1));
            float y1 = baselineY - yPos1 / (maxValue - minValue) * chartHeight;
            float y2 = baselineY - yPos2 / (maxValue - minValue) * chartHeight;
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            drawPoint(canvas, x1, y1, dailyValues.get(i));
            if (i == pointCnt - 2) {
                drawPoint(canvas, x2, y2, dailyValues.get(i + 1));
                if (potMarkerValue - minValue == yPos2 && !isPotValueDrawed) {
                    drawValueLabel(canvas, x2, y2, minValue + yPos2, i + 1, false);
                    isPotValueDrawed = true;
                }
                if (touchedValue - minValue == yPos2 && !isPotTouchValueDrawed) {
                    drawValueLabel(canvas, x2, y2, minValue + yPos2, i + 1, true);
                    isPotTouchValueDrawed = true;
                }
            }
            if (potMarkerValue - minValue == yPos1 && !isPotValueDrawed) {
                drawValueLabel(canvas, x1, y1, minValue + yPos1, i, false);
                isPotValueDrawed = true;
            }
            if (touchedValue - minValue == yPos1 && !isPotTouchValueDrawed) {
                drawValueLabel(canvas, x1, y1, minValue + yPos1, i, true);
                isPotTouchValueDrawed = true;
            }
        }

        // Pot tag: a vertical rule at the touched slot and the value over a filled box in the
        // series colour.
        if (potEnabled) {
                if (touchIndex >= 0) {
                    int i = potIndexes.get(touchIndex);
                    LogUtil.log("touchPos", touchIndex + " index: " + potIndexes.get(touchIndex));
                    Float val = potValues.get(touchIndex);
                    float x = getXPosition(potIndexes.get(touchIndex));
                    // This local shadows the bottomY field; the tag sits 4dp above the point's
                    // plotted y.
                    float bottomY = baselineY - (val - minValue) / (maxValue - minValue) * chartHeight - dpToPx(4);
                    String valueText = "" + formatValue(val);
                    Rect bounds = new Rect();
                    linePaint.getTextBounds(valueText, 0, valueText.length(), bounds);
                    canvas.drawLine(x, baselineY, x, baselineY - chartHeight, axisPaint);//竖轴
                    pointPaint.setColor(potColor);
                    // The tag is skipped when the value already has a drawValueLabel caption from
                    // plotting; Float versus float here compares by numeric value.
                    if (val != potMarkerValue && val != touchedValue) {
                        // In the last two slots the tag is drawn to the left of x so it stays
                        // inside the view: with 7 slots, slots 5 and 6 go left.
                        if (i >= bottomShowItemNum - 2) {//靠近末尾点
                            canvas.drawRect(x - bounds.width() - 2, bottomY - bounds.height(), x, bottomY, pointPaint);
                            canvas.drawText(valueText, x - bounds.width() - 2, bottomY, labelPaint);
                        } else {
                            canvas.drawRect(x - 2, bottomY - bounds.height(), x + bounds.width() + 2, bottomY, pointPaint);
                            canvas.drawText(valueText, x, bottomY, labelPaint);
                        }
                    }
                }
        }
        // The daily tag appears only when the daily series has a value at the same slot as the
        // touched pot point.
        if (touchIndex >= 0 && dailyIndexes.contains(potIndexes.get(touchIndex))) {
            //查找index下标
            int index = dailyIndexes.indexOf(potIndexes.get(touchIndex));
            LogUtil.log("touchPos", touchIndex + " index: " + dailyIndexes.get(index));
            Float val = dailyValues.get(index);
            float x = getXPosition(dailyIndexes.get(index));
            // Drawn one text height higher than the pot tag so the two tags stack rather than
            // overlap.
            float bottomY = baselineY - (val - minValue) / (maxValue - minValue) * chartHeight - dpToPx(4);
            String valueText = "" + formatValue(val);
            Rect bounds = new Rect();
            linePaint.getTextBounds(valueText, 0, valueText.length(), bounds);
            canvas.drawLine(x, baselineY, x, baselineY - chartHeight, axisPaint);//竖轴
            pointPaint.setColor(dailyColor);
            if (val != potMarkerValue && val != touchedValue) {
                if (dailyIndexes.get(index) >= bottomShowItemNum - 2) {//靠近末尾点
                    canvas.drawRect(x - bounds.width() - 2, bottomY - bounds.height() * 2, x, bottomY - bounds.height(), pointPaint);
                    canvas.drawText(valueText, x - bounds.width() - 2, bottomY - bounds.height(), labelPaint);
                } else {
                    canvas.drawRect(x - 2, bottomY - bounds.height() * 2, x + bounds.width() + 2, bottomY - bounds.height(), pointPaint);
                    canvas.drawText(valueText, x, bottomY - bounds.height(), labelPaint);
                }
            }
        }
    }


    /**
     * Float.toString plus "00", cut two digits after the point, which truncates rather than
     * rounds: 36.5f gives "36.500" then "36.50", and 36.456f gives "36.45".
     */
    public static String formatValue(float value) {
        String value1 = value + "00";
        int pointId = value1.lastIndexOf(".");
        if (-1 != pointId) {
            pointId += 3;
            value1 = value1.substring(0, pointId);
        }
        return value1;
    }

    /**
     * Uses linePaint, so the dot takes whatever series colour the caller set last.
     */
    void drawPoint(Canvas canvas, float x1, float y1, float targetValue) {
        pointValueText = targetValue + "";
        pointBounds = new Rect();
        canvas.drawCircle(x1, y1, pointRadius, linePaint);

        // Stores the text bounds of the value in pointBounds.
        linePaint.getTextBounds(pointValueText, 0, pointValueText.length(), pointBounds);
    }


    /**
     * Stops the parent from intercepting, so a horizontal drag across the chart keeps moving the
     * highlight instead of scrolling a container.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent p = getParent();
        p.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Draws a value caption 5dp above (x, y); touch captions are first moved below the point by
     * 10dp plus the text height.
     */
    void drawValueLabel(Canvas c, float x, float y, float targetValue, int i, boolean touch) {
        String valueText = "" + formatValue(targetValue);
        Rect bounds = new Rect();
        linePaint.getTextBounds(valueText, 0, valueText.length(), bounds);
        if (touch) {
            y = y + dpToPx(10) + bounds.height();
        }
        // i is a list position; near the end of the pot list the caption is shifted left by width
        // / 1.2 instead of being centred.
        if (i > potIndexes.size() - 2) {//靠近末尾点
            c.drawText(valueText, x - bounds.width() / 1.2f, y - dpToPx(5), labelPaint);
        } else
            c.drawText(valueText, x - bounds.width() / 2, y - dpToPx(5), labelPaint);
    }


    /**
     * Slot index to pixel x: with chartLeft 40 and xStep 52.3, slot 3 lands at about 196.9.
     */
    private float getXPosition(int index) {
        return chartLeft + xStep * index;
    }

    /**
     * Called from both constructors after context is assigned, because the WindowManager lookup
     * below uses that field.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dpToPx(12));

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);

        axisPaint = new Paint();
        axisPaint.setColor(Color.BLACK);
        axisPaint.setAntiAlias(true);

        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(2f);

        textPaint.setTextSize(dpToPx(12));
        chartWidth = getWidth();
        chartHeight = getHeight();
        // valueBounds holds the height of "00:00" at 12dp, which onDraw uses to reserve the
        // x-label row.
        valueBounds = new Rect();
        textPaint.getTextBounds(defaultTimeText, 0, defaultTimeText.length(), valueBounds);

        // Fills displayMetrics with the default display's metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Hit bands come from the pot points' x positions computed in the last draw, so touches before
     * the first layout map onto stale geometry.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the gesture pass to other views when there is no pot data.
        if (potValues == null || potValues.size() == 0) return false;
        if (potValues.size() < 1) return false;
        List<Float> points = new ArrayList<>();
        for (int i = 0; i < potValues.size(); i++) {
            float x = getXPosition(potIndexes.get(i));
            points.add(x);
        }
        // getAction() is compared directly, so only single-pointer actions match these cases.
        int action = event.getAction();
        int i = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The last point's band runs from x - pointRadius to one full xStep past it,
                // because there is no following point to close it.
                if (x >= points.get(points.size() - 1) - pointRadius && x <= points.get(points.size() - 1) + xStep) {
                    touchIndex = points.size() - 1;
                    invalidate();
                    if (onItemClicked != null) {
                        onItemClicked.onItem(potIndexes.get(points.size() - 1));
                    }
                    break;
                }
                for (i = 0; i < points.size() - 1; i++) {
                    // Each band starts pointRadius left of point i and ends pointRadius left of
                    // point i + 1, so a touch belongs to the nearest point on its left.
                    if (x >= points.get(i) - pointRadius && x <= points.get(i + 1) - pointRadius) {
                        touchIndex = i;
                        invalidate();
                        if (onItemClicked != null) {
                            onItemClicked.onItem(potIndexes.get(i));
                        }
                        break;
                    }
                }
                break;
            // ACTION_UP leaves touchIndex unchanged, so the highlight stays after the finger
            // lifts.
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                float mx = event.getX();
                // Moves reuse the DOWN bands, so dragging slides the highlight and fires onItem
                // for each band entered, including repeats of the same one.
                if (mx >= points.get(points.size() - 1) - pointRadius && mx <= points.get(points.size() - 1) + xStep) {
                    touchIndex = points.size() - 1;
                    if (onItemClicked != null) {
                        onItemClicked.onItem(potIndexes.get(points.size() - 1));
                    }
                    invalidate();
                    break;
                }
                //判断触摸有效范围
                for (i = 0; i < points.size() - 1; i++) {
                    if (mx >= points.get(i) - pointRadius && mx <= points.get(i + 1) - pointRadius) {
                        touchIndex = i;
                        invalidate();
                        if (onItemClicked != null) {
                            onItemClicked.onItem(potIndexes.get(i));
                        }
                        break;
                    }
                }

                break;
        }
        // Returning true keeps MOVE events coming for the rest of the gesture.
        return true;
    }

    public void setBottomShowItemNum(int bottomShowItemNum) {
        this.bottomShowItemNum = bottomShowItemNum;
    }

    /**
     * drawYAxis reassigns currentMax and minValue on every draw from the unit and range; this flag
     * also picks the Fahrenheit headroom rule in setDailyList.
     */
    public void setCUnitMode(boolean cUnitMode) {
        this.cUnitMode = cUnitMode;
        if (cUnitMode) {
            this.currentMax = 40.0f;
            this.minValue = 34.0f;
        } else {
            this.currentMax = 104.0f;
            this.minValue = 93.2f;
        }
    }

    /**
     * Changes both what setDailyList includes in the range and whether the pot line and tag are
     * drawn.
     */
    public void setPotEnabled(boolean potEnabled) {
        this.potEnabled = potEnabled;
    }

    /**
     * Replaces only the values; potIndexes must already hold a slot for each entry.
     */
    public void setPotPosition(List<Float> pots) {
        this.potValues = pots;
        invalidate();
    }

    /**
     * timeLabels is never filled, so pointValueText is null unless it holds an entry at touchIndex.
     */
    public void setTouchPos(int touchIndex) {
        // Callers pass a position in the pot list, or -1 to clear the highlight.
        this.touchIndex = touchIndex;
        this.pointValueText = touchIndex >= 0 && touchIndex < timeLabels.size() ? timeLabels.get(touchIndex) : null;
        invalidate();
    }

    /**
     * Takes the four lists as given; each value list must match its index list in length.
     */
    public void setDailyList(List<Float> pots, List<Integer> potIndexes, List<Float> dailys, List<Integer> dailyIndexes) {
        maxRangeValue = -1000;
        minRangeValue = 1000;
        this.potValues = pots;
        this.potIndexes = potIndexes;
        this.dailyIndexes = dailyIndexes;
        this.dailyValues = dailys;
        // A highlight that no longer has a pot point is cleared so later lookups by touchIndex
        // stay in bounds.
        if (touchIndex >= pots.size()) {
            touchIndex = -1;
        }
        // With no pot values the range keeps its sentinels and the axis uses the unit defaults.
        float max = 0;
        float min = 0;
        if (pots.size() > 0) {
            max = pots.get(0);
            min = pots.get(0);
            // max starts from the first pot value even when pots are left out of the scan below,
            // while min starts from the first daily value when there is one.
            if (dailys.size() > 0) {
                min = dailys.get(0);
            }
            for (Float f : dailys) {
                if (max < f) {
                    max = f;
                }
                if (min > f) {
                    min = f;
                }
            }
            // Pot values widen the range only when the pot series is shown.
            if (potEnabled) {
                for (Float f : pots) {
                    if (max < f) {
                        max = f;
                    }
                    if (min > f) {
                        min = f;
                    }
                }
            }
            //对比上下边界值并更新
            if (potEnabled) {
                // Integer bounds: the (int) cast floors positive temperatures. Celsius without
                // pots, daily values 36.2 and 37.4 give max 37 + 1 = 38 and min 36 - 1 = 35.
                maxRangeValue = Math.round(max) + 1;
                minRangeValue = (int) min;
                maxRangeValue = cUnitMode ? maxRangeValue : Math.round(max) + 2;
            } else {
                maxRangeValue = Math.round(max) + 1;
                minRangeValue = (int) min - 1;
            }

            // Lowering the minimum until the span divides by 3 puts all four y ticks on whole
            // numbers; a span of 39 - 35 = 4 moves the minimum to 33 for a span of 6.
            if (maxRangeValue - minRangeValue >= 3) {//最大值-最小值>=3
                while (true) {
                    if ((maxRangeValue - minRangeValue) % 3 == 0) {
                        break;
                    }
                    --minRangeValue;
                }
            } else {
                // A span under 3 is widened to exactly 3 below the maximum, so 38 and 36 become 38
                // and 35.
                minRangeValue = maxRangeValue - 3;
            }
        }
        invalidate();
    }

    /**
     * Maps maxRangeValue/minRangeValue to the drawn bounds and four tick values, draws tick labels
     * and gridlines, and sets chartLeft for getXPosition.
     */
    private void drawYAxis(Canvas canvas) {
        if (potIndexes == null || potIndexes.size() == 0) {
            currentMax = 100;
            currentMin = 0;
        }
        float[] yAxisNums = new float[4];
        float maxLength = 0.0f;
        float padding = getPaddingLeft();
        float length = 0;
        // Fahrenheit: the fallback is 93.2..105, replaced when setDailyList stored a positive
        // maximum.
        if (!cUnitMode) {
            currentMax = 105f;
            maxValue = 105f;
            this.minValue = 93.2f;
            currentMin = 93.2f;
            if (maxRangeValue > 0) {
                //设置纵轴上下界值
                if (potEnabled) {
                    // Headroom above the top tick is the span / 10 (integer division) with a floor
                    // of 3 in pot mode and 1 otherwise; a span of 12 adds 3 either way.
                    currentMax = maxRangeValue + ((maxRangeValue - minRangeValue) / 10 > 3 ? (maxRangeValue - minRangeValue) / 10 : 3);
                } else {
                    currentMax = maxRangeValue + ((maxRangeValue - minRangeValue) / 10 > 1 ? (maxRangeValue - minRangeValue) / 10 : 1);
                }
                maxValue = currentMax;
                this.minValue = minRangeValue;
                currentMin = minRangeValue;
            } else {
                // No data: ticks run from 93.2 to 104 because minValue stays at its fallback.
                maxRangeValue = 104;
                minRangeValue = 92;
            }
            yAxisNums[0] = this.minValue;
            // Ticks are the thirds between minValue and maxRangeValue, not currentMax, so the top
            // tick sits below the plot top by the headroom.
            yAxisNums[1] = this.minValue + (maxRangeValue - this.minValue) / 3f;
            yAxisNums[2] = this.minValue + (maxRangeValue - this.minValue) * 2 / 3f;
            yAxisNums[3] = maxRangeValue;
        } else {
            currentMax = 41f;
            maxValue = 41f;
            this.minValue = 34f;
            currentMin = 34f;
            // Celsius: the sentinel -1000 fails this test, so the 34..41 fallback stays. For range
            // 35..38 the span / 10 is 0, so the top becomes 39 and the ticks are 35, 36, 37, 38.
            if (maxRangeValue > -200) {
                maxValue = currentMax = maxRangeValue + ((maxRangeValue - minRangeValue) / 10 > 1 ? (maxRangeValue - minRangeValue) / 10 : 1);
                this.minValue = minRangeValue;
                currentMin = minRangeValue;
            } else {
                maxRangeValue = 40;
                minRangeValue = 34;
            }
            yAxisNums[0] = this.minValue;
            yAxisNums[1] = this.minValue + (maxRangeValue - this.minValue) / 3f;
            yAxisNums[2] = this.minValue + (maxRangeValue - this.minValue) * 2 / 3f;
            yAxisNums[3] = maxRangeValue;
        }
        // Ticks share the plotters' scale: the same baselineY and chartHeight with
        // currentMin..currentMax.
        float wPix = currentMin;
        for (int i = 0; i < yAxisNums.length; i++) {

            length = yAxisNums[i];
            float textWidth = textPaint.measureText("" + decimalFormat.format(length));
            maxLength = maxLength < textWidth ? textWidth : maxLength;
        }
        // Label column width comes from the formatted top bound plus 2dp; labels are right-aligned
        // against it.
        float maxLengthOfText = textPaint.measureText("" + decimalFormat.format(currentMax)) + dpToPx(2);
        Rect tmpRect = new Rect();
        textPaint.getTextBounds("" + maxLength, 0, ("" + maxLength).length(), tmpRect);
        // Half a text height, so each label sits just above its gridline.
        float off = tmpRect.height() / 2;

        for (int i = 0; i < yAxisNums.length; i++) {
            float textWidth = textPaint.measureText("" + decimalFormat.format(yAxisNums[i]));
            // Tick y uses the formula the plotters use, so gridlines line up with plotted values.
            float h = baselineY - ((yAxisNums[i] - wPix) / (currentMax - currentMin)) * chartHeight;
            canvas.drawText(decimalFormat.format(yAxisNums[i]), padding + maxLengthOfText - textWidth, h - off, textPaint);
            // Each gridline starts 2dp right of the label column and extends by the full view
            // width.
            canvas.drawLine(padding + maxLengthOfText + dpToPx(2), h, padding + maxLengthOfText + dpToPx(2) + getWidth(), h, textPaint);
        }
        // Plotting starts 5dp past the label column; any x position computed before this line in a
        // frame uses the previous frame's chartLeft.
        chartLeft = getPaddingLeft() + maxLengthOfText + dpToPx(5);
    }


}
