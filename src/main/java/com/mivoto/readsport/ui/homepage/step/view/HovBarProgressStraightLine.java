/*
 * Draws a rounded horizontal bar inside the view's padding. It first paints a translucent
 * full-width track, then paints the same rounded rectangle again, cut at the progress fraction.
 * Each setter only stores its value and calls invalidate, so the next onDraw picks the value up.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Horizontal rounded bar filled from the left to progress percent. The track is the background
 * colour at a third of its opacity, the fill the progress colour.
 */
public class HovBarProgressStraightLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bgColor = 0xFF6192F4;
    private int progressColor = 0xFF6192F4;
    private int progress;

    public HovBarProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setBg_progress_color(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 so the fill never passes the track: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers. The height defaults to 8 dp, but an exact spec
        // replaces it and a smaller at-most spec caps it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(DensityUtils.dip2px(getContext(), 8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        // Half the inner height as corner radius turns both ends into semicircles.
        float radius = height / 2;
        paint.setColor(bgColor);
        // Set after setColor, because setColor also resets the alpha to the colour's own.
        paint.setAlpha(85);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // This setColor restores the progress colour's own alpha, so the fill is not translucent
        // like the track.
        paint.setColor(progressColor);
        // The same rect is reused and only its right edge moves. With an inner width of 200 px and
        // progress 40, the fill ends 80 px from the left padding.
        rect.right = left + width * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
