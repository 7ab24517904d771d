/*
 * Draws a grid of colored dots, rowCount rows of seven, with one dot per StateChart entry taken in
 * list order. Each dot is colored by its state and linked to the next dot in its row by a faint
 * strip of the same color. The entry whose day equals the current day of the month is drawn as a
 * larger circle with the day number inside. setStateChartList supplies the list and triggers a
 * redraw, and onDraw does all the layout from the current width.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import com.mivoto.readsport.utils.DensityUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MenstrualCycleChart extends View {
    Paint barPaint;
    Paint textPaint;
    float width = 0;
    private Context context;
    DisplayMetrics metrics;
    List<StateChart> stateChartList;
    /**
     * Radius of an ordinary dot; it also serves as the margin taken off each side when columns are
     * spaced.
     */
    private int dotRadius = DensityUtils.dip2px(getContext(), 4.2f);
    /**
     * Radius of the today circle; the first column and first row are offset by it so that circle
     * is not clipped.
     */
    private int todayRadius = DensityUtils.dip2px(getContext(), 8f);
    int rowCount = 3;

    public MenstrualCycleChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }
    private void initPaints() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dip2px(getContext(), 9));
        width = getWidth();
        getHeight();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty list draws nothing; a list with fewer than rowCount * 7 entries makes
        // get throw IndexOutOfBoundsException during drawing.
        if (stateChartList == null || stateChartList.size() == 0) {
            return;
        }
        width = getWidth();
        getHeight();


        int startX = todayRadius;
        // Vertical distance between row centers: one and a half today radii plus one dot radius.
        int startY = (int)(todayRadius * 1.5f + dotRadius);

        int hideRange = dotRadius;
        int widthCnt = (int) (width - todayRadius);
        //  7 dots per row, 6 gaps between them
        int divideCount = 6;
        // Column spacing example: width 300 px with todayRadius 24 and dotRadius 12 gives (276 -
        // 24) / 6 = 42, so the last column sits at 24 + 6 * 42 = 276.
        int divideWidth = (widthCnt - 2 * hideRange) / divideCount;

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Only the day of the month is compared, so an entry is highlighted whenever its day
        // number matches today's, in any month.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        for (int idxRow = 0; idxRow < this.rowCount; idxRow++) {  //  开始画数据
            int centerY = startY * idxRow + todayRadius;
            int centerX = startX;
            for (int idxCol = 0; idxCol < 7; idxCol++) {
                // Entries fill rows left to right, so row 1, column 2 reads index 9.
                int stateIndex = idxRow * 7 + idxCol;
                int state = stateChartList.get(stateIndex).state;
                int stateColor = colorForState(state);
                // An alpha of 25 out of 255 makes the strip a faint tint of the dot color.
                int bgColor = ColorUtils.setAlphaComponent(stateColor, 25);
                // The seventh dot has no next dot in its row, so it gets no strip.
                if (idxCol < 6) {   //  前6个
                    // A 10 px tall strip runs from this dot's center to the next one and is drawn
                    // first so the dot covers its start.
                    Rect oldRect = new Rect(centerX, centerY - 5, centerX + divideWidth, centerY + 5);
                    barPaint.setColor(bgColor);
                    canvas.drawRect(oldRect, barPaint);
                }
                barPaint.setColor(stateColor);
                int currentDay = stateChartList.get(stateIndex).day;
                if (currentDay == day) {   //  今日标记
                    canvas.drawCircle(centerX, centerY, todayRadius, barPaint);
                    String dayText = currentDay + "";
                    float dayTextW = textPaint.measureText(dayText);
                    // The measured text width centers the number horizontally, and a baseline half
                    // a radius below center roughly centers it vertically.
                    canvas.drawText(dayText, centerX - dayTextW / 2, centerY + todayRadius / 2, textPaint);
                } else {
                    canvas.drawCircle(centerX, centerY, dotRadius, barPaint);
                }
                centerX += divideWidth;
            }
        }
    }

    /**
     * State codes 0, 1, 3 and 4 map to their own colors; -1, 2 and every other code fall through
     * to the default blue.
     */
    private int colorForState(int state) {
        int stateColor;
        switch (state) {
            case 0:
                stateColor = 0xFFF96986;
                break;
            case 1:
                stateColor = 0xFFFEC3CF;
                break;
            case 3:
                stateColor = 0xFFF090F9;
                break;
            case 4:
                stateColor = 0xFFE817FB;
                break;
            case -1:
            default:
                stateColor = 0xFF51AFF6;
                break;

        }

        return stateColor;

    }

    public void setStateChartList(List<StateChart> stateChartList) {
        this.stateChartList = stateChartList;
        invalidate();
    }

    public MenstrualCycleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Holds one dot's data; only state and day are stored, and the chart reads both fields
     * directly.
     */
    public static class StateChart {
        int state;
        int day;

        public StateChart(String description, int state, int day) {
            this.state = state;
            this.day = day;
        }

        public int getState() {
            return state;
        }
    }
}
