package com.mivoto.readsport.ui.homepage.eletric;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.MCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale results of one scale user ("userId", else the selected one), newest first, in the
 * chosen weight unit; the list opens at "date" when given.
 */
public class BodyFatHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_weight_history));
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        int userId = getIntent().getIntExtra("userId", appArgs.getEletricSelectedUserId());
        String date = getIntent().getStringExtra("date");
        BodyFatUser user = SqlHelper.getInstance().getBodyFatUser(userId);
        List<ScaleMeasureResult> results = user == null ? new ArrayList<>()
                : SqlHelper.getInstance().getScaleMeasureResults(user.getRelationUserId(), userId, Integer.MAX_VALUE);
        int unitType = appArgs.getChengUnitType();
        int[] units = {R.string.kg, R.string.pound, R.string.screens_unit_jin, R.string.screens_unit_st};
        String unit = getString(units[unitType >= 0 && unitType < units.length ? unitType : 0]);
        List<String> rows = new ArrayList<>();
        int selected = 0;
        for (ScaleMeasureResult result : results) {
            if (date != null && result.getDate() != null && result.getDate().startsWith(date) && selected == 0) {
                selected = rows.size();
            }
            rows.add(result.getDate() + "\n" + MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(unitType, result.getWeight())) + unit
                    + "   " + getString(R.string.screens_fat_bmi, result.getBmi(), result.getFat()));
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setSelection(selected);
        findViewById(R.id.txtEmpty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
