/*
 * Draws a sleep-stage chart as a row of filled bars, one per segment. Each bar sits at one of
 * three heights chosen by its status code and is as wide as its share of the total duration.
 * Callers pass the total, per-segment lengths, start minutes and status codes through setters,
 * then call refresh(), because setters do not redraw. draw() recomputes the chart frame, then
 * paints the start and end time labels and the bars, which are linked by thin gradient strips.
 * Touches find the bar under the finger, mark it selected and report it to an OnSelectedPostion
 * listener.
 */
package com.mivoto.readsport.ui.homepage.sleep.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout fields are filled by draw(). Touch handling reads chartLeft and chartWidth from the last
 * draw, so a touch before the first draw sees zeros.
 */
public class SleepLineChart extends View {

    private int middleColor;
    private int lowColor ;
    private int highColor;
    int textColor;
    float textSize;
    /**
     * Screen width minus horizontal padding, reset on each draw; bar widths are fractions of it.
     */
    float chartWidth;
    float chartLeft;
    /**
     * Top of the label strip along the bottom of the view: height minus both paddings, the
     * start-label height and gapPx.
     */
    float chartTop;
    /**
     * Captured once in initPaints from the default display; chartWidth uses its widthPixels, not
     * the view's own width.
     */
    DisplayMetrics displayMetrics;

    private String startSleepTime = "--:--";
    private String endSleepTime = "--:--";
    /**
     * Rebuilt on each selection from the selected segment's start and end minutes; until then it
     * is only measured into durationTextBounds.
     */
    private String durationText = "2:30 - 4:40";
    /**
     * Field initializers run after View's constructor, so getContext() is already set here; at
     * density 2.5 this gives (12.5 + 0.5) truncated = 13 px.
     */
    float gapPx = dpToPx(getContext(),5);

    /**
     * Y of each level's lower edge; a bar spans from levelY - barOffset down to levelY. The
     * defaults of 117, 77 and 37 dp put status 0 lowest on screen and status 2 highest.
     */
    int lowLevelY ;
    int middleLevelY;
    int highLevelY;
    //柱体高度
    int barOffset ;

    /**
     * Fills the translucent column behind the selected bar and draws a centre guide line from
     * chartTop up to y 0. Parameters come in the order left, top, bottom, right, and callers pass
     * them in that order.
     */
    private void drawSelectionHighlight(Canvas canvas,float l,float t, float b,float r,int color) {
        fillPaint.setColor(color);
        RectF rectF = new RectF(l,t,r,b);
        canvas.drawRect(rectF,fillPaint);
        canvas.drawLine((rectF.left+rectF.right)/2,chartTop,(rectF.left+rectF.right)/2,0,guidePaint);
    }

    /**
     * Low bars can only have neighbours above them, so each corner flag lifts that end of the top
     * edge by cornerHeight to meet the join strip. The fill closes the path back to its start
     * point. Returns the right x for chaining.
     */
    private float drawLowSegment(Canvas canvas , float left, float segmentWidth,
                                 boolean highRightCorner, boolean highLeftCorner) {
        pathPaint.setColor(lowColor);

        //控制圆角绘制
        boolean isWidthToSmall = segmentWidth <= cornerWidth *3;
        // At cornerWidth * 3 = 30 px or less, the bottom edge collapses to a single midpoint and
        // the corner flags are ignored, so narrow bars get a pointed bottom.
        float right = left + segmentWidth;
        Path p = new Path();
        // Sides sit one pixel outside [left, right], so neighbouring shapes overlap and no
        // hairline shows between them.
        p.moveTo(left -1 ,lowLevelY - barOffset);

        p.lineTo(left -1 ,lowLevelY - cornerHeight );
        if (!isWidthToSmall){
            p.lineTo(left + cornerWidth ,lowLevelY );
            p.lineTo(right - cornerWidth,lowLevelY );
        }else {
            p.lineTo(left + segmentWidth/2, lowLevelY);
        }

        p.lineTo(right + 1,lowLevelY - cornerHeight);
        p.lineTo(right + 1,lowLevelY - barOffset);
        
        if (!isWidthToSmall){
            if (highRightCorner){
                p.lineTo(right + 1, lowLevelY -barOffset -cornerHeight);
            }

            p.lineTo(right - cornerWidth ,lowLevelY - barOffset );
            p.lineTo(left + cornerWidth ,lowLevelY - barOffset  );

            if (highLeftCorner){
                p.lineTo(left - 1, lowLevelY -barOffset -cornerHeight);
            }
        }

        // pathPaint's CornerPathEffect rounds every joint of this polyline.
        canvas.drawPath(p, pathPaint);
        return right;
    }

