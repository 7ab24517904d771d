package com.mivoto.readsport.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.guide.fragments.PageFourFragment;
import com.mivoto.readsport.ui.guide.fragments.PageOneFragment;
import com.mivoto.readsport.ui.guide.fragments.PageThreeFragment;
import com.mivoto.readsport.ui.guide.fragments.PageTwoFragment;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.mvp.login.LoginActivity;
import com.mivoto.readsport.utils.AppArgs;

/**
 * The launcher. On a first run ("isfirstrun": a new install, or the next start after a logout)
 * with nobody logged in, it shows the guide pages until Start is tapped, once; then login, or the
 * main screen when a token is stored.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        if (!appArgs.getBoolean("isfirstrun", true) || !TextUtils.isEmpty(appArgs.getToken())) {
            goOn();
            return;
        }
        appArgs.setBoolean("isfirstrun", false);
        setContentView(R.layout.activity_splash);
        Fragment[] pages = {new PageOneFragment(), new PageTwoFragment(), new PageThreeFragment(), new PageFourFragment()};
        ViewPager pager = findViewById(R.id.guidePager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        findViewById(R.id.guideStart).setOnClickListener(v -> goOn());
    }

    private void goOn() {
        boolean loggedIn = !TextUtils.isEmpty(AppArgs.getInstance(getApplicationContext()).getToken());
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
