/*
 * Loads one stored workout by the date in an intent extra and fills the summary screen from it. A
 * map image from a file path is shown first, when one is given. The distance is converted to miles
 * when the app is set to imperial units, and the pace is derived from it. The extra's key comes
 * from dateExtra, so a subclass can read another key and reuse the whole screen.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import java.io.File;
import java.util.Locale;

/**
 * One stored GPS workout, found by its date (extra "exercisetime"): the map picture saved with it
 * (extra "mappath") when there is one, then distance, duration, pace and calories, and the link to
 * its details (ExciseDynamicAdMapDetailActivity).
 */
public class HwSportHistoryActivity extends BaseActivity {

    /**
     * Subclasses override this to read the date under their own extra key.
     */
    protected String dateExtra() {
        return "exercisetime";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.mine_history));
        String mapPath = getIntent().getStringExtra("mappath");
        // The map stays hidden unless the path is given and the file exists.
        if (!TextUtils.isEmpty(mapPath) && new File(mapPath).exists()) {
            ImageView ivMap = findViewById(R.id.ivMap);
            ivMap.setImageBitmap(BitmapFactory.decodeFile(mapPath));
            ivMap.setVisibility(View.VISIBLE);
        }
        ExerciseData data = SqlHelper.getInstance().getExerciseData(MyApplication.account, getIntent().getStringExtra(dateExtra()));
        // With no stored workout, only the title and any map are shown.
        if (data == null) return;
        boolean inch = AppArgs.getInstance(getApplicationContext()).getIsInch();
        // The stored distance is in metres; e.g. 5000 gives 5.0 km, or about 3.1 after km2yl.
        float km = data.getDistance() / 1000;
        float shown = inch ? Utils.km2yl(km) : km;
        ((TextView) findViewById(R.id.txtDate)).setText(data.getDate());
        ((ItemSelectorView) findViewById(R.id.itemDistance)).setValue(Utils.formatDecimal(shown) + " " + getString(inch ? R.string.Mi : R.string.sport_kilo));
        ((ItemSelectorView) findViewById(R.id.itemDuration)).setValue(TimeUtil.duration(data.getDuration()));
        // Zero distance would divide by zero, so the pace row keeps its layout text.
        if (shown > 0) {
            // Time per shown unit, split into minutes and seconds. For example, a duration of 1800
            // over 5.0 gives 360, shown as 6'00".
            int pace = (int) (data.getDuration() / shown);
            ((ItemSelectorView) findViewById(R.id.itemPace)).setValue(String.format(Locale.ENGLISH, "%d'%02d\"", pace / 60, pace % 60));
        }
        ((ItemSelectorView) findViewById(R.id.itemCalories)).setValue(data.getCalories() + getString(R.string.calo));
        // Passes the loaded workout object itself to the detail screen.
        findViewById(R.id.txtDetail).setOnClickListener(v ->
                startActivity(new Intent(this, ExciseDynamicAdMapDetailActivity.class).putExtra("exercise", data)));
    }
}
