/*
 * A VideoView that fills whatever size its parent allows, ignoring the video's own aspect ratio;
 * its key and prepared-listener overrides only pass through to VideoView.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CommonVideoView extends VideoView {
	
	public CommonVideoView(Context context) {
		super(context);
	}

	public CommonVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CommonVideoView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(l);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size for EXACTLY and AT_MOST and 0, the first
		// argument, for UNSPECIFIED, so the video stretches to the given bounds.
		int viewWidth = getDefaultSize(0, widthMeasureSpec);
		int viewHeight = getDefaultSize(0, heightMeasureSpec);		
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
