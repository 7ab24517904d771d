/*
 * Shows body-composition results from a Bluetooth body-fat scale for the member selected on the
 * home page. A bound scale service reports connection states and hex data frames. Connection
 * states go through a Handler that switches the connect icon. Data frames are parsed into weight
 * and impedance, saved on the member, and passed on the main thread to calculateAndShow.
 * calculateAndShow runs the CSBiasAPI model, fills an eighteen-row list and the header values, and
 * stores the result. Loading waits until the view exists and the page is visible. Scanning starts
 * and stops with page visibility, and the view, event bus and service binding are released in
 * onDestroyView.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import chipsea.bias.v235.CSBiasAPI;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.eventbus.BodyFatUnitChanged;
import com.mivoto.readsport.eventbus.EletricUserChanged;
import com.mivoto.readsport.service.EletricBluetoothLeService;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.RoateView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.HealthUtil;
import com.mivoto.readsport.utils.MCommonUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Needs the view bound by ButterKnife before any display method runs. bodyFatUser must be loaded
 * before a scale frame arrives, because the data callback writes to it without a null check.
 */
public class EletricFragment extends Fragment {
    @BindView(R.id.txtBFRValue)
    TextView txtBFRValue;
    @BindView(R.id.txtBMIValue)
    TextView txtBMIValue;
    @BindView(R.id.txtBodyValue)
    TextView txtBodyValue;
    @BindView(R.id.llBmi)
    LinearLayout llBmi;
    @BindView(R.id.llBmr)
    LinearLayout llBmr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtWeight)
    TextView txtWeight;
    @BindView(R.id.ruleProgress)
    RoateView ruleProgress;
    @BindView(R.id.txtName)
    TextView txtName;

    /**
     * Rows for the adapter, in the fixed order of the eletricType titles and eletricResouce icons.
     * Each calculation or clear builds a new list rather than changing this one.
     */
    List<EletricEntity> entities = new ArrayList<>();
    @BindView(R.id.eletric_cover)
    ImageView eletricCover;
    @BindView(R.id.ivConnect)
    ImageView ivConnect;
    @BindView(R.id.head)
    CircleImageView ivHead;
    Unbinder unbinder;
    AppArgs appArgs;
    /**
     * Set once refreshUi has run for the current view and cleared in onDestroyView, so a recreated
     * view loads again.
     */
    private boolean dataLoaded;
    List<BodyFatUser> userList = new ArrayList<>();
    /**
     * The latest computed result. It is sent to the detail screens and is null after clearData.
     */
    ScaleMeasureResult measureResult;
    /**
     * The member whose readings are shown. Incoming scale data updates and saves this object
     * directly.
     */
    BodyFatUser bodyFatUser;
    EletricAdatper adapter;
    private Random random = new Random();


    public EletricFragment() {
    }

    /**
     * Gets connection state codes as the message what value. Code 20 marks the scale connected and
     * 19 marks it disconnected; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 20:
                    System.out.println(" 体脂称连上了 ");
                    Utils.showToast(HardSdk.getInstance().getContext(), getString(R.string.HaveConnBodyFatSaid));
                    // This flag stops setUserVisibleHint from rescanning or rebinding while the
                    // scale is connected.
                    bodyFatConnected = true;
                    ivConnect.setImageResource(R.mipmap.connected_icon);
                    break;
                case 19:
                    bodyFatConnected = false;
                    ivConnect.setImageResource(R.mipmap.notconnected_icon);
                    break;
            }
        }
    };

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assumes the binder is the service's LocalBinder, so binding works only with
            // EletricBluetoothLeService in the same process.
            EletricBluetoothLeService.LocalBinder binder = (EletricBluetoothLeService.LocalBinder) iBinder;
            bleService = binder.getService();
            if (bleService != null) {
                // The scan listener, connection callback and data callback are attached only when
                // the binder returns a service. Scanning starts as soon as the connection is made.
                bleService.setOnBleScanListener(bleScanListener);
                bleService.scan(true);
                bleService.setICallback(connectionStateCallback);
                bleService.setIDataCallback(dataCallback);
            }
            LogUtil.d(logTag, " onServiceConnected...");

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the next visible call bind the service again instead of
            // calling scan on a dead instance.
            bleService = null;
            LogUtil.d(logTag, " onServiceDisconnected...");
        }
    };
    EletricBluetoothLeService bleService;
    /**
     * Records whether bindService succeeded, so onDestroyView unbinds only a binding that was
     * made.
     */
    private boolean serviceBound;
    private static void onScanResult(Bundle bundle) {
    }
    EletricBluetoothLeService.OnBleScanListener bleScanListener = bundle -> onScanResult(bundle);

    /**
     * The connected flag is dropped. Only the numeric state is forwarded to the handler, which
     * runs the view changes on its own thread.
     */
    IConnectionStateCallback connectionStateCallback = (connected, state) -> {
        sendStateMessage(connected, state);
    };

    private void sendStateMessage(boolean connected, int state) {

        handler.sendEmptyMessage(state);
    }
    boolean visibleToUser, viewAttached;
    final String logTag = EletricFragment.class.getSimpleName();
    /**
     * Time of the last accepted weight frame, in whole seconds. Starting at zero lets the first
     * frame through.
     */
    private long lastWeightTime = 0L;
    /**
     * Turns true after the first weight frame and stays true while this fragment instance exists.
     * Once true, later calculations store their results.
     */
    boolean hasWeighed = false;
    /**
     * Order type 1 carries weight and impedance; order type 2 carries weight only. Both read a hex
     * string at fixed character offsets and switch to the main thread before they touch views.
     */
    IDataCallback dataCallback = new IDataCallback() {
        @Override
        public void onResult(Object _data, boolean success, int orderType) {
            if (orderType == 1) {
                String data = (String) _data;
                // Each field is four hex characters, which is two bytes. The value is in tenths,
                // so a raw 655 becomes 65.5.
                String sZk = data.substring(18, 22);
                String sWeight = data.substring(22, 26);
                String unit = data.substring(30, 32);
                int zk = DigitalTrans.bytesToInt(DigitalTrans.hexToBytes(sZk));
                float fZk = zk / 10.0f;
                int weight = DigitalTrans.bytesToInt(DigitalTrans.hexToBytes(sWeight));
                float fWeight = weight / 10.0f;
                // The unit code in characters 30 to 32 picks the mode that formatWeightKg uses for
                // the weight. An unknown code leaves the value as read.
                if ("14".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(1, fWeight);
                } else if ("04".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(0, fWeight);
                } else if ("1C".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(3, fWeight);
                } else if ("0C".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(2, fWeight);
                }
                LogUtil.d(logTag, "weight:" + weight + " 单位：" + appArgs.getChengUnitType());
                // The member is updated and saved before the throttle check, so frames that are
                // not shown still change the stored weight and impedance.
                bodyFatUser.setZkValue(fZk);
                bodyFatUser.setWeight(fWeight);
                SqlHelper.getInstance().saveBodyFatUser(bodyFatUser);
                hasWeighed = true;
                // Readings arriving within 3 seconds of the previous one are not shown again
                if (System.currentTimeMillis() / 1000 - lastWeightTime < 3) {
                    lastWeightTime = System.currentTimeMillis() / 1000;
                    return;
                }
                Integer _int = 0;
                lastWeightTime = System.currentTimeMillis() / 1000;
                // Hops to the Android main thread, because handleWeight ends up setting text and
                // adapter data on views.
                Flowable.just(_int).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    handleWeight(integer);
                });
            } else if (orderType == 2) {
                String data = (String) _data;
                // A weight-only frame is not throttled or saved on the member. It is shown with
                // zero impedance, which sends calculateAndShow into clearData, so only the weight
                // is displayed.
                int weight = DigitalTrans.bytesToInt(DigitalTrans.hexToBytes(data.substring(22, 26)));
                float fWeight = weight / 10.0f;
                String unit = data.substring(30, 32);
                if ("14".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(1, fWeight);
                } else if ("04".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(0, fWeight);
                } else if ("1C".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(3, fWeight);
                } else if ("0C".equals(unit)) {
                    fWeight = MCommonUtil.formatWeightKg(2, fWeight);
                }
                // Copied into an effectively final local so the lambda below can capture it.
                float finalFWeight = fWeight;
                Integer _int = 0;
                Flowable.just(_int).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    handleZkWeight(finalFWeight, integer);
                });
            }
        }

        private void handleZkWeight(float fWeight, Integer integer) throws Exception {
            calculateAndShow(fWeight, 0, bodyFatUser, hasWeighed);
        }

        private void handleWeight(Integer integer) throws Exception {
            // Reads the values just saved on the member, not the frame, so the latest stored
            // reading is the one shown.
            float weight = bodyFatUser.weight;
            float zk = bodyFatUser.getZkValue();
            calculateAndShow(weight, zk, bodyFatUser, hasWeighed);
        }

        @Override
        public void onSynchronizingResult(String data, boolean success, int orderType) {

        }
    };
    /**
     * Copies the model's output into the result only when a response exists and its result code is
     * 0. Otherwise the result keeps its default values. Water and water weight both take the same
     * BWP figure.
     */
    private void fillMeasureResult(ScaleMeasureResult result) {
        if (result == null) return;
        if (biasResp == null) return;
        if (biasResp.result != 0) return;
        result.setExf(0);
        result.setInf(0);
        result.setWaterWeight((float) biasResp.data.BWP);
        result.setWater((float) biasResp.data.BWP);
        result.setMuscle((float) biasResp.data.SLM);
        result.setProtein((float) biasResp.data.PP);
        result.setFat((float) biasResp.data.BFP);
        result.setEdemaTest(0);
        result.setMuscleControl((float) biasResp.data.MC);
        result.setWeightControl((float) biasResp.data.WC);
        result.setBmr(biasResp.data.BMR);
        result.setBone((float) biasResp.data.BMC);
        result.setVisFat((float) biasResp.data.VFR);
        result.setBodyAge(biasResp.data.MA);
        // Subcutaneous fat is derived as 66% of body fat, so a body-fat value of 30 gives 19.8.
        result.setSubFat(result.getFat() * 0.66f);
        result.setScore(biasResp.data.SBC);
    }
    /**
     * Set and cleared only by the handler from the service's connection states.
     */
    boolean bodyFatConnected = false;
    /**
     * Updates the weight dial first, so a weight shows even when no impedance is available. With
     * impedance, it computes a full result, rebuilds all eighteen rows and the BMI, body-fat and
     * score header, and stores the result only when hasWeighed is true.
     */
    private void calculateAndShow(float weight, float zk, BodyFatUser user, boolean hasWeighed) {
        updateWeightDisplay(weight);
        if (0 == zk) {
            clearData(weight);
            return;
        }
        // Age is the current year minus the year before the first dash in birthDay. A birth year
        // 30 below the current year gives 30. A birthDay without a numeric first part throws here.
        String year = user.birthDay;
        int y = Integer.valueOf(String.valueOf(year.split("-")[0]));
        int c = Calendar.getInstance().get(Calendar.YEAR);
        y = c - y;

        // Weight and impedance go in as integer tenths, so 65.5 kg becomes 655. Height is cut to
        // whole units. The response is kept in biasResp for fillMeasureResult.
        biasResp = CSBiasAPI.cs_bias_v235(0, user.sex, y, (int) user.height, (int) (weight * 10), (int) (zk * 10), 2018);

        measureResult = new ScaleMeasureResult();
        fillMeasureResult(measureResult);
        measureResult.date = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        measureResult.setBodyfatUserId(user.bodyfatUserId);
        measureResult.setSex(user.sex);
        measureResult.setHeight(user.height);
        measureResult.setWeight(user.getWeight());
        float userHeight = user.height;
        int userGender = user.sex;
        measureResult.setSex(userGender);
        measureResult.setBmi(HealthUtil.getUserBmi(userHeight, measureResult.getWeight()));
        HealthUtil.getWaterState(getContext(), userGender, y, measureResult.getWater());
        // Each row's title and icon come from the same index in these two arrays. Both arrays need
        // at least eighteen entries, or titles[17] throws.
        String[] titles = getResources().getStringArray(R.array.eletricType);
        // The TypedArray must be recycled after the rows are built.
        final TypedArray tyepArray = getResources().obtainTypedArray(R.array.eletricResouce);
        LogUtil.d(logTag, " weight: " + measureResult.getWeight());
        txtBMIValue.setText("" + MCommonUtil.keepOneDecimalStringNoRound(HealthUtil.getUserBmi(userHeight, measureResult.getWeight())));
        txtBFRValue.setText(MCommonUtil.keepOneDecimalStringNoRound(measureResult.getFat()) + "%");
        txtBodyValue.setText("" + measureResult.getScore());
        measureResult.relationUserId = appArgs.getUserid();
        String unitContent = HealthUtil.getUnitState(appArgs.getChengUnitType());

        entities = new ArrayList<>();
        // Rows 0 to 3 are water, muscle and subcutaneous fat as percentages of weight, and
        // visceral fat as a plain number. Each row has a state text and color worked out from the
        // member's sex and age.
        entities.add(new EletricEntity(0, titles[0], MCommonUtil.keepOneDecimalStringNoRound(measureResult.getWater()) + "%", HealthUtil.getWaterState(getContext(), userGender, y, measureResult.getWater()), tyepArray.getResourceId(0, 0), HealthUtil.getWaterStateColor(getContext(), userGender, y, measureResult.getWater())));
        entities.add(new EletricEntity(1, titles[1], MCommonUtil.keepOneDecimalStringNoRound(HealthUtil.getuMuscleLvWeight(measureResult.getMuscle(), measureResult.getWeight())) + "%", HealthUtil.getMuscleState(getContext(), userGender, y, measureResult.getMuscle()), tyepArray.getResourceId(1, 0), HealthUtil.getMuscleStateColor(getContext(), userGender, y, measureResult.getMuscle())));
        entities.add(new EletricEntity(2, titles[2], MCommonUtil.keepOneDecimalStringNoRound(measureResult.getSubFat()) + "%", HealthUtil.getSubFatState(getContext(), userGender, measureResult.getSubFat()), tyepArray.getResourceId(2, 0), HealthUtil.getSubFatStateColor(getContext(), userGender, measureResult.getSubFat())));
        entities.add(new EletricEntity(3, titles[3], "" + MCommonUtil.keepOneDecimalStringNoRound(measureResult.getVisFat()), HealthUtil.getVisFatState(getContext(), measureResult.getVisFat()), tyepArray.getResourceId(3, 0), HealthUtil.getVisFatStateColor(getContext(), measureResult.getVisFat())));
        entities.add(new EletricEntity(4, titles[4], measureResult.getBmr() + "Kcal", "" + HealthUtil.getBmrState(getContext(), userGender, y, measureResult.getBmr()), tyepArray.getResourceId(4, 0), HealthUtil.getBmrStateColor(getContext(), userGender, y, measureResult.getBmr())));
        // Rows that are masses go through getAfterTransfWeight with the chosen unit type, and
        // unitContent supplies the matching label.
        entities.add(new EletricEntity(5, titles[5], MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), measureResult.getBone())) + unitContent, HealthUtil.getBoneState(getContext(), userGender, measureResult.getWeight(), measureResult.getBone()), tyepArray.getResourceId(5, 0), HealthUtil.getBoneStateColor(getContext(), userGender, measureResult.getWeight(), measureResult.getBone())));
        // Fat mass is weight times fat percent over 100, so 70 kg at 20% shows 14 in kilograms.
        // Row 9 uses the remaining 80%, which is 56.
        entities.add(new EletricEntity(6, titles[6], MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), measureResult.getWeight() * measureResult.getFat() / 100.f)) + unitContent, HealthUtil.getFatsState(getContext(), userGender, y, measureResult.getFat()), tyepArray.getResourceId(6, 0), HealthUtil.getFatsStateColor(getContext(), userGender, y, measureResult.getFat())));
        entities.add(new EletricEntity(7, titles[7], "" + measureResult.getBodyAge(), HealthUtil.getBodayAgeState(getContext(), measureResult.getBodyAge(), y), tyepArray.getResourceId(7, 0), HealthUtil.getBodayAgeStateColor(getContext(), measureResult.getBodyAge(), y)));
        entities.add(new EletricEntity(8, titles[8], MCommonUtil.keepOneDecimalStringNoRound(measureResult.getProtein()) + "%", HealthUtil.getProteinState(getContext(), measureResult.getWeight(), measureResult.getProtein()), tyepArray.getResourceId(8, 0), HealthUtil.getProteinStateColor(getContext(), measureResult.getWeight(), measureResult.getProtein())));
        entities.add(new EletricEntity(9, titles[9], MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), measureResult.getWeight() * (100 - measureResult.getFat()) / 100)) + unitContent, HealthUtil.getFatLossState(getContext(), 1, measureResult.getBmi()), tyepArray.getResourceId(9, 0), HealthUtil.getFatLossStateColor(getContext(), 1, measureResult.getBmi())));
        entities.add(new EletricEntity(10, titles[10], HealthUtil.getWaterWeight(Utils.formatWeight(appArgs.getChengUnitType(), measureResult.getWeight()), measureResult.getWater()) + unitContent, HealthUtil.getWaterState(getContext(), userGender, y, measureResult.getWater()), tyepArray.getResourceId(10, 0), HealthUtil.getWaterStateColor(getContext(), userGender, y, measureResult.getWater())));
        entities.add(new EletricEntity(11, titles[11], MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), measureResult.getMuscle())) + unitContent, HealthUtil.getMuscleState(getContext(), userGender, y, measureResult.getMuscle()), tyepArray.getResourceId(11, 0), HealthUtil.getMuscleStateColor(getContext(), userGender, y, measureResult.getMuscle())));
        // perWeight is already computed in the chosen unit, so row 16 shows it without another
        // conversion.
        float perWeight = HealthUtil.getPerWeight(userHeight, userGender, appArgs.getChengUnitType());
        float d = MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), HealthUtil.getFatControl(measureResult.getWeight(), userGender, measureResult.getFat()));
        entities.add(new EletricEntity(12, titles[12], d + unitContent, HealthUtil.getFatControlState(getContext(), d), tyepArray.getResourceId(12, 0), HealthUtil.getFatControlStateColor(getContext(), d)));
        // A negative muscle control value is shown as 0, but its state and color are worked out
        // from the raw value.
        entities.add(new EletricEntity(13, titles[13], MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), measureResult.getMuscleControl() < 0 ? 0 : measureResult.getMuscleControl())) + unitContent, HealthUtil.getMuscleControlState(getContext(), measureResult.getMuscleControl()), tyepArray.getResourceId(13, 0), HealthUtil.getMuscleControlStateColor(getContext(), measureResult.getMuscleControl())));
        entities.add(new EletricEntity(14, titles[14], MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), measureResult.getWeightControl())) + unitContent, HealthUtil.getWeightControlState(getContext(), measureResult.getWeightControl()), tyepArray.getResourceId(14, 0), HealthUtil.getWeightControlStateColor(getContext(), measureResult.getWeightControl())));
        // Rows 15 to 17 have no state text, and the adapter hides their state view by position.
        entities.add(new EletricEntity(15, titles[15], "Level " + HealthUtil.getFatLevel(measureResult.getBmi()), "", tyepArray.getResourceId(15, 0)));
        entities.add(new EletricEntity(16, titles[16], MCommonUtil.keepOneDecimalStringNoRound(perWeight) + unitContent, "", tyepArray.getResourceId(16, 0)));
        entities.add(new EletricEntity(17, titles[17], "" + HealthUtil.getBodyTypeLevelSex(getContext(), userGender, y, measureResult.getFat()), "", tyepArray.getResourceId(17, 0)));
        tyepArray.recycle();
        // The adapter is set again after the data is replaced, which rebinds every visible row.
        adapter.setNewData(entities);
        recyclerView.setAdapter(adapter);
        // refreshUi passes false, so redisplaying the stored reading on load or a member change
        // does not save a duplicate result.
        if (hasWeighed) {
            LogUtil.d(logTag, " 添加后数据：" + new Gson().toJson(measureResult));
            SqlHelper.getInstance().saveMeasureResult(measureResult);
            // Refreshes the cached data for the account so other screens see the new measurement.
            DataRepo.getInstance(getContext()).refreshLocalCache(appArgs.getUserid());
        }
    }
    CSBiasAPI.CSBiasV235Resp biasResp;

    /**
     * Sets the dial and weight text only for positive weights, but always picks a ruler background
     * for the current unit type.
     */
    private void updateWeightDisplay(float weight) {
        if (weight > 0) {
            // Unit type 3 shows stones and pounds. 70 kg is about 154.3 lb, which is 11 st with
            // about 0.3 lb left, shown as "11:0.3 st:lb". The dial gets the whole pound value.
            if (3 == appArgs.getChengUnitType()) {
                float lbWeight = weight / 0.4535924f;
                ruleProgress.setRoate((int) lbWeight);
                int st = (int) (lbWeight / 14);
                String stStr = st + ":" + MCommonUtil.keepOneDecimalWithRound(lbWeight - st * 14);
                txtWeight.setText(stStr +
                        " st:lb");
            } else {
                ruleProgress.setRoate((int) MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), weight));
                txtWeight.setText(MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(), weight) +
                        HealthUtil.getUnitState(appArgs.getChengUnitType()));
            }
        }
        if (1 == appArgs.getChengUnitType()) {
            eletricCover.setBackgroundResource(R.mipmap.rulelb);
        } else if (appArgs.getChengUnitType() == 0) {
            eletricCover.setBackgroundResource(R.mipmap.rule);
        } else if (2 == appArgs.getChengUnitType()) {
            // Unit type 2 has separate ruler artwork for Chinese locales.
            if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
                eletricCover.setBackgroundResource(R.mipmap.rulebgjinzh);
            } else {
                eletricCover.setBackgroundResource(R.mipmap.rulebgjin);
            }
        } else if (3 == appArgs.getChengUnitType()) {
            eletricCover.setBackgroundResource(R.mipmap.rulelb);
        }
    }

    /**
     * Both onCreateView and setUserVisibleHint call this, because either can come first. Loading
     * runs only when both conditions hold, and then once per view.
     */
    void tryInit() {
        if (viewAttached && visibleToUser && !dataLoaded) {
            refreshUi();
            dataLoaded = true;
        }
    }

    private void loadOrCreateUser() {
        // If the account has no members, one is created from the profile settings, with defaults
        // where a setting is missing. The selected member is then read by the stored id in either
        // case.
        List<BodyFatUser> userList = SqlHelper.getInstance().getBodyFatUsers(MyApplication.account);
        if (userList.size() == 0) {
            // Only a stored sex string equal to the default maps to 1; any other value gives 0.
            boolean sex = AppArgs.getInstance(getContext()).getString("sex", "男").equals("男") ? true : false;
            String birthDay = appArgs.getString("birth", "1995-02-01");
            int age = 33;
            String year = birthDay;
            age = Integer.valueOf(String.valueOf(year.split("-")[0]));
            int height = 170;
            // Height type 0 means the stored height is in feet and is converted to centimetres.
            // Weight type 0 means pounds, converted to kilograms. A stored value that does not
            // parse throws.
            if (appArgs.getHeightType() == 0) {
                height = Integer.parseInt(Utils.feetToCm(appArgs.getHeight()));
            } else {
                height = Integer.parseInt(appArgs.getHeight());
            }
            float weight = 60.0f;
            if (appArgs.getInt("weightType", 1) == 0) {
                weight = Float.parseFloat(String.valueOf(Utils.poundToKg(appArgs.getString("weight"))));
            } else {
                weight = Float.parseFloat(appArgs.getString("weight", "60.0"));
            }
            bodyFatUser = new BodyFatUser();
            bodyFatUser.height = height;
            bodyFatUser.setWeight(weight);
            // The generated member takes id 1. loadHeadImage and refreshUi treat id 1 as the
            // account owner's own profile.
            bodyFatUser.bodyfatUserId = (1);
            bodyFatUser.setRelationUserId(MyApplication.account);
            bodyFatUser.setNickName(appArgs.getString("nickname", "visitor"));
            bodyFatUser.setSex(sex ? 1 : 0);
            bodyFatUser.setBirthDay(birthDay);
            SqlHelper.getInstance().saveBodyFatUser(bodyFatUser);
            LogUtil.d(logTag, "插入后：" + new Gson().toJson(SqlHelper.getInstance().getBodyFatUsers(MyApplication.account)));
        }
        bodyFatUser = SqlHelper.getInstance().getBodyFatUser(appArgs.getEletricSelectedUserId());
    }


    /**
     * Builds a new adapter and click listener on each call, then shows the member's last stored
     * reading without saving it. If no member was found, the list stays as it is and no header is
     * set.
     */
    private void refreshUi() {
        loadOrCreateUser();
        adapter = new EletricAdatper(entities);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) ->
                openDetail(adapter, view, position));
        if (bodyFatUser != null) {
            calculateAndShow(bodyFatUser.getWeight(), bodyFatUser.getZkValue(), bodyFatUser, false);
        }
        // The account owner gets the profile photo. Other members get a default icon by sex.
        if (appArgs.getEletricSelectedUserId() == 1) {
            loadHeadImage();
        } else if (bodyFatUser != null) {
            if (1 == bodyFatUser.sex) {
                ivHead.setImageResource(R.mipmap.membei_man_icon);
            } else {
                ivHead.setImageResource(R.mipmap.member_woman_icon);
            }
        }
        if (bodyFatUser != null) {
            txtName.setText("" + bodyFatUser.getNickName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters from XML are not
        // applied against the container.
        View root = inflater.inflate(R.layout.fragment_eletric, null);
        // Registration is paired with the unregister call in onDestroyView. It is done for every
        // view, so member and unit events reach only a live view.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        // Views must be bound before tryInit, because refreshUi writes to them straight away.
        unbinder = ButterKnife.bind(this, root);
        viewAttached = true;
        tryInit();
        LogUtil.d(logTag, "onCreateView");
        eletricCover.setOnClickListener(v -> openHistory(v));
        return root;
    }

    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    private void openHistory(View v) {
        Intent intent = new Intent(getContext(), BodyFatHistoryActivity.class);
        // Uses the current member's id, so bodyFatUser must be loaded before the ruler cover is
        // tapped.
        intent.putExtra("userId", bodyFatUser.getBodyfatUserId());
        startActivity(intent);
    }

    /**
     * Detail pages 0 and 1 belong to the BMI and BMR headers, so list row n opens page n + 2. The
     * result sent may be null if no full reading exists.
     */
    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), EletricDetailActivity.class);
        intent.putExtra("page", position + 2);
        intent.putExtra("bodyweight", measureResult);
        startActivity(intent);
    }
    /**
     * The BMI header opens detail page 0 and the BMR header opens page 1. Each passes the current
     * result.
     */
    @OnClick({R.id.llBmi, R.id.llBmr})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.llBmi:
                intent = new Intent(getContext(), EletricDetailActivity.class);
                intent.putExtra("page", 0);
                intent.putExtra("bodyweight", measureResult);
                startActivity(intent);
                break;

            case R.id.llBmr:
                intent = new Intent(getContext(), EletricDetailActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("bodyweight", measureResult);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        tryInit();
        if (viewAttached) {
            if (isVisibleToUser) {
                if (!bodyFatConnected) {
                    LogUtil.d(logTag, " isVisibleToUser: " + isVisibleToUser);
                    // Reuses a bound service to restart scanning. Otherwise it binds through the
                    // application context, so the binding does not depend on this fragment's host.
                    if (bleService != null) {
                        bleService.scan(true);
                    } else {
                        serviceBound = MyApplication.getAppContext().bindService(new Intent(getContext(), EletricBluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                }
                loadHeadImage();
            } else if (!isVisibleToUser) {
                // Scanning stops while the page is hidden, but the service stays bound until the
                // view is destroyed.
                if (bleService != null) {
                    bleService.scan(false);
                }
            }
        }

    }

    /**
     * Resets the list to placeholder rows with only icons and titles, and clears the result. The
     * weight and dial are blanked only for a zero weight, so a weight already shown by
     * updateWeightDisplay stays.
     */
    public void clearData(float _weight) {
        String[] titles = getResources().getStringArray(R.array.eletricType);
        final TypedArray tyepArray = getResources().obtainTypedArray(R.array.eletricResouce);
        entities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            EletricEntity entity = new EletricEntity();
            entity.iconResId = tyepArray.getResourceId(i, 0);
            entity.label = titles[i];
            entities.add(entity);
        }
        tyepArray.recycle();
        measureResult = null;
        adapter.setNewData(entities);
        if (_weight == 0) {
            ruleProgress.setRoate(0);
            txtWeight.setText("--");
        }
        txtBMIValue.setText("--");
        txtBFRValue.setText("--");
        txtBodyValue.setText("--");
        // Only unit types 0 and 1 set a background here; for other types the cover keeps its
        // current background.
        if (1 == appArgs.getChengUnitType()) {
            eletricCover.setBackgroundResource(R.mipmap.rulelb);
        } else if (appArgs.getChengUnitType() == 0) {
            eletricCover.setBackgroundResource(R.mipmap.rule);
        }
    }

    /**
     * Acts only for the account owner, member id 1. It sets a default head by sex, then replaces
     * it with an image loaded from an http address or with a bitmap decoded from the stored
     * string.
     */
    void loadHeadImage() {
        if (bodyFatUser == null) return;
        if (appArgs.getEletricSelectedUserId() == 1) {
            if (1 == bodyFatUser.sex) {
                ivHead.setImageResource(R.mipmap.head_male);
            } else {
                ivHead.setImageResource(R.mipmap.head_female);
            }
            String headString = AppArgs.getInstance(getContext()).getString("headimage");
            if (!TextUtils.isEmpty(headString) && headString.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), headString, R.mipmap.head_female, R.mipmap.head_female, ivHead);
            } else if (!TextUtils.isEmpty(headString)) {
                Bitmap bitmap = Conversion.convertStringToBitmap(headString);
                ivHead.setImageBitmap(bitmap);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields must not be touched. Pending handler messages are
        // removed so the icon is not updated on an unbound view.
        unbinder.unbind();
        viewAttached = false;
        // Clearing both flags makes the next onCreateView and tryInit load the data again.
        dataLoaded = false;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtil.d(logTag, "onDestroyView");
        try {
            // The service is unbound through the same application context that bound it. Any
            // exception is printed and not thrown.
            if (serviceBound) {
                MyApplication.getAppContext().unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceBound = false;
        bleService = null;
    }

    @Subscribe
    public void onEletricChanged(EletricUserChanged changed) {
        if (dataLoaded && viewAttached) {
            refreshUi();
        }
    }
    @Subscribe
    public void unitChanged(BodyFatUnitChanged unitChanged){
        if (bleService != null) {
            bleService.writeUnit();
        }
    }
    /**
     * Binds each row's icon, title, value and state. The same ViewHolder can be reused for
     * different rows, so the value and state are always rewritten.
     */
    class EletricAdatper extends BaseQuickAdapter<EletricEntity, BaseViewHolder> {

        public EletricAdatper(@Nullable List<EletricEntity> data) {
            super(R.layout.item_homeeletric, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, EletricEntity item) {
            // Empty label leaves the view's previous text in place; empty value or state clears it.
            viewHolder.setBackgroundRes(R.id.iv, item.iconResId);
            if (!TextUtils.isEmpty(item.label)) {
                viewHolder.setText(R.id.txtLabel, item.label);
            }
            if (!TextUtils.isEmpty(item.value)) {
                viewHolder.setText(R.id.txtValue, item.value);
            } else {
                viewHolder.setText(R.id.txtValue, "");
            }
             if (!TextUtils.isEmpty(item.state)) {
                viewHolder.setText(R.id.txtState, "" + item.state);
            } else {
                viewHolder.setText(R.id.txtState, "");
            }
            // Rows after position 14 have no state, so their state view is removed from layout
            // instead of shown blank.
            if (viewHolder.getAdapterPosition() > 14) {
                viewHolder.setGone(R.id.txtState, false);
            } else {
                viewHolder.setGone(R.id.txtState, true);
            }
            // A zero color leaves the state view's current text color unchanged.
            if (item.stateColor != 0) {
                viewHolder.setTextColor(R.id.txtState, item.stateColor);
            }
        }
    }

    @OnClick(R.id.head)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), EletricMemberActivity.class));
    }
}
