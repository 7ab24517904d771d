/*
 * Builds a waiting dialog entirely in code: a white horizontal row, centred vertically, holding a
 * spinner and then the message text. Callers only construct it and then show or dismiss it.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivoto.readsport.utils.DensityUtils;

/** Waiting dialog: a spinner and the given message. */
public class LoadDataDialog extends Dialog {
    public LoadDataDialog(Context context, String message) {
        super(context);
        // A 20 dp padding is converted to pixels once. It is reused for all four sides of the row
        // and for the gap before the text.
        int pad = DensityUtils.dip2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFF333333);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        setContentView(content);
    }
}
