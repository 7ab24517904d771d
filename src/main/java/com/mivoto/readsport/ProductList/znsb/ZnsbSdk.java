/*
 * Adapts one kind of BLE wristband to the shared SDK interface. Most capability queries return
 * fixed answers, and many commands are empty. The working commands turn values into hex strings,
 * wrap them with DigitalTrans.buildCommand and an id ("01", "02", "07", "43") and send them
 * through WriteCommand. Results from the base class and DataProcessing come back through onResult,
 * which forwards integer codes to callBackData and drives the sync chain. It runs from
 * syncAllStepData to the time command, then the sport request, then indexed "07" requests.
 * mWriteCommand exists only after onChildBleServiceInitOK, so no send may happen before that
 * callback.
 */
package com.mivoto.readsport.ProductList.znsb;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivoto.readsport.ProductList.BleBaseSdk;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductList.utils.WeekUtils;
import com.mivoto.readsport.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.readsport.ProductNeed.manager.ClockManager;
import com.mivoto.readsport.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ZnsbSdk extends BleBaseSdk {
    /**
     * Set in initialize to the DataProcessing singleton, which then reports heart rate, sleep,
     * steps and data results back to this instance.
     */
    private DataProcessing mDataProcessing;
    private static ZnsbSdk mInstance;
    /**
     * Null until onChildBleServiceInitOK runs; every send method dereferences it without a check.
     */
    private WriteCommand mWriteCommand;
    DeviceOtherInfoManager deviceOtherInfoManager;
    ClockManager clockManager;
    AppArgs appArgs;

    @Override
    public void OnConnetionStateResult(boolean isSuccess, int state) {
        System.out.println("----------data: " + state);
        switch (state) {
            case 19: {
                callBackData.onResult(null, true, 19);
                break;
            }
            case 20: {
                callBackData.onResult(null, true, 20);
                break;
            }
            case 21: {
                callBackData.onResult(null, true, 21);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void cancelUpdateBle() {

    }

    @Override
    public void changeAutoHeartRate(boolean isOpen) {

    }

    @Override
    public void changeMetric(boolean isEn) {
    }

    @Override
    public void changePalming(boolean isOpen) {

    }

    @Override
    public void findBand(int time) {

    }

    @Override
    public void findBattery() {

    }

    @Override
    public int getAlarmNum() {
        return 0;
    }


    /**
     * Not part of the overridden interface, and independent of getAlarmNum, which always reports
     * 0.
     */
    public int getSupportAlarmNum() {
        return 8;
    }

    @Override
    public String getSupportNoticeFunction() {
        // A fixed flag string returned as is, whatever device is connected.
        return "1111110000";
    }


    @Override
    public void initService() {
        bleManager.initService("ZNSB");
    }

    @Override
    public boolean initialize(Context context) {
        if (!super.initialize(context)) {
            return false;
        }
        mDataProcessing = DataProcessing.getInstance();
        mDataProcessing.setHeartRateListener(this);
        mDataProcessing.setSleepListener(this);
        mDataProcessing.setStepListener(this);
        mDataProcessing.setDataCallback(this);
        deviceOtherInfoManager = DeviceOtherInfoManager.getInstance(mContext);
        clockManager = ClockManager.getInstance(mContext);
        appArgs = AppArgs.getInstance(mContext);
        return true;
    }

    @Override
    public boolean isSupportBloodPressure(String deviceName) {
        return false;
    }

    @Override
    public boolean isSupportChangePalming() {
        return false;
    }


    @Override
    public boolean isSupportDisturbMode() {
        return true;
    }

    @Override
    public boolean isSupportFindBand() {
        return true;
    }

    @Override
    public boolean isSupportFindPhone() {
        return false;
    }


    @Override
    public boolean isSupportHeShuiTimeSetting() {
        return false;
    }

    @Override
    public boolean isSupportHeartRate(String BName) {
        return true;
    }

    @Override
    public boolean isSupportSetSedentarinessTime() {
        return true;
    }

    @Override
    public boolean isSupportTakePhoto() {
        return true;
    }


    @Override
    public boolean isSupportUnLostRemind(String BName) {
        return true;
    }

    @Override
    public boolean isSupportWristScreen() {
        return true;
    }

    @Override
    public boolean isSupportWristTimeSetting() {
        return false;
    }

    @Override
    public boolean isVersionAvailable(String version) {
        return false;
    }

    @Override
    public void noticeRealTimeData() {

    }

    @Override
    public void onChildBleServiceInitOK() {
        // Builds a new WriteCommand on each call, so it always wraps the current
        // bluetoothLeService.
        mWriteCommand = new WriteCommand(bluetoothLeService);
    }

    @Override
    public void onHeartRateChange(int realtimeRate, int timeRate) {

    }

    @Override
    public void onSleepChange() {

    }

    @Override
    public void onStepChange(int realTimeStep, float realTimeDistance, int realTimeCalories) {
        // Step updates are dropped while no realDataSubject is attached.
        if (realDataSubject != null)
            realDataSubject.stepChanged(realTimeStep, realTimeDistance, realTimeCalories, true);
    }

    /**
     * Reset to 0 both when a type 6 result starts the sport request and when cdtSync finishes.
     */
    int timeIndex = 0;
    //同步時    數據
    int lastHeart = 0;

    @Override
    public void openFuncRemind(int type, boolean isOpen) {

    }

    @Override
    public void openTakePhotoFunc(boolean isOpen) {
        // The flag is sent as a one-byte hex string, "01" to open and "00" to close.
        mWriteCommand.setTakePhoto(isOpen ? "01" : "00");
    }

    @Override
    public void queryDeviceVesion() {

        mWriteCommand.sendHexString("680700006F16");

    }

    @Override
    public Map<Integer, Integer> queryOneHourStep(String data) {
        // Reads stored step records for the current HardSdk account, using data as the lookup key,
        // and returns the per-hour map without asking the band.
        return SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), data)
                .getStepOneHourInfo();
    }

    @Override
    public void readAlarmListFromBand() {

    }

    @Override
    public void readBraceletConfig() {

    }

    @Override
    public void readNoticeConfigFromBand() {

    }

    @Override
    public void refreshBleServiceUUID() {
        bluetoothLeService.setupFactory("ZNSB");
    }

    @Override
    public void resetBracelet() {

    }

    @Override
    public void sendCallOrSmsInToBLE(String phoneNum, int type, String phoneName, String msg) {
        // Type 2 sends caller number and name, and type 3 sends msg as message category 1; any
        // other type sends nothing.
        if (type == 2) {
            mWriteCommand.sendCallInfo(phoneNum, phoneName);
        } else if (type == 3) {
            mWriteCommand.notifyMessage(1, msg);
        }
    }

    @Override
    public void sendOffHookCommand() {
        mWriteCommand.sendOffHookCommand();

    }


    @Override
    public void sendQQWeChatTypeCommand(int type, String typeContent) {
        // Any type not listed keeps category 1. For example, type 1 becomes 2, type 7 becomes 4
        // and type 13 becomes 6.
        int t = 1;
        if (type == 0) {
            t = 3;
        } else if (type == 1) {
            t = 2;
        } else if (type == 6) {
            t = 5;
        } else if (type == 8) {
            t = 7;
        } else if (type == 13) {
            t = 6;
        } else if (type == 7) {
            t = 4;
        }
        //调用一个方法，发送指令
        mWriteCommand.notifyMessage(t, typeContent);
    }

    @Override
    public void sendSedentaryRemindCommand(int startHour, int startMinus, int endHour, int endMinus, boolean isWeekRepeat) {

    }

    @Override
    public void setAlarmClcok(int group, byte isOpen, int hour, int minus, boolean isEveryDayOpen) {

    }

    @Override
    public void setAlarmList(List<Clock> clockList) {
        // The clockList argument is not sent. The first alarm is reread from clockManager inside
        // setTimeAndClock, after the flag is cleared so a later type 6 result will not start a
        // sync.
        isSyingOper = false;
        callBackData.onResult(null, true, 74);
        setTimeAndClock();
    }

    /**
     * Builds the "01" command that sets date, time, clock format and one alarm. It runs on every
     * sync start, alarm change and format change.
     */
    private void setTimeAndClock() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        //2018-2000=18  年
        String y = DigitalTrans.intToHex(year - 2000);
        int month = instance.get(Calendar.MONTH) + 1; //月
        String m = DigitalTrans.intToHex(month);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        String d = DigitalTrans.intToHex(day);

        long currentTime = System.currentTimeMillis();//时间ms
        int hour = TimeUtil.getHHH(currentTime);//时
        String h = DigitalTrans.intToHex(hour);
        int minus = TimeUtil.getMMM(currentTime);//分
        String min = DigitalTrans.intToHex(minus);
        int second = TimeUtil.getSSS(currentTime);//秒
        String s = DigitalTrans.intToHex(second);

        // The format byte comes from deviceOtherInfoManager on each call, so callers cannot pass a
        // different value.
        boolean newVersion = deviceOtherInfoManager.is12HourFormat();
        String format = newVersion ? "01" : "00"; //12小时还是24小时制  0为24小时 1为12小时
        //闹钟信息  3个字节
        String alarmContent = "000000";
        String index = "00";
        List<Clock> clockList = clockManager.getLocalAlarmInfo("ZNSB");
        // With no stored "ZNSB" alarms, the alarm keeps "000000" and the week byte keeps "00".
        if (clockList.size() == 0) {
        } else {
            // Only the first stored clock is sent; any further ones are ignored.
            Clock clock = clockList.get(0);
            boolean isEnable = clockList.get(0).isEnable;
            String t = clock.getTime();
            // The clock time must be "H:M" with numeric parts, or Integer.valueOf throws. For
            // "07:30", alarmHour is "7" and alarmMinute is "30" before the hex conversion.
            String alarmHour = Integer.valueOf(t.split(":")[0]) + "";
            String alarmMinute = Integer.valueOf(t.split(":")[1]) + "";
            String alarmHourHex = DigitalTrans.intToHex(Integer.valueOf(alarmHour));
            String alarmMinuteHex = DigitalTrans.intToHex(Integer.valueOf(alarmMinute));
            // Three fields in order: hour, minute, then "01" if enabled or "00" if not.
            alarmContent = alarmHourHex + alarmMinuteHex + (isEnable ? "01" : "00");
            //改为周hex
            int weekMask = (int) WeekUtils.parseWeekMask(clock.repeat);
            index = DigitalTrans.intToHex(weekMask);
        }

        // Field order: year, month, day, hour, minute, second, format, three alarm bytes, week
        // mask, then a "000000" filler.
        String data = y + m + d + h + min + s + format + alarmContent + index + "000000";
        Log.i(TAG, "weekPeriod: "+index);
        String huiweiAlarmSync = DigitalTrans.buildCommand("01", data);
        mWriteCommand.sendHexString(huiweiAlarmSync);
    }


    @Override
    public void setBpSetting(int period, int invoidTime) {

    }

    @Override
    public void setClockFormat(boolean newVersion) {
        // Clears the sync flag so the next type 6 result is ignored, then resends time and alarm.
        isSyingOper = false;
        setTimeAndClock();

    }

    @Override
    public void setDistrub(boolean isRegularity, boolean isOpen, boolean isWeekly, boolean isDailySwitch, int daliyStartHour, int daliyEndHour) {

    }

    @Override
    public void setDrinkWater(boolean isOpen, int timeGap, int startHour, int endHour, int dirnkCount) {

    }

    @Override
    public void setHeightAndWeight(int height, int weight, int age, String unit, String names) {
        String sex;
        if (unit != null && unit.equals("男")) {
            sex = "01";
        } else {
            sex = "00";
        }
        // Payload order is sex, age, height, weight, then ten zero bytes (twenty hex zeros), sent
        // as command "02".
        String hiweBody = sex + DigitalTrans.intToHex(age) + DigitalTrans.intToHex(height) + DigitalTrans.intToHex(weight)
                + "00000000000000000000";
        String hex = DigitalTrans.buildCommand("02", hiweBody);
        mWriteCommand.sendHexString(hex);
    }

    @Override
    public void setMeetingRemind(boolean isOpen, int hour, int minus, int contentLength, int intervalDay, int typeBit) {

    }

    @Override
    public void setTakeMedicineRemind(boolean isOpen, int startTime, int endTime, int interva) {

    }

    @Override
    public void setTarget(int type, int target) {

    }

    @Override
    public void setUnLostRemind(boolean isOpen) {
        mWriteCommand.setUnLostRemind(isOpen);
    }

    @Override
    public void setWristStatus(boolean isOpen) {

    }

    @Override
    public void setWristStatus(boolean isUsePeriod, int startTime, int endTime, boolean isDelayReturn) {

    }

    @Override
    public void startAutoHeartTest(boolean isOpen) {

    }

    @Override
    public void startBloodTest() {

    }

    @Override
    public void startRateTest() {

    }

    @Override
    public void startSyncConfig() {
        Log.d(TAG, "startSyncConfig...........");
        //同步配置中

        callBackData.onResult(80, true, 501);
        //时间和闹钟
        setClockFormat(deviceOtherInfoManager.is12HourFormat());

        int sWeightUnit = appArgs.getInt("weightType", 1); //重量 0 磅  1 公斤
        //身高 0  Feet  1  cm
        String height = appArgs.getInt("heightType", 1) == 0 ? Utils.feetToCm(appArgs.getString("height")) : appArgs.getString("height", "172");
        // Only the integer part of the weight is sent: "60.0" splits on the dot and becomes 60.
        String weight = sWeightUnit == 0 ? Utils.poundToKg(appArgs.getString("weight")) : appArgs.getString("weight", "60.0");
        String birth = appArgs.getString("birth", "1995-02-01");//yyyy-MM-dd
        String age = getYearOld(birth);
        int ageInt = Integer.valueOf(age);
        setHeightAndWeight(Integer.valueOf(height),
                Integer.valueOf((weight.split("\\."))[0]),
                ageInt, appArgs.getString("sex", "男"), "");
        configHandler.sendEmptyMessageDelayed(10, 2000);


    }

    /**
     * True when the locale language code ends with "zh".
     */
    private boolean isZh() {
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Age uses the year only, so the month and day are ignored. For example, birth year 1990 and
     * current year 2020 give "30". The text before the first "-" must parse as an int.
     */
    String getYearOld(String birthday) {
        int year = Integer.valueOf(String.valueOf(birthday.split("-")[0]));
        Calendar a = Calendar.getInstance();
        int i = a.get(Calendar.YEAR);
        int age = i - year;
        return age + "";
    }

    /**
     * Built with the no-argument Handler, so it binds to the looper of the thread that first
     * creates the singleton. That thread needs a looper, or creating the instance fails.
     */
    private Handler configHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The message is dispatched normally first; only what 10, posted by startSyncConfig,
            // turns into code 999.
            if (msg.what == 10) {
                callBackData.onResult(null, true, 999);
            }
        }
    };

    @Override
    public void startUpdateBLE() {

    }

    @Override
    public void stopBloodTest() {

    }

    @Override
    public void stopRateTest() {

    }

    @Override
    public void stopVibration() {

    }

    @Override
    public void syncAllHeartRateData() {

    }

    @Override
    public void syncAllSleepData() {

    }

    /**
     * Set only by syncAllStepData and cleared by setAlarmList and setClockFormat; onResult
     * continues a sync on code 6 only while it is true.
     */
    boolean isSyingOper = false;

    @Override
    public void syncAllStepData() {
        // The flag must be set before the time command goes out, because the type 6 result it
        // leads to is ignored while the flag is false.
        callBackData.onResult(null, true, 6);
        isSyingOper = true;
        setTimeAndClock();
    }

    @Override
    public void syncBraceletDataToDb() {

    }


    public void syncHeartData(int heart) {


    }

    @Override
    public void syncNoticeConfig() {

    }

    @Override
    public void unBindUser() {

    }

    /**
     * Private, so getInstance creates the one shared instance lazily on first call.
     */
    private ZnsbSdk() {

    }

    public static ICommonSDKIntf getInstance() {
        if (mInstance == null) {
            mInstance = new ZnsbSdk();
        }
        return mInstance;
    }


    private static final String TAG = "ZnsbSdk";


    /**
     * A single two-second countdown whose finish sends correctTime and resets timeIndex; state 11
     * in onSynchronizingResult cancels it.
     */
    private CountDownTimer cdtSync = new CountDownTimer(2 * 1000, 2 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {
            System.out.println("CountDownTimer cdtSync");
            mWriteCommand.correctTime();
            timeIndex = 0;
        }
    };


    @Override
    public void onResult(Object o, boolean isSuccess, int data) {
        super.onResult(o, isSuccess, data);
        Log.d(TAG, " onresult: " + isSuccess + " isSyingOper:" + isSyingOper);
        // A type 6 result continues the sync only while isSyingOper is set. It then reports codes
        // 6 and 56 and sends the "43" sport request.
        if (data == 6) {
            if (!isSyingOper) {
                return;
            }
            timeIndex = 0;
            callBackData.onResult(null, true, 6);
            //返回同步中
            callBackData.onResult(null, true, 56);
            getSportInfo();
            //同步运动信息
        } else if (data == 1) {
            callBackData.onResult(null, true, 6);
        } else if (data == 2) {
            callBackData.onResult(null, true, 2);

            // After a type 2 result, progress 60 is reported and the "07" request chain starts at
            // index 0.
            callBackData.onResult(60, true, 501);
            getCalAndInfo(0);

        } else if (data == 199) {
            Log.d(TAG, " SYNC_FINISH");
            callBackData.onResult(null, true, data);

        } else if (data == 122) {
            callBackData.onResult(null, true, data);

        } else if (data == 7) {
            Log.d(TAG, " HEART_SYNCING");
            // o must be an Integer here; a different type fails the cast, and null fails unboxing.
            getCalAndInfo((Integer) o);

        } else if (data == 200) {//找手环
            callBackData.onResult(null, true, 200);
        }
    }

    void getCalAndInfo(int index) {
        // The index is padded by TimeUtil.fillZero and followed by "0000" and eleven zero bytes.
        // Spaces are stripped before the "07" command is built.
        String indexS = TimeUtil.fillZero(index);//年月日+index

        String syncReady = indexS + "0000";
        syncReady = syncReady + " 00 00 00 00 00 00 00 00 00 00 00";
        syncReady = syncReady.replaceAll(" ", "");
        String dataSend = DigitalTrans.buildCommand("07", syncReady);
        mWriteCommand.sendHexString(dataSend);
    }


    void getSportInfo() {

        // Fourteen zero bytes, with spaces removed before wrapping, form the whole "43" payload.
        String sp = "00 00 00 00 00 00 00 00 00 00 00 00 00 00";

        sp = sp.replaceAll(" ", "");
        String dataSend = DigitalTrans.buildCommand("43", sp);
        mWriteCommand.sendHexString(dataSend);
    }

    @Override
    public void onSynchronizingResult(String macAddress, boolean result, int state) {

        // State 11 reports code 56 and stops cdtSync before its correctTime can fire. State 12
        // does nothing and state 13 only logs.
        if (state == 11) {
            callBackData.onResult(null, true, 56);
            cdtSync.cancel();
        } else if (state == 12) {

        } else if (state == 13) {
            Log.d(TAG, "心率同步中---。。。。");

        }
    }

}
