/*
 * Shows each measure of one scale result on its own swipeable page. onCreate reads the result,
 * builds titles as BMI, BMR and then the eletricType rows, and gives a ViewPager a MeasureAdapter.
 * Each page shows titles[position] and valueOf(result, position), and the toolbar title follows
 * the selected page.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.HealthUtil;
import com.mivoto.readsport.utils.MCommonUtil;
import com.mivoto.readsport.utils.StatusBarUtil;

/**
 * The measures of one scale result (extra "bodyweight", none before a full measurement), one page
 * each: BMI, BMR, then the rows of the body-fat list in their order; opens at extra "page".
 */
public class EletricDetailActivity extends AppCompatActivity {
    /**
     * Null when the intent carries no result; every page then shows "--".
     */
    ScaleMeasureResult result;
    /**
     * titles[position], the page position and the case in valueOf must all refer to the same
     * measure, so the cases follow the eletricType order shifted by two.
     */
    String[] titles;
    int unitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_eletric_detail);
        result = (ScaleMeasureResult) getIntent().getSerializableExtra("bodyweight");
        unitType = AppArgs.getInstance(this).getChengUnitType();
        String[] rows = getResources().getStringArray(R.array.eletricType);
        // The two extra slots hold the BMI and BMR pages ahead of the rows.
        titles = new String[rows.length + 2];
        titles[0] = "BMI";
        titles[1] = "BMR";
        System.arraycopy(rows, 0, titles, 2, rows.length);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MeasureAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setTitle(titles[position]);
            }
        });
        // An out-of-range page extra is clamped: -1 opens the first page, and anything past the
        // end opens the last.
        int page = Math.min(Math.max(0, getIntent().getIntExtra("page", 0)), titles.length - 1);
        viewPager.setCurrentItem(page);
        // Set here as well, because the listener only reports page changes and the opening page
        // may not produce one.
        toolbar.setTitle(titles[page]);
    }

    /**
     * Converts a kg value into the unit setting and appends its unit label.
     */
    private String weight(float kg) {
        return MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(unitType, kg)) + HealthUtil.getUnitState(unitType);
    }

    private static String one(float value) {
        return MCommonUtil.keepOneDecimalStringNoRound(value);
    }

    /** The value of page position in result, as the body-fat list shows it. */
    String valueOf(ScaleMeasureResult r, int position) {
        // Fat mass is weight times the fat percentage: 70 at 20% gives 14, which case 8 shows.
        // Case 11 shows the rest, 56.
        float fatMass = r.getWeight() * r.getFat() / 100f;
        switch (position) {
            case 0: return one(r.getBmi());
            case 1: case 6: return r.getBmr() + "Kcal";
            case 2: return one(r.getWater()) + "%";
            case 3: return one(HealthUtil.getuMuscleLvWeight(r.getMuscle(), r.getWeight())) + "%";
            case 4: return one(r.getSubFat()) + "%";
            case 5: return one(r.getVisFat());
            case 7: return weight(r.getBone());
            case 8: return weight(fatMass);
            case 9: return String.valueOf(r.getBodyAge());
            case 10: return one(r.getProtein()) + "%";
            case 11: return weight(r.getWeight() - fatMass);
            case 12: return weight(HealthUtil.getWaterWeight(r.getWeight(), r.getWater()));
            case 13: return weight(r.getMuscle());
            case 14: return weight(HealthUtil.getFatControl(r.getWeight(), r.getSex(), r.getFat()));
            // A negative muscle control value shows as 0.
            case 15: return weight(Math.max(0, r.getMuscleControl()));
            case 16: return weight(r.getWeightControl());
            case 17: return "Level " + HealthUtil.getFatLevel(r.getBmi());
            case 18: return one(HealthUtil.getPerWeight(r.getHeight(), r.getSex(), unitType)) + HealthUtil.getUnitState(unitType);
            // Every position from 19 on shows the body type text derived from sex and fat.
            default: return HealthUtil.getBodyTypeLevelSex(this, r.getSex(), 0, r.getFat());
        }
    }

    /**
     * Pages are inflated on demand and removed when the pager drops them. The inflated view itself
     * is the page's key, which isViewFromObject compares by identity.
     */
    class MeasureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_eletric_detail, container, false);
            ((TextView) page.findViewById(R.id.txtLabel)).setText(titles[position]);
            ((TextView) page.findViewById(R.id.txtValue)).setText(result == null ? "--" : valueOf(result, position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
