/*
 * Shows a toolbar titled with the about-us string and a line joining the fixed version label and
 * AppUtils' version name, with nothing in between.
 */
package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppUtils;

/** The app's name and version. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_about_us));
        ((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.currentVersion) + AppUtils.getVersionName(this));
    }
}
