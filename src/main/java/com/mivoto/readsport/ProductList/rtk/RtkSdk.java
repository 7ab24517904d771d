/*
 * Connects the app's generic band commands to an RTK band. initialize registers this object with
 * the shared DataProcessing as its sleep, step and data listener. Every command goes through
 * commandWriter, which exists only once onChildBleServiceInitOK has run, so no command can be sent
 * before the BLE service reports it is ready. onResult chains the sync: the flag the band's data
 * produces decides whether the next request is sent. Capability checks answer with fixed values,
 * so the UI offers only what the band handles.
 */
package com.mivoto.readsport.ProductList.rtk;

import android.content.Context;

import com.mivoto.readsport.ProductList.BleBaseSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.util.Calendar;
import java.util.List;

/**
 * Device SDK of the RTK (Realtek) bands. A sync asks the band for its day totals ("36"), then its
 * sleep ("1A") and its ten-minute heart and step slots ("39"); each request is answered with the
 * frames of that code, which DataProcessing stores. Then the user's settings are written.
 */
public class RtkSdk extends BleBaseSdk {
    /**
     * Created on the first getInstance call, then reused for every later call.
     */
    private static RtkSdk instance;
    private WriteCommand commandWriter;
    private DataProcessing dataProcessing;

    private RtkSdk() {
    }

    public static ICommonSDKIntf getInstance() {
        if (instance == null) {
            instance = new RtkSdk();
        }
        return instance;
    }

    @Override
    public boolean initialize(Context context) {
        // When the base setup fails, this returns before registering with DataProcessing, so no
        // band data reaches this object.
        if (!super.initialize(context)) {
            return false;
        }
        dataProcessing = DataProcessing.getInstance();
        dataProcessing.setSleepListener(this);
        dataProcessing.setStepListener(this);
        dataProcessing.setDataCallback(this);
        return true;
    }

    @Override
    public void initService() {
        bleManager.initService("RTK");
    }

    @Override
    public void onChildBleServiceInitOK() {
        // The only place commandWriter is assigned; each command method below depends on it.
        commandWriter = new WriteCommand(bluetoothLeService);
    }

    /**
     * 2 ends the day totals and 4 the sleep; the slots follow the sleep. 1 (slots stored) goes on
     * as 3, after which the settings are written.
     */
    @Override
    public void onResult(Object result, boolean isSuccess, int flag) {
        // The base class sees every flag first, including 1, which is not forwarded as it stands.
        super.onResult(result, isSuccess, flag);
        // Flag 1 is reported onward as flag 3 with a null result, so the stored slots themselves
        // are not passed to callBackData.
        if (flag == 1) {
            callBackData.onResult(null, true, 3);
            return;
        }
        callBackData.onResult(result, isSuccess, flag);
        // Flag 4 is forwarded first, then the ten-minute slots are requested, which makes them
        // follow the sleep.
        if (flag == 4) {
            syncAllHeartRateData();
        }
    }

    @Override
    public void syncAllStepData() {
        // Flag 56 goes out before anything is written, and the band's time is set before the day
        // totals are requested.
        callBackData.onResult(null, true, 56);
        commandWriter.syncTime();
        commandWriter.sendHexString("36");
    }

    @Override
    public void syncAllSleepData() {
        commandWriter.sendHexString("1A");
    }

    @Override
    public void syncAllHeartRateData() {
        commandWriter.sendHexString("39");
    }

    /** Writes the user's body data and units, then reports the end of the sync (999). */
    @Override
    public void startSyncConfig() {
        AppArgs appArgs = AppArgs.getInstance(mContext);
        // Only the year part of the stored "yyyy-MM-dd" birth is read, so the age below counts
        // calendar years and ignores whether the birthday has passed this year.
        int birthYear = Integer.parseInt(appArgs.getString("birth", "1995-02-01").split("-")[0]);
        // birth is passed as null because this class's setHeightAndWeight does not use it.
        setHeightAndWeight(Utils.getCmHeight(mContext), Utils.getKgWeight(mContext),
                Calendar.getInstance().get(Calendar.YEAR) - birthYear, appArgs.getSex(), null);
        // setMetric takes true for metric units, so the inch setting is negated; changeMetric
        // negates isMile the same way.
        commandWriter.setMetric(!appArgs.getIsInch());
        // 999 is reported as soon as the writes are queued, without waiting for any reply from the
        // band.
        callBackData.onResult(null, true, 999);
    }

    @Override
    public void setHeightAndWeight(int height, int weight, int age, String sex, String birth) {
        commandWriter.setHeight(height);
        commandWriter.setWeight(weight);
        commandWriter.setAge(age);
        commandWriter.setSex(sex);
    }

    @Override
    public void queryDeviceVesion() {
        commandWriter.queryDeviceVersion();
    }

    @Override
    public void refreshBleServiceUUID() {
        bluetoothLeService.setupFactory("RTK");
    }

