package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.mivoto.readsport.R;

/** Tells that the last workout ended unexpectedly and offers to resume it (ok) or drop it (cancel). */
public class HaodianBaohuSetDialog extends AlertDialog {

    public interface OnItemClick {
        void ok();

        void cancel();
    }

    public HaodianBaohuSetDialog(Activity activity, OnItemClick listener) {
        super(activity);
        setMessage(activity.getString(R.string.sportAbnormalExit));
        setCancelable(false);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (d, w) -> listener.cancel());
        setButton(BUTTON_POSITIVE, activity.getString(R.string.sure), (d, w) -> listener.ok());
    }
}
