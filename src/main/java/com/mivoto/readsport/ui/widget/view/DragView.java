package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container the user can drag up and down by touch; setHide puts it back where the layout placed
 * it.
 */
public class DragView extends FrameLayout {
    private float lastY;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastY = event.getRawY();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setHide() {
        setTranslationY(0);
    }
}
