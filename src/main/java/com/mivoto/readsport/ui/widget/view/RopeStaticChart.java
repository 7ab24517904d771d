/*
 * Draws a slotted bar chart and maps taps back to entries. Values and slot indexes are parallel
 * lists, and only the first min(sizes) pairs are drawn. Each bar is scaled against the largest
 * value (at least 1) and centred in its slot. A tap's slot is looked up in the index list, and the
 * resulting position becomes the selected entry. The selected entry is drawn amber with its value
 * above it. Setting new lists clears the selection.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart over a fixed number of slots (7 for a week, Monday first; the days of a month; 12 for
 * a year). Entry i of the value list is drawn in slot i of the index list. A tap reports the entry
 * under it, or -1 for an empty slot.
 */
public class RopeStaticChart extends View {

    public interface OnItemClicked {
        void onItem(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The slot count is at least 1 after setBottomShowItemNum, so the slot width never comes from
     * a division by zero.
     */
    private int slots = 7;
    private List<Integer> values = new ArrayList<>();
    private List<Integer> indexes = new ArrayList<>();
    private OnItemClicked onItemClicked;
    /**
     * The position in the value list of the highlighted bar, or -1 when none is highlighted.
     */
    private int selected = -1;

    public RopeStaticChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dip2px(context, 10));
    }

    public void setBottomShowItemNum(int slots) {
        this.slots = Math.max(1, slots);
        invalidate();
    }

    public void setDailyList(List<Integer> values, List<Integer> indexes) {
        // Null lists become empty ones. Non-null lists are kept by reference, so later changes
        // made by the caller appear on the next redraw.
        this.values = values == null ? new ArrayList<>() : values;
        this.indexes = indexes == null ? new ArrayList<>() : indexes;
        selected = -1;
        invalidate();
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    private String label(int slot) {
        if (slots == 7) {
            int[] days = {R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat, R.string.sun};
            return getContext().getString(days[slot]);
        }
        // With more than 12 slots, as for a month, only slot 0 and every fifth slot get a label.
        // For example, slot 9 shows "10" and slot 10 shows nothing.
        if (slots > 12 && slot != 0 && (slot + 1) % 5 != 0) return null;
        return String.valueOf(slot + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(DensityUtils.dip2px(getContext(), 180), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float slotWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) slots;
            // Example: 7 slots over 700 px of content and a tap 350 px past the left padding gives
            // slot 3. indexOf then returns the first entry for that slot, or -1.
            int slot = (int) ((event.getX() - getPaddingLeft()) / slotWidth);
            selected = indexes.indexOf(slot);
            invalidate();
            if (onItemClicked != null) onItemClicked.onItem(selected);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float slotWidth = (getWidth() - left - getPaddingRight()) / (float) slots;
        float labelHeight = paint.getTextSize() * 2;
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        float top = getPaddingTop() + paint.getTextSize() * 1.5f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(left, bottom, getWidth() - getPaddingRight(), bottom, paint);
        paint.setColor(0xFF666666);
        for (int slot = 0; slot < slots; slot++) {
            String label = label(slot);
            if (label != null) canvas.drawText(label, left + slotWidth * (slot + 0.5f), bottom + labelHeight * 0.75f, paint);
        }
        // Starting max at 1 keeps the height division defined when every value is zero or the list
        // is empty.
        int max = 1;
        for (Integer v : values) if (v != null && v > max) max = v;
        int n = Math.min(values.size(), indexes.size());
        for (int i = 0; i < n; i++) {
            int slot = indexes.get(i);
            int v = values.get(i) == null ? 0 : values.get(i);
            // Bar height is proportional to the value. With max 200 and value 50, the bar fills a
            // quarter of the space between top and bottom.
            float barHeight = (bottom - top) * v / max;
            float cx = left + slotWidth * (slot + 0.5f);
            // Bars are 60% of the slot width and never narrower than 2 px.
            float half = Math.max(1f, slotWidth * 0.3f);
            paint.setColor(i == selected ? 0xFFFFB300 : 0xFF1683E0);
            canvas.drawRect(cx - half, bottom - barHeight, cx + half, bottom, paint);
            if (i == selected) canvas.drawText(String.valueOf(v), cx, bottom - barHeight - paint.getTextSize() / 2, paint);
        }
    }
}
