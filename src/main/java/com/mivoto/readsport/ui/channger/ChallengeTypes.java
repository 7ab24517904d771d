package com.mivoto.readsport.ui.channger;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

/**
 * The challenge types the server knows: 1 10,000 steps in a day, 2 eight hours of sleep, 3 150 kcal
 * in a day, 4 7,000 steps a day for seven days, 5 5,000 steps a day for five days.
 */
final class ChallengeTypes {
    static final int[] ALL = {1, 2, 3, 5, 4};

    private ChallengeTypes() {
    }

    static int title(int type) {
        switch (type) {
            case 2: return R.string.eighthours_challenge;
            case 3: return R.string.calorie_150_challenge;
            case 4: return R.string.sevenday_challenge;
            case 5: return R.string.fiveday_step_challenge;
            default: return R.string.tenthousands_challenge;
        }
    }

    static int detail(int type) {
        switch (type) {
            case 2: return R.string.sleep7hour_tiaozhansuccess;
            case 3: return R.string.kaluli150_tiaozhansuccess;
            case 4: return R.string.sevenbushu7_tiaozhansuccess;
            case 5: return R.string.fivebushu5_tiaozhansuccess;
            default: return R.string.bushu10000_tiaozhansuccess;
        }
    }

    static int credits(int type) {
        switch (type) {
            case 2:
            case 3: return R.string.get15_integral;
            case 4: return R.string.get50_integral;
            case 5: return R.string.get20_integral;
            default: return R.string.getten_integral;
        }
    }

    static int image(int type) {
        switch (type) {
            case 2: return R.mipmap.eight_sleep;
            case 3: return R.mipmap.tz150_cal;
            case 4: return R.mipmap.sevenday_step;
            case 5: return R.mipmap.gongzuoritiaozhanshouye;
            default: return R.mipmap.tz_jb;
        }
    }

    static int days(int type) {
        return type == 4 ? 7 : type == 5 ? 5 : 1;
    }

    /** The goal over the whole challenge: steps, minutes of sleep or kcal. */
    static int target(int type) {
        switch (type) {
            case 2: return 480;
            case 3: return 150;
            case 4: return 7 * 7000;
            case 5: return 5 * 5000;
            default: return 10000;
        }
    }

    /** Fills the toolbar title and the header views of activity_challenge_detail. */
    static void show(Activity activity, int type) {
        ((AppToolBar) activity.findViewById(R.id.toolbar)).setTitle(activity.getString(title(type)));
        ((ImageView) activity.findViewById(R.id.ivbg)).setImageResource(image(type));
        ((TextView) activity.findViewById(R.id.txtDetail)).setText(detail(type));
        ((TextView) activity.findViewById(R.id.txtJf)).setText(credits(type));
    }
}
