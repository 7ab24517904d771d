package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.mivoto.readsport.R;

/** Offers the online instructions of the device: OK or cancel go to the caller. */
public class GuideViewDialog extends AlertDialog {

    public interface OnItemClickValue {
        void onCancel();

        void onOk();
    }

    public GuideViewDialog(Activity activity, OnItemClickValue listener) {
        super(activity);
        setMessage(activity.getString(R.string.guideTip));
        setCancelable(false);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (d, w) -> listener.onCancel());
        setButton(BUTTON_POSITIVE, activity.getString(R.string.sure), (d, w) -> listener.onOk());
    }
}
