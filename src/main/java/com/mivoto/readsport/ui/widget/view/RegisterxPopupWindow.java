/*
 * Builds a bottom popup from registermode_pop with two options, sex_man and sex_woman. Both
 * options report to a single caller-supplied click listener. The popup spans the screen width and
 * wraps its height, slides in with AnimBottom, and closes on an outside tap or the back key.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.readsport.R;

public class RegisterxPopupWindow extends PopupWindow {

    private View contentView;

    private TextView manView;

    private TextView womanView;

    public RegisterxPopupWindow(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.registermode_pop, null);

        manView =(TextView)contentView.findViewById(R.id.sex_man);
        womanView =(TextView)contentView.findViewById(R.id.sex_woman);
        // Both views share one listener, so the caller tells the options apart by view id.
        manView.setOnClickListener(clickListener);
        womanView.setOnClickListener(clickListener);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT height keeps the popup only as tall as its two options; the caller chooses
        // where to show it.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        // A non-null background is needed together with setOutsideTouchable for outside taps to
        // dismiss a PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());
    }
}
