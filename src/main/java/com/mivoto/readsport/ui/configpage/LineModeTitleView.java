/*
 * Builds three tabs of equal width in code and marks one of them with a blue background and white
 * text. Taps and selectDefault go through click(), which moves the highlight and then calls the
 * matching listener method. Because the constructor uses setSelectedItem, its first highlight of
 * day calls no listener.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

/**
 * Day / week / month switch. A tap selects the tab and tells the listener; setSelectedItem only
 * moves the highlight.
 */
public class LineModeTitleView extends LinearLayout {

    public interface OnClickItemListener {
        void onDayClick();

        void onWeekClick();

        void onMonthClick();
    }

    private final TextView[] tabs = new TextView[3];
    private OnClickItemListener listener;

    public LineModeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] labels = {R.string.day, R.string.week, R.string.month};
        int pad = DensityUtils.dip2px(context, 8);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(labels[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            // The loop variable is copied into a final local so that each tab's lambda keeps its
            // own index.
            int index = i;
            tab.setOnClickListener(v -> click(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs[i] = tab;
        }
        setSelectedItem(0);
    }

    public void setOnItemClick(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void selectDefault() {
        // Unlike setSelectedItem(0), this also calls onDayClick, so a screen can load its day data
        // through the same path as a tap.
        click(0);
    }

    public void setSelectedItem(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.WHITE : 0xFF666666);
            tabs[i].setBackgroundColor(i == index ? 0xFF1683E0 : Color.TRANSPARENT);
        }
    }

    private void click(int index) {
        setSelectedItem(index);
        if (listener == null) return;
        // Any index other than 0 and 1 counts as month.
        if (index == 0) listener.onDayClick();
        else if (index == 1) listener.onWeekClick();
        else listener.onMonthClick();
    }
}