    /**
     * A middle bar can meet a high neighbour above or a low neighbour below on either side. The
     * high flags raise that end of the top edge by cornerHeight, and the low flags drop that end
     * of the bottom edge by cornerHeight. Parameter order is high-left, high-right, low-left,
     * low-right.
     */
    private float drawMiddleSegment(Canvas canvas, float left, float segmentWidth,
                                    boolean isHighBeforeCorner, boolean isHighAfterCorner,
                                    boolean isLowBeforeCorner, boolean isLowAfterCorner) {
        pathPaint.setColor(middleColor);

        // Under the 30 px threshold, both edges collapse to midpoints, giving a pointed top and
        // bottom, and all four flags are ignored.
        boolean isWidthToSmall = segmentWidth <= cornerWidth * 3;
        float right = left + segmentWidth;
        Path p = new Path();
        // Starts cornerHeight above the lower edge so the rounded path can turn into the bottom
        // edge; the final lineTo returns close to this point.
        p.moveTo(left - 1, middleLevelY - cornerHeight);
        p.lineTo(left - 1, middleLevelY - barOffset + cornerHeight);

        //绘制上部横线
        if (!isWidthToSmall) {
            if (isHighBeforeCorner) {
                p.lineTo(left - 1, middleLevelY - barOffset - cornerHeight);
            }

            p.lineTo(left + cornerWidth, middleLevelY - barOffset);
            p.lineTo(right - cornerWidth, middleLevelY - barOffset);

            if (isHighAfterCorner) {
                p.lineTo(right + 1, middleLevelY - barOffset - cornerHeight);
            }
        } else {
            p.lineTo(left + segmentWidth / 2, middleLevelY - barOffset);
        }

        //绘制柱体右侧
        p.lineTo(right + 1, middleLevelY - barOffset + cornerHeight);
        p.lineTo(right + 1, middleLevelY - cornerHeight);

        //绘制底部横线
        if (!isWidthToSmall) {
            if (isLowAfterCorner) {
                p.lineTo(right + 1, middleLevelY + cornerHeight);
            }
            p.lineTo(right - cornerWidth, middleLevelY);
            p.lineTo(left + cornerWidth, middleLevelY);
            if (isLowBeforeCorner) {
                p.lineTo(left - 1, middleLevelY + cornerHeight);
            }

        } else {
            p.lineTo(left + segmentWidth / 2, middleLevelY);
        }
        //绘制柱体左侧
        p.lineTo(left, middleLevelY - cornerHeight);
        //闭合柱体
        canvas.drawPath(p, pathPaint);

        return right;
    }

    /**
     * Mirror of the low bar: neighbours lie only below, so the flags drop the bottom edge by
     * cornerHeight at that end. The narrow threshold is cornerWidth * 2 + 1 = 21 px, and when
     * narrow only the top collapses to a midpoint.
     */
    private float drawHighSegment(Canvas canvas,float left,float segmentWidth,boolean inRight,boolean inLeft){
        pathPaint.setColor(highColor);

        //控制圆角绘制
        boolean isWidthToSmall = segmentWidth <= cornerWidth *2 +1;
        float right = left + segmentWidth;
        Path p = new Path();
        // The fill closes the path back to this bottom-left point, which forms a flat bottom edge
        // when the bar is narrow.
        p.moveTo(left -1 ,highLevelY);
        p.lineTo(left -1 ,highLevelY - barOffset + cornerHeight );
        if (!isWidthToSmall){
            p.lineTo(left + cornerWidth ,highLevelY - barOffset );
            p.lineTo(right - cornerWidth,highLevelY - barOffset );
        }else {
            p.lineTo(left + segmentWidth/2, highLevelY - barOffset);
        }

        p.lineTo(right +1,highLevelY - barOffset + cornerHeight);
        p.lineTo(right +1,highLevelY);
        if (!isWidthToSmall){
            if (inRight){
                p.lineTo(right + 1, highLevelY +  cornerHeight);
            }
            p.lineTo(right - cornerWidth ,highLevelY);
            p.lineTo(left + cornerWidth ,highLevelY);
            if (inLeft){
                p.lineTo(left - 1, highLevelY +  cornerHeight);
            }

        }

        canvas.drawPath(p, pathPaint);
        return right;
    }

