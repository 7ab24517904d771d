/*
 * Shows a title-less dialog with a caller-supplied message that cannot be closed by back or by an
 * outside tap. The content is built in init, which onCreate runs on first show. The view with id
 * setting records the notlinkquestion flag in AppArgs and closes the dialog.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.AppArgs;

public class QuestionDialog extends Dialog {

    private Context context;
    private String message;
    public QuestionDialog(Context context, String message) {
        super(context);
        // The window feature must be requested before setContentView, which init calls later from
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.message = message;
    }

    /**
     * Stores notlinkquestion = true through AppArgs so other code can read the choice, then closes
     * the dialog.
     */
    private void onNoLinkClick(View view) {
        AppArgs.getInstance(context).setBoolean("notlinkquestion", true);
        dismiss();
    }

    public void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_question, null);
        this.setContentView(v);

        TextView textView = v.findViewById(R.id.txtConnTip);
        textView.setText(message);

        View view = v.findViewById(R.id.setting);
        view.setOnClickListener(this::onNoLinkClick);
        // With both settings disabled, back and outside taps are ignored. The dialog closes only
        // through the setting view's handler or a direct dismiss call.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); init();
    }
}
