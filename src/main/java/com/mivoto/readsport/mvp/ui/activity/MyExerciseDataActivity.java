/*
 * Shows the user's stored exercise totals and per-sport figures on one screen. onCreate fills the
 * summary counters from Intent extras and fills height, weight and BMI from AppArgs.
 * loadExerciseData then fetches a DetaiExercise for MyApplication.account off the main thread, and
 * showExerciseData writes it into the bound views. When AppArgs.getIsInch() is true, distances
 * pass through Utils.km2yl and get an R.string.Mi unit label. The one Disposable field ties the
 * load to onDestroy, which disposes it so a late result cannot reach a destroyed screen.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.DetaiExercise;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.MyDetailDataItemView;
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class MyExerciseDataActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @BindView(R.id.txtTotalDuration)
    MyTextView txtTotalDuration;

    @BindView(R.id.txtTotalCalo)
    MyTextView txtTotalCalo;

    @BindView(R.id.txtLeijiDay)
    MyTextView txtLeijiDay;

    @BindView(R.id.txtLianxuDay)
    MyTextView txtLianxuDay;

    @BindView(R.id.txtWalkStep)
    MyTextView txtWalkStep;

    @BindView(R.id.txtWalkDistance)
    MyTextView txtWalkDistance;

    @BindView(R.id.txtWalkKmUnit)
    TextView txtWalkKmUnit;

    @BindView(R.id.txtWalkCalo)
    MyTextView txtWalkCalo;

    @BindView(R.id.txtWalkCalUnit)
    TextView txtWalkCalUnit;

    @BindView(R.id.rideDataItemView)
    MyDetailDataItemView rideDataItemView;

    @BindView(R.id.badItemView)
    MyDetailDataItemView badItemView;

    @BindView(R.id.footballItemView)
    MyDetailDataItemView footballItemView;

    @BindView(R.id.txtRunTime)
    MyTextView txtRunTime;

    @BindView(R.id.txtRunningDistance)
    MyTextView txtRunningDistance;

    @BindView(R.id.txtRunKmUnit)
    TextView txtRunKmUnit;

    @BindView(R.id.txtRunCalo)
    MyTextView txtRunCalo;

    @BindView(R.id.indoorDataItemView)
    MyDetailDataItemView indoorDataItemView;

    @BindView(R.id.tennisDataItemView)
    MyDetailDataItemView tennisDataItemView;

    @BindView(R.id.swimItemView)
    MyDetailDataItemView swimItemView;

    @BindView(R.id.baskBallItemView)
    MyDetailDataItemView baskBallItemView;

    @BindView(R.id.txtTotalStep)
    MyTextView txtTotalStep;

    @BindView(R.id.txtDanriMoreStep)
    MyTextView txtDanriMoreStep;

    @BindView(R.id.txtHeight)
    TextView txtHeight;

    @BindView(R.id.txtWeight)
    MyTextView txtWeight;

    @BindView(R.id.txtBMI)
    MyTextView txtBMI;

    /**
     * Set in onCreate before calculateBmi reads it; calling calculateBmi any earlier would throw
     * NullPointerException.
     */
    AppArgs appArgs;
    /**
     * Holds the load started by loadExerciseData; it stays null until then and is disposed in
     * onDestroy.
     */
    Disposable subscription;


    @BindView(R.id.clibleItemView)
    MyDetailDataItemView clibleItemView;

    /**
     * Every call resets the Resources to a default Configuration, whose font scale is 1, so text
     * on this screen ignores a changed system font scale; the getColor lookup in onCreate goes
     * through this too.
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT (API 19), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.acitivity_myexercise);
        // Must follow setContentView, since it looks up views in the content just set, and must
        // come before any use of the bound fields below.
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);

        // Missing extras read as 0, so the summary shows 0 instead of failing.
        int lianxuDay = getIntent().getIntExtra("lianxuDay", 0);
        int leijiDay = getIntent().getIntExtra("leijiDay", 0);
        int totalCalo = getIntent().getIntExtra("totalCalories", 0);
        int totalTime = getIntent().getIntExtra("totalTime", 0);

        // Appending "" turns each int into a String; TextView.setText(int) would otherwise treat
        // the number as a string resource id.
        txtTotalDuration.setText(totalTime + "");
        txtTotalCalo.setText(totalCalo + "");
        txtLeijiDay.setText(leijiDay + "");
        txtLianxuDay.setText(lianxuDay + "");
        appArgs = AppArgs.getInstance(MyApplication.getContext());
        // With heightType 0 the raw stored string is shown with no default, while any other value
        // (1 when unset) falls back to "170"; weight follows the same rule with "60". The shown
        // value is not converted, unlike in calculateBmi.
        if (appArgs.getInt("heightType", 1) == 0) {
            txtHeight.setText(appArgs.getString("height"));
        } else {
            txtHeight.setText(appArgs.getString("height", "170"));
        }
        if (appArgs.getInt("weightType", 1) == 0) {
            txtWeight.setText(appArgs.getString("weight"));
        } else {
            txtWeight.setText(appArgs.getString("weight", "60"));
        }
        txtBMI.setText(calculateBmi());
        loadExerciseData();

    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * One DecimalFormat is shared by every value of a result; "0.00" always prints two decimals,
     * so 2500 / 1000f shows as 2.50.
     */
    private void loadExerciseData() {
        DecimalFormat df = new DecimalFormat("0.00");
        // The query is subscribed on the io scheduler, and the ReactiveExecutor transformer
        // decides where results arrive; showExerciseData sets view text, so that must be the UI
        // thread.
        subscription=DataRepo.getInstance(MyApplication.getContext())
                .getDetailExercise(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.observeOnMainThread())
                .subscribe(detaiExercise1 -> showExerciseData(df,detaiExercise1),e -> ignoreError(e));
    }

    /**
     * Passing this consumer keeps RxJava from sending a load error to its global error handler; a
     * failed load leaves every view with the text it had from the layout.
     */
    private static void ignoreError(Throwable e)throws Exception {
    }

    /**
     * Distances are divided by 1000 and durations by 3600 before formatting, so a walkDistance of
     * 2500 shows 2.50 and a badmintonTime of 5400 shows 1.50. In inch mode distances also pass
     * through Utils.km2yl and their unit label becomes R.string.Mi; otherwise the unit stays as
     * the layout set it. Steps and calories are shown as raw numbers.
     */
    private void showExerciseData(DecimalFormat df, DetaiExercise detaiExercise) throws Exception {
        txtWalkCalo.setText(detaiExercise.walkCalo+"");//步行消耗

        // getIsInch is read again for each distance block, so each block follows the setting at
        // the moment it runs.
        if (AppArgs.getInstance(MyApplication.getContext()).getIsInch()) {
            txtWalkKmUnit.setText(getString(R.string.Mi));
            txtWalkDistance.setText(df.format(Utils.km2yl(detaiExercise.walkDistance / 1000f)));//步行距离
        } else {
            txtWalkDistance.setText(df.format(detaiExercise.walkDistance / 1000f) + "");//步行距离
        }

        txtWalkStep.setText(detaiExercise.walkStep+"");//步行步数

        //骑行
        rideDataItemView.setValue2(detaiExercise.rideCalo + "");
        if(AppArgs.getInstance(MyApplication.getContext()).getIsInch()){
            // The ride unit is replaced only in this branch; in the other mode the layout's label
            // stays.
            rideDataItemView.setValue1(df.format(Utils.km2yl(detaiExercise.rideDistance/1000f))+"");
            rideDataItemView.setUnit1(getString(R.string.Mi));
        }else {
            rideDataItemView.setValue1(df.format(detaiExercise.rideDistance/1000f)+"");
        }

        //**********球类****************
        //羽毛球
        badItemView.setValue1(df.format(detaiExercise.badmintonTime / 3600f) + "");
        badItemView.setValue2(detaiExercise.badmintonCalo + "");

        //足球
        footballItemView.setValue1(df.format(detaiExercise.footballTime / 3600f) + "");
        footballItemView.setValue2(detaiExercise.footballCalo + "");

        //室内跑步
        indoorDataItemView.setValue1(df.format(detaiExercise.snRunningTime / 3600f) + "");
        indoorDataItemView.setValue2(detaiExercise.snRunningCalo + "");

        //网球
        tennisDataItemView.setValue1(df.format(detaiExercise.tennisTime / 3600f) + "");
        tennisDataItemView.setValue2(detaiExercise.tennisCalo + "");

        //跑步
        txtRunCalo.setText(detaiExercise.runningCalo+"");

        // Same 3600 scaling as the ball sports: 1800 shows as 0.50.
        txtRunTime.setText(df.format(detaiExercise.runningTime / 3600f)+"");


        if (AppArgs.getInstance(MyApplication.getContext()).getIsInch()) {
            txtRunKmUnit.setText(getString(R.string.Mi));
            txtRunningDistance.setText(df.format(Utils.km2yl(detaiExercise.runningDistance / 1000f)) + "");
        } else {
            txtRunningDistance.setText(df.format(detaiExercise.runningDistance / 1000f) + "");
        }

        //游泳
        swimItemView.setValue1(df.format(detaiExercise.swimTime/3600f)+"");
        swimItemView.setValue2(detaiExercise.swimCalo+"");
        //篮球
        baskBallItemView.setValue1(df.format(detaiExercise.basketballTime/3600F)+"");
        baskBallItemView.setValue2(detaiExercise.basketballCalo+"");

        //总步数
        txtTotalStep.setText(detaiExercise.totalStep+"");

        txtDanriMoreStep.setText(detaiExercise.danriMaxStep+"");


        if (AppArgs.getInstance(MyApplication.getContext()).getIsInch()) {

            // The clible distance follows the walk and ride pattern, with its unit replaced only
            // in inch mode.
            clibleItemView.setValue1(df.format(Utils.km2yl(detaiExercise.clibeDistance / 1000f)) + "");
            clibleItemView.setUnit1(getString(R.string.Mi));
        } else {
            clibleItemView.setValue1(df.format(detaiExercise.clibeDistance / 1000f) + "");
        }

        clibleItemView.setValue2(detaiExercise.clibeCalo + "");
    }

    /**
     * Passes the stored height through Utils.feetToCm when heightType is 0 and the weight through
     * Utils.poundToKg (default "50.0") when weightType is 0, then returns weight over height/100
     * squared as a truncated int string. Height 170 and weight 60 give 1.7 squared = 2.89, and 60
     * / 2.89 = 20.76 is returned as "20". Float.parseFloat throws NumberFormatException if a
     * stored string is not a number.
     */
    public String calculateBmi() {
        int weightType = appArgs.getInt("weightType", 1);
        int heightType = appArgs.getInt("heightType", 1);
        String height = null;
        if (heightType == 0) {
            height = Utils.feetToCm(appArgs.getString("height"));
        } else {
            height = appArgs.getString("height", "170");
        }

        float weight = 0f;
        if (weightType == 0) {
            weight = Float.parseFloat(Utils.poundToKg(appArgs.getString("weight", "50.0")));
        } else {
            weight = Float.parseFloat(appArgs.getString("weight", "60"));
        }

        double v = ((double) Float.parseFloat(height)) / 100F;
        double v1 = v * v;
        // If the squared value truncates to 0 (a height below 100), the divisor becomes 1: a
        // height of 90 gives 0.81, so the result is just the weight. A height of 0 also avoids
        // division by zero this way.
        if ((int) v1 == 0) {
            v1 = 1;
        }
        // The (int) cast truncates rather than rounds.
        return (int) (weight / v1) + "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before loadExerciseData ran; disposing
        // stops showExerciseData from touching views after the screen is gone.
        if(null!=subscription&&!subscription.isDisposed()){
            subscription.dispose();
        }
    }


}
