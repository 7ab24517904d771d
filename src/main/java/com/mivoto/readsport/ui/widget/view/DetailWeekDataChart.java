/*
 * Draws a Monday-first seven-column weekly bar chart with today's column highlighted: a row of
 * values in thousands, or "--" where a column has no data, above the plot; a light grey
 * full-height track in each column; the data bars over the tracks; and day names below, with
 * today's name replaced by the today string. The constructor reads colours and sizes and builds
 * paints and day names once. onDraw recomputes the layout from the current size on every pass,
 * then draws names, value row, tracks and bars in that order. setDailyList stores values with
 * their column indexes, rescales to the largest value and redraws.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DetailWeekDataChart extends View {
    Paint barPaint;
    Paint labelPaint;
    Paint axisPaint;
    Rect valueTextBounds;
    DisplayMetrics displayMetrics;
    int strokeWidth = dipToPixels(1);
    float barStep = 0;//每个Bar之间的间隔
    // 绘图区域大小
    float viewWidth = 0;
    float viewHeight = 0;
    String placeholderText = "00";
    /**
     * Value that fills a whole column; data bars are value / maxValue of the plot height, clamped
     * at full height, and setDailyList replaces it with the largest positive value.
     */
    private int maxValue = 20000;
    float chartLeft = 0;
    List<Integer> dailyValues = new ArrayList();
    /**
     * Parallel to dailyValues: entry i is the column, 0 for Monday to 6 for Sunday, of value i.
     * drawValueLabels searches it by column with indexOf, so a column listed twice shows the first
     * value's label.
     */
    List<Integer> dayIndexes = new ArrayList();   //index要画到左右故需要index
    List<String> dayLabels = new ArrayList();
    //-----------style------------
    String maxLabel = "";//y轴刻度
    private float labelPadding = dipToPixels(4);//y轴刻度和线条间的padding
    float chartBottom = 0;
    float labelTop = 0;
    float barWidth = 0;
    float barBottom = 0; //有一适当的与bar底的padding
    float chartTop = 0;
    float barCornerRadius = dipToPixels(15);
    /**
     * Fixed one-decimal pattern with English symbols, so the separator is a dot whatever the
     * device locale; 12340 in thousands formats as "12.3".
     */
    DecimalFormat valueFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Distance from the top padding edge up to the value row's baseline, so the values sit inside
     * the top padding, above the tracks.
     */
    float labelOffset = dipToPixels(4);
    int primaryColor; // 主要颜色
    int barColor;
    int gridColor;
    float barGap;
    float labelTextSize;//星期
    float valueTextSize;
    private Context context;

    public DetailWeekDataChart(Context context) {
        this(context, null);
    }

    public DetailWeekDataChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailWeekDataChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The numeric indexes are positions in R.styleable.weekLineChart; each getter falls back
        // to its default when the layout does not set that attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.weekLineChart);
        primaryColor = array.getColor(2, 0xFF929292);
        barColor = array.getColor(5, 0xFFBEBEBE);
        gridColor = array.getColor(2, 0xFF434343);
        barGap = array.getDimension(7, DensityUtils.dip2px(getContext(), 42));
        labelTextSize = array.getDimension(1, DensityUtils.dip2px(getContext(), 12));
        array.getDimension(9, DensityUtils.dip2px(getContext(), 10));
        valueTextSize = array.getDimension(8, DensityUtils.dip2px(getContext(), 10));
        array.getColor(2, 0xFF434343);
        array.recycle();
        initPaints();
    }

    /**
     * Same rounding as the other chart, half away from zero: 1 dp at density 1.5 gives 1.5 + 0.5 =
     * 2.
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
     * Every column gets a track from the top padding to barBottom in a fixed light grey, whether
     * or not it has data. barStep is set here as well as in drawBars, since getBarX needs it.
     */
    private void drawBackgroundBars(Canvas canvas) {
        barStep = barWidth + barGap;
        //背景Bar
        barPaint.setColor(0xFFF6F6F6);//浅背景色
        for (int position = 0; position < 7; position++) {
            float bgBarXPosition = getBarX(position);
            RectF rectF_2 = new RectF(bgBarXPosition, getPaddingTop(),
                    bgBarXPosition + barWidth,
                    barBottom);
            canvas.drawRoundRect(rectF_2, barCornerRadius, barCornerRadius, barPaint);
        }
    }

    /**
     * Names are drawn on the chartBottom baseline, stepping barWidth + barGap per column like
     * getBarX.
     */
    private void drawDayLabels(Canvas canvas) {
        float startX = getPaddingLeft() + axisLabelBounds.width();
        //星期
        barPaint.setColor(primaryColor);
        Rect rect = new Rect();
        barPaint.getTextBounds(dayLabels.get(0), 0, dayLabels.get(0).length(), rect);
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_WEEK);
        for (int position = 0; position < 7; position++) {
            //                如果是要强调今日的
            if (position == today - 2 && today != 1) {
                barPaint.getTextBounds(getResources().getString(R.string.today), 0, getResources().getString(R.string.today).length(), rect);
                canvas.drawText(getResources().getString(R.string.today),
                        startX + (barWidth - rect.width()) / 2, chartBottom, barPaint);
            } else if (position == 6 && today == 1) {
                barPaint.getTextBounds(getResources().getString(R.string.today), 0, getResources().getString(R.string.today).length(), rect);
                canvas.drawText(getResources().getString(R.string.today),
                        startX + (barWidth - rect.width()) / 2, chartBottom, barPaint);
            } else {
                barPaint.getTextBounds(dayLabels.get(0), 0, dayLabels.get(0).length(), rect);
                canvas.drawText(dayLabels.get(position),
                        startX + (barWidth - rect.width()) / 2, chartBottom, barPaint);
            }

            startX = startX + barWidth + barGap;
        }
    }

    /**
     * Bars are drawn only for supplied values, each in the column named by its index, over the
     * tracks. The colour is reset to barColor for every bar so that only today's column takes the
     * highlight colour, using the same day mapping as drawDayLabels.
     */
    private void drawBars(Canvas canvas) {
        int numBars = dailyValues.size();
        barStep = barWidth + barGap;
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < numBars; i++) {
            //画bar
            barPaint.setColor(barColor);
//                如果是要强调今日的
            if (dayIndexes.get(i) == today - 2 && today != 1) {
                barPaint.setColor(getResources().getColor(R.color.step_caloritem_color));
            } else if (dayIndexes.get(i) == 6 && today == 1) {
                barPaint.setColor(getResources().getColor(R.color.step_caloritem_color));
            }

            int barValue = dailyValues.get(i);
            barValue = barValue > maxValue ? maxValue : barValue;//限制高度
            float x = getBarX(dayIndexes.get(i));//需要index！！不然星期四可能没数据
            // With viewHeight 300 and maxValue 12000, a value of 3000 gives y = top + 300 - 75, a
            // bar filling the lowest quarter of its track.
            float y = getPaddingTop() + viewHeight - viewHeight * ((float) barValue / maxValue);//高度按比例换算
            RectF rectF = new RectF(x, y, x + barWidth, barBottom);
            canvas.drawRoundRect(rectF, barCornerRadius, barCornerRadius, barPaint);

        }
    }

    /**
     * Walks all seven columns rather than the data list: a column found in dayIndexes shows its
     * value divided by 1000 through valueFormat, e.g. 12340 as "12.3k"; a column without data, or
     * every column when dayIndexes is null, shows "--". Unlike the bars, these values are not
     * clamped to maxValue, and each label is centred by its own width.
     */
    private void drawValueLabels(Canvas canvas) {
        float startX = getPaddingLeft() + axisLabelBounds.width();
        barPaint.setColor(primaryColor);
        Rect rect = new Rect();
        for (int position = 0; position < 7; position++) {
            if (dayIndexes != null && dayIndexes.contains(position)) {
                String value = valueFormat.format((float) dailyValues.get(dayIndexes.indexOf(position)) / 1000) + "k";
                barPaint.getTextBounds(value, 0, value.toString().length(), rect);
                canvas.drawText(value,
                        startX + (barWidth - rect.width()) / 2, getPaddingTop() - labelOffset, barPaint);

            } else {
                //不包含则画placeholder
                barPaint.getTextBounds("--", 0, 2, rect);
                canvas.drawText("--",
                        startX + (barWidth - rect.width()) / 2, getPaddingTop() - labelOffset, barPaint);

            }
            startX = startX + barWidth + barGap;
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

        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        viewHeight = getHeight();
        valueTextBounds = new Rect();
        // The height of this sample text at labelTextSize sets the depth of the day-name row in
        // onDraw.
        barPaint.getTextBounds(placeholderText, 0, placeholderText.length(), valueTextBounds);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        //星期
        dayLabels.add(context.getString(R.string.repeat_00_simple));
        dayLabels.add(context.getString(R.string.repeat_01_simple));
        dayLabels.add(context.getString(R.string.repeat_02_simple));
        dayLabels.add(context.getString(R.string.repeat_03_simple));
        dayLabels.add(context.getString(R.string.repeat_04_simple));
        dayLabels.add(context.getString(R.string.repeat_05_simple));
        dayLabels.add(context.getString(R.string.repeat_06_simple));
        //----------labelPaint---------
        labelPaint = new Paint();
        labelPaint.setColor(gridColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.STROKE);

        /*---y轴刻度标签宽度--*/
        axisLabelBounds = new Rect();

        /*---axisPaint--*/
        axisPaint = new Paint();
        axisPaint.setColor(primaryColor);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setTextSize(valueTextSize);
        // The bounds of maxLabel at valueTextSize give the left margin that onDraw subtracts from
        // the plot width and adds to chartLeft.
        axisPaint.getTextBounds(maxLabel, 0, maxLabel.length(), axisLabelBounds);
        //----------labelPaint---------
        labelPaint = new Paint();
        labelPaint.setColor(primaryColor);
        labelPaint.setStrokeWidth(strokeWidth);
        labelPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
    }

    private Rect axisLabelBounds;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setColor(primaryColor);
        // Same bottom-up layout as the other chart: seven columns and six gaps share the width
        // left after padding and the axis margin, the day-name row takes its text height plus 6
        // dp, and bars end 2 dp above it.
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight() - axisLabelBounds.width();
        chartBottom = getHeight() - getPaddingBottom();
        labelTop = chartBottom - valueTextBounds.height() - dipToPixels(6);

        barWidth = (viewWidth - barGap * 6) / 7;
        barBottom = labelTop - dipToPixels(2);
        chartTop = getPaddingTop();
        viewHeight = barBottom - chartTop;
        barPaint.setColor(barColor);

        drawDayLabels(canvas);

        // Set before drawValueLabels and drawBackgroundBars; the tracks come before the data bars
        // so the bars are painted over them.
        chartLeft = getPaddingLeft() + axisLabelBounds.width();
        drawValueLabels(canvas);
        drawBackgroundBars(canvas);
        // 画矩形条
        if (dailyValues != null && dailyValues.size() >= 1) {
            drawBars(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Elements must be Integers, as each is cast to int. A null or empty list is still stored and
     * redrawn; maxValue changes only when the largest value is above zero, so zero-only or
     * negative-only lists keep the previous scale.
     */
    public void setDailyList(List fives, List dayIndex) {
        this.dailyValues = fives;
        this.dayIndexes = dayIndex;
        if (fives != null) {
            int temp = 0;
            for (Object entry : fives) {
                if (temp < (int) entry) {
                    //内部都是整形
                    temp = (int) entry;
                }
            }
            if (temp != 0) {
                maxValue = temp;
            }

        }
        invalidate();
    }

    /**
     * Any value is accepted and nothing is redrawn here; a later setDailyList with positive data
     * overrides it. maxLabel becomes half the value by integer division.
     */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        maxLabel = String.valueOf("" + this.maxValue / 2);

    }
}
