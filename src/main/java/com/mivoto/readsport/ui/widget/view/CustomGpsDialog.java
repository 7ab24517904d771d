/*
 * Shows a non-cancelable alert asking the user to turn on location. Its positive button opens the
 * location settings and its negative button only cancels. The static show overloads and dissmiss
 * share one static dialog field, so they track at most one such alert at a time. show reuses or
 * replaces the tracked alert, and dissmiss closes it and clears the field. createLoadingDialog
 * builds a fresh dialog on every call and never touches the shared field.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.R;

public class CustomGpsDialog {
    /**
     * Shared alert for the show overloads. No dismiss listener is installed, so only dissmiss sets
     * it back to null.
     */
    static Dialog dialog;

    public CustomGpsDialog(Context context, String message) {
        createLoadingDialog(context, message);
    }

    /**
     * Positive-button handler. The dialog is cancelled before the settings screen is opened.
     */
    private static void openLocationSettings(Context context, DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        LocationServiceUtils.gotoLocServiceSettings(context);
    }

    /**
     * Returns a new dialog that is not yet shown. Both buttons cancel it, and the positive button
     * then opens the location settings.
     */
    public static Dialog createLoadingDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.wxtip));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.goSetting), (dialog, which) -> openLocationSettings(context, dialog, which));
        builder.setNegativeButton(context.getString(R.string.cancel),CustomGpsDialog::onNegativeClick);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    private static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Dismisses only while the dialog is showing. When its base context is an Activity, that
     * Activity must also be neither finishing nor destroyed. For any other context, an exception
     * from dismiss is printed rather than thrown.
     */
    public static void dissmiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // Dialogs wrap the context they are created with, so getBaseContext is used to
                // reach the Activity behind that wrapper.
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dialog.dismiss();
                    }
                } else {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The field is cleared even when nothing was dismissed, so the next show builds a new
            // alert.
            dialog = null;
        }
    }


    /**
     * A dialog that is still showing is kept as is, and message is ignored.
     */
    public static void show(Context context, String message) {
        if (dialog == null) {
            dialog = createLoadingDialog(context, message);
            dialog.show();
        } else {
            // A hidden alert is replaced by one with the new message, and the show below then
            // displays that replacement.
            if (!dialog.isShowing()) {
                dialog = createLoadingDialog(context, message);
            }
            dialog.show();
        }
    }

    /**
     * cancelable sets both back-key and outside-touch cancelling, but only when the dialog is created.
     */
    public static void show( Context context,boolean cancelable) {
        if (dialog == null) {
            dialog = createLoadingDialog(context, context.getResources().getString(R.string.locationOpenTip));
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            dialog.show();
        } else {
            // An existing alert is shown again as it is, so cancelable has no effect here.
            dialog.show();
        }
    }
}
