/*
 * A SurfaceView that can be pinned to an exact pixel size. resize stores the width and height,
 * fixes the surface buffer to that size, and requests layout. onMeasure then reports those values
 * instead of the normal measurement. Until resize is called, the view measures like an ordinary
 * SurfaceView.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView {

    //    控件自己定义的宽度跟高度
    private int fixedWidth = -1;
    /**
     * A value of -1 in either field means no fixed size has been set.
     */
    private int fixedHeight = -1;

    //    测量控件的尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//        如果自己定义的宽度跟高度有效
        if (-1 != fixedWidth && -1 != fixedHeight) {
//            设置控件尺寸
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            // This branch runs when either field is still -1, so the parent's measure specs apply.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    //    修改控件的宽高
    public void resize(int width, int height) {
//        设置控件的宽度跟高度
        fixedWidth = width;
        fixedHeight = height;
//        给控件固定一个尺寸大小
        getHolder().setFixedSize(fixedWidth, fixedHeight);
        // requestLayout makes onMeasure run again so the view itself takes the new size. The
        // measured size ignores the parent's measure specs.
        requestLayout();
        invalidate();
    }

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
