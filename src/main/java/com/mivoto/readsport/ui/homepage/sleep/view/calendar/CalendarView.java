/*
 * Draws one month as a Sunday-first grid of seven columns and turns taps into days. While drawing,
 * it asks the owner's listener for each day's mark and progress percent. It also tells the
 * listener about taps, the shown month, that month's row count and the cell height. showMonth
 * changes the month and requests a new layout, because the row count (4 to 6) sets the height;
 * notifyShown passes the month and rows on. Cell sizes exist only after onSizeChanged, so dayAt
 * returns null before the first layout.
 */
package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One month as a grid of week rows starting on Sunday. Each day shows its number, a ring for the
 * listener's progress percent and a filled disc when the listener marks it RECORDED; today is
 * blue and days after it grey. A tap on a day goes to the listener's clickDate.
 */
public class CalendarView extends View {
    private final OnCalenderListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Starts on the first of the current month, because plusMonths always sets day 1.
     */
    private CustomDate month = CustomDate.today().plusMonths(0);
    private float cellWidth, cellHeight;

    public CalendarView(Context context, OnCalenderListener listener) {
        super(context);
        this.listener = listener;
        // Centred text lets onDraw pass each cell's centre x straight to drawText.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public OnCalenderListener getListener() {
        return listener;
    }

    /** Shows the month of the given date. */
    public void showMonth(CustomDate date) {
        month = date.plusMonths(0);
        // The new month may need a different number of rows and so a different height; invalidate
        // alone would only redraw.
        requestLayout();
        invalidate();
    }

    public CustomDate getMonth() {
        return month;
    }

    /** Tells the listener which month is shown and how many rows it takes. */
    public void notifyShown() {
        listener.slideDate(month);
        listener.changeRowCount(month.weekRows());
    }

    /** Day under a point, or null outside the month's days. */
    public CustomDate dayAt(float x, float y) {
        // Before the first size change the cells are 0 wide, which would make the divisions below
        // meaningless.
        if (cellWidth <= 0 || cellHeight <= 0) return null;
        // Row times seven plus column gives the grid cell, and subtracting the first day's column
        // maps it to a day. With the 1st on a Wednesday (column 3), a tap in row 1, column 0 is
        // cell 7 and day 5.
        int cell = (int) (y / cellHeight) * 7 + (int) (x / cellWidth);
        int day = cell - month.firstDayColumn() + 1;
        // The x bound stops a point right of the grid from wrapping into the next row. The day
        // bounds cover the blank cells before the 1st, the cells after the last day and points
        // below the grid.
        if (x < 0 || y < 0 || x >= cellWidth * 7 || day < 1 || day > month.daysInMonth()) return null;
        return new CustomDate(month.year, month.month, day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row is 0.8 of a column, cut to whole pixels as onSizeChanged does, so the height
        // equals rows times cellHeight. A 700 px width gives 100 by 80 cells, and a five-row month
        // is 400 px high.
        int height = (int) (width / 7f * 0.8f) * month.weekRows();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        cellWidth = w / 7f;
        cellHeight = (int) (cellWidth * 0.8f);
        // The listener gets the same whole-pixel row height the grid uses.
        listener.onMeasureCellHeight((int) cellHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what lets the view receive the matching up event, where the
        // tap is handled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            CustomDate date = dayAt(event.getX(), event.getY());
            if (date != null) listener.clickDate(date);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CustomDate today = CustomDate.today();
        String todayText = today.formatYMD();
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        paint.setTextSize(radius * 0.8f);
        int first = month.firstDayColumn();
        for (int day = 1; day <= month.daysInMonth(); day++) {
            int cell = first + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            // Integer division gives the row: cell 10 is row 1, column 3.
            float cy = (cell / 7 + 0.5f) * cellHeight;
            CustomDate date = new CustomDate(month.year, month.month, day);
            String text = date.formatYMD();
            // The disc is drawn first so that the progress ring and the number lie on top of it.
            if (listener.setSignDateStatus(date) == RecordState.RECORDED) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x331683E0);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            // The cap at 100 keeps the ring within one full circle. The sweep starts at the top
            // (-90 degrees), so 25 percent draws a quarter arc clockwise.
            int progress = Math.min(100, listener.setProgressValue(date));
            if (progress > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius / 8);
                paint.setColor(0xFF05A87A);
                ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
                canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // Zero-padded yyyy-MM-dd strings sort in date order, so comparing the text sets
            // today's colour (blue) apart from later days (grey) and earlier days (dark).
            paint.setColor(text.equals(todayText) ? 0xFF1683E0 : text.compareTo(todayText) > 0 ? 0xFFBBBBBB : 0xFF333333);
            // Moving the baseline down by a third of the text size roughly centres the digits on
            // cy.
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() / 3, paint);
        }
    }
}