    /**
     * Walks the segments left to right; each width is perDurationTime[i] / allDurationTime *
     * chartWidth, e.g. 90 of 480 minutes on 1080 px gives 202.5 px. For each segment it paints the
     * highlight first, so the bar covers it, then the bar, then the join to the previous bar.
     */
    private void drawBars(Canvas canvas) {
        textPaint.setColor(middleColor);
        // perDurationTime and durationStatus are indexed together, so they must be the same
        // length.
        if (perDurationTime == null || durationStatus == null || durationStatus.length == 0) {
            return;
        }
        float baseX = chartLeft;
        RectF lastRect = new RectF();
        int lastColor = 0;

        for (int i = 0; i < perDurationTime.length; i++) {
            RectF currentRect = new RectF();
            currentRect.left = baseX;
            currentRect.right = baseX + (float) perDurationTime[i] / allDurationTime * chartWidth ;

            //图像左右方向的圆角控制
            int currColor = lowColor ;
            // These flags tell low and high bars whether a neighbour exists on each side. With a
            // single bar only inLeft is cleared, because the i == 0 branch wins.
            boolean inRight = true , inLeft = true;
            if (i == 0){
                inLeft = false;
            }else if (i == perDurationTime.length -1){
                inRight = false;
            }


            // A status other than 0, 1 or 2 draws no bar, leaves top at 0 and keeps lowColor, yet
            // still advances baseX and gets a join.
            switch (durationStatus[i]) {
                case 0:
                    currentRect.top = lowLevelY;
                    textPaint.setColor(currColor);
                   if (selectedIndex == i){
                       // The highlight starts 30 px above the level line and reaches the bottom of
                       // the view.
                       drawSelectionHighlight(canvas,currentRect.left,currentRect.top - 30,getHeight(),currentRect.right, 0x339231F0);
                   }

                   drawLowSegment(canvas,baseX,currentRect.right - baseX,inRight,inLeft);
                    break;

                case 1:
                    currentRect.top = middleLevelY;
                    currColor = middleColor;
                    textPaint.setColor(currColor);

                    //横线的圆角绘制
                    boolean highLeftCorner = false;
                    boolean highRightCorner = false;
                    boolean lowLeftCorner = false;
                    boolean lowRightCorner = false;

                    // A neighbour with status 0 sets the low corner on that side, status 2 sets
                    // the high corner, and an equal status sets neither. For the first and last
                    // bar, an equal or missing neighbour still sets the low corner.
                    if (i == 0) {
                        //起始关键点情况判断
                        if (durationStatus.length > 1 && durationStatus[i + 1] < 1) {
                            //底部凹陷
                            lowLeftCorner = false;
                            lowRightCorner = true;
                            highLeftCorner = false;
                            highRightCorner = false;
                        } else if (durationStatus.length > 1 && durationStatus[i + 1] > 1) {
                            //顶部凸起
                            lowLeftCorner = false;
                            lowRightCorner = false;
                            highLeftCorner = false;
                            highRightCorner = true;
                        } else {
                            //边线
                            lowLeftCorner = false;
                            lowRightCorner = true;
                            highLeftCorner = false;
                            highRightCorner = false;
                        }
                    } else if (i == perDurationTime.length - 1) {
                        //结尾关键点情况判断
                        if (durationStatus.length > 1 && durationStatus[i - 1] < 1) {
                            //底部凹陷
                            lowLeftCorner = true;
                            lowRightCorner = false;
                            highLeftCorner = false;
                            highRightCorner = false;
                        } else if (durationStatus.length > 1 && durationStatus[i - 1] > 1) {
                            //顶部凸起
                            lowLeftCorner = false;
                            lowRightCorner = false;
                            highLeftCorner = true;
                            highRightCorner = false;
                        } else {
                            //边线
                            lowLeftCorner = true;
                            lowRightCorner = false;
                            highLeftCorner = false;
                            highRightCorner = false;
                        }
                    } else {
                        //中间关键点的情况 ，参考结尾关键点
                        if (durationStatus.length > 1 && durationStatus[i + 1] < 1) {
                            lowRightCorner = true;
                            highRightCorner = false;
                        } else if (durationStatus.length > 1 && durationStatus[i + 1] > 1) {
                            lowRightCorner = false;
                            highRightCorner = true;
                        } else {
                            lowRightCorner = false;
                            highRightCorner = false;
                        }

                        if (durationStatus.length > 1 && durationStatus[i - 1] < 1) {
                            lowLeftCorner = true;
                            highLeftCorner = false;
                        } else if (durationStatus.length > 1 && durationStatus[i - 1] > 1) {
                            lowLeftCorner = false;
                            highLeftCorner = true;
                        } else {
                            lowLeftCorner = false;
                            highLeftCorner = false;
                        }
                    }

                    if (selectedIndex == i){
                        drawSelectionHighlight(canvas,currentRect.left,currentRect.top - 30,getHeight(),currentRect.right, 0x33CF36D1);
                    }
                    drawMiddleSegment(canvas,baseX,currentRect.right - baseX,highLeftCorner,highRightCorner,lowLeftCorner,lowRightCorner);

                    break;

                case 2:
                    currentRect.top = highLevelY;
                    currColor = highColor;
                    textPaint.setColor(currColor);
                    if (selectedIndex == i){
                        drawSelectionHighlight(canvas,currentRect.left,currentRect.top - 30,getHeight(),currentRect.right, 0x33F87E83);
                    }

                   drawHighSegment(canvas,baseX,currentRect.right - baseX,inRight,inLeft);
                    break;
            }

            // bottom lies 20 dp above top in y, so with the default 20 dp barOffset, top and
            // bottom are the bar's lower and upper edges.
            currentRect.bottom = currentRect.top - dpToPx(getContext(), 20);
            baseX = currentRect.right ;

            if (i > 0) {
                // 10 dp is half the default bar height, so joins run between the vertical middles
                // of two bars. For example, with defaults and a high bar followed by a low one,
                // the join spans 17 + 10 = 27 dp to 117 - 10 = 107 dp.
                int gap = dpToPx(getContext(), 10);
                RectF joinRect ;
                //防止两个柱体不连续
                if (currentRect.top > lastRect.top){
                    // lastRect.right equals currentRect.left, so the strip is 2 px wide and
                    // centred on the boundary.
                    joinRect = new RectF( lastRect.right-1,
                            lastRect.bottom + gap,
                            currentRect.left + 1,
                            currentRect.top - gap);
                }else {
                    // Here the current bar is level with or above the previous one. The y values
                    // are the previous bar's middle and the current bar's middle, so equal levels
                    // give zero height.
                    joinRect = new RectF(lastRect.right -1,
                            lastRect.top - gap,
                            currentRect.left + 1,
                            currentRect.bottom + gap);
                }

                // Colour shifts from the previous bar's colour at its lower line to this bar's
                // colour at its upper line, clamped beyond the ends.
                LinearGradient linearGradient = new LinearGradient(lastRect.right - 2, lastRect.top,
                        currentRect.left, currentRect.bottom, lastColor,
                        currColor, Shader.TileMode.CLAMP);
                gradientPaint.setShader(linearGradient);
                canvas.drawRect(joinRect, gradientPaint);
            }
            // lastColor starts at 0 but is first read at i == 1, after this assignment.
            lastRect = currentRect;
            lastColor = currColor;
        }
    }


