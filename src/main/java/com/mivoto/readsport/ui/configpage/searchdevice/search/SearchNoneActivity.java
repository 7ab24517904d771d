package com.mivoto.readsport.ui.configpage.searchdevice.search;

import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

/** Shown when a scan found no device: what to check, and a button back to the search. */
public class SearchNoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_none);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_search_none));
        findViewById(R.id.btnRetry).setOnClickListener(v -> finish());
    }
}
