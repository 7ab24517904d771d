package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** List that shows all its rows when placed inside a scroll view. */
public class SquareListView extends ListView {
    public SquareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
