/*
 * Draws a scrollable time ruler for a MyHorizontalScrollView. By default it has 1801 ticks, a long
 * tick every sixth, and a label on every sixth tick that reads "∞" at 0, "1min" at 1 and the plain
 * number after that. The scroll view passed to setHorizontalScrollView does all the scrolling.
 * Releasing a finger starts a runnable that polls the offset every 40 ms until it stops, then
 * snaps to the nearest tick. setScrollerChanaged maps an offset back to the label scale for the
 * onChangedListener, which must be set before scrolling starts.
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

public class RuleTimeView  extends BaseRuleView {
    Paint paint;
    private MyHorizontalScrollView scrollView;
    /**
     * Number of small tick steps; the ruler has maxValue + 1 ticks. setMaxValue replaces it, which
     * also changes the width computed in onMeasure.
     */
    private float maxValue = 30f * 60f;   //最大刻度
    private int minScale = 0;            //最小刻度
    private float textSize;
    private float tickHeight;
    private float originX;
    private float originY;

    private Context context;
    private DisplayMetrics displayMetrics = null;
    private Handler handler = null;
    /**
     * Offset seen by the previous scrollSettler run. The far-off start makes the first run after a
     * release poll again instead of snapping.
     */
    private int lastScrollX = -999999999;
    public onChangedListener listener;
    private int largeTickInterval = 6;          //大刻度间隔,每largeTickInterval绘制一个长的
    DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    int scrollPosition = 0;

    /**
     * 构造函数
     *
     * @param context
     */
    public RuleTimeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RuleTimeView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    /**
     * Uses its own TextPaint scaled by scaledDensity. onDraw converts the width back with px2dip
     * and halves it for centring. Empty text measures 0.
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

    public void setMaxScaleValue(Float maxScaleValue) {
    }

    public Float getMaxScaleValue() {
        return Float.valueOf(maxValue);
    }

    /**
     * 初始化视图
     */
    public void init() {
        DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.text_h2));
        paint.setColor(Color.parseColor("#FFFFFF"));

        textSize =  DensityUtils.dip2px(context, (float)20);
        originY = (float)DensityUtils.dip2px(context,(float) 20);
        tickHeight = (float)DensityUtils.dip2px(context, (float)10);
        gap =(float) DensityUtils.dip2px(context, (float)15);

        // Tick 0 lands half a screen width in, less the left margin, when the scroll offset is 0.
        originX = (DensityUtils.getScreenWidth(context) / 2.0f) - getResources().getDimension(R.dimen.activity_horizontal_margin);

        handler = new Handler(context.getMainLooper());
    }

    public void onChangedListener(onChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 绘制尺
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#ffcccccc"));

        //绘制刻度线
        for (int i = 0; i <= maxValue; i++) {
            // Fixed at 6, the same as largeTickInterval, so the long ticks line up with the labels
            // drawn below.
            if (i % 6 == 0) {
                tickHeight = DensityUtils.dip2px(context,largeHeight) ;
            } else {
                tickHeight = DensityUtils.dip2px(context,smallHeight) ;
            }

            canvas.drawLine(
                    (originX + (gap * i )),
                    originY,
                    (originX + (gap * i )),
                    (originY + tickHeight),
                    paint);
        }

        //绘制文字
        paint.setTextSize(textSize);
        textGap = gap * largeTickInterval;
        paint.setColor(Color.parseColor("#ffffffff"));
        // Label i sits on tick 6 * i at originX + i * textGap, shifted left by half its measured
        // width. Label 0 is drawn as "∞" in orange and label 1 as "1min". The colour is reset to
        // white at the top of each pass, so only label 0 is orange.
        for (int i = minScale; i <= maxValue / largeTickInterval; i++) {
            String strText = i + "";
            paint.setColor(Color.parseColor("#Ffffff"));
            if(i == 0){
                strText = "∞";
                paint.setColor(Color.parseColor("#F97237"));
            }

            else if(i==1){
                strText = i+"min";
            }
            float textWidth = DensityUtils.px2dip(context, measureTextWidth(strText)) / 2 ;
            float textX = originX + textGap * i - textWidth  ;
            float textY = originY + (float)DensityUtils.dip2px(context, largeHeight) + (float)DensityUtils.dip2px(context, 28)  ;
            canvas.drawText(strText, textX, textY, paint);
        }
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is all ticks plus one screen width less both margins, leaving as much space after
        // the last tick as originX leaves before the first.
        int iw = (int) ((maxValue * gap) + DensityUtils.getScreenWidth(context) - getResources().getDimension(R.dimen.activity_horizontal_margin)*2);
        setMeasuredDimension(iw, heightMeasureSpec);
    }

    /**
     * 设置默认数据
     */
    public void setDefaultScaleValue(final float value) {
        // Takes a tick count, not a label: value 12 with minScale 0 and gap 45 scrolls to 540,
        // which rests on label 2. Posted on a new Handler of the calling thread, so the scroll
        // runs on a later looper pass.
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
     *
     * @param scrollView
     */
    public void setHorizontalScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Release starts scrollSettler and a move cancels a pending one. Returning false
                // lets the scroll view keep its own touch handling.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        handler.post(scrollSettler);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.removeCallbacks(scrollSettler);
                        break;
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

    /**
     * 图尺缓冲后，设置再回弹
     */
    private Runnable scrollSettler = new Runnable() {
        @Override
        public void run() {
            // Snaps only once two runs 40 ms apart see the same offset. The offset in ticks is cut
            // to one decimal before Math.round, and the tick found is smooth-scrolled into place.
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
     *
     * @param value
     */
    public void setScaleScroll(float value) {
        // Value 1 maps to offset 0, one tick less than setDefaultScaleValue gives for the same
        // value when minScale is 0.
        int x = (int) ((value - 1) * gap);
        scrollView.smoothScrollTo(x, 0);
    }

    public void setScrollerChanaged(int x, int k1, int k2, int k3) {
        scrollPosition = x;
        // Result is in label units: x / gap is the tick, minScale is added, and the sum is divided
        // by 6. With gap 45, x = 540 gives 12 / 6 = 2.0, the tick labelled 2. Nothing is rounded
        // here, so x = 560 gives about 2.07. listener is called directly and must be set first.
        float v = (x / gap + minScale) / largeTickInterval;
        listener.onSlide(v);
    }

    public interface onChangedListener {
        void onSlide(float v);
    }
}
