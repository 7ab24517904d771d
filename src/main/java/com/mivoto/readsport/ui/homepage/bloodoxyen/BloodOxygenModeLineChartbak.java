/*
 * Draws a blood oxygen percentage line chart with five Y-axis percent labels over dashed grid
 * lines, X-axis labels chosen by the slot count, and a polyline of filled points, each placed by
 * its slot index. Callers pass the data through setDailyList or setPotPosition and the slot count
 * through setBottomShowItemNum. onDraw then lays out the vertical bands and calls drawYAxis, which
 * sets chartLeft, and drawXLabels, which fills xLabels. drawDataCurve depends on both of those
 * values. A touch near a point sets selectedIndex and redraws, and that draw adds a vertical
 * marker and reports the index to the OnItemClicked listener.
 */
package com.mivoto.readsport.ui.homepage.bloodoxyen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenModeLineChartbak extends View {
    int lineColor = 0xfff5296c;
    int lineWidth = dpToPx(0.5f);
    float xStep = 0;
    float chartWidth = 0;
    /**
     * Number of X slots. It divides the width in onDraw, drawXLabels and drawDataCurve, so it must
     * be positive before drawing. With zero, those float divisions give infinite or NaN steps.
     */
    public int bottomShowItemNum;
    float plotHeight = 0;
    String defaultTimeText = "00:00";
    /**
     * prevMin and prevMax are copied from yMin and yMax at the start of each drawDataCurve and are
     * the range that the points are scaled by.
     */
    private float prevMin = 90;
    float prevMax = 100;
    /**
     * Value range of the Y axis: 0 to 100 while indices is empty or null, and 92 to 100 after
     * setDailyList.
     */
    private float yMax = 100;
    private float yMin = 0;
    /**
     * Left edge of the plot, written only by drawYAxis. Every X position is measured from it, so
     * drawYAxis has to run before the X labels and the curve in each draw.
     */
    float chartLeft = 0;
    DisplayMetrics displayMetrics;

    int topGap;

    private Context context;
    /**
     * values and indices are parallel lists, where indices.get(i) is the slot in which
     * values.get(i) is plotted. drawDataCurve walks indices, and onTouchEvent walks values,
     * reading both lists at the same i.
     */
    List<Integer> values = new ArrayList<>();
    List<Integer> indices = new ArrayList<>();
    List<String> dateTexts = new ArrayList<>();
    /**
     * Rebuilt by every drawXLabels, and every branch adds at least one entry. Its first entry's
     * width is used to shift points in drawDataCurve and onTouchEvent.
     */
    List<String> xLabels = new ArrayList<>();

    Paint linePaint;
    Paint timePaint;
    Paint textPaint;
    Paint grayLp;
    Paint markPaint;
    /**
     * Rounds half away from zero before the int cast. For example, 0.5dp at density 3 gives 1.5 +
     * 0.5 = 2, and 0.5dp at density 1.5 gives 0.75 + 0.5 = 1.25, which truncates to 1.
     */
    private int dpToPx(float dpValue) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dpValue + 0.5f * (dpValue >= 0 ? 1 : -1));
    }
    Rect textBounds;
    float xLabelBaseY = 0;
    float plotBottomY = 0;
    float barWidth = 0;
    float barGap = dpToPx(3);
    float baselineY = 0;
    float plotTopY = 0;
    float pointRadius = dpToPx(4);
    /**
     * -1 means nothing is selected. Any other value indexes both values and indices.
     */
    int selectedIndex = -1;


    //x轴图标标签
    public void setBottomShowItemNum(int num){
        // Does not invalidate, so the new count takes effect at the next draw.
        bottomShowItemNum = num;
    }

    //定义Item的点击事件，将点击事件暴露出来
    public interface OnItemClicked {
        void onItem(int position);
    }
    private OnItemClicked itemClickListener;
    public void setOnItemClicked(OnItemClicked listener){
        itemClickListener = listener;
    }


    public BloodOxygenModeLineChartbak(Context context) {
        super(context);
        this.context=context;
        initPaints();
        }

    public BloodOxygenModeLineChartbak(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaints();
    }
    /**
     * getWidth and getHeight return 0 before layout, so the chartWidth and plotHeight set here are
     * replaced in onDraw. The height of "00:00" at 12dp, stored in textBounds, is the label height
     * that onDraw reserves at the bottom.
     */
    private void initPaints() {
        ////////////////////////////////数据线
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dpToPx(11));
        /////////////////////////////////标记线
        markPaint =new Paint();
        markPaint.setColor(0xff800000);
        markPaint.setStrokeWidth(1);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
        markPaint.setAntiAlias(true);
        /////////////////////////////////灰色网格线
        grayLp = new Paint();
        grayLp.setColor(0xffe9e9e9);
        grayLp.setAntiAlias(true);
        grayLp.setStrokeWidth(3);
        grayLp.setStyle(Paint.Style.STROKE);
        // Dashes are 2dp long with 2dp gaps.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dpToPx(2f), dpToPx(2f)}, 0);
        grayLp.setPathEffect(dashPathEffect);
        ///////////////////////////// X坐标
        timePaint = new Paint();
        timePaint.setColor(0xff777777);
        timePaint.setAntiAlias(true);
        ///////////////////////////////
        textPaint = new Paint();
        textPaint.setColor(0xff000000);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setAntiAlias(true);
        ////////////////////////////////
        timePaint.setTextSize(dpToPx(12));
        chartWidth = getWidth();
        plotHeight = getHeight();
        textBounds = new Rect();
        timePaint.getTextBounds(defaultTimeText, 0, defaultTimeText.length(), textBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

    }

    public void setPotPosition(List<Integer> values) {
        // Replaces only values. indices must still have no more entries than values, because
        // drawDataCurve reads values at every index of indices.
        this.values = values;
        invalidate();
    }

    public void setTouchPos(int np) {
        // np must be -1 or a valid index into indices and values, because drawDataCurve reads both
        // lists at it.
        selectedIndex = np;
        String timeText = np >= 0 && np < dateTexts.size() ? dateTexts.get(np) : defaultTimeText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bands are laid out from the bottom up: the X label baseline at the bottom padding, then
        // the label height plus 6dp, then 30dp down to baselineY, which is where yMin sits. For
        // example, with height 300px, no padding, density 2 and a 20px label, the layout gives
        // xLabelBaseY 300, plotBottomY 268, baselineY 208, plotTopY 8 and plotHeight 200.
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight(); // 绘图区宽度
        // --- 布局参数 ---
        // X 轴标签基准线（贴底部）
        xLabelBaseY = getHeight() - getPaddingBottom();
        // 数据绘制要绘制到标签上方，留出标签高度
        plotBottomY = xLabelBaseY - textBounds.height() - dpToPx(6);
        //柱子宽度
        barWidth = (chartWidth - barGap * (bottomShowItemNum - 1)) / bottomShowItemNum;
        topGap = dpToPx(4);
        float axisH = dpToPx(30);
        baselineY = plotBottomY - axisH;
        plotTopY = getPaddingTop() + topGap;
        plotHeight = baselineY - plotTopY;

        // --- 绘制 Y 轴标签 ---
        drawYAxis(canvas);


        drawXLabels(canvas);


        // With no data, the axes and labels are still drawn but no curve or marker is.
        if(values == null || values.size() < 1)
            return;

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.save();
        drawDataCurve(canvas);
        canvas.restore();



    }

    /**
     * xStep is (chartWidth - chartLeft) / slot count. A point's x is chartLeft + slot * xStep +
     * (first label width - pointRadius) / 2. Its y is the value capped at yMax, minus yMin,
     * floored at 0, then scaled to plotHeight above baselineY. For example, with range 92–100,
     * plotHeight 200 and baselineY 208, the value 96 maps to 208 - 4/8*200 = 108, and the value 90
     * sits on the baseline at 208.
     */
    private void drawDataCurve(Canvas canvas) {
        float left=chartLeft;
        float right=chartWidth;
        int size = indices.size();
        xStep = (right - left) / (float) bottomShowItemNum;
        barWidth=xStep;

        prevMax = yMax;
        prevMin = yMin;
        prevMax = yMax;
        float minTextX = linePaint.measureText(xLabels.get(0));//首个 X 轴标签宽度，用于居中数据点

        // The segment loop below runs size - 1 times, which is none for a single point, so a lone
        // point is drawn here.
        if(size==1){
            float yoff=values.get(0)>yMax?yMax:values.get(0);
            yoff-=prevMin;
            if (yoff<0) yoff=0;
            float yNow = (float)baselineY -yoff/(prevMax - prevMin)*plotHeight;
            float xNow = getXPosition(indices.get(0)) + (minTextX-pointRadius)/2;
            drawPoint(canvas,xNow,yNow,values.get(0));
        }
        // Each pass draws one segment and its start point. The pass with i == size - 2 also draws
        // the final point.
        for (int i = 0; i < size-1; i++) {
            float xoff1 = values.get(i)>yMax?yMax:values.get(i);
            xoff1 -= prevMin;
            xoff1 = xoff1<0?0:xoff1;
            float xoff2 = values.get(i+1)>yMax?yMax:values.get(i+1);
            xoff2 -= prevMin;
            xoff2 = xoff2<0?0:xoff2;
            float xNow1 = getXPosition(indices.get(i)) + (minTextX-pointRadius)/2;
            float xNextEx = getXPosition(indices.get(i+1));
            float xNext1 = xNextEx + (minTextX-pointRadius)/2;
            float yNow1 = baselineY-xoff1/(prevMax - prevMin)*plotHeight;
            float yNext1 = baselineY - xoff2/(prevMax - prevMin)*plotHeight;
            canvas.drawLine(xNow1, yNow1, xNext1, yNext1, linePaint);
            drawPoint(canvas,xNow1,yNow1,values.get(i));
            if(i == size-2){
                drawPoint(canvas,xNext1,yNext1,values.get(size-1));
            }
        }

        // The marker runs from baselineY up to plotTopY. The listener is called from the draw
        // itself, so it fires on every redraw while a selection exists.
        if(selectedIndex >=0){
            int p = indices.get(selectedIndex);
            float d = values.get(selectedIndex);
            float xpos = getXPosition(indices.get(selectedIndex));
            xpos += (minTextX-pointRadius)/2;
            String text = d+"";
            Rect bound = new Rect();
            markPaint.getTextBounds(text,0,text.length(),bound);

            canvas.drawLine(xpos, baselineY, xpos, baselineY-plotHeight, markPaint);
            if (itemClickListener!=null)
                itemClickListener.onItem(selectedIndex);
        }


    }

    void drawPoint(Canvas canvas,float xNow,float yNow,float pm){
        String vt = String.valueOf(pm);
        Rect bounds = new Rect();
        // Fills the circle because onDraw sets linePaint to FILL before the curve is drawn.
        canvas.drawCircle(xNow, yNow, pointRadius, linePaint);
    }

    private float getXPosition(int i){
        // Uses the xStep from the most recent drawDataCurve, so a touch is mapped with the
        // previous draw's spacing.
        float xoff = (xStep)*i;
        float x = chartLeft+xoff;
        System.out.println("xpos: "+ x);
        return x;
    }
    // 绘制 Y 轴刻度值及网格线
    private void drawYAxis(Canvas canvas) {
        float left = getPaddingLeft();
        float leftTextMaxWith = 0;

        // Only an empty or null indices list resets the range. Otherwise the range from
        // setDailyList is kept.
        if(indices != null){
            if(indices.size() == 0) {
                yMax = 100;
                yMin = 0;
            }
        }else{
            yMax = 100;
            yMin = 0;
        }
        float diff = yMax - yMin;
        float[] yLabels = new float[]{
                yMin,
                yMin + 1f * diff / 4 ,
                yMin + 2f * diff / 4 ,
                yMin + 3f * diff / 4 ,
                yMax};
        //找出最大宽度
        for (int i = 0; i < yLabels.length; i++) {
            float textLen = timePaint.measureText((int)yLabels[i]+"%");
            if(leftTextMaxWith < textLen){
                leftTextMaxWith = textLen;
            }
        }
        float leftWidth = leftTextMaxWith + dpToPx(2);
        Rect bounds = new Rect();
        String text = leftTextMaxWith+"";
        timePaint.getTextBounds(text, 0 ,text.length(), bounds);
        int bh = bounds.height()/2;
        int size = yLabels.length;
        for (int i = 0; i < size; i++) {
            float yLabel = yLabels[i];
            // 将值转换为像素位置
            float yNow = (float)baselineY - (yLabel-yMin)/diff*plotHeight;
            // The text sits half a label height above its grid line. The int cast drops fractions.
            canvas.drawText((int)yLabel+"%", left ,yNow - textBounds.height()/2, timePaint);

            // 绘制水平网格线

            canvas.drawLine(left, yNow, chartWidth + left , yNow , grayLp);

        }
        chartLeft = getPaddingLeft() + leftWidth + dpToPx(5);
    }


    // 绘制 X 轴标签
    private void drawXLabels(Canvas canvas) {
        // Each label's left edge is drawn at the start of its slot, chartLeft + i * stepX.
        xLabels = new ArrayList<>();
        int num = this.bottomShowItemNum;
        float left = chartLeft;
        float right = chartWidth;
        float stepX = (right - left) / (float) num;
        Rect tb = new Rect();
        if(bottomShowItemNum == 7){
            xLabels.add(getResources().getString(R.string.mon));
            xLabels.add(getResources().getString(R.string.tue));
            xLabels.add(getResources().getString(R.string.wed));
            xLabels.add(getResources().getString(R.string.thu));
            xLabels.add(getResources().getString(R.string.fri));
            xLabels.add(getResources().getString(R.string.sat));
            xLabels.add(getResources().getString(R.string.sun));
            timePaint.getTextBounds(xLabels.get(0), 0, xLabels.get(0).length(), tb);
            for (int i = 0; i < num; i++) {

                float xNow = getXPosition(i);

                canvas.drawText((xLabels.get(i)), chartLeft+i*stepX, xLabelBaseY, timePaint);

            }
        }else if(bottomShowItemNum == 12){
            // Only "01" is stored, because xLabels.get(0) is just used for measuring. The numbers
            // 1 to 12 are drawn directly.
            xLabels.add("01");
            for (int i = 0; i< num; i++) {

                float xNow = getXPosition(i);

                canvas.drawText((i+1) + "", chartLeft+i*stepX, xLabelBaseY, timePaint);

            }
        }else if(bottomShowItemNum == 24){
            xLabels.add("00:00");
            xLabels.add("06:00");
            xLabels.add("12:00");
            xLabels.add("18:00");
            xLabels.add("23:59");
            float textWidth = 0;
            // Draws labels only at slots 0, 6, 12 and 18, plus the last slot. At slot 23, i / 6 =
            // 3 is measured, then "23:59" is drawn and the loop ends.
            for (int i = 0; i < num; i++) {
                if(i % 6 == 0 || i == num - 1)
                    textWidth = linePaint.measureText(xLabels.get(i/6));
                else
                    continue;
                if(i == num - 1){
                    canvas.drawText(xLabels.get(xLabels.size() - 1), chartLeft+i*stepX, xLabelBaseY, timePaint);
                    break;
                }
                canvas.drawText((xLabels.get(i / 6)), chartLeft+i*stepX, xLabelBaseY, timePaint);

            }
        }else{
            xLabels.add("01");
            for (int i = 0; i < num; i++) {

                float xNow = getXPosition(i);
                // Any other count gets the numbers 1, 5, 9 and so on. For example, 31 slots label
                // 1 through 29.
                if(i % 4 == 0)
                    canvas.drawText((i+1) + "", chartLeft+i*stepX, xLabelBaseY, timePaint);

            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Rebuilds the point x positions the same way drawDataCurve does, so a touch selects the
        // point whose x lies within pointRadius of it. The last point is tested first and wins
        // where bands overlap.
        if(values == null)
            return false;
        int size = values.size();
        if(size<1)
            return false;

        List<Float> xList = new ArrayList<>();
        float minTextX = linePaint.measureText(xLabels.get(0));
        for (int i=0;i<size;i++){
            float xoff = getXPosition(indices.get(i));
            float xNow = xoff + (minTextX-pointRadius)/2;
            xList.add(xNow);
        }

        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                float xView = event.getX();
                float yView = event.getY();
                if(xView>=xList.get(size-1)-pointRadius && xView<=xList.get(size-1)+pointRadius){
                    selectedIndex = size-1;
                    invalidate();
                }else
                    for (int i=0;i<size-1;i++){
                        if(xView>=xList.get(i)-pointRadius && xView<=xList.get(i)+pointRadius){
                            selectedIndex = i;
                            invalidate();
                            break;
                        }
                    }
                break;
            case MotionEvent.ACTION_MOVE:
                //选中坐标的数据点，其X值改变Y值不变
                //得到手指触摸的位置的index
                float xView2 = event.getX();
                // During a drag, the last point's band reaches a full xStep to its right, so
                // sliding past the end keeps it selected.
                if(xView2>=xList.get(size-1)-pointRadius && xView2<=xList.get(size-1)+xStep){
                    selectedIndex = size-1;
                    invalidate();
                }else
                    for (int i=0;i<size-1;i++){
                        if(xView2>=xList.get(i)-pointRadius && xView2<=xList.get(i)+pointRadius){
                            selectedIndex = i;
                            invalidate();
                            break;
                        }
                    }
                //选择的index从0开始
                break;
            case MotionEvent.ACTION_UP:
                break;
            default :
                break;
        }
        // Returning true and blocking parent interception keeps the whole gesture in the chart,
        // even inside a scrolling parent.
        this.getParent().requestDisallowInterceptTouchEvent(true); //通知父控件不要拦截事件
        return true;
    }




    /**
     * The first list is stored as values and the second as indices, unchecked. The range is fixed
     * at 92 to 100, and the last point is selected, so the listener gets that index on the next
     * draw.
     */
    public void setDailyList(List indexList,List valueList){
        this.values = indexList;
        this.indices = valueList;
        yMax = 100;
        yMin = 92;
        if(values != null && values.size()>0){
            selectedIndex = values.size()-1;
        }
        invalidate();
    }
}
