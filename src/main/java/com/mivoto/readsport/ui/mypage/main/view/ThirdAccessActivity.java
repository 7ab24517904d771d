/*
 * Shows the third-party connection screen with a Strava row and a Google Fit row. onCreate marks
 * the Strava row as bound when AppArgs holds a non-empty Strava token and wires each row to open
 * its own activity. In builds where FlavorUtils allows Firebase, each tap also logs an event
 * carrying a user identifier and the nickname. The toolbar's back icon only closes the screen.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.configpage.main.view.LineItemView;
import com.mivoto.readsport.ui.mypage.GoogleFitActivity;
import com.mivoto.readsport.ui.mypage.StravaActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Firebase;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.StatusBarUtil;

public class ThirdAccessActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    AppToolBar appToolBar;
    @BindView(R.id.stravaItemView)
    LineItemView stravaItemView;
    @BindView(R.id.googlefitItemView)
    LineItemView googlefitItemView;

    /**
     * Every call returns resources updated with a default Configuration, so values such as font
     * scale are reset to their defaults here.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_thirdaccess);
        ButterKnife.bind(this);
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        appToolBar.setOnLeftIconClickEvent(v -> {
            onBackClick(v);
        });
        // TextUtils.isEmpty is true for both null and "", so either leaves the status blank; the
        // status is set only here in onCreate.
        if(!TextUtils.isEmpty(appArgs.getStravaToken())){
            stravaItemView.setTextStatus(getString(R.string.haveBound));
        }
        else stravaItemView.setTextStatus("");
        // The click lambdas capture appArgs, so the user fields are read when the row is tapped.
        stravaItemView.setOnItemClick(() -> {
            openStrava(appArgs);
        });
        googlefitItemView.setOnItemClick(() -> {
            openGoogleFit(appArgs);
        });
    }
    private void openStrava(AppArgs appArgs)
    {
        // The activity is started first; the event is logged only when FlavorUtils.useFirebase
        // returns true.
        Intent it = new Intent(getApplicationContext(), StravaActivity.class);
        startActivity(it);
        if(FlavorUtils.useFirebase()) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", appArgs.getUserid());
            bundle.putString("userName", appArgs.getNickname());
            Firebase.getInstance(getApplicationContext()).logEvent("strava_click", bundle);
        }
    }
    private void openGoogleFit(AppArgs appArgs)
    {
        Intent it = new Intent(getApplicationContext(), GoogleFitActivity.class);
        startActivity(it);
        if(FlavorUtils.useFirebase()) {
            Bundle bundle = new Bundle();
            // The Google Fit event sends the user under the userCode key, while the Strava event
            // uses userId; both add the nickname as userName.
            bundle.putString("userCode", appArgs.getUserCode());
            bundle.putString("userName", appArgs.getNickname());
            Firebase.getInstance(getApplicationContext()).logEvent("googlefit_click", bundle);
        }
    }
    private void onBackClick(View v)
    {
        finish();
    }
}
