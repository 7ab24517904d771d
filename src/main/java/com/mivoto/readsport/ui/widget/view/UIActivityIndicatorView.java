/*
 * Makes twelve spokes appear to turn by moving which spoke is brightest. start runs a repeating
 * one-second animator whose value picks the head spoke. onDraw fades each spoke by how far it
 * trails the head. stop cancels the animator, and detaching from the window calls stop.
 */
package com.mivoto.readsport.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Spinner of twelve spokes; the bright spoke goes round while started.
 */
public class UIActivityIndicatorView extends View {
    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int head;

    public UIActivityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        // Repeated start calls keep the running animator instead of adding a second one.
        if (animator != null) return;
        animator = ValueAnimator.ofInt(0, SPOKES).setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // The animator runs from 0 to 12 inclusive; the modulo folds 12 back to spoke 0.
            head = (int) a.getAnimatedValue() % SPOKES;
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the repeating animator, so it no longer redraws a view that has left
        // the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DensityUtils.dip2px(getContext(), 36);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < SPOKES; i++) {
            // Age counts how many spokes a spoke lies behind the head. For example, with head 2,
            // spoke 2 has age 0, spoke 1 has age 1 and spoke 3 has age 11.
            int age = (head - i + SPOKES) % SPOKES;
            paint.setColor(0xFF666666);
            // Set after setColor, because setColor also sets the alpha. Alpha falls from 255 at
            // the head to 255 - 2200/12 = 72 for the oldest spoke; integer division truncates
            // 183.3 to 183.
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - r / 2, cx, cy - r + r / 6, paint);
            canvas.restore();
        }
    }
}
