/*
 * Draws a seven-column weekly bar chart: day names along the bottom, two dashed reference lines
 * labelled with the full and half scale, and one rounded bar per supplied value with its amount in
 * thousands above it. The constructor reads colours and sizes from the weekLineChart styleable and
 * builds the paints and day names once. onDraw recomputes the layout from the current size and
 * padding on every pass, then draws names, grid and bars in that order. setDailyList supplies
 * values with their column indexes and rescales maxValue to the largest one.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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
import com.mivoto.readsport.utils.MCommonUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailWeekChart extends View {
    Paint barPaint;
    Paint gridPaint;
    Path gridPath;
    Paint axisTextPaint;
    PathEffect dashEffect;
    Rect valueTextBounds;
    DisplayMetrics displayMetrics;
    private Rect axisLabelBounds;
    int strokeWidth = dipToPixels(1);
    float barStep = 0;//每个Bar之间的间隔
    // 绘图区域大小
    float viewWidth = 0;
    float viewHeight = 0;
    String placeholderTime = "00:00";
    /**
     * Value that fills the whole plot height; each bar is value / maxValue of it, and larger
     * values are clamped to it.
     */
    private int maxValue = 20000;
    float chartLeft = 0;
    /**
     * Parallel to dayIndexes: value i is drawn in column dayIndexes.get(i), so a week with missing
     * days still places each value under its own weekday.
     */
    List<Integer> dailyValues = new ArrayList();
    List<Integer> dayIndexes = new ArrayList();   //index要画到左右故需要index
    List<String> dayLabels = new ArrayList();
    float gridStrokeWidth = dipToPixels(1);
    //其他距离参数
    String maxLabel = "10000";//y轴刻度
    private float labelPadding = dipToPixels(4);//y轴刻度和线条间的padding
    float chartBottom = 0;
    float labelTop = 0;
    float barWidth = 0;
    float barBottom = 0; //有一适当的与bar底的padding
    float chartTop = 0;

    float barCornerRadius = dipToPixels(15);
    //-----------style------------

    float labelOffset;
    int primaryColor;
    int barColor;
    int gridColor;
    float barGap;   //x轴的间隔
    float labelTextSize;//星期

    float valueTextSize;
    int dayLabelColor;
    private Context context;

    public DetailWeekChart(Context context) {
        this(context, null);
    }

    public DetailWeekChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailWeekChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        labelOffset = dipToPixels(2);
        this.context = context;
        // The numeric indexes below are positions in R.styleable.weekLineChart; each getter
        // returns the given default when the layout does not set that attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.weekLineChart);
        primaryColor = array.getColor(2, 0xFF434343);
        barColor = array.getColor(5, 0xFFEB5F12);
        gridColor = array.getColor(2, 0xFF434343);
        barGap = array.getDimension(7, DensityUtils.dip2px(getContext(), 40));
        labelTextSize = array.getDimension(1, DensityUtils.dip2px(getContext(), 12));
        array.getDimension(9, DensityUtils.dip2px(getContext(), 10));
        valueTextSize = array.getDimension(8, DensityUtils.dip2px(getContext(), 10));
        dayLabelColor = array.getColor(2, 0xFF434343);
        array.recycle();
        initPaints();
    }

    /**
     * Rounds half away from zero: at density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, cast to 3, and -1
     * dp gives -3.25, truncated to -3.
     */
    private int dipToPixels(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float size = dp * density;
        if (dp < 0) {
            size -= 0.5f;
        } else {
            size += 0.5f;
        }
        return (int) size;
    }

    /**
     * Every name is centred using the width of the first name, with its baseline on chartBottom;
     * the x step of barWidth + barGap matches getBarX, so each name sits under its column. The
     * loop needs seven names, which initPaints adds.
     */
    private void drawDayLabels(Canvas canvas) {
        Rect rect = new Rect();
        barPaint.getTextBounds(dayLabels.get(0), 0, dayLabels.get(0).length(), rect);
        barPaint.setColor(dayLabelColor);
        float startX = getPaddingLeft() + axisLabelBounds.width();
        for (int position = 0; position < 7; position++) {
            String dayLabel = dayLabels.get(position);
            canvas.drawText(dayLabel, startX + (barWidth - rect.width()) / 2, chartBottom, barPaint);
            startX = startX + barWidth + barGap;
        }
    }

    /**
     * Uses barWidth, viewHeight, barBottom and chartLeft as onDraw has just set them; dayIndexes
     * needs at least as many entries as dailyValues.
     */
    private void drawBars(Canvas canvas) {
        int numBars = dailyValues.size();
        barStep = barWidth + barGap;
        for (int i = 0; i < numBars; i++) {
            //画bar
            barPaint.setColor(barColor);
            int barValue = dailyValues.get(i);
            barValue = barValue > maxValue ? maxValue : barValue;//限制高度
            float x = getBarX(dayIndexes.get(i));//需要index！！不然星期四可能没数据
            // With viewHeight 400 and maxValue 20000, a value of 5000 gives y = top + 400 - 100,
            // so the bar covers the lowest quarter, from top + 300 down to barBottom.
            float y = getPaddingTop() + viewHeight - viewHeight * ((float) barValue / maxValue);//高度按比例换算
            RectF rectF = new RectF(x, y, x + barWidth, barBottom);
            canvas.drawRoundRect(rectF, barCornerRadius, barCornerRadius, barPaint);
            //画顶上的数值
            String value = String.valueOf(barValue);
            barPaint.setTextSize(valueTextSize);
            barPaint.setColor(primaryColor);
            Rect rect = new Rect();
            String values = MCommonUtil.keepOneDecimalStringNoRound((float) barValue / 1000) + "k";
            barPaint.getTextBounds(values, 0, values.length(), rect);
            // The label shows the clamped value in thousands (12340 becomes 12.34 before
            // formatting), centred on the bar and labelOffset, 2 dp, above its top.
            canvas.drawText(values, (x + x + barWidth) / 2 - rect.width() / 2, y - labelOffset, barPaint);
        }
    }

    private float getBarX(int position) {
        return chartLeft + barStep * position;
    }

    /**
     * Runs once from the constructor, before layout, so getWidth and getHeight are still 0 here;
     * onDraw recomputes viewWidth and viewHeight.
     */
    private void initPaints() {
        //----------Bar-------------
        barPaint = new Paint();
        barPaint.setColor(primaryColor);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setAntiAlias(true);
        barPaint.setTextSize(labelTextSize);
        viewWidth = getWidth();
        viewHeight = getHeight();
        valueTextBounds = new Rect();
        barPaint.getTextBounds(placeholderTime, 0, placeholderTime.length(), valueTextBounds);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        //星期
        dayLabels.add(getResources().getString(R.string.mon));
        dayLabels.add(getResources().getString(R.string.tue));
        dayLabels.add(getResources().getString(R.string.wed));
        dayLabels.add(getResources().getString(R.string.thu));
        dayLabels.add(getResources().getString(R.string.fri));
        dayLabels.add(getResources().getString(R.string.sat));
        dayLabels.add(getResources().getString(R.string.sun));
        //----------Grid Paint---------
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        /*---y轴刻度标签宽度--*/
        axisLabelBounds = new Rect();
        // Measured with barPaint at labelTextSize; onDraw subtracts this width from the plot
        // width, and drawGrid puts the scale numbers inside it.
        barPaint.getTextBounds(maxLabel, 0, maxLabel.length(), axisLabelBounds);
        /*---axis text Paint--*/
        axisTextPaint = new Paint();
        axisTextPaint.setColor(primaryColor);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setTextSize(valueTextSize);
        dashEffect = new DashPathEffect(new float[]{dipToPixels(2), dipToPixels(2)}, 0);
        gridPath = new Path();
        gridPaint.setStrokeWidth(gridStrokeWidth);
    }

    /**
     * Both dashed lines share one path, reset first so lines from earlier frames do not pile up.
     * They lie at the top of the plot and halfway down it, the heights a bar reaches at maxValue
     * and at half of it.
     */
    void drawGrid(Canvas canvas) {

        float startX = getPaddingLeft() + axisLabelBounds.width();
        gridPath.reset();
        gridPath.moveTo(startX, viewHeight / 2 + getPaddingTop());
        gridPath.lineTo(viewWidth + startX, viewHeight / 2 + getPaddingTop());
        //top横坐标
        gridPath.moveTo(startX, chartTop);
        gridPath.lineTo(viewWidth + startX, chartTop);
        gridPaint.setPathEffect(dashEffect);
        canvas.drawPath(gridPath, gridPaint);

        //参考线比例
        axisTextPaint.setColor(0x80434343);
        // Both numbers start at the left padding; each baseline is labelPadding plus the text size
        // below its reference line, so the text hangs under the line.
        canvas.drawText(String.valueOf(maxValue/2), startX - axisLabelBounds.width(), viewHeight / 2 + labelPadding + valueTextSize, axisTextPaint);
        canvas.drawText(String.valueOf(maxValue), startX - axisLabelBounds.width(), labelPadding + valueTextSize, axisTextPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setColor(primaryColor);
        // Seven bars and six gaps share the width left after padding and the axis column: 980 px
        // with a 120 px gap gives barWidth (980 - 720) / 7, about 37 px.
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight() - axisLabelBounds.width();
        chartBottom = getHeight() - getPaddingBottom();
        // Layout runs bottom-up: the name row takes the measured text height plus 6 dp above
        // chartBottom, bars stop 2 dp above that, and the plot height runs from the top padding to
        // barBottom.
        labelTop = chartBottom - valueTextBounds.height() - dipToPixels(6);
        barWidth = (viewWidth - barGap * 6) / 7;
        barBottom = labelTop - dipToPixels(2);
        chartTop = getPaddingTop();
        viewHeight = barBottom - chartTop;
        barPaint.setColor(barColor);

        drawDayLabels(canvas);
        drawGrid(canvas);
        // Must be set before drawBars, whose getBarX reads it.
        chartLeft = getPaddingLeft() + axisLabelBounds.width();
        // 画矩形条
        if (dailyValues != null && dailyValues.size() >= 1) {
            drawBars(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //touch point
            float touch_x = event.getX();
            float touch_y = event.getY();
        }

        return super.onTouchEvent(event);
    }

    /**
     * The lists are stored as given, and their elements are cast to int. maxValue becomes the
     * largest value, so the tallest bar fills the full height; this replaces any value set with
     * setMAXVALUE. A null or empty list, or one of zeros only, leaves maxValue unchanged; the
     * first two do not redraw.
     */
    public void setDailyList(List fives, List dayIndex) {
        this.dailyValues = fives;
        this.dayIndexes = dayIndex;
        if (fives != null && fives.size() > 0) {
            int temp = 0;
            for (Object entry : dailyValues) {
                if ((int) entry > temp) {
                    //内部都是整形
                    temp = (int) entry;
                }
            }
            // temp starts at 0, so a list of only negative values also leaves maxValue as it was.
            if (temp != 0) {
                maxValue = temp;
            }
            invalidate();
        }
    }

    /**
     * Zero is ignored, and nothing is redrawn here. maxLabel becomes half the value by integer
     * division, e.g. 15001 gives "7500"; a later setDailyList with positive data replaces this
     * scale.
     */
    public void setMAXVALUE(int maxValue) {
        if (maxValue == 0) {
            return;
        }
        this.maxValue = maxValue;
        maxLabel = String.valueOf("" + this.maxValue / 2);

    }
}
