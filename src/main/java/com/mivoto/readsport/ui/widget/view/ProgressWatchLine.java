/*
 * Draws a horizontal rounded bar: an outlined track over the padded area and a filled block from
 * the left edge to progress/maxValue of the width. setCurrentProgress animates from the previously
 * requested value over one second. It uses an ObjectAnimator that drives setProgress through the
 * "progress" property name. Each setProgress call invalidates the view, so draw repaints at every
 * intermediate value. Colors come from the HeartProgressBar styleable when the view is inflated
 * from XML, and from the field defaults otherwise.
 */
package com.mivoto.readsport.ui.widget.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mivoto.readsport.R;

public class ProgressWatchLine extends View{
    private Paint trackPaint, //进度条
                    fillPaint;  //填充色块
    float contentWidth;
    /**
     * progress is the value being drawn, and during an animation it trails the target.
     * lastProgress holds the target of the latest setCurrentProgress call and becomes the start
     * value of the next animation.
     */
    int progress = 0;
    private int maxValue = 100;
    int trackColor = 0xfffedbdc;
    int fillColor = 0xfffb494f;
    private ObjectAnimator animator;
    int lastProgress;


    private static int dpToPx(Context context, float value) {
        return (int)(value * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public ProgressWatchLine(Context context) {
        super(context);
        initPaints();

    }

    void initPaints(){
        trackPaint = new Paint();
        trackPaint.setStrokeWidth(2);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(1);
        fillPaint.setAntiAlias(true);
        // This color is overwritten with fillColor on every draw, just as trackPaint's color is
        // set to trackColor there.
        fillPaint.setColor(0xffffffff);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        contentWidth  = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float top = this.getPaddingTop();

        trackPaint.setColor(trackColor);
        fillPaint.setColor(fillColor);
        // A single radius in pixels serves both shapes; a separate 8dp value is used as the
        // right-end threshold below.
        int radius = dpToPx(getContext(), 8f);

        //画进度条
        RectF rect = new RectF();
        rect.left = getPaddingLeft();
        rect.top = top;
        rect.bottom = getHeight() - getPaddingBottom();
        rect.right = getWidth() - getPaddingRight();
        // Path radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        float[] radiusRect = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        Path path = new Path();
        path.addRoundRect(rect, radiusRect, Path.Direction.CW);
        canvas.drawPath(path, trackPaint);

        //画进度
        RectF rect2 = new RectF();
        rect2.left = getPaddingLeft();
        rect2.top = top;
        rect2.bottom = getHeight() - getPaddingBottom();

        // Example: paddingLeft 0, contentWidth 200, progress 30 and maxValue 100 give right = 0 +
        // 0.3 * 200 = 60.
        rect2.right = getPaddingLeft() + (float) progress / maxValue * contentWidth;
        // A tiny non-zero progress is widened to at least the absolute x of radius, so the rounded
        // left corners have room. A progress of 0 keeps zero width.
        if (rect2.right < radius && progress > 0){
            rect2.right = radius;
        }

        // radiusRect2 rounds only the left corners, so the fill ends in a square edge in the
        // middle of the bar; radiusRect3 rounds all four corners.
        float[] radiusRect2 = new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius};
        float[] radiusRect3 = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        Path path2 = new Path();
        // Once the fill's right edge comes within 8dp of the track's right end, it switches to
        // full rounding and follows the track's rounded end.
        if (rect2.right > getWidth() - getPaddingRight() - dpToPx(getContext(), 8f)){
            path2.addRoundRect(rect2, radiusRect3, Path.Direction.CW);
            canvas.drawPath(path2, fillPaint);
        }else{
            path2.addRoundRect(rect2, radiusRect2, Path.Direction.CW);
            canvas.drawPath(path2, fillPaint);
        }

    }

    /**
     * A running animation is cancelled and a new one starts from lastProgress, the last requested
     * value.
     */
    public void setCurrentProgress(int currentProgress) {
        // progress is set directly first, but the animator's first frame resets it to lastProgress
        // and then climbs linearly to currentProgress over 1000 ms.
        this.progress = currentProgress;
        invalidate();
        // Without the cancel, two animators would both call setProgress on every frame.
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
        // The name "progress" is resolved to setProgress(int) at runtime, so renaming that method
        // stops the animation.
        animator = ObjectAnimator.ofInt(this, "progress", lastProgress, currentProgress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();

        lastProgress = currentProgress;
    }

    public void setMAXVALUE(int maxvalue) {
        maxValue = maxvalue;
        invalidate();
    }

    /**
     * This is also the animator's target: each frame lands here and triggers a redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public ProgressWatchLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Styleable index 0 supplies the track color and index 1 the fill color, each with its own
        // default when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeartProgressBar);
        trackColor = ta.getColor(0 , 0xffff0000);
        fillColor = ta.getColor(1 , 0xff00ff00);
        ta.recycle();
        initPaints();
    }
}
