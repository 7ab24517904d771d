package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the rulers drawn inside a MyHorizontalScrollView: tick spacing and tick heights (dp),
 * and the scroll position the scroll view reports.
 */
public abstract class BaseRuleView extends View {
    protected float gap;
    protected float textGap;
    protected int largeHeight = 30;
    protected int smallHeight = 15;

    public BaseRuleView(Context context) {
        super(context);
    }

    public BaseRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setScrollerChanaged(int x, int k1, int k2, int k3);
}
