/*
 * Shows a full-screen popup with a label filled from the putCoinJoin string and reports taps on
 * the join button through OnJoinClick. Both constructors inflate the same layout, fill the label,
 * wire the join button and apply the same window settings. They differ only in that the
 * constructor taking a type puts 5 into the label instead of 2 when type is 4. A tap anywhere else
 * on the content view closes the popup.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.readsport.R;

public class TiaozhanPopupWindow extends PopupWindow {
    private View contentView;
    TextView joinButton;

    /**
     * type is only compared with 4; every other value keeps the default label argument of 2.
     */
    public TiaozhanPopupWindow(Activity activity, int type, final OnJoinClick joinClick) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_joinchannge, null);
        setContentView(contentView);
        joinButton = contentView.findViewById(R.id.txtJoin);

        final TextView txtLabelCoin = contentView.findViewById(R.id.txtLabelCoin);
        txtLabelCoin.setText(activity.getString(R.string.putCoinJoin,2));
        if (type == 4) {
            txtLabelCoin.setText(activity.getString(R.string.putCoinJoin,5));
        }

        // The button handles its own click, so tapping it does not reach the content view's
        // dismiss listener and the popup stays open; a null listener makes the tap do nothing.
        joinButton.setOnClickListener(v -> {
            if (joinClick != null) {
                joinClick.join();
            }
        });


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable with a background drawable set lets the back key
        // or a touch outside the window close the popup.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ScaleAnimBottom);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        // Taps on the content view outside the join button close the popup.
        contentView.setOnClickListener(v -> dismiss());
    }

    /**
     * Always fills the label with 2, the same as the other constructor with any type other than 4.
     */
    public TiaozhanPopupWindow(Activity activity,final OnJoinClick joinClick) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_joinchannge, null);
        setContentView(contentView);
        joinButton = contentView.findViewById(R.id.txtJoin);

        final TextView txtLabelCoin = contentView.findViewById(R.id.txtLabelCoin);
        txtLabelCoin.setText(activity.getString(R.string.putCoinJoin,2));

        joinButton.setOnClickListener(v -> {
            if (joinClick != null) {
                joinClick.join();
            }
        });


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ScaleAnimBottom);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        contentView.setOnClickListener(v -> dismiss());
    }


    /**
     * Called on each tap of the join button; the popup stays open unless the implementer dismisses
     * it.
     */
    public interface OnJoinClick {
        void join();
    }

}
