/*
 * A sport-home tab for one GPS sport. Its index argument picks a sport code, and the code drives
 * both the history link and the screen started by GO. onResume sums the distance and count of the
 * stored workouts that match and shows them in km or miles. matches and sportCode can be
 * overridden, so a subclass can use another filter and code.
 */
package com.mivoto.readsport.ui.homepage.sport.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.ui.hwsport.activity.HwAdSportActivity;
import com.mivoto.readsport.ui.hwsport.activity.HwGoogleSportActivity;
import com.mivoto.readsport.ui.hwsport.activity.HwHistoryDataActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * One tab of the sport home: the totals of one GPS sport, GO to start it and the history of it.
 * Tab index 0 is running, 1 walking, 2 cycling; the sport codes are the ExerciseData types that
 * HwHistoryDataActivity filters by.
 */
public class RunningFragment extends BaseFragment {
    /**
     * Indexed by tab position: index 1 (walking) gives code 0.
     */
    static final int[] SPORT_CODES = {1, 0, 3};
    TextView txtTotal;
    TextView txtTotalUnit;
    TextView txtCount;

    public static RunningFragment newInstance(int index) {
        return withIndex(new RunningFragment(), index);
    }

    /**
     * Generic so that subclasses store the same "index" argument and get their own type back.
     */
    static <T extends RunningFragment> T withIndex(T fragment, int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    int sportCode() {
        // The fragment must be made through newInstance or withIndex; otherwise there are no
        // arguments to read.
        return SPORT_CODES[getArguments().getInt("index")];
    }

    boolean matches(ExerciseData data) {
        return data.getType() == sportCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_running, container, false);
        txtTotal = view.findViewById(R.id.txtTotal);
        txtTotalUnit = view.findViewById(R.id.txtTotalUnit);
        txtCount = view.findViewById(R.id.txtCount);
        view.findViewById(R.id.btnGo).setOnClickListener(v -> startSport());
        view.findViewById(R.id.txtHistory).setOnClickListener(v ->
                startActivity(new Intent(getContext(), HwHistoryDataActivity.class).putExtra("sportType", sportCode())));
        return view;
    }

    /**
     * Recounted on every resume, so a workout finished on another screen shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        float meters = 0;
        int count = 0;
        for (ExerciseData data : SqlHelper.getInstance().getExerciseDataList(MyApplication.account)) {
            if (matches(data)) {
                // Sums metres: 2500 and 3000 give 5500, shown as 5.5 km.
                meters += data.getDistance();
                count++;
            }
        }
        boolean inch = AppArgs.getInstance(getContext()).getIsInch();
        txtTotal.setText(Utils.formatDecimal(inch ? Utils.km2yl(meters / 1000) : meters / 1000));
        txtTotalUnit.setText(getString(R.string.mine_total_distance, getString(inch ? R.string.Mi : R.string.sport_kilo)));
        txtCount.setText(getString(R.string.mine_workouts, count));
    }

    /** Needs the location permission and the GPS on; the sport screen is chosen as on the step page. */
    void startSport() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Without the permission, the request is made and nothing starts; the sport starts on a
        // later tap of GO once the permission is granted.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {
            });
            return;
        }
        // If GPS is off, a dialog offers the location settings instead of starting.
        if (!LocationServiceUtils.isOpenGPSLocService(getContext())) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.gpsNotOpen).setMessage(R.string.gpsTip)
                    .setPositiveButton(R.string.goSetting, (dialog, which) -> LocationServiceUtils.gotoLocServiceSettings(getContext()))
                    .setNegativeButton(R.string.cancel, null).show();
            return;
        }
        // The chosen sport is saved as the latest before its screen opens.
        AppArgs.getInstance(getContext()).setLatestSportType(sportCode());
        // The country value "中国" or any nonzero Play Services error code selects
        // HwAdSportActivity; otherwise HwGoogleSportActivity opens.
        Class<?> screen = "中国".equals(AppArgs.getInstance(getContext()).getCounty()) || MyApplication.playServicesErrorCode != 0
                ? HwAdSportActivity.class : HwGoogleSportActivity.class;
        startActivity(new Intent(getContext(), screen).putExtra("sportType", sportCode()));
    }
}
