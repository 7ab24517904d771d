/*
 * Turns a sustained press into one finish callback and draws the hold as an amber arc over a red
 * circle with a white square. A touch down starts an animator from 0 to 1 over HOLD_MS. Each frame
 * stores its value in progress and redraws. Lifting or cancelling the touch stops the animator and
 * resets progress to zero. The listener runs from the frame at which progress reaches 1.
 */
package com.mivoto.readsport.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Round stop button that must be held: a ring fills over HOLD_MS while pressed and the finish
 * listener runs once it is full. Letting go earlier empties the ring.
 */
public class LongPressToFinishButton extends View {
    /**
     * The hold time in milliseconds: the arc completes a full turn after 1.5 seconds of pressing.
     */
    private static final long HOLD_MS = 1500;

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private OnFinishListener listener;
    private ValueAnimator holdAnimator;
    /**
     * The fraction of the hold done, from 0 to 1. For example, 0.5 draws a 180 degree arc.
     */
    private float progress;

    public LongPressToFinishButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for an 80 dp square. resolveSize keeps that size unless the parent's spec is exact
        // or smaller.
        int size = DensityUtils.dip2px(getContext(), 80);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                holdAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(HOLD_MS);
                holdAnimator.addUpdateListener(a -> {
                    progress = (float) a.getAnimatedValue();
                    invalidate();
                    if (progress >= 1f && listener != null) {
                        // Cleared before the listener runs, so the release that follows finds
                        // nothing to cancel and only resets the ring.
                        holdAnimator = null;
                        listener.onFinish();
                    }
                });
                holdAnimator.start();
                // Returning true on down claims the gesture, so this view receives the later UP or
                // CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (holdAnimator != null) {
                    holdAnimator.cancel();
                    holdAnimator = null;
                }
                progress = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = DensityUtils.dip2px(getContext(), 4);
        // The radius leaves one stroke width inside the smaller side, so the ring's stroke stays
        // within the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFFFFF);
        float half = r / 3;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFFFB300);
        ring.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise by 360 times
        // progress.
        canvas.drawArc(ring, -90, 360 * progress, false, paint);
    }
}