    @Override
    public void setAlarmList(List<Clock> list) {
        // The list index becomes the alarm id, and the "HH:mm" time is split on the colon: "07:30"
        // gives hour 7, minute 30. repeat is cast to a byte, which keeps its low 8 bits.
        for (int i = 0; i < list.size(); i++) {
            Clock clock = list.get(i);
            String[] time = clock.getTime().split(":");
            setAlarmClcok(i, (byte) clock.repeat, Integer.parseInt(time[0]), Integer.parseInt(time[1]), clock.isEnable);
        }
        // 74 is reported once every clock has been sent.
        callBackData.onResult(null, true, 74);
    }

    @Override
    public void setAlarmClcok(int alarmId, byte cycle, int hour, int minute, boolean isOpen) {
        commandWriter.setAlarmClock(alarmId, cycle, hour, minute, isOpen);
    }

    @Override
    public void sendSedentaryRemindCommand(int longSitGapTime, int longSitRepeat, int longSitStTime, int longSitEdTime, boolean isLongRemindOn) {
        // Start and end arrive as minutes of the day and are split into hour and minute: 570 gives
        // 9 and 30. longSitRepeat is not sent.
        commandWriter.sendSedentaryRemindCommand(isLongRemindOn ? 1 : 0, longSitGapTime, longSitStTime / 60,
                longSitStTime % 60, longSitEdTime / 60, longSitEdTime % 60);
    }

    @Override
    public void changePalming(boolean isOpen) {
        commandWriter.changePalming(isOpen);
    }

    @Override
    public void resetBracelet() {
        commandWriter.resetBracelet();
    }

    @Override
    public void sendOffHookCommand() {
        commandWriter.sendOffHookCommand();
    }

    @Override
    public void changeMetric(boolean isMile) {
        commandWriter.setMetric(!isMile);
    }

    @Override
    public void setScreenOnTime(int time, boolean hasSetTime) {
        // hasSetTime is ignored; only the time is written.
        commandWriter.setScreenOnTime(time);
    }

    @Override
    public void changeAutoHeartRate(boolean isChecked) {
        commandWriter.setAutoHeartRate(isChecked);
    }

    @Override
    public void startAutoHeartTest(boolean isOn) {
        // Sends the same command as changeAutoHeartRate.
        commandWriter.setAutoHeartRate(isOn);
    }

    @Override
    public void startRateTest() {
        // Rate test code 2 starts the test and 3 stops it.
        commandWriter.sendRateTestCommand(2);
    }

    @Override
    public void stopRateTest() {
        commandWriter.sendRateTestCommand(3);
    }

    @Override
    public void sendQQWeChatTypeCommand(int appType, String title) {
        commandWriter.sendQQWeChatTypeCommand(appType, title);
    }

    /** type 2 a call, 3 an SMS. */
    @Override
    public void sendCallOrSmsInToBLE(String smsNo, int type, String smsName, String smsContent) {
        if (type == 2) {
            // A null contact name falls back to the number. Types other than 2 and 3 send nothing.
            commandWriter.sendCallInfo(smsNo, smsName != null ? smsName : smsNo);
        } else if (type == 3) {
            commandWriter.sendSmsInfo(smsNo, smsName != null ? smsName : smsNo, smsContent);
        }
    }

    /**
     * The capability checks ignore their name argument; each gives a fixed answer for this band.
     */
    @Override
    public boolean isSupportBloodPressure(String name) {
        return false;
    }

    @Override
    public boolean isSupportHeartRate(String name) {
        return true;
    }

    @Override
    public boolean isSupportSetSedentarinessTime() {
        return true;
    }

    @Override
    public boolean isSupportChangePalming() {
        return true;
    }

    @Override
    public boolean isSupportWristScreen() {
        return true;
    }

    @Override
    public boolean isSupportTakePhoto() {
        return false;
    }

    @Override
    public boolean isSupportFindBand() {
        return false;
    }

    @Override
    public boolean isSupportDisturbMode() {
        return false;
    }

    @Override
    public boolean isSupportUnLostRemind(String name) {
        return false;
    }

    @Override
    public boolean isSupportHeShuiTimeSetting() {
        return false;
    }

    @Override
    public boolean isSupportWristTimeSetting() {
        return false;
    }

    @Override
    public boolean isSupportFindPhone() {
        return false;
    }

    @Override
    public String getSupportNoticeFunction() {
        return "1111110000";
    }

    @Override
    public int getAlarmNum() {
        // Reports a single alarm, whatever the length of the list setAlarmList sends.
        return 1;
    }

    @Override
    public boolean isVersionAvailable(String version) {
        return false;
    }

    // The band has no command for these.

    @Override
    public void findBand(int time) {
    }

    @Override
    public void startBloodTest() {
    }

    @Override
    public void stopBloodTest() {
    }
}
