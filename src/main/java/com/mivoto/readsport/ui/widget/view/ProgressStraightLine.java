/*
 * Draws a single progress marker: a colored dot over a slightly larger white circle, placed across
 * the padded width at progress/maxValue. The setters store a value and call invalidate. draw
 * recomputes all geometry from the current size, padding and fields, so nothing carries over
 * between frames. No track line is drawn, only the marker.
 */
package com.mivoto.readsport.ui.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressStraightLine extends View{
    private int progressColor = 0xff1683e0;
    private Paint strokePaint;
    private Paint thumbPaint;
    float contentWidth,contentHeight;
    int progress = 50;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * available here.
     */
    int thumbSize = dpToPx(getContext(), 18);
    private int maxValue = 100;


    /**
     * Rounds dp to the nearest whole pixel: 9dp at density 2.0 gives (int)(18 + 0.5) = 18.
     */
    private static int dpToPx(Context context, float value) {
        return (int)(value * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public ProgressStraightLine(Context context) {
        super(context);
        initPaints();

    }

    void initPaints(){
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setStrokeWidth(2);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xffffffff);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        contentWidth  = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        contentHeight = this.getHeight() - this.getPaddingBottom()- this.getPaddingTop();
        float left = (float)getPaddingLeft();
        // The marker band is measured from contentHeight without adding paddingTop, so it spans
        // contentHeight - thumbSize to contentHeight.
        float top = contentHeight - thumbSize;

        strokePaint.setColor(progressColor);

        //处理进度
        float valueLength = (float) progress / maxValue * contentWidth + left;
        // valueLength is the marker's x. With progress 50, maxValue 100, contentWidth 300 and left
        // padding 10 it is 0.5 * 300 + 10 = 160. maxValue must be non-zero, because 0 turns the
        // float division into Infinity or NaN.
        RectF rect = new RectF();
        rect.left = valueLength;
        rect.top = top;
        rect.bottom = top + thumbSize;
        rect.right = rect.left + dpToPx(getContext(), 9);

        // The centre x reduces to rect.left, which is valueLength, so the dot is centred on the
        // progress point. The centre y is the middle of the band raised by 1dp. The white circle
        // is drawn first with a radius 1dp larger, so the colored circle leaves a 1dp white ring.
        canvas.drawCircle((rect.left + rect.right)/2f - rect.width()/2 , (rect.bottom + rect.top)/2f - dpToPx(getContext(), 1) , rect.width()/2 + dpToPx(getContext(), 1), thumbPaint);
        canvas.drawCircle((rect.left + rect.right)/2f - rect.width()/2 , (rect.bottom + rect.top)/2f - dpToPx(getContext(), 1) , rect.width()/2, strokePaint);
    }

    /**
     * Has the same effect as setProgress. There is no clamping, so a value above maxValue puts the
     * marker past the right padding.
     */
    public void setCurrentProgress(int currentProgress) {
        this.progress = currentProgress;
        invalidate();
    }

    public void setMAXVALUE(int maxvalue) {
        maxValue = maxvalue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public ProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
}
