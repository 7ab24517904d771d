/*
 * Reuses the registermode_pop layout of RegisterxPopupWindow as a bottom popup that offers a
 * password reset by phone or by email. The two option views are relabelled from string resources
 * and share one caller-supplied click listener. Width, height, animation and dismissal behave as
 * in RegisterxPopupWindow.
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

public class ResetPwdPopupWindow extends PopupWindow {

    private View contentView;

    private TextView phoneView;

    private TextView emailView;

    public ResetPwdPopupWindow(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.registermode_pop, null);


        // The view ids keep the layout's names, so the listener receives R.id.sex_man for the
        // phone option and R.id.sex_woman for the email option.
        phoneView =(TextView)contentView.findViewById(R.id.sex_man);
        emailView =(TextView)contentView.findViewById(R.id.sex_woman);
        phoneView.setText(activity.getString(R.string.resetByphone));
        emailView.setText(activity.getString(R.string.resetByEmail));
        phoneView.setOnClickListener(clickListener);
        emailView.setOnClickListener(clickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        // A non-null background, together with setOutsideTouchable and setFocusable, lets outside
        // taps and the back key close the popup.
        setBackgroundDrawable(new BitmapDrawable());

    }
}
