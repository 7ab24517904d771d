/*
 * Builds its three rows in code in onCreate, so the content exists only once the dialog is shown.
 * The photo and album rows carry fixed ids and share the caller's listener. The dialog stays open
 * after those two clicks unless that listener dismisses it; the cancel row has no id and only
 * dismisses. The window sits at the bottom of the screen at full width.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

/**
 * Bottom sheet for choosing a picture: take a photo (id takephoto) or pick one from the album (id
 * selectfromAlbum), both going to the caller's listener, which tells them apart by id; cancel only
 * dismisses.
 */
public class HeadSelectPopupWindow extends Dialog {
    private final View.OnClickListener clickListener;

    public HeadSelectPopupWindow(Activity context, View.OnClickListener clickListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        row(content, R.id.takephoto, R.string.takePhoto).setOnClickListener(clickListener);
        row(content, R.id.selectfromAlbum, R.string.selectFromAlbum).setOnClickListener(clickListener);
        // NO_ID keeps the cancel row from matching either id the caller's listener checks.
        row(content, View.NO_ID, R.string.cancel).setOnClickListener(v -> dismiss());
        setContentView(content);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The decor view's default padding would otherwise leave gaps around the rows.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The full-width layout takes effect only when the changed attributes are written back
        // with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private TextView row(LinearLayout parent, int id, int text) {
        TextView row = new TextView(getContext());
        row.setId(id);
        row.setText(text);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dip2px(getContext(), 14);
        row.setPadding(pad, pad, pad, pad);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
