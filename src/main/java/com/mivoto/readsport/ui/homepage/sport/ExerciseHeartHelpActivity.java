/*
 * Shows the heart-rate zone help layout under a titled toolbar.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

/** Explains the heart-rate zones of the workout detail (ExerciseFourFragment). */
public class ExerciseHeartHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_help);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.mine_heart_zones));
    }
}