    /**
     * Only x decides the hit: bar i covers [touchPositions[i], next start), and the last bar ends
     * at the chart's right edge. For example, with starts of 0, 202.5 and 500 px, x = 300 selects
     * index 1. On a hit it sets selectedIndex, rebuilds durationText and notifies the listener; a
     * miss leaves the selection unchanged.
     */
    private void updateSelection(int totalCount, float eventX, float eventY) {
        for (int i = 0; i < totalCount; i++) {

            if (i != totalCount -1){
                if (eventX >= touchPositions.get(i) &&
                        eventX < touchPositions.get(i + 1)) {

                    selectedIndex = i;
                    // durationStartPos needs one start minute per segment index; the end is start
                    // plus the segment length.
                    durationText = TimeUtil.MinutiToTime(durationStartPos.get(i)) + " - " + TimeUtil.MinutiToTime(durationStartPos.get(i) + perDurationTime[i]);
                    if (listener != null) {
                        listener.onPositionSelected(durationText, perDurationTime[i], i, durationStatus[i]);
                    }
                }
            }else{
                if (eventX >= touchPositions.get(i) &&
                        eventX < chartWidth + chartLeft) {

                    selectedIndex = i;
                    durationText = TimeUtil.MinutiToTime(durationStartPos.get(i)) + " - " + TimeUtil.MinutiToTime(durationStartPos.get(i) + perDurationTime[i]);
                    if (listener != null) {
                        listener.onPositionSelected(durationText, perDurationTime[i], i, durationStatus[i]);
                    }
                }
            }


        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Bar left edges are rebuilt on every event with drawBars' width formula, so they follow data
     * changes. ACTION_DOWN clears the selection first, so a press outside all bars deselects,
     * while ACTION_MOVE keeps the last hit.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (perDurationTime != null && perDurationTime.length != 0) {
            //记录每段柱体的起始横坐标
            touchPositions = new ArrayList<>();
            float posX = chartLeft;
            for (int i = 0; i < perDurationTime.length; i++) {
                touchPositions.add(posX);
                posX += (float) perDurationTime[i] / allDurationTime * chartWidth;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                selectedIndex = -1;
                updateSelection(touchPositions.size(), event.getX(), event.getY());
                invalidate();
            } else if (action == MotionEvent.ACTION_MOVE) {
                updateSelection(touchPositions.size(), event.getX(), event.getY());
                invalidate();
            }
            // Every event is consumed and the parent may not intercept, so a scrolling parent
            // cannot take the drag. With no data, false is returned and the view receives no more
            // events of that gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /**
     * Raw pixels, not dp; these also set the narrow-bar thresholds in the segment drawers.
     */
    final int cornerHeight = 15, cornerWidth = 10;
    /**
     * Runs after super.draw so the chart sits on top of the background. The frame is recomputed on
     * every pass; for example, a 1080 px screen with 16 px side padding gives chartWidth 1048.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float startTimeTextHeight = startTextBounds.height();


        chartWidth = (float) displayMetrics.widthPixels - getPaddingLeft() - getPaddingRight();
        chartTop = getHeight() - getPaddingBottom() - getPaddingTop()
                - startTimeTextHeight - gapPx;
        chartLeft = getPaddingLeft();

        drawTimeLabels(canvas);
        drawBars(canvas);

    }



   /**
    * The start label is shifted left by a quarter of its width, and the end label is right-aligned
    * to the chart edge. Both baselines sit one text height below chartTop + gapPx. The bounds were
    * measured once in initPaints from the initial strings, not from later times.
    */
   void drawTimeLabels(Canvas canvas) {

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // If either time is null, both revert to the placeholder.
        if (startSleepTime == null || endSleepTime == null){
            startSleepTime = "--:--";
            endSleepTime = "--:--";
        }
        canvas.drawText(startSleepTime,
                chartLeft - startTextBounds.width() /4,
                chartTop + gapPx + startTextBounds.height(), textPaint);
        canvas.drawText(endSleepTime,
               chartWidth + chartLeft - endTextBounds.width() ,
               chartTop + gapPx + endTextBounds.height(),
               textPaint);

        if (selectedIndex != -1) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(dpToPx(getContext(),10));

        }

    }

    private Paint textPaint , pathPaint, gradientPaint,
    guidePaint,fillPaint;
    /**
     * Uses textSize, so the constructor calls it only after reading attributes. The text bounds
     * and screen metrics are one-time snapshots taken here.
     */
    void initPaints(){
        textPaint = new Paint();
        textPaint.setStrokeWidth(2);
        //设置抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        guidePaint = new Paint();
        guidePaint.setStrokeWidth(1);
        //设置抗锯齿
        guidePaint.setAntiAlias(true);
        //设置画笔颜色
        guidePaint.setColor(0xFF9231F0);


        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStrokeWidth(2);
        pathPaint.setAntiAlias(true);
        // Rounds each path joint with a 10 px radius, which turns the bar outlines' sharp points
        // into curves.
        pathPaint.setPathEffect(new CornerPathEffect(10));

        startTextBounds = new Rect();
        endTextBounds = new Rect();
        durationTextBounds = new Rect();
        textPaint.getTextBounds(startSleepTime,0,startSleepTime.length(),startTextBounds);
        textPaint.getTextBounds(endSleepTime,0,endSleepTime.length(),endTextBounds);
        textPaint.getTextBounds(durationText,0,durationText.length(),durationTextBounds);

        //获取设备屏幕宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        dpToPx(getContext(), 30);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 9 dp at density 2.75
     * gives 24.75 + 0.5, truncated to 25.
     */
    private static int dpToPx(Context context , float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Setters only store values, so call this after changing data to redraw.
     */
    public void refresh() {
        invalidate();
    }

    OnSelectedPostion listener;

    public void setOnSelectedPostion(OnSelectedPostion listener) {
        this.listener = listener;
    }


    public void setProgress(int progress) {
        invalidate();
    }

    //所有睡眠时长
    private int allDurationTime;
    //每段睡眠时长
    private int[] perDurationTime;
    //每段睡眠起始时间 / 分钟，
    private List<Integer> durationStartPos;
    /**
     * Status per segment: 0 for the low level, 1 for middle, 2 for high; same length as
     * perDurationTime.
     */
    private int[] durationStatus;

    Rect startTextBounds,endTextBounds,durationTextBounds;

    public void setAllDurationTime(int allDurationTime) {
        this.allDurationTime = allDurationTime;
    }

    /**
     * The array is kept as given, so later changes by the caller show on the next draw or touch.
     */
    public void setPerDurationTime(int[] perDurationTime) {
        this.perDurationTime = perDurationTime;
    }

    public void setDurationStartPos(List<Integer> durationStartPos) {
        this.durationStartPos = durationStartPos;
    }

    public void setDurationStatus(int[] durationStatus) {
        this.durationStatus = durationStatus;
    }

    public void setStartSleepTime(String startSleepTime) {
        this.startSleepTime = startSleepTime;
    }

    public void setEndSleepTime(String endSleepTime) {
        this.endSleepTime = endSleepTime;
    }

    public void setShowSleepTime(boolean isShow) {

    }

    List<Float> touchPositions;
    /**
     * -1 means nothing is selected; drawBars highlights the bar at this index.
     */
    int selectedIndex = -1;
    public SleepLineChart(Context context) {
        this(context,null);
    }

    public SleepLineChart(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Attributes are read by position in the sleepLineChart styleable array, so these indices must
     * follow its declared order. The dp defaults are converted to pixels here.
     */
    public SleepLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int allLineHeight = dpToPx(getContext(),9);

        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.sleepLineChart);
        middleColor = a.getColor(4,0xFF81EFDD);
        lowColor = a.getColor(2, 0xFF2DAD9D);
        highColor = a.getColor(7, 0xFFDACD39);
        textColor = a.getColor(6, Color.WHITE);
        textSize = a.getDimension(9, dpToPx(getContext(),12));
        lowLevelY = (int) a.getDimension(3,dpToPx(getContext(),117));
        middleLevelY = (int) a.getDimension(5,dpToPx(getContext(),77));
        highLevelY = (int) a.getDimension(8,dpToPx(getContext(),37));
        barOffset = (int) a.getDimension(1,dpToPx(getContext(),20));
        a.getInt(0, 100);
        a.recycle();
        initPaints();
    }

    /**
     * Receives the selected segment's time-range text, its length, its index and its status.
     */
    public interface OnSelectedPostion{
        void onPositionSelected(String text,int perTime,int pos,int status);
    }
}
