/*
 * Draws a bar chart with y grid lines and labels every 30 up to 210, and x labels for 24 hour
 * slots, 7 weekdays or a numbered slot count. Each data item gets one rounded bar spanning from
 * its daily value to its secondary value, and the bars are then masked with a gradient. Callers
 * pass three parallel lists to setDailyList and the slot count to setBottomShowItemNum. onDraw
 * recomputes all geometry each frame, and drawGridLines runs first because it sets the leftOffset
 * used by the label, bar and touch code. Touches set selectedIndex, and each draw with a selection
 * reports it to the OnItemClicked listener.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailBloodPressureChart extends View {
    Paint barPaint;
    /**
     * Number of x slots across the plot: 24 and 7 get hour and weekday labels, and any other count
     * gets slot numbers. drawBars divides the plot width by it to get stepX.
     */
    public int bottomItemCount;
    float chartHeight;
    float chartTop;
    Paint gridPaint;
    /**
     * Set to 4 dp in the constructors but overwritten with the slot width each time drawBars runs.
     */
    float labelGap;
    /**
     * x where slot 0 starts, computed in drawGridLines from the width of the widest y label; it is
     * 0 until the first draw.
     */
    float leftOffset;
    private OnItemClicked listener;
    private Context context;
    /**
     * Value mapped to the full chart height; bar tops above it are clamped. The y labels stay
     * fixed at 30 to 210, so with a smaller max some grid lines fall above the chart top.
     */
    private int maxValue;
    /**
     * Value where the gradient in applyGradientMask starts, measured on a fixed 0 to 210 scale.
     */
    private int thresholdValue;
    Paint maskPaint;
    /**
     * Horizontal distance between slots, set by drawBars. getXPosition and onTouchEvent read the
     * value from the last draw, so it is 0 before the first one.
     */
    float stepX;
    Paint textPaint;
    private float topPadding;
    /**
     * y of the value 0, just above the x labels; bars, grid lines and the mask are measured up
     * from here.
     */
    float zeroY;
    float baselineY;
    Paint selectedLinePaint;
    Rect textBounds;
    String maxTimeLabel;
    Paint highlightPaint;
    float viewWidth;
    DisplayMetrics displayMetrics;
    int gridColor = -1710619;
    int lineColor = -8947849;
    int highlightColor = -1351918;
    int strokeWidth = dp2px(1.0f);
    float bottomY = 0.0f;
    List<Integer> dailyValues = new ArrayList<>();
    List<Integer> indexes = new ArrayList<>();
    List<String> labels = new ArrayList<>();
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    float barWidth = dp2px(6.0f);
    /**
     * Index into the data lists of the highlighted bar, or -1 for none.
     */
    int selectedIndex = -1;
    List<Integer> secondaryValues = new ArrayList<>();

    /**
     * Takes effect on the next draw; this setter does not invalidate.
     */
    public void setBottomShowItemNum(int bottomItemCount) {
        this.bottomItemCount = bottomItemCount;
    }

    /**
     * Both constructors set the same defaults: 24 slots, max 210 and threshold 30. The field
     * initializers that call dp2px run after super, so getContext already returns the context.
     */
    public DetailBloodPressureChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp2px(1.0f);
        this.topPadding = dp2px(4.0f);
        this.labelGap = dp2px(4.0f);
        dp2px(3.0f);
        dp2px(2.0f);
        this.zeroY = 0.0f;
        this.chartTop = 0.0f;
        this.bottomItemCount = 24;
        this.leftOffset = 0.0f;
        this.maxValue = 210;
        this.thresholdValue = 30;
        this.maxTimeLabel = "00:00";
        this.stepX = 0.0f;
        this.viewWidth = 0.0f;
        this.chartHeight = 0.0f;
        this.context = context;
        initPaints();
    }

    public DetailBloodPressureChart(Context context) {
        super(context);
        dp2px(1.0f);
        this.topPadding = dp2px(4.0f);
        this.labelGap = dp2px(4.0f);
        dp2px(3.0f);
        dp2px(2.0f);
        this.zeroY = 0.0f;
        this.chartTop = 0.0f;
        this.bottomItemCount = 24;
        this.leftOffset = 0.0f;
        this.maxValue = 210;
        this.thresholdValue = 30;
        this.maxTimeLabel = "00:00";
        this.stepX = 0.0f;
        this.viewWidth = 0.0f;
        this.chartHeight = 0.0f;
        this.context = context;
        initPaints();
    }

    /**
     * Rounds half away from zero. At density 2.0, 6 dp gives 12.5 and truncates to 12; at 1.5, 1
     * dp gives 2.0 and so 2 px.
     */
    private int dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + (dpValue >= 0.0f ? 0.5f : -0.5f));
    }

    /**
     * Rebuilds the labels list every frame for the current slot count and draws each label at
     * baseline bottomY, starting at its slot's x. With 24 slots it draws labels[x/6] at slots 0,
     * 6, 12 and 18, then "23:59" at slot 23, and returns. Counts other than 24 and 7 draw the
     * numbers 1, 5, 9 and so on at every fourth slot, and leave labels holding only "00", whose
     * width drawBars uses to center the bars.
     */
    private void drawXLabels(Canvas canvas) {
        this.labels = new ArrayList<>();
        int stepCount = this.bottomItemCount;
        float leftPadding = this.leftOffset;
        float chartWidth = this.viewWidth;
        float stepWidth = (chartWidth - leftPadding) / stepCount;
        if (stepCount == 24) {
            this.labels.add("00:00");
            this.labels.add("06:00");
            this.labels.add("12:00");
            this.labels.add("18:00");
            this.labels.add("23:59");
            // Re-measures textBounds with the last label; onDraw uses its height on the next frame
            // to reserve room for the x labels.
            this.maxTimeLabel = "23:59";
            this.textPaint.getTextBounds(this.maxTimeLabel, 0, this.maxTimeLabel.length(), this.textBounds);
            for (int x = 0; x < stepCount; x++) {
                if (x % 6 == 0 || x == stepCount - 1) {
                    this.textPaint.measureText(this.labels.get(x / 6));
                    if (x == stepCount - 1) {
                        canvas.drawText(this.labels.get(this.labels.size() - 1), this.leftOffset + (x * stepWidth), this.bottomY, this.textPaint);
                        return;
                    }
                    canvas.drawText(this.labels.get(x / 6), this.leftOffset + (x * stepWidth), this.bottomY, this.textPaint);
                }
            }
        } else if (stepCount == 7) {
            this.textPaint.setColor(this.lineColor);
            this.labels.add(getResources().getString(R.string.mon));
            this.labels.add(getResources().getString(R.string.tue));
            this.labels.add(getResources().getString(R.string.wed));
            this.labels.add(getResources().getString(R.string.thu));
            this.labels.add(getResources().getString(R.string.fri));
            this.labels.add(getResources().getString(R.string.sat));
            this.labels.add(getResources().getString(R.string.sun));
            for (int i = 0; i < stepCount; i++) {
                this.textPaint.measureText(this.labels.get(i));
                getXPosition(i);
                canvas.drawText(this.labels.get(i), this.leftOffset + (i * stepWidth), this.bottomY, this.textPaint);
            }
        } else {
            this.textPaint.setColor(this.lineColor);
            this.labels.add("00");
            for (int x2 = 0; x2 < stepCount; x2++) {
                getXPosition(x2);
                if (x2 % 4 == 0) {
                    canvas.drawText("" + (x2 + 1), this.leftOffset + (x2 * stepWidth), this.bottomY, this.textPaint);
                }
            }
        }
    }

    /**
     * Draws one rounded bar per data item at slot indexes[k]. The top comes from dailyValues[k],
     * clamped to maxValue, and the bottom from secondaryValues[k], each as y = zeroY - value /
     * maxValue * chartHeight. With chartHeight 420 and max 210, a pair of 120 and 80 spans from
     * zeroY - 240 to zeroY - 160. indexes and secondaryValues must be at least as long as
     * dailyValues.
     */
    private void drawBars(Canvas canvas) {
        float leftPadding = this.leftOffset;
        int dataCount = this.dailyValues.size();
        float chartWidth = this.viewWidth;
        this.labelGap = (chartWidth - leftPadding) / this.bottomItemCount;
        this.stepX = this.labelGap;
        this.barPaint.setColor(this.highlightColor);
        float labelWidth = this.textPaint.measureText(this.labels.get(0));
        // Offset that centers the bar within the width of the first label, so the bars line up
        // with labels drawn from the slot's left edge.
        float gap = (labelWidth - this.barWidth) / 2.0f;
        int value = 0;
        for (int k = 0; k < dataCount; k++) {
            value = this.dailyValues.get(k).intValue();
            if (value > this.maxValue) {
                value = this.maxValue;
            }
            float xPos = getXPosition(this.indexes.get(k).intValue());
            float left = (int) (xPos + gap);
            float top = this.zeroY - (float) value / this.maxValue * this.chartHeight;
            float bottom = this.zeroY - (float) this.secondaryValues.get(k).intValue() / this.maxValue * this.chartHeight;
            RectF rect = new RectF(left, top, this.barWidth + left, bottom);
            canvas.drawRoundRect(rect, 12.0f, 12.0f, this.barPaint);
            String.valueOf(value);
            if (value >= 1000) {
                this.decimalFormat.format(value / 1000.0f);
            }
        }
        // The selection line runs through the bar's center from zeroY up to the chart top. The
        // listener is called with the index on every draw while a bar stays selected.
        if (this.selectedIndex > -1) {
            this.selectedLinePaint.setStrokeWidth(1.0f);
            float xPos2 = getXPosition(this.indexes.get(this.selectedIndex).intValue());
            float left2 = (int) (xPos2 + gap);
            float top2 = this.zeroY - (float) value / this.maxValue * this.chartHeight;
            float bottom2 = this.zeroY - (float) this.secondaryValues.get(this.selectedIndex).intValue() / this.maxValue * this.chartHeight;
            RectF r = new RectF(left2, top2, this.barWidth + left2, bottom2);
            canvas.drawLine(left2 + (r.width() / 2.0f), this.zeroY, left2 + (r.width() / 2.0f), this.zeroY - this.chartHeight, this.selectedLinePaint);
            if (this.listener != null) {
                this.listener.onItem(this.selectedIndex);
            }
        }
    }

    private float getXPosition(int index) {
        return this.leftOffset + this.stepX * index;
    }

    /**
     * Creates the paints once. The width and height read here are 0 before layout, which is why
     * onDraw recomputes them. textBounds is first measured from "00:00", so the x-label band has a
     * height before drawXLabels re-measures it.
     */
    private void initPaints() {
        this.textPaint = new Paint();
        this.textPaint.setColor(this.lineColor);
        this.textPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint.setStrokeJoin(Paint.Join.ROUND);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(dp2px(11.0f));
        this.barPaint = new Paint();
        this.barPaint.setColor(this.lineColor);
        this.barPaint.setStrokeWidth(this.strokeWidth);
        this.barPaint.setStrokeJoin(Paint.Join.ROUND);
        this.barPaint.setAntiAlias(true);
        this.gridPaint = new Paint();
        this.gridPaint.setColor(this.gridColor);
        this.gridPaint.setStrokeWidth(1.0f);
        this.gridPaint.setAntiAlias(true);
        this.selectedLinePaint = new Paint();
        this.selectedLinePaint.setColor(this.lineColor);
        this.selectedLinePaint.setStrokeWidth(2.0f);
        this.selectedLinePaint.setStyle(Paint.Style.STROKE);
        this.selectedLinePaint.setStrokeJoin(Paint.Join.ROUND);
        this.selectedLinePaint.setAntiAlias(true);
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(-1685150);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        this.highlightPaint.setAntiAlias(true);
        this.maskPaint = new Paint();
        this.maskPaint.setColor(-2132391582);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.viewWidth = getWidth();
        this.chartHeight = getHeight();
        this.textBounds = new Rect();
        this.textPaint.getTextBounds(this.maxTimeLabel, 0, this.maxTimeLabel.length(), this.textBounds);
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(this.displayMetrics);
        this.labels.add("00:00");
        this.labels.add("04:00");
        this.labels.add("08:00");
        this.labels.add("12:00");
        this.labels.add("16:00");
        this.labels.add("20:00");
        this.labels.add("23:59");
    }

    /**
     * Draws the y labels 30 to 210 every 30 at the left padding, each raised half a text height
     * above its line. It then sets leftOffset to the left padding plus the width of "210" plus 2
     * dp and 5 dp, so it must run before the x labels and bars in a frame.
     */
    void drawGridLines(Canvas canvas) {
        float padding = getPaddingLeft();
        float maxLabelWidth = this.textPaint.measureText("210") + dp2px(2.0f);
        this.gridPaint.setColor(this.gridColor);
        this.textPaint.setColor(this.lineColor);
        for (int i = 30; i <= 210; i += 30) {
            float y = this.zeroY - (float) i / this.maxValue * this.chartHeight;
            String label = String.valueOf(i);
            canvas.drawText(label, padding, y - (this.textBounds.height() / 2), this.textPaint);
            canvas.drawLine(padding, y, this.viewWidth + padding, y, this.gridPaint);
        }
        this.leftOffset = getPaddingLeft() + maxLabelWidth + dp2px(5.0f);
    }

    /**
     * Draws a vertical gradient over the plot area with the bar paint in DST_IN mode, which keeps
     * pixels already drawn there and scales them by the gradient's alpha. The gradient starts at
     * thresholdValue on a fixed 210 scale: with chartHeight 210 and threshold 30, that is
     * paddingTop + 180. With maxValue under 140 it runs two colors up to the top padding;
     * otherwise it runs three colors ending at paddingTop + 30.
     */
    void applyGradientMask(Canvas canvas) {
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        float maskTop = getPaddingTop();
        float maskLeft = getPaddingLeft();
        float gradientStartY = getPaddingTop() + this.chartHeight - this.thresholdValue / 210.0f * this.chartHeight;
        float gradientEndY = getPaddingTop() + this.chartHeight - this.chartHeight * 0.85714287f;
        LinearGradient linearGradient = this.maxValue < 140
                ? new LinearGradient(maskLeft, gradientStartY, maskLeft, maskTop, new int[]{-15217481, -406009}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)
                : new LinearGradient(maskLeft, gradientStartY, maskLeft, gradientEndY, new int[]{-15217481, -406009, -1228009}, new float[]{0.0f, 0.7777778f, 1.0f}, Shader.TileMode.CLAMP);
        RectF rect = new RectF(maskLeft, maskTop, getWidth(), this.zeroY);
        this.barPaint.setShader(linearGradient);
        this.barPaint.setXfermode(porterDuffXfermode);
        canvas.drawRect(rect, this.barPaint);
    }

    public void setOnItemClickListener(OnItemClicked listener) {
        this.listener = listener;
    }

    public interface OnItemClicked {
        void onItem(int index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setColor(this.lineColor);
        // Layout is recomputed every frame: bottomY is the x-label baseline, and zeroY sits one
        // text height plus 2 dp above it. chartHeight runs from zeroY up to the top padding plus 4
        // dp.
        this.viewWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
        this.baselineY = getHeight() - getPaddingBottom();
        this.bottomY = this.baselineY;
        this.baselineY -= this.textBounds.height();
        this.topPadding = dp2px(4.0f);
        this.zeroY = this.baselineY - dp2px(2.0f);
        this.chartTop = getPaddingTop() + this.topPadding;
        this.chartHeight = this.zeroY - this.chartTop;
        this.textPaint.setColor(this.highlightColor);
        drawGridLines(canvas);
        drawXLabels(canvas);
        getPaddingLeft();
        // Bars and the gradient pass are drawn only when at least one data item exists.
        if (this.dailyValues != null && this.dailyValues.size() >= 1) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            drawBars(canvas);
            applyGradientMask(canvas);
            // Clearing the shader and transfer mode lets the next frame's bars draw normally.
            this.barPaint.setXfermode(null);
            this.barPaint.setShader(null);
        }
    }

    /**
     * Selects the bar whose hit range holds the touch. The last bar owns the span from its x minus
     * barWidth to one step right of its x. Bar i owns the span from its x minus barWidth up to the
     * next bar's x minus barWidth. With bars at 100, 130 and 160 and barWidth 12, a touch at 125
     * selects index 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data no bar can be hit, so the touch is declined and passes on.
        if (this.dailyValues == null || this.dailyValues.size() == 0) {
            return false;
        }
        int dataLength = this.dailyValues.size();
        List<Float> dataPoints = new ArrayList<>();
        for (int i = 0; i < dataLength; i++) {
            dataPoints.add(Float.valueOf(getXPosition(this.indexes.get(i).intValue())));
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                if (touchX >= dataPoints.get(dataLength - 1).floatValue() - this.barWidth && touchX <= dataPoints.get(dataLength - 1).floatValue() + this.stepX) {
                    this.selectedIndex = dataLength - 1;
                    invalidate();
                } else {
                    for (int i = 0; i < dataLength - 1; i++) {
                        if (touchX >= dataPoints.get(i).floatValue() - this.barWidth && touchX <= dataPoints.get(i + 1).floatValue() - this.barWidth) {
                            this.selectedIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving clears the selection first, so dragging outside every range leaves
                // nothing selected; other actions keep the last choice.
                this.selectedIndex = -1;
                float touchX2 = event.getX();
                if (touchX2 >= dataPoints.get(dataLength - 1).floatValue() - this.barWidth && touchX2 <= dataPoints.get(dataLength - 1).floatValue() + this.stepX) {
                    this.selectedIndex = dataLength - 1;
                    invalidate();
                } else {
                    for (int i = 0; i < dataLength - 1; i++) {
                        if (touchX2 >= dataPoints.get(i).floatValue() - this.barWidth && touchX2 <= dataPoints.get(i + 1).floatValue() - this.barWidth) {
                            this.selectedIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
        }
        if (this.selectedIndex == -1) {
            invalidate();
        }
        // Stopping the parent from intercepting lets a horizontal drag keep moving the selection
        // instead of being taken by a scrolling parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Stores the three lists as parallel data, with element k of each describing one bar. It
     * selects the last index, so the newest bar is highlighted and reported to the listener on the
     * next draw. A null or empty index list keeps the old selection, which must still be in range.
     */
    public void setDailyList(List dailyList, List<Integer> secondaryList, List indexList) {
        this.dailyValues = dailyList;
        this.indexes = indexList;
        this.secondaryValues = secondaryList;
        if (indexList != null && indexList.size() > 0) {
            this.selectedIndex = indexList.size() - 1;
        }
        invalidate();
    }

    /**
     * Changes the scale used by the bars, the grid lines and the gradient choice from the next
     * draw on; it does not invalidate.
     */
    public void setMAXVALUE(int MAXVALUE) {
        this.maxValue = MAXVALUE;
        String.valueOf(MAXVALUE / 2);
    }
}
