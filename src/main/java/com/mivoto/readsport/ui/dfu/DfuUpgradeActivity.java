package com.mivoto.readsport.ui.dfu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Runs the wristband firmware update for the file in the "uri" extra in a DfuDialogFragment and
 * closes when the update has succeeded.
 */
public class DfuUpgradeActivity extends AppCompatActivity implements DfuDialogFragment.DfuSuccessListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("uri", getIntent().getStringExtra("uri"));
            DfuDialogFragment dialog = new DfuDialogFragment();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "dfu");
        }
    }

    @Override
    public void onDfuSuccess() {
        finish();
    }
}
