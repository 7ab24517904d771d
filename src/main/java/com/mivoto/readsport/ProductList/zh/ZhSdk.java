package com.mivoto.readsport.ProductList.zh;

import android.content.Context;

import com.mivoto.readsport.ProductList.BleBaseSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.readsport.entity.Clock;

import java.util.List;
import java.util.Locale;

/**
 * Device SDK of the ZH bands. Requests are "AB" frames naming the data wanted: 02 the day's hourly
 * steps, 03 the sleep, 0D the heart readings, 04 the end of the sync; the band answers with frames
 * of the same key, which DataProcessing stores. The blood pressure test streams live heart rates
 * (key 0B) from which the app estimates the pressure. Settings go in "68 01" frames of a type: 03
 * the step goal, 04 the unit, 07 the sedentary reminder.
 */
public class ZhSdk extends BleBaseSdk {
    private static ZhSdk instance;
    private WriteCommand commandWriter;
    private DataProcessing dataProcessing;

    private ZhSdk() {
    }

    public static ICommonSDKIntf getInstance() {
        if (instance == null) {
            instance = new ZhSdk();
        }
        return instance;
    }

    @Override
    public boolean initialize(Context context) {
        if (!super.initialize(context)) {
            return false;
        }
        dataProcessing = DataProcessing.getInstance();
        dataProcessing.setHeartRateListener(this);
        dataProcessing.setSleepListener(this);
        dataProcessing.setStepListener(this);
        dataProcessing.setDataCallback(this);
        return true;
    }

    @Override
    public void initService() {
        bleManager.initService("ZH");
    }

    @Override
    public void onChildBleServiceInitOK() {
        commandWriter = new WriteCommand(bluetoothLeService);
    }

    private void request(String key) {
        commandWriter.sendHexString("AB000003000000000100" + key);
    }

    /** 4 (sleep stored) goes on with the heart readings; 199 (the band's end) ends the sync. */
    @Override
    public void onResult(Object result, boolean isSuccess, int flag) {
        super.onResult(result, isSuccess, flag);
        if (flag == 1) {
            return;
        }
        callBackData.onResult(result, isSuccess, flag);
        if (flag == 4) {
            syncAllHeartRateData();
        } else if (flag == 199) {
            callBackData.onResult(null, true, 999);
        }
    }

    @Override
    public void syncAllStepData() {
        callBackData.onResult(null, true, 56);
        commandWriter.correctTime();
        request("02");
    }

    @Override
    public void syncAllSleepData() {
        request("03");
    }

    @Override
    public void syncAllHeartRateData() {
        request("0D");
    }

    /** Writes the phone type, then asks the band to end the sync. */
    @Override
    public void startSyncConfig() {
        commandWriter.setPhoneType(402);
        request("04");
    }

    @Override
    public void startBloodTest() {
        commandWriter.sendRateTestCommand(2);
    }

    @Override
    public void stopBloodTest() {
        commandWriter.sendRateTestCommand(3);
    }

    @Override
    public void startRateTest() {
        commandWriter.sendRateTestCommand(2);
    }

    @Override
    public void stopRateTest() {
        commandWriter.sendRateTestCommand(3);
    }

    @Override
    public void refreshBleServiceUUID() {
        bluetoothLeService.setupFactory("ZH");
    }

    @Override
    public void findBand(int time) {
        commandWriter.findBand(time);
    }

    @Override
    public void sendOffHookCommand() {
        commandWriter.sendOffHookCommand();
    }

    @Override
    public void sendSedentaryRemindCommand(int longSitGapTime, int longSitRepeat, int longSitStTime, int longSitEdTime, boolean isLongRemindOn) {
        commandWriter.setLongSitRemind(isLongRemindOn ? 1 : 0, longSitGapTime, minutesToTime(longSitStTime), minutesToTime(longSitEdTime));
    }

    private static String minutesToTime(int minutes) {
        return String.format(Locale.ENGLISH, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** Same message kinds as the ZNSB bands: 3 QQ, 2 WeChat, 5 Facebook, 7 Twitter, 6 WhatsApp, 4 Skype, 1 others. */
    @Override
    public void sendQQWeChatTypeCommand(int appType, String title) {
        int type = 1;
        if (appType == 0) {
            type = 3;
        } else if (appType == 1) {
            type = 2;
        } else if (appType == 6) {
            type = 5;
        } else if (appType == 8) {
            type = 7;
        } else if (appType == 13) {
            type = 6;
        } else if (appType == 7) {
            type = 4;
        }
        commandWriter.notifyMessage(type, title);
    }

    /** type 2 a call, 3 an SMS. */
    @Override
    public void sendCallOrSmsInToBLE(String smsNo, int type, String smsName, String smsContent) {
        if (type == 2) {
            commandWriter.sendCallInfo(smsNo, smsName);
        } else if (type == 3) {
            commandWriter.notifyMessage(1, smsContent);
        }
    }

    @Override
    public boolean isSupportBloodPressure(String name) {
        return true;
    }

    @Override
    public boolean isSupportHeartRate(String name) {
        return true;
    }

    @Override
    public boolean isSupportFindBand() {
        return true;
    }

    @Override
    public boolean isSupportSetSedentarinessTime() {
        return true;
    }

    @Override
    public boolean isSupportTakePhoto() {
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
    public boolean isSupportChangePalming() {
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
    public boolean isSupportWristScreen() {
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
        return 0;
    }

    @Override
    public boolean isVersionAvailable(String version) {
        return false;
    }

    // The band has no command for these.

    @Override
    public void queryDeviceVesion() {
    }

    @Override
    public void setAlarmList(List<Clock> list) {
    }

    @Override
    public void setAlarmClcok(int alarmId, byte cycle, int hour, int minute, boolean isOpen) {
    }

    @Override
    public void changePalming(boolean isOpen) {
    }

    @Override
    public void resetBracelet() {
    }

    /** A "68 01" setting frame as the sedentary reminder's: type 04 the unit, 01 imperial. */
    @Override
    public void changeMetric(boolean isMile) {
        commandWriter.sendHexString(DigitalTrans.buildCommand("01", "04", isMile ? "01" : "00"));
    }

    /** A "68 01" setting frame: type 03 the daily step goal, four bytes big endian. */
    @Override
    public void setTarget(int tairgetstep, int targetkaluli) {
        commandWriter.sendHexString(DigitalTrans.buildCommand("01", "03", DigitalTrans.formatHex(tairgetstep, 8)));
    }

    @Override
    public void setHeightAndWeight(int height, int weight, int age, String sex, String birth) {
    }

    @Override
    public void changeAutoHeartRate(boolean isChecked) {
    }

    @Override
    public void startAutoHeartTest(boolean isOn) {
    }
}
