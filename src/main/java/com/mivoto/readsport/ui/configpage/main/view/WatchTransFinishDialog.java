/*
 * Shows a full-width dialog, anchored to the bottom of the screen, that reports whether a watch
 * setting succeeded or failed and lets the caller react when the user presses OK. The constructor
 * stores the outcome and the callback. onCreate places the window and then calls initViews, which
 * inflates the layout, picks the image and texts from the success flag, and wires the OK button.
 * Pressing OK dismisses the dialog before the listener is notified.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.readsport.R;

public class WatchTransFinishDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView okButton;
    ImageView statusImage;
    TextView statusText;
    private boolean success;
    OnUpgradeStateValue listener;

    /**
     * Callback that fires after the OK button has dismissed the dialog. The listener may be null,
     * in which case OK only closes the dialog.
     */
    public interface OnUpgradeStateValue {
        void onOk();
    }

    public WatchTransFinishDialog(Context context, boolean success, OnUpgradeStateValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.success = success;
        this.listener = listener;
    }

    private void onOkClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onOk();
        }
    }

    /**
     * Views are looked up on the freshly inflated view, so they exist as soon as setContentView
     * returns. onCreate calls this method, and any further call replaces the content with a newly
     * inflated layout.
     */
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_watch_finish, null);
        setContentView(view);

        okButton = (TextView) view.findViewById(R.id.txtOk);
        statusImage = (ImageView) view.findViewById(R.id.ivStatus);
        statusText = (TextView) view.findViewById(R.id.txtStatus);
        TextView tipsText = (TextView) view.findViewById(R.id.txtTips);

        //更改状态
        if (success){
            statusImage.setBackgroundResource(R.mipmap.setwatch_success);
            statusText.setText(getContext().getString(R.string.setSuccess));
            tipsText.setText(getContext().getString(R.string.setWatchSuccessTip));
        }else {
            statusText.setText(getContext().getString(R.string.setFailed));
            statusImage.setBackgroundResource(R.mipmap.setwatch_failed);
            tipsText.setText(getContext().getString(R.string.setWatchFailedTip));
        }

        okButton.setOnClickListener(v -> onOkClick(v));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取dialog的window对象，可以对window进行控制（例如下面操作，位置，间隔等）
        Window window = this.getWindow();
        // 设置dialog在底部
        window.setGravity(Gravity.BOTTOM);
        // 设置padding为0，实现对间距的控制
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The width has to be set on the window attributes and written back with setAttributes, or
        // the dialog keeps the width from its style.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置dialog的宽度为屏幕宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // 最后全部设置完成之后记得将属性即dialog的window设置给dialog
        window.setAttributes(lp);

        initViews();
    }

}
