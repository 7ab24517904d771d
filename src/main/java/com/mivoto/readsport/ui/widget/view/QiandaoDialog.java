/*
 * Shows a dialog with a single image chosen by a STEP or SLEEP type. The dialog has a transparent
 * window background and the ScaleAnimBottom window animation. A tap on the content or outside it
 * closes the dialog.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.mivoto.readsport.R;

public class QiandaoDialog extends Dialog {

    private View contentView;
    public enum QianDaoType { STEP, SLEEP};
    public QiandaoDialog(Activity activity, QianDaoType type) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_qiandao, null);
        setContentView(contentView);

        ImageView ivQiandao = (ImageView)contentView.findViewById(R.id.ivQiandao);
        // Any type other than STEP, including null, gets the sleep image.
        if (type == QianDaoType.STEP) {
            ivQiandao.setBackgroundResource(R.mipmap.qiandao);
        }else {
            ivQiandao.setBackgroundResource(R.mipmap.sleep_qiandaochenggong);
        }


        Window window = getWindow();
        // The transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ScaleAnimBottom);
        setCanceledOnTouchOutside(true);


        // Clicks anywhere on the inflated content dismiss the dialog; outside touches are handled
        // by setCanceledOnTouchOutside.
        contentView.setOnClickListener(this::dismissOnClick);
    }

    private void dismissOnClick(View view) {
            dismiss();
    }
}
