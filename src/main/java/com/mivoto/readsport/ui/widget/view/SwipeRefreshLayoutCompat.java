/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, so
 * sideways swipes reach the children. Each gesture starts at the DOWN position. A MOVE that goes
 * sideways more than the touch slop, and more sideways than vertically, sets dragging. From then
 * on the layout declines to intercept until UP or CANCEL resets the flag.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {
    private float downY;
    private float downX;
    private int touchSlop;
    private boolean dragging;

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY=ev.getY();
                downX=ev.getX();
                dragging=false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return false;
                }
                float y= ev.getY();
                float x=ev.getX();
                float absX= Math.abs(x-downX);
                float absY= Math.abs(y-downY);
                // Example: with a slop of 8 px, a move 20 px sideways and 5 px down sets dragging,
                // while 20 px down and 5 px sideways falls through to the parent's handling.
                if (absX>touchSlop&&absX>absY){
                    dragging=true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging=false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging=false;
                break;
        }
        // Gestures not yet judged horizontal go through the parent's pull-to-refresh logic.
        return super.onInterceptTouchEvent(ev);
    }


}
