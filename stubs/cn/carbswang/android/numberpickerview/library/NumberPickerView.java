// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library): a vertical wheel of text values;
// drag or fling to pick, tap the row above/below to step; the listener gets the old and new picked index.
// Layout attributes (used when the app declares them as attrs): npv_ShowCount, npv_TextColorNormal,
// npv_TextColorSelected, npv_TextSizeNormal, npv_TextSizeSelected, npv_HintText, npv_DividerColor, npv_WrapSelectorWheel.
package cn.carbswang.android.numberpickerview.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Arrays;

public class NumberPickerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final String[] ATTRS = {"npv_ShowCount", "npv_TextColorNormal", "npv_TextColorSelected", "npv_TextSizeNormal",
            "npv_TextSizeSelected", "npv_HintText", "npv_DividerColor", "npv_WrapSelectorWheel"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] values = new String[0];
    private int picked;
    private int pickedAtTouch;
    private boolean wrap = true;
    private String hintText;
    private int showCount = 3;
    private int colorNormal = 0xFF999999;
    private int colorSelected = 0xFF333333;
    private int dividerColor = 0xFFDDDDDD;
    private float sizeNormal = sp(14);
    private float sizeSelected = sp(16);
    private float offset;
    private float downY;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The attrs belong to the app's resources, so they are looked up by name and read in id order.
        long[] found = new long[ATTRS.length];
        int count = 0;
        for (int i = 0; i < ATTRS.length; i++) {
            int id = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            if (id != 0) found[count++] = ((long) id << 8) | i;
        }
        if (count == 0) return;
        long[] sorted = Arrays.copyOf(found, count);
        Arrays.sort(sorted);
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) ids[i] = (int) (sorted[i] >> 8);
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        for (int i = 0; i < count; i++) {
            if (!a.hasValue(i)) continue;
            switch ((int) (sorted[i] & 0xFF)) {
                case 0: showCount = Math.max(1, a.getInt(i, showCount)); break;
                case 1: colorNormal = a.getColor(i, colorNormal); break;
                case 2: colorSelected = a.getColor(i, colorSelected); break;
                case 3: sizeNormal = a.getDimension(i, sizeNormal); break;
                case 4: sizeSelected = a.getDimension(i, sizeSelected); break;
                case 5: hintText = a.getString(i); break;
                case 6: dividerColor = a.getColor(i, dividerColor); break;
                default: wrap = a.getBoolean(i, wrap);
            }
        }
        a.recycle();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setDisplayedValuesAndPickedIndex(String[] displayedValues, int pickedIndex, boolean needRefresh) {
        if (animator != null) animator.cancel();
        values = displayedValues == null ? new String[0] : displayedValues;
        picked = values.length == 0 ? 0 : Math.max(0, Math.min(pickedIndex, values.length - 1));
        offset = 0;
        if (needRefresh) requestLayout();
        invalidate();
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        wrap = wrapSelectorWheel;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / showCount : sizeSelected * 2;
    }

    private int index(int i) {
        int n = values.length;
        return ((i % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(sizeSelected);
        float widest = 0;
        for (String value : values) widest = Math.max(widest, paint.measureText(value));
        if (hintText != null) widest += 2 * (paint.measureText(hintText) + sizeSelected / 2);
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + (int) sizeSelected;
        int height = (int) (sizeSelected * 2 * showCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        if (values.length == 0) return;
        int reach = showCount / 2 + 1;
        for (int i = -reach; i <= reach; i++) {
            int at = picked + i;
            if (!wrap && (at < 0 || at >= values.length)) continue;
            float y = centerY + i * row + offset;
            boolean selected = Math.abs(y - centerY) < row / 2;
            paint.setColor(selected ? colorSelected : colorNormal);
            paint.setTextSize(selected ? sizeSelected : sizeNormal);
            canvas.drawText(values[index(at)], centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (hintText != null && !hintText.isEmpty()) {
            paint.setTextSize(sizeSelected);
            float x = centerX + paint.measureText(values[picked]) / 2 + sizeSelected / 2;
            paint.setColor(colorSelected);
            paint.setTextSize(sizeNormal);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(hintText, x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    private void scrollBy(float dy) {
        float half = rowHeight() / 2;
        offset += dy;
        while (offset > half) {
            if (!wrap && picked == 0) {
                offset = half;
                break;
            }
            picked = index(picked - 1);
            offset -= 2 * half;
        }
        while (offset < -half) {
            if (!wrap && picked == values.length - 1) {
                offset = -half;
                break;
            }
            picked = index(picked + 1);
            offset += 2 * half;
        }
        invalidate();
    }

    private void animateScroll(float distance, long duration, boolean settle) {
        float[] last = {0};
        animator = ValueAnimator.ofFloat(0, distance).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            scrollBy(value - last[0]);
            last[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                if (settle) {
                    offset = 0;
                    invalidate();
                    if (picked != pickedAtTouch && listener != null) listener.onValueChange(NumberPickerView.this, pickedAtTouch, picked);
                } else {
                    animateScroll(-offset, 150, true);
                }
            }
        });
        animator.start();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                } else {
                    pickedAtTouch = picked;
                }
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float row = rowHeight();
                if (Math.abs(event.getY() - downY) < row / 4) {
                    // a tap on a row above or below the middle one steps to it
                    float fromCenter = event.getY() - getHeight() / 2f;
                    animateScroll(Math.abs(fromCenter) > row / 2 ? -Math.round(fromCenter / row) * row - offset : -offset, 150, true);
                } else if (Math.abs(velocity) > row * 3) {
                    animateScroll(velocity * 0.3f, 400, false);
                } else {
                    animateScroll(-offset, 150, true);
                }
                break;
        }
        return true;
    }
}
