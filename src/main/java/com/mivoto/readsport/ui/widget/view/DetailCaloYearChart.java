package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/** Calories per month of a year: twelve bars, keyed by the month less one. */
public class DetailCaloYearChart extends RopeStaticChart {
    public DetailCaloYearChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBottomShowItemNum(12);
    }
}
