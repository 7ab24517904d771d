package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Settings row: the row WeghtLineItemView draws (title from the itemTitle attribute, a status
 * text, setOnItemClick/setTextStatus), under the name most layouts use.
 */
public class LineItemView extends WeghtLineItemView {
    public LineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextStatus() {
        return getStatusTitle();
    }
}
