package com.mivoto.readsport.ui.configpage.main.view;

import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

/** Hosts DialFragment, the watch faces of the bound watch; the fragment closes it when the watch goes away. */
public class DialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.watch_faces));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flDial, new DialFragment()).commit();
        }
    }
}
