/*
 * Forwards each scroll change of this horizontal scroller to a BaseRuleView, so the ruler can
 * follow the offset. The search covers the first child and that child's direct children only. When
 * no ruler is found, the change only reaches the superclass.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Scroll view holding a ruler: each scroll change goes to the BaseRuleView it holds, directly or
 * one level down.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        BaseRuleView rule = findRule(getChildAt(0));
        // Called after super, so the scroller's own state is updated before the ruler receives the
        // offsets.
        if (rule != null) rule.setScrollerChanaged(l, t, oldl, oldt);
    }

    private static BaseRuleView findRule(View view) {
        if (view instanceof BaseRuleView) return (BaseRuleView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof BaseRuleView) return (BaseRuleView) group.getChildAt(i);
            }
        }
        return null;
    }
}
