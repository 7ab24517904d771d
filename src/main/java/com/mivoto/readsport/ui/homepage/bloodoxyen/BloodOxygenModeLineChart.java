/*
 * Draws a blood-oxygen bar chart in a custom Android View. onDraw works out the plot area from the
 * view size and padding, then draws dashed Y grid lines with percent labels, the X-axis labels
 * chosen by bottomShowItemNum, and one rounded bar per data point. Callers set the slot count with
 * setBottomShowItemNum and the data with setDailyList, where each value in dataValues pairs with
 * the slot index at the same position in dataIndices. drawYGrid sets leftOffset, which
 * getXPosition, the label and bar drawing and onTouchEvent all read, so the grid must be drawn
 * first in each frame. Touches or setTouchPos set selectedIndex, and the next draw highlights that
 * bar and reports its index to the OnItemClicked listener.
 */
package com.mivoto.readsport.ui.homepage.bloodoxyen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示血氧柱状图表
 */

public class BloodOxygenModeLineChart extends View {
    private Context context;
    /**
     * Opaque colour used for the selected bar; drawBars paints the other bars with the
     * half-transparent 0x80F5296C.
     */
    int barColor = 0xFFF5296C;
    int strokeWidth = dpToPx(0.5f);
    Paint barPaint;
    Paint linePaint;

    //x分割线的宽度
    float stepX=0;
    //图表的宽度
    float chartWidth=0;

    //图表的高度
    float chartHeight=0;
    ///y轴上最大显示的值
    float maxValue=100;
    //y轴上最小显示的值
    private float minValue=90;
    /**
     * Value range of the Y axis: setDailyList sets 92..100, drawYGrid falls back to 0..100 when
     * there are no indices, and drawBars copies it into maxValue/minValue.
     */
    private float yMax=100;
    private float yMin=0;
    float bottomY=0;
    float labelY=0;
    float itemWidth=0;
    float itemGap = dpToPx(3.0f);
    //底部线的y坐标
    float bottomLineY=0;
    //top线的距离顶部的距离
    float topLineY=0;
    //柱子宽度的一半
    float halfBarWidth = dpToPx(4);
    Paint labelPaint;
    Rect labelBounds;
    float leftOffset = 0;
    Paint gridPaint;
    //y轴顶部Top与其顶部的距离
    int topMargin;
    //显示在底部几天的数据
    public int bottomShowItemNum;


    //用作数据点的值
    List<Integer> dataValues=new ArrayList<>();
    //用作数据点的坐标
    List<Integer> dataIndices=new ArrayList<>();
    DisplayMetrics displayMetrics;
    List<String > touchLabels=new ArrayList<>();
    List<String> xLabels=new ArrayList<>();

    private OnItemClicked onItemClickedListener;
    /**
     * 选中的位置(触点显示的时候有数据)
     */
    int selectedIndex=-1;
    Paint textPaint;
    //(单位字符串)确保在Y轴上的字符串不会显示不全的占位符
    String placeholderTime = "00:00";


    public interface OnItemClicked {
        public void onItem(int i);
    }

