/*
 * Keeps the thumb position as a fraction from 0 to 1 across the bar and converts between it and a
 * weight through BOUNDS scaled by standard. setCurrentWeight and touches both set the fraction,
 * redraw and call report. report turns the fraction back into a band and a rounded weight for the
 * listener. The thumb takes the colour of its band.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Goal weight bar in four equal-width bands: lighter (0.7 to 0.9 of the standard weight), standard
 * (0.9 to 1.1), heavier (1.1 to 1.2) and much heavier (1.2 to 1.4). Dragging the thumb reports the
 * band (0 to 3) and the whole weight under it.
 */
public class WeigtGoalStraightLine extends View {
    private static final float[] BOUNDS = {0.7f, 0.9f, 1.1f, 1.2f, 1.4f};
    private static final int[] COLORS = {0xFF6192F4, 0xFF05A87A, 0xFFFFB300, 0xFFE53935};

    public interface OnScroolChange {
        void onChange(int light, int num);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScroolChange listener;
    private int standard = 60;
    /**
     * The thumb position across the bar. Each band takes a quarter of it, so 0.5 marks the start
     * of band 2.
     */
    private float fraction = 0.5f;

    public WeigtGoalStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScroolChange(OnScroolChange listener) {
        this.listener = listener;
    }

    public void setStandardValue(int standard) {
        this.standard = standard;
        invalidate();
    }

    public void setCurrentWeight(int weight) {
        float ratio = (float) weight / standard;
        int band = 0;
        while (band < 3 && ratio > BOUNDS[band + 1]) band++;
        // Example: with standard 60, weight 63 gives ratio 1.05 and band 1. t = 0.15/0.2 = 0.75,
        // so fraction = (1 + 0.75)/4 = 0.4375.
        float t = (ratio - BOUNDS[band]) / (BOUNDS[band + 1] - BOUNDS[band]);
        fraction = Math.max(0f, Math.min(1f, (band + t) / 4f));
        invalidate();
        report();
    }

    private void report() {
        if (listener == null) return;
        // min(3) puts fraction 1 in band 3 at t = 1, its top bound, instead of a fifth band.
        int band = Math.min(3, (int) (fraction * 4));
        float t = fraction * 4 - band;
        // Example: fraction 0.4375 gives band 1 and t 0.75, so num = round(60 * 1.05) = 63.
        int num = Math.round(standard * (BOUNDS[band] + t * (BOUNDS[band + 1] - BOUNDS[band])));
        listener.onChange(band, num);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Touch x is clamped to the padded width, so dragging past either end pins the thumb
            // at 0 or 1.
            fraction = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / width));
            invalidate();
            report();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(DensityUtils.dip2px(getContext(), 32), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float cy = getHeight() / 2f;
        float thick = DensityUtils.dip2px(getContext(), 6);
        for (int i = 0; i < 4; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(left + width * i / 4, cy - thick / 2, left + width * (i + 1) / 4, cy + thick / 2, paint);
        }
        float x = left + width * fraction;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, cy, thick * 1.6f, paint);
        paint.setColor(COLORS[Math.min(3, (int) (fraction * 4))]);
        canvas.drawCircle(x, cy, thick * 1.2f, paint);
    }
}
