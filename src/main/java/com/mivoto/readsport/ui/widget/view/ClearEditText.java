/*
 * An edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. It registers itself as its own focus listener and text
 * watcher, so every focus change and edit recomputes the icon. A touch near the icon clears the
 * text and notifies an optional IClearListener. A horizontal shake animation is also offered.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.mivoto.readsport.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private IClearListener clearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable: one set there in XML is reused as the icon, otherwise
        // search_clear is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.search_clear);
        }
        // setCompoundDrawables uses a drawable's bounds as given, so they are set to its intrinsic
        // size once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // A focus listener set later by a caller would replace this one and stop the focus-driven
        // icon updates.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Moves the view 10 pixels right and back; CycleInterpolator repeats that counts times within
     * the 1000 ms.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
/**
 * 当控件获得焦点和失去焦点的时候调用
 * @param v
 * @param hasFocus
 */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
/**
 * 当输入框内容改变时调用
 * @param s
 * @param start
 * @param before
 * @param count
 */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Runs even without focus, so setting the text from code can show the icon on an unfocused
        // field.
        setClearIconVisible(s.length() > 0);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown.
        if (getCompoundDrawables()[2] != null) {

            // The hit band covers the icon plus 15 pixels on each side, and only x is checked, on
            // ACTION_UP. With width 600, paddingRight 20 and an icon 48 wide, x must fall between
            // 517 and 595.
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()-15)
                    && (event.getX() < ((getWidth() - getPaddingRight())+15));
            if (touchable) {
                if(clearListener!=null){
                    clearListener.doClear();
                }
                // The listener runs before the text is cleared; clearing then fires onTextChanged,
                // which hides the icon.
                this.setText("");
            }
        }

        // The event still goes to the base class, so cursor and focus handling go on as usual.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right drawable changes; the other three are kept.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setClearlistener(IClearListener clearListener){
        this.clearListener = clearListener;
    }
    public void setShakeAnimation(){

        // setAnimation attaches the animation rather than starting it at once.
        this.setAnimation(shakeAnimation(5));
    }

    public  interface IClearListener{
        void doClear();
    }
}
