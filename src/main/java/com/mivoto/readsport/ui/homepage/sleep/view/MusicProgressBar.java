/*
 * Draws a circular progress ring with a draggable thumb and lets the user set progress by dragging
 * around it. onSizeChanged derives the ring radius and a touch band from the view size and the
 * pressed thumb's height. onDraw paints the full track, then a clockwise arc from 12 o'clock sized
 * by progress/max, then the thumb drawable moved to the arc's end through ChartUtil. onTouchEvent
 * starts a drag only when ACTION_DOWN lands inside the band, turns each position into progress
 * with updateProgressByTouch, and reports updates and the end of the gesture to the single
 * registered listener. The isTouching flag is shared between touch handling and drawing to choose
 * the pressed or normal thumb.
 */
package com.mivoto.readsport.ui.homepage.sleep.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.readsport.R;

public class MusicProgressBar extends View {
	private int max = 100;
	private int progress;
	private float roundWidth;
	private int cricleColor;
	private int cricleProgressColor;
	/**
	 * Set by an ACTION_DOWN inside the touch band and cleared on ACTION_UP or ACTION_CANCEL;
	 * ACTION_MOVE only changes progress while it is set, and onDraw reads it to pick the pressed
	 * thumb.
	 */
	private boolean isTouching=false;
	private Paint paint = new Paint();
	private int radius;
	private int centerX;
	private int centerY;
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
	/**
	 * Half of the pressed thumb's intrinsic height; onSizeChanged subtracts it from the radius so
	 * the thumb drawn on the ring fits inside the view, and scales it by 1.5 for the touch band.
	 */
	private int pressedHalfHeight;

	/**
	 * onProgressChange is called for each touch-driven update and onProgressChangeEnd when a
	 * gesture ends; both receive the current max and progress.
	 */
	public interface OnProgressChangeListener {
		void onProgressChange(int max, int progress);
		void onProgressChangeEnd(int max,int progress);
	}
	private OnProgressChangeListener changeListener;
	/**
	 * Touch band around the ring, in pixels from the view centre, set in onSizeChanged and checked
	 * by isInRing.
	 */
	private int outerRadius;
	private int innerRadius;
	
	public MusicProgressBar(Context context) {
		this(context, null);
	}
	
	public MusicProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MusicProgressBar(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);
		// Attributes are read by position within the RoundProgressBar styleable, and each default
		// applies when the attribute is absent from XML.
		cricleColor=typedArray.getColor(4, 0xffff0000);
		cricleProgressColor=typedArray.getColor(5, 0xff00ff00);
		roundWidth=typedArray.getDimension(6, 3.0f);
		typedArray.getColor(7, 0xff00ff00);
		typedArray.getDimension(8, 15.0f);
		max=typedArray.getInteger(0, 100);
		typedArray.getDimension(2, 3.0f);
		typedArray.getDimension(3, 2.0f);
		typedArray.recycle();

