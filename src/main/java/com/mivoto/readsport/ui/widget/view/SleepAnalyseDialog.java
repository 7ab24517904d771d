/*
 * A dialog with no title bar that shows the sleep layout at 95% of the screen's width and height
 * and closes when its OK view is tapped. onCreate calls init, which sets the content view and then
 * resizes the window.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivoto.readsport.R;

public class SleepAnalyseDialog extends Dialog {
    private Context context;

    public SleepAnalyseDialog(Context context_) {
        super(context_);
        // Window features have to be requested before content is set, so this runs in the
        // constructor, ahead of init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = context_;

    }

    public void init() {
        // 获得自定义布局
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_sleep, null);
        dialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepAnalyseDialog.this.dismiss();
            }
        });
        this.setContentView(dialog);

        final Window window = this.getWindow();
        // 获得窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获得屏幕的尺寸
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Example: a 1080 x 1920 px screen gives a 1026 x 1824 px window, and the int cast drops
        // any fraction.
        lp.width = (int) (d.widthPixels * 0.95);
        lp.height = (int) (d.heightPixels * 0.95);

        window.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


}
