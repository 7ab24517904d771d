/*
 * Shows a full-screen join prompt whose label states a coin amount and whose join text reports
 * taps to the caller through OnJoinClick. Tapping elsewhere on the content dismisses it.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.readsport.R;

public class TiaozhanPopupWindow extends PopupWindow {
    private View contentView;
    TextView joinButton;


    public TiaozhanPopupWindow(Activity context, int gameId, OnJoinClick click) {
        super(context);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_joinchannge, null);
        setContentView(contentView);
        joinButton = (TextView) contentView.findViewById(R.id.txtJoin);
        TextView txtLabelCoin = (TextView) contentView.findViewById(R.id.txtLabelCoin);
        // The amount is 2 by default and is replaced by 5 when gameId is 4.
        txtLabelCoin.setText(context.getString(R.string.putCoinJoin, 2));
        if (gameId == 4) {
            txtLabelCoin.setText(context.getString(R.string.putCoinJoin, 5));
        }
        joinButton.setOnClickListener((v -> onJoinClicked(click, v)));
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ScaleAnimBottom);
        this.setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable so touches outside the content
        // can dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(v -> dismissOnTouch(v));
    }

    private void dismissOnTouch(View v) {
        dismiss();
    }

    /**
     * A null listener makes the join tap do nothing, and the popup stays open either way.
     */
    private static void onJoinClicked(OnJoinClick click, View v) {
        if (click != null) {
            click.join();
        }
    }

    public interface OnJoinClick {
        void join();
    }

}
