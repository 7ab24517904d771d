package com.mivoto.readsport.ui.configpage.searchdevice.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

/**
 * Binding progress. State "bind" shows a spinner; "bindSuccess" and "bindError" show the outcome,
 * fade it in and then report the end of that animation to the AnimalStatus listener.
 */
public class SearchDialog extends Dialog {

    public interface AnimalStatus {
        void OnAnimalFailedEnd();

        void OnAnimalSuccessEnd();
    }

    private final ProgressBar spinner;
    private final TextView statusText;
    private AnimalStatus animalStatus;

    public SearchDialog(Context context, String state) {
        super(context);
        int pad = DensityUtils.dip2px(context, 24);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        spinner = new ProgressBar(context);
        content.addView(spinner);
        statusText = new TextView(context);
        statusText.setTextColor(0xFF333333);
        statusText.setGravity(Gravity.CENTER);
        content.addView(statusText);
        setContentView(content);
        setState(state);
    }

    public void setAnimalStatus(AnimalStatus animalStatus) {
        this.animalStatus = animalStatus;
    }

    public void setState(String state) {
        statusText.animate().cancel();
        statusText.setAlpha(1f);
        if ("bindSuccess".equals(state)) {
            showOutcome(R.string.bindSuccess, true);
        } else if ("bindError".equals(state)) {
            showOutcome(R.string.bindFailed, false);
        } else {
            spinner.setVisibility(View.VISIBLE);
            statusText.setText(R.string.binding);
        }
    }

    private void showOutcome(int text, boolean success) {
        spinner.setVisibility(View.GONE);
        statusText.setText(text);
        statusText.setAlpha(0f);
        statusText.animate().alpha(1f).setDuration(500).withEndAction(() -> {
            if (animalStatus == null) return;
            if (success) animalStatus.OnAnimalSuccessEnd();
            else animalStatus.OnAnimalFailedEnd();
        });
    }
}
