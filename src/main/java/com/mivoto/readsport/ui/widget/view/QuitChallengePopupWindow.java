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

public class QuitChallengePopupWindow extends PopupWindow {

    private View contentView;
    public interface OnQuitClick{
        void quit();
    }
    /**
     * Inflates a full-screen quit-confirmation popup whose label states a credit amount: 5 when
     * challengeType is 4, and 2 otherwise. Tapping txtQuit calls the OnQuitClick callback. Taps
     * elsewhere on the content, outside it, or the back key close the popup.
     */
    public QuitChallengePopupWindow(Activity activity, int challengeType, QuitChallengePopupWindow.OnQuitClick onQuitClick) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_quitchallenge, null);
        setContentView(contentView);

        TextView txtQuit = (TextView)contentView.findViewById(R.id.txtQuit);
        TextView txtLabelQuit = (TextView)contentView.findViewById(R.id.txtLabelQuit);

        // quitLossCredit is formatted with 2 first; challengeType 4 then replaces the text with
        // the value formatted with 5.
        txtLabelQuit.setText(activity.getString(R.string.quitLossCredit, 2));
        if (challengeType == 4){
            txtLabelQuit.setText(activity.getString(R.string.quitLossCredit, 5));
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setAnimationStyle(R.style.ScaleAnimBottom);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());


        // Only the callback runs, and a null callback does nothing. Because txtQuit handles its
        // own click, the content view's dismiss listener does not fire for it, so the caller must
        // dismiss the popup itself if that is wanted.
        txtQuit.setOnClickListener(view -> invokeQuit(onQuitClick, view));

        // Taps on the rest of the full-screen content close the popup.
        contentView.setOnClickListener(this::dismissOnClick);
    }

    private static void invokeQuit(QuitChallengePopupWindow.OnQuitClick onQuitClick, View view) {
        if (onQuitClick != null){
            onQuitClick.quit();
        }
    }

    private void dismissOnClick(View view) {
        dismiss();
    }
}
