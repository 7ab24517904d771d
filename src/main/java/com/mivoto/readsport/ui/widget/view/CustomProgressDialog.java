/*
 * Manages one shared loading dialog built from LoadDataDialog, which the static show overloads
 * display and dissmiss closes. Each show builds a dialog only when the static field is null and
 * otherwise re-shows the existing one. So message and cancelable on later calls have no effect
 * until the field is cleared. The field is cleared by dissmiss or, for dialogs made by the
 * cancelable overloads, by the onDismiss listener. Because cancelling a dialog also dismisses it,
 * that listener also runs when the user cancels.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;

public class CustomProgressDialog {
    static final String logTag = "CustomProgressDialog";
    /**
     * At most one shared loading dialog. Only the show overloads that take cancelable install the listener
     * that clears this field on dismiss.
     */
    static Dialog dialog ;

    public CustomProgressDialog(Context context, String message) {
        createLoadingDialog(context, message);
    }
    /**
     * Dismiss-listener target. Clearing the field lets the next show build a fresh dialog instead
     * of re-showing one that was dismissed.
     */
    private static void onDismiss(DialogInterface dialog) {
        CustomProgressDialog.dialog = null;
        LogUtil.log(logTag," 弹窗消失。。。");
    }

     /**
      * Not cancelable by default; the show overloads that take cancelable override this.
      */
     public static Dialog createLoadingDialog(Context context, String message) {
        Dialog loadingDialog = new LoadDataDialog(context,message);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;

    }

    /**
     * Dismisses only while the dialog is showing and, if its unwrapped base context is an
     * Activity, only while that Activity is not finishing or destroyed. Otherwise an exception
     * from dismiss is printed. The field is nulled whenever it was set, whether or not anything
     * was dismissed.
     */
    public static void dissmiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if(context instanceof Activity){
                    if(!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()){
                        dialog.dismiss();
                    }
                }else{
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            dialog = null;
        }

    }


    /**
     * Uses the loading string and installs no dismiss listener, so a dialog made here stays in the
     * field until dissmiss runs.
     */
    public static void show( Context context) {
        if (dialog == null) {
            dialog = createLoadingDialog(context, context.getResources().getString(R.string.loading));
            dialog.show();
        } else {
            dialog.show();
        }
    }

    public static void show( Context context ,boolean cancelable) {
        try {
            if (dialog == null) {
                LogUtil.log(logTag," 弹窗创建。。。");
                // context is cast to Activity, so this overload requires an Activity. If that
                // Activity is finishing or destroyed, nothing is created and the field stays null.
                if(!(((Activity) context).isFinishing()) && !((Activity) context).isDestroyed()){
                    dialog = createLoadingDialog(context, context.getResources().getString(R.string.loading));
                    dialog.setCanceledOnTouchOutside(cancelable);
                    dialog.setCancelable(cancelable);
                    dialog.setOnDismissListener(dialog-> onDismiss(dialog));
                    dialog.show();
                }
            } else {
                LogUtil.log(logTag," 弹窗展示。。。");

                // Only a hidden dialog is shown again, so repeated calls do nothing while it is
                // visible.
                if(!dialog.isShowing()){
                    dialog.show();
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * message and cancelable apply only when a new dialog is created.
     */
    public static void show(Context context, boolean cancelable, String message) {
        if (dialog == null) {
            LogUtil.log(logTag," 弹窗创建。。。");
            dialog = createLoadingDialog(context, message);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(dialog-> onDismiss(dialog));
            dialog.show();
        } else {
            LogUtil.log(logTag," 弹窗展示。。。");
            dialog.show();
        }
    }
}
