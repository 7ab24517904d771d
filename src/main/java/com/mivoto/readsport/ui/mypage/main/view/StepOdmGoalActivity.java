/*
 * Lets the user view and change the step, distance and calorie goals and sends them to the
 * connected device. onCreate binds the views, loads the goals from AppArgs through loadGoals and
 * prints them. Each goal row opens a TargetSetPopupWindow whose callback writes the picked number
 * into AppArgs and the row text; only the step picker also tells the device at once. Leaving by
 * the toolbar icon, the back key or the finish button runs saveGoals, which sends all three goals
 * read back from AppArgs in one command, copies the step goal into today's StepInfos record and
 * posts InfoChanged.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.eventbus.InfoChanged;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class StepOdmGoalActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.mygoal_step_tv)
    TextView mygoalStepTv;
    @BindView(R.id.mygoal_Distance)
    TextView mygoal_Distance;
    @BindView(R.id.mygoal_Calories)
    TextView mygoal_Calories;
    @BindView(R.id.rlparent)
    RelativeLayout rlparent;
    /**
     * Copies of the goals taken once in loadGoals and used only for the first texts in
     * showGoalTexts; the pickers write to AppArgs and not to these fields, which is why saveGoals
     * reads AppArgs.
     */
    private int stepGoal;
    private int distanceGoal;
    private int caloriesGoal;
    AppArgs appArgs;
    /**
     * Encodes one goal with DigitalTrans.formatHex at width 6 followed by
     * DigitalTrans.reverseBytes; both command builders use it, so every goal field in the payload
     * is encoded the same way.
     */
    private String encodeValue(int value)
    {
        String hex = DigitalTrans.formatHex(value, 6);
        return DigitalTrans.reverseBytes(hex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_odmstepgoal);
        ButterKnife.bind(this);
        // The back icon goes through onBackClick so the goals are sent and saved before the screen
        // closes.
        toolbar.setOnLeftIconClickEvent(v -> {
            onBackClick(v);
        });
        appArgs = AppArgs.getInstance(getApplicationContext());
        // loadGoals must run before showGoalTexts, which prints the fields it fills.
        loadGoals();

        showGoalTexts();
    }
    private void loadGoals()
    {
        stepGoal = appArgs.getStepGoal();

        caloriesGoal = appArgs.getCaloriesGoal();
        distanceGoal = appArgs.getDistanceGoal();
        // The device only accepts calorie goals in steps of 100, so round down and resend
        if(caloriesGoal%100 != 0)
        {
            // For example, 350 becomes 300 and is sent as 300000. The field, the command and
            // appArgs all get the rounded value.
            caloriesGoal = (caloriesGoal / 100) * 100;
            appArgs.setCaloriesGoal(caloriesGoal);
            // Payload in order: "02", the step goal, the calorie goal times 1000, the distance
            // goal times 1000, each through encodeValue, then eight "0" characters; buildCommand
            // then wraps it with "21".
            String value = "02" +  encodeValue(appArgs.getStepGoal()) +
                    encodeValue(caloriesGoal * 1000) +
                    encodeValue(appArgs.getDistanceGoal() * 1000) +
                    "00000000";
            value = DigitalTrans.buildCommand("21", value);
            HardSdk.getInstance().sendCommand(value);
        }
    }
    /**
     * Hands out resources updated with a default Configuration on every call, so values such as
     * font scale are reset to their defaults for this screen.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    private void onBackClick(View v)
    {
        saveGoals();
        finish();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but saveGoals still runs to the end because
        // finish only schedules the teardown.
        super.onBackPressed();
        saveGoals();
    }
    private void saveGoals()
    {
        // Same payload layout as in loadGoals, built entirely from AppArgs so any picker choices
        // made on this screen are included.
        String value = "02" + encodeValue(appArgs.getStepGoal()) +
                encodeValue(appArgs.getCaloriesGoal() * 1000) +
                encodeValue(appArgs.getDistanceGoal() * 1000) +
                "00000000";
        value = DigitalTrans.buildCommand("21", value);
        HardSdk.getInstance().sendCommand(value);

        // Today's record for the current account gets the step goal as its target, and InfoChanged
        // is posted on the default EventBus after the record is saved.
        StepInfos stepInfo = SqlHelper.getInstance().getStepInfos(MyApplication.account, TimeUtil.getCurrentDate());
        stepInfo.targetStep = appArgs.getStepGoal();
        SqlHelper.getInstance().saveStepInfos(stepInfo);
        EventBus.getDefault().post(new InfoChanged());
    }
    private void showGoalTexts()
    {
        mygoalStepTv.setText(stepGoal + getString(R.string.step));
        mygoal_Calories.setText(caloriesGoal + getString(R.string.kcal));
        mygoal_Distance.setText(distanceGoal + getString(R.string.kilometer));
    }
    @OnClick({R.id.txtFinish, R.id.mygoal_step_goal_rl, R.id.mygoal_walk_goal_rl, R.id.mygoal_run_goal_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finish saves and confirms with a toast; the walk row opens the distance picker and
            // the run row opens the calorie picker.
            case R.id.txtFinish:
                saveGoals();
                Utils.showToast(getApplicationContext(), getString(R.string.goalSetFine));
                finish();
                break;
            case R.id.mygoal_step_goal_rl:
                showStepPicker();
                break;
            case R.id.mygoal_walk_goal_rl:
                showDistancePicker();
                break;
            case R.id.mygoal_run_goal_rl:
                showCaloriesPicker();
                break;
        }
    }
    private void showCaloriesPicker()
    {
        // The calorie choice is only stored here; it reaches the device when saveGoals sends the
        // full command.
        TargetSetPopupWindow popupWindow = new TargetSetPopupWindow(this, TargetSetPopupWindow.Type.Calo, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int goal) {
                mygoal_Calories.setText(goal + getString(R.string.kcal));
                appArgs.setCaloriesGoal(goal);
            }
        });
        popupWindow.show();
    }
    private void showStepPicker()
    {
        TargetSetPopupWindow popupWindow = new TargetSetPopupWindow(this, TargetSetPopupWindow.Type.Step, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int goal) {
                mygoalStepTv.setText(goal + getString(R.string.step));
                appArgs.setStepGoal(goal);
                EventBus.getDefault().post(new InfoChanged());
                // Only the step goal is pushed straight to the device, and only when a device is
                // bound and this is not the first launch.
                if(MyApplication.isDeviceBound && !MyApplication.isFirstLaunch)
                    HardSdk.getInstance().setStepGoal(goal, 0);
            }
        });
        popupWindow.show();
    }
    private void showDistancePicker()
    {
        // The distance choice, like calories, is only stored and is sent later by saveGoals.
        TargetSetPopupWindow popupWindow = new TargetSetPopupWindow(this, TargetSetPopupWindow.Type.Distance, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int goal) {
                mygoal_Distance.setText(goal + getString(R.string.kilometer));
                appArgs.setDistanceGoal(goal);
            }
        });
        popupWindow.show();
    }

}
