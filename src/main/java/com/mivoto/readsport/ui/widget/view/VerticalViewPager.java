package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/** The library's vertical pager under the name the layouts use. */
public class VerticalViewPager extends fr.castorflex.android.verticalviewpager.VerticalViewPager {
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
