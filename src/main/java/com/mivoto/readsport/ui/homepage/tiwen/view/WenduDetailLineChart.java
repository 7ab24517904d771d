/*
 * Draws a custom Android view that plots up to two series across one day on 5-minute slots (288
 * per day), with a four-line y grid and time labels every four hours. setDailyList stores parallel
 * value and slot lists and derives whole-number bounds tmpMin/tmpMax. Each onDraw then lays out
 * the area, and drawYAxis turns those bounds into the scale and the left margin. The build methods
 * map values to pixel points, which the draw methods join into gradient-filled runs that break
 * wherever slots skip. onTouchEvent hit-tests the main points by x, stores the index in touchPos
 * and redraws, and the draw pass overlays a vertical marker with time and value labels.
 */
package com.mivoto.readsport.ui.homepage.tiwen.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WenduDetailLineChart extends View {
    private Context context;
    int axisColor = Color.BLACK;
    /**
     * Field initializers run after the View superclass constructor returns, so dpToPx can already
     * reach the resources through getContext().
     */
    int strokeWidth = dpToPx(1.5f);
    Paint textPaint;
    Paint linePaint;
    DisplayMetrics displayMetrics;

    /**
     * Called once from each constructor, before the view has a size, so the mWidth and mHeight
     * read here are zero and onDraw recomputes them.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(this.axisColor);
        textPaint.setStrokeWidth(this.strokeWidth);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize((float)this.dpToPx(12.0F));
        this.markerBackgroundPaint = new Paint();
        this.markerBackgroundPaint.setColor(Color.WHITE);
        this.markerBackgroundPaint.setAntiAlias(true);
        this.labelPaint = new Paint();
        this.labelPaint.setStrokeJoin(Paint.Join.ROUND);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize((float)this.dpToPx(12.0F));
        this.linePaint = new Paint();
        this.linePaint.setColor(this.axisColor);
        this.linePaint.setStrokeWidth(this.strokeWidth);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setAntiAlias(true);
        this.mWidth = (float)this.getWidth();
        this.mHeight = (float)this.getHeight();
        BitmapFactory.decodeResource(this.getResources(), R.mipmap.rectangle_top);
        BitmapFactory.decodeResource(this.getResources(), R.mipmap.rectangle_down);
        this.textBounds = new Rect();
        // Measures the sample time string so onDraw can reserve the height of the x-label row
        // before any label is drawn.
        this.textPaint.getTextBounds(this.time, 0, this.time.length(), this.textBounds);
        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(this.displayMetrics);
        // Seven labels: drawXLabels picks entry i/4 for hours 0, 4, 8, 12, 16 and 20, and the last
        // entry for hour 23.
        this.xAxisLabels.add("00:00");
        this.xAxisLabels.add("04:00");
        this.xAxisLabels.add("08:00");
        this.xAxisLabels.add("12:00");
        this.xAxisLabels.add("16:00");
        this.xAxisLabels.add("20:00");
        this.xAxisLabels.add("23:59");
    }

    String time = "00:00";

    int mainColor = -152996;
    int labelColor = -11622413;

    public void refresh()
    {
        invalidate();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept on every event, so drags along the chart reach
        // onTouchEvent instead of scrolling a containing view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Adds 0.5 away from zero before the int cast truncates, so positive values round to nearest:
     * 1.5 dp at density 3.0 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    private int dpToPx(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        int px = (int)(dp * density + (float)(dp >= 0.0F ? 1 : -1) * 0.5F);
        return px;
    }

    /**
     * Truncates rather than rounds to two decimals: two zeros are appended so at least two digits
     * follow the point, then the string is cut three characters past the last '.'. For example
     * 36.5f becomes "36.500", then "36.50"; 36.567f becomes "36.56700", then "36.56".
     */
    public static String formatValue(float val) {
        String temp = val + "00";
        int index = temp.lastIndexOf(".");
        if (index != -1) {
            index += 3;
            temp = temp.substring(0, index);
        }

        return temp;
    }


    Rect textBounds;
    private boolean showMainCurve;
    /**
     * The layout values below are rewritten by every onDraw. Y coordinates run from 0 at the scale
     * maximum down to mHeight at the scale minimum.
     */
    float bottomY = 0.0F;
    float mWidth;
    float mHeight;
    float labelY = 0.0F;
    /**
     * Horizontal step between x indices. onDraw first sets it per hour for drawXLabels, then the
     * build methods reset it per 5-minute slot, and onTouchEvent uses whatever the last draw left.
     */
    float mPointSpace = 0.0F;
    /**
     * Term in both step formulas: (mWidth - (n - 1) * xPadding) / n + xPadding simplifies to
     * (mWidth + xPadding) / n.
     */
    float xPadding = (float)this.dpToPx(5.0F);
    float baselineY = 0.0F;
    float top = 0.0F;
    /**
     * X of index 0, set by drawYAxis to the right of the y labels.
     */
    float leftMax = 0.0F;
    DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Selects between the two y-scale presets in drawYAxis and the extra top headroom in
     * setDailyList.
     */
    boolean cUnitMode = true;
    Paint fillPaint;
    Paint labelPaint;
    Paint markerBackgroundPaint;
    /**
     * Pixel positions, one per entry of the matching slot list, rebuilt on every draw.
     */
    Point[] mainPoints;
    Point[] secondPoints;

    /**
     * Order matters: drawYAxis must run first, because it fixes the scale fields and leftMax that
     * drawXLabels, getXForIndex and the build methods read. The layout is built up from the
     * bottom: x labels sit on bottomY, labelY is one label height plus 6 dp above that, and the
     * plot baseline is 2 dp higher still.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = (float)this.getWidth() - (float)this.getPaddingLeft() - (float)this.getPaddingRight();
        this.bottomY = (float)this.getHeight() - (float)this.getPaddingBottom();
        this.labelY = this.bottomY - (float)this.textBounds.height() - (float)this.dpToPx(6.0F);
        // Hour step with 24 hours across the width. Hour i lands at leftMax + i * (mWidth +
        // xPadding) / 24, the same x as 5-minute slot 12 * i under the later per-slot step.
        mPointSpace = (mWidth - 23.0F * this.xPadding) / 24.0F;
        this.baselineY = this.labelY - (float)this.dpToPx(2.0F);
        this.top = (float)this.getPaddingTop();
        mHeight = this.baselineY - this.top;
        this.textPaint.setColor(this.axisColor);
        this.mPointSpace = mPointSpace + this.xPadding;
        this.drawYAxis(canvas);
        this.drawXLabels(canvas);
        // The value and slot lists are read as parallel lists, so they need the same length. The
        // build code loops over the slots and fetches values, while the touch code loops over the
        // values and fetches slots.
        if (this.mainValues != null && this.mainValues.size() >= 1) {
            this.linePaint.setColor(this.axisColor);
            this.linePaint.setStyle(Paint.Style.STROKE);
            //根据数据个数构建坐标点数组
            this.buildMainPoints();
            if (this.showMainCurve) {
                this.drawMainCurve(canvas);
            }
            // The second series is always built, and its draw method also draws the touch marker,
            // so the marker appears even when the main curve is hidden.
            this.buildSecondPoints();
            this.drawSecondCurveAndMarker(canvas);
        }
    }

    /**
     * Derives the y scale from tmpMin/tmpMax and draws four labelled grid lines at tmpMin and at
     * one and two thirds of the way up to tmpMax. The scale top is tmpMax plus a tenth of the
     * range (integer division), at least 1. Example: tmpMin 33 and tmpMax 39 give a top of 40 and
     * labels 33, 35, 37 and 39, with the last one drawn at mHeight/7.
     */
    private void drawYAxis(Canvas canvas) {
        float textWidth = 0.0F;
        float startEx = (float)this.getPaddingLeft();
        this.textPaint.setStrokeWidth(0.5F);
        float[] yArr;
        int i;
        float ty;
        if (this.cUnitMode) {
            this.yScaleMax = 41.0F;
            this.mScaleMax = 41.0F;
            this.mScaleMin = 34.0F;
            int gap;
            if (this.tmpMax > -200) {
                gap = this.tmpMax + ((this.tmpMax - this.tmpMin) / 10 > 1 ? (this.tmpMax - this.tmpMin) / 10 : 1);
                this.mScaleMax = (float)gap;
                this.yScaleMax = (float)gap;
                this.mScaleMin = (float)this.tmpMin;
            } else {
                this.tmpMax = 40;
                this.tmpMin = 34;
            }

            LogUtil.log(this.logTag, " maxValue: " + this.yScaleMax + " tmpMax: " + this.tmpMax);
            // The label column is as wide as the widest expected label plus 2 dp. Each label is
            // right-aligned inside it by subtracting its own measured width.
            textWidth = this.textPaint.measureText(this.df.format(41L)) + (float)this.dpToPx(2.0F);
            yArr = new float[]{this.mScaleMin, this.mScaleMin + (float)(this.tmpMax - this.tmpMin) / 3.0F, this.mScaleMin + (float)(this.tmpMax - this.tmpMin) * 2.0F / 3.0F, (float)this.tmpMax};

            for(i = 0; i < 4; ++i) {
                ty = this.textPaint.measureText(this.df.format(yArr[i]));
                float y = this.mHeight - (yArr[i] - this.mScaleMin) / (this.yScaleMax - this.mScaleMin) * this.mHeight;
                canvas.drawText(String.valueOf(yArr[i]), startEx + textWidth - ty, y, this.textPaint);
                float lineX = startEx + textWidth + (float)this.dpToPx(2.0F);
                // Grid lines start 2 dp right of the label column and run past the right edge,
                // where the canvas clips them.
                canvas.drawLine(lineX, y, (float)this.getWidth() + lineX, y, this.textPaint);
            }
        } else {
            this.yScaleMax = 105.0F;
            this.mScaleMax = 105.0F;
            this.mScaleMin = 93.2F;
            float gap;
            if (this.tmpMax > -200) {
                if (this.showMainCurve) {
                    gap = (float)this.tmpMax + (float)((this.tmpMax - this.tmpMin) / 10 > 3 ? (this.tmpMax - this.tmpMin) / 10 : 3);
                } else {
                    gap = (float)this.tmpMax + (float)((this.tmpMax - this.tmpMin) / 10 > 1 ? (this.tmpMax - this.tmpMin) / 10 : 1);
                }

                this.mScaleMax = gap;
                this.yScaleMax = gap;
                this.mScaleMin = (float)this.tmpMin;
            } else {
                this.tmpMin = 92;
                this.tmpMax = 104;
                this.mScaleMin = (float)this.tmpMin;
            }

            textWidth = this.textPaint.measureText(this.df.format(104.2D)) + (float)this.dpToPx(2.0F);
            yArr = new float[]{this.mScaleMin, this.mScaleMin + (float)(this.tmpMax - this.tmpMin) / 3.0F, this.mScaleMin + (float)(this.tmpMax - this.tmpMin) * 2.0F / 3.0F, (float)this.tmpMax};

            for(i = 0; i < 4; ++i) {
                ty = this.textPaint.measureText(this.df.format(yArr[i]));
                float y = this.mHeight - (yArr[i] - this.mScaleMin) / (this.yScaleMax - this.mScaleMin) * this.mHeight;
                canvas.drawText(String.valueOf(yArr[i]), startEx + textWidth - ty, y, this.textPaint);
                float lineX = startEx + textWidth + (float)this.dpToPx(2.0F);
                canvas.drawLine(lineX, y, (float)this.getWidth() + lineX, y, this.textPaint);
            }
        }

        // Plot origin sits 5 dp past the label column, so index 0 is 3 dp right of where the grid
        // lines begin.
        this.leftMax = (float)this.getPaddingLeft() + textWidth + (float)this.dpToPx(5.0F);
    }

    /**
     * Walks the 24 hours using the hour step from onDraw and centres each label on its x,
     * measuring the label's width. The loop stops at hour 23, which takes the last label.
     */
    private void drawXLabels(Canvas canvas) {
        for(int i = 0; i < 24; ++i) {
            float dx = this.getXForIndex(i);
            if (i % 4 == 0 || i == 23) {
                if (i == 23) {
                    canvas.drawText(this.xAxisLabels.get(this.xAxisLabels.size() - 1), dx - this.textPaint.measureText("" + this.xAxisLabels.get(this.xAxisLabels.size() - 1)) / 2.0F, this.bottomY, this.textPaint);
                    break;
                }

                canvas.drawText(this.xAxisLabels.get(i / 4), dx - this.textPaint.measureText("" + this.xAxisLabels.get(i / 4)) / 2.0F, this.bottomY, this.textPaint);
            }
        }

    }

    /**
     * Resets the step to one 5-minute slot (288 per day), then maps each slot/value pair to a
     * pixel. Values are clamped to the scale, so anything above the top draws at y 0 and anything
     * below the minimum at mHeight. Example: mHeight 300, scale 33 to 40, value 36.5 at slot 144
     * gives y = 300 - 3.5/7 * 300 = 150 and x = leftMax + (mWidth + xPadding)/2.
     */
    private void buildMainPoints() {
        int pointNum = this.mainMinutes.size();
        this.mainPoints = new Point[pointNum];
        System.out.println("drawList: after mWidth: " + this.mWidth);
        this.mPointSpace = (this.mWidth - 287.0F * this.xPadding) / 288.0F;
        this.mPointSpace = xPadding + this.mPointSpace;

        for(int l = 0; l < pointNum; ++l) {
            float vt = this.mainValues.get(l);
            if (vt > this.yScaleMax) {
                vt = this.yScaleMax;
            }

            float v = vt - this.mScaleMin;
            if (v < 0.0F) {
                v = 0.0F;
            }

            this.mainPoints[l] = new Point((int) this.getXForIndex(this.mainMinutes.get(l)), (int) (this.mHeight - v / (this.mScaleMax - this.mScaleMin) * this.mHeight));
        }

    }

    /**
     * Draws the main series as a filled area plus a line. A step of more than one slot between
     * neighbours counts as a break: the fill drops the current run to the baseline and starts a
     * new contour, and the line lifts the pen. Example: slots 10, 11 and 15 give a filled run from
     * 10 to 11 and a zero-width run at 15, with a line only between 10 and 11.
     */
    private void drawMainCurve(Canvas canvas) {
        this.linePaint.setColor(-11622413);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        Path fillPath = new Path();
        // Vertical gradient from the plot top to bottomY; CLAMP keeps the end colours outside that
        // span.
        Shader mShader = new LinearGradient(0.0F, this.top, 0.0F, this.bottomY, new int[]{-867260429, 860792819}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(mShader);
        fillPath.moveTo((float)this.mainPoints[0].x, this.baselineY);

        int j;
        for(j = 0; j < this.mainPoints.length; ++j) {
            Point point = this.mainPoints[j];
            if (j < this.mainPoints.length - 1 && (this.mainMinutes.get(j + 1) - this.mainMinutes.get(j)) > 1) {
                Point np = this.mainPoints[j + 1];
                fillPath.lineTo((float)point.x, (float)point.y);
                fillPath.lineTo((float)point.x, this.baselineY);
                fillPath.moveTo((float)np.x, (float)np.y);
                // The second moveTo replaces the first, so each new run starts on the baseline
                // under its first point, and the next lineTo rises to it.
                fillPath.moveTo((float)np.x, this.baselineY);
            } else {
                fillPath.lineTo((float)point.x, (float)point.y);
            }
        }

        // Ends the last run at the baseline; filling closes each contour back to its start.
        fillPath.lineTo((float)this.mainPoints[this.mainPoints.length - 1].x, this.baselineY);
        canvas.drawPath(fillPath, this.fillPaint);
        Path linePath = new Path();

        for(j = 0; j < this.mainPoints.length - 1; ++j) {
            Point point = this.mainPoints[j];
            Point np = this.mainPoints[j + 1];
            if (this.mainMinutes.get(j + 1) - this.mainMinutes.get(j) > 1) {
                linePath.moveTo((float)np.x, (float)np.y);
            } else {
                // Only the first point needs an explicit start, because after a break the moveTo
                // above has already placed the pen.
                if (j == 0) {
                    linePath.moveTo((float)point.x, (float)point.y);
                }

                linePath.lineTo((float)np.x, (float)np.y);
            }
        }

        canvas.drawPath(linePath, this.linePaint);
    }

    /**
     * Same mapping as buildMainPoints, applied to the second lists against the same scale.
     */
    private void buildSecondPoints() {
        int pointNum = this.secondMinutes.size();
        this.secondPoints = new Point[pointNum];
        System.out.println("drawList: after mWidth: " + this.mWidth);
        this.mPointSpace = (this.mWidth - 287.0F * this.xPadding) / 288.0F;
        this.mPointSpace = xPadding + this.mPointSpace;
        for(int l = 0; l < pointNum; ++l) {
            float vt = this.secondValues.get(l);
            if (vt > this.yScaleMax) {
                vt = this.yScaleMax;
            }

            float v = vt - this.mScaleMin;
            if (v < 0.0F) {
                v = 0.0F;
            }

            this.secondPoints[l] = new Point((int)this.getXForIndex(this.secondMinutes.get(l)), (int)(this.mHeight - v / (this.mScaleMax - this.mScaleMin) * this.mHeight));
        }

    }

    /**
     * The index is in units of the current mPointSpace, so the same index means an hour during
     * drawXLabels and a 5-minute slot after the build methods.
     */
    private float getXForIndex(int index) {
        return this.leftMax + this.mPointSpace * (float)index;
    }

    /**
     * Draws the second series with the same run-splitting as drawMainCurve, skipping it when there
     * are no slots. It then draws the marker for touchPos, which indexes the main lists.
     */
    private void drawSecondCurveAndMarker(Canvas canvas) {
        this.linePaint.setColor(this.mainColor);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        Path fillPath = new Path();
        if (this.secondMinutes.size() > 0) {
            Shader mShader = new LinearGradient(0.0F, this.top, 0.0F, this.bottomY, new int[]{-855791012, 872262236}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
            this.fillPaint.setShader(mShader);
            fillPath.moveTo((float)this.secondPoints[0].x, this.baselineY);

            int j;
            for(j = 0; j < this.secondPoints.length; ++j) {
                Point point = this.secondPoints[j];
                if (j < this.secondPoints.length - 1 && (this.secondMinutes.get(j + 1) - this.secondMinutes.get(j)) > 1) {
                    Point np = this.secondPoints[j + 1];
                    fillPath.lineTo((float)point.x, (float)point.y);
                    fillPath.lineTo((float)point.x, this.baselineY);
                    fillPath.moveTo((float)np.x, (float)np.y);
                    fillPath.moveTo((float)np.x, this.baselineY);
                } else {
                    fillPath.lineTo((float)point.x, (float)point.y);
                }
            }

            fillPath.lineTo((float)this.secondPoints[this.secondPoints.length - 1].x, this.baselineY);
            canvas.drawPath(fillPath, this.fillPaint);
            Path linePath = new Path();

            for(j = 0; j < this.secondPoints.length - 1; ++j) {
                Point point = this.secondPoints[j];
                Point np = this.secondPoints[j + 1];
                if (this.secondMinutes.get(j + 1) - this.secondMinutes.get(j) > 1) {
                    linePath.moveTo((float)np.x, (float)np.y);
                } else {
                    if (j == 0) {
                        linePath.moveTo((float)point.x, (float)point.y);
                    }

                    linePath.lineTo((float)np.x, (float)np.y);
                }
            }

            canvas.drawPath(linePath, this.linePaint);
        }

        // Slot × 5 gives minutes since midnight: slot 150 gives 750, which is 12:30, and the label
        // reads like "12:30 (36.50)".
        if (this.touchPos >= 0 && this.touchPos < this.mainValues.size()) {
            int minutes = this.mainMinutes.get(this.touchPos);
            LogUtil.log("touchPos", this.touchPos + " index: " + this.mainMinutes.get(this.touchPos));
            float yt = this.mainValues.get(this.touchPos);
            float x = this.getXForIndex(this.mainMinutes.get(this.touchPos));
            int minutesTotal = minutes * 5;
            int hour = minutesTotal / 60;
            String hourMin = padZero(hour + "");
            // minutes now holds the minute within the hour and is reused for the second label.
            minutes = minutesTotal % 60;
            String minMin = padZero(minutes + "");
            String text = hourMin + ":" + minMin + " (" + formatValue(yt) + ")";
            Rect textBounds = new Rect();
            this.textPaint.getTextBounds(text, 0, text.length(), textBounds);
            this.textPaint.setStrokeWidth(1.0F);
            canvas.drawLine(x, this.baselineY, x, this.top, this.textPaint);
            this.labelPaint.setColor(this.labelColor);
            // From hour 20 on, the main label goes left of the marker line so it stays inside the
            // view; before that it goes to the right. A box sized from the text bounds is drawn
            // behind it.
            if (this.showMainCurve) {
                if (hour >= 20) {
                    canvas.drawRect(x - (float)textBounds.width() - 2.0F, this.baselineY / 2.0F - (float)textBounds.height() + this.xPadding * 10.0F - (float)textBounds.height(), x, this.baselineY / 2.0F - (float)textBounds.height() + this.xPadding * 10.0F + 2.0F, this.markerBackgroundPaint);
                    canvas.drawText(text, x - (float)textBounds.width() - 2.0F, this.baselineY / 2.0F - (float)textBounds.height() + this.xPadding * 10.0F, this.labelPaint);
                } else {
                    canvas.drawRect(x - 2.0F, this.baselineY / 2.0F - (float)textBounds.height() + this.xPadding * 10.0F - (float)textBounds.height(), x + (float)textBounds.width() + 2.0F, this.baselineY / 2.0F - (float)textBounds.height() + this.xPadding * 10.0F + 2.0F, this.markerBackgroundPaint);
                    canvas.drawText(text, x, this.baselineY / 2.0F - (float)textBounds.height() + this.xPadding * 10.0F, this.labelPaint);
                }
            }

            this.labelPaint.setColor(this.mainColor);
            // The second label appears only when the second series has a value at exactly this
            // slot, found by its first occurrence. It is drawn higher, at three text heights above
            // mid-plot, and its box reuses the width of the main text.
            if (this.secondMinutes.contains(this.mainMinutes.get(this.touchPos))) {
                float ytt = this.secondValues.get(this.secondMinutes.indexOf(this.mainMinutes.get(this.touchPos)));
                String ttext = padZero(hour + "") + ":" + padZero(minutes + "") + " (" + formatValue(ytt) + ")";
                if (hour >= 20) {
                    canvas.drawRect(x - (float)textBounds.width() - 2.0F, this.baselineY / 2.0F - (float)textBounds.height() * 3.0F - (float)textBounds.height(), x, this.baselineY / 2.0F - (float)textBounds.height() * 3.0F + 2.0F, this.markerBackgroundPaint);
                    canvas.drawText(ttext, x - (float)textBounds.width() - 2.0F, this.baselineY / 2.0F - (float)textBounds.height() * 3.0F, this.labelPaint);
                } else {
                    canvas.drawRect(x - 2.0F, this.baselineY / 2.0F - (float)textBounds.height() * 3.0F - (float)textBounds.height(), x + (float)textBounds.width() + 2.0F, this.baselineY / 2.0F - (float)textBounds.height() * 3.0F + 2.0F, this.markerBackgroundPaint);
                    canvas.drawText(ttext, x, this.baselineY / 2.0F - (float)textBounds.height() * 3.0F, this.labelPaint);
                }
            }
        }

    }

    /**
     * Entry i of mainValues is plotted at slot mainMinutes.get(i), a 5-minute index from midnight.
     * The curve and hit-test code read the lists in order, so slots are expected to rise.
     */
    List<Float> mainValues = new ArrayList();
    List<Integer> mainMinutes = new ArrayList<>();

    List<Float> secondValues = new ArrayList();
    List<Integer> secondMinutes = new ArrayList<>();

    List<String> markerLabels = new ArrayList();
    List<String> xAxisLabels = new ArrayList();

    /**
     * tmpMax/tmpMin start at the -1000/1000 sentinels, so drawYAxis uses its fallback range until
     * setDailyList finds data.
     */
    public WenduDetailLineChart(Context context) {
        super(context);
        this.mTouchTolerance = (float)this.dpToPx(4.0F);
        this.touchPos = -1;
        this.tmpMax = -1000;
        this.tmpMin = 1000;
        this.logTag = WenduWeekModeLineChart.class.getSimpleName();
        this.context = context;
        this.initPaints();
    }

    public WenduDetailLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTouchTolerance = (float)this.dpToPx(4.0F);
        this.touchPos = -1;
        this.tmpMax = -1000;
        this.tmpMin = 1000;
        this.logTag = WenduWeekModeLineChart.class.getSimpleName();
        this.context = context;
        this.initPaints();
    }

    /**
     * drawYAxis resets both scale fields on every draw, so the lasting effect is the mode flag.
     * Call this before setDailyList, whose headroom depends on it.
     */
    public void setCUnitMode(boolean isC) {
        this.cUnitMode = isC;
        if (isC) {
            this.yScaleMax = 40.0F;
            this.mScaleMin = 34.0F;
        } else {
            this.yScaleMax = 104.0F;
            this.mScaleMin = 93.2F;
        }

    }

    public void setWeekDay(String weekText) {
    }

    /**
     * setDailyList reads this flag to decide whether main values count toward the bounds, so set
     * it before passing data.
     */
    public void setShowMainCurve(boolean showMainCurve) {
        this.showMainCurve = showMainCurve;
    }

    /**
     * Replaces only the main values and leaves the slots and bounds unchanged, so the new list
     * must match the current slot list in length.
     */
    public void setPotPosition(List<Float> datas) {
        this.mainValues = datas;
        this.invalidate();
    }

    /**
     * Computes whole-number bounds from the data, then redraws. Max and min start from the first
     * second value (or the first main value if there are none), then scan all second values, and
     * main values only when the main curve is shown. With the main curve shown the top is
     * round(max) + 1 (+2 when cUnitMode is off) and the bottom is (int) min; hidden, the bottom is
     * (int) min - 1. Empty mainDatas leaves the sentinels.
     */
    public void setDailyList(List mainDatas, List mainCounts, List<Float> secondDataList, List<Integer> secondCountList) {
        this.tmpMax = -1000;
        this.tmpMin = 1000;
        this.mainValues = mainDatas;
        this.mainMinutes = mainCounts;
        this.secondMinutes = secondCountList;
        this.secondValues = secondDataList;
        if (mainDatas.size() > 0) {
            float stemp = this.mainValues.get(0);
            float mtemp = this.mainValues.get(0);
            if (secondDataList.size() > 0) {
                stemp = secondDataList.get(0);
                mtemp = secondDataList.get(0);
            }

            for (Float value : secondDataList) {
                if (stemp < value) {
                    stemp = value;
                }

                if (mtemp > value) {
                    mtemp = value;
                }
            }

            if (this.showMainCurve) {
                for (Float value : this.mainValues) {
                    if (stemp < value) {
                        stemp = value;
                    }

                    if (mtemp > value) {
                        mtemp = value;
                    }
                }
            }

            if (this.showMainCurve) {
                this.tmpMax = Math.round(stemp) + 1;
                this.tmpMin = (int)mtemp;
                if (!this.cUnitMode) {
                    this.tmpMax = Math.round(stemp) + 2;
                }
            } else {
                this.tmpMax = Math.round(stemp) + 1;
                this.tmpMin = (int)mtemp - 1;
            }

            // Makes the range at least 3 and a multiple of 3, so the grid values at thirds are
            // whole numbers. Example: max 37.6 and min 36.2 with the main curve hidden give 39 and
            // 35, a range of 4. tmpMin is then lowered to 33 for a range of 6 and a grid of 33,
            // 35, 37 and 39.
            if (this.tmpMax - this.tmpMin >= 3) {
                while((this.tmpMax - this.tmpMin) % 3 != 0) {
                    --this.tmpMin;
                }
            } else {
                this.tmpMin = this.tmpMax - 3;
            }
        }

        LogUtil.log(this.logTag, "tmpMax: " + this.tmpMax + " tmpMin: " + this.tmpMin);
        this.invalidate();
    }

    String logTag;
    int tmpMax;
    int tmpMin;
    private float mScaleMin = 34.0F;
    private float mScaleMax = 40.0F;
    private float yScaleMax = 40.0F;
    /**
     * Slack, 4 dp, added to the left of each point's x in the hit test.
     */
    float mTouchTolerance;
    private WenduDetailLineChart.OnItemClicked mOnItemClicked;

    /**
     * Prepends a zero to strings of odd length: "5" becomes "05", while "12" stays unchanged.
     */
    public static String padZero(String minutes) {
        if (minutes.length() % 2 == 1) {
            minutes = "0" + minutes;
        }

        return minutes;
    }

    /**
     * Returns false with no main data so the touch can go elsewhere, and otherwise consumes every
     * event. touchPos is cleared first, so an action other than down or move leaves it at -1
     * without a redraw, and the marker is gone at the next draw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mainValues != null && this.mainValues.size() != 0) {
            int size = this.mainValues.size();
            this.touchPos = -1;
            List<Float> offsets = new ArrayList();

            // X of each main point, using the step left by the last draw, which is the per-slot
            // step.
            for(int i = 0; i < size; ++i) {
                offsets.add(getXForIndex(this.mainMinutes.get(i)));
            }

            LogUtil.log("touch", event.getAction() + " touch: " + this.touchPos);
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float offsetX = event.getX();
                    // The last point owns from its x minus the tolerance up to one step past it.
                    // Point i owns from its x minus the tolerance up to the next point's x minus
                    // the tolerance, and the first match wins. A touch outside every zone selects
                    // nothing.
                    if (offsetX >= offsets.get(size - 1) - this.mTouchTolerance && offsetX <= offsets.get(size - 1) + this.mPointSpace) {
                        this.touchPos = size - 1;
                        this.invalidate();
                        if (this.mOnItemClicked != null) {
                            this.mOnItemClicked.onItem(this.touchPos);
                        }
                    } else {
                        for(int i = 0; i < size - 1; ++i) {
                            if (offsetX >= offsets.get(i) - this.mTouchTolerance && offsetX <= offsets.get(i + 1) - this.mTouchTolerance) {
                                this.touchPos = i;
                                this.invalidate();
                                if (this.mOnItemClicked != null) {
                                    this.mOnItemClicked.onItem(this.touchPos);
                                }
                                break;
                            }
                        }
                    }
                    break;
                // Repeats the down-event hit test so dragging slides the marker; the listener
                // fires on every matching move, even when the index has not changed.
                case MotionEvent.ACTION_MOVE:
                    offsetX = event.getX();
                    if (offsetX >= offsets.get(size - 1) - this.mTouchTolerance && offsetX <= offsets.get(size - 1) + this.mPointSpace) {
                        this.touchPos = size - 1;
                        this.invalidate();
                        if (this.mOnItemClicked != null) {
                            this.mOnItemClicked.onItem(this.touchPos);
                        }
                    } else {
                        for(int i = 0; i < size - 1; ++i) {
                            if (offsetX >= offsets.get(i) - this.mTouchTolerance && offsetX <= offsets.get(i + 1) - this.mTouchTolerance) {
                                this.touchPos = i;
                                this.invalidate();
                                if (this.mOnItemClicked != null) {
                                    this.mOnItemClicked.onItem(this.touchPos);
                                }
                                break;
                            }
                        }
                    }
            }

            return true;
        } else {
            return false;
        }
    }

    public void setOnItemClicked(WenduDetailLineChart.OnItemClicked onItemClicked) {
        this.mOnItemClicked = onItemClicked;
    }

    /**
     * Sets the marker from outside; an index outside the main lists draws no marker because of the
     * range check in drawSecondCurveAndMarker.
     */
    public void setTouchPos(int pos) {
        this.touchPos = pos;
        String temp = pos < this.markerLabels.size() ? this.markerLabels.get(pos) : null;
        this.invalidate();
    }

    int touchPos;

    /**
     * Receives the index into the main lists chosen by a touch.
     */
    public interface OnItemClicked {
        void onItem(int position);
    }
}
