/*
 * Draws a circular step-progress ring: a white disk, a full ring in the base color, a progress arc
 * that starts at the top and sweeps clockwise in proportion to progress over max, and small rings
 * at the arc's start and moving end. Progress reaches the view through setProgress, either
 * directly or from an ObjectAnimator bound to the "progress" property, and each change schedules a
 * redraw. onSizeChanged sets the center and radius that onDraw reads, so the ring only has a real
 * size after layout. The animation entry points share the animator field and lastStep, so a new
 * step request animates from where the previous request ended.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;

public class StepProgressBar extends View {

    private static final String TAG = StepProgressBar.class.getSimpleName();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);/*抗锯齿*/

    private int radius; //圆环的半径
    private int centerX;  //圆心x坐标

    /**
     * Set only by setAniStep's start-from-zero path: true when the target step is above a quarter
     * of max, the same test that picks the longer 2000 ms animation.
     */
    private boolean isOverOneFour;

    private int centerY; //圆心y坐标

    private  int padding;

    private  int max;

    private float dotRadius;

    private float dotStrokeWidth;


    /**
     * 进度
     */
    private int progress;
    /***
     * 圆环的颜色
     */
    private int cricleColor;
    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;
    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * Target of the most recent step request; setAniLastPosStep starts its animation from here and
     * overwrites it on every call, even when the animation itself is skipped.
     */
    private int lastStep = 0;

    private ObjectAnimator animator;

    /**
     * One-shot flag read by setAniStep: when true, the next call animates from 0 and then clears
     * it, so later calls resume from lastStep.
     */
    public boolean startFromZero;

    /**
     * Animates from 0 to targetProgress over durationSeconds seconds, e.g. 3 gives 3000 ms; the
     * animator field is replaced, so cancelAnimation reaches the latest animator.
     */
    public void animateProgress(int durationSeconds, int targetProgress) {
        synchronized (this) {
            // ObjectAnimator drives the view by the property name "progress", calling setProgress
            // on every frame, so that setter's name must stay as it is.
            animator = ObjectAnimator.ofInt(this, "progress", 0, targetProgress);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration((long) (durationSeconds * 1000));
            animator.start();
        }
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public boolean getIsOverOneFour() {
        return isOverOneFour;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        /**
         * 绘制内部白色圆盘
         */
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
        /**
         * 绘制圆环
         */
        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth);
        // 抗锯齿
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);

        /**
         * 画圆弧
         */
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius); //用于定义的圆弧的形状和大小的界限

        paint.setStyle(Paint.Style.STROKE);
        // Sweep is in whole degrees from 270 (the top) clockwise: progress 2500 of max 10000 gives
        // 360*2500/10000 = 90, a quarter circle; max 0 gives an empty arc instead of a division by
        // zero.
        canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint);

        /**
         * 画起始小圆点
         */
        paint.setStrokeWidth(dotStrokeWidth);
        // Angle 0 plus offset 270 lands on the top of the circle, where the arc begins.
        PointF startDot = ChartUtil.pointOnCircleAtOffset(centerX, centerY, radius, 0, 270);
        canvas.drawCircle(startDot.x, startDot.y, dotRadius, paint);

        /**
         * 画当前小圆点
         */
        PointF currentDot = ChartUtil.pointOnCircleAtOffset(centerX, centerY, radius, max == 0 ? 0 : 360 * progress / max, 270);
        canvas.drawCircle(currentDot.x, currentDot.y, dotRadius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // Keeps the stroke inside the view: for 200x300 with roundWidth 3 and padding 10 the
        // radius is 100 - 1.5 - 10 = 88.5, truncated to 88. A later setRoundWidth affects this
        // only at the next size change.
        radius = (int) (Math.min(w / 2, h / 2) - roundWidth / 2 - padding);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Animates from lastStep to step over one second, but only when no animation is running;
     * otherwise the request is dropped while lastStep still advances, so a skipped 5000 followed
     * by 6000 animates 5000 to 6000.
     */
    public void setAniLastPosStep(int step) {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "progress", lastStep, step);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();
        }
        lastStep = step;
    }

    /**
     * The first call after startFromZero is set replays the ring from 0, taking 2000 ms when step
     * exceeds max/4 (e.g. 3000 of 10000) and 800 ms otherwise; every other call goes through
     * setAniLastPosStep.
     */
    public void setAniStep(int step) {

        if (startFromZero) {
            LogUtil.log(TAG, "setAniStep: 从0开始画圈的");

            if (animator == null || !animator.isRunning()) {
                animator = ObjectAnimator.ofInt(this, "progress", 0, step);
                if (step > max / 4) {
                    isOverOneFour = true;
                    animator.setDuration(2000);
                } else {
                    isOverOneFour = false;
                    animator.setDuration(800);
                }

                animator.start();
            }
            lastStep = step;
            startFromZero = false;

        } else {
            LogUtil.log(TAG, "setAniStep: 从上个地点同步的");
            setAniLastPosStep(step);
        }

    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public void setChangeListener(OnProgressChangeListener l) {
    }


    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; onDraw draws an empty arc for max 0.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，可以是非UI线程，会在view中转为再UI线程中显示。
     */
    public synchronized void setProgress(int progress) {
        // Values above max are clamped, e.g. 12000 with max 10000 stores 10000; postInvalidate
        // lets the animator or a background thread request the redraw.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }


    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public StepProgressBar(Context context) {
        this(context, null);
    }


    public StepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the RoundProgressBar styleable, each with the
        // fallback given when unset; max falls back to 100.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        cricleColor = mTypedArray.getColor(4, Color.RED);
        cricleProgressColor = mTypedArray.getColor(5, Color.GREEN);
        roundWidth = mTypedArray.getDimension(6, 3);
        mTypedArray.getColor(7, Color.GREEN);
        mTypedArray.getDimension(8, 15);
        max = mTypedArray.getInteger(0, 100);

        dotRadius = mTypedArray.getDimension(2, 3);
        dotStrokeWidth = mTypedArray.getDimension(3, 2);

        // recycle must come after the last read, because the array cannot be used once returned.
        mTypedArray.recycle();
        // Fixed inset in pixels that onSizeChanged subtracts from the radius.
        padding = 10;
    }

    public interface OnProgressChangeListener {
    }


    public static class ChartUtil {

        // 按角度（度）求圆上的点，0度指向右侧，顺时针增加
        public static PointF pointOnCircle(float centerOfCircleX, float centerOfCircleY, float radiusOfCircle, float angle) {
            float x;
            float y;
            // Each branch reduces the angle to an acute one and sets the signs by hand; the result
            // matches cx + r*cos(angle), cy + r*sin(angle), e.g. 180 gives (cx - r, cy), and the
            // exact multiples of 90 skip trigonometry.
            float arc = (float) (angle * Math.PI / 180f);
            if (angle < 90) {
                x = centerOfCircleX + radiusOfCircle * (float) Math.cos(arc);
                y = centerOfCircleY + radiusOfCircle * (float) Math.sin(arc);
            } else if (angle == 90) {
                x = centerOfCircleX;
                y = centerOfCircleY + radiusOfCircle;
            } else if (angle > 90 && angle < 180) {
                arc = (float) ((180 - angle) * Math.PI / 180f);
                x = centerOfCircleX - radiusOfCircle * (float) Math.cos(arc);
                y = centerOfCircleY + radiusOfCircle * (float) Math.sin(arc);
            } else if (angle == 180) {
                x = centerOfCircleX - radiusOfCircle;
                y = centerOfCircleY;
            } else if (angle > 180 && angle < 270) {
                arc = (float) ((angle - 180) * Math.PI / 180f);
                x = centerOfCircleX - radiusOfCircle * (float) Math.cos(arc);
                y = centerOfCircleY - radiusOfCircle * (float) Math.sin(arc);
            } else if (angle == 270) {
                x = centerOfCircleX;
                y = centerOfCircleY - radiusOfCircle;
            } else {
                arc = (float) ((360 - angle) * Math.PI / 180f);
                x = centerOfCircleX + radiusOfCircle * (float) Math.cos(arc);
                y = centerOfCircleY - radiusOfCircle * (float) Math.sin(arc);
            }
            return new PointF(x, y);
        }

        public static PointF pointOnCircleAtOffset(float centerOfCircleX, float centerOfCircleY, float radius, float angle, float offset) {
            // Wraps the shifted angle into 0 to 359 for non-negative input; with offset 270, angle
            // 0 becomes 270, the top of the circle.
            float finalAngle = (angle + offset) % 360;
            return pointOnCircle(centerOfCircleX, centerOfCircleY, radius, finalAngle);
        }
    }
}
