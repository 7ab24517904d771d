package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/** Pull-to-refresh that leaves horizontal drags to pagers inside it (SwipeRefreshLayoutCompat). */
public class VpSwipeRefreshLayout extends SwipeRefreshLayoutCompat {
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
