/*
 * Draws a horizontal ruler meant to be the content of a MyHorizontalScrollView: one tick every gap
 * pixels from 0 to maxValue, with a long tick and a label at every fifth tick.
 * setHorizontalScrollView must run before setDefaultScaleValue, setScaleScroll or any snapping,
 * because all of them use the stored scroll view. On finger release, a polling runnable waits for
 * the scroll offset to stop changing and then snaps it to the nearest tick. setScrollerChanaged
 * turns an offset into a value for the onChangedListener. gap, textGap and the tick heights are
 * shared fields of BaseRuleView.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RuleGoalView extends BaseRuleView {
    Paint paint;
    private MyHorizontalScrollView scrollView;
    private float maxValue = 10000f;
    private int minScale = 0; //最小刻度
    private float textSize;
    private float tickHeight;
    /**
     * Pixel x of tick 0: half the screen width less one side margin, so at scroll 0 the first tick
     * sits half a screen in.
     */
    private float originX;
    private float originY;

    private Context context;
    private DisplayMetrics displayMetrics = null;
    private Handler handler = null;
    private int lastScrollX = -999999999;
    public onChangedListener listener;
    private int largeTickInterval = 5; //刻度间隔 个数=maxValue/largeTicksInterval
    DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    int scrollPosition = 0;

    public RuleGoalView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RuleGoalView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    /**
     * Measures with a separate TextPaint whose size is multiplied by scaledDensity. onDraw
     * converts the result back with px2dip and halves it, so each label is centred on its tick.
     * Empty text measures 0.
     */
    private float measureTextWidth(String strText) {
        if(TextUtils.isEmpty(strText)){
            return 0;
        }

        float width = 0;
        TextPaint paint = new TextPaint();

        paint.setTextSize(textSize * displayMetrics.scaledDensity);

        width = paint.measureText(strText);
        return width;
    }

    public void setMaxScaleValue(int maxScaleValue) {
    }

    public Float getMaxScaleValue() {
        return maxValue;
    }

    public void init() {
        DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.text_h2));
        paint.setColor(Color.parseColor("#FFFFFF"));

        textSize = DensityUtils.dip2px(context, 20);
        originY = (float) DensityUtils.dip2px(context, 20);
        tickHeight = (float) DensityUtils.dip2px(context, 10);
        gap = (float) DensityUtils.dip2px(context, 15);

        originX = DensityUtils.getScreenWidth(context) / 2.0f - getResources().getDimension(R.dimen.activity_horizontal_margin);
        handler = new Handler(context.getMainLooper());
    }

    public void onChangedListener(onChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 绘制实现
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#ffcccccc"));
        //绘制刻度线
        for (int i = 0; i <= maxValue; i++) {
            // Tick i is drawn at originX + i * gap for every i from 0 to maxValue inclusive, which
            // is 10001 ticks by default. Every fifth tick is long and the rest are short.
            if (i % largeTickInterval == 0) {
                tickHeight = (float) DensityUtils.dip2px(context, (float) largeHeight);

            } else {
                tickHeight = (float) DensityUtils.dip2px(context, (float) smallHeight);
            }
            canvas.drawLine(
                    originX + (gap * i),
                    originY,
                    originX + (gap * i),
                    originY + tickHeight,
                    paint);
        }

        //绘制文字
        paint.setTextSize(textSize);
        textGap = gap * largeTickInterval;
        paint.setColor(Color.parseColor("#ffffffff"));
        int min = minScale;
        // Label i reads 5 * i and is centred on tick 5 * i. With minScale 0 and i = 2, (10 - 0) /
        // 5 = 2 textGaps = 10 gaps from originX, which is the x of tick 10.
        for (int i = min; i <= maxValue / largeTickInterval; i++) {
            String strText = "" + largeTickInterval * i;
            float textWidth = DensityUtils.px2dip(context, measureTextWidth(strText)) / 2;
            float textX = originX - textWidth + ((i * largeTickInterval) - min) / largeTickInterval * textGap;
            float textY = originY + (float) DensityUtils.dip2px(context, (float) largeHeight) + (float) DensityUtils.dip2px(context, 28);
            canvas.drawText(strText, textX, textY, paint);
        }
    }

    //测量视图大小的实现
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width holds all ticks plus one screen width less both margins. This leaves as much room
        // after the last tick as originX leaves before the first.
        int iw = (int) (maxValue * gap + DensityUtils.getScreenWidth(context) - getResources().getDimension(R.dimen.activity_horizontal_margin) * 2);
        setMeasuredDimension(iw, heightMeasureSpec);
    }

    /**
     * 设置默认数据
     */
    public void setDefaultScaleValue(final float value) {
        // Offset is (value - minScale) * gap, so value minScale puts tick 0 at scroll 0. The
        // scroll is posted on a new Handler of the calling thread, so it runs on a later looper
        // pass.
        final int targetGap = (int) ((value - minScale) * gap);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(targetGap, 0);
            }
        }, 1);
    }

    /**
     * 设置scrollView
     */
    public void setHorizontalScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Release starts scrollSettler and a move cancels any pending run, so polling only
                // happens after the finger lifts. Returning false leaves the scroll view's own
                // handling intact.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        handler.post(scrollSettler);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        handler.removeCallbacks(scrollSettler);
                        break;
                    }
                }
                return false;
            }
        });
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinScaleValue(int minScale) {
        this.minScale = minScale;
    }

    private Runnable scrollSettler = new Runnable() {
        @Override
        public void run() {
            // Each run compares the offset with the previous run's. lastScrollX starts far off, so
            // the first run always polls again. While the offset still changes, the run records it
            // and polls again in 40 ms. Once two runs match, the offset in ticks is cut to one
            // decimal, rounded to the nearest tick and smooth-scrolled there. With gap 45: scrollX
            // 100 gives 2.22, then "2.2", then tick 2, so the view scrolls to 90.
            if (lastScrollX == scrollView.getScrollX()) {
                try {
                    float currX = (float) scrollView.getScrollX();
                    currX = currX / gap;
                    float factor = Math.round(Double.parseDouble(decimalFormat.format(currX)));
                    scrollView.smoothScrollTo((int) (factor * gap), 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(this);
            } else {
                lastScrollX = scrollView.getScrollX();
                handler.postDelayed(scrollSettler, 40);
            }
        }
    };

    /**
     * 图尺被拖动
     */
    public void setScaleScroll(float value) {
        // Maps value 1 to scroll 0, while setDefaultScaleValue maps minScale to 0. With gap 45,
        // value 3 scrolls to 90.
        int x = (int) ((value - 1) * gap);
        scrollView.smoothScrollTo(x, 0);
    }

    public void setScrollerChanaged(int x, int k1, int k2, int k3) {
        scrollPosition = x;
        // Pixels become ticks, minScale is added, and the sum is divided by 5, so the result
        // counts long ticks. With minScale 0 and gap 45, x = 450 is tick 10, labelled "10", and
        // reports 2.0. listener is called with no null check, so it must be set first.
        float v = (x / gap + minScale) / largeTickInterval;
        listener.onSlide(v);
    }

    public interface onChangedListener {
        void onSlide(float v);
    }
}
