/*
 * Builds a popup whose content is a column holding the blue tip text and a triangle character in
 * the same blue; the arrow argument decides their order. A click on the column runs the caller's
 * listener and then dismisses the popup. Width and height wrap the content, and the
 * outside-touchable flag with a background lets a touch outside close it.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Small tip bubble with an arrow above the text (arrow 0, for showing below an anchor) or below
 * it (any other value). A tap runs the listener and closes the tip.
 */
public class TipsPopupWindow extends PopupWindow {

    public TipsPopupWindow(Activity activity, String text, int arrow, View.OnClickListener listener) {
        super(activity);
        int pad = DensityUtils.dip2px(activity, 10);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xFF1683E0);
        tip.setPadding(pad, pad, pad, pad);
        TextView pointer = new TextView(activity);
        // Arrow 0 uses an upward triangle placed above the text; any other value places a downward
        // triangle below it.
        pointer.setText(arrow == 0 ? "\u25B2" : "\u25BC");
        pointer.setTextColor(0xFF1683E0);
        pointer.setPadding(pad, 0, pad, 0);
        content.addView(arrow == 0 ? pointer : tip);
        content.addView(arrow == 0 ? tip : pointer);
        content.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        // Marked not clickable, so a tap on the text is not consumed there and reaches the
        // column's listener.
        tip.setClickable(false);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
