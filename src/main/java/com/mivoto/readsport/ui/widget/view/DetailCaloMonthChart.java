/*
 * Custom View that draws a month of daily values as a bar chart. Along the bottom are a tick under
 * every day slot and a day number on every other day; two dashed grid lines carry max and half-max
 * labels, and each data point gets a bar, with today's bar highlighted. Callers set the day count
 * with setMonthDay and the data with setDailyList, which also rounds the scale up to a multiple of
 * 500. onDraw recomputes every layout field from the current size and padding before calling the
 * draw helpers, which read those fields, so that order matters.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailCaloMonthChart extends View {
    Paint mainPaint,gridPaint,labelPaint;
    PathEffect dashEffect;
    DisplayMetrics displayMetrics;
    
        
     int primaryColor =  0xFF434343;

     int highlightColor = 0xFFFFFFFF;

    /**
     * Field initializers run after the super constructor, so getContext inside dpToPx is already
     * available here.
     */
    int strokeWidth = dpToPx(1);

    int dayCount;

    /**
     * Layout values rewritten on every draw. barStep is the distance between the left edges of
     * neighbouring bars, and drawBars sets it before barX reads it.
     */
    float startX, barStep=0,viewWidth=0,chartHeight= 0;

    /**
     * Measured in initPaints into labelBounds to get the size of a two-digit day label. That size
     * is used for bottom spacing and to shift labels left.
     */
    String sampleText = "00";

    private Rect valueBounds;
    /**
     * Top of the value scale, and bars above it are drawn at full height. setDailyList replaces it
     * when the data has a positive maximum, and setMAXVALUE overrides it until then.
     */
    private int maxValue = 1000;
    private Context context;

    Rect labelBounds;
    // 数据列表
    List<Integer> dailyValues = new ArrayList<>();
    List<Integer> dayIndexes = new ArrayList<>();
    Path gridPath;

    float gridStrokeWidth = dpToPx(1);
    /**
     * Measured with gridPaint into valueBounds. Its width sets where the grid lines start and
     * where the value labels sit.
     */
    String maxValueText="1000";
    private float textMargin = dpToPx(4);
   float  textSize = dpToPx(12);
    float labelBaseline = 0;
    float bottomY = 0;

    float barWidth = 0;
    float barGap;
    float barBottom = 0;
    float topY = 0;
   int gridColor = 0x80FFFFFF;
    int labelColor = 0xFFFFFFFF;

    public DetailCaloMonthChart(Context context) {
        super(context);
        this.context  = context ;
        this.barGap = dpToPx(3);

        initPaints();
    }

    public DetailCaloMonthChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context  = context ;
        this.barGap = dpToPx(3);
        initPaints();
    }

    /**
     * Rounds half away from zero. For example, 1.5 dp at density 3 gives 4.5 + 0.5, truncated to 5
     * px.
     */
    private int dpToPx(float dp) {
        final Resources resources = getContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Every slot gets a tick at bottomY, but only even i gets text. Numbers below 10 are
     * zero-padded, so i = 0, 2 and 8 give 01, 03 and 09; an odd i such as 9 never reaches the
     * padding. Slots start at the left padding and advance by barWidth + barGap, matching barX.
     */
    private void drawBottomLabels(Canvas canvas) {
        int n = dayCount; // 动态月份的天数

        float left = getPaddingLeft();

        for (int i = 0; i < n; i++,left += barWidth + barGap) {
            mainPaint.setColor(labelColor);
            canvas.drawLine(left,bottomY,left+barWidth,bottomY,mainPaint);

            if (i % 2 != 0){
                continue;
            }
            // 直接使用数字索引+1作为日期
            String day = String.valueOf(i + 1);
            if(i<10) {
                day = "0"+day;
            }

            canvas.drawText(day, left - (labelBounds.width() / 4), labelBaseline, mainPaint);


        }
    }

    /**
     * Draws one bar per value, placed by the entry at the same position in dayIndexes, so
     * dayIndexes needs at least as many entries as dailyValues.
     */
    private void drawBars(Canvas canvas) {
        int num = dailyValues.size();
        barStep = barWidth + barGap;
        mainPaint.setColor(this.highlightColor);
        Calendar now = Calendar.getInstance();
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < num; i++) {

            // DAY_OF_MONTH is 1-based and the indexes are 0-based, so index dayOfMonth-1 is today.
            if ((dayIndexes.get(i)) == dayOfMonth-1) {//今天显示的颜色不同
                mainPaint.setColor(this.highlightColor);
            } else {
                mainPaint.setColor(gridColor);
            }


            int v = dailyValues.get(i);
            if (v > maxValue) {
                v = maxValue;
            }

            // x comes from the day index, not from i, so days missing from the lists leave empty
            // slots.
            float x = barX(dayIndexes.get(i));
            // getPaddingTop() + chartHeight equals barBottom, so heights scale linearly from
            // there. For example, with chartHeight 200 and maxValue 1000, a value of 250 gives a
            // top 50 px above barBottom, and 0 gives a zero-height bar.
            float top = getPaddingTop() + chartHeight - ((float) v / maxValue * chartHeight);
            RectF rect = new RectF(x, top, x + barWidth, barBottom);
            canvas.drawRect(rect, mainPaint);

        }
    }

    private float barX(int index) {
        return startX + barStep * index;
    }

    /**
     * Runs in the constructors before layout, so getWidth and getHeight are still zero here.
     * onDraw later overwrites viewWidth and chartHeight.
     */
    private void initPaints() {
        this.mainPaint = new Paint();
        this.mainPaint.setColor(this.primaryColor);
        this.mainPaint.setStrokeWidth(this.strokeWidth);
        this.mainPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mainPaint.setAntiAlias(true);
        this.mainPaint.setTextSize(this.dpToPx(12));
        viewWidth  = getWidth();
        chartHeight = getHeight();

        labelBounds = new Rect();
        // Measured at mainPaint's 12 dp text size, which is also the size the day labels are drawn
        // with.
        mainPaint.getTextBounds(this.sampleText, 0, this.sampleText.length(), this.labelBounds);

        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);


        this.gridPaint = new Paint();
        this.gridPaint.setColor(gridColor);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.valueBounds = new Rect();
        gridPaint.getTextBounds(this.maxValueText, 0, this.maxValueText.length(), this.valueBounds);


        this.labelPaint = new Paint();
        this.labelPaint.setColor(primaryColor);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize(dpToPx(8));
        this.dashEffect = new DashPathEffect(new float[]{(float) dpToPx(2), (float) dpToPx(2)},
                0.0f);
        this.gridPath = new Path();
        this.gridPaint.setStrokeWidth(this.gridStrokeWidth); // 设置合适的线条宽度


    }

    /**
     * Both dashed lines start after the value-label width. One is at half the bar area's height
     * below the top padding, and the other is at topY. The half-max and max labels have their
     * baselines textMargin + textSize below chartHeight/2 and below the view top respectively.
     */
    void drawGrid(Canvas canvas) {
        float x0 = getPaddingLeft();
        gridPath.reset();

            gridPath.moveTo(x0 + valueBounds.width(), (chartHeight / 2)+ getPaddingTop());
            gridPath.lineTo(x0 + viewWidth, (chartHeight / 2)+ getPaddingTop());


            gridPath.moveTo(x0 + valueBounds.width(), topY);
            gridPath.lineTo(x0 + viewWidth, topY);

        gridPaint.setPathEffect(dashEffect);
        canvas.drawPath(gridPath, this.gridPaint);
        //绘制最大值和中间值
       labelPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(maxValue/2), x0- valueBounds.width()/2, (chartHeight / 2)+ textMargin+this.textSize, this.labelPaint);
        canvas.drawText(String.valueOf(maxValue), x0- valueBounds.width()/2, textMargin+ this.textSize, this.labelPaint);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mainPaint.setColor(primaryColor);
        viewWidth  = getWidth() - getPaddingLeft() - getPaddingRight();
        labelBaseline = getHeight() - getPaddingBottom();
          bottomY = labelBaseline-labelBounds.height() -dpToPx(6);
        // Fits dayCount bars and dayCount-1 gaps into the width. For example, 300 px, 30 days and
        // a 9 px gap give (300 - 261) / 30 = 1.3 px. With dayCount still 0, the float division
        // yields a non-finite width.
        barWidth =  (viewWidth -  this.barGap * (dayCount-1)) / dayCount;
        barBottom  =bottomY-dpToPx(2); // 柱子底部，在标签上方
        topY = getPaddingTop();
        chartHeight = barBottom - topY; // 柱子可用高度
        mainPaint.setColor(highlightColor);
        drawBottomLabels(canvas);
        drawGrid(canvas);
        startX = getPaddingLeft();
        // With null or empty data, only the labels and grid are drawn.
        if (this.dailyValues == null || this.dailyValues.size() < 1) {
            return;
        }
        this.drawBars(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Keeps both lists by reference, indexes first and values second. The scale becomes the
     * smallest multiple of 500 that is at least the largest value, so 1234 gives 1500 and 500
     * stays 500. If no value is above zero, maxValue keeps its previous value.
     */
    public void setDailyList(List dayIndexes, List dailyValues) {
        this.dailyValues = dailyValues;
        this.dayIndexes = dayIndexes;

        if (this.dailyValues != null) {
            int dataMax = 0;
            for (int v : this.dailyValues) if (v > dataMax) dataMax = v;
            if (dataMax != 0) {
                int step = 500, max = step;
                while (dataMax > max) max += step;
                maxValue = max;
            }
        }
        invalidate();
    }
    /**
     * Does not invalidate, so the new scale appears on the next redraw.
     */
    public void setMAXVALUE(int setMAXVALUE) {
        this.maxValue = setMAXVALUE;
    }

    /**
     * Must be called before the first draw, because onDraw divides by this count.
     */
    public void setMonthDay( int num) {
        this.dayCount = num;
        invalidate();
    }

}
