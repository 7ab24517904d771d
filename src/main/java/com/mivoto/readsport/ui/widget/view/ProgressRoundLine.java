/*
 * Draws a horizontal progress bar: a background rounded on all four corners fills the view, and a
 * fill whose width is progress / maxValue of the view width is clipped to that outline.
 * setCurrentProgress drives an ObjectAnimator on the "progress" property, which calls setProgress
 * on each frame over 500ms, and each call redraws.
 */
package com.mivoto.readsport.ui.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mivoto.readsport.R;

public class ProgressRoundLine extends View {
    //进度条
    private Paint progressPaint;
    //背景
    private Paint backgroundPaint;
    //最大值
    private int maxValue = 100;
    //当前进度
    int progress = 0;
    //背景颜色
    int backgroundColor = 0xFFFEDBDC;
    //进度值颜色
    int progressColor = 0xFFFB494F;

    float viewWidth;


    public ProgressRoundLine(Context context) {
        super(context);
        initPaints();
    }

    public ProgressRoundLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute colours replace the field defaults, and fixed fallback colours are used when
        // an attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeartProgressBar);
        backgroundColor = array.getColor(R.styleable.HeartProgressBar_backgroundColor, 0xFFFF0000);
        progressColor = array.getColor(R.styleable.HeartProgressBar_progressColor, 0xFF00FF00);
        array.recycle();

        initPaints();
    }

    private static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel for positive dp.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(2);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(2);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(0XFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        viewWidth = getWidth();
        float viewHeight = getHeight();

        backgroundPaint.setColor(backgroundColor);
        progressPaint.setColor(progressColor);

        //圆角半径
        int radiusPx = dpToPx(getContext(), 6);
        //画背景
        RectF rect2 = new RectF();
        rect2.left = 0;
        rect2.top = 0;
        rect2.bottom = getHeight();
        rect2.right = getWidth();

        float[] outRadii = new float[8];
        outRadii[0] = radiusPx;
        outRadii[1] = radiusPx;
        outRadii[2] = radiusPx;
        outRadii[3] = radiusPx;
        outRadii[4] = radiusPx;
        outRadii[5] = radiusPx;
        outRadii[6] = radiusPx;
        outRadii[7] = radiusPx;
        Path path = new Path();
        path.addRoundRect(rect2, outRadii, Path.Direction.CW);
        canvas.drawPath(path, backgroundPaint);

        //画进度
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.bottom = getHeight();
        // Fill width example: progress 30 of 100 on a 200px view gives 60px. Values beyond
        // maxValue are capped below.
        rect.right = 1f * progress / maxValue * viewWidth;
        // The fill is clipped to the rounded background, so it may run to the right edge.
        if (rect.right >= viewWidth) {
            rect.right = viewWidth;
        }
        // Only the left corners are rounded; the right edge stays square.
        float[] outRadii0 = {radiusPx, radiusPx, 0, 0, 0, 0, radiusPx, radiusPx};
        Path progressPath = new Path();
        progressPath.addRoundRect(rect, outRadii0, Path.Direction.CW);
        // The save and restore limit the clip to the fill.
        canvas.save();
        canvas.clipPath(path);
        canvas.drawPath(progressPath, progressPaint);
        canvas.restore();
    }

    private ObjectAnimator animator;
    int lastProgress;

    /**
     * 设置进度  线性增加
     */
    public void setCurrentProgress(int progress) {
        // A running animation is stopped, and lastProgress takes its current value so the new
        // animation starts from there.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            lastProgress = this.progress;
        }
        // The animator starts at lastProgress, so this value is replaced on its first frame.
        this.progress = progress;
        invalidate();
        // The "progress" property resolves to setProgress, which must stay public.
        animator = ObjectAnimator.ofInt(this, "progress", lastProgress, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.start();
        lastProgress = progress;
    }

    /**
     * Redraws the bar with the new scale.
     */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        this.invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }
}
