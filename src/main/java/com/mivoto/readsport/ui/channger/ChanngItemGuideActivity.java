/*
 * Reuses the challenge detail layout as an explanation page. It hides the ivbg view, puts the
 * guide text in the detail view and turns the primary button into the way to the challenge list.
 */
package com.mivoto.readsport.ui.channger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

/** How challenges work, shown while the user has none; leads to the challenge choice. */
public class ChanngItemGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.challenge));
        findViewById(R.id.ivbg).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtDetail)).setText(R.string.screens_challenge_guide);
        Button choose = findViewById(R.id.btnPrimary);
        choose.setText(R.string.screens_challenge_choose);
        choose.setOnClickListener(v -> {
            startActivity(new Intent(this, ChanngeItemSelectActivity.class));
            // Finishing here keeps the guide off the back stack, so Back from the list does not
            // return to it.
            finish();
        });
    }
}
