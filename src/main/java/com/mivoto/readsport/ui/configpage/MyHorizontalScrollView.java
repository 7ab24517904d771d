/*
 * Items are rebuilt from the adapter by setAdatper into one inner LinearLayout, and each item's
 * click, like selectLastItem, goes through select. The class keeps the currently selected view and
 * the text color that view had before the listener restyled it, so the next selection can put that
 * color back. selectLastItem has nothing to select until setAdatper has added items.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.ui.adapter.BaseHorizontalScrollViewAdapter;

/**
 * Strip of date items from an adapter. A tap restores the previously tapped item's look and hands
 * the tapped view and its position to the listener, which marks it; selectLastItem taps the last
 * item.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The scroll view's only child; every item lives in it, in adapter order.
     */
    private final LinearLayout container;
    private OnItemClickListener listener;
    private View selected;
    private int selectedTextColor;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdatper(BaseHorizontalScrollViewAdapter adapter) {
        container.removeAllViews();
        // Cleared so that select never restores a view that was removed along with the old items.
        selected = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, container);
            int position = i;
            item.setOnClickListener(v -> select(v, position));
            container.addView(item);
        }
    }

    public void selectLastItem() {
        int last = container.getChildCount() - 1;
        if (last >= 0) select(container.getChildAt(last), last);
    }

    private void select(View view, int position) {
        if (selected != null) {
            selected.setBackground(null);
            if (selected instanceof TextView) ((TextView) selected).setTextColor(selectedTextColor);
        }
        selected = view;
        // Read before the listener runs, so this is the item's own color; a second tap on the same
        // item first restores it, then reads the restored color again.
        if (view instanceof TextView) selectedTextColor = ((TextView) view).getCurrentTextColor();
        if (listener != null) listener.onItemClick(view, position);
    }
}