        // Both thumb drawables get bounds centred on (0,0), so onDraw only has to translate the
        // canvas to a point on the ring to centre the thumb there.
        normalDrawable=getResources().getDrawable(R.mipmap.btn_lamp_plate_nor);
        int halfHeight = normalDrawable.getIntrinsicHeight()/2;
        int halfWidth = normalDrawable.getIntrinsicWidth()/2;
        normalDrawable.setBounds(-halfWidth,-halfHeight,halfWidth,halfHeight);
        pressedDrawable = getResources().getDrawable(R.mipmap.btn_lamp_plate_down);
        halfHeight = pressedDrawable.getIntrinsicHeight()/2;
            halfWidth = pressedDrawable.getIntrinsicWidth()/2;
            pressedDrawable.setBounds(-halfWidth,-halfHeight,halfWidth,halfHeight);
        pressedHalfHeight=halfHeight;
	}
	
	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Sets the progress; values above max are clamped to max.
	 */
	public synchronized void setProgress(int progress) {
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

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public int getCricleColor() {
		return cricleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}



	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}
	@Override
	public void onDraw(Canvas canvas) {
		paint.setColor(cricleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		// The full circle in the track colour is drawn first, so the progress arc drawn next with
		// the same stroke width covers it.
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setStrokeWidth(roundWidth);
		paint.setColor(cricleProgressColor);
		RectF oval = new RectF(centerX - radius, centerY - radius,centerX + radius, centerY + radius); 

		paint.setStyle(Paint.Style.STROKE);
		// The sweep uses integer degrees: progress 25 of max 100 gives 360*25/100 = 90. A max of 0
		// gives no arc instead of a division by zero. Start angle 270 is 12 o'clock because
		// Android measures angles clockwise from 3 o'clock.
		int sweep = max > 0 ? 360 * progress / max : 0;
		canvas.drawArc(oval, 270, sweep, false, paint); 

		// Adding the 270 start to the sweep gives the arc's end. With a sweep of 90 the angle is
		// (270+90)%360 = 0, the point directly right of the centre.
		PointF pointF = ChartUtil.pointOnCircleOffset(centerX,centerY,radius,sweep,270);
        // save/translate/restore moves the origin to the arc end so the origin-centred drawable
        // lands there, then puts the canvas back.
        canvas.save();
        canvas.translate(pointF.x,pointF.y);
        if (isTouching)
        pressedDrawable.draw(canvas);
        else
            normalDrawable.draw(canvas);
        canvas.restore();

	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = w/2;
		centerY=h/2;
		float size = Math.min(centerX, centerY);
		// Example: a 200x300 view with roundWidth 3 and pressedHalfHeight 20 gives size 100,
		// radius (int)(100 - 1.5 - 20) = 78, innerRadius 48 and outerRadius 108.
		radius = (int) (size - roundWidth / 2 - pressedHalfHeight);
        innerRadius = (int) (radius-pressedHalfHeight*1.5f);
        outerRadius = (int) (radius+pressedHalfHeight*1.5f);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action){
		case MotionEvent.ACTION_DOWN:
			// Returning true claims the gesture so MOVE and UP follow. A DOWN outside the band
			// falls through to super and starts no drag.
			if (isInRing(x, y)) {
				isTouching=true;
				updateProgressByTouch(x, y);
				return  true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isTouching) {
				updateProgressByTouch(x, y);
				return true;
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// isTouching is not checked, so the end callback fires for any ACTION_UP or
				// ACTION_CANCEL this view receives.
				isTouching=false;
				invalidate();
				if(changeListener!=null){
					changeListener.onProgressChangeEnd(max,progress);
				}
				break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	private double distanceFromCenter(int x, int y) {
		// Uses the same integer halves of the view size as centerX and centerY, so distances match
		// the drawn ring.
		return Math.hypot(x- getWidth()/ 2, y - getHeight() / 2);
	}
	private boolean isInRing(int x, int y) {
		double distance = distanceFromCenter(x, y);
		return distance >= innerRadius && distance <= outerRadius;
	}
	private void updateProgressByTouch(int x,int y) {
		x = x - getWidth() / 2;
		y = y - getHeight() / 2;
		// angle clockwise from the top of the circle, in units of PI (0..2)
		double turns = ((Math.atan2(y, x) / Math.PI + 2.0) % 2.0 + 0.5) % 2.0;
		// turns runs from 0 up to but not including 2, so progress ranges from 0 to just under
		// max. A touch right of the centre gives atan2 = 0, turns 0.5 and progress 25 of 100. A
		// touch straight below gives turns 1.0 and progress 50. The value is stored without going
		// through setProgress.
		int newProgress = (int) (turns * max / 2.0);
		progress = newProgress;
		if (changeListener!=null) {
			changeListener.onProgressChange(max, newProgress);
		}
		// invalidate is enough here because touch events arrive on the UI thread.
		invalidate();
	}
	public static class ChartUtil {
		/**
		 * Adds the drawing start angle to the sweep and wraps the sum below 360 degrees before
		 * locating the point.
		 */
		public static PointF pointOnCircleOffset(float x,float y,float radius,float angle,float offset){
			return pointOnCircle(x,y,radius,(offset+angle)%360);
		}

		/**
		 * Angles are degrees clockwise from the +x axis in screen coordinates, where y grows
		 * downward. Each quadrant uses the cosine and sine of its reference angle with signs set
		 * by quadrant, and the three axis angles 90, 180 and 270 are placed exactly. The result
		 * equals (x + cos·r, y + sin·r); for example, 180 gives (x - r, y).
		 */
		public static PointF pointOnCircle(float x, float y, float radius, float angle) {
			float radians = (float) ((angle) * Math.PI / 180);
			PointF pointF = new PointF();
			if (angle<90) {
				pointF.x = x +(float)Math.cos(radians) * radius;
				pointF.y =  y+(float)Math.sin(radians) * radius;

			} else if(angle==90){
				pointF.x =x;
				pointF.y =  y+radius;
			}
			else if (angle>90&&angle<180) {
				float radians2 = (float) ((180-angle) * Math.PI / 180);
				pointF.x = x - (float)Math.cos(radians2) * radius;
				pointF.y =  y+(float)Math.sin(radians2) * radius;
			}else if(angle==180){
				pointF.x = x - radius;
				pointF.y =  y;
			}else if (angle>180&&angle<270) {
				float radians2 = (float) ((angle-180) * Math.PI / 180);
				pointF.x = x - (float)Math.cos(radians2) * radius;
				pointF.y =  y-(float)Math.sin(radians2) * radius;
			}else if(angle==270){
				pointF.x = x;
				pointF.y =  y-radius;
			}else {
				float radians2 = (float) ((360-angle) * Math.PI / 180);
				pointF.x = x +(float)Math.cos(radians2) * radius;
				pointF.y =  y-(float)Math.sin(radians2) * radius;
			}
			return pointF;

		}
	}
	/**
	 * Holds a single listener: setting another replaces it, and null stops the callbacks.
	 */
	public void setChangeListener(OnProgressChangeListener changeListener) {
		this.changeListener = changeListener;
	}
}
