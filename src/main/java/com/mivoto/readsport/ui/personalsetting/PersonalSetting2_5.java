/*
 * Lets the user pick metric or imperial units for height and weight, and Celsius or Fahrenheit for
 * weather, then move on to the height screen. Each tap writes the choice into the shared AppArgs
 * instance and then calls updateUnitSelection. That method reads the stored flags back, sets the
 * height and weight unit types, and highlights the chosen buttons. onCreate must assign appArgs
 * and the binding before the first refresh, because that refresh uses both.
 */
package com.mivoto.readsport.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivityPersonalsetting25Binding;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;

public class PersonalSetting2_5 extends Activity {

    /**
     * Generated from activity_personalsetting2_5 and assigned in onCreate; every handler below
     * goes through it.
     */
    ActivityPersonalsetting25Binding binding;
    AppArgs appArgs;

    private void bindClickListeners() {
        binding.metricUnit.setOnClickListener(view -> selectMetricHeight(view));
        binding.imperialUnit.setOnClickListener(view -> selectImperialHeight(view));
        binding.celsiusUnit.setOnClickListener(view -> selectCelsius(view));
        binding.fahrenheitUnit.setOnClickListener(view -> selectFahrenheit(view));
        binding.nextButton.setOnClickListener(view -> openPersonalSetting3(view));
        binding.backButton.setOnClickListener(view -> closeActivity(view));
    }

    /**
     * Derives everything from AppArgs rather than from the clicked view, so the highlight matches
     * what is stored. Metric (isInch false) sets heightType and weightType to 1, and imperial sets
     * both to 0. The later height and weight screens read isInch again to choose their display
     * unit.
     */
    private void updateUnitSelection() {
        boolean isInch = appArgs.getIsInch();
        boolean weatherCUnit = appArgs.getWeatherCUnit();

        if (!isInch) {
            appArgs.setHeightType(1);
            appArgs.setWeightType(1);
            binding.metricUnit.setBackgroundResource(R.drawable.unit_selected);
            binding.imperialUnit.setBackgroundResource(R.drawable.unit_unselected);
        } else {
            appArgs.setHeightType(0);
            appArgs.setWeightType(0);
            binding.imperialUnit.setBackgroundResource(R.drawable.unit_selected);
            binding.metricUnit.setBackgroundResource(R.drawable.unit_unselected);
        }

        // The temperature choice only changes the highlight here; the click handler has already
        // stored the flag.
        if (weatherCUnit) {
            binding.celsiusUnit.setBackgroundResource(R.drawable.unit_selected);
            binding.fahrenheitUnit.setBackgroundResource(R.drawable.unit_unselected);
        } else {
            binding.fahrenheitUnit.setBackgroundResource(R.drawable.unit_selected);
            binding.celsiusUnit.setBackgroundResource(R.drawable.unit_unselected);
        }
    }

    private void selectMetricHeight(View view) {
        // Store first, then refresh, because updateUnitSelection reads the flag back from AppArgs
        // instead of taking it as an argument.
        appArgs.setIsInch(false);
        updateUnitSelection();
    }

    private void selectImperialHeight(View view) {
        appArgs.setIsInch(true);
        updateUnitSelection();
    }

    private void selectCelsius(View view) {
        appArgs.setWeatherUnit(true);
        updateUnitSelection();
    }

    private void selectFahrenheit(View view) {
        appArgs.setWeatherUnit(false);
        updateUnitSelection();
    }

    private void openPersonalSetting3(View view) {
        // This screen is not finished, so pressing back on the height screen returns here with the
        // stored choices still highlighted.
        startActivity(new Intent(this, PersonalSetting3.class));
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * 返回应用默认配置后的资源
     */
    @Override
    public Resources getResources() {
        // Applies a fresh default Configuration on every call, so font scale is reset to 1 and
        // sizes ignore the system font setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);

        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }

        appArgs = AppArgs.getInstance(getApplicationContext());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personalsetting2_5);

        updateUnitSelection();
        bindClickListeners();

        // Paired with removeActivity in onDestroy so the registration ends with this screen.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

}
