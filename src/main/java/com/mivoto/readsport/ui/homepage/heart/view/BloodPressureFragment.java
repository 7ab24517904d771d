/*
 * Shows today's blood pressure, lets the user run a one-key test on a band whose factory is "ZH",
 * and stores the result. While isTesting is set, each heart rate from the HardSdk callback goes to
 * calculateBloodPressure, which turns it and the user's profile into a systolic/diastolic pair
 * through ZhBpPenca and saves it in AppArgs. stopTest, called from the button, a two-minute
 * handler timeout or view destruction, inserts the last pair through BloodPressureManage and
 * redraws. refreshBloodPressureView reads the saved pair and today's stored list to show the
 * latest, lowest-diastolic and highest-systolic entries.
 */
package com.mivoto.readsport.ui.homepage.heart.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.eventbus.CommonSupportType;
import com.mivoto.readsport.ui.configpage.BloodPressureStatisticsActivity;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.readsport.ui.homepage.bloodoxyen.BloodOxygenHistoryActivity;
import com.mivoto.readsport.ui.homepage.bloodpressure.BloodPressureHistoryActivity;
import com.mivoto.readsport.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.readsport.ui.homepage.step.view.StepProgressBar;
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.zjw.zhbpenca.BpInfo;
import com.zjw.zhbpenca.UserInfo;
import com.zjw.zhbpenca.ZhBpPenca;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BloodPressureFragment extends BaseFragment {
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    @BindView(R.id.txtBloodPressure)
    MyTextView txtBloodPressure;
    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.txtMinBp)
    MyTextView txtMinBp;
    @BindView(R.id.txtMaxBp)
    MyTextView txtMaxBp;
    @BindView(R.id.labelBpm)
    MyTextView labelBpm;
    @BindView(R.id.ivQiandao)
    ImageView ivQiandao;
    Unbinder unbinder;
    /**
     * True only between onCreateView and onDestroyView, while the bound views exist;
     * setUserVisibleHint refreshes only then.
     */
    private boolean viewCreated;

    /**
     * Together with systolic, the pair that saveBloodPressureToArgs writes; the display shows
     * diastolic first, e.g. "80/120".
     */
    private int diastolic; // 舒张压
    private int systolic;  //收缩压
    /**
     * Set only in refreshBloodPressureView when the factory is "ZH"; until a refresh has run, the
     * test button does nothing.
     */
    boolean isZhDevice;

    /**
     * 是否正在测试
     **/
    public static boolean isTesting;

    /**
     * The pair from the running test that stopTest stores; lastSystolic 0 means there is nothing
     * to store.
     */
    int lastDiastolic = 0;
    int lastSystolic = 0;

    DeviceOtherInfoManager deviceInfoManager;

    private String tag = BloodPressureFragment.class.getSimpleName();

    AppArgs appArgs;
    /**
     * Defaults used until loadUserInfo runs in onResume.
     */
    private Integer userHeight = 170;
    private Integer userWeight = 60;

    boolean isUserVisible;


    /**
     * Message 2 is the test timeout posted by startTest and ends the test; message 4 redraws.
     * Overriding dispatchMessage keeps the normal dispatch by calling super first.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 2) {
                //停止测试信息
                stopTest();
            }
            if (msg.what == 4) {
                refreshBloodPressureView();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appArgs = AppArgs.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressure, null);
        unbinder = ButterKnife.bind(this, view);
        // These registrations are undone in onDestroyView, matching the view's lifetime.
        HardSdk.getInstance().addCallback(sdkCallback);
        EventBus.getDefault().register(this);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getContext());
        deviceInfoManager.getLocalDeviceOtherSettingInfo(appArgs.getDeviceFactory());
        // the readings' history, and the blood oxygen that the same bands measure
        view.findViewById(R.id.txtHistory).setOnClickListener(v -> startActivity(new Intent(getActivity(), BloodPressureHistoryActivity.class)));
        View txtOxygen = view.findViewById(R.id.txtOxygen);
        // The blood-oxygen link is shown only when FunctionUiUtils reports support for the current
        // device type.
        txtOxygen.setVisibility(FunctionUiUtils.supportsBloodOxygen(getContext(), appArgs.getRealDeviceType()) ? View.VISIBLE : View.GONE);
        txtOxygen.setOnClickListener(v -> startActivity(new Intent(getActivity(), BloodOxygenHistoryActivity.class)));
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // stopTest writes to txtCeliang and may refresh other views, so it must run before unbind
        // clears the bound fields.
        if (isTesting) {
            stopTest();
        }
        unbinder.unbind();
        // Drops a pending timeout so stopTest cannot run later against unbound views.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeCallback(sdkCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * sdk 通用 回调处理
     **/
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {

        @Override
        public void onCallbackResult(int code, boolean isSupport, Object jObject) {
            super.onCallbackResult(code, isSupport, jObject);
            // Callback code 19 during a test only saves the pair already computed; nothing is read
            // from jObject.
            if (code == 19) {
                if (isTesting) {
                    saveBloodPressureToArgs();
                    handler.sendEmptyMessage(3);
                }
            }
        }

        @Override
        public void onHeartRateChanged(int heartRate, int checkStatus) {
            if (!isTesting) {
                //非测试阶段不获取心跳数据
                return;
            }
            // A check status of 1 saves the current pair instead of computing a new one; any other
            // status feeds the heart rate into the calculation.
            if (checkStatus == 1) {
                saveBloodPressureToArgs();
                handler.sendEmptyMessage(3);
            } else {
                //心跳信息
                calculateBloodPressure(heartRate);
            }
        }
    };

    /**
     * 计算血压
     **/
    private void calculateBloodPressure(int heartRate) {
        ZhBpPenca zhBpPenca = new ZhBpPenca();
        // Only the first hyphen-separated field of "birth" is used, so age is the current calendar
        // year minus the birth year, ignoring month and day; a non-numeric field throws
        // NumberFormatException.
        String ageStr = String.valueOf(appArgs.getString("birth", "1995-02-01").split("-")[0]);
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(ageStr);
        UserInfo userInfo = new UserInfo(heartRate, appArgs.getLastestHeart(),
                appArgs.getAdjustSbpGoal(), appArgs.getAdjustDbp(),
                userHeight, userWeight, age, MyApplication.userGender);
        // A null result leaves the previous pair and label as they were and only logs.
        BpInfo mBpInfo = zhBpPenca.a(getActivity(), userInfo);
        if (mBpInfo != null) {
            diastolic = mBpInfo.b(); //舒张压
            systolic = mBpInfo.a(); //收缩压
            updateBloodPressure(systolic, diastolic);
            handler.sendEmptyMessage(3);
            labelBpm.setVisibility(View.VISIBLE);
            return;
        }
        System.out.println("测试血压 mBpInfo = null");
    }

    private void updateBloodPressure(int systolic, int diastolic) {
        txtBloodPressure.setText(diastolic + "/" + systolic);
        // The last* copies feed stopTest; the plain fields feed saveBloodPressureToArgs, called
        // next.
        lastDiastolic = diastolic;
        lastSystolic = systolic;
        this.diastolic = diastolic;
        this.systolic = systolic;
        saveBloodPressureToArgs();
    }

    private void refreshBloodPressureView() {
        // A saved diastolic of 0 means no reading has been stored, so a placeholder is shown and
        // the unit label hidden.
        if (appArgs.getInt("diastolicPressure", 0) == 0) {
            txtBloodPressure.setText("--");
            labelBpm.setVisibility(View.GONE);
        } else {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);
            txtBloodPressure.setText(appArgs.getInt("diastolicPressure", 0) + "/" + appArgs.getInt("systolicPressure", 0));
            labelBpm.setVisibility(View.VISIBLE);
        }
        txtCeliang.setVisibility(View.VISIBLE);
        // The button label tracks isTesting only for "ZH" devices; for other factories it keeps
        // its layout text.
        if ("ZH".equals(appArgs.getDeviceFactory())) {
            if (!isTesting) {
                txtCeliang.setText(getString(R.string.onekeytest));
            } else {
                txtCeliang.setText(getString(R.string.stopTest));
            }
            isZhDevice = true;
        }
        // During a test the live value stays on screen instead of being replaced by today's latest
        // stored entry.
        if (isTesting) {
            return;
        }
        List<BloodPressure> mList = BloodPressureManage.getInstance(getContext()).getNormalDayModeBloodPressureListByDate(TimeUtil.getCurrentDate());
        // Starting at 1000 and 0 lets the first entry set both extremes; strict comparisons keep
        // the earliest entry on ties. For entries 80/120, 70/130, 75/125 the screen shows latest
        // 75/125, min 70/130 and max 70/130, because min follows diastolic only and max follows
        // systolic only.
        int min = 1000;
        int max = 0;
        BloodPressure minRate = new BloodPressure();
        BloodPressure maxRate = new BloodPressure();
        // An empty list leaves the latest, min and max texts as they were.
        if (mList.size() > 0) {
            BloodPressure latestBp = mList.get(mList.size() - 1);
            for (BloodPressure bp : mList) {
                if (bp.diastolicPressure < min) {
                    min = bp.diastolicPressure;
                    minRate = bp;
                }
                if (bp.systolicPressure > max) {
                    max = bp.systolicPressure;
                    maxRate = bp;
                }
            }
            txtBloodPressure.setText(latestBp.diastolicPressure + "/" + latestBp.systolicPressure);
            txtMinBp.setText(minRate.diastolicPressure + "/" + minRate.systolicPressure);
            txtMaxBp.setText(maxRate.diastolicPressure + "/" + maxRate.systolicPressure);
        }
    }


    private void loadUserInfo() {
        // A unit type of 0 converts the stored value through Utils; any other value uses it as
        // stored, with "172" and "60.0" as defaults.
        int weightUnit = appArgs.getInt("weightType", 1);
        int heightUnit = appArgs.getInt("heightType", 1);
        String userHeightStr = heightUnit == 0 ? Utils.feetToCm(appArgs.getString("height")) :
                appArgs.getString("height", "172");
        String userHeightw = weightUnit == 0 ? Utils.poundToKg(appArgs.getString("weight")) :
                appArgs.getString("weight", "60.0");

        userHeight = Integer.valueOf(userHeightStr);
        // Weight keeps only the part before the dot, so "60.7" becomes 60 without rounding; height
        // must be a whole number or Integer.valueOf throws.
        userWeight = Integer.valueOf(userHeightw.split("\\.")[0]);
    }

    /**
     * 开启 测试信息
     **/
    private void startTest() {
        // A running or finished automatic measurement on HealthHomeFragment blocks a manual start.
        if(HealthHomeFragment.isAutoMeasuring){
            //正在或已经自动检测
            return;
        }
        Log.d(tag, "startTest ");
        txtCeliang.setText(getString(R.string.stopTest));
        // After 120000 ms message 2 ends the test through stopTest.
        handler.sendEmptyMessageDelayed(2, 2 * 60 * 1000);
        isTesting = true;
        HardSdk.getInstance().startBloodPressureTest();
    }

    /**
     * 停止 测试信息
     **/
    private void stopTest() {
        Log.d(tag, "stopTest ");
        // Cleared first so heart-rate callbacks arriving after this point are ignored.
        isTesting = false;
        handler.removeMessages(2);
        txtCeliang.setText(getString(R.string.onekeytest));
        HardSdk.getInstance().stopBloodPressureTest();
        // Without a reading from this test nothing is inserted.
        if (lastSystolic == 0) {
            return;
        }
        BloodPressure bp = new BloodPressure();
        bp.setAccount(MyApplication.account);
        bp.diastolicPressure = lastDiastolic;
        bp.systolicPressure = lastSystolic;
        bp.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        BloodPressureManage.getInstance(MyApplication.getInstance()).insertBloodPressure(bp);
        // Reset so a second stopTest cannot insert the same reading again.
        lastSystolic = 0;
        refreshBloodPressureView();
    }

    @Subscribe
    public void onReadSupport(CommonSupportType info) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so profile edits apply to the next calculation.
        loadUserInfo();
    }


    @OnClick({R.id.ivQiandao, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQiandao:
                break;
        }
    }

    @OnClick(R.id.txtCeliang)
    public void onViewClickeds(View view) {
        // Tests need a bound device that is not syncing; each refusal shows a toast.
        if (!MyApplication.isDeviceBound) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.isSyncing) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only "ZH" devices toggle the test; other devices pass the checks above and then nothing
        // happens.
        if (isZhDevice) {
            if (isTesting) {
                stopTest();
            } else {
                startTest();
            }
        }
    }

    /**
     * Writes the current fields, not the last* copies, so values from calculateBloodPressure reach
     * AppArgs immediately.
     */
    void saveBloodPressureToArgs() {
        appArgs.setInt("diastolicPressure", diastolic);
        appArgs.setInt("systolicPressure", systolic);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // Redraws when the page becomes visible, but only while its views are bound.
        if (isUserVisible && viewCreated) {
            refreshBloodPressureView();
        }
    }

    @OnClick(R.id.rlDetail)
    public void staticBlood() {
        startActivity(new Intent(getActivity(), BloodPressureStatisticsActivity.class));
    }
}
