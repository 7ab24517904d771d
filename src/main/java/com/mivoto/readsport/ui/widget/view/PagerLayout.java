package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Lock cover of the sport screen. Swiping it more than half its width to the right slides it away
 * and reports smoothEnd; a shorter swipe springs back. show slides it back in, hide moves it out
 * without a report.
 */
public class PagerLayout extends FrameLayout {

    public interface ISmoothEvent {
        void smoothEnd();
    }

    private ISmoothEvent smoothEvent;
    private float downX;

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothEvent(ISmoothEvent smoothEvent) {
        this.smoothEvent = smoothEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(Math.max(0, event.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationX() > getWidth() / 2f) {
                    animate().translationX(getWidth()).withEndAction(() -> {
                        if (smoothEvent != null) smoothEvent.smoothEnd();
                    });
                } else {
                    animate().translationX(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void show() {
        animate().translationX(0);
    }

    public void hide() {
        setTranslationX(getWidth());
    }
}
