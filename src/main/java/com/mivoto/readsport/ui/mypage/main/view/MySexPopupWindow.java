/*
 * Bottom-sheet dialog offering two sex choices and a cancel option. onCreate places the window at
 * the screen bottom, inflates the mysex_pop layout and wires the buttons. The male and female
 * entries share the caller's listener, which must tell them apart by view id, while cancel only
 * dismisses the dialog.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivoto.readsport.R;

public class MySexPopupWindow extends Dialog {
    private View rootView;
    private TextView womanView, manView, cancelView;

    /**
     * Choosing man or woman does not dismiss the dialog here, so closing it after a choice is left
     * to this listener.
     */
    View.OnClickListener clickListener;

    public MySexPopupWindow(Activity context, View.OnClickListener clickListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet spans the full screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Changed attributes apply only once they are passed back to the window.
        window.setAttributes(lp);
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.mysex_pop, null);
        this.setContentView(this.rootView);
        this.manView = (TextView)this.rootView.findViewById(R.id.sex_man);
        this.womanView = (TextView)this.rootView.findViewById(R.id.sex_woman);
        this.cancelView = (TextView)this.rootView.findViewById(R.id.sex_cancel);
        this.cancelView.setOnClickListener((v) -> {
            this.onCancelClicked(v);
        });
        this.manView.setOnClickListener(this.clickListener);
        this.womanView.setOnClickListener(this.clickListener);
    }

    private void onCancelClicked(View v) {
        this.dismiss();
    }
}
