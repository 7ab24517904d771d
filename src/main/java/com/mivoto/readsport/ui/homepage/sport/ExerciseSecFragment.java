/*
 * Shows the summary of one exercise session taken from the host activity's intent. The summary
 * covers cadence, speed and pace, duration, steps, calories and the average, highest and lowest
 * heart rate, and some rows are hidden depending on the session type. Filling waits until the page
 * is visible and its views are bound. Both the visibility hint and onCreateView try to fill, and
 * the viewCreated and dataLoaded flags let only the first call that finds both conditions true do
 * the work. Heart rate comes from the session's stored per-minute detail, or else from TenData
 * rows within the session's clock-time window.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.OneMinitueData;
import com.mivoto.readsport.entity.TenData;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ExerciseSecFragment extends BaseFragment {


    @BindView(R.id.txtSpeed)
    TextView txtSpeed;
    @BindView(R.id.txtPsSpeed)
    TextView txtPsSpeed;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtStep)
    TextView txtStep;
    @BindView(R.id.txtAvgHeart)
    TextView txtAvgHeart;
    @BindView(R.id.txtHighHeart)
    TextView txtHighHeart;
    @BindView(R.id.txtLowHeart)
    TextView txtLowHeart;
    @BindView(R.id.txtCalo)
    TextView txtCalo;
    @BindView(R.id.txtBuPin)
    TextView txtBuPin;
    @BindView(R.id.rlStepModule)
    RelativeLayout rlStepModule;
    @BindView(R.id.rlPsModule)
    RelativeLayout rlPsModule;
    @BindView(R.id.rlSpeed)
    RelativeLayout rlSpeed;
    /**
     * Set by each onCreateView and released in onDestroyView, so it only refers to the current
     * view's bindings.
     */
    Unbinder unbinder;
    /**
     * Set once populateViews has run and cleared along with the view, so a recreated view is
     * filled again.
     */
    boolean dataLoaded;
    boolean viewCreated;

    public ExerciseSecFragment() {
        // Uses the default locale and one decimal, and is used only for the speed text; pace uses
        // its own English-locale format.
        decimalFormat = new DecimalFormat("0.0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_sec, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // Covers a page that was already visible before its view existed, because the earlier hint
        // found viewCreated false and returned.
        if (getUserVisibleHint()) {
            loadWhenVisible();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
        // Clearing both flags makes the next onCreateView or visible hint fill the new views.
        dataLoaded = false;
    }

    /**
     * The visibility hint can arrive before onCreateView; onCreateView then loads the page that
     * is already visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadWhenVisible();
        }
    }

    /**
     * Populates at most once per created view, and only when the views are bound.
     */
    private void loadWhenVisible() {
        if (!viewCreated || dataLoaded) {
            return;
        }
        populateViews();
        dataLoaded = true;
    }

    DecimalFormat decimalFormat;

    ExerciseData exerciseData;

    void populateViews() {
        // Reread from the activity intent on every fill; the /60 and /3600 below show that
        // duration is in seconds.
        exerciseData = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        // Steps per minute is step*60/duration in float, truncated to int; for example, 3000 steps
        // over 1800 s gives 100.
        txtBuPin.setText((int) ((float) (exerciseData.getStep() * 60) / exerciseData.getDuration()) + getString(R.string.stepPerMin));
        if (exerciseData.getDistance() > 0) {
            // English symbols ensure a '.' decimal separator, which the split on the pace text
            // depends on.
            DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            float config;
            float speed;
            // With the inch setting, the distance goes through Utils.km2yl before the same pace
            // and speed arithmetic, and the result is labelled mi/h.
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                config = Utils.km2yl(exerciseData.getDistance()) / 1000.0F;
                config = exerciseData.getDuration() / 60.0F / config;
                float timeDuration = (float) exerciseData.getDuration() / 3600;
                speed = Utils.km2yl(exerciseData.getDistance()) / 1000.0F / timeDuration;
                txtSpeed.setText(this.decimalFormat.format(speed) + "mi/h");
            } else {
                // Pace is minutes per kilometre, the duration in minutes divided by distance/1000;
                // speed is distance/1000 divided by the duration in hours.
                config = exerciseData.getDistance() / 1000;
                config = ((float) exerciseData.getDuration() / 60) / config;
                float speedD = exerciseData.getDistance() / 1000;
                float time = (float) exerciseData.getDuration() / 3600;
                speed = speedD / time;
                txtSpeed.setText(this.decimalFormat.format(speed) + "km/h");
            }

            // Pace is rounded to one decimal, and the tenths digit times six gives seconds; for
            // example, 5.5 becomes minute 5 and 5*6 = 30, shown as 5'30".
            String pace = String.valueOf(decimalFormat.format(config));
            int minute = Integer.valueOf(pace.split("\\.")[0]);
            int second = Integer.valueOf(pace.split("\\.")[1]);
            int tempTime = second * 6;

            txtPsSpeed.setText(minute + "'" + tempTime + "\"");


        }

        // Shows hours and minutes with no zero padding; for example, 5400 s gives 1:30 and 3660 s
        // gives 1:1.
        txtDuration.setText(exerciseData.getDuration() / 3600 + ":" + exerciseData.getDuration() % 3600 / 60);
        if (exerciseData.getDuration() > 0) {
            txtStep.setText(exerciseData.getStep() + getString(R.string.step));
        }
        if (exerciseData.getCalories() > 0) {
            txtCalo.setText(exerciseData.getCalories() + getString(R.string.calo));
        }
        //开始和结束时间
        int duration = exerciseData.getDuration();
        // Turns the time part of the date into minutes of the day; for example, 07:30 gives 450,
        // and a 1800 s session ends at 480.
        String middleTime = exerciseData.getDate().split(" ")[1];
        int startTime = Integer.valueOf(middleTime.split(":")[0]) * 60 +
                Integer.valueOf(middleTime.split(":")[1]);
        int endTime = startTime + duration / 60;
        //获取心率信息
        int sumHeart = 0, countHeart = 0, maxHeart = 0, minHeart = 1000, avgHeart;

        //从数据库中获取心率（先尝试获取1min）
        ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailData(MyApplication.account, exerciseData.date);
        List<OneMinitueData> oneMinitueDataList = new Gson().fromJson(exerciseDetailData.oneMinDetailDataList, new TypeToken<List<OneMinitueData>>() {
        }.getType());
        // Per-minute readings count only between 1 and 254; zero and 0xff are skipped.
        if (oneMinitueDataList != null && oneMinitueDataList.size() > 0) {//数据库中获取1分钟心率
            for (OneMinitueData oneMinitueData : oneMinitueDataList) {
                if (oneMinitueData.heart > 0 && oneMinitueData.heart < 0xff) {
                    sumHeart += oneMinitueData.heart;
                    if (maxHeart < oneMinitueData.heart) {
                        maxHeart = oneMinitueData.heart;
                    }
                    if (minHeart > oneMinitueData.heart && oneMinitueData.heart != 0) {
                        minHeart = oneMinitueData.heart;
                    }
                    countHeart++;
                }
            }
        } else {//数据库中获取TenData心率
            // The fallback query uses the day part of the date and the start-to-end minute window,
            // and it counts every returned row with no range filter.
            List<TenData> tenDataList = SqlHelper.getInstance().getTenDataList(MyApplication.account,
                    exerciseData.date.split(" ")[0], startTime, endTime);
            if (tenDataList != null && tenDataList.size() > 0) {
                for (TenData tenData : tenDataList) {
                    sumHeart += tenData.heart;
                    if (maxHeart < tenData.heart) {
                        maxHeart = tenData.heart;
                    }
                    if (minHeart > tenData.heart) {
                        minHeart = tenData.heart;
                    }
                    countHeart++;
                }
            }
        }

        // When no reading is found, the heart fields keep their layout text; the average uses
        // integer division and so is truncated.
        if (countHeart != 0) {
            avgHeart = sumHeart / countHeart;
            txtAvgHeart.setText(avgHeart + "bpm");
            txtHighHeart.setText(maxHeart + "bpm");
            txtLowHeart.setText(minHeart + "bpm");
        }

        // Type 3 hides the step row and, for xiaomi sessions without latLngs, shows "--" for
        // speed; type 4 hides the step, speed and pace rows.
        if (this.exerciseData.type == 3) {
            rlStepModule.setVisibility(View.GONE);
            if ("xiaomi".equals(this.exerciseData.detailDeviceType) && TextUtils.isEmpty(this.exerciseData.getLatLngs())) {//小米无轨迹数据
                txtSpeed.setText("--");
                txtSpeed.setText("--");
            }


        } else if (this.exerciseData.type == 4) {
            rlStepModule.setVisibility(View.GONE);
            rlSpeed.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
        }
    }
}
