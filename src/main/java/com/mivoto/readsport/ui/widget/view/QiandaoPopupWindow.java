/*
 * Shows the same image layout as QiandaoDialog, but as a full-screen PopupWindow. The type picks
 * the image, and any tap on the content, or outside it, or the back key closes the window. The
 * caller still has to show it.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivoto.readsport.R;

public class QiandaoPopupWindow extends PopupWindow {

    private View contentView;
    /**
     * This enum is separate from QiandaoDialog.QianDaoType, so values of one type cannot be passed
     * to the other class.
     */
    public enum QianDaoType { STEP, SLEEP};
    public QiandaoPopupWindow(Activity activity, View anchorView, QianDaoType type) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_qiandao, null);
        setContentView(contentView);

        ImageView ivQiandao = (ImageView)contentView.findViewById(R.id.ivQiandao);
        if (type == QianDaoType.STEP) {
            ivQiandao.setBackgroundResource(R.mipmap.qiandao);
        }else {
            ivQiandao.setBackgroundResource(R.mipmap.sleep_qiandaochenggong);
        }


        // Both dimensions are MATCH_PARENT, so the content covers the screen and its click
        // listener catches a tap anywhere on it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Being focusable lets the popup receive the back key. setOutsideTouchable together with a
        // non-null background lets outside taps dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.ScaleAnimBottom);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
