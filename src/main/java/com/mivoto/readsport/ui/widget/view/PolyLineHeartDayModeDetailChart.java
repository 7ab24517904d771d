/*
 * Draws one day of heart-rate samples as a custom Android view. It shows an x axis labelled only
 * at its two ends, three y labels, the sample curve, a bitmap marker with the day's peak value and
 * a vertical start line. setDailyList stores the values with their day-slot indexes (0 to 287),
 * sets the y scale and the peak, and then invalidates. onDraw recomputes the geometry from the
 * view size and padding on every frame. It then draws the axes, the curve in its own layer
 * recoloured by a band gradient, the peak marker and the start line. The helpers overwrite shared
 * fields such as xStep, xSpacing, chartWidth and the paint colours, so they rely on being called
 * in onDraw's order.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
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
import com.mivoto.readsport.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PolyLineHeartDayModeDetailChart extends View {
    /**
     * 文字
     */
    String timeText = "00:00";
    /**
     * Top of the y scale. Values above it are clamped to it, and the y labels, gradient band stops
     * and marker placement are all derived from it. setDailyList resets it to 170, or raises it
     * above the list's peak.
     */
    private int maxValue = 170;
    /**
     * Largest value in the last list given to setDailyList, or 0 when that list is empty or has no
     * positive value. Its position sets peakX, and its text is drawn in the marker.
     */
    private int maxHeartRate;
    /**
     * Subtracted from every value before mapping it to y. Nothing shown changes it from 0.
     */
    private int minValue = 0;
    /**
     * 坐标轴的画笔
     */
    Paint axisPaint;
    /**
     * Bounds of "00:00" at the 12dp axis text size. Its width is reused as a horizontal offset:
     * width/8 shifts the axis, curve and start line right, width/2 positions the marker, and
     * width/3 positions the x labels.
     */
    Rect timeLabelBounds;
    /**
     * Bounds of "100" at the 10dp label size. Its width right-aligns the y labels to the left of
     * the left padding.
     */
    private Rect yAxisLabelBounds;
    /**
     * y坐标标签的画笔
     */
    Paint yAxisPaint;
    /**
     * 线的画笔
     */
    Paint curvePaint;
    Paint dashPaint;
    /**
     * 辅助线
     */
    PathEffect dashPathEffect; // 虚线
    /**
     * 存放曲线的路径
     */
    Path curvePath;

    /**
     * xy坐标的颜色
     */
    int axisColor = 0xFF838383;
    /**
     * xy坐标的宽度
     */
    int strokeWidth = dpToPx(1f);
    /**
     * x轴步长
     */
    float xStep = 0;
    /**
     * x轴的宽度
     */
    float chartWidth = 0;
    /**
     * 图表绘制部分的高度
     */
    float chartHeight = 0;
    /**
     * 数据列表 也可以理解为 数据源list
     */
    List<Integer> dailyValues = new ArrayList<>();
    /**
     * Parallel to dailyValues: entry i is the day-slot index of value i, and indexToX turns it
     * into an x position. It needs an entry for every value, and the gap checks expect ascending
     * order.
     */
    List<Integer> dailyIndexes = new ArrayList<>();
    /**
     * Holds five slot labels. setBottomText replaces them on every draw, and drawXAxis shows only
     * the first and the last.
     */
    List<String> bottomLabels = new ArrayList<>();
    /**
     * 线的宽度
     */
    float curveStrokeWidth = dpToPx(1.5f);

    /**
     * 底部y坐标
     */
    float bottomY = 0;
    /**
     * y轴
     */
    float axisY = 0;
    /**
     * onDraw sets it to the gap between five label slots, for example (1000 - 4 * 150) / 5 = 80
     * px. drawHeartRateCurve then overwrites it with the per-sample step, and onDraw recomputes it
     * before drawStartDashLine runs.
     */
    float xSpacing = 0;
    /**
     * 底部label的宽度
     */
    float labelWidth = dpToPx(50);
    /**
     * 底部y坐标
     */
    float baseY = 0;
    float topY = 0;

    private DisplayMetrics displayMetrics;
    /**
     * Stored by both constructors before initPaints, because initPaints reads it to get the
     * WindowManager.
     */
    private Context hostContext;
    /**
     * This is the divisor for value-to-y mapping. It is changed only by setDailyList.
     */
    private int scaleMax = maxValue;

    /**
     * 点的半径
     */
    float pointRadius = dpToPx(2f);

    /**
     * Left edge of the peak marker bitmap. It is set while the curve is drawn and keeps its value
     * across frames.
     */
    float peakX = 0f;

    /**
     * Added to every curve and marker y. With chartHeight 340 px and topPadding 12 px, a value of
     * 85 on a scale of 170 lands at 12 + 340 - 170 = 182.
     */
    private float topPadding = dpToPx(4);
    /**
     * Pushes each y label's baseline down, so the text sits below the height of the value it
     * names.
     */
    private float labelOffset = dpToPx(8);

    /*是否已经触发过一次重绘*/
    private boolean hasInvalidate;

    /**
     * Programmatic constructor. Field initializers that call dpToPx run after super(context), so
     * getContext() is already available to them.
     */
    public PolyLineHeartDayModeDetailChart(Context context) {
        super(context);
        hostContext = context;
        initPaints();
    }


    /**
     * Constructor used for XML inflation; it does the same setup as the one above.
     */
    public PolyLineHeartDayModeDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        initPaints();
    }

    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 1.5dp at density 3 gives 4.5 + 0.5 = 5 px.
        return (int) (density * dp + (dp >= 0 ? 0.5f : -0.5f));
    }

    Bitmap peakBitmap;//心率最高点的背景。
    /**
     * 初始化画笔和一些必要数据
     */
    private void initPaints() {
        // 坐标轴的画笔设置
        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(strokeWidth);
        axisPaint.setStrokeJoin(Paint.Join.ROUND); // 连接处圆角
        axisPaint.setAntiAlias(true); // 抗锯齿
        axisPaint.setTextSize(dpToPx(12));
        // Decoded once. Its width and height are used to centre the peak text inside it.
        peakBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xinlvzuigaodian1);
        // --------------------------------------------------
        // y轴坐标线条上的label
        yAxisPaint = new Paint();
        yAxisPaint.setColor(axisColor);
        // 抗锯齿必须
        yAxisPaint.setAntiAlias(true); // 抗锯齿
        yAxisPaint.setTextSize(dpToPx(10));
        yAxisLabelBounds=new Rect();
        yAxisPaint.getTextBounds("100", 0,3,yAxisLabelBounds);
        // --------------------------------------------------
        // 辅助线画笔设置
        dashPaint = new Paint();
        dashPaint.setColor(axisColor);
        dashPaint.setAntiAlias(true); // 抗锯齿
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new CornerPathEffect(200);


        // --------------------------------------------------
        // 曲线画笔设置
        curvePaint = new Paint();
        curvePaint.setColor(Color.RED);
        curvePaint.setAntiAlias(true); // 抗锯齿
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveStrokeWidth);

        // --------------------------------------------------
        dashPathEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);
        new DashPathEffect(new float[]{dpToPx(4), dpToPx(4)}, 0);


        curvePath = new Path();

        // The view has not been laid out yet, so these sizes are not final. onDraw recomputes
        // chartWidth and chartHeight on every frame.
        chartWidth = getWidth();
        chartHeight = getHeight();
        timeLabelBounds = new Rect();
        axisPaint.getTextBounds(timeText, 0, timeText.length(), timeLabelBounds); // 测量text的宽高

        WindowManager wm = (WindowManager) hostContext
                .getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);//获取手机屏幕宽高
        // These numeric labels are placeholders; setBottomText clears them at the start of every
        // onDraw.
        bottomLabels.add("0");
        bottomLabels.add("5");
        bottomLabels.add("10");
        bottomLabels.add("15");
        bottomLabels.add("20");

    }

    /**
     * 画x轴同时 标注X轴 坐标
     * @param canvas
     */
    private void drawXAxis(Canvas canvas) {
        float left = getPaddingLeft();
        // 画X轴
        axisPaint.setColor(axisColor);
        // Starts at width/8 past the padding so the axis meets the vertical start line drawn by
        // drawStartDashLine.
        canvas.drawLine(left+timeLabelBounds.width()/8, axisY, left + chartWidth, axisY, axisPaint);

        // Walks the five label slots with step labelWidth + xSpacing. With padding 0, 150 and 80,
        // the slots fall at 0, 230, 460, 690 and 920. Only slots 0 and 4 get text, moved left by a
        // third of the "00:00" width.
        for (int index = 0; index < 5; index++) {
            if(index == 0 || index == 4 ){
                canvas.drawText(bottomLabels.get(index), left-timeLabelBounds.width()/3f, bottomY, yAxisPaint);
            }
            left+= labelWidth + xSpacing;
        }
    }
    /**
     * 画起始虚线
     */
    private void drawStartDashLine(Canvas canvas) {
        // Sets xStep back to the label-slot step; the next frame's drawHeartRateCurve recomputes
        // it anyway.
        xStep = labelWidth + xSpacing;
        // 辅助线
        axisPaint.setColor(axisColor);
        dashPaint.setColor(Color.RED);
        float originX = 0;
        // Only index 0 does any work. The local originX shadows the field and gives the same x as
        // the axis start, so the vertical line joins the x axis.
        for (int index = 0; index < 5; index++) {
            if(index == 0){
                originX = indexToX(index)+timeLabelBounds.width()/8;
                System.out.println("drawHeighDash:i ="+index+ " startX: "+originX);
                float originY = getPaddingTop();
                float baseYv = baseY;
                curvePath.moveTo(originX, originY);
                curvePath.lineTo(originX, baseYv);
                canvas.drawLine(originX, originY, originX, baseYv, axisPaint);
            }
        }
        dashPaint.setPathEffect(dashPathEffect);
    }
    /**
     * 画心率曲线
     *
     * @param canvas
     * @param valueList
     */
    private void drawHeartRateCurve(Canvas canvas, List<Integer> valueList) {

        // Uses this frame's label spacing so that indexToX(4) gives the fifth label slot, which
        // becomes the curve's right end.
        xStep = labelWidth + xSpacing;
        int size = valueList.size();
        System.out.println("drawList:  mWidth: "+chartWidth);
        chartWidth = indexToX(4);
        float xS = indexToX(0);
        System.out.println("drawList: after mWidth: "+chartWidth);
        // 一天共288个点，x轴分成287段
        xStep = xSpacing = (chartWidth-xS)/287f;
        // The colour only has to be opaque, because drawFadeMask later replaces it through SRC_IN.
        // The fill style makes the dots solid, while the lines keep the 1.5dp stroke width.
        curvePaint.setColor(Color.WHITE);
        curvePaint.setStyle(Paint.Style.FILL);
        // A single sample is drawn as a dot and becomes the peak position. Unlike the multi-sample
        // branch, its x is not shifted by width/8.
        if (1 == size) {
            peakX = indexToX(dailyIndexes.get(0))-timeLabelBounds.width()/2;
            int v = valueList.get(0);
            if (v > maxValue) {
                v = maxValue;
            }
            v = v - minValue;
            if(v < 0 ){
                v = 0;
            }
            // Maps the clamped value linearly, with scaleMax - minValue at the top of the chart
            // and 0 at topPadding + chartHeight.
            float startY = topPadding + chartHeight - (v / (float) (scaleMax - minValue)) * chartHeight;
            float startX = indexToX(dailyIndexes.get(0));
            canvas.drawCircle(startX, startY, pointRadius, curvePaint);
        } else {
            for (int i = 0; i < size - 1; i++) {
                int currentValue = valueList.get(i);
                int nextValue = valueList.get(i + 1);
                // Checked on every pair, so peakX ends up at the last sample equal to
                // maxHeartRate. For example, with the peak at indexes 2 and 5 of 7, the final
                // match is i = 5.
                if (maxHeartRate == currentValue) {
                    peakX = indexToX(dailyIndexes.get(i))-timeLabelBounds.width()/2;

                }else if(maxHeartRate == nextValue){
                    peakX = indexToX(dailyIndexes.get(i+1))-timeLabelBounds.width()/2;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                currentValue = currentValue - minValue ;
                if(currentValue < 0 ){
                    currentValue = 0;
                }
                if (nextValue > maxValue) {
                    nextValue = maxValue;
                }
                nextValue = nextValue - minValue;
                if(nextValue < 0 ){
                    nextValue = 0;
                }
                float startX = indexToX(dailyIndexes.get(i))+timeLabelBounds.width()/8;
                float endX = indexToX(dailyIndexes.get(i+1))+timeLabelBounds.width()/8;
                float startY = topPadding + chartHeight - (currentValue / (float) (scaleMax - minValue)) * chartHeight;
                float endY = topPadding + chartHeight - (nextValue / (float) (scaleMax - minValue)) * chartHeight;

                // 间隔过大时不连线，只画孤立的点
                if (dailyIndexes.get(i + 1) - dailyIndexes.get(i) > 3) {

                        if(i == 0){
                            canvas.drawCircle(startX, startY, pointRadius, curvePaint);
                        }else if((dailyIndexes.get(i)-dailyIndexes.get(i-1))>2){
                            canvas.drawCircle(startX, startY, pointRadius, curvePaint);
                        }
                        if(i + 1 == size - 1){
                            canvas.drawCircle(endX, endY, pointRadius, curvePaint);
                        }

                } else {
                    canvas.drawLine(startX, startY, endX, endY, curvePaint);
                }

            }
        }
    }

    /**
     * Draws the peak value centred in the bitmap. The marker sits above the peak point when the
     * peak is at most three quarters of maxValue, and below it otherwise so it stays inside the
     * top. For example, with maxValue 170 the threshold is 127.5, so 120 goes above and 150 below.
     */
    private void drawPeakMarker(Canvas canvas) {
        String peakText = String.valueOf(maxHeartRate);
        Rect rect=new Rect();
        axisPaint.getTextBounds(peakText,0,peakText.length(),rect);
        float peakTextMarginStart = (peakBitmap.getWidth()-rect.width())/2;
        float peakMarkerX = peakX;
        float peakMarkerY = topPadding + chartHeight - ((maxHeartRate / (float) (scaleMax-minValue)) * chartHeight);
        float peakTextMarginTop = (peakBitmap.getHeight()-rect.height())/2;
        // Leaves axisPaint white; onDraw and drawStartDashLine set the axis colour again before
        // they draw with it.
        axisPaint.setColor(Color.WHITE);
        if(maxHeartRate <= maxValue*3/4f){
            canvas.drawBitmap(peakBitmap,peakMarkerX,peakMarkerY-peakBitmap.getHeight(),axisPaint);
            canvas.drawText(peakText,peakMarkerX+peakTextMarginStart-DensityUtils.dip2px(3f),peakMarkerY-peakTextMarginTop-DensityUtils.dip2px(2.6f),axisPaint);
        }else{
            canvas.drawBitmap(peakBitmap,peakMarkerX,peakMarkerY,axisPaint);
            canvas.drawText(peakText,peakMarkerX+peakTextMarginStart-DensityUtils.dip2px(3f),peakMarkerY+peakTextMarginTop*2+DensityUtils.dip2px(3.5f),axisPaint);

        }
    }
    /**
     * Left edge of slot 0, read by indexToX. onDraw sets it to the left padding before the curve
     * is drawn.
     */
    float originX = 0;

    /**
     * x轴索引值转化为xy轴上的值 一个点一个点的连线。
     *
     * @param index
     * @return
     */
    private float indexToX(int index) {
        // Linear in index. Callers must set xStep first, because it means the label step in one
        // place and the per-sample step in another.
        return originX + xStep * index;
    }

    /**
     * Labels maxValue - 10, then three quarters and half of that, using integer arithmetic; 170
     * gives 160, 120 and 80. Each is placed at its own height on a maxValue scale, measured from
     * the top padding.
     */
    void drawYAxisLabels(Canvas canvas){
        float left = getPaddingLeft();

        canvas.drawText(String.valueOf(maxValue-10),left-yAxisLabelBounds.width(),getPaddingTop()+chartHeight-(float)(maxValue-10)/maxValue*chartHeight+labelOffset,yAxisPaint);

        canvas.drawText(String.valueOf((maxValue-10)*3/4),left-yAxisLabelBounds.width(),getPaddingTop()+chartHeight-(float)((maxValue-10)*3/4)/maxValue*chartHeight+labelOffset,yAxisPaint);

        canvas.drawText(String.valueOf((maxValue-10)/2),left-yAxisLabelBounds.width(),getPaddingTop()+chartHeight-(float)((maxValue-10)/2)/maxValue*chartHeight+labelOffset,yAxisPaint);
    }
    /**
     * 第一梯度
     */
    private int fLevelUnderRateColor = 0xFF56C3C3;
    /**
     * 第二梯度
     */
    private int sLevelUnderRateColor = 0xFFFFCA36;
    /**
     * 第三梯度
     */
    private int tLevelUnderRateColor = 0xFFFD8B2F;
    /**
     * 第四梯度
     */
    private int foLevelUnderRateColor = 0xFFFC422A;
    /**
     * Fills the curve layer with a vertical gradient running from baseY (position 0) up to the top
     * padding (position 1). Equal colour pairs form solid bands, with short blends near 105–110,
     * 130–135 and 150–155. At 170 those stops fall at about 0.62–0.65, 0.76–0.79 and 0.88–0.91.
     */
    private void drawFadeMask(Canvas canvas) {
        LinearGradient mShader = null;


        // 正常心率与偏低心率渐变的位置坐标
        float fLevelUnderRateTopLocation = 105F / maxValue;
        float sLevelUnderRateTopLocation = 110F / maxValue;
        // 正常心率与偏高心率渐变的位置坐标
        float tLevelOverRateTopLocation = 130F / maxValue;
        float fLevelOverRateTopLocation = 135F / maxValue;
        // 偏高心率与过高心率的位置坐标
        float foLevelOverRateBottomLocation = 150F / maxValue;
        float foLevelOverRateTopLocation = 155F / maxValue;


        // SRC_IN keeps the gradient only where the layer already holds curve pixels, so the lines
        // and dots take the band colour for their height.
        PorterDuffXfermode xf = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(),getWidth(), baseY);
        // setDailyList leaves maxValue at 170 or above, so the branches below 150 are reached only
        // after setMAXVALUE lowers it.
        if (maxValue < 105) {
            mShader = new LinearGradient(getPaddingLeft(), baseY,
                    getPaddingLeft(), getPaddingTop(), new int[]{fLevelUnderRateColor, fLevelUnderRateColor},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
            curvePaint.setShader(mShader);

        } else if (maxValue >= 105 && maxValue < 130) {
            mShader = new LinearGradient(getPaddingLeft(), baseY,
                    getPaddingLeft(), getPaddingTop(), new int[]{fLevelUnderRateColor, fLevelUnderRateColor, sLevelUnderRateColor, sLevelUnderRateColor},
                    new float[]{0, fLevelUnderRateTopLocation, sLevelUnderRateTopLocation, 1}, Shader.TileMode.CLAMP);
            curvePaint.setShader(mShader);
        } else if (maxValue >= 130 && maxValue < 150) {
            mShader = new LinearGradient(getPaddingLeft(), baseY,
                    getPaddingLeft(), getPaddingTop(), new int[]{fLevelUnderRateColor, fLevelUnderRateColor, sLevelUnderRateColor
                    , sLevelUnderRateColor, tLevelUnderRateColor, tLevelUnderRateColor},
                    new float[]{0, fLevelUnderRateTopLocation, sLevelUnderRateTopLocation
                            , tLevelOverRateTopLocation, fLevelOverRateTopLocation, 1}, Shader.TileMode.CLAMP);
            curvePaint.setShader(mShader);
        } else if (maxValue >= 150) {
            mShader = new LinearGradient(getPaddingLeft(), baseY, getPaddingLeft(),
                    getPaddingTop(), new int[]{fLevelUnderRateColor, fLevelUnderRateColor, sLevelUnderRateColor
                    , sLevelUnderRateColor, tLevelUnderRateColor, tLevelUnderRateColor, foLevelUnderRateColor, foLevelUnderRateColor},
                    new float[]{0, fLevelUnderRateTopLocation, sLevelUnderRateTopLocation
                            , tLevelOverRateTopLocation, fLevelOverRateTopLocation, foLevelOverRateBottomLocation
                            , foLevelOverRateTopLocation, 1}, Shader.TileMode.CLAMP);
            curvePaint.setShader(mShader);
        }
        // 过滤处理
        curvePaint.setXfermode(xf);
        canvas.drawRect(rect, curvePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needed because drawPeakMarker leaves axisPaint white at the end of the previous frame.
        axisPaint.setColor(axisColor);
        // 图表绘制从padding 的上下左右开始，和我们自定义View的规则相同

        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        bottomY = getHeight() - getPaddingBottom();
        // Puts the axis 6dp above the label text, whose baseline is at bottomY.
        axisY = bottomY - timeLabelBounds.height() - dpToPx(6);
        // xSpacing 是根据 底部label个数算出的间距
        xSpacing = (chartWidth - labelWidth * 4) / 5;
        // 底部y坐标
        baseY = axisY;
        topY = getPaddingTop();
        // Height between the top padding and the axis. The curve, labels and gradient all scale
        // against it.
        chartHeight = baseY - topY;
        setBottomText();
        drawXAxis(canvas);
        drawYAxisLabels(canvas);
        originX = getPaddingLeft();

        // With no samples, only the axes, labels and start line are drawn.
        if(dailyValues==null || dailyValues.size()<1){
            drawStartDashLine(canvas);
            return;
        }

        // The curve is drawn into its own layer, so the SRC_IN rectangle in drawFadeMask works
        // only on the curve pixels and leaves the axes and labels drawn earlier untouched.
        int layerId = canvas.saveLayer(getPaddingLeft(), getPaddingTop(), getWidth(), baseY, curvePaint, Canvas.ALL_SAVE_FLAG);
        drawHeartRateCurve(canvas, dailyValues);
        drawFadeMask(canvas);
        canvas.restoreToCount(layerId);
        // curvePaint is reused on the next frame. Without clearing the transfer mode, the next
        // curve would be drawn in SRC_IN mode. The shader set in drawFadeMask stays on the paint.
        curvePaint.setXfermode(null);

        // Drawn after the layer is restored, so the mask does not recolour it.
        drawPeakMarker(canvas);


        // Restores the label-slot width and spacing that drawHeartRateCurve replaced with the
        // curve span and the per-sample step.
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        xSpacing = (chartWidth - labelWidth * 4) / 5;
        // 画辅助线
        drawStartDashLine(canvas);

        /*首次绘制后再重绘一次*/
        if(!hasInvalidate){
            hasInvalidate = true;
            invalidate();
        }

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = dailyValues.size();
        // Lists shorter than 100000 samples return false at once, so the view does not consume the
        // touch.
        if (size < 100000) return false;
        List<Float> timeXList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            float timeX = indexToX(dailyIndexes.get(i));
            timeXList.add(timeX);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            event.getX();
            event.getY();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Keeps the given lists themselves. indexList needs an entry for each value, and values are
     * read by position in both lists.
     */
    public void setDailyList(List<Integer> valueList, List<Integer> indexList) {
        this.dailyValues = valueList;
        this.dailyIndexes = indexList;
        // Reset first so that an earlier, larger list does not keep stretching the scale.
        maxValue = 170;
        scaleMax = maxValue;
        maxHeartRate = 0;
        int maxHeartRateElement = 0;
        for (int v : valueList) {
            if (v > maxHeartRateElement) {
                maxHeartRateElement = v;
            }
            // maxHeartRate is the peak of the current list.
            if(v > maxHeartRate){
                maxHeartRate = v;
            }
        }
        if (maxHeartRateElement != 0) {
            if (maxHeartRateElement > maxValue) {
                // Rounds up to the next multiple of ten, always strictly above the peak. For
                // example, 183 becomes 190, and 180 also becomes 190.
                maxValue = maxHeartRateElement + (10 - maxHeartRateElement % 10);
                scaleMax = maxValue;
            }
        }
        invalidate();
    }

    /**
     * Called at the start of each onDraw. Only the first and last of these texts are drawn.
     */
    public void setBottomText(){
        bottomLabels.clear();
        bottomLabels.add("00:00");
        bottomLabels.add("08:00");
        bottomLabels.add("12:00");
        bottomLabels.add("16:00");
        bottomLabels.add("23:59");
    }

    /**
     * Changes maxValue but not scaleMax. It affects clamping, the y labels, the band stops and the
     * marker threshold, but not the curve's y divisor. The next setDailyList resets it.
     */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
    }
}
