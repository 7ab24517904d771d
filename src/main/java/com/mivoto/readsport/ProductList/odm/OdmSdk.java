/*
 * Drives a band that speaks the ODM protocol. Requests are built as hex strings and sent through a
 * WriteCommand, and every decoded reply comes back into onResult as a numeric flag. On connection
 * (state 20) a config phase starts: setNextSyncState walks syncState through steps 1 to 20, each
 * step sends one command, and the matching reply flag runs the next step, while a one-second
 * ticker repeats a stalled step. Step 20 starts the data phase. This fetches sport, step and sleep
 * data, then temperature, heart rate and exercise data in an order that depends on the device;
 * each kind loops over a day counter that counts down below zero. Results and progress go out
 * through callBackData, and flag 330 closes a sync; all this state lives in fields of the one
 * shared instance, so replies must arrive in the order the device produces them.
 */
package com.mivoto.readsport.ProductList.odm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mivoto.readsport.ProductList.BleBaseSdk;
import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.ProductList.utils.SyncUtil;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.readsport.ProductNeed.Jinterface.IRealDataSubject;
import com.mivoto.readsport.ProductNeed.entity.OdmIndexInfo;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfo;
import com.mivoto.readsport.ProductNeed.manager.ClockManager;
import com.mivoto.readsport.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.readsport.ProductNeed.manager.DrinkManager;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.entity.Drink;
import com.mivoto.readsport.entity.EventItem;
import com.mivoto.readsport.entity.SleepAwake;
import com.mivoto.readsport.entity.Stride;
import com.mivoto.readsport.entity.SyncExerciseDetail;
import com.mivoto.readsport.entity.Weather;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.readsport.ui.mypage.test.JqDataUtils;
import com.mivoto.readsport.ui.mypage.test.Menstruation;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OdmSdk extends BleBaseSdk implements IFirmProgressCallback {
    /**
     * The single object returned by getInstance; every handler below reads and writes the fields
     * of this one instance.
     */
    private static OdmSdk instance;
    /**
     * Created in onChildBleServiceInitOK once the BLE service is ready; every command in this
     * class goes through it, so it must exist before any send is attempted.
     */
    private WriteCommand commandWriter;
    /**
     * Shared DataProcessing set in initialize. It feeds parsed replies back here and owns the sync
     * timeout (startTimeOut and cancelTimeOut) and the DFU sync state reset.
     */
    private DataProcessing dataProcessing;
    DeviceOtherInfoManager deviceOtherInfoManager;
    ClockManager clockManager;
    MySharedPf sharedPf;
    DrinkManager drinkManager;

    /**
     * True from startBasicConfigSync until syncAllStepData or startSyncConfig clears it. Flag 355
     * advances the config steps only while it is true, and syncAllStepData emits flag 56 only when
     * it is already false.
     */
    boolean syncStarted;
    /**
     * Number of the next config step. setNextSyncState runs the step it is given and then
     * increments this, so a reply handler that calls setNextSyncState(syncState) runs the
     * following step.
     */
    int syncState = 0;

    /**
     * Last rate reported by onHeartRateChange; stopRateTest sends it back to the band.
     */
    int heartRate;

    /**
     * Reset to 0 in syncAllStepData and otherwise only written to the log.
     */
    int recordTime = 0;
    /**
     * Days still to request per data kind. syncAllStepData computes them, each request uses the
     * current value and then decrements it, and the reply handler asks again while it is still 0
     * or more. Example: stepGapDay 2 requests offsets 2, 1 and 0, and the counter then reaches -1,
     * which ends the loop.
     */
    int heartGapDay = 0;
    int sportGapDay = 0;
    int stepGapDay = 0;
    int sleepGapDay = 0;
    int bodyTempGapDay = 0;
    int wristTempGapDay = 0;

    /**
     * Stamp of the last exercise detail requested, kept in the hex form received from the index
     * list. When the exercise sync ends it is advanced by 2 and stored per device address as the
     * start for the next list request.
     */
    String lastExerciseTime = "";
    /**
     * When true, writeOdmCommand drops commands, the sync entry points answer flag 999, flag 6
     * replies are ignored and setWeatherList returns at once.
     */
    boolean disabled = false;

    /**
     * Joined bodies of the flag 522 packets received so far; packet number 1 restarts it.
     */
    String packetData = "";
    /**
     * Position in exerciseIndexList of the detail currently being fetched; flag 503 advances it.
     */
    int exerciseIndex = 0;
    List<OdmIndexInfo> exerciseIndexList = new ArrayList<>();
    /**
     * Entries gathered by the one-by-one alarm (309) and drink (310) reads. The index fields hold
     * the slot last asked for and start at -1 before any read.
     */
    List<Clock> readClockList = new ArrayList<>();
    List<Drink> readDrinkList = new ArrayList<>();
    int readClockIndex = -1;
    int readDrinkIndex = -1;

    /**
     * Creates the instance on the first call and returns the same one afterwards; callers only see
     * the ICommonSDKIntf interface.
     */
    public static ICommonSDKIntf getInstance() {
        if (instance == null)
            instance = new OdmSdk();

        return instance;
    }

    private OdmSdk() {
        new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
            }
        };
    }


    /**
     * Sends command 65 with an all-zero payload, but only for devices that Utils.isSYdFactory
     * accepts. It brackets a sync or transfer together with sendPicTransEnd (command 66):
     * syncAllStepData and flag 114 send the start, and flag 111 sends the end.
     */
    void sendPicTransStart() {
        if (Utils.isSYdFactory(mContext)) {
            writeOdmCommand(DigitalTrans.getODMCommand("65", "0000000000000000000000000000"));
        }
    }

    void sendPicTransEnd() {
        if (Utils.isSYdFactory(mContext)) {
            writeOdmCommand(DigitalTrans.getODMCommand("66", "0000000000000000000000000000"));
        }
    }

    /**
     * Central handler for every decoded device reply; the flag picks the action. Payloads are hex
     * strings, so substring(2k, 2k+2) is byte k. Most branches either forward the result to
     * callBackData or send the next request of whichever loop is running.
     */
    @Override
    public void onResult(Object result, boolean isSuccess, int flag) {
        super.onResult(result, isSuccess, flag);
        LogUtil.debug("OdmSdk", " flag: " + flag + " status: " + AppArgs.getInstance(mContext).getSyncState());

        switch (flag) {
            // Reply for one day of sport data. It reports progress 25, and while sportGapDay is
            // still 0 or more it asks for another day; requestSportData reads the field, not its
            // argument. When the counter is spent it stores today as the sport sync date, sends
            // flag 2, starts the step-day loop and reports 40, which the log calls 40%.
            case 2:
                callBackData.onResult(25, true, 501);
                if (sportGapDay >= 0) {
                    requestSportData(0);
                    return;
                }
                MySharedPf.getInstance(mContext).setSportSyncDate(TimeUtil.getCurrentDate());
                callBackData.onResult(null, true, 2);
                sendStepInfoRequest(0);
                callBackData.onResult(40, true, 501);
                WriteStreamAppend.appendLog("OdmSdk", "OdmSdk 同步 了 40%。。。。");
                return;
            // Step-day loop, in the same pattern as sport. When stepGapDay is below zero it stores
            // today's date, reports 60 and moves on to sleep.
            case 3:
                callBackData.onResult(40, true, 501);
                if (stepGapDay >= 0) {
                    sendStepInfoRequest(0);
                    return;
                }
                callBackData.onResult(60, true, 501);
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setStepSyncDate(TimeUtil.getCurrentDate());
                WriteStreamAppend.appendLog("OdmSdk", "OdmSdk 同步 了 60%。。。。开始获取睡眠");
                requestSleepData(0);
                return;
            // Sleep loop ends here; requestSleepData also jumps straight here when sleepGapDay
            // starts negative. SYd-factory devices that support wrist temperature then fetch it
            // day by day (flags 205 and 206). Every other device goes straight to heart rate and,
            // if supported, fetches temperature in bulk after heart rate (flag 14).
            case 4:
                if (sleepGapDay >= 0) {
                    requestSleepData(0);
                    return;
                }
                MySharedPf.getInstance(mContext).setSleepSyncDate(TimeUtil.getCurrentDate());
                if (FunctionUiUtils.isSupportWristTemp(HardSdk.getInstance().getContext(),
                        AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType())
                        && Utils.isSYdFactory(mContext)) {
                    requestWristTemp();
                    return;
                }
                requestHeartRateData("");
                return;
            // These replies are passed on to callBackData unchanged.
            case 135:
            case 138:
            case 140:
            case 141:
                callBackData.onResult(result, true, flag);
                return;
            // A config step was acknowledged, so the current step runs.
            case 305:
                setNextSyncState(syncState);
                return;
            // Reads the wrist settings. Byte 0 "01" means enabled; byte 1 "01" means left hand,
            // and anything else means right. When AppArgs reports wrist time support, bytes 2 to 5
            // hold start and end as two 4-character values, each passed through
            // reverseHexHighTwoLow and then read as hex. The config phase then continues.
            case 306: {
                String data = (String) result;
                String wristLog;
                if (data.substring(0, 2).equals("01")) {
                    deviceOtherInfoManager.setEnableOdmWrist(true);
                    wristLog = "翻腕 开：";
                } else {
                    deviceOtherInfoManager.setEnableOdmWrist(false);
                    wristLog = "翻腕 关：";
                }
                if (data.substring(2, 4).equals("01")) {
                    deviceOtherInfoManager.setOdmLeftWrist(true);
                    wristLog = wristLog + " 左手";
                } else {
                    deviceOtherInfoManager.setOdmLeftWrist(false);
                    wristLog = wristLog + " 右手";
                }
                if (AppArgs.getInstance(mContext).isSupportWristTimeSet()) {
                    String timeData = data.substring(4, 12);
                    int startTime = DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(timeData.substring(0, 4)));
                    int endTime = DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(timeData.substring(4, 8)));
                    deviceOtherInfoManager.setWristStartTime(startTime);
                    deviceOtherInfoManager.setWristEndTime(endTime);
                }
                LogUtil.debug("OdmSdk", " 翻腕：" + data);
                WriteStreamAppend.appendLog("OdmSdk", "翻腕：" + wristLog);
                callBackData.onResult(null, true, 306);
                setNextSyncState(syncState);
                return;
            }
            // Reply for one alarm slot. Hour and minute are read with Integer.valueOf, so the
            // characters count as decimal: "08" and "30" give 08:30, and a hex letter there would
            // throw NumberFormatException. The seven 2-character week flags become a bit mask:
            // flags 2 to 7 give bits 1, 2, 4, 8, 16 and 32, and flag 1 gives 64. Example: week
            // data starting "0101" then zeros gives 1 + 64 = 65. The slot stored is
            // readClockIndex, not the serial in the payload.
            case 309: {
                String data = (String) result;
                int serial = Integer.valueOf(data.substring(0, 2));
                boolean isOpen = data.substring(2, 4).equals("01");
                int hour = Integer.valueOf(data.substring(4, 6));
                int minute = Integer.valueOf(data.substring(6, 8));
                String clockTime = TimeUtil.fillZero(hour) + ":" + TimeUtil.fillZero(minute);
                String weekData = data.substring(8, 22);
                int firstDay = weekData.substring(0, 2).equals("01") ? 1 : 0;
                int cycle = (weekData.substring(2, 4).equals("01") ? 1 : 0) * 1
                        + (weekData.substring(4, 6).equals("01") ? 1 : 0) * 2
                        + (weekData.substring(6, 8).equals("01") ? 1 : 0) * 4
                        + (weekData.substring(8, 10).equals("01") ? 1 : 0) * 8
                        + (weekData.substring(10, 12).equals("01") ? 1 : 0) * 16
                        + (weekData.substring(12, 14).equals("01") ? 1 : 0) * 32 + firstDay * 64;
                LogUtil.debug("OdmSdk", " 闹钟 ：" + data + "  序号：" + serial + " clockTime: " + clockTime
                        + " cycle: " + cycle + " 是否打开：" + isOpen);
                WriteStreamAppend.appendLog("OdmSdk", " 闹钟 ：" + data + "  序号：" + serial + " clockTime: " + clockTime
                        + " cycle: " + cycle + " 是否打开：" + isOpen);
                Clock clock = new Clock();
                clock.isEnable = isOpen;
                clock.time = clockTime;
                clock.repeat = cycle;
                clock.serial = readClockIndex;
                // Reading slot 0 starts a fresh list. After slot 4 (five reads, 0 to 4) the list
                // is saved through ClockManager and flag 311 is sent; before that the next slot is
                // requested.
                if (readClockIndex == 0) {
                    readClockList = new ArrayList<>();
                }
                readClockList.add(clock);
                if (readClockIndex >= 4) {
                    if (readClockList.size() > 0) {
                        clockManager.setClockList(readClockList);
                        clockManager.saveAlarmInfo();
                    }
                    callBackData.onResult(null, true, 311);
                    return;
                }
                readClock(readClockIndex + 1);
                return;
            }
            // Reply for one drink-reminder slot; the serial here is parsed as hex. A serial above
            // 8 is logged, command 08 is sent with an all-zero payload, and the read chain stops.
            // Time and week parsing are the same as for alarms.
            case 310: {
                String data = (String) result;
                int serial = DigitalTrans.hexStringToAlgorism(data.substring(0, 2));
                if (serial > 8) {
                    WriteStreamAppend.appendLog("OdmSdk", "喝水 序号有问题了 serious: " + serial);
                    writeOdmCommand(DigitalTrans.getODMCommand("08", "0000000000000000000000000000"));
                    return;
                }
                boolean isOpen = data.substring(2, 4).equals("01");
                int hour = Integer.valueOf(data.substring(4, 6));
                int minute = Integer.valueOf(data.substring(6, 8));
                String drinkTime = TimeUtil.fillZero(hour) + ":" + TimeUtil.fillZero(minute);
                String weekData = data.substring(8, 22);
                int firstDay = weekData.substring(0, 2).equals("01") ? 1 : 0;
                int cycle = (weekData.substring(2, 4).equals("01") ? 1 : 0) * 1
                        + (weekData.substring(4, 6).equals("01") ? 1 : 0) * 2
                        + (weekData.substring(6, 8).equals("01") ? 1 : 0) * 4
                        + (weekData.substring(8, 10).equals("01") ? 1 : 0) * 8
                        + (weekData.substring(10, 12).equals("01") ? 1 : 0) * 16
                        + (weekData.substring(12, 14).equals("01") ? 1 : 0) * 32 + firstDay * 64;
                LogUtil.debug("OdmSdk", " 喝水 ：" + data + "  序号：" + serial + " clockTime: " + drinkTime
                        + " cycle: " + cycle + " 是否打开：" + isOpen);
                WriteStreamAppend.appendLog("OdmSdk", "喝水序号：" + serial + " drinkSerios: " + readDrinkIndex
                        + " clockTime: " + drinkTime + " cycle: " + cycle + " 是否打开：" + isOpen);
                Drink drink = new Drink(readDrinkIndex, drinkTime);
                drink.isEnable = isOpen;
                drink.time = drinkTime;
                drink.repeat = cycle;
                // After slot 7 the last entry's cycle becomes the weekly repeat. The list holds
                // more than 7 entries only when reads ran from slot 0 through 7; otherwise
                // DrinkManager is reset to defaults before saving. Flag 312 then reports the end.
                if (readDrinkIndex == 0) {
                    readDrinkList = new ArrayList<>();
                }
                readDrinkList.add(drink);
                if (readDrinkIndex >= 7) {
                    drinkManager.setWeekDrinkRepeat(cycle);
                    if (readDrinkList.size() > 7) {
                        drinkManager.setDrinkList(readDrinkList);
                        drinkManager.saveDrinkInfo();
                    } else {
                        drinkManager.resetDrinkInfo();
                        drinkManager.saveDrinkInfo();
                    }
                    callBackData.onResult(null, true, 312);
                    return;
                }
                readDrink(readDrinkIndex + 1);
                return;
            }
            // Config-step reply, ignored while disabled.
            case 6:
                if (disabled) {
                    return;
                }
                setNextSyncState(syncState);
                return;
            // Heart-rate day loop. When it is done, the code stores the date, reports 75 and flag
            // 199, and sets the AppArgs sync state to -1. It then starts the post-sync config on a
            // background stream (startSyncConfig) and picks what follows: end at once with flag
            // 330 if the DFU is busy, do a bulk wrist-temperature fetch for devices that are not
            // SYd factory, or request the exercise list.
            case 14: {
                WriteStreamAppend.appendLog("OdmSdk", "同步心率OK");
                if (heartGapDay >= 0) {
                    requestHeartRateData("");
                    return;
                }
                MySharedPf.getInstance(mContext).setHeartSyncDate(TimeUtil.getCurrentDate());
                boolean supportWristTemp = FunctionUiUtils.isSupportWristTemp(HardSdk.getInstance().getContext(),
                        AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
                callBackData.onResult(75, true, 501);
                callBackData.onResult(null, true, 199);
                AppArgs.getInstance(mContext).setSyncState(-1);
                startSyncConfig();
                WriteStreamAppend.appendLog("OdmSdk", "OdmSdk 同步 了 75%。。。。 下拉锻炼数据 ");
                LogUtil.debug("OdmSdk", " 获取dfu状态：" + SyncUtil.getDfuState());
                if (SyncUtil.getInstance(mContext).isDfuBusy()) {
                    WriteStreamAppend.appendLog("OdmSdk", "DFU 忙碌 " + SyncUtil.getDfuState());
                    onResult(null, true, 330);
                    return;
                }
                // wristTempGapDay (0 to 2) was not used up on this path, so it sets how far back
                // the bulk fetch starts. Example: 2 gives midnight two days before today,
                // converted to seconds, written as hex and passed through reverseHexHighTwoLow.
                if (supportWristTemp && !Utils.isSYdFactory(mContext)) {
                    LogUtil.debug("OdmSdk", " 总共获取腕温天数：" + wristTempGapDay);
                    sendWristTempData(DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(
                            TimeUtil.getSecond(TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), wristTempGapDay)
                                    + " 00:00:00"))));
                    return;
                }
                requestExerciseList();
                return;
            }
            case 39:
                callBackData.onResult(null, true, 39);
                return;
            // A transfer has finished. The result is forwarded with its real success value, the
            // end marker is sent, the connection parameters go back to normal through
            // updateConnectionParams(false), and SyncUtil is reset.
            case 111: {
                callBackData.onResult(null, isSuccess, 111);
                sendPicTransEnd();
                BluetoothLeService service = this.bluetoothLeService;
                if (service != null) {
                    service.updateConnectionParams(false);
                }
                SyncUtil.getInstance(mContext).resetState();
                WriteStreamAppend.appendLog("OdmSdk", "PIC_TRANSF_FINISH 完成... ");
                return;
            }
            case 120:
                callBackData.onResult(result, true, flag);
                return;
            // Acts only while SyncUtil reports DFU state 4, the same state case 357 treats as the
            // exercise stage. The stored stamp is read as a number, increased by 2 (1 is added as
            // int, then 1L as long), and written back in the same hex form. Example: 1000 becomes
            // 1002. requestExerciseList sends this value the next time.
            case 199:
                if (4 != SyncUtil.getDfuState()) {
                    return;
                }
                if (!TextUtils.isEmpty(lastExerciseTime)) {
                    LogUtil.debug("OdmSdk", " 同步完锻炼最后时间： lastSyncExerciseTime: " + lastExerciseTime);
                    lastExerciseTime = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(
                            DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(lastExerciseTime)) + 1 + 1L));
                    LogUtil.debug("OdmSdk", " 同步完锻炼最后处理时间： lastSyncExerciseTime: " + lastExerciseTime);
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).setExerciseSyncTime(
                            AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress(), lastExerciseTime);
                }
                onResult(null, true, 330);
                dataProcessing.cancelTimeOut();
                WriteStreamAppend.appendLog("OdmSdk", "OdmSdk 锻炼同步完成。。。。");
                return;
            // Temperature bulk chain: 203 asks for the next wrist-temperature chunk from the given
            // stamp, and 202 ends wrist temperature and starts body temperature from
            // bodyTempGapDay days back. 201 asks for the next body-temperature chunk, and 204 ends
            // body temperature and moves to the exercise list.
            case 200:
                callBackData.onResult(null, true, 200);
                return;
            case 201:
                sendBodyTempData((String) result);
                return;
            case 202:
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setWristTempSyncDate(TimeUtil.getCurrentDate());
                sendBodyTempData(DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(
                        TimeUtil.getSecond(TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), bodyTempGapDay)
                                + " 00:00:00"))));
                return;
            case 203:
                sendWristTempData((String) result);
                return;
            case 204:
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setBodyTempSyncDate(TimeUtil.getCurrentDate());
                requestExerciseList();
                return;
            // Day-by-day wrist temperature (SYd path) reports progress 65 and repeats while
            // wristTempGapDay is 0 or more; then body temperature starts.
            case 205:
                callBackData.onResult(65, true, 501);
                if (wristTempGapDay >= 0) {
                    requestWristTemp();
                    return;
                }
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setWristTempSyncDate(TimeUtil.getCurrentDate());
                requestBodyTemp();
                return;
            // Day-by-day body temperature reports 70 and repeats while bodyTempGapDay is 0 or
            // more; heart rate follows.
            case 206:
                callBackData.onResult(70, true, 501);
                if (bodyTempGapDay >= 0) {
                    requestBodyTemp();
                    return;
                }
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setBodyTempSyncDate(TimeUtil.getCurrentDate());
                requestHeartRateData("");
                return;
            case 207:
                callBackData.onResult(result, true, flag);
                return;
            // Reads the do-not-disturb settings: byte 0 "01" means on, then start hour, start
            // minute, end hour and end minute as hex bytes, stored as minutes of the day. Example:
            // "01" "16" "00" "07" "00" gives start 22*60 = 1320 and end 7*60 = 420.
            case 313: {
                String data = (String) result;
                deviceOtherInfoManager.setDisturbRemind("01".equals(data.substring(0, 2)));
                int startHour = DigitalTrans.hexStringToAlgorism(data.substring(2, 4));
                int startMinute = DigitalTrans.hexStringToAlgorism(data.substring(4, 6));
                int endHour = DigitalTrans.hexStringToAlgorism(data.substring(6, 8));
                int endMinute = DigitalTrans.hexStringToAlgorism(data.substring(8, 10));
                deviceOtherInfoManager.setOdmWuraoStartTime(startHour * 60 + startMinute);
                deviceOtherInfoManager.setOdmWuraoEndTime(endHour * 60 + endMinute);
                WriteStreamAppend.appendLog("OdmSdk", " 勿扰设置 hout：" + startHour + " 开始分钟：" + startMinute
                        + " 结束开始时间：" + endHour + " edmin: " + endMinute);
                setNextSyncState(syncState);
                return;
            }
            // A payload that starts with eight '0' characters sets setTiwenMeasure to false; any
            // other payload sets it to true. The config phase then continues.
            case 321: {
                String data = (String) result;
                if (data.startsWith("00000000")) {
                    deviceOtherInfoManager.setTiwenMeasure(false);
                } else {
                    deviceOtherInfoManager.setTiwenMeasure(true);
                }
                LogUtil.debug("OdmSdk", " 体温数据：" + data);
                setNextSyncState(syncState);
                return;
            }
            // Common end of a data sync; other branches reach it by calling onResult with 330
            // themselves. It cancels the timeout, clears MyApplication.isSyncing, sets the AppArgs
            // sync state to -1, notifies listeners, resets the DFU sync state and finally sends
            // the checkLostUi command.
            case 330:
                dataProcessing.cancelTimeOut();
                MyApplication.isSyncing = false;
                AppArgs.getInstance(mContext).setSyncState(-1);
                callBackData.onResult(null, true, 330);
                LogUtil.debug("OdmSdk", " 得到当前状态：" + SyncUtil.getDfuState());
                WriteStreamAppend.appendLog("OdmSdk", " 得到当前状态：" + SyncUtil.getDfuState());
                dataProcessing.resetSyncDfuState();
                checkLostUi();
                return;
            // Progress of one exercise detail; the current index and the list size are filled in
            // before forwarding.
            case 332: {
                SyncExerciseDetail detail = (SyncExerciseDetail) result;
                detail.currentExerciseIndex = exerciseIndex;
                detail.totleExerciseNum = exerciseIndexList.size();
                callBackData.onResult(detail, true, 332);
                return;
            }
            case 333:
                callBackData.onResult(null, true, 333);
                return;
            // Identifier reply; its first 6 characters are the identifier. If Utils.check91Legal
            // accepts it, the pending check timer is cancelled, the identifier is stored and flag
            // 336 reports the result. If not, the timer keeps running and checkSend90Timeout takes
            // over.
            case 334: {
                String identifier = ((String) result).substring(0, 6);
                callBackData.onResult(null, true, 334);
                if (Utils.check91Legal(identifier)) {
                    cancelCheckTimer();
                    AppArgs.getInstance(mContext).setIdentifier(identifier);
                    onResult(null, true, 336);
                }
                return;
            }
            // Sends the identifier query 91 again and restarts the 3-second check.
            case 335:
                writeOdmCommand(DigitalTrans.getODMCommand("91", "0000000000000000000000000000"));
                scheduleCheck90();
                return;
            case 336:
                callBackData.onResult(null, true, flag);
                return;
            // Config-step replies that only move on to the current step.
            case 350:
                setNextSyncState(syncState);
                return;
            // The version reply arrived, so the remaining query ticks are stopped. syncState is
            // incremented first because step 3 returns without advancing it.
            case 351:
                if (versionTimer != null && !versionTimer.isDisposed()) {
                    versionTimer.dispose();
                }
                setNextSyncState(++syncState);
                return;
            case 352:
                setNextSyncState(syncState);
                return;
            case 353:
                setNextSyncState(syncState);
                return;
            case 354:
                setNextSyncState(syncState);
                return;
            case 355:
                if (syncStarted) {
                    setNextSyncState(syncState);
                }
                return;
            // The whole payload is one hex number, stored as the light value.
            case 356: {
                String data = (String) result;
                deviceOtherInfoManager.setLightValue(DigitalTrans.hexStringToAlgorism(data));
                setNextSyncState(syncState);
                return;
            }
            // Timeout raised through dataProcessing. In DFU state 16, which the log calls a
            // temperature-sync timeout, the timer restarts and the exercise list is requested
            // instead. In state 4 the advanced exercise stamp is saved and the sync ends. In any
            // other state all sync state is reset and 357 is forwarded.
            case 357:
                if (SyncUtil.getDfuState() == 16) {
                    dataProcessing.startTimeOut();
                    WriteStreamAppend.appendLog("OdmSdk", " 同步温度超时了... ");
                    requestExerciseList();
                    return;
                }
                if (SyncUtil.getDfuState() == 4) {
                    dataProcessing.cancelTimeOut();
                    if (!TextUtils.isEmpty(lastExerciseTime)) {
                        WriteStreamAppend.appendLog("OdmSdk", " 同步锻炼超时锻炼最后时间： lastSyncExerciseTime: "
                                + lastExerciseTime);
                        lastExerciseTime = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(
                                DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(lastExerciseTime)) + 1 + 1L));
                        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setExerciseSyncTime(
                                AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress(), lastExerciseTime);
                    }
                    onResult(null, true, 330);
                    return;
                }
                dataProcessing.resetSyncDfuState();
                dataProcessing.cancelTimeOut();
                SyncUtil.getInstance(mContext).resetState();
                WriteStreamAppend.appendLog("OdmSdk", " 当前普通指令同步状态：" + AppArgs.getInstance(mContext).getSyncState()
                        + " dfu同步状态：" + SyncUtil.getDfuState());
                callBackData.onResult(result, true, 357);
                return;
            // Event and file results are forwarded, and SyncUtil is reset so the next sync can
            // start.
            case 398:
                callBackData.onResult(result, true, flag);
                SyncUtil.getInstance(mContext).resetState();
                return;
            case 399:
                SyncUtil.getInstance(mContext).resetState();
                callBackData.onResult(result, true, flag);
                return;
            case 400:
                callBackData.onResult(result, true, flag);
                SyncUtil.getInstance(mContext).resetState();
                return;
            case 401:
                callBackData.onResult(result, true, flag);
                SyncUtil.getInstance(mContext).resetState();
                return;
            case 403:
                callBackData.onResult(result, true, 403);
                return;
            // Parses the event list read from the band before forwarding it.
            case 409: {
                List<EventItem> list = parseEventList((String) result);
                callBackData.onResult(list, true, flag);
                SyncUtil.getInstance(mContext).resetState();
                return;
            }
            case 410:
                callBackData.onResult(result, true, flag);
                return;
            case 411:
                callBackData.onResult(result, true, flag);
                return;
            // The exercise index list arrived; detail fetching starts at entry 0. An empty list
            // sends no detail request, and nothing further is raised in this case.
            case 502:
                exerciseIndexList = (List<OdmIndexInfo>) result;
                exerciseIndex = 0;
                if (exerciseIndexList.size() == 0) {
                    return;
                }
                sendExerciseDetailRequest(exerciseIndexList.get(exerciseIndex).index,
                        exerciseIndexList.get(exerciseIndex).stamp);
                return;
            // One exercise detail is done. Example: with 3 entries, the third reply makes
            // exerciseIndex 3, so the stamp is advanced and saved and flag 330 ends the sync.
            // Otherwise progress 0 is reported for the next entry and its detail is requested.
            case 503: {
                exerciseIndex++;
                WriteStreamAppend.appendLog("OdmSdk", " 当前锻炼详细索引：" + exerciseIndex + " odmSize:"
                        + exerciseIndexList.size());
                if (exerciseIndex >= exerciseIndexList.size()) {
                    if (!TextUtils.isEmpty(lastExerciseTime)) {
                        LogUtil.debug("OdmSdk", " 同步完锻炼最后时间： lastSyncExerciseTime: " + lastExerciseTime);
                        lastExerciseTime = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(
                                DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(lastExerciseTime)) + 1 + 1L));
                        LogUtil.debug("OdmSdk", " 同步完锻炼最后处理时间： lastSyncExerciseTime: " + lastExerciseTime);
                        WriteStreamAppend.appendLog("OdmSdk", " 同步完锻炼最后处理时间： lastSyncExerciseTime: "
                                + lastExerciseTime);
                        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setExerciseSyncTime(
                                AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress(), lastExerciseTime);
                    }
                    onResult(null, true, 330);
                    return;
                }
                SyncExerciseDetail detail = new SyncExerciseDetail();
                detail.currentExerciseIndex = exerciseIndex;
                detail.progress = 0;
                detail.totleExerciseNum = exerciseIndexList.size();
                callBackData.onResult(detail, true, 332);
                sendExerciseDetailRequest(exerciseIndexList.get(exerciseIndex).index,
                        exerciseIndexList.get(exerciseIndex).stamp);
                return;
            }
            case 515:
                callBackData.onResult(result, true, flag);
                return;
            case 516:
                callBackData.onResult(result, true, flag);
                return;
            case 517:
                // Basic settings are applied to local storage before listeners see them.
                applyBasicConfig((String) result);
                callBackData.onResult(result, true, flag);
                return;
            case 518:
                callBackData.onResult(result, true, flag);
                return;
            case 519:
                callBackData.onResult(result, true, flag);
                return;
            case 520:
                callBackData.onResult(result, true, flag);
                return;
            case 521:
                callBackData.onResult(result, true, flag);
                return;
            case 522: {
                // multi-packet data: collect the parts until the last one arrives
                String data = (String) result;
                // Byte 0 is a header kept for the result, byte 1 the packet total and byte 2 this
                // packet's number, starting at 1. Example: total 2 with bodies "AA" then "BB"
                // forwards head + "AABB" once the second packet arrives.
                String head = data.substring(0, 2);
                int total = DigitalTrans.hexStringToAlgorism(data.substring(2, 4));
                int current = DigitalTrans.hexStringToAlgorism(data.substring(4, 6));
                String body = data.substring(6);
                if (current == 1) {
                    packetData = body;
                } else {
                    packetData = packetData + body;
                }
                if (total == current) {
                    callBackData.onResult(head + packetData, true, 522);
                }
                return;
            }
            case 523:
                callBackData.onResult(result, true, flag);
                return;
            case 524:
                callBackData.onResult(result, true, flag);
                return;
            case 803:
                callBackData.onResult(result, true, flag);
                SyncUtil.getInstance(mContext).resetState();
                return;
            // Replies that drive three loops: each one sends the next weather entry, drink
            // reminder or alarm.
            case 88:
                sendWeatherForecast();
                return;
            case 89:
                syncDrink();
                return;
            case 90:
                syncClock();
                return;
            case 113:
                callBackData.onResult(result, isSuccess, 113);
                return;
            // Transfer start: listeners are told, the start marker is sent and faster connection
            // parameters are requested.
            case 114: {
                LogUtil.debug("OdmSdk", " PIC_TRANSF_START...");
                callBackData.onResult(result, isSuccess, 114);
                WriteStreamAppend.appendLog("OdmSdk", "PIC_TRANSF_START  ... ");
                sendPicTransStart();
                BluetoothLeService service = this.bluetoothLeService;
                if (service != null) {
                    service.updateConnectionParams(true);
                }
                return;
            }
            // Forwarded, then the config phase moves on.
            case 115:
                callBackData.onResult(result, true, flag);
                setNextSyncState(syncState);
                return;
            case 116:
                callBackData.onResult(result, isSuccess, 116);
                return;
            case 117:
                callBackData.onResult(result, true, flag);
                return;
            case 122:
                callBackData.onResult(null, true, 122);
                return;
            case 123:
                callBackData.onResult(null, true, 123);
                return;
            case 124:
                callBackData.onResult(null, true, 124);
                return;
            // The config phase moves on first, then listeners are told.
            case 300:
                setNextSyncState(syncState);
                callBackData.onResult(null, true, flag);
                return;
            // Heart settings: byte 0 is auto test, byte 1 the monitor type, bytes 2 and 3 the high
            // and low thresholds in hex, and byte 4 "01" turns the abnormal reminder on.
            case 301: {
                String data = (String) result;
                deviceOtherInfoManager.setAutoHeartTest("01".equals(data.substring(0, 2)));
                deviceOtherInfoManager.setHeartMonitorType(DigitalTrans.hexStringToAlgorism(data.substring(2, 4)));
                deviceOtherInfoManager.setHeartHightReminder(DigitalTrans.hexStringToAlgorism(data.substring(4, 6)));
                deviceOtherInfoManager.setHeartLowReminder(DigitalTrans.hexStringToAlgorism(data.substring(6, 8)));
                deviceOtherInfoManager.setHeartAbnormalReminder("01".equals(data.substring(8, 10)));
                setNextSyncState(syncState);
                return;
            }
            // Byte 0 is the screen-off time in hex; byte 1 "01" sets the watch lock.
            case 302: {
                LogUtil.debug("OdmSdk", " 熄屏时长：" + result);
                String data = (String) result;
                deviceOtherInfoManager.setLightScreenTime(DigitalTrans.hexStringToAlgorism(data.substring(0, 2)));
                deviceOtherInfoManager.setLockWatch("01".equals(data.substring(2, 4)));
                setNextSyncState(syncState);
                return;
            }
            // Sedentary settings. The start and end times are parsed as decimal. The repeat byte
            // becomes a binary string: characters 6 to 1 give bits 1 to 32, character 7 gives 64,
            // and character 0 is not read. Example: "00000011" gives 1 + 64 = 65. The reminder is
            // on when any bit is set, and byte 5 is the gap time.
            case 303: {
                String data = (String) result;
                int startHour = Integer.valueOf(data.substring(0, 2));
                int startMinute = Integer.valueOf(data.substring(2, 4));
                int endHour = Integer.valueOf(data.substring(4, 6));
                int endMinute = Integer.valueOf(data.substring(6, 8));
                deviceOtherInfoManager.setLongSitStartTime(startHour * 60 + startMinute);
                deviceOtherInfoManager.setLongSitEndTime(endHour * 60 + endMinute);
                String repeatBin = DigitalTrans.hexStringToBinary(data.substring(8, 10));
                int repeat = (repeatBin.substring(6, 7).equals("1") ? 1 : 0) * 1
                        + (repeatBin.substring(5, 6).equals("1") ? 1 : 0) * 2
                        + (repeatBin.substring(4, 5).equals("1") ? 1 : 0) * 4
                        + (repeatBin.substring(3, 4).equals("1") ? 1 : 0) * 8
                        + (repeatBin.substring(2, 3).equals("1") ? 1 : 0) * 16
                        + (repeatBin.substring(1, 2).equals("1") ? 1 : 0) * 32
                        + (repeatBin.substring(7, 8).equals("1") ? 1 : 0) * 64;
                if (repeat > 0) {
                    deviceOtherInfoManager.setLongSitRemind(true);
                } else {
                    deviceOtherInfoManager.setLongSitRemind(false);
                }
                deviceOtherInfoManager.setLongSitRepeat(repeat);
                int gapTime = DigitalTrans.hexStringToAlgorism(data.substring(10, 12));
                deviceOtherInfoManager.setLongSitTime(gapTime);
                LogUtil.debug("OdmSdk", " 久坐   repeat: " + repeatBin + " 重复周期：" + repeat + " time: " + gapTime
                        + " sttime: " + deviceOtherInfoManager.getLongSitStartTime()
                        + " edtime: " + deviceOtherInfoManager.getLongSitEndTime());
                WriteStreamAppend.appendLog("OdmSdk", " 久坐   repeat: " + repeatBin + " 重复周期：" + repeat + " time: "
                        + gapTime + " sttime: " + deviceOtherInfoManager.getLongSitStartTime()
                        + " edtime: " + deviceOtherInfoManager.getLongSitEndTime());
                setNextSyncState(syncState);
                return;
            }
            case 315:
                callBackData.onResult(result, true, 315);
                return;
            case 316:
                callBackData.onResult(null, true, 316);
                return;
            case 317:
                callBackData.onResult(null, true, 317);
                return;
            case 318:
                callBackData.onResult(result, true, 318);
                return;
            case 319:
                callBackData.onResult(result, true, 319);
                return;
            // Flags not listed here are dropped.
            default:
                return;
        }
    }

    @Override
    public void OnConnetionStateResult(boolean isSuccess, int state) {
        System.out.println("----------data: " + state);
        switch (state) {
            case 19:
                callBackData.onResult(null, true, 19);
                dataProcessing.cancelTimeOut();
                haveSend90 = false;
                cancelCheckTimer();
                cancelTimeoutTimer();
                if (versionTimer != null && !versionTimer.isDisposed()) {
                    versionTimer.dispose();
                }
                break;
            case 20:
                callBackData.onResult(null, true, 20);

                // Example: the app went to the background at second 1000 and the link returns at
                // 1150. The gap of 150 is above 120, so only the date and time are sent and flag
                // 999 is reported.
                if (MyApplication.isInBackground) {
                    long time = System.currentTimeMillis() / 1000;
                    long f = time - AppArgs.getInstance(mContext).getLastTimeToBgTimestamp();
                    if (f > 2 * 60) {
                        // reconnected after more than two minutes in the background: no sync
                        WriteStreamAppend.appendLog("OdmSdk", "后台断连的，则不进行同步了");
                        sendDateTimeSync();
                        dataProcessing.cancelTimeOut();
                        callBackData.onResult(null, true, 999);
                        return;
                    }
                }

                // Old DFU and SyncUtil states are cleared before a new sync, because flags 199 and
                // 357 branch on them.
                dataProcessing.resetSyncDfuState();
                SyncUtil.getInstance(mContext).resetState();

                MyApplication.isSyncing = true;
                WriteStreamAppend.appendLog("OdmSdk", " CONNECTED_MSG ... isSyncing ==true ");
                LogUtil.debug("OdmSdk", " CONNECTED_MSG ... isSyncing ==true ");

                startBasicConfigSync();
                break;
            case 24:
                callBackData.onResult(null, true, 24);
                break;
            case 220:
                callBackData.onResult(null, true, 220);
                break;
        }

    }

    @Override
    public void onPicTransState(int state) {
        if (state == 0) {
            callBackData.onResult(null, true, 112);
        } else if (state == 320) {
            SyncUtil.getInstance(mContext).resetState();
            callBackData.onResult(null, true, 320);
        } else if (state == 803) {
            onResult(null, true, 803);
        }
    }

    @Override
    public void onChildBleServiceInitOK() {
        commandWriter = new WriteCommand(bluetoothLeService);
        commandWriter.setIFrimProgressCallback(this);
    }

    @Override
    public void openTakePhotoFunc(boolean is1) {
        // Command 02 with first payload byte 04 or 06, chosen by the flag.
        if (is1)
            commandWriter.sendHexString(DigitalTrans.getODMCommand("02", "0400000000000000000000000000"));
        else
            commandWriter.sendHexString(DigitalTrans.getODMCommand("02", "0600000000000000000000000000"));
    }

    @Override
    public void initService() {
        WriteStreamAppend.appendLog("OdmSdk", " Odmsdk initialize initService。。。。");
        bleManager.initService("ODM");
    }

    @Override
    public boolean initialize(Context context) {
        if (!super.initialize(context))
            return false;

        dataProcessing = DataProcessing.getInstance();
        dataProcessing.setHeartRateListener(this);
        dataProcessing.setSleepListener(this);
        dataProcessing.setStepListener(this);
        dataProcessing.setDataCallback(this);

        deviceOtherInfoManager = DeviceOtherInfoManager.getInstance(mContext);
        deviceOtherInfoManager.getLocalDeviceOtherSettingInfo("ODM");

        drinkManager = DrinkManager.getInstance(mContext);
        drinkManager.getLocalDrinkInfo(mContext, "ODM");

        clockManager = ClockManager.getInstance(mContext);
        clockManager.getLocalAlarmInfo("ODM");
        sharedPf = MySharedPf.getInstance(mContext);

        WriteStreamAppend.appendLog("OdmSdk", " Odm initialize 初始化。。。。");
        return true;
    }

    public void queryHardWareVersion() {
        commandWriter.readHardVersion();
    }

    @Override
    public void queryDeviceVesion() {
        commandWriter.readVersion();
    }

    @Override
    public void refreshBleServiceUUID() {
        bluetoothLeService.setupFactory("ODM");
    }

    @Override
    public void setAlarmList(List list) {
        LogUtil.debug("OdmSdk", " 写入闹钟 ");
        clockIndex = 0;
        syncClock();
    }

    @Override
    public void readClock(int index) {
        readClockIndex = index;
        commandWriter.sendHexString(DigitalTrans.getODMCommand("24",
                DigitalTrans.algorismToHEXString(index) + "00000000000000000000000000"));
    }

    @Override
    public void readDrink(int index) {
        readDrinkIndex = index;
        commandWriter.sendHexString(DigitalTrans.getODMCommand("28",
                DigitalTrans.algorismToHEXString(index) + "00000000000000000000000000"));
    }

    @Override
    public void setDrinkWater(List<Drink> list) {
        drinkIndex = 0;
        DrinkManager drinkManager = DrinkManager.getInstance(mContext);
        if (drinkIndex < list.size()) {
            Drink drink = list.get(drinkIndex);
            String time = drink.getTime();
            setDrinkWater(drink.serial, drink.isEnable, Integer.valueOf(time.split(":")[0]) * 60 + Integer.valueOf(time
                            .split
                                    (":")[1])
                    , drinkManager.getWeekDrinkRepeat());
        }
    }

    @Override
    public void cancelUpdateBle() {

    }

    @Override
    public void jumpFileUpgrade(int fileIndex) {
        dataProcessing.jumpUiFile(fileIndex);
    }

    @Override
    public void retryFileUpgrade(int fileIndex) {
        dataProcessing.retryUiFile(fileIndex);
    }

    @Override
    public void onResult(int ui) {
        LogUtil.debug("OdmSdk", " ｐｒｏｇｒｅｓｓ：" + ui);
        callBackData.onResult(ui, true, 110);
    }

    @Override
    public void transFile(int updateFlag, List<File> files) {

    }

    @Override
    public void onSynchronizingResult(String syncName, boolean isSuccess, int flag) {
        if (flag == 11)
            callBackData.onResult(null, true, 56);
    }

    @Override
    public void setDistrub(boolean disturb, boolean disturbGestures, boolean isTurnOverBraceletDisturb, final boolean
            allNoticeDistub
            , final int disturbStartTime, final int disturbEndTime) {
        int houtduan = disturbStartTime / 60;
        int fenduan = disturbStartTime % 60;


        int houtduan2 = disturbEndTime / 60;
        int fenduan2 = disturbEndTime % 60;

        String orderfirstsuo = "";
        orderfirstsuo = orderfirstsuo + "02";

        if (allNoticeDistub)//勿扰总开关
        {
            orderfirstsuo = orderfirstsuo + "01";

        } else {
            orderfirstsuo = orderfirstsuo + "02";
        }

        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(houtduan);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(fenduan);

        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(houtduan2);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(fenduan2);


        String sjcc = orderfirstsuo
                + "0000000000000000";

        LogUtil.debug("OdmSdk", " 勿扰：" + sjcc);
        String odmCommand = DigitalTrans.getODMCommand("06", sjcc);
        commandWriter.sendHexString(odmCommand);

        WriteStreamAppend.appendLog("OdmSdk", " 勿扰： " + odmCommand);

    }

    /**
     * Config step 13; command 16 with first payload byte 01.
     */
    private void sendHeartTestOn() {
        String cmd = "0100000000000000000000000000";
        String odmCommand = DigitalTrans.getODMCommand("16", cmd);

        commandWriter.sendHexString(odmCommand);
    }

    /**
     * Config step 12; command 21 with first payload byte 01.
     */
    private void sendGetStatus21() {
        String cmd = "0100000000000000000000000000";
        String odmCommand = DigitalTrans.getODMCommand("21", cmd);

        commandWriter.sendHexString(odmCommand);
    }

    @Override
    public void sendSedentaryRemindCommand(int longSitSwitch, int longSitGapTime, int longSitRepeat, int longSitStTime,
                                           int longSitEdTime) {
        commandWriter.setLongSitRemind(longSitSwitch, longSitGapTime, longSitStTime, longSitEdTime, longSitRepeat);
    }

    @Override
    public void sendSedentaryRemindCommand(int longSitGapTime, int longSitRepeat, int longSitStTime, int
            longSitEdTime, boolean isLongRemindOn) {

    }

    @Override
    public void noticeRealTimeData() {

    }

    @Override
    public void checkLostUi() {
        commandWriter.sendOdm2HexString("bc300000ffff");
    }

    @Override
    public void setUnLostRemind(boolean isOpen) {
        commandWriter.setUnLostRemind(isOpen);
    }

    @Override
    public void changePalming(boolean isOpen) {


    }

    @Override
    public void setWristStatus(boolean isOpen) {

    }

    @Override
    public void syncBraceletDataToDb() {

    }

    @Override
    public void resetBracelet() {
        commandWriter.deleteDevicesAllData();
    }

    @Override
    public void syncNoticeConfig() {

    }

    /**
     * Payload in order: 02, a language byte (01 when isEnglish), a unit byte (00 when isInch, 01
     * otherwise), a sex byte (00 for 0), then age, height, weight, foot, arm and chest as one hex
     * byte each, then four zero bytes. Sent as command 0a.
     */
    private void sendPersonalInfo(boolean isEnglish, boolean isInch, int sex, int age, int userWeight, int userH, int
            footH, int armH, int chestH) {

        String orderfirstsuo = "02";
        orderfirstsuo = orderfirstsuo + (isEnglish ? "01" : "00");
        orderfirstsuo = orderfirstsuo + (isInch ? "00" : "01");
        orderfirstsuo = orderfirstsuo + (sex == 0 ? "00" : "01");
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(age);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(userH);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(userWeight);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(footH);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(armH);
        orderfirstsuo = orderfirstsuo + DigitalTrans.algorismToHEXString(chestH);

        String orderlastsuo = "";
        orderlastsuo = orderlastsuo + "00000000";


        String sjcc = orderfirstsuo + orderlastsuo;

        String odmCommand = DigitalTrans.getODMCommand("0a", sjcc);
        commandWriter.sendHexString(odmCommand);

    }

    private void sendWeatherForecast() {
        // The index is advanced first, so setWeatherList starts it at -1 to send entry 0. Each
        // flag 88 reply calls this again. Once past the end, flag 322 goes through onResult.
        weatherIndex++;
        LogUtil.debug("OdmSdk", " weatherIndex: " + weatherIndex);
        if (weatherList == null || weatherIndex >= weatherList.size() || weatherList.size() == 0) {
            onResult(null, true, 322);
            return;
        }


        try {
            // Waits 30 ms on the calling thread before building the next entry.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String cmd = "";

        if (weatherList == null || weatherIndex >= weatherList.size() || weatherIndex < 0)
            return;


        Weather weatherBean = weatherList.get(weatherIndex);

        LogUtil.debug("OdmSdk", "天气 预报值：" + weatherIndex + " 序号：" + weatherBean.serial);

        // The entry's date at midnight, in seconds, written as hex and passed through
        // reverseHexHighTwoLow.
        String s = DigitalTrans.algorismToHEXString(TimeUtil.getSecond(weatherBean.time + " 00:00:00"));
        String shijian = DigitalTrans.reverseHexHighTwoLow(s);

        String low0 = DigitalTrans.algorismToHEXString((int) weatherBean.low);
        // Only the last two hex characters are kept, so a single byte is sent. Example: 30 gives
        // "1e".
        String low = low0.substring(low0.length() - 2, low0.length());//保留后两位
        String high0 = DigitalTrans.algorismToHEXString((int) weatherBean.high);
        String high = high0.substring(high0.length() - 2, high0.length());//保留后两位


        // Serial, date, weather type, low, high, humidity and wind scale, then four zero bytes;
        // sent as command 1a.
        cmd = cmd + DigitalTrans.formatData(weatherBean.serial);
        cmd = cmd + shijian;
        cmd = cmd + DigitalTrans.formatData(weatherBean.type);
        cmd = cmd + low;
        cmd = cmd + high;
        cmd = cmd + DigitalTrans.algorismToHEXString(weatherBean.shidu);
        cmd = cmd + DigitalTrans.algorismToHEXString(weatherBean.windScale);
        cmd = cmd + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(0, 8));

        String odmCommand = DigitalTrans.getODMCommand("1a", cmd);
        commandWriter.sendHexString(odmCommand);
    }

    @Override
    public void setJiePaiqi(int times) {
        String cmd = "";
        cmd = cmd + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(times, 4));
        cmd = cmd + "000000000000000000000000";
        commandWriter.sendHexString(DigitalTrans.getODMCommand("77", cmd));
    }

    @Override
    public void setAlarmClcok(int alarmId, byte cycle, int hour, int minute, boolean isOpen) {
        // 0x7f sets all seven day flags to 01. Any other value is shifted left by one and taken
        // modulo 127, which moves bit 6 to bit 0 and every other bit up one. It is then written as
        // 7 binary digits and reversed, so the first flag holds the old bit 6. Example: cycle 1
        // gives 2, "0000010", reversed "0100000", so the second flag is 01, which matches how flag
        // 309 reads the mask back.
        String cycleStr = "";
        if (cycle == 0x7f) {//127
            cycleStr = "01010101010101";
        } else {
            String cycBin = DigitalTrans.decimal2binary((cycle << 1) % 0x7f, 7);
            // The regex matches the empty string at every position, and "$10" means group 1
            // (empty) followed by "0". So a "0" goes in front of each bit plus one at the end, and
            // the next line removes that last one: 7 bits become 14 characters.
            String cycleRestBin = new StringBuilder(cycBin).reverse().toString().replaceAll("(.{0})", "$10");
            cycleStr = cycleRestBin.substring(0, cycleRestBin.length() - 1);
        }

        String openStr = isOpen ? "01" : "00";

        String cmd = "";
        // Alarm id, on flag, hour and minute through formatData, the 14-character day flags, then
        // padding; sent as command 23.
        cmd = cmd + DigitalTrans.formatData(alarmId);
        cmd = cmd + openStr;
        cmd = cmd + DigitalTrans.formatData(hour);
        cmd = cmd + DigitalTrans.formatData(minute);

        cmd = cmd + cycleStr;

        cmd = cmd + "000000";

        commandWriter.sendHexString(DigitalTrans.getODMCommand("23", cmd));
    }

    @Override
    public void setTarget(int tairgetstep, int targetkaluli) {

    }

    @Override
    public void setWristStatus(boolean enableWrist, int startTime, int endTime, boolean isLeft) {
        String handStr = "";
        if (!isLeft)
            handStr = "02";
        else
            handStr = "01";

        String timeSetStr =
                DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(startTime, 4))
                        + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(endTime, 4));

        String cmd = "";
        if (enableWrist) {
            cmd = "0201" + handStr + timeSetStr + "00000000000000";
            cmd = DigitalTrans.getODMCommand("05", cmd);

            commandWriter.sendHexString(cmd);
        } else {
            cmd = "0202" + handStr + timeSetStr + "00000000000000";
            cmd = DigitalTrans.getODMCommand("05", cmd);

            commandWriter.sendHexString(cmd);
        }

        WriteStreamAppend.appendLog("OdmSdk", " 翻腕： " + cmd);
    }

    @Override
    public boolean isVersionAvailable(String version) {
        return false;
    }

    @Override
    public void sendOffHookCommand() {
        commandWriter.sendOffHookCommand();
    }

    @Override
    public void setScreenOnTime(int time, boolean hasSetTime) {
        String s = hasSetTime ? "01" : "00";
        String cmd = "02" + DigitalTrans.algorismToHEXString(time) + s + "0000000000000000000000";
        commandWriter.sendHexString(DigitalTrans.getODMCommand("1f", cmd));

        WriteStreamAppend.appendLog("OdmSdk", " 亮屏时长： " + time);
    }

    @Override
    public void findBand(int time) {
        commandWriter.findBand(time);
    }

    @Override
    public void findBattery() {
        commandWriter.sendHexString(DigitalTrans.getODMCommand("03", "0000000000000000000000000000"));
    }

    /**
     * Reads the zone offset from the text after '+' or '-' as hours:minutes and returns signed
     * seconds. Example: a description ending "+08:00" gives 28800, and "-05:30" gives -19800.
     * Without either sign the result is 0.
     */
    public long getUtc() {
        String s = TimeUtil.getTimeZoneDesc();
        System.out.println(s);
        long s2 = 0;
        if (s.contains("+")) {
            String s1 = s.split("\\+")[1];
            s2 = Integer.valueOf(s1.split(":")[0]) * 60 * 60 + Integer.valueOf(s1.split(":")[1]) * 60;
        } else if (s.contains("-")) {
            String s1 = s.split("\\-")[1];
            s2 = -(Integer.valueOf(s1.split(":")[0]) * 60 * 60 + Integer.valueOf(s1.split(":")[1]) * 60);
        }

        LogUtil.debug("OdmSdk", "gapSecond: " + s2);
        return s2;
    }

    private void sendDateTimeSync() {
        // Marks the AppArgs sync state as 0. The year is sent as an offset from 2000, so it fits
        // one byte; example: 2024 gives 24.
        AppArgs.getInstance(mContext).setSyncState(0);
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        long time = System.currentTimeMillis();
        int hour = TimeUtil.getHHH(time);
        int minute = TimeUtil.getMMM(time);
        int second = TimeUtil.getSSS(time);

        String yearStr = DigitalTrans.formatData(year);
        String monthStr = DigitalTrans.formatData(month);
        String dayStr = DigitalTrans.formatData(day);
        String hourStr = DigitalTrans.formatData(hour);
        String minuteStr = DigitalTrans.formatData(minute);
        String secStr = DigitalTrans.formatData(second);


        String currentLanguage = Utils.getCurrentLanguage(mContext);
        String languageStr = currentLanguage.startsWith("zh") ? "00" : "01";
        String u = "";
        // SYd-factory devices get a language index from languageToIndex and the zone offset in
        // minutes as 8 hex digits passed through reverseHexHighTwoLow. Other devices get 00 for
        // Chinese or 01 otherwise, and a zero offset.
        if (Utils.isSYdFactory(mContext)) {
            languageStr = DigitalTrans.algorismToHEXString(languageToIndex(currentLanguage));
            // For a negative offset, toHexString gives 8 two's-complement digits, and
            // BigInteger.intValue wraps back to the same int. Example: -300 gives "fffffed4",
            // which is 4294966996, which is -300 again.
            String utc = Integer.toHexString((int) (getUtc() / 60));
            BigInteger bi = new BigInteger(utc, 16);
            LogUtil.debug("OdmSdk", "hex: " + utc + " bi: " + bi.intValue());

            u = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(bi.intValue(), 8));
        } else
            u = "00000000";

        String cmd = yearStr + monthStr + dayStr + hourStr + minuteStr + secStr + languageStr + u + "000000";
        LogUtil.debug("OdmSdk", " 语言 : " + languageStr);
        String odmCommand = DigitalTrans.getODMCommand("01", cmd);
        commandWriter.sendHexString(odmCommand);
    }

    @Override
    public void changeMetric(boolean isMile) {

        boolean is12hour = false;
        if (deviceOtherInfoManager.is12HourFormat())
            is12hour = true;
        setClockFormat(is12hour);
    }

    @Override
    public void setClockFormat(boolean is12) {
        // Age is the current year minus the year part of the stored birth string. Sex "男" maps to
        // 0, and the unit argument is the inverse of AppArgs.getIsInch. The 12-hour flag goes into
        // sendPersonalInfo's first byte, and foot, arm and chest are fixed at 140, 70 and 180.
        int birthYear = Integer.valueOf(String.valueOf(AppArgs.getInstance(mContext).getString("birth", "1995-02-01")
                .split("-")[0]));
        int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;

        String sex = AppArgs.getInstance(mContext).getString("sex", "男");
        boolean isMail = AppArgs.getInstance(mContext).getIsInch();

        int height = Utils.getCmHeight(mContext);
        int weight = Utils.getKgWeight(mContext);

        sendPersonalInfo(is12, !isMail, sex.equals("男") ? 0 : 1, age, weight, height, 140, 70, 180);
    }

    /**
     * @param serial  序号
     * @param state   状态
     * @param minutes 时间（分钟）
     * @param cycleBit 周期
     */
    public void setDrinkWater(int serial, boolean state, int minutes, int cycleBit) {
        int houtduan = minutes / 60;
        int fenduan = minutes % 60;

        String cycBin = null;
        if (cycleBit == 127) {//127
            cycBin = "01010101010101";
        } else {

            String a = DigitalTrans.decimal2binary((cycleBit << 1) % 0x7f, 7);
            String bin = new StringBuilder(a).reverse().toString();
            cycBin = bin.replaceAll("(.{0})", "$10");// put a 0 in front of every bit
            cycBin = cycBin.substring(0, cycBin.length() - 1);
        }
        String openStr = state ? "01" : "00";
        String s = DigitalTrans.formatData(serial) + openStr + DigitalTrans.formatData(houtduan) + DigitalTrans
                .formatData(fenduan) + cycBin + "000000";
        String orderallsuo = DigitalTrans.getODMCommand("27", s);
        commandWriter.sendHexString(orderallsuo);
    }

    /**
     * Runs the four post-sync config steps in order. Step 0 sets the metronome when supported.
     * Step 1 starts the identifier check (91 with a 3-second timer). Step 2 sends date and time on
     * SYd devices plus the menstrual notice when supported, turned off if no start day is stored.
     * Step 3 reports flag 999.
     */
    private void runSyncConfigStep(Integer step) throws Exception {
        LogUtil.debug("OdmSdk", " 值：" + step);
        WriteStreamAppend.appendLog("OdmSdk", " 结束同步后同步的配置2：" + step);
        switch (step) {
            case 0:
                if (FunctionUiUtils.isSupportMetronome(mContext, AppArgs.getInstance(mContext).getRealDeviceType()))
                    setJiePaiqi(AppArgs.getInstance(mContext).getJiepaiqi());
                break;
            case 1:
                writeOdmCommand(DigitalTrans.getODMCommand("91", "0000000000000000000000000000"));
                scheduleCheck90();
                break;
            case 2:
                if (Utils.isSYdFactory(mContext)) {
                    sendDateTimeSync();
                }

                if (FunctionUiUtils.isSupportMenstrual(mContext, AppArgs.getInstance(mContext).getRealDeviceType())) {
                    if (!TextUtils.isEmpty(AppArgs.getInstance(mContext).getJingqiStartDay())) {
                        setMenstrualNotice(AppArgs.getInstance(mContext).getJingqiStartDay(), AppArgs.getInstance(mContext)
                                .getJingqiGap(), AppArgs.getInstance(mContext).getJingqiDuration(), AppArgs.getInstance(mContext)
                                .allowJingqiShow());
                    } else {
                        setMenstrualNotice(AppArgs.getInstance(mContext).getJingqiStartDay(), AppArgs.getInstance(mContext)
                                .getJingqiGap(), AppArgs.getInstance(mContext).getJingqiDuration(), false);
                    }
                }
                break;
            case 3:
                callBackData.onResult(null, true, 999);
                break;
        }
    }

    /**
     * Runs on the io scheduler for each step, spacing the steps 300 ms apart so each one falls
     * inside startSyncConfig's one-second timeout.
     */
    private static void delayBetweenSteps(Integer n) throws Exception {
        SystemClock.sleep(300);
    }

    /**
     * Timer for the identifier check; scheduleCheck90 and checkSend90Timeout replace it, and a
     * legal reply or a disconnect cancels it.
     */
    Disposable checkTimer;
    /**
     * Whether the fallback command 90 has already been sent for the current check; cleared on
     * disconnect.
     */
    boolean haveSend90;

    /**
     * 保存待定事项
     */
    List<EventItem> eventItemList;

    /**
     * Splits the band's event list. Each item has a 2-byte length (read through
     * reverseHexHighTwoLow), a 1-byte serial, a 4-byte time in seconds, a 1-byte repeat and UTF-8
     * content, and the length counts the whole item in bytes. Example: length 10 leaves 2 content
     * bytes, and the next item starts 20 hex characters later.
     */
    private List<EventItem> parseEventList(String data) {
        List<EventItem> eventItemList = new ArrayList<>();
        // 需要解析出 序号， 时间， 内容
        int len;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        // each item: length(2) serial(1) time(4) repeat(1) content; the length is counted from the item start
        for (int startIndex = 0; startIndex < data.length(); startIndex += len * 2) {
            int endIndex = startIndex + 4;
            // Parsing stops when fewer than 8 bytes remain, when a length is below the 8-byte
            // header, or when a length runs past the data, so a truncated tail is dropped.
            if (startIndex + 16 > data.length()) {
                break;
            }
            len = DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(data.substring(startIndex,
                    endIndex)));
            if (len < 8 || len * 2 > data.length() - startIndex) {
                break;
            }
            int serialEnd = startIndex + 6;
            int serial = DigitalTrans.hexStringToAlgorism(data.substring(endIndex, serialEnd));
            int timeEnd = startIndex + 14;
            long millis = DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(data.substring(serialEnd,
                    timeEnd)));
            int whatEnd = startIndex + 16;
            int what = DigitalTrans.hexStringToAlgorism(data.substring(timeEnd, whatEnd));
            String content = null;
            try {
                content = new String(DigitalTrans.hex2byte(data.substring(whatEnd, len * 2 + startIndex)), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            EventItem eventItem = new EventItem();
            eventItem.setItemId(serial);
            eventItem.setContent(content);
            eventItem.setRepeat(what);
            eventItem.setTime(sdf1.format(new Date(millis * 1000)));
            eventItemList.add(eventItem);
            LogUtil.debug("OdmSdk", " 事件：" + eventItem.toString());
        }
        return eventItemList;
    }

    /**
     * Encodes each event as start seconds (8 hex digits passed through reverseHexHighTwoLow), a
     * repeat byte and UTF-8 content capped at 200 bytes, behind a 2-byte length equal to the event
     * bytes plus 2. Example: content "ab" gives 4 + 1 + 2 = 7 bytes and length 9.
     */
    private List<byte[]> buildEventPackets(List<EventItem> eventItemList) {
        List<byte[]> eventsData = new ArrayList<>();
        String eventStr = "";
        EventItem eventItem;
        for (int i = 0; i < eventItemList.size(); i++) {
            eventItem = eventItemList.get(i);
            try {
                long parseToMillis = TimeUtil.getMillisecond(eventItem.getTime() + ":00");
                String start = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString((int) (parseToMillis
                        / 1000), 8));
                String index = DigitalTrans.algorismToHEXString(eventItem.getRepeat());

                LogUtil.debug("OdmSdk", "开始时间 startTime: " + start + " eventItem: " + eventItem.getTime() + " 时间戳：" +
                        (int) (TimeUtil.getMillisecond(eventItem.getTime() + ":00") / 1000));
                String contentStr = DigitalTrans.byteArrHexToString(eventItem.getContent().getBytes("utf-8"));
                if (contentStr.length() > 200 * 2) {
                    contentStr = contentStr.substring(0, 200 * 2);
                }
                String event = start + index + contentStr;
                String len = DigitalTrans.algorismToHEXString((event.length() / 2) + 2, 4);
                len = DigitalTrans.reverseHexHighTwoLow(len);
                String contentData = len + event;

                // Items are appended to the current packet while it stays at most 1024 bytes. When
                // the next item would exceed that, the current packet is closed and a new packet
                // starts with that item.
                int list1Len = eventStr.length() + contentData.length();
                if (list1Len / 2 > 1024) {
                    if (eventStr.length() > 0) {
                        System.out.println(" 长度1：" + eventStr.length() / 2);
                        eventsData.add(DigitalTrans.hex2byte(eventStr));
                    }
                } else {
                    contentData = eventStr + contentData;
                }
                eventStr = contentData;

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(eventStr)) {
            eventsData.add(DigitalTrans.hex2byte(eventStr));
        }
        return eventsData;
    }

    @Override
    public void setEventItemList(List<EventItem> eventItemList) {
        // An empty or null list reports flag 398 and resets SyncUtil without writing anything.
        if (eventItemList == null || eventItemList.size() == 0) {
            callBackData.onResult(null, true, 398);
            SyncUtil.getInstance(mContext).resetState();
            return;
        }
        SyncUtil.startEventSync();
        this.eventItemList = eventItemList;
        List<byte[]> eventsData = buildEventPackets(eventItemList);

        byte[] listData = eventsData.get(0);


        // The first packet is framed as 29, 01 and the first item's id, followed by its bytes and
        // DigitalTrans.getCheckCode of the whole string.
        String listHeader = "2901" + DigitalTrans.algorismToHEXString(eventItemList.get(0).getItemId()); // 事件列表状态
        String contentData = listHeader + DigitalTrans.byteArrHexToString(listData);

        String checkCode = DigitalTrans.getCheckCode(contentData);

        String finalPkg = contentData + checkCode;

        byte[] oldData = DigitalTrans.hex2byte(finalPkg);

        int len = 0;
        int afterLen = oldData.length;
        int index = 0;
        byte[] arr;
        // The frame is written straight to the service in chunks of Config.MTU_DATA bytes.
        // Example: 50 bytes with an MTU_DATA of 20 go out as 20, 20 and 10.
        while (afterLen > Config.MTU_DATA) {
            len = Config.MTU_DATA;
            arr = DigitalTrans.subBytes(oldData, index, len);
            bluetoothLeService.writeToService(arr, ModelConfig.getInstance().serviceUuid,
                    ModelConfig.getInstance().writeUuid, false);
            index += len;
            afterLen = oldData.length - index;
        }
        if (afterLen > 0) {
            Log.d("OdmSdk", " 发送最后长度 index：" + index + " len: " + afterLen + " afterLen: " + oldData.length);
            arr = DigitalTrans.subBytes(oldData, index, afterLen);
            bluetoothLeService.writeToService(arr, ModelConfig.getInstance().serviceUuid,
                    ModelConfig.getInstance().writeUuid, false);
        }
    }

    @Override
    public void setMenstrualNotice(String menstrualDate, int jqInterval, int jqContinueDay, boolean isOpen) {
        if (TextUtils.isEmpty(menstrualDate))
            return;
        if (jqContinueDay < 0 || jqInterval < 0)
            return;

        int i = 0;
        i = JqDataUtils.getTotalDays(menstrualDate, jqInterval, jqContinueDay);

        String s1 = menstrualDate.split("-")[0];
        String year = s1.substring(2);
        String month = menstrualDate.split("-")[1];
        String day = menstrualDate.split("-")[2];
        String onStr = DigitalTrans.algorismToHEXString(isOpen ? 1 : 0);

        // A stored record for this date adds its own date as year, month and day; otherwise six
        // zeros are used. Sent as command 7b together with the duration, interval, total days and
        // on flag.
        Menstruation data = SqlHelper.getInstance().getMenstruation(menstrualDate);
        String dateStr = "000000";
        if (data != null && !TextUtils.isEmpty(data.date)) {
            String[] splitM = data.date.split("-");
            dateStr = splitM[0].substring(2, 4) + splitM[1] + splitM[2];
        }

        String s = DigitalTrans.formatData(year) + DigitalTrans.formatData(month) + DigitalTrans.formatData(day) +
                DigitalTrans.algorismToHEXString(jqContinueDay) + DigitalTrans.algorismToHEXString(jqInterval) +
                DigitalTrans.algorismToHEXString(i) + onStr + dateStr + "00000000";

        String cmd = DigitalTrans.getODMCommand("7b"
                , s);
        commandWriter.sendHexString(cmd);
    }

    @Override
    public void startUpdateBLE() {
        bluetoothLeService.updateConnectionParams(true);
        String firmPath = mContext.getExternalFilesDir("").getPath() + "/readversion.bin";
        try {
            byte[] dfuBytes = DigitalTrans.File2String(firmPath);
            if (Utils.isSYdFactory(mContext))
                commandWriter.sendSYDFimeWarmByte(dfuBytes);
            else
                commandWriter.sendFimeWarmByte(dfuBytes);
        } catch (IOException e) {
            e.printStackTrace();
            bluetoothLeService.updateConnectionParams(false);
            onPicTransState(0);
        }
    }

    /**
     * -1 while no drink sync is running; syncDrink increments it before use, and
     * setDrinkWater(List) sets it to 0.
     */
    int drinkIndex = -1;

    @Override
    public void syncAllStepData() {
        if (disabled) {
            callBackData.onResult(null, true, 999);
            return;
        }
        if (bluetoothLeService != null)
            bluetoothLeService.updateConnectionParams(true);
        sendPicTransStart();
        exerciseIndex = 0;
        recordTime = 0;

        WriteStreamAppend.appendLog("OdmSdk", "--------------开始同步锻炼计步数据类-----------------" + MyApplication.isFirstLaunch);

        WriteStreamAppend.appendLog("OdmSdk", "OdmSdk 同步 了 5%。。。。");

        if (!syncStarted)
            callBackData.onResult(null, true, 56);

        syncStarted = false;

        dataProcessing.startTimeOut();
        try {
            heartGapDay = 0;
            sportGapDay = 0;
            stepGapDay = 0;
            sleepGapDay = 0;


            sportGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getCurrentDate(), MySharedPf.getInstance(HardSdk
                    .getInstance().getContext()).getSportSyncDate()));
            if (sportGapDay > 6) {
                sportGapDay = 6;
            }

            heartGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getCurrentDate(), MySharedPf.getInstance(HardSdk
                    .getInstance().getContext()).getHeartSyncDate()));
            if (heartGapDay > 3) {
                heartGapDay = 3;
            }

            sleepGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getCurrentDate(), MySharedPf.getInstance(HardSdk
                    .getInstance().getContext()).getSleepSyncDate()));
            if (sleepGapDay > 6) {
                sleepGapDay = 6;
            }

            // If sleep was already synced today, the stored SleepAwake decides. With no record, a
            // syncNum of 0 or less, or a record from another date, one day back is requested. A
            // syncNum of 1 requests today only, and anything else gives -1, so requestSleepData
            // passes straight to flag 4.
            if (sleepGapDay == 0) {
                //同一天，则判断睡眠状态处理
                SleepAwake sleepAwake = MySharedPf.getInstance(HardSdk.getInstance().getContext()).getSleepAwake();
                if (sleepAwake == null || sleepAwake.syncNum <= 0 || !TimeUtil.getCurrentDate().equals(sleepAwake
                        .date)) {
                    sleepGapDay = 1;

                } else {
                    //维持最后同步状态
                    if (sleepAwake.syncNum == 1) {
                        sleepGapDay = 0;
                    } else {
                        sleepGapDay = -1;
                    }
                }
            } else {
                //删除同步信息，重新同步
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setSleepAwake(null);
            }

            stepGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getCurrentDate(), MySharedPf.getInstance
                    (HardSdk.getInstance().getContext()).getStepSyncDate()));
            if (stepGapDay > 6) {
                stepGapDay = 6;
            }

            bodyTempGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getCurrentDate(), MySharedPf.getInstance
                    (HardSdk.getInstance().getContext()).getBodyTempSyncDate()));
            if (bodyTempGapDay > 2) {
                bodyTempGapDay = 2;
            }

            wristTempGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getCurrentDate(), MySharedPf.getInstance
                    (HardSdk.getInstance().getContext()).getWristTempSyncDate()));
            if (wristTempGapDay > 2) {
                wristTempGapDay = 2;
            }

            LogUtil.debug("OdmSdk", "step43GapDay: " + sportGapDay +
                    " heartGapDay:" + heartGapDay +
                    " sleepGapDay: " + sleepGapDay +
                    " step07GapDay:" + stepGapDay);

        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            requestSportData(0);
        }

    }

    void requestExerciseList() {
        // The stamp is cleared so a list that ends without details saves nothing. The request
        // carries the stored stamp for this device address, behind its
        // DigitalTrans.getAfterCrcData value, on the second ODM channel.
        lastExerciseTime = "";
        SyncUtil.startExerciseSync();
        String lastTime = MySharedPf.getInstance(HardSdk.getInstance().getContext()).getExerciseSyncTime(
                AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress()
        );
        String cmd = "bc410400" + DigitalTrans.getAfterCrcData(lastTime) + lastTime;
        commandWriter.sendOdm2HexString(cmd);

        LogUtil.debug("OdmSdk", " 获取锻炼 信息：" + cmd);
    }

    private void startSyncTimeoutTimer() {
        // Ticks once a second on the main thread and replaces any earlier ticker; setNextSyncState
        // resets the counter it drives.
        timeOutIndex = 0;
        if (timeoutTimer != null && !timeoutTimer.isDisposed()) {
            timeoutTimer.dispose();
        }
        timeoutTimer = Flowable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tm -> {
                    countCommandTimeout(tm);
                });
    }

    private void startBasicConfigSync() {
        // Starts the config phase with command 04, flag 56 and progress 1. It sets syncState to 1
        // and runs step 1, then starts the data timeout and the one-second step ticker.
        syncStarted = true;
        commandWriter.sendHexString(DigitalTrans.getODMCommand("04", "0200000000000000000000000000"));
        callBackData.onResult(null, true, 56);
        callBackData.onResult(1, true, 501);
        WriteStreamAppend.appendLog("OdmSdk", " 同步 基础配置 进度 %1");
        syncState = 1;
        setNextSyncState(1);
        dataProcessing.startTimeOut();
        startSyncTimeoutTimer();
    }

    void sendStepInfoRequest(int dayOffset) {
        // Sends stepGapDay (forced to at least 0) through TimeUtil.ToHex, followed by eleven zero
        // bytes, as command 07, then decrements the counter for the flag 3 loop.
        LogUtil.debug("OdmSdk", " 得到getCalAndInfo  dayOffset == " + stepGapDay);
        if (stepGapDay < 0)
            stepGapDay = 0;

        String s1 = "" + stepGapDay;

        String s2 = "0000 00 00 00 00 00 00 00 00 00 00 00";
        String s = TimeUtil.ToHex(s1) + s2;

        String cmd = DigitalTrans.getZnsbCommand("07", s.replaceAll(" ", ""));
        commandWriter.sendHexString(cmd);
        stepGapDay -= 1;
    }

    void sendExerciseDetailRequest(int exerciseType, String unixTimestamp) {
        // Stores the stamp in memory and preferences before sending, so that completion (503, 199)
        // or a timeout (357) can advance and save it. The payload is the type byte followed by the
        // stamp, behind getAfterCrcData, on the second ODM channel.
        lastExerciseTime = unixTimestamp;
        sharedPf.setLastExerciseStamp(lastExerciseTime);
        String cmd = DigitalTrans.algorismToHEXString(exerciseType) + lastExerciseTime;
        cmd = "bc430500" + DigitalTrans.getAfterCrcData(cmd) + cmd;
        commandWriter.sendOdm2HexString(cmd);

        LogUtil.debug("OdmSdk", " 详细锻炼：" + unixTimestamp + " cmd: " + cmd);
        WriteStreamAppend.appendLog("OdmSdk", " 拿取 最新锻炼 时间：" + unixTimestamp);
    }

    void requestHeartRateData(String timestamp) {
        // Reports progress 70 and sets the AppArgs sync state to 3. At gap 0 it asks from now;
        // otherwise from 23:59:59 that many days back, shifted by getUtc. Example: heartGapDay 2
        // asks for day -2, then day -1, then now, and the counter then reaches -1, which ends the
        // flag 14 loop.
        callBackData.onResult(70, true, 501);
        AppArgs.getInstance(mContext).setSyncState(3);
        long nowSeconds = System.currentTimeMillis() / 1000;
        LogUtil.debug("OdmSdk", " 当前时间戳：" + nowSeconds);
        String d = "";
        if (heartGapDay <= 0) {
            // 当前时间，翻转，hex
            heartGapDay = 0;
            d = DigitalTrans.algorismToHEXString(nowSeconds + getUtc());
            d = DigitalTrans.reverseHexHighTwoLow(d);
        } else {
            String targetDate = TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), heartGapDay);
            String targetTime = targetDate + " 23:59:59";
            LogUtil.debug("OdmSdk", " 前几天 心率时间戳。。。" + heartGapDay + " 时间：" + targetTime);
            try {
                long secondss = TimeUtil.getMillisecond(targetTime) / 1000;
                d = DigitalTrans.algorismToHEXString(secondss + getUtc());

                d = DigitalTrans.reverseHexHighTwoLow(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        String s1 = " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 0000";
        String cmd = DigitalTrans.getODMCommand("15", d + s1.replaceAll(" ", ""));
        commandWriter.sendHexString(cmd);
        heartGapDay -= 1;

    }

    void sendBodyTempData(String timestamp) {
        // Starts the temperature stage in SyncUtil and asks the band for body temperature from the
        // given stamp (command bc52); replies 201 and 204 continue the chain.
        SyncUtil.startTempSync();
        String cmd = "bc520400" + DigitalTrans.getAfterCrcData(timestamp) + timestamp;
        LogUtil.debug("OdmSdk", " 得到体温： " + cmd + " 时间：" + timestamp);
        commandWriter.sendOdm2HexString(cmd);
    }

    void sendWristTempData(String timestamp) {
        // Same as sendBodyTempData but with command bc50 for wrist temperature; replies 203 and
        // 202 continue the chain.
        SyncUtil.startTempSync();
        String cmd = "bc500400" + DigitalTrans.getAfterCrcData(timestamp) + timestamp;
        LogUtil.debug("OdmSdk", " 得到腕温： " + cmd + " 时间：" + timestamp);
        commandWriter.sendOdm2HexString(cmd);
    }

    void requestSportData(int dayOffset) {
        // Sets the AppArgs sync state to 1 and sends sportGapDay (forced to at least 0) as command
        // 43 with fixed trailing bytes, then decrements the counter for the flag 2 loop.
        if (sportGapDay < 0)
            sportGapDay = 0;

        dayOffset = sportGapDay;
        AppArgs.getInstance(mContext).setSyncState(1);
        LogUtil.debug("OdmSdk", " 得到getSportInfo dayOffset == " + dayOffset);
        String s1 = "" + dayOffset;

        String s2 = "0f 00 96 00 00 00 00 00 00 00 00 00 00";
        String s = TimeUtil.ToHex(s1) + s2;

        String odmCommand = DigitalTrans.getODMCommand("43", s.replaceAll(" ", ""));
        commandWriter.sendHexString(odmCommand);
        sportGapDay -= 1;
    }


    void requestSleepData(int dayOffset) {
        // A negative counter means no sleep days are due, so the code acts as if the loop had
        // ended and goes to flag 4. Otherwise it sets sync state 2 and sends command 44.
        if (sleepGapDay < 0) {
            onResult(null, true, 4);
            return;
        }
        AppArgs.getInstance(mContext).setSyncState(2);
        LogUtil.debug("OdmSdk", " 得到getSleepInfo dayOffset == " + sleepGapDay);
        String s1 = "" + sleepGapDay;

        String s2 = "0f 00 96 00 00 00 00 00 00 00 00 00 00";
        String s = TimeUtil.ToHex(s1) + s2;

        String cmd = DigitalTrans.getZnsbCommand("44", s.replaceAll(" ", ""));
        commandWriter.sendHexString(cmd);
        sleepGapDay -= 1;
    }

    private void applyBasicConfig(String data) {
        // Payload bytes in order: 00 means 12-hour format, then auto heart test, screen-on time
        // (hex), sedentary reminder, wrist, do-not-disturb, weather unit (00 gives true) and the
        // metronome value (hex).
        deviceOtherInfoManager.setIs12HourFormat(data.substring(0, 2).equals("00"));
        deviceOtherInfoManager.setAutoHeartTest(data.substring(2, 4).equals("01"));
        deviceOtherInfoManager.setLightScreenTime(DigitalTrans.hexStringToAlgorism(data.substring(4, 6)));

        deviceOtherInfoManager.setLongSitRemind(data.substring(6, 8).equals("01"));
        deviceOtherInfoManager.setEnableOdmWrist(data.substring(8, 10).equals("01"));
        deviceOtherInfoManager.setDisturbRemind(data.substring(10, 12).equals("01"));
        AppArgs.getInstance(mContext).setWeatherUnit(data.substring(12, 14).equals("00"));
        AppArgs.getInstance(mContext).setJiePaiqi(DigitalTrans.hexStringToAlgorism(data.substring(14, 16)));
    }


    void requestBodyTemp() {
        // Same timing rule as heart rate: now at gap 0, otherwise 23:59:59 that many days back
        // shifted by getUtc. Sent as command 18, then the counter is decremented for the flag 206
        // loop.
        String d = "";
        if (bodyTempGapDay <= 0) {
            // 当前时间，翻转，hex
            bodyTempGapDay = 0;
            long nowSeconds = System.currentTimeMillis() / 1000;
            d = DigitalTrans.algorismToHEXString(nowSeconds + getUtc());
            d = DigitalTrans.reverseHexHighTwoLow(d);
        } else {
            String targetDate = TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), bodyTempGapDay);
            String targetTime = targetDate + " 23:59:59";
            LogUtil.debug("OdmSdk", "M5 前几天 体温时间戳。。。" + bodyTempGapDay + " 时间：" + targetTime);
            try {
                long secondss = TimeUtil.getMillisecond(targetTime) / 1000;
                d = DigitalTrans.algorismToHEXString(secondss + getUtc());

                d = DigitalTrans.reverseHexHighTwoLow(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LogUtil.debug("OdmSdk", " 获取体温时间戳：" + d);
        String s1 = " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 0000";
        String cmd = DigitalTrans.getODMCommand("18", d + s1.replaceAll(" ", ""));
        commandWriter.sendHexString(cmd);
        bodyTempGapDay -= 1;
    }

    void requestWristTemp() {
        // Same as requestBodyTemp but with command 17, decrementing wristTempGapDay for the flag
        // 205 loop.
        String d = "";
        if (wristTempGapDay <= 0) {
            // 当前时间，翻转，hex
            wristTempGapDay = 0;
            long nowSeconds = System.currentTimeMillis() / 1000;
            d = DigitalTrans.algorismToHEXString(nowSeconds + getUtc());
            d = DigitalTrans.reverseHexHighTwoLow(d);
        } else {
            String targetDate = TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), wristTempGapDay);
            String targetTime = targetDate + " 23:59:59";
            LogUtil.debug("OdmSdk", " 前几天 腕温时间戳。。。" + wristTempGapDay + " 时间：" + targetTime);
            try {
                long secondss = TimeUtil.getMillisecond(targetTime) / 1000;
                d = DigitalTrans.algorismToHEXString(secondss + getUtc());

                d = DigitalTrans.reverseHexHighTwoLow(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LogUtil.debug("OdmSdk", " 获取腕温时间戳：" + d);
        String s1 = " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 00" + " 0000";
        String cmd = DigitalTrans.getODMCommand("17", d + s1.replaceAll(" ", ""));
        commandWriter.sendHexString(cmd);
        wristTempGapDay -= 1;
    }

    /**
     * Runs one config step and then increments syncState. Steps that return early either advance
     * syncState themselves before recursing or, like step 3, wait for a timer. Resetting
     * timeOutIndex gives each step a fresh five seconds before the ticker repeats it.
     */
    private void setNextSyncState(int nextSyncConfigState) {
        timeOutIndex = 0;
        LogUtil.debug("OdmSdk", " 同步状态 setNextSyncState: " + nextSyncConfigState + "  记录倒计时时间：" + recordTime);

        WriteStreamAppend.appendLog("OdmSdk", " 同步状态：" + "setNextSyncState: " + nextSyncConfigState);
        switch (nextSyncConfigState) {
            case 1:
                commandWriter.sendHexString(DigitalTrans.getODMCommand("57", "0000000000000000000000000000"));
                break;
            case 2:
                commandWriter.sendHexString(DigitalTrans.getODMCommand("b0", "0300000000000000000000000000"));
                break;
            case 3:
                // query the version up to three times
                if (versionTimer != null && !versionTimer.isDisposed()) {
                    versionTimer.dispose();
                }
                // The first query goes out after 100 ms and two more follow every 300 ms. If no
                // 351 reply comes, the one-second ticker reruns this step after five seconds.
                versionTimer = Flowable.interval(100L, 300L, TimeUnit.MILLISECONDS)
                        .take(3L)
                        .subscribe(l -> onVersionQueryTick(l));
                return;
            // Steps 4, 10 and 14 send nothing and move straight on.
            case 4:
                setNextSyncState(++syncState);
                return;
            case 5:
                sendDateTimeSync();
                break;
            case 6:
                changeMetric(!AppArgs.getInstance(mContext).getIsInch());
                break;
            case 7:
                // Encodes -1 as 8 hex digits through reverseHexHighTwoLow, followed by padding,
                // under command 5e.
                String bclUnLostData = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(-1, 8)) +
                        "00000000000000000000";
                writeCommand(DigitalTrans.getODMCommand("5e", bclUnLostData));
                break;
            case 8:
                writeCommand(DigitalTrans.getODMCommand("60", "ffff000000000000000000000000"));
                break;
            // Reports progress 2 and sets both indexes to -1, so a later syncClock sends its index
            // -1 command first and syncDrink starts at entry 0.
            case 9:
                callBackData.onResult(2, true, 501);
                clockIndex = -1;
                drinkIndex = -1;
                setNextSyncState(++syncState);
                return;
            case 10:
                setNextSyncState(++syncState);
                return;
            case 11:
                // Stride is sent only when the device supports it; otherwise the step is skipped.
                if (FunctionUiUtils.isSupportStride(mContext, AppArgs.getInstance(mContext).getRealDeviceType())) {
                    transBufu();
                    break;
                }
                setNextSyncState(++syncState);
                return;
            case 12:
                callBackData.onResult(3, true, 501);

                sendGetStatus21();
                break;
            case 13:
                sendHeartTestOn();
                break;
            case 14:
                setNextSyncState(++syncState);
                return;
            case 15:
                writeCommand(DigitalTrans.getODMCommand("1f", "0100000000000000000000000000"));
                break;
            case 16:
                writeCommand(DigitalTrans.getODMCommand("26", "0000000000000000000000000000"));
                break;
            case 17:
                boolean isCUnit = AppArgs.getInstance(mContext).getWeatherCUnit();
                setWeatherType(true, isCUnit ? 1 : 0);
                break;
            case 18:
                writeCommand(DigitalTrans.getODMCommand("06", "0100000000000000000000000000"));
                break;
            case 19:
                writeCommand(DigitalTrans.getODMCommand("05", "0100000000000000000000000000"));
                break;
            // Stops the step ticker and starts the data phase. syncState becomes 21, which no step
            // handles.
            case 20:
                cancelTimeoutTimer();
                syncAllStepData();
                break;
            default:
                break;
        }
        syncState++;
    }

    @Override
    public void startSyncConfig() {
        if (disabled) {
            callBackData.onResult(null, true, 999);
            return;
        }
        WriteStreamAppend.appendLog("OdmSdk", " startSyncConfig...");
        syncStarted = false;
        callBackData.onResult(90, true, 501);
        Flowable.fromIterable(Arrays.asList(0, 1, 2, 3))
                .doOnNext(n -> delayBetweenSteps(n))
                .subscribeOn(Schedulers.io())
                .timeout(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> runSyncConfigStep(i), e -> onSyncError(e));
    }

    /**
     * Counts ticks since the last step. At exactly five it reruns the current step, but only while
     * a device is bound; the rerun resets the count, so a stalled step repeats every five seconds.
     */
    private void countCommandTimeout(Long l) throws Exception {
        timeOutIndex++;
        LogUtil.debug("OdmSdk", " 倒计时...timeOutIndex: " + timeOutIndex + " current: " + syncState);
        if (timeOutIndex == 5) {
            if (MyApplication.isDeviceBound) {
                LogUtil.debug("OdmSdk", " 当前命令超时了...nextSyncState" + syncState);
                WriteStreamAppend.appendLog("OdmSdk", " 当前命令超时了...nextSyncState" + syncState);
                setNextSyncState(syncState);
            }
        }
    }

    @Override
    public void syncAllSleepData() {

    }

    @Override
    public void syncAllHeartRateData() {

    }

    @Override
    public void startBloodTest() {

    }

    @Override
    public void stopBloodTest() {

    }

    @Override
    public void stopVibration() {

    }

    @Override
    public boolean isSupportBloodPressure(String name) {
        return false;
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
    public boolean isSupportFindBand() {
        return true;
    }

    @Override
    public boolean isSupportDisturbMode() {
        return true;
    }

    @Override
    public boolean isSupportUnLostRemind(String name) {
        return true;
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
        return true;
    }

    @Override
    public boolean isSupportFindPhone() {
        return false;
    }

    @Override
    public boolean isSupportHeartRate(String name) {
        return true;
    }

    @Override
    public void openFuncRemind(int type, boolean checked) {

    }

    public StepInfo queryOneDayStepInfo(String date) {
        return null;
    }

    @Override
    public Map<Integer, Integer> queryOneHourStep(String date) {
        // Per-hour steps for the current account and date, read from the local database.
        return SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), date).getStepOneHourInfo();
    }

    public void syncHeartData(int daysAgo) {

    }

    public SleepModel querySleepInfo(String date, String sleepTimeSecs) {
        return null;
    }

    @Override
    public String getSupportNoticeFunction() {
        return "1111110000";
    }

    @Override
    public void readNoticeConfigFromBand() {

    }

    @Override
    public void readAlarmListFromBand() {

    }

    @Override
    public void readBraceletConfig() {

    }

    @Override
    public void startTransWatch(List<File> files) {
        if (Utils.isMtuFirmware(mContext))
            bluetoothLeService.updateConnectionParams(true);
        dataProcessing.startTransWatch(files);
    }

    @Override
    public void endTransWatch() {
        if (Utils.isMtuFirmware(mContext))
            bluetoothLeService.updateConnectionParams(false);
        commandWriter.endTransFile();
        dataProcessing.cancelTeansWathch();
    }

    @Override
    public void startTransGPS(String gpsFilePath) {
        List<File> files = new ArrayList<>();
        files.add(new File(gpsFilePath));
        dataProcessing.startGpsFile(files);
    }

    @Override
    public void sendMusicState(int state, int currentIndex, int allSeconds, int curSeconds, int volume, int maxvolume) {
        commandWriter.sendMuiscstate(state, currentIndex, allSeconds, curSeconds, volume, maxvolume);
    }

    @Override
    public void sendMusicContent(int operation, String artist) {
        commandWriter.sendMusicContent(artist, operation);
    }

    @Override
    public void onSleepChange() {

    }

    @Override
    public int getAlarmNum() {
        return 0;
    }

    public int getSupportAlarmNum() {
        return 8;
    }

    @Override
    public void setWeatherList(List<Weather> list) {
        if (disabled)
            return;
        if (list == null || list.size() < 1) {
            onResult(null, true, 322);
            return;
        }
        weatherIndex = -1;
        weatherList = list;
        sendWeatherForecast();
    }

    List<Weather> weatherList;

    int weatherIndex = -1;

    @Override
    public void setWeatherType(boolean isC, int weatherIcon) {
        String icon = weatherIcon == 1 ? "01" : "00";
        String cmd = "0201" + icon + "0000000000000000000000";
        commandWriter.sendHexString(DigitalTrans.getODMCommand("19", cmd));
    }

    @Override
    public void changeAutoHeartRate(boolean isChecked) {

    }

    @Override
    public void setTempStatus(boolean isOpen, int interval) {
        String key = "5e";
        String s = "00000000";
        if (isOpen) {
            s = "2c010000";
        }

        String cmd = s + "00000000000000000000";
        commandWriter.sendHexString(DigitalTrans.getODMCommand(key, cmd));
    }

    @Override
    public void setHeightAndWeight(int height, int weight, int age, String sex, String birth) {
        String sexStr = (sex != null && sex.equals("男")) ? "01" : "00";
        String cmd = sexStr + DigitalTrans.algorismToHEXString(age) + DigitalTrans.algorismToHEXString(height) + DigitalTrans
                .algorismToHEXString(weight);
        String data = DigitalTrans.getZnsbCommand("02", cmd);
        commandWriter.sendHexString(data);
    }

    @Override
    public void startAutoHeartTest(boolean isOn) {
        String key = "16";
        String data = "02" + (isOn ? "01" : "02") + TimeUtil.ToHex("" + deviceOtherInfoManager.getHeartMonitorType()) + DigitalTrans.algorismToHEXString(deviceOtherInfoManager.isHeartHightReminder()) +
                DigitalTrans.algorismToHEXString(deviceOtherInfoManager.isHeartLowReminder()) +
                (deviceOtherInfoManager.isHeartAbnormalReminder() ? "01" : "00") +
                "0000000000000000";

        String cmd = DigitalTrans.getODMCommand(key, data);
        commandWriter.sendHexString(cmd);
        WriteStreamAppend.appendLog("OdmSdk", " heart switch： " + isOn + "  data: " + cmd);

    }

    @Override
    public void startRateTest() {
        String key = "69";
        String data = "0101000000000000000000000000";
        String cmd = DigitalTrans.getODMCommand(key, data);
        commandWriter.sendHexString(cmd);
    }

    @Override
    public void stopRateTest() {
        String key = "6a";
        String data = "01" + DigitalTrans.algorismToHEXString(heartRate) + "000000000000000000000000";
        String cmd = DigitalTrans.getODMCommand(key, data);
        commandWriter.sendHexString(cmd);
    }


    /**
     * -1 before an alarm sync; syncClock increments it after each send.
     */
    int clockIndex = -1;

    public void syncClock() {
        // Runs once per flag 90 reply. At index -1 it sends command 23 with first byte ff. After
        // that it sends one stored alarm per call, and once past the last one it reports flag 74.
        clockManager = ClockManager.getInstance(mContext);
        List<Clock> clockList = clockManager.getLocalAlarmInfo("ODM");
        LogUtil.debug("OdmSdk", " clockList: " + clockList.size() + " clockIndex: " + clockIndex);
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (clockIndex == -1) {
            writeCommand(DigitalTrans.getODMCommand("23", "ff00000000000000000000000000"));
        } else if (clockIndex >= clockList.size()) {
            callBackData.onResult(null, true, 74);
            return;
        } else {
            Clock clock = clockList.get(clockIndex);
            String time = clock.getTime();
            setAlarmClcok(clock.serial, (byte) clock.repeat, Integer.valueOf(time.split(":")[0]), Integer.valueOf(time
                    .split(":")[1]), clock.isEnable);
        }
        clockIndex++;
    }

    public void syncDrink() {
        // Increments first, then sends the drink entry at that index from DrinkManager's stored
        // list; once past the end it reports flag 89 to listeners. Each flag 89 reply from the
        // band calls this again.
        drinkIndex++;
        DrinkManager drinkManager = DrinkManager.getInstance(mContext);
        List<Drink> drinkList = drinkManager.getLocalDrinkInfo(mContext, "ODM");
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (drinkIndex < drinkList.size()) {
            Drink drink = drinkList.get(drinkIndex);
            String time = drink.getTime();
            setDrinkWater(drink.serial, drink.isEnable, Integer.valueOf(time.split(":")[0]) * 60 + Integer.valueOf(time
                    .split(":")[1]), drinkManager.getWeekDrinkRepeat());
        } else
            callBackData.onResult(null, true, 89);
    }

    @Override
    public void sendQQWeChatTypeCommand(int appType, String title) {
        int type = 9;
        if (appType == 0)
            type = 2;
        else if (appType == 1) {
            type = 3;
        } else if (appType == 39) {
            type = 4;
        } else if (appType == 6) {
            type = 5;
        } else if (appType == 8) {
            type = 6;
        } else if (appType == 13) {
            type = 8;
        } else if (appType == 7) {
            type = 7;
        } else if (appType == 12) {
            type = 9;
        } else if (appType == 10) {
            type = 10;
        } else if (appType == 9) {
            type = 11;
        } else if (appType == 17) {
            type = 12;
        } else if (appType == 18) {
            type = 13;
        } else {
            type = 14;
        }
        commandWriter.notifyMessage(type, title);
    }

    @Override
    public void sendCallOrSmsInToBLE(String smsNo, int type, String smsName, String smsContent) {
        if (type == 2) {
            // 电话
            commandWriter.sendCallInfo(smsNo, smsName);
        } else if (type == 3) {
            String msg = !TextUtils.isEmpty(smsName) ? smsName + ": " + smsContent : smsContent;
            commandWriter.notifyMessage(1, msg);
        }
    }

    @Override
    public void transBufu() {
        Stride runStride = AppArgs.getInstance(mContext).getRunStride();
        Stride walkStride = AppArgs.getInstance(mContext).getWalkStride();
        int runBufu;
        if (runStride != null && runStride.status != 0) {
            runBufu = (int) (runStride.getUnit() == 0 ? runStride.getStride() * 100.0F
                    : runStride.getStride() * 100.0F * 0.3048F);
        } else {
            int cmHeight = Utils.getCmHeight(mContext);
            double base;
            double offset;
            if ("男".equals(AppArgs.getInstance(mContext).getSex())) {
                base = cmHeight * 0.7473;
                offset = 32.9971;
            } else {
                base = cmHeight * 0.5768;
                offset = 5.2358;
            }
            runBufu = (int) (base - offset);
            LogUtil.debug("OdmSdk", " 性别：" + AppArgs.getInstance(mContext).getSex() + "  身高h: " + cmHeight);
        }
        int walkBufu;
        if (walkStride != null && walkStride.status != 0) {
            walkBufu = (int) (walkStride.getUnit() == 0 ? walkStride.getStride() * 100.0F
                    : walkStride.getStride() * 100.0F * 0.3048F);
        } else {
            int cmHeight = Utils.getCmHeight(mContext);
            walkBufu = (int) ("男".equals(AppArgs.getInstance(mContext).getSex()) ? cmHeight * 0.4437 - 4.0968
                    : cmHeight * 0.4146 + 0.6745);
            LogUtil.debug("OdmSdk", " 性别：" + AppArgs.getInstance(mContext).getSex() + "  身高h: " + cmHeight);
        }
        String odmCommand = DigitalTrans.getODMCommand("63",
                DigitalTrans.algorismToHEXString(runBufu, 2) + DigitalTrans.algorismToHEXString(walkBufu, 2)
                        + DigitalTrans.algorismToHEXString(walkBufu, 2) + "0000000000000000000000");
        LogUtil.debug("OdmSdk", "walkBufu: " + walkBufu + " runBufu: " + runBufu + " 步幅 data: " + odmCommand);
        WriteStreamAppend.appendLog("OdmSdk", "walkBufu: " + walkBufu + " runBufu: " + runBufu + " 步幅 data: " + odmCommand);
        writeCommand(odmCommand);
    }

    @Override
    public void unBindUser() {
        sharedPf.clear();
        SqlHelper.clearAllData();
    }

    public void setDeviceSwitch(String key, boolean isOpen) {

    }

    @Override
    public void writeCommand(String line) {
        commandWriter.sendHexString(line);
    }

    @Override
    public void onHeartRateChange(int rate, int heartruptimes) {
        // The rate is kept for stopRateTest before being passed to realDataSubject.
        this.heartRate = rate;
        realDataSubject.heartRateChanged(rate, heartruptimes);
    }

    @Override
    public void onStepChange(int step, float distance, int calories) {
        IRealDataSubject subject = this.realDataSubject;
        if (subject != null) {
            subject.stepChanged(step, distance, calories, true);
        }
    }

    @Override
    public void writeOdmCommand(String dataStr) {
        if (disabled)
            return;

        commandWriter.sendHexString(dataStr);
    }

    @Override
    public void writeOdm2Command2(String dataStr) {
        commandWriter.sendOdm2HexString(dataStr);
    }

    /**
     * Reports flag 999 after a post-sync config failure.
     */
    private void onSyncTimeout(Long l) throws Exception {
        LogUtil.debug("OdmSdk", " 超时了。。。");
        WriteStreamAppend.appendLog("OdmSdk", " 超时了。。。");
        callBackData.onResult(null, true, 999);
    }

    /**
     * Waits one second, then reports flag 999 through onSyncTimeout.
     */
    private void onSyncError(Throwable throwable) throws Exception {
        Flowable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> onSyncTimeout(n));
    }

    /**
     * The one-second step ticker; timeOutIndex counts its ticks since the last config step ran.
     */
    Disposable timeoutTimer;

    int timeOutIndex = 0;
    private void cancelTimeoutTimer() {
        if (timeoutTimer != null && !timeoutTimer.isDisposed())
            timeoutTimer.dispose();
    }

    private void cancelCheckTimer() {
        if (checkTimer != null && !checkTimer.isDisposed())
            checkTimer.dispose();
    }
    /**
     * The second 3-second wait, after command 90, has passed: the identifier is cleared and flag
     * 336 is reported.
     */
    private void onSend90Timeout(Long l) throws Exception {
        AppArgs.getInstance(mContext).setIdentifier("");
        LogUtil.debug("OdmSdk", " 启动标记核查90发送 码超时了 ...haveSend90 " + haveSend90);
        onResult(null, true, 336);
    }

    /**
     * Starts a fresh 3-second wait after command 91; if no legal 334 reply cancels it,
     * checkSend90Timeout runs.
     */
    private void scheduleCheck90() {
        if (checkTimer != null && !checkTimer.isDisposed())
            checkTimer.dispose();
        checkTimer = Flowable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> checkSend90Timeout(n));
    }

    /**
     * Matches the language code by prefix; any code not listed gets 1, the same value as "en".
     */
    private int languageToIndex(String lan) {
        if (lan.startsWith("zh"))
            return 0;
        else if (lan.startsWith("en"))
            return 1;
        else if (lan.startsWith("es"))
            return 2;
        else if (lan.startsWith("fr"))
            return 3;
        else if (lan.startsWith("de"))
            return 4;
        else if (lan.startsWith("th"))
            return 5;
        else if (lan.startsWith("ar"))
            return 6;
        else if (lan.startsWith("ru"))
            return 7;
        else if (lan.startsWith("ko"))
            return 8;
        else if (lan.startsWith("ro"))
            return 9;
        else if (lan.startsWith("pt"))
            return 10;
        else if (lan.startsWith("it"))
            return 11;
        else if (lan.startsWith("pl"))
            return 12;
        else if (lan.startsWith("ja"))
            return 13;
        else
            return 1;
    }

    /**
     * The first expiry sends command 90 once and waits another 3 seconds. A second expiry, with
     * haveSend90 already true, clears the identifier and reports flag 336.
     */
    private void checkSend90Timeout(Long l) throws Exception {
        WriteStreamAppend.appendLog("OdmSdk", " 启动标记核查超时...haveSend90 " + haveSend90);
        LogUtil.debug("OdmSdk", " 启动标记核查91码超时...haveSend90 " + haveSend90);
        if (haveSend90) {
            // 90 was already sent once: give up the check
            AppArgs.getInstance(mContext).setIdentifier("");
            onResult(null, true, 336);
            return;
        }
        cancelCheckTimer();
        haveSend90 = true;
        writeOdmCommand(DigitalTrans.getODMCommand("90", "ff00000000000000000000000000"));

        checkTimer = Flowable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> onSend90Timeout(n));
    }

    Disposable versionTimer;
    /**
     * Each tick of the step 3 timer asks for the device version again.
     */
    private void onVersionQueryTick(Long id) throws Exception {
        LogUtil.debug("OdmSdk", " 读取版本：" + id);
        queryDeviceVesion();
    }
}
