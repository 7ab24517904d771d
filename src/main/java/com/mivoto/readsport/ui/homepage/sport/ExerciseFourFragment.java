/*
 * Shows the detail screen for one finished exercise: average heart rate, calories, cadence and
 * pace, plus per-sample charts and heart-rate zone bars. The summary record comes from the hosting
 * activity's intent, and the per-sample list comes from the database as JSON. Loading is lazy.
 * onCreateView and setUserVisibleHint both call loadDataIfReady, and the detail is built once,
 * only after the view exists and the fragment is visible. loadExerciseDetail fills the labels and
 * charts, then hands the heart samples and the sample spacing to updateHeartZones, which sizes the
 * zone bars and writes the minutes spent in each zone.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.mivoto.readsport.ui.widget.view.PolyLineHeartDetailChart;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ExerciseFourFragment extends BaseFragment {

    /**
     * Stops a second load while the same view is alive. onDestroyView resets it so a rebuilt view
     * loads again.
     */
    private boolean dataLoaded;//是否加载数据
    boolean viewCreated = false;//视图是否已创建
    @BindView(R.id.fzView)
    View fzView;
    @BindView(R.id.txtFzHeart)
    TextView txtFzHeart;
    @BindView(R.id.llFz)
    LinearLayout llFz;
    @BindView(R.id.xfView)
    View xfView;
    @BindView(R.id.txtXfValue)
    TextView txtXfValue;
    @BindView(R.id.llXf)
    LinearLayout llXf;
    @BindView(R.id.zfView)
    View zfView;
    @BindView(R.id.txtZfHeart)
    TextView txtZfHeart;
    @BindView(R.id.llZf)
    LinearLayout llZf;
    @BindView(R.id.txtHeart)
    TextView txtHeart;
    @BindView(R.id.heartChart)
    PolyLineHeartDetailChart heartChart;
    @BindView(R.id.txtPerCalo)
    TextView txtPerCalo;
    @BindView(R.id.txtTotalCalo)
    TextView txtTotalCalo;
    @BindView(R.id.caroChart)
    PolyLineDetailChart caroChart;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.speedPolyChart)
    PolyLineFloatDetailChart speedPolyChart;
    @BindView(R.id.stepPolyChart)
    PolyLineDetailChart stepPolyChart;
    @BindView(R.id.txtPerPs)
    TextView txtPerPs;
    @BindView(R.id.txtPerBuShu)
    TextView txtPerBuShu;
    Unbinder unbinder;
    @BindView(R.id.qujianTwoView)
    View qujianTwoView;
    @BindView(R.id.txtQujianTwoHeart)
    TextView txtQujianTwoHeart;
    @BindView(R.id.qujianOneView)
    View qujianOneView;
    @BindView(R.id.txtquJianOneHeart)
    TextView txtquJianOneHeart;
    @BindView(R.id.rlBuPinModule)
    RelativeLayout rlBuPinModule;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.llQuJianTwoZf)
    LinearLayout llQuJianTwoZf;
    @BindView(R.id.llQujianOneZf)
    LinearLayout llQujianOneZf;
    @BindView(R.id.llDetaiHrModule)
    LinearLayout llDetaiHrModule;
    @BindView(R.id.llCaloModule)
    LinearLayout llCaloModule;
    @BindView(R.id.txtHeartNoneData)
    TextView txtHeartNoneData;
    @BindView(R.id.txtDetailHeartNoneData)
    TextView txtDetailHeartNoneData;
    @BindView(R.id.txtCaloNoneData)
    TextView txtCaloNoneData;
    @BindView(R.id.txtPsNoneData)
    TextView txtPsNoneData;
    @BindView(R.id.txtStepPinNoneData)
    TextView txtStepPinNoneData;
    @BindView(R.id.txtOnePercent)
    TextView txtOnePercent;
    @BindView(R.id.txtTwoPercent)
    TextView txtTwoPercent;
    @BindView(R.id.txtThreePercent)
    TextView txtThreePercent;
    @BindView(R.id.txtFourPercent)
    TextView txtFourPercent;
    @BindView(R.id.txtFivePercent)
    TextView txtFivePercent;
    @BindView(R.id.rlPsModule)
    RelativeLayout rlPsModule;


    /**
     * Taken from the activity's "exercise" extra in onCreateView. It supplies the duration, steps,
     * distance, calories, type and the date used to find the detail record.
     */
    ExerciseData exerciseData;//运动结果数据

    /**
     * Both conditions are needed because the visibility hint may arrive before or after the view
     * is built. Whichever call comes second does the load, and setting dataLoaded prevents a
     * repeat.
     */
    private void loadDataIfReady() {
        if (viewCreated && !dataLoaded) {
            loadExerciseDetail();
            dataLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_four, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;

        // Must be read before loadDataIfReady below, because loadExerciseDetail dereferences it
        // straight away.
        exerciseData = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        // Covers the case where the visibility hint fired earlier while viewCreated was still
        // false, so no load happened then.
        if (getUserVisibleHint()) {
            loadDataIfReady();
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view reference. The flags are reset so the next onCreateView reloads
        // into the new views.
        unbinder.unbind();
        viewCreated = false;
        dataLoaded = false;
    }

    /**
     * Uses the per-sample JSON to fill the charts and averages. It then derives cadence and pace
     * from the summary record and hides modules according to the exercise type.
     */
    void loadExerciseDetail() {
        //设置图表底部的时长
        heartChart.setBottomText(exerciseData.getDuration());
        caroChart.setBottomText(exerciseData.getDuration());
        stepPolyChart.setBottomText(exerciseData.getDuration());
        speedPolyChart.setBottomText(exerciseData.getDuration());
        // The record is looked up by account and exercise date. Its oneMinDetailDataList field
        // holds a JSON array of OneMinitueData samples.
        ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailData(MyApplication.account, exerciseData.date);
        //初始化UI
        txtHeart.setText("--" + getString(R.string.TimesPerMin));
        txtTotalCalo.setText("--" + getString(R.string.calo));
        txtPerCalo.setText("--" + getString(R.string.percaloies));
        List<Integer> stepPolyX = new ArrayList<>();
        List<Integer> stepPolyY = new ArrayList<>();

        List<Integer> detailHearts = new ArrayList<>();
        List<Integer> detailCalories = new ArrayList<>();

        // Seconds between samples, used for per-sample pace and for zone minutes. It keeps 30 when
        // there are fewer than two samples.
        int perSecondTime = 30;//每个数据显示的时间

        if (!TextUtils.isEmpty(exerciseDetailData.oneMinDetailDataList)) {
            Gson gson = new Gson();
            List<OneMinitueData> list = gson.fromJson(exerciseDetailData.oneMinDetailDataList, new TypeToken<List<OneMinitueData>>() {
            }.getType());
            List<Integer> mainDataList = new ArrayList<>();//步数列表
            List<Float> speedDataList = new ArrayList<>();//配速
            boolean isInch = AppArgs.getInstance(getContext()).getIsInch();
            int totalCalo = exerciseData.calories;
            // The spacing comes from the first two samples only. For example, moments 0 and 60
            // give 60.
            if (list.size() > 1) {
                perSecondTime = list.get(1).moment - list.get(0).moment;
            }
            int totalPinBu = 0;
            for (OneMinitueData data : list) {
                detailHearts.add(data.getHeart());
                detailCalories.add(data.getCalories());

                // This sums heart values, so perPinBu below is the average heart rate shown in
                // txtHeart.
                totalPinBu += data.getHeart();
                mainDataList.add(data.step);

                float per_PS = 0f;
                // A zero distance leaves the pace at 0. Otherwise, with a spacing of 60 and a
                // distance of 200, the pace is 60/60/(200/1000) = 5.0 minutes per 1000 distance
                // units. When isInch is set, the distance goes through Utils.km2yl first.
                if (data.distance != 0) {
                    per_PS = isInch ? (perSecondTime / 60f / (Utils.km2yl(data.distance) / 1000f)) : ((float) perSecondTime / 60f / ((float) data.distance / 1000f));
                }
                speedDataList.add(per_PS);
            }
            // Uses integer division. For example, 455 calories over 10 samples gives 45.
            int perCalo = totalCalo / list.size();
            int perPinBu = totalPinBu / list.size();
            txtTotalCalo.setText(totalCalo + getString(R.string.caloies));
            txtPerCalo.setText(perCalo + getString(R.string.percaloies));

            txtHeart.setText(perPinBu + getString(R.string.TimesPerMin));

            //构造步数
            for (int i = 0; i < mainDataList.size(); i++) {
                stepPolyY.add(0);
                stepPolyX.add(i);
                stepPolyY.set(i, mainDataList.get(i));
            }
            stepPolyChart.setLineType(PolyLineDetailChart.Type.BUPIN);
            stepPolyChart.setDailyList(stepPolyY, stepPolyX);

            //构造配速
            List<Float> psListY = new ArrayList<>();
            List<Integer> psXList = new ArrayList<>();
            for (int i = 0; i < speedDataList.size(); i++) {
                psListY.add(0f);
                psXList.add(i);
                psListY.set(i, speedDataList.get(i));
            }
            speedPolyChart.setLineType(PolyLineFloatDetailChart.Type.PS);
            speedPolyChart.setDailyList(psListY, psXList);
        } else {//无数据
            // No chart data is set in this branch, so the heart and calorie charts below receive
            // empty lists.
            txtCaloNoneData.setVisibility(View.VISIBLE);
            txtDetailHeartNoneData.setVisibility(View.VISIBLE);
            txtHeartNoneData.setVisibility(View.VISIBLE);
            txtPsNoneData.setVisibility(View.VISIBLE);
            txtStepPinNoneData.setVisibility(View.VISIBLE);
        }

        // Receives an empty list when there was no sample JSON.
        updateHeartZones(detailHearts, perSecondTime);


        List<Integer> detailHeartAxis = new ArrayList<>();
        List<Integer> detailHeartXList = new ArrayList<>();

        for (int i = 0; i < detailHearts.size(); i++) {
            //Y轴赋0值，防止报错
            detailHeartAxis.add(0);
            //X轴
            detailHeartXList.add(i);

            detailHeartAxis.set(i, detailHearts.get(i));
        }
        //构造心率
        heartChart.setDailyList(detailHeartAxis, detailHeartXList);

        List<Integer> detailCalAxis = new ArrayList<>();
        List<Integer> detailCalXList = new ArrayList<>();

        for (int i = 0; i < detailCalories.size(); i++) {
            //Y轴赋0值，防止报错
            detailCalAxis.add(0);
            //X轴
            detailCalXList.add(i);

            detailCalAxis.set(i, detailCalories.get(i));
        }
        //构造卡路里
        caroChart.setDailyList(detailCalAxis, detailCalXList);

        //平均步频
        int pingBuPin = (int) (exerciseData.getStep() * 60f / exerciseData.getDuration());
        txtPerBuShu.setText(pingBuPin + getString(R.string.stepPerMin));

        //平均配速
        if (exerciseData.getDistance() > 0) {
            //这里控制精度
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            // Uses the same formula as the per-sample pace, but over the whole exercise.
            float result = AppArgs.getInstance(getContext()).getIsInch() ? (exerciseData.getDuration() / 60f / (Utils.km2yl(exerciseData.getDistance()) / 1000f)) : (exerciseData.getDuration() / 60f / (exerciseData.getDistance() / 1000f));
            // The "0.0" pattern with English symbols always puts a '.' and one digit after it, so
            // both split indices below exist.
            String string = String.valueOf(df.format(result));
            int doctPre = Integer.valueOf(string.split("\\.")[0]);
            // Tenths of a minute times 6 give seconds. For example, 5.5 becomes 5 and 30, shown as
            // 5'30".
            int doctLater = Integer.valueOf(string.split("\\.")[1]) * 6;

            txtPerPs.setText(doctPre + "'" + doctLater + "\"");
        }

        // Type 3 always hides the cadence module. It also hides the pace module when
        // detailDeviceType equals the literal and there are no latLngs. Type 4 hides both modules.
        if (exerciseData.type == 3) {
            rlBuPinModule.setVisibility(View.GONE);
            //步频或者配速模块隐藏
            if ("xiaomi".equals(exerciseData.detailDeviceType)) {
                if (TextUtils.isEmpty(exerciseData.latLngs)) { //说明无GPS数据 控制配速模块是否显示
                    rlPsModule.setVisibility(View.GONE);
                }
            }
        } else if (exerciseData.type == 4) {
            //步频或者配速模块隐藏
            rlBuPinModule.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
        }
    }

    //region 更新心率

    void updateHeartZones(List<Integer> xyArray, int perSecondTime) {
        // Full width of a zone bar, 78% of the screen width.
        float w = getResources().getDisplayMetrics().widthPixels * 0.78f;

        int count = xyArray.size();
        int xf = 0;
        int fz = 0;
        int zf = 0;
        int st = 0;
        int ast = 0;
        AppArgs appArgs = AppArgs.getInstance(getContext());
        String birth = appArgs.getBirth();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Despite the name, this holds 220 minus the years since the birth year, taken from the
        // text before the first '-'. For example, 30 years gives 190, so the thresholds are 171,
        // 152, 133, 114 and 95.
        int age = 220 - (year - Integer.valueOf(birth.substring(0, birth.indexOf("-"))));

        // Each sample is counted only in the highest band it reaches. Samples below half of that
        // value are counted in no band.
        for (Integer value : xyArray) {
            if (value >= (age * 0.9)) {
                xf++;
            } else if (value >= (age * 0.8)) {
                fz++;
            } else if (value >= (age * 0.7)) {
                zf++;
            } else if (value >= (age * 0.6)) {
                st++;
            } else if (value >= (age * 0.5)) {
                ast++;
            }
        }

        LinearLayout.LayoutParams xfParms = (LinearLayout.LayoutParams) fzView.getLayoutParams();
        // fzView shows the top band (xf) and xfView shows fz. A bar's width is its share of w plus
        // 15. For example, w of 780 with 10 of 40 samples gives 195 + 15 = 210. With no samples,
        // 0/0f is NaN, which casts to 0, so every bar gets 15.
        xfParms.width = (int) (w * (xf / (float) count)) + 15;
        fzView.setLayoutParams(xfParms);

        LinearLayout.LayoutParams fzParms = (LinearLayout.LayoutParams) xfView.getLayoutParams();
        fzParms.width = (int) (w * (fz / (float) count)) + 15;
        xfView.setLayoutParams(fzParms);

        LinearLayout.LayoutParams zfParms = (LinearLayout.LayoutParams) zfView.getLayoutParams();
        zfParms.width = (int) (w * (zf / (float) count)) + 15;
        zfView.setLayoutParams(zfParms);

        LinearLayout.LayoutParams twoParms = (LinearLayout.LayoutParams) qujianTwoView.getLayoutParams();
        twoParms.width = (int) (w * (st / (float) count)) + 15;
        qujianTwoView.setLayoutParams(twoParms);

        LinearLayout.LayoutParams oneParms = (LinearLayout.LayoutParams) qujianOneView.getLayoutParams();
        oneParms.width = (int) (w * (ast / (float) count)) + 15;
        qujianOneView.setLayoutParams(oneParms);

        DecimalFormat df = new DecimalFormat("0.0");
        // Minutes equal the sample count times the spacing over 60. For example, 10 samples 30
        // seconds apart give "5.0".
        String cconSuming = df.format(fz * perSecondTime / 60f) + getString(R.string.minitue);
        txtXfValue.setText(cconSuming);

        String fatBurning = df.format(zf * perSecondTime / 60f) + getString(R.string.minitue);
        txtZfHeart.setText(fatBurning);
        // txtFzHeart shows the top band's minutes, matching fzView's width.
        txtFzHeart.setText(df.format(xf * perSecondTime / 60f) + getString(R.string.minitue));

        txtQujianTwoHeart.setText(df.format(st * perSecondTime / 60f) + getString(R.string.minitue));

        txtquJianOneHeart.setText(df.format(ast * perSecondTime / 60f) + getString(R.string.minitue));

        //赋值文字ui
        txtFivePercent.setText("(>=" + (int) (age * 0.9) + ")");
        txtFourPercent.setText("(" + (int) (age * 0.8) + "-" + (int) (age * 0.9) + ")");
        txtThreePercent.setText("(" + (int) (age * 0.7) + "-" + (int) (age * 0.8) + ")");
        txtTwoPercent.setText("(" + (int) (age * 0.6) + "-" + (int) (age * 0.7) + ")");
        txtOnePercent.setText("(" + (int) (age * 0.5) + "-" + (int) (age * 0.6) + ")");
    }
    //endregion

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers loading. Hiding the fragment leaves the loaded data in
        // place.
        if (isVisibleToUser) {
            loadDataIfReady();
        }
    }

    @OnClick(R.id.rlHelp)
    public void onViewClicked() {
        // Opens the heart-rate help screen when the rlHelp row is tapped.
        startActivity(new Intent(getContext(), ExerciseHeartHelpActivity.class));
    }
}
