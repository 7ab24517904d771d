package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

/**
 * Strava link: a stored token means linked, and disconnecting clears it. This build has no Strava
 * client, so connecting only says Strava is not available.
 */
public class StravaActivity extends BaseActivity {
    AppArgs appArgs;
    TextView txtStatus;
    Button btnLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_link);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.mine_strava));
        appArgs = AppArgs.getInstance(getApplicationContext());
        txtStatus = findViewById(R.id.txtStatus);
        btnLink = findViewById(R.id.btnLink);
        btnLink.setOnClickListener(v -> onLinkClick());
        showStatus();
    }

    private void onLinkClick() {
        if (TextUtils.isEmpty(appArgs.getStravaToken())) {
            Utils.showToast(getApplicationContext(), getString(R.string.mine_not_available, getString(R.string.mine_strava)));
        } else {
            appArgs.setStravaToken(null);
            appArgs.setStravaTokenTime(0);
            showStatus();
        }
    }

    private void showStatus() {
        boolean linked = !TextUtils.isEmpty(appArgs.getStravaToken());
        txtStatus.setText(linked ? R.string.haveBound : R.string.mine_not_linked);
        btnLink.setText(linked ? R.string.mine_unlink : R.string.mine_link);
    }
}
