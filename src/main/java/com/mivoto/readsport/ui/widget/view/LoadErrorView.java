/*
 * Builds the error placeholder in code as a centred white column, with a failure message from
 * string resources above a reload button. The view does nothing on a click by itself; the owner
 * supplies the reload action through setOnReLoadView.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;

/**
 * Shown in place of content that failed to load: a message and a button that runs the caller's
 * reload listener.
 */
public class LoadErrorView extends LinearLayout {
    /**
     * Kept as a field so that setOnReLoadView can attach the listener after construction.
     */
    private final Button reloadButton;

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText(R.string.getInfoFailed);
        message.setTextColor(0xFF333333);
        message.setGravity(Gravity.CENTER);
        addView(message);
        reloadButton = new Button(context);
        reloadButton.setText(R.string.reload);
        addView(reloadButton);
    }

    /**
     * Each call replaces any earlier listener on the button, so only the most recent reload action
     * runs.
     */
    public void setOnReLoadView(View.OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }
}
