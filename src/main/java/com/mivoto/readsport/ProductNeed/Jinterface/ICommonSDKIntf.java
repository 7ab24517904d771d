/*
 * Declares every command the app can give a band, so callers hold one type whatever band is
 * connected; RtkSdk and ZhSdk return their instance as this type and answer unsupported commands
 * with empty bodies or false capability checks. The abstract methods must all be implemented,
 * while the default methods at the end do nothing unless an SDK overrides them. The isSupport
 * checks, getAlarmNum and getSupportNoticeFunction let the UI decide what to offer before it calls
 * the matching command.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

import android.content.Context;

import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.entity.Drink;
import com.mivoto.readsport.entity.EventItem;
import com.mivoto.readsport.entity.Weather;

import java.io.File;
import java.util.List;
import java.util.Map;

/** The band commands of the device SDKs (OdmSdk, ZnsbSdk). */
public interface ICommonSDKIntf {
    void openTakePhotoFunc(boolean is1);

    void initService();

    /**
     * In the shown SDKs, a false result means the base setup failed and nothing else was set up.
     */
    boolean initialize(Context context);

    void queryDeviceVesion();

    void refreshBleServiceUUID();

    void setAlarmList(List<Clock> list);

    void cancelUpdateBle();

    void setDistrub(boolean disturb, boolean disturbGestures, boolean isTurnOverBraceletDisturb, boolean allNoticeDistub, int disturbStartTime, int disturbEndTime);

    /**
     * Start and end times are minutes of the day; the shown SDKs split them by 60, so 570 becomes
     * 9:30. Neither uses longSitRepeat.
     */
    void sendSedentaryRemindCommand(int longSitGapTime, int longSitRepeat, int longSitStTime, int longSitEdTime, boolean isLongRemindOn);

    void noticeRealTimeData();

    void setUnLostRemind(boolean isOpen);

    void changePalming(boolean isOpen);

    void setWristStatus(boolean isOpen);

    void syncBraceletDataToDb();

    void resetBracelet();

    void syncNoticeConfig();

    /**
     * RtkSdk's setAlarmList calls this once per clock, with the list index as alarmId.
     */
    void setAlarmClcok(int alarmId, byte cycle, int hour, int minute, boolean isOpen);

    /**
     * ZhSdk sends only the step goal; the calorie target is not used.
     */
    void setTarget(int tairgetstep, int targetkaluli);

    void setWristStatus(boolean enableWrist, int startTime, int endTime, boolean isLeft);

    boolean isVersionAvailable(String version);

    void sendOffHookCommand();

    void findBand(int time);

    void findBattery();

    /**
     * True means imperial: RtkSdk negates it for its metric flag, and ZhSdk sends 01.
     */
    void changeMetric(boolean isMile);

    void setClockFormat(boolean is12);

    void startUpdateBLE();

    /**
     * Starts the data sync: both shown SDKs report flag 56 and set the band's clock before the
     * first request.
     */
    void syncAllStepData();

    /**
     * RtkSdk writes the settings and reports 999 itself; ZhSdk only asks the band to end, and 999
     * follows when the band's end frame arrives as flag 199.
     */
    void startSyncConfig();

    void syncAllSleepData();

    void syncAllHeartRateData();

    void startBloodTest();

    void stopBloodTest();

    void stopVibration();

    /**
     * The shown SDKs ignore name here and in the other name-taking checks.
     */
    boolean isSupportBloodPressure(String name);

    boolean isSupportSetSedentarinessTime();

    boolean isSupportTakePhoto();

    boolean isSupportFindBand();

    boolean isSupportDisturbMode();

    boolean isSupportUnLostRemind(String name);

    boolean isSupportChangePalming();

    boolean isSupportHeShuiTimeSetting();

    boolean isSupportWristTimeSetting();

    boolean isSupportWristScreen();

    boolean isSupportFindPhone();

    boolean isSupportHeartRate(String name);

    void openFuncRemind(int type, boolean checked);

    Map<Integer, Integer> queryOneHourStep(String date);

    String getSupportNoticeFunction();

    void readNoticeConfigFromBand();

    void readAlarmListFromBand();

    void readBraceletConfig();

    int getAlarmNum();

    void changeAutoHeartRate(boolean isChecked);

    void setHeightAndWeight(int height, int weight, int age, String sex, String birth);

    void startAutoHeartTest(boolean isOn);

    void startRateTest();

    void stopRateTest();

    /**
     * appType uses the app's own numbering; ZhSdk maps it to the band's message kinds, while
     * RtkSdk passes it on unchanged.
     */
    void sendQQWeChatTypeCommand(int appType, String title);

    /**
     * type 2 is a call and 3 an SMS; both shown SDKs ignore other values.
     */
    void sendCallOrSmsInToBLE(String smsNo, int type, String smsName, String smsContent);

    void unBindUser();

    // Commands that only some SDKs answer; the others ignore them.

    default void checkLostUi() {
    }

    default void readClock(int index) {
    }

    default void readDrink(int index) {
    }

    default void setDrinkWater(List<Drink> list) {
    }

    default void setDrinkWater(boolean isOpen, int timeGap, int startHour, int endHour, int drinkCount) {
    }

    /**
     * Differs from the abstract overload only in parameter order: five ints select this default,
     * which does nothing in RtkSdk and ZhSdk, while four ints and a boolean select the abstract
     * one.
     */
    default void sendSedentaryRemindCommand(int longSitSwitch, int longSitGapTime, int longSitRepeat, int longSitStTime, int longSitEdTime) {
    }

    default void setJiePaiqi(int times) {
    }

    /**
     * RtkSdk overrides this, while ZhSdk keeps the empty default.
     */
    default void setScreenOnTime(int time, boolean hasSetTime) {
    }

    default void setEventItemList(List<EventItem> eventItemList) {
    }

    default void setMenstrualNotice(String menstrualDate, int jqInterval, int jqContinueDay, boolean isOpen) {
    }

    default void setWeatherList(List<Weather> list) {
    }

    default void setWeatherType(boolean isC, int weatherIcon) {
    }

    default void setTempStatus(boolean isOpen, int interval) {
    }

    default void setBpSetting(int period, int invoidTime) {
    }

    default void setMeetingRemind(boolean isOpen, int hour, int minus, int contentLength, int intervalDay, int typeBit) {
    }

    default void setTakeMedicineRemind(boolean isOpen, int startTime, int endTime, int interval) {
    }

    default void sendMusicState(int state, int currentIndex, int allSeconds, int curSeconds, int volume, int maxvolume) {
    }

    default void sendMusicContent(int operation, String artist) {
    }

    default void transBufu() {
    }

    default void transFile(int updateFlag, List<File> files) {
    }

    default void jumpFileUpgrade(int fileIndex) {
    }

    default void retryFileUpgrade(int fileIndex) {
    }

    default void startTransWatch(List<File> files) {
    }

    default void endTransWatch() {
    }

    default void startTransGPS(String gpsFilePath) {
    }

    default void writeCommand(String line) {
    }

    default void writeOdmCommand(String dataStr) {
    }

    default void writeOdm2Command2(String dataStr) {
    }
}
