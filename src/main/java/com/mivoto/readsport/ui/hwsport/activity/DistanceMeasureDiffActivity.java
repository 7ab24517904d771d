/*
 * Shows a screen whose only wired behaviour is the toolbar's back action. onCreate inflates the
 * layout, ButterKnife fills the toolbar field, and the toolbar's left icon then closes the
 * activity.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class DistanceMeasureDiffActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    private void onBackClick(View view) {
        finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measufediff);
        // Binding has to follow setContentView because it looks up R.id.toolbar in the inflated
        // layout, and toolbar stays null until then.
        ButterKnife.bind(this);
        DistanceMeasureDiffActivity mktMainActivity = DistanceMeasureDiffActivity.this;
        toolbar.setOnLeftIconClickEvent(view -> mktMainActivity.onBackClick(view));
    }

}
