// Stand-in for HeightView (com.lovely3x.view): a ruler of `lines` marks, `space` px apart, worth startLineValue +
// index * setupValue; dragging or flinging it moves the marks past a fixed marker (at `ratio` of its length) and the
// listener gets the index and value under the marker. Orientation 2 is vertical (values grow upwards), else horizontal.
// Every tenth value gets a long, labelled mark.
package com.lovely3x.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class HeightView extends View {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public interface OnItemChangedListener {
        void onItemChanged(int lineIndex, int value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int orientation = HORIZONTAL;
    private int markerWidth = 6;
    private int markerColor = Color.RED;
    private int lineColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private float textSize = 30;
    private float ratio = 0.5f;
    private int space = 20;
    private int longLineLength = 60;
    private int shortLineLength = 40;
    private int startLineValue;
    private int lines = 100;
    private int setupValue = 1;
    private float scroll;
    private int currentIndex;
    private float last;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private OnItemChangedListener listener;

    public HeightView(Context context) {
        super(context);
    }

    public HeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOrientation(int orientation) { this.orientation = orientation; invalidate(); }
    public void setMarkerWidth(int markerWidth) { this.markerWidth = markerWidth; invalidate(); }
    public void setMarkerColor(int markerColor) { this.markerColor = markerColor; invalidate(); }
    public void setLineColor(int lineColor) { this.lineColor = lineColor; invalidate(); }
    public void setTextColor(int textColor) { this.textColor = textColor; invalidate(); }
    public void setTextSize(float textSize) { this.textSize = textSize; invalidate(); }
    public void setRatio(float ratio) { this.ratio = ratio; invalidate(); }
    public void setLongLineLength(int length) { longLineLength = length; invalidate(); }
    public void setShortLineLength(int length) { shortLineLength = length; invalidate(); }
    public void setStartLineValue(int value) { startLineValue = value; invalidate(); }
    public void setSetupValue(int value) { setupValue = value; invalidate(); }

    public void setSpace(int space) {
        this.space = Math.max(1, space);
        scroll = currentIndex * this.space;
        invalidate();
    }

    public void setLines(int lines) {
        this.lines = Math.max(1, lines);
        setCurrentLineIndex(currentIndex);
    }

    public void setCurrentLineIndex(int index) {
        if (animator != null) animator.cancel();
        currentIndex = Math.max(0, Math.min(index, lines - 1));
        scroll = currentIndex * space;
        invalidate();
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    private boolean vertical() {
        return orientation == VERTICAL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float length = vertical() ? getHeight() : getWidth();
        float marker = length * ratio;
        int first = Math.max(0, (int) ((scroll - marker) / space) - 1);
        int lastLine = Math.min(lines - 1, (int) ((scroll + length - marker) / space) + 1);
        paint.setTextSize(textSize);
        for (int i = first; i <= lastLine; i++) {
            float at = vertical() ? marker - (i * space - scroll) : marker + (i * space - scroll);
            int value = startLineValue + i * setupValue;
            boolean isLong = value % (10 * Math.max(1, setupValue)) == 0;
            int lineLength = isLong ? longLineLength : shortLineLength;
            paint.setColor(lineColor);
            paint.setStrokeWidth(isLong ? 3 : 2);
            if (vertical()) {
                canvas.drawLine(0, at, lineLength, at, paint);
            } else {
                canvas.drawLine(at, 0, at, lineLength, paint);
            }
            if (isLong) {
                paint.setColor(textColor);
                String label = String.valueOf(value);
                if (vertical()) {
                    canvas.drawText(label, lineLength + textSize / 2, at - (paint.descent() + paint.ascent()) / 2, paint);
                } else {
                    canvas.drawText(label, at - paint.measureText(label) / 2, lineLength + textSize, paint);
                }
            }
        }
        paint.setColor(markerColor);
        paint.setStrokeWidth(markerWidth);
        if (vertical()) {
            canvas.drawLine(0, marker, longLineLength, marker, paint);
        } else {
            canvas.drawLine(marker, 0, marker, longLineLength, paint);
        }
    }

    private void scrollTo(float position) {
        scroll = Math.max(0, Math.min(position, (lines - 1) * space));
        int index = Math.round(scroll / space);
        if (index != currentIndex) {
            currentIndex = index;
            if (listener != null) listener.onItemChanged(index, startLineValue + index * setupValue);
        }
        invalidate();
    }

    private void animateTo(float target, long duration, boolean thenSnap) {
        animator = ValueAnimator.ofFloat(scroll, target).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            scrollTo((float) a.getAnimatedValue());
            if (thenSnap && a.getAnimatedFraction() >= 1f) animateTo(currentIndex * space, 120, false);
        });
        animator.start();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float position = vertical() ? event.getY() : event.getX();
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                last = position;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moved = position - last;
                scrollTo(vertical() ? scroll + moved : scroll - moved);
                last = position;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = vertical() ? velocityTracker.getYVelocity() : -velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > space * 10) {
                    animateTo(scroll + velocity * 0.3f, 400, true);
                } else {
                    animateTo(currentIndex * space, 120, false);
                }
                break;
        }
        return true;
    }
}
