/*
 * A non-interactive vertical bar that fills the view from the bottom up in proportion to progress
 * over maxValue. It is drawn as one rounded rectangle inside the padding. Each setter stores its
 * value and invalidates, so the next draw recomputes the bar from the current size and padding.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.readsport.R;

public class BarProgressStraightLine extends View {
    private Paint paint;

    /**
     * Radius in pixels, passed straight to drawRoundRect for both corner axes.
     */
    float cornerRadius;

    /**
     * 控件的内宽高
     */
    float width;
    float height;
    /**
     * 当前的进度值
     */
    int progress = 50 ;

    private int maxValue ;

    public BarProgressStraightLine(Context context) {
        super( context );
        dpToPx( getContext(), 18 );

        maxValue = 100 ;
        cornerRadius = 15;
        initPaint();
    }

    public BarProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        dpToPx( getContext(), 18 );

        maxValue = 100 ;
        cornerRadius = 15;
        initPaint();
    }
    void initPaint(){
        paint = new Paint();
        paint.setStrokeWidth ( 2 );
        paint.setAntiAlias  ( true  );
        paint.setStrokeJoin  ( Paint.Join.ROUND );
        paint.setAntiAlias  ( true  );
    }
    private static int dpToPx( Context context, float dipValue )
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ( dipValue * scale + 0.5f );
    }

    @Override
    public void draw( Canvas canvas ){
        super  .draw   ( canvas);
        width = getWidth() - getPaddingLeft() - getPaddingRight();
        height = getHeight() - getPaddingBottom() - getPaddingTop();

        getPaddingLeft();
        // This is the bar's top edge, measured from the top padding. With height 200, progress 50
        // and maxValue 100, y = 200 - 0.5 * 200 = 100, so the bar covers the lower half. The float
        // division keeps fractions, and maxValue must not be 0.
        float y = height - ((float)progress / (float) maxValue ) * height;

        paint.setColor( getResources().getColor( R.color.tiaozhancolor ));

        RectF rectBg = new RectF();

        rectBg.left = getPaddingLeft();

        // Progress above maxValue gives a negative y, so the bar then reaches above the top
        // padding.
        rectBg.top = (int) y + getPaddingTop() ;
        rectBg.bottom = (int) height + getPaddingTop() ;
        rectBg.right = (int) width + getPaddingLeft();
        canvas.drawRoundRect( rectBg, cornerRadius, cornerRadius, paint );
    }
    public void setMAXVALUE( int max ){
        maxValue = max ;
        invalidate();
    }
    public void setProgress( int progress  ){
        this.progress = progress ;
        invalidate();
    }
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        // Returning false declines every touch, so events pass on to the parent.
        return false;
    }
}
