/*
 * Adds nothing to ViewPager; the two constructors cover creating it in code and inflating it from
 * a layout.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The horizontal pager of the challenge cards. */
public class HovViewPager extends ViewPager {
    public HovViewPager(Context context) {
        super(context);
    }

    public HovViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
