package com.mivoto.readsport.ui.configpage.main.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

/**
 * Asks whether to upgrade the firmware. Upgrade runs the caller's callback (which dismisses the
 * popup); cancel only dismisses.
 */
public class UpgradePopupWindow extends PopupWindow {

    public interface OnUpgradeListener {
        void upgrade();
    }

    public UpgradePopupWindow(Activity activity, OnUpgradeListener listener) {
        super(activity);
        int pad = DensityUtils.dip2px(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(R.string.DoUpgrade);
        message.setTextColor(0xFF333333);
        message.setPadding(0, 0, 0, pad);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button upgrade = new Button(activity);
        upgrade.setText(R.string.updateFirmware);
        upgrade.setOnClickListener(v -> listener.upgrade());
        buttons.addView(upgrade);
        content.addView(buttons);
        setContentView(content);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
