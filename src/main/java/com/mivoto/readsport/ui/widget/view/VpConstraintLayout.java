/*
 * A ConstraintLayout whose handling of drags depends on a flag set from outside. setIsTouched
 * stores the flag. On each move, the layout tells the parent not to intercept when the flag is
 * true. When the flag is false, it lets the parent intercept and declines to intercept the move
 * itself. A down event records the start point, and up or cancel hands interception back to the
 * parent.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpConstraintLayout extends ConstraintLayout {
    private float startX;
    private float startY;

    /**
     * The system touch slop in pixels, scaled for density; both constructors compute it.
     */
    private final int mTouchSlop;

    private boolean mIsVpDragger;
    boolean isTouch;
    public VpConstraintLayout(Context context) {
        super(context);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VpConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //保存当前点击坐标
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this is true, the parent is kept from intercepting until the up or cancel
                // event resets it.
                if (isTouch){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false leaves the move with the children instead of intercepting it
                    // here.
                    return false;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            // Up and cancel share the same reset.
            case MotionEvent.ACTION_UP:
                //重置状态，允许父布局拦截事件
                mIsVpDragger = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Checked on every move event, so a change made mid-gesture takes effect on the next move.
     */
    public void setIsTouched(boolean b){
        this.isTouch = b;
    }
}
