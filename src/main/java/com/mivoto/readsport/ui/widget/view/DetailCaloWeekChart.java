/*
 * Custom View that draws a seven-day bar chart. Monday-to-Sunday labels run along the bottom, two
 * dashed grid lines carry max and half-max value labels at the left, and each data point gets a
 * bar, with today's bar highlighted. Colors, bar gap and text sizes come from the weekLineChart
 * styleable attributes, with defaults. setDailyList takes parallel lists of values and weekday
 * indexes and rounds the scale up to a multiple of 500. onDraw recomputes the layout fields from
 * size and padding, then runs the label, grid and bar drawing that read those fields.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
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

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailCaloWeekChart extends View {
    Paint mainPaint,gridPaint,labelPaint;
    PathEffect dashEffect;
    DisplayMetrics displayMetrics;
    int primaryColor;

    int highlightColor ;

    /**
     * Computed in a field initializer, after the super constructor has run, so getContext is
     * available.
     */
    int strokeWidth = dpToPx(1);

    int weekDays = 7;

    /**
     * Per-frame layout values. viewWidth excludes the value-label column, and barStep is set in
     * drawBars before barX uses it.
     */
    float startX, barStep=0,  viewWidth=0,chartHeight= 0;

    /**
     * Measured into labelBounds at the label text size; its height reserves the space for the
     * weekday labels at the bottom.
     */
    String sampleText = "00:00";

    private Rect valueBounds;
    /**
     * Top of the value scale. Values above it are drawn at full height.
     */
    private int maxValue = 1000;
    private Context context;

    Rect labelBounds;
    // 数据列表
    List<Integer> dailyValues = new ArrayList<>();
    List<Integer> dayIndexes = new ArrayList<>();
    List<String> weekLabels = new ArrayList<>();
    Path gridPath;

    float gridStrokeWidth = dpToPx(1);
    String maxValueText="1000";
    private float textMargin = dpToPx(4);
    float gridTopY = 0;
    float chartBottom = 0;

    float barWidth = 0;
    float barTop = 0;
    float barGap ;
    float labelBaseline = 0;
    int gridColor ;
    int labelColor ;

    public DetailCaloWeekChart(Context context) {
        this(context, null);
    }

    public DetailCaloWeekChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    /**
     * Both shorter constructors chain here with null attrs and style 0, so they get the attribute
     * defaults. Attributes are read by raw index: primaryColor, gridColor and labelColor all come
     * from index 2, each with its own default. barGap defaults to 22 dp, the label text to 12 dp
     * and the value text to 8 dp, all converted to pixels. The TypedArray is recycled before
     * initPaints runs, and initPaints needs the text sizes read here.
     */
    public DetailCaloWeekChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.weekLineChart);
        this.primaryColor = typedArray.getColor(2,
                0xFF434343);
        this.highlightColor = typedArray.getColor(5,
                0xFFFFFFFF);
        this.gridColor = typedArray.getColor(2, 0x80FFFFFF);
        this.barGap = typedArray.getDimension(7,
                DensityUtils.dip2px(getContext(), 22.0F));
        this.labelTextSize = typedArray.getDimension(1,
                DensityUtils.dip2px(getContext(), 12.0F));
        typedArray.getDimension(9,
                DensityUtils.dip2px(getContext(), 10.0F));
        this.valueTextSize = typedArray.getDimension(8,
                DensityUtils.dip2px(getContext(), 8.0F));
        this.labelColor = typedArray.getColor(2, -1);
        typedArray.recycle();

        initPaints();
    }

    /**
     * Rounds half away from zero. For example, 2 dp at density 2.75 gives 5.5 + 0.5, truncated to
     * 6 px.
     */
    private int dpToPx(float dp) {
        final Resources resources = getContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + (dp >= 0 ? 0.5f : -0.5f));
    }
   float labelTextSize;
    float valueTextSize ;
    /**
     * Centres every label with the width of the first label, so the labels line up as if all were
     * that width. Slots start after the value-label column and advance by barWidth + barGap,
     * matching barX. Needs the seven entries that initPaints adds to weekLabels.
     */
    private void drawWeekLabels(Canvas canvas) {
        Rect rect = new Rect();
        mainPaint.getTextBounds(weekLabels.get(0), 0, weekLabels.get(0).length(), rect);
        mainPaint.setColor(labelColor);
        float left =getPaddingLeft()+ valueBounds.width();
        for (int i = 0; i < weekDays; i++, left += barWidth + barGap) {
            canvas.drawText(weekLabels.get(i), left+(barWidth - rect.width()) / 2, labelBaseline,
                    mainPaint);
        }
    }

    private void drawBars(Canvas canvas) {
        int n = dailyValues.size();
        barStep = barWidth + barGap;
        // 获取当前星期几 (1=周日, 2=周一...7=周六)
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7 and dayIndexes start at Monday = 0, so
        // today's index is (DAY_OF_WEEK + 5) % 7, which gives 6 on Sunday.
        int currentWeekDay = now.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < n; i++) {
            if ((dayIndexes.get(i)) == (currentWeekDay + 5) % 7) {//今天显示的颜色不同
                mainPaint.setColor(this.highlightColor);
            } else {
                // Bars other than today's use this fixed color literal, not gridColor or
                // primaryColor.
                mainPaint.setColor(0x80FFFFFF);
            }


            int v = dailyValues.get(i);
            if (v > maxValue) {
                v = maxValue;
            }

            // x comes from the weekday index, so days missing from the lists leave empty slots.
            // dayIndexes must have an entry for each value.
            float x = barX(dayIndexes.get(i));
            // getPaddingTop() + chartHeight equals barTop, the shared bottom edge of the bars. For
            // example, with chartHeight 300 and maxValue 1500, a value of 600 gives a bar 120 px
            // tall.
            float top = getPaddingTop() + chartHeight - ((float) v / maxValue * chartHeight);
            RectF rect = new RectF(x, top, x + barWidth, barTop);
            canvas.drawRect(rect, mainPaint);

        }
    }

    private float barX(int index) {
        return startX + barStep * index;
    }

    /**
     * Runs once from the constructor before layout, so getWidth and getHeight are zero here until
     * onDraw overwrites them. The weekday labels are appended here in the order that the index 0
     * to 6 lookups in drawWeekLabels expect.
     */
    private void initPaints() {
        this.mainPaint = new Paint();
        this.mainPaint.setColor(this.primaryColor);
        this.mainPaint.setStrokeWidth(this.strokeWidth);
        this.mainPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mainPaint.setAntiAlias(true);
        this.mainPaint.setTextSize(this.labelTextSize);
        viewWidth  = getWidth() ;
        chartHeight = getHeight();

        labelBounds = new Rect();
        mainPaint.getTextBounds(this.sampleText, 0, this.sampleText.length(), this.labelBounds);

        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        weekLabels.add(getResources().getString(R.string.mon));
        weekLabels.add(getResources().getString(R.string.tue));
        weekLabels.add(getResources().getString(R.string.wed));
        weekLabels.add(getResources().getString(R.string.thu));
        weekLabels.add(getResources().getString(R.string.fri));
        weekLabels.add(getResources().getString(R.string.sat));
        weekLabels.add(getResources().getString(R.string.sun));

        this.gridPaint = new Paint();
        this.gridPaint.setColor(gridColor);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.valueBounds = new Rect();
        // Measured with mainPaint at the label text size. Its width is the value-label column that
        // onDraw subtracts from the chart width and that offsets startX and the grid.
        mainPaint.getTextBounds(this.maxValueText, 0, this.maxValueText.length(), this.valueBounds);

        this.labelPaint = new Paint();
        this.labelPaint.setColor(primaryColor);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize(this.valueTextSize);
        this.dashEffect = new DashPathEffect(new float[]{(float) dpToPx(2), (float) dpToPx(2)},
                0.0f);
        this.gridPath = new Path();
        this.gridPaint.setStrokeWidth(this.gridStrokeWidth); // 设置合适的线条宽度

    }

    /**
     * Grid lines start just right of the value column, at the top padding and at half the bar
     * area. Value labels sit at the left padding edge, with baselines textMargin + valueTextSize
     * below the view top and below chartHeight/2.
     */
    void drawGrid(Canvas canvas) {
        float x0 = getPaddingLeft() + valueBounds.width();
        gridPath.reset();


            gridPath.moveTo(x0, (chartHeight / 2 ) + getPaddingTop());
            gridPath.lineTo(x0 + viewWidth, (chartHeight / 2+ getPaddingTop()));


            gridPath.moveTo(x0, gridTopY);
            gridPath.lineTo(x0 + viewWidth, gridTopY);

        gridPaint.setPathEffect(dashEffect);
        canvas.drawPath(gridPath, this.gridPaint);
        //绘制最大值和中间值
        labelPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(maxValue/2), x0- valueBounds.width(), (chartHeight / 2)+ textMargin+this.valueTextSize, this.labelPaint);
        canvas.drawText(String.valueOf(maxValue), x0- valueBounds.width(), textMargin+ this.valueTextSize, this.labelPaint);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mainPaint.setColor(this.primaryColor);
        viewWidth  = getWidth() - getPaddingLeft() - getPaddingRight() - valueBounds.width() ;
        labelBaseline = getHeight() - getPaddingBottom();
        chartBottom  = labelBaseline-labelBounds.height() -dpToPx(6);
        barWidth = (viewWidth - barGap * (weekDays - 1)) / weekDays;
        barTop = chartBottom-dpToPx(2);
        gridTopY =getPaddingTop();
        chartHeight = barTop - gridTopY;
        mainPaint.setColor(highlightColor);
        drawWeekLabels(canvas);
        drawGrid(canvas);
        // startX has to match the label offset in drawWeekLabels, so that the bars sit above their
        // labels.
        startX = getPaddingLeft() + valueBounds.width();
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
     * Keeps both lists by reference, with values first and indexes second. The scale becomes the
     * smallest multiple of 500 that is at least the largest value, so 1234 gives 1500 and 2000
     * stays 2000. If no value is above zero, maxValue is left as it was.
     */
    public void setDailyList(List dailyValues, List dayIndexes) {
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
     * No invalidate is called, so the new scale appears on the next redraw.
     */
    public void setMAXVALUE(int setMAXVALUE) {
        this.maxValue = setMAXVALUE;
            this.maxValueText = maxValue/2+"";
    }

}
