/*
 * Keeps the heart-rate model for the current account's day and builds a trend list from it.
 * loadHeartRateModel picks a new model, the one saved in preferences, or the database row for
 * today. recordHeartRate, setCurrentRate and updateTestMomentTime then change that model in place.
 * uploadHeartRateToServer saves it and uploads every stored model for the account.
 */
package com.mivoto.readsport.impl;

import android.content.Context;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.PreferenceSettings;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HeartRateModelImpl {
    List<HeartRateModel>  heartRateList = new ArrayList<>();

    public HeartRateModel heartRateModel = new HeartRateModel();
    Context context;
    private PreferenceSettings preferenceSettings;
    private List<Integer> heartTrendList = new ArrayList<>();
    public HeartRateModelImpl(Context context) {
        this.context = context;
        preferenceSettings= PreferenceSettings.getInstance(context);
    }


    /**
     * 更新心率数据
     */
    public void recordHeartRate(int heart) {
        // Readings are keyed by the current millisecond, so two readings in the same millisecond
        // keep only the later value.
        heartRateModel.heartTrendMap.put(System.currentTimeMillis(),heart);
    }

    /**
     * 重置心率详情对象，一般是实例化一个新的对象，可以保证模型的一致性。
     */
    public void resetHeartRateModel() {
        // Swaps in a new object rather than clearing the old one, so any reference to the old
        // model held elsewhere keeps the old data.
        heartRateModel = new HeartRateModel();

    }

    public List<Integer> getHeartTrendList() {
        return heartTrendList;
    }


    /**
     * 首先判断时间，然后从Sp中读取数据，然后从数据库中读取数据
     * @return 心率模型
     */
    public Object loadHeartRateModel() {

        long lastSeen = preferenceSettings.getLast_Seen();
        // With lastSeen > 0 on an earlier day, or lastSeen < 0, a new model is made. With lastSeen
        // == 0, or lastSeen on today's date, the saved model is used.
        if ((lastSeen > 0 ? !TimeUtil.timeStamp2YMDDate(lastSeen).equals(TimeUtil.nowDate()) : true)
                && lastSeen != 0){
            heartRateModel = new HeartRateModel();
        }else {
            heartRateModel = (HeartRateModel) Conversion.stringToObject(preferenceSettings.getString(MyApplication.account+"_devHeartRate",null));
            if (heartRateModel==null){
                // Falls back to today's database row when the preference key
                // "<account>_devHeartRate" holds nothing that converts to a model.
                heartRateModel = SqlHelper.getInstance().getHeartRateModel(MyApplication.account,TimeUtil.getCurrentDate());
            }
        }

        return heartRateModel;
    }

    /**
     * 构造当前心率 list
     */
    public void buildHeartTrendList() {
        try {
            Collection<Integer> values = heartRateModel.heartTrendMap.values();
            ArrayList<Integer> valueList = new ArrayList<>(values);
            // Reverses the map's iteration order. If the copy or reverse throws, the previous
            // heartTrendList stays in place.
            Collections.reverse(valueList);
            heartTrendList = valueList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentRate(int currentRate) {
        this.heartRateModel.currentRate = currentRate;
    }

    /**
     * 设置最近一次测量时间
     */
    public void updateTestMomentTime() {
        heartRateModel.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
    }

    public void reset() {
        resetHeartRateModel();
        emptyHook();
    }

    public void stopRunning() {
        this.heartRateModel.running = false;
    }

    private void emptyHook() {

    }

    public void uploadHeartRateToServer() {

        heartRateModel.account = MyApplication.account;
        heartRateModel.running = true;
        // Saves the current model before reading all of the account's models back, so the upload
        // at the end includes it.
        SqlHelper.getInstance().saveHeartRateModel(MyApplication.account,heartRateModel);
        com.mivoto.readsport.ProductList.utils.LogUtil.d("Health:"," upLoadHeartServer");
        if (heartRateModel.heartTrendMap!=null && heartRateModel.heartTrendMap.size()>0){
            com.mivoto.readsport.ProductList.utils.LogUtil.d("Health:"," upLoadHeartServer  没有出现问题啦");
            heartRateModel.running = true;
        }
        heartRateList=  SqlHelper.getInstance().getHeartRateModels(MyApplication.account);
        if (heartRateList.size()>0){
            // Nothing is uploaded when the database holds no heart-rate models for the account.
            DataRepo.getInstance(context).uploadOnlineHeartRates(heartRateList);
        }

    }
}
