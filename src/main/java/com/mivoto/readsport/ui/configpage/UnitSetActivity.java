/*
 * The radio groups are set from AppArgs first and only then get their listeners, so showing the
 * stored units neither saves nor sends anything. A distance change goes to onDistanceUnit; a
 * temperature change is only stored through setWeatherUnit.
 */
package com.mivoto.readsport.ui.configpage;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.eventbus.InchChange;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;

import org.greenrobot.eventbus.EventBus;

/** Distance units (metric or imperial, also set on the band) and the weather temperature unit. */
public class UnitSetActivity extends BaseActivity {
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_set);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_units));
        appArgs = AppArgs.getInstance(getApplicationContext());
        RadioGroup groupDistance = findViewById(R.id.groupDistance);
        RadioGroup groupTemperature = findViewById(R.id.groupTemperature);
        groupDistance.check(appArgs.getIsInch() ? R.id.radioImperial : R.id.radioMetric);
        groupTemperature.check(appArgs.getWeatherCUnit() ? R.id.radioCelsius : R.id.radioFahrenheit);
        groupDistance.setOnCheckedChangeListener((group, checkedId) -> onDistanceUnit(checkedId == R.id.radioImperial));
        groupTemperature.setOnCheckedChangeListener((group, checkedId) -> appArgs.setWeatherUnit(checkedId == R.id.radioCelsius));
    }

    private void onDistanceUnit(boolean inch) {
        appArgs.setIsInch(inch);
        // The upload-success flag is cleared on every distance change, before the band is told.
        appArgs.setUploadInfoSuccess(false);
        // The unit is set on the band through HardSdk, and then InchChange is posted on the
        // default EventBus for any subscriber that shows distances.
        HardSdk.getInstance().setInch(inch);
        EventBus.getDefault().post(new InchChange());
    }
}
