/*
 * Shows and edits the user's goals for steps, climbing, walking, running, cycling and swimming.
 * onCreate reads the six goals from AppArgs into fields and shows each one with its unit string.
 * Tapping a row opens a TargetSetPopupWindow; the chosen value updates that row's label and is
 * saved straight to AppArgs. The finish action reads the goals back from AppArgs, not from the
 * fields. When a device is bound and this is not the first launch, it sends them through HardSdk
 * as one hex command. Every finish path shows a toast, flags the settings for sync and closes the
 * screen.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jess.arms.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class StepGoalActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    /**
     * Copies of the AppArgs goals taken in onCreate and used only to fill the labels; the dialogs
     * write to AppArgs but leave these fields unchanged.
     */
    private int stepGoal;
    private int climbGoal;
    private int walkGoal;
    private int runGoal;

    private int cyclingGoal;
    private int swimGoal;

    AppArgs appArgs;
    @BindView(R.id.mygoal_step_tv)
    TextView mygoalStepTv;
    @BindView(R.id.mygoal_climb_tv)
    TextView mygoalClimbTv;
    @BindView(R.id.mygoal_swim_tv)
    TextView mygoalSwimTv;
    @BindView(R.id.mygoal_walk_tv)
    TextView mygoalWalkTv;
    @BindView(R.id.mygoal_run_tv)
    TextView mygoalRunTv;
    @BindView(R.id.mygoal_cycling_tv)
    TextView mygoalCyclingTv;
    @BindView(R.id.mygoal_cycling_goal_rl)
    RelativeLayout mygoalCyclingGoalRl;
    @BindView(R.id.rlparent)
    RelativeLayout rlparent;


    /**
     * Converts a goal with DigitalTrans.intToHex. If the result has two characters, "00" is added
     * at the end so reverseBytes gets four; longer results pass through as they are.
     * encodeGoalPadded pads on the left instead.
     */
    private String toDigitalString( int value) {

        String arg = "";
        String val = DigitalTrans.intToHex(value);
        int len = val.length();
        arg = (len == 2) ? (val + "00") : val;
        return DigitalTrans.reverseBytes(arg);
    }

    private void loadGoals() {

        climbGoal = appArgs.getClimbGoal();
        cyclingGoal = appArgs.getCyclingGoal();
        runGoal = appArgs.getRunGoal();
        stepGoal = appArgs.getStepGoal();
        swimGoal = appArgs.getSwimGoal();
        walkGoal = appArgs.getWalkGoal();

    }

    private void setListener() {
        toolbar.setOnLeftIconClickEvent(
                v -> finish()
        );
    }

    // Left-pads a two- or four-character value to six characters before conversion
    private String encodeGoalPadded(int goal) {
        String arg = "";
        String val = DigitalTrans.intToHex(goal);
        int len = val.length();
        // Other lengths, including six or more, pass through without padding.
        arg = (len == 2) ? ("0000" + val) : ((len == 4) ? ("00" + val) : val);
        return DigitalTrans.reverseBytes(arg);
    }

    private void showGoals() {
        // Climb uses the step unit, run and cycling use kilometer, and swim uses circle.
        mygoalClimbTv.setText(climbGoal +  getString(R.string.step));
        mygoalCyclingTv.setText(cyclingGoal + getString(R.string.kilometer));
        mygoalRunTv.setText(runGoal + getString(R.string.kilometer));
        mygoalStepTv.setText(stepGoal + getString(R.string.step));
        mygoalSwimTv.setText(swimGoal + getString(R.string.circle));
        mygoalWalkTv.setText(walkGoal + getString(R.string.step));

    }

    /**
     * Each resource lookup first resets the configuration to Configuration defaults, so this
     * screen's text uses a font scale of 1 whatever the system setting is.
     */
    @Override
    public android.content.res.Resources getResources() {
        android.content.res.Resources res = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        res.updateConfiguration(newConfig,res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_stepgoal);
        // Views must be bound before setListener and showGoals touch the toolbar and labels.
        ButterKnife.bind(this);
        setListener();
        // appArgs must be set before loadGoals and before any dialog or finish handler reads it.
        appArgs = AppArgs.getInstance(getApplicationContext());
        stepGoal = appArgs.getStepGoal();
        loadGoals();
        showGoals();

    }

    private void showStepGoalDialog(){
        // Only the step goal also rewrites today's stored StepInfos, with setIsUpLoad(0) and the new
        // targetStep, and posts InfoChanged. The other dialogs only save to AppArgs.
        TargetSetPopupWindow pw = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Step, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int value) {
                mygoalStepTv.setText(value + getString(R.string.step));
                appArgs.setStepGoal(value);

                // The record is looked up by the current account and TimeUtil.getCurrentDate, so
                // only today's entry gets the new target; earlier days keep theirs.
                StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(MyApplication.account, TimeUtil.getCurrentDate());
                stepInfos.setIsUpLoad(0);
                stepInfos.targetStep = value;
                SqlHelper.getInstance().saveStepInfos(stepInfos);
                EventBus.getDefault().post(new InfoChanged());
                // The goal goes to the device at once only when one is bound and this is not the
                // first launch; otherwise it stays in AppArgs and the StepInfos row.
                if (MyApplication.isDeviceBound) {
                    if (!MyApplication.isFirstLaunch){
                        HardSdk.getInstance().setStepGoal(value,0);
                    }
                }

            }
        });
        // Every goal dialog opens at the bottom of the screen.
        pw.show();

    }

    private void showWalkGoalDialog(){
        // The walk goal is saved to AppArgs only; the command built on finish does not include it.
        TargetSetPopupWindow pw = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Walk, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int value) {
                mygoalWalkTv.setText(value + getString(R.string.step));
                appArgs.setWalkGoal(value);
            }
        });
        pw.show();

    }

    private void showSwimGoalDialog(){
        // Swimming uses the popup type Cicle and is shown with the circle unit.
        TargetSetPopupWindow pw = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Cicle, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int value) {
                mygoalSwimTv.setText(value + getString(R.string.circle));
                appArgs.setSwimGoal(value);
            }
        });
        pw.show();

    }

    private void showRunGoalDialog(){
        // The run goal is stored in whole kilometers; the finish command multiplies it by 1000.
        TargetSetPopupWindow pw = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Distance, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int value) {
                mygoalRunTv.setText(value +  getString(R.string.kilometer));
                appArgs.setRunGoal(value);
            }
        });
        pw.show();

    }

    private void showClimbGoalDialog(){
        // The climb goal is labeled with the step unit, like steps and walking.
        TargetSetPopupWindow pw = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Climb, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int value) {
                mygoalClimbTv.setText(value +  getString(R.string.step));
                appArgs.setClimbGoal(value);
            }
        });
        pw.show();

    }

    private void showCyclingGoalDialog(){
        // Cycling is also kept in kilometers and is scaled by 1000 only when the finish command is
        // built, where it goes through the six-character padding.
        TargetSetPopupWindow pw = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Cycling, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void onGoalSelected(int value) {
                mygoalCyclingTv.setText(value + getString(R.string.kilometer));
                appArgs.setCyclingGoal(value);
            }
        });
        pw.show();

    }


    /**
     * ButterKnife sends all seven clicks here: each goal row opens its dialog, and txtFinish sends
     * the goals and closes the screen.
     */
    @OnClick({R.id.mygoal_cycling_goal_rl, R.id.txtFinish, R.id.mygoal_step_goal_rl, R.id.mygoal_climb_goal_rl, R.id.mygoal_swim_goal_rl, R.id.mygoal_walk_goal_rl, R.id.mygoal_run_goal_rl})
    public void onViewClicked(View view) {
       switch (view.getId()){
           case R.id.mygoal_cycling_goal_rl:
                showCyclingGoalDialog();
                break;
           case R.id.txtFinish:
               // resTxt picks the toast: goalSetFine after sending, and nextSyncFine when no
               // device is bound or on first launch.
               int resTxt;
               if(MyApplication.isDeviceBound) {
                   if (!MyApplication.isFirstLaunch) {
                       // The command is "57", then the step goal, the run goal ×1000, the climb
                       // goal, the cycling goal ×1000 in padded form and the swim goal as plain
                       // hex, then a run of zero characters. A run goal of 5 is encoded as 5000.
                       // The total length depends on what intToHex returns for each value.
                       String target = "57" +
                               toDigitalString( appArgs.getStepGoal()) +
                               toDigitalString(appArgs.getRunGoal() * 1000) +
                               toDigitalString(appArgs.getClimbGoal()) +
                               encodeGoalPadded(appArgs.getCyclingGoal() * 1000) +
                               DigitalTrans.intToHex(appArgs.getSwimGoal()) +
                               "000000000000000000";
                       LogUtils.debugInfo("target: " + target+ " len:"+target.length());
                       HardSdk.getInstance().sendCommand(target);
                       resTxt=R.string.goalSetFine;
                   } else{
                       resTxt=R.string.nextSyncFine;
                   }
               }else{
                   resTxt=R.string.nextSyncFine;
               }
               Utils.showToast(getApplicationContext(), getString(resTxt));
               // The sync flag is set on every path, even after a direct send.
               AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
               finish();
               break;

           case R.id.mygoal_step_goal_rl:
               showStepGoalDialog();
               break;

           case R.id.mygoal_climb_goal_rl:
               showClimbGoalDialog();

               break;
           case R.id.mygoal_swim_goal_rl:
               showSwimGoalDialog();

                break;
           case R.id.mygoal_walk_goal_rl:
               showWalkGoalDialog();

                break;
           case R.id.mygoal_run_goal_rl:
               showRunGoalDialog();

                break;
           // Any other id is ignored.
           default:
       }
    }
}
