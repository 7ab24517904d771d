/*
 * A single ValueAnimator loops phase from 0 to 1 every 2000 ms, and each update triggers a redraw.
 * onDraw draws three rings spaced a third of a cycle apart, each growing from the dot's radius to
 * the edge while fading, then draws the solid centre dot. start does nothing while an animation is
 * already running. stop cancels the animator and resets phase, so only the dot is drawn; detaching
 * from the window calls stop, so the infinite animator does not outlive the view.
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
 * Searching animation: rings spread out from a centre dot and fade while started.
 */
public class DiffuseView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 200dp square; resolveSize lets an exact or at-most size from the parent
        // override it.
        int size = DensityUtils.dip2px(getContext(), 200);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // max is half the shorter side, the largest radius that fits; the dot takes a quarter of
        // it.
        float max = Math.min(cx, cy);
        float core = max / 4;
        paint.setColor(0xFF1683E0);
        if (animator != null) {
            for (int i = 0; i < RINGS; i++) {
                // Each ring is offset by i/3 and wraps at 1. At phase 0.5 the rings sit at f =
                // 0.5, 0.833 and 0.167, and at f = 0.5 a ring's alpha is 160 × 0.5 = 80.
                float f = (phase + (float) i / RINGS) % 1f;
                paint.setAlpha((int) (160 * (1 - f)));
                canvas.drawCircle(cx, cy, core + (max - core) * f, paint);
            }
        }
        // Restores full opacity after the rings, whose last alpha would otherwise dim the dot.
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, core, paint);
    }
}