    public BloodOxygenModeLineChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }


    public BloodOxygenModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Rounds half away from zero, e.g. density 2.75 and 0.5dp gives 1.375 + 0.5 = 1.875, truncated
     * to 1px.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int pxValue = (int) (scale * dp + (dp >= 0 ? 1 : -1) * 0.5f);
        return pxValue;
    }

    /**
     * xLabels is rebuilt each frame, and label i is drawn with its left edge at leftOffset + i *
     * slot width on the bottomY baseline; drawBars and onTouchEvent later measure xLabels.get(0).
     */
    private void drawXLabels(Canvas canvas){
        xLabels=new ArrayList<>();
        int length=bottomShowItemNum;
        // Example: chartWidth 1000, leftOffset 100 and 7 slots give 900 / 7 ≈ 128.6px per slot.
        float midItemWidth= (chartWidth-leftOffset)/length;

        Rect rect=new Rect();
        if(bottomShowItemNum==7){
            xLabels.add(getResources().getString(R.string.mon));
            xLabels.add(getResources().getString(R.string.tue));
            xLabels.add(getResources().getString(R.string.wed));
            xLabels.add(getResources().getString(R.string.thu));
            xLabels.add(getResources().getString(R.string.fri));
            xLabels.add(getResources().getString(R.string.sat));
            xLabels.add(getResources().getString(R.string.sun));
            labelPaint.getTextBounds(xLabels.get(0), 0, xLabels.get(0).length(), rect);
            for (int i=0;i<length;i++){
                getXPosition(i);
                canvas.drawText(xLabels.get(i), leftOffset + i * midItemWidth, bottomY, labelPaint);
            }
            halfBarWidth=dpToPx(4f);
        }else if (bottomShowItemNum ==12){
            // Only one entry is stored for 12 slots; it exists so that the first label can be
            // measured, while the drawn text is the numbers 1 to 12.
            xLabels.add("01");
            for (int i=0;i<length;i++){
                getXPosition(i);
                canvas.drawText((i+1) + "" , leftOffset + i * midItemWidth, bottomY, labelPaint);
            }
        }else if (bottomShowItemNum ==24){
            xLabels.add("00:00");
            xLabels.add("06:00");
            xLabels.add("12:00");
            xLabels.add("18:00");
            xLabels.add("23:59");
            halfBarWidth = dpToPx(3);
            for (int i=0;i<length;i++){
                // With 24 slots, labels appear only at i = 0, 6, 12, 18 and 23; i / 6 maps 0, 6,
                // 12 and 18 to entries 0 to 3, and the last slot always gets the final entry.
                if (i%6==0||i==length-1) {
                    barPaint.measureText(xLabels.get(i / 6));
                    if (i == length - 1) {
                        canvas.drawText(xLabels.get(xLabels.size() - 1), leftOffset + i * midItemWidth, bottomY, labelPaint);
                    } else {
                        canvas.drawText(xLabels.get(i / 6), leftOffset + i * midItemWidth, bottomY, labelPaint);
                    }
                }
            }
        }else {
            halfBarWidth = dpToPx(2.5f);
            xLabels.add("01");
            for (int i=0;i<length;i++){
                getXPosition(i);
                // Every fourth slot is labelled, giving 1, 5, 9 and so on.
                if (i%4==0) {
                    canvas.drawText((i + 1) + "", leftOffset + i * midItemWidth, bottomY, labelPaint);
                }
            }
        }
    }

    /**
     * Each value is clamped to yMax, minValue is subtracted, negatives are floored at 0, and the
     * result is scaled into chartHeight. Example: range 92..100, value 96 and chartHeight 400 give
     * (96 - 92) / 8 * 400 = 200px above bottomLineY, while a value of 90 gives a flat bar.
     */
    private void drawBars(Canvas canvas){
        int listSize=dataIndices.size();
        // Matches the label spacing in drawXLabels, so bars line up under the labels.
        stepX=itemWidth=(chartWidth-leftOffset)/bottomShowItemNum;
        maxValue=yMax;
        minValue=yMin;
        yMax=maxValue;

        float xStringValue = barPaint.measureText(xLabels.get(0));
        // Shifts each bar centre right by half of (first label width minus halfBarWidth), e.g.
        // label 30px and halfBarWidth 11px give 9.5px.
        float halfStep = (xStringValue - halfBarWidth)/2;
        barPaint.setColor(0x80F5296C);
        // A single point needs its own branch because the loop below runs listSize - 1 times.
        if (listSize == 1) {
            float startData = dataValues.get(0)>yMax? yMax :dataValues.get(0);
            startData = startData - minValue;
            startData = startData<0? 0 : startData;
            drawRoundedBar(canvas, getXPosition(dataIndices.get(0) )+ halfStep, bottomLineY - startData / (maxValue - minValue) * chartHeight, dataValues.get(0));
        }
        // Each pass draws bar i, and the last pass also draws the final bar, so every bar is drawn
        // once.
        for (int i = 0; i < listSize - 1; i++) {

            float startValue=dataValues.get(i);
            float endValue=dataValues.get(i+1);

            startValue=startValue>yMax? yMax:startValue;
            startValue=startValue-minValue;
            startValue=startValue <0? 0:startValue;

            endValue=endValue>yMax? yMax :endValue;
            endValue=endValue-minValue;
            endValue =endValue<0? 0:endValue;

            float startDataX = getXPosition(dataIndices.get(i)) + halfStep;
            float endDataX = getXPosition(dataIndices.get(i + 1)) + halfStep;
            float startDataY = bottomLineY - startValue / (maxValue - minValue) * chartHeight;
            float endDataY = bottomLineY - endValue / (maxValue - minValue) * chartHeight;

            drawRoundedBar(canvas, startDataX, startDataY, dataValues.get(i));
            if (listSize-2==i) { //绘制最后一个点
                drawRoundedBar(canvas, endDataX, endDataY, dataValues.get(listSize-1));
            }
        }
        // The selected bar is redrawn opaque over the faint one, with its value clamped to both
        // ends of the range, plus a vertical line spanning the whole chart height.
        if (selectedIndex >= 0 ) {
            barPaint.setColor(barColor);
            dataIndices.get(selectedIndex);
            float y0 = Math.max(minValue, Math.min(yMax, dataValues.get(selectedIndex)));
            float startDataX = getXPosition(dataIndices.get(selectedIndex)) + halfStep;
            float startDataY = bottomLineY - (y0 -minValue) / (maxValue - minValue) * chartHeight;
            String text = ""+y0;

            Rect rect = new Rect();
            linePaint.getTextBounds(text,0,text.length(),rect);
            drawRoundedBar(canvas, startDataX, startDataY, dataValues.get(listSize-1));
            canvas.drawLine(startDataX, bottomLineY, startDataX, bottomLineY - chartHeight, linePaint);
            // Fires on every redraw while a selection exists, not only when the user taps.
            if (this.onItemClickedListener!=null){
                this.onItemClickedListener.onItem(selectedIndex);
            }
        }
    }

    /**
     * Fills the rectangle from x ± halfBarWidth between y and bottomLineY; the radii array rounds
     * only the two top corners, by 30px.
     */
    void drawRoundedBar(Canvas canvas, float x, float y, float height) {
        String.valueOf(height);
        new Rect();
        RectF rect2 = new RectF(x-halfBarWidth,y,x+halfBarWidth,bottomLineY);
        Path path=new Path();
        path.addRoundRect(rect2,new float[]{30,30,30,30,0,0,0,0}, Path.Direction.CW);
        canvas.drawPath(path,barPaint);
    }

    /**
     * Draws five evenly spaced lines at quarters of the range: 92..100 gives 92, 94, 96, 98 and
     * 100, and 0..100 gives 0, 25, 50, 75 and 100. The labels are cast to int and drawn half a
     * text height above each line.
     */
    private void drawYGrid(Canvas canvas){
        float offsetX=getPaddingLeft();
        float maxLabelWidth=0;
        if (dataIndices == null || dataIndices.size() == 0) {
            yMax = 100;
            yMin = 0;
        }
        float height = yMax - yMin;
        float[] lines = new float[]{yMin,yMin + height * 1 / 4,yMin + height * 2 / 4,yMin + height * 3 / 4,yMax};

        for (int i=0;i<lines.length;i++){
            float labelWidth=labelPaint.measureText((int)lines[i] + "%");
            if(maxLabelWidth<labelWidth){
                maxLabelWidth=labelWidth;
            }

        }
        // The widest label plus 2dp; adding paddingLeft and 5dp gives leftOffset, which places
        // bars and X labels to the right of the Y labels.
        float randomStringWidth = maxLabelWidth + dpToPx(2);
        Rect rect = new Rect();
        labelPaint.getTextBounds(maxLabelWidth+"", 0, (maxLabelWidth+"").length(), rect);
        int halfHeight = rect.height() / 2;
        for (int i = 0; i < lines.length; i++) {
            ///检测数据点Y坐标计算
            float y = bottomLineY - (lines[i]  - yMin) / height * chartHeight;
            canvas.drawText((int)lines[i] + "%", offsetX,y-labelBounds.height()/2,labelPaint);

            canvas.drawLine(offsetX, y, chartWidth + offsetX, y, gridPaint);
        }
        leftOffset=getPaddingLeft()+randomStringWidth+dpToPx(5);

    }

    private float getXPosition(int i) {
        return leftOffset + stepX * i;
    }

    /**
     * Runs from the constructors before layout, when getWidth and getHeight are still 0, so onDraw
     * recomputes chartWidth and chartHeight.
     */
    private void initPaints() {
        barPaint = new Paint();
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setAntiAlias(true);
        barPaint.setTextSize(dpToPx(11));

        linePaint = new Paint();
        linePaint.setColor(0xFFE64962);
        linePaint.setStrokeWidth(1);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(0xFFE9E9E9);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(3);
        gridPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect dash = new DashPathEffect(new float[]{dpToPx(2),dpToPx(2)}, 0);
        gridPaint.setPathEffect(dash);

        labelPaint = new Paint();
        labelPaint.setColor(0xFF777777);
        labelPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setAntiAlias(true);
        labelPaint.setTextSize(dpToPx(12));

        chartWidth = getWidth();
        chartHeight = getHeight();
        labelBounds = new Rect();
        labelPaint.getTextBounds(placeholderTime, 0, placeholderTime.length(), labelBounds);

        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }
    /**
     * Lays the chart out from the bottom up. Example: height 600, no padding, density 3 and text
     * height 30 give bottomY 600, labelY 600 - 30 - 18 = 552, bottomLineY 552 - 90 = 462, topLineY
     * 12 and chartHeight 450.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        bottomY = getHeight() - getPaddingBottom();
        //底部参考线的下一个子Item包括：底部参考线的高度和留白等
        labelY = bottomY - labelBounds.height() - dpToPx(6);
        // drawBars overwrites itemWidth with the gap-free slot width before any use.
        itemWidth = (chartWidth - itemGap * (bottomShowItemNum-1)) / bottomShowItemNum;

        topMargin = dpToPx(4);
        bottomLineY = labelY - dpToPx(30);
        topLineY = getPaddingTop() +topMargin;
        chartHeight = bottomLineY - topLineY;

        //绘制Y轴的背景的网格线
        drawYGrid(canvas);

        drawXLabels(canvas);



        // With no data, the grid and labels are still drawn and only the bars are skipped.
        if(dataValues ==null || dataValues.size()<1) return;
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        drawBars(canvas);
        canvas.restore();
    }

    public void setBottomShowItemNum(int num) {
        this.bottomShowItemNum=num;
    }

    /**
     * Takes raw Lists; values are read as Integer and both lists must have the same length. It
     * resets the range to 92..100 and selects the last point.
     */
    public void setDailyList(List data,List index) {
        this.dataValues =data;
        this.dataIndices=index;
        //y轴要显示文本
        yMax=100;
        yMin=92;
        if(dataValues !=null &&dataValues.size()>0)
            selectedIndex=dataValues.size()-1;
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dataValues==null) {
            return false;
        }
        int listSize=dataValues.size();
        if (listSize < 1) {
            return false;
        }
        List<Float> dataXPositions=new ArrayList<>();
        float xStringValue= barPaint.measureText(xLabels.get(0));
        float halfStep= (xStringValue - halfBarWidth)/2;
        for (int i = 0; i < listSize; i++) {
            float curDataX = getXPosition(dataIndices.get(i )) + halfStep ;
            dataXPositions.add(curDataX);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x=ev.getX();
                ev.getY();

                if (x >= dataXPositions.get(listSize - 1) - halfBarWidth&& x <= dataXPositions.get(listSize - 1) + halfBarWidth) {
                    selectedIndex = listSize-1;
                    invalidate();
                    break;
                }
                for (int i=0;i<listSize-1;i++){
                    if (x>=dataXPositions.get(i)-halfBarWidth&&x<=dataXPositions.get(i)+halfBarWidth){
                        selectedIndex=i;
                        invalidate();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x1=ev.getX();
                // While dragging, the last bar's hit zone reaches a full stepX to the right of its
                // centre.
                if (x1 >= dataXPositions.get(listSize - 1) - halfBarWidth&& x1 <= dataXPositions.get(listSize - 1) + stepX) {
                    selectedIndex = listSize - 1;
                    invalidate();
                    break;
                }
                for (int i=0;i<listSize-1;i++){
                    if (x1>=dataXPositions.get(i)-halfBarWidth&&x1<=dataXPositions.get(i)+halfBarWidth){
                        selectedIndex=i;
                        invalidate();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        if (selectedIndex == -1) {

            invalidate();
        }
        // Stops the parent from taking over the gesture, so horizontal drags keep moving the
        // selection.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

        /**
         * Replaces only the values, so dataIndices must still have at least as many entries.
         */
        public void setPotPosition(List<Integer> list){
            this.dataValues =list;
            invalidate();
        }

    /**
     * Sets the selection in code: -1 clears it, and any other value must be a valid data position
     * because drawBars indexes with it.
     */
    public void setTouchPos(int mTouchpos){
        //获取对应位置的数据
        this.selectedIndex=mTouchpos;
        String data=mTouchpos >= 0 && mTouchpos < touchLabels.size() ? touchLabels.get(mTouchpos) : null;
        invalidate();
    }

    public void setOnItemClicked(OnItemClicked onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }
}
