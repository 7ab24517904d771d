package com.mivoto.readsport.ui.homepage.eletric;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** One row (weight, fat or muscle) of the body-fat history; the row whose curve is shown is selected. */
public class ItemBodyFatView extends LinearLayout {
    public ItemBodyFatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.parseColor("#FFE3EEFF") : Color.TRANSPARENT);
    }
}
