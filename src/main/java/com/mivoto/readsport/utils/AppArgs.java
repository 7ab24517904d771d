/*
 * Keeps the app's settings and cached state in one private SharedPreferences file named userinfo.
 * The file sits behind a single process-wide instance returned by getInstance. Most values are a
 * setter and getter sharing a string key. Setters write through a fresh editor or the shared
 * mEditor, then either commit (a synchronous disk write) or apply (in memory at once, disk later);
 * getters return a fixed default while the key is absent. Some entries hold JSON written or parsed
 * with Gson: stride modes, the watch list, weather, a token result and the last scale measurement.
 * deleteCache removes every key at once, after which every getter falls back to its default.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.entity.Stride;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.entity.Weather;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数
 */
public class AppArgs {

  /**
   * Created on the first getInstance call and then reused for the life of the process, so every
   * caller shares one preferences file and one mEditor.
   */
  private static AppArgs instance;

  /**
   * Name of the preferences file that holds every key in this class; deleteCache clears this whole
   * file, not single keys.
   */
  private String sp_name = "userinfo";

  /**
   * One editor taken in the constructor and reused by many setters. A commit or apply on it writes
   * every change pending in it, not only the value the calling method just put.
   */
  private final SharedPreferences.Editor mEditor;

  /**
   * Only the first call's context is used; later calls return the existing instance and ignore
   * their argument. Keeping the application context stops the long-lived singleton from holding on
   * to an Activity.
   */
  public static AppArgs getInstance(Context context) {
    if (instance == null) {
      instance = new AppArgs(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Backing store read by every getter. A value put through a new editor or through mEditor is
   * visible here as soon as commit or apply returns.
   */
  private SharedPreferences sharedPreferences;

  private AppArgs(Context context) {
    // MODE_PRIVATE restricts the file to this app; the same named file is returned for any context
    // of the app.
    sharedPreferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    mEditor = sharedPreferences.edit();
  }

  /**
   * 删除所有信息
   */
  public void deleteCache() {
    // clear() runs on a fresh editor and commit writes synchronously, so when this returns no key
    // is left. Every getter then yields its own default, for example getStepGoal gives 10000 and
    // getsetIsFirtRunning gives true again.
    sharedPreferences.edit().clear().commit();
  }

  /**
   * Generic setter for keys that callers name themselves. commit blocks until the file is written;
   * its boolean result is not passed back to the caller.
   */
  public void setString(String key, String content) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(key, content);
    editor.commit();
  }

  public void setInt(String key, int value) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  /**
   * Returns -1 when the key is absent. If a key was written with another type, getInt throws
   * ClassCastException, so each key must be read with the type it was stored with.
   */
  public int getInt(String key) {
    return sharedPreferences.getInt(key, -1);
  }

  /**
   * Same lookup as the one-argument overload, except that the caller picks the value returned for
   * an absent key.
   */
  public int getInt(String key, int defaultValue) {
    int result = sharedPreferences.getInt(key, defaultValue);
    return result;
  }

  public void setBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return sharedPreferences.getBoolean(key, defaultValue);
  }

  public void setFloat(String key, float value) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putFloat(key, value);
    editor.commit();
  }

  public float getFloat(String key, float defaultValue) {
    return sharedPreferences.getFloat(key, defaultValue);
  }

  /**
   * Gives null for an absent key, whereas many of the named string getters below fall back to an
   * empty string.
   */
  public String getString(String key) {
    return sharedPreferences.getString(key, null);
  }

  public String getString(String key, String defaultStr) {
    return sharedPreferences.getString(key, defaultStr);
  }

  // region 记录蓝牙连接相关
  public void setDeviceName(String deviceName) {
    // The device name written here is also the fallback source for getRealDeviceType when no real
    // device type has been stored.
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("device_name", deviceName);
    editor.commit();
  }

  public String getDeviceName() {
    // null when no device has been recorded; getRealDeviceType tests this with TextUtils.isEmpty
    // before splitting.
    return sharedPreferences.getString("device_name", null);
  }

  /**
   * 记录标识
   */
  public void setIdentifier(String identifier) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("identifier", identifier);
    editor.commit();
  }

  /**
   * 返回标识
   */
  public String getIdentifier() {
    // Returns an empty string, not null, when absent, so callers can call isEmpty on the result
    // directly.
    return sharedPreferences.getString("identifier", "");
  }

  public void setDeviceMacAddress(String macAddress) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("device_address", macAddress);
    editor.commit();
  }

  public String getDeviceMacAddress() {
    return sharedPreferences.getString("device_address", "");
  }

  public void setDeviceFactory(String deviceFactory) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("device_factory", deviceFactory);
    editor.commit();
  }

  public String getDeviceFactory() {
    return sharedPreferences.getString("device_factory", "");
  }

  public void setDeviceHeight(int deviceHeight) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("device_height", deviceHeight);
    // Uses apply, not commit: getDeviceHeight sees the new value at once while the disk write
    // happens in the background.
    editor.apply();
  }

  public int getDeviceHeight() {
    // Falls back to 240 when no height has been stored.
    return sharedPreferences.getInt("device_height", 240);
  }

  public void setDeviceWidth(int deviceWidth) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // The width is kept under the key device_weight, which getDeviceWidth reads back. Any other
    // reader of this value must use that exact key.
    editor.putInt("device_weight", deviceWidth);
    editor.apply();
  }

  public int getDeviceWidth() {
    // Same 240 fallback as the height, so with nothing stored both dimensions read as 240 by 240.
    return sharedPreferences.getInt("device_weight", 240);
  }
  // endregion

  // 用户基本信息

  /**
   * 账号
   */
  public void setAccount(String account) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("account", account);
    editor.commit();
  }

  /**
   * 返回账号
   */
  public String getAccount() {
    // null, not an empty string, when no account is stored.
    return sharedPreferences.getString("account", null);
  }

  /**
   * 性别
   */
  public void setSex(String sex) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("sex", sex);
    editor.commit();
  }

  /**
   * 返回性别
   */
  public String getSex() {
    // Returns a fixed default string when no sex has been saved.
    return sharedPreferences.getString("sex", "女");
  }

  /**
   * 生日
   */
  public void setBirth(String birth) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("birth", birth);
    editor.commit();
  }

  /**
   * 返回生日
   */
  public String getBirth() {
    // Returns a fixed default birth string in year-month-day form when nothing is stored.
    return sharedPreferences.getString("birth", "1995-01-01");
  }

  /**
   * 用户身高
   */
  public void setHeight(String height) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Height is stored as text, so callers parse it themselves; the getter falls back to the
    // string 170.
    editor.putString("height", height);
    editor.commit();
  }

  /**
   * 返回用户身高
   */
  public String getHeight() {
    return sharedPreferences.getString("height", "170");
  }

  /**
   * 用户体重
   */
  public void setWeight(String weight) {
    // Writes through the shared mEditor, so this commit also flushes any other change still
    // pending in that editor.
    mEditor.putString("weight", weight);
    mEditor.commit();
  }

  /**
   * 返回用户体重
   */
  public String getWeight() {
    // Returns the text 70 when no weight is stored.
    return sharedPreferences.getString("weight",
        "70");
  }

  /**
   * 返回用户体重，无记录时返回给定的默认值
   */
  public String getWeight(String trueWeightStr) {
    // Lets the caller choose the fallback. For example getWeight("65") returns "65" until
    // setWeight has stored a value, and then returns the stored value.
    return sharedPreferences.getString("weight",
        trueWeightStr);
  }

  /**
   * 头像地址
   */
  public void setAvater(String avater) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // The avatar address is stored under the key headimage, which getAvater reads back with an
    // empty string as the default.
    editor.putString("headimage", avater);
    editor.commit();
  }

  /**
   * 返回头像地址
   */
  public String getAvater() {
    return sharedPreferences.getString("headimage", "");
  }

  /**
   * 昵称
   */
  public void setNickname(String nickname) {
    // apply chained on a fresh editor: getNickname sees the new nickname at once, and the file is
    // written asynchronously.
    sharedPreferences.edit().putString("nickname", nickname).apply();
  }

  /**
   * 返回昵称
   */
  public String getNickname() {
    return sharedPreferences.getString("nickname", "");
  }

  /**
   * 计步目标
   */
  public void setStepGoal(int target) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("target", target);
    editor.commit();
  }

  /**
   * 返回计步目标
   */
  public int getStepGoal() {
    // Returns 10000 steps when no goal has been set.
    return sharedPreferences.getInt("target", 10000);
  }

  /**
   * 卡路里目标
   */
  public void setCaloriesGoal(Integer calories) {
    // putInt unboxes the Integer parameter, so a null argument throws NullPointerException before
    // anything is written. The same holds for every Integer goal setter below that uses mEditor.
    mEditor.putInt("target_calories", calories);
    mEditor.commit();
  }

  /**
   * 返回卡路里目标
   */
  public int getCaloriesGoal() {
    // Returns 500 when no calorie goal is stored.
    return sharedPreferences.getInt("target_calories", 500);
  }

  /**
   * 体重目标
   */
  public void setWeightGoal(String target) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("target_weight", target);
    editor.commit();
  }

  /**
   * 返回体重目标
   */
  public String getWeightGoal() {
    return sharedPreferences.getString("target_weight", "70");
  }

  /**
   * 节拍器
   */
  public void setJiePaiqi(Integer calories) {
    // Stores under target_jiepaiqi; getJiepaiqi returns 180 until this has been called.
    mEditor.putInt("target_jiepaiqi", calories);
    mEditor.commit();
  }

  /**
   * 返回节拍器设置
   */
  public int getJiepaiqi() {
    return sharedPreferences.getInt("target_jiepaiqi", 180);
  }

  /**
   * 跑步目标
   */
  public void setRunGoal(Integer run) {
    mEditor.putInt("target_run", run);
    mEditor.commit();
  }

  /**
   * 返回跑步目标
   */
  public int getRunGoal() {
    // Defaults while a key is absent: run 3, swim 5, cycling 8, distance 5, walk 5000 and climb
    // 6000. Each getter returns only its own default.
    return sharedPreferences.getInt("target_run", 3);
  }

  /**
   * 游泳目标
   */
  public void setSwimGoal(Integer swim) {
    // Like the other goal setters here, this writes through mEditor and commits synchronously.
    mEditor.putInt("target_swim", swim);
    mEditor.commit();
  }

  /**
   * 返回游泳目标
   */
  public int getSwimGoal() {
    return sharedPreferences.getInt("target_swim", 5);
  }

  /**
   * 骑行目标
   */
  public void setCyclingGoal(Integer cycling) {
    mEditor.putInt("target_cycling", cycling);
    mEditor.commit();
  }

  /**
   * 返回骑行目标
   */
  public int getCyclingGoal() {
    return sharedPreferences.getInt("target_cycling", 8);
  }

  /**
   * 距离目标
   */
  public void setDistanceGoal(Integer distance) {
    mEditor.putInt("target_distance", distance);
    mEditor.commit();
  }

  /**
   * 返回距离目标
   */
  public int getDistanceGoal() {
    return sharedPreferences.getInt("target_distance", 5);
  }

  /**
   * 步行目标
   */
  public void setWalkGoal(Integer walk) {
    mEditor.putInt("target_walk", walk);
    mEditor.commit();
  }

  /**
   * 返回步行目标
   */
  public int getWalkGoal() {
    return sharedPreferences.getInt("target_walk", 5000);
  }

  /**
   * 跳绳目标
   */
  public void setRopeGoal(int ropeGoal) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Uses the key rope_target, not the target_ prefix of most other goals; getRopeGoal reads the
    // same key with a default of 800.
    editor.putInt("rope_target", ropeGoal);
    editor.commit();
  }

  /**
   * 返回跳绳目标
   */
  public int getRopeGoal() {
    return sharedPreferences.getInt("rope_target", 800);
  }

  /**
   * 爬楼目标
   */
  public void setClimbGoal(Integer climb) {
    mEditor.putInt("target_climb", climb);
    mEditor.commit();
  }

  /**
   * 返回爬楼目标
   */
  public int getClimbGoal() {
    return sharedPreferences.getInt("target_climb", 6000);
  }

  /**
   * 睡眠目标
   */
  public void setSleepGoal(int sleepGoal) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("target_sleep", sleepGoal);
    editor.commit();
  }

  /**
   * 返回睡眠目标
   */
  public int getSleepGoal() {
    // Returns 8 when no sleep goal is stored.
    return sharedPreferences.getInt("target_sleep", 8);
  }

  /**
   * 返回月经周期开始日期
   */
  public String getJingqiStartDay() {
    // Returns null until setJingqiStartDay has run, so callers can tell an unset start day from a
    // stored one.
    return sharedPreferences.getString("jingqi_start_day", null);
  }

  public void setJingqiStartDay(String startTime) {
    sharedPreferences.edit().putString("jingqi_start_day", startTime).commit();
  }

  public int getJingqiDuration() {
    // -1 marks an unset duration. Any stored value, including 0, is returned as it is.
    return sharedPreferences.getInt("jingqi_duration_day", -1);
  }

  public void setJingqiDuration(int day) {
    sharedPreferences.edit().putInt("jingqi_duration_day", day).commit();
  }

  public int getJingqiGap() {
    // Uses the same -1 convention as the duration.
    return sharedPreferences.getInt("jingqi_gap_day", -1);
  }

  public void setJingqiGap(int day) {
    sharedPreferences.edit().putInt("jingqi_gap_day", day).commit();
  }

  public boolean allowJingqiNotice() {
    // Notices stay off until they are enabled, while allowJingqiShow below defaults to on.
    return sharedPreferences.getBoolean("jingqi_notice", false);
  }

  public void setJingqiNotice(boolean allow) {
    sharedPreferences.edit().putBoolean("jingqi_notice", allow).commit();
  }

  public boolean allowJingqiShow() {
    return sharedPreferences.getBoolean("jingqi_show", true);
  }

  public void setJingqiShow(boolean show) {
    // Uses apply, while the neighbouring cycle setters commit synchronously.
    sharedPreferences.edit().putBoolean("jingqi_show", show).apply();
  }

  public String getlastJingqiNotice() {
    // Falls back to a fixed early date string in year-month-day form when no notice time has been
    // stored.
    return sharedPreferences.getString("last_jqnotice_time", "2018-01-01");
  }

  public void setlastJingqiNotice(String date) {
    // Goes through mEditor and commits, so this write also carries anything else pending in that
    // editor.
    mEditor.putString("last_jqnotice_time", date);
    mEditor.commit();
  }

  public String gtDeviceVersion() {
    // Returns null when no version is stored; the matching setter is setDeviceVersion.
    return sharedPreferences.getString("device_version", null);
  }

  public void setDeviceVersion(String deviceVersion) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("device_version", deviceVersion);
    editor.commit();
  }

  public void setMtuType(String mtutype) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("factorymtu_type", mtutype);
    editor.commit();
  }

  public String getMtuType() {
    return sharedPreferences.getString("factorymtu_type", "");
  }

  public String getZikuType() {
    // Returns the text 00 when no value is stored under the key ziku.
    return sharedPreferences.getString("ziku", "00");
  }

  public void setOdmBraceletVersion(String braceletVersionOdm) {
    mEditor.putString("odm_braceletVersion", braceletVersionOdm);
    mEditor.commit();
  }

  public void setBraceletChildType(String braceletChildType) {
    mEditor.putString("braceletChildType", braceletChildType);
    mEditor.commit();
  }

  // 设置ODM厂商硬件版本
  public void setHardVersion(String strHardVersion) {
    // Stored under odm_hardVersion, which getOdmHardVersion reads back with null as the default.
    mEditor.putString("odm_hardVersion", strHardVersion);
    mEditor.commit();
  }

  public String getOdmHardVersion() {
    return sharedPreferences.getString("odm_hardVersion", null);
  }

  public boolean getIsInch() {
    // Returns false while no value is stored under inchType; setIsInch(true) changes that.
    return sharedPreferences.getBoolean("inchType", false);
  }

  public void setIsInch(boolean inchType) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("inchType", inchType);
    editor.commit();
  }

  public void setBraceletType(String braceletType) {
    // Kept under braceletType and read back by getBraceletType, which returns null when absent.
    mEditor.putString("braceletType", braceletType);
    mEditor.commit();
  }

  /**
   * 返回密码
   */
  public String getPassword() {
    // Returns null when no password is stored.
    return sharedPreferences.getString("password", null);
  }

  public void setPassword(String password) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("password", password);
    editor.commit();
  }

  public boolean getHaveAccount() {
    // Paired with setHaveAccount further down; reads false until that setter stores true.
    return sharedPreferences.getBoolean("isHaveAccount", false);
  }

  public boolean getSleepMusicTiped() {
    // Each tip flag from here on reads false until its setter stores true, so an absent key means
    // the tip has not been marked.
    return sharedPreferences.getBoolean("sleep_addmusic_tip", false);
  }

  public void setSleepAddMusicTip(boolean add) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("sleep_addmusic_tip", add);
    editor.commit();
  }

  public boolean getSleepClockTiped() {
    return sharedPreferences.getBoolean("sleep_clock_tip", false);
  }

  public void setSleepClockTip(boolean add) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("sleep_clock_tip", add);
    editor.commit();
  }

  public boolean getStartSportTiped() {
    return sharedPreferences.getBoolean("start_sport_tip", false);
  }

  public void setStartSportTip(boolean add) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("start_sport_tip", add);
    editor.commit();
  }

  public boolean getBaiMingDanTip() {
    // Unlike the neighbouring tip flags, this one reads true when nothing is stored.
    return sharedPreferences.getBoolean("baimingdan_tip", true);
  }

  public void setBaiMingDanTip(boolean add) {
    // putBoolean returns the same shared editor, so apply here flushes it together with anything
    // else pending in mEditor.
    mEditor.putBoolean("baimingdan_tip", add).apply();
  }

  public boolean getUnitTiped() {
    return sharedPreferences.getBoolean("unit_tip", false);
  }

  public void setUnitTip(boolean unit) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("unit_tip", unit);
    editor.commit();
  }

  public void setUploadInfoSuccess(boolean success) {
    mEditor.putBoolean("set_profile_success", success).apply();
  }

  public boolean getUploadInfoSuccess() {
    // Defaults to true, so with nothing stored the profile upload counts as successful.
    return sharedPreferences.getBoolean("set_profile_success", true);
  }

  public boolean getCreditConsumeTiped() {
    return sharedPreferences.getBoolean("credit_consume_tip", false);
  }

  public void setCreditConsumeTip(boolean consume) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("credit_consume_tip", consume);
    editor.commit();
  }

  public boolean getHomeTiped() {
    return sharedPreferences.getBoolean("home_title_tip", false);
  }

  public void setHomeTip(boolean consume) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("home_title_tip", consume);
    editor.commit();
  }

  public void setHaveAccount(boolean have) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("isHaveAccount", have);
    editor.commit();
  }

  public void setCounty(String county) {
    // Uses apply; getCounty returns an empty string when nothing was saved.
    sharedPreferences.edit().putString("county", county).apply();
  }

  public String getCounty() {
    return sharedPreferences.getString("county", "");
  }

  // region 保存朋友圈 关注粉丝信息
  public void setReadFansList(String option) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("readFansList", option);
    editor.commit();
  }

  public String getReadFansList() {
    return sharedPreferences.getString("readFansList", "");
  }

  public void setfocusNum(int num) {
    // Uses commit here, while setfansNum uses apply; both counts read 0 when absent.
    mEditor.putInt("focusNum", num).commit();
  }

  public int getfocusNum() {
    return sharedPreferences.getInt("focusNum", 0);
  }

  public void setfansNum(int num) {
    mEditor.putInt("fansNum", num).apply();
  }

  public int getfansNum() {
    return sharedPreferences.getInt("fansNum", 0);
  }
  // endregion

  // region 保存后台数据是否导入过
  public String getreadSleepData() {
    // Each import flag in this region is a string that reads "1" when absent. Only a stored value
    // changes what the getter returns.
    return sharedPreferences.getString("readSleepData", "1");
  }

  public void setreadSleepData(String readSleepData) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("readSleepData", readSleepData);
    editor.commit();
  }

  public String getreadHeartRateData() {
    return sharedPreferences.getString("readHeartRateData", "1");
  }

  public void setreadHeartRateData(String readHeartRateData) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("readHeartRateData", readHeartRateData);
    editor.commit();
  }

  public String getreadStepData() {
    return sharedPreferences.getString("readStepData", "1");
  }

  public void setreadStepData(String readStepData) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("readStepData", readStepData);
    editor.commit();
  }

  public String getReadCaloriesData() {
    return sharedPreferences.getString("readCaloriesData", "1");
  }

  public void setReadCaloriesData(String readCaloriesData) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("readCaloriesData", readCaloriesData);
    editor.commit();
  }

  public String getreadMileageData() {
    return sharedPreferences.getString("readMileageData", "1");
  }

  public void setreadMileageData(String readMileageData) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("readMileageData", readMileageData);
    editor.commit();
  }
  // endregion

  // region 用户标识
  public String getUserCode() {
    return sharedPreferences.getString("userCode", "");
  }

  public void setUserCode(String userCode) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("userCode", userCode);
    editor.commit();
  }

  public String getUserid() {
    return sharedPreferences.getString("userid", "");
  }

  public void setUserid(String userid) {
    // Uses apply on a fresh editor; getUserid returns an empty string until a value is stored.
    sharedPreferences.edit().putString("userid", userid).apply();
  }

  public String getToken() {
    return sharedPreferences.getString("token", "");
  }

  public void setToken(String token) {
    // Goes through mEditor with apply, so getToken sees the new token at once and it is written to
    // disk later.
    mEditor.putString("token", token).apply();
  }
  // endregion

  // region 注册相关属性
  /**
   * 是否为第一次注册进入
   */
  public boolean getsetIsFirtRegister() {
    // Returns true when absent, so a fresh install or a cleared store reads as a first
    // registration until setIsFirtRegister(false) is stored.
    return sharedPreferences.getBoolean("is_first_register", true);
  }

  /**
   * 设置是否为第一次注册进入
   */
  public void setIsFirtRegister(boolean isFirtRegister) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("is_first_register", isFirtRegister);
    editor.commit();
  }

  /**
   * 是否为第一次启动进入
   */
  public boolean getsetIsFirtRunning() {
    // Same pattern as the registration flag: true until setIsFirtRunning(false) is stored, and
    // true again after deleteCache.
    return sharedPreferences.getBoolean("is_first_running", true);
  }

  /**
   * 设置是否为第一次启动进入
   */
  public void setIsFirtRunning(boolean isFirtRunning) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("is_first_running", isFirtRunning);
    editor.commit();
  }

  /**
   * 获取第一次好友列表进入提示
   */
  public boolean isFirstAddFirend() {
    // Returns true until setIsFirstAddFirend(false) is stored.
    return sharedPreferences.getBoolean("isFirstAddFirend", true);
  }

  /**
   * 设置第一次好友列表进入提示
   *
   * @param isFirst 是否第一次进入
   */
  public void setIsFirstAddFirend(boolean isFirst) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("isFirstAddFirend", isFirst);
    editor.commit();
  }

  public void setConsumerUserID(String consumerUserID) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("consumer_userid", consumerUserID);
    editor.commit();
  }

  public String getConsumerUserID() {
    // Returns an empty string when no consumer id has been saved.
    return sharedPreferences.getString("consumer_userid", "");
  }

  /**
   * 是否第一次显示资料页
   */
  public boolean isFirstComming() {
    // Reads is_first_profile_show and returns true when that key is absent.
    return sharedPreferences.getBoolean("is_first_profile_show", true);
  }

  /**
   * 记录提交状态
   */
  public void setAllowSendFactory(boolean status) {
    // Key changce_status, read back by getAllowSendFactory with false as the default.
    mEditor.putBoolean("changce_status", status).apply();
  }

  public boolean getAllowSendFactory() {
    return sharedPreferences.getBoolean("changce_status", false);
  }

  /**
   * 返回是否已上传产品信息
   */
  public boolean isUploadProduct(String openIdAndPwd) {
    // The flag is kept per account because the argument prefixes the key. For example "abc" gives
    // abc_isUploadProduct, and a null argument concatenates to null_isUploadProduct.
    return sharedPreferences.getBoolean(openIdAndPwd + "_isUploadProduct",
        false);
  }

  public void setUploadProduct(String openIdAndPwd, boolean isUpload) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Must build the key exactly as isUploadProduct does, or the flag written here is never read
    // back.
    editor.putBoolean(openIdAndPwd + "_isUploadProduct", isUpload);
    editor.commit();
  }

  public boolean isUploadBraceletInfo() {
    // Key is_bind_mac; reads false until setUploadBraceletInfo(true) is stored.
    return sharedPreferences.getBoolean("is_bind_mac", false);
  }

  public void setUploadBraceletInfo(boolean isUpload) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("is_bind_mac", isUpload);
    editor.commit();
  }

  /**
   * 记录厂商测试成功状态
   *
   * @return 当前厂商code
   */
  public String getFactoryTestCode() {
    // Returns an empty string while no factory code is stored.
    return sharedPreferences.getString("factorytest_code", "");
  }

  /**
   * 记录厂商测试成功状态
   */
  public void setFactoryTestCode(String factoryTestCode) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("factorytest_code", factoryTestCode);
    editor.commit();
  }

  /**
   * 记录厂商测试成功类型
   */
  public String getFactoryType() {
    // Returns an empty string while no factory type is stored.
    return sharedPreferences.getString("factorytest_type", "");
  }

  /**
   * 记录厂商测试成功类型
   */
  public void setFactoryType(String factoryTestType) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("factorytest_type", factoryTestType);
    editor.commit();
  }

  /**
   * 记录手环版本
   */
  public void setBraceletVersion(String braceletVersion) {
    // Written through mEditor; getBraceletVersion returns null while this key is absent.
    mEditor.putString("braceletVersion", braceletVersion);
    mEditor.commit();
  }

  /**
   * 返回手环版本
   */
  public String getBraceletVersion() {
    return sharedPreferences.getString("braceletVersion", null);
  }

  public String getBraceletChildType() {
    return sharedPreferences.getString("braceletChildType", null);
  }

  public String getOdmBraceletVersion() {
    return sharedPreferences.getString("odm_braceletVersion", null);
  }

  public String getBraceletType() {
    return sharedPreferences.getString("braceletType", null);
  }

  public void setAllowLoginUserProfile(boolean status) {
    mEditor.putBoolean("user_profile_allow", status).apply();
  }

  public boolean getAllowLoginUserProfile() {
    // Returns false until setAllowLoginUserProfile(true) has been applied.
    return sharedPreferences.getBoolean("user_profile_allow", false);
  }

  public void setRealDeviceType(String type) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("device__real_name", type);
    editor.commit();
  }

  /**
   * 返回设备真实类型，未记录时取设备名中第一个"_"之前的部分
   */
  public String getRealDeviceType() {
    // A stored non-empty type wins; otherwise the type is derived from the recorded device name.
    String type = sharedPreferences.getString("device__real_name", null);

    // isEmpty treats null and "" alike, so a type stored as an empty string also falls through to
    // the device name.
    if (TextUtils.isEmpty(type)) {
      String strDeviceName = getDeviceName();
      if (!TextUtils.isEmpty(strDeviceName)) {
        // Keeps the text before the first underscore. "W7_1A2B" gives "W7", a name with no
        // underscore is returned whole, and "_X" gives an empty string because split keeps the
        // leading empty piece.
        type = strDeviceName.split("_")[0];
      }
    }

    // Returns null when neither a type nor a device name is stored. If "" was stored as the type
    // and no name exists, it returns that empty string.
    return type;
  }

  // endregion

  // region 体脂称相关
  public int getIsSign() {
    // Returns 0 when no sign value is stored.
    return sharedPreferences.getInt("sign", 0);
  }

  public void setIsSign(int isSign) {
    mEditor.putInt("sign", isSign);
    mEditor.commit();
  }

  public void setPhonePressure(float phonePressure) {
    mEditor.putFloat("phone_pressure", phonePressure);
    mEditor.commit();
  }

  public float getPhonePressure() {
    // The float fallback is the literal -111111 when nothing is stored; a value written by
    // setPhonePressure replaces it.
    return sharedPreferences.getFloat("phone_pressure", -111111);
  }

  public void setHaipingmianPressure(String hai_pressure) {
    mEditor.putString("hai_pressure", hai_pressure);
    mEditor.commit();
  }

  public String getHaipingmianPressure() {
    return sharedPreferences.getString("hai_pressure", "");
  }

  public void setLastUpLoadTime(String time) {
    mEditor.putString("uploadTime", time);
    mEditor.commit();
  }

  public String getLastUpLoadTime() {
    // Returns the text -- when no upload time has been recorded.
    return sharedPreferences.getString("uploadTime", "--");
  }

  public int getChengUnitType() {
    return sharedPreferences.getInt("cheng_unitType", 0);
  }

  public void setChengUnitType(int unitType) {
    // Uses apply on mEditor; getChengUnitType reads 0 when absent.
    mEditor.putInt("cheng_unitType", unitType).apply();
  }

  /**
   * 获取身高单位
   */
  public int getHeightType() {
    // The height and weight unit types both read 1 when absent.
    return sharedPreferences.getInt("heightType", 1);
  }

  /**
   * 设置身高单位
   */
  public void setHeightType(int heightType) {
    mEditor.putInt("heightType", heightType);
    mEditor.commit();
  }

  /**
   * 获取体重单位
   */
  public int getWeightType() {
    return sharedPreferences.getInt("weightType", 1);
  }

  public void setWeightType(int weightType) {
    mEditor.putInt("weightType", weightType);
    mEditor.commit();
  }

  public long getLastSyncLastOnlineTime() {
    // These three getters read the keys that setSyncLastOnlineTime, setSyncLastOfflineTime and
    // setSyncLastAlmanacTime write near the end of the class. Each returns 0 when never set.
    return sharedPreferences.getLong("gps_online_time", 0);
  }

  public long getLastSyncLastOfflineTime() {
    return sharedPreferences.getLong("gps_offline_time", 0);
  }

  public long getLastSyncLastAlmanacTime() {
    return sharedPreferences.getLong("gps_almanac_time", 0);
  }

  public void setGpsToken(String token) {
    mEditor.putString("gps_token", token).apply();
  }

  public String getGpsToken() {
    return sharedPreferences.getString("gps_token",
        "YOUR_GPS_TOKEN");
  }

  public int getAdjustSbpGoal() {
    // The blood pressure and heart adjustments read 120, 70 and 70 while their keys are absent.
    return sharedPreferences.getInt("adjustSbp", 120);
  }

  public void setAdjustSbp(int adjustSbpGoal) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("adjustSbp", adjustSbpGoal);
    editor.commit();
  }

  public int getAdjustDbp() {
    return sharedPreferences.getInt("adjustDbp", 70);
  }

  public void setAdjustDbp(int adjustDbpGoal) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("adjustDbp", adjustDbpGoal);
    editor.commit();
  }

  public int getAdjustHeart() {
    return sharedPreferences.getInt("adjustHeart", 70);
  }

  public void setAdjustHeart(int adjustHeartGoal) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("adjustHeart", adjustHeartGoal);
    editor.commit();
  }

  public void setLatestSportType(int type) {
    // Uses apply; getLatestSportType reads 0 when absent.
    mEditor.putInt("last_sport_type", type).apply();
  }

  public int getLatestSportType() {
    return sharedPreferences.getInt("last_sport_type", 0);
  }

  public boolean isHandleExitApp() {
    return sharedPreferences.getBoolean("handle_exit_app", false);
  }

  public void setHandleExitApp(boolean exit) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("handle_exit_app", exit);
    editor.commit();
  }

  public float getLastDistanceFit() {
    // The fit values read 0 when absent and are written with apply. Distance is a float while
    // calories and steps are ints, so reading one with another type's getter throws
    // ClassCastException.
    return sharedPreferences.getFloat("fit_distance", 0);
  }

  public void setLastDistanceFit(float distance) {
    sharedPreferences.edit().putFloat("fit_distance", distance).apply();
  }

  public int getLastCaloriesFit() {
    return sharedPreferences.getInt("fit_calories", 0);
  }

  public void setLastCaloriesFit(int calories) {
    sharedPreferences.edit().putInt("fit_calories", calories).apply();
  }

  public int getLastStepFit() {
    return sharedPreferences.getInt("fit_step", 0);
  }

  public void setLastStepFit(int steps) {
    sharedPreferences.edit().putInt("fit_step", steps).apply();
  }

  public long getLastSyncFitTimeInMillis() {
    return sharedPreferences.getLong("last_sync_fit_time", 0);
  }

  public void setLastSyncFitTimeInMillis(long fitTimeInMillis) {
    // Stored as a long under last_sync_fit_time; the getter returns 0 until this is called.
    sharedPreferences.edit().putLong("last_sync_fit_time", fitTimeInMillis).apply();
  }

  public void setRunStride(String stride) {
    // Takes text the caller has already serialized. getRunStride parses it as JSON into a Stride,
    // so the text must match that class's fields.
    sharedPreferences.edit().putString("run_stride_mode", stride).apply();
  }

  public Stride getRunStride() {
    String strStride = sharedPreferences.getString("run_stride_mode", "");
    // Missing or empty text gives null rather than a default Stride.
    if (TextUtils.isEmpty(strStride)) return null;

    // A new Gson is created on each call. Text that is not valid JSON makes fromJson throw
    // JsonSyntaxException to the caller.
    Stride stride = new Gson().fromJson(strStride, Stride.class);
    return stride;
  }

  public void setWalkStride(String stride) {
    sharedPreferences.edit().putString("walk_stride_mode", stride).apply();
  }

  public Stride getWalkStride() {
    String strStride = sharedPreferences.getString("walk_stride_mode", "");
    if (TextUtils.isEmpty(strStride)) return null;

    // Same parsing as getRunStride, but for the walk key; the empty case also returns null.
    return new Gson().fromJson(strStride, Stride.class);
  }

  public String getLatitude() {
    return sharedPreferences.getString("latitude", "");
  }

  public void setLatitude(String latitude) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("latitude", latitude);
    // Uses apply; coordinates are kept as text and read back as an empty string when none was
    // saved.
    editor.apply();
  }

  public String getLongitude() {
    return sharedPreferences.getString("longitude", "");
  }

  public void setLongitude(String longitude) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("longitude", longitude);
    editor.apply();
  }

  public int getMapFollowDirect() {
    // Both map settings read 1 when absent and are written with apply on mEditor.
    return sharedPreferences.getInt("map_follow_direct", 1);
  }

  public void setMapFollowDirect(int followDirect) {
    mEditor.putInt("map_follow_direct", followDirect).apply();
  }

  public int getMapViewShowType() {
    return sharedPreferences.getInt("map_view_show_type", 1);
  }

  public void setMapViewShowType(int showType) {
    mEditor.putInt("map_view_show_type", showType).apply();
  }

  public String getOpenId() {
    // Returns null when absent; the matching setter is named setOpenID.
    return sharedPreferences.getString("openid", null);
  }

  public void setOpenID(String openID) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("openid", openID);
    editor.commit();
  }

  public boolean isSportAbNormalExit() {
    // Key isNormalExit, shared with setSportAbNormalExit; reads false when absent.
    return sharedPreferences.getBoolean("isNormalExit", false);
  }

  public void setSportAbNormalExit(boolean isExit) {
    // commit on mEditor writes synchronously before returning.
    mEditor.putBoolean("isNormalExit", isExit).commit();
  }

  public void setLoginPlatForm(int platForm) {
    mEditor.putInt("login_platform", platForm);
    mEditor.commit();
  }

  public int getLoginPlatForm() {
    // Returns 0 when no login platform is stored.
    return sharedPreferences.getInt("login_platform", 0);
  }

  public boolean getNeedSyncSetting() {
    return sharedPreferences.getBoolean("need_sync_set", true);
  }

  public void setNeedSyncSetting(boolean needSync) {
    mEditor.putBoolean("need_sync_set", needSync).apply();
  }

  public String getAddress() {
    // The key is "address " with a trailing space. setAddress uses the same spelling, and any
    // other reader must match it exactly.
    return sharedPreferences.getString("address ", "");
  }

  public void setAddress(String address) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("address ", address);
    editor.commit();
  }

  public int getBpGrade() {
    // Returns -1 when no grade is stored.
    return sharedPreferences.getInt("bpGrade", -1);
  }

  public void setBpGrade(int bpGrade) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("bpGrade", bpGrade);
    editor.commit();
  }

  public int getEletricSelectedUserId() {
    // Returns 1 when no user has been selected.
    return sharedPreferences.getInt("cheng_current_user", 1);
  }

  public void setEletricSelectedUserId(int userId) {
    mEditor.putInt("cheng_current_user", userId).apply();
  }

  public void setLastTimeToBgTimestamp(long lastTimeToBg) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong("last_bg_timestamp", lastTimeToBg);
    editor.commit();
  }

  public long getLastTimeToBgTimestamp() {
    // Returns 0 until a timestamp has been committed.
    return sharedPreferences.getLong("last_bg_timestamp", 0);
  }

  public void setLastTimeBgDate(String lastTimeDate) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("last_bg_time", lastTimeDate);
    editor.commit();
  }

  public String getLastTimeBgDate() {
    // Falls back to a fixed early date string when nothing is stored.
    return sharedPreferences.getString("last_bg_time", "2010-01-01");
  }

  public int getLastestHeart() {
    return sharedPreferences.getInt("latestHeart", 0);
  }

  public void setLatestHeart(int latestHeart) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("latestHeart", latestHeart);
    editor.commit();
  }

  public void setAllPage(
      String pageSelected) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("pageAllSelected", pageSelected);
    editor.commit();
  }

  public String getAllPage() {
    // getAllPage and getSelectedPage share the same dash-separated default, so before any write
    // both return identical text. getUnSelectedPage starts empty.
    return sharedPreferences.getString("pageAllSelected", "1-2-3-5-4-10-11");
  }

  public String getSelectedPage() {
    return sharedPreferences.getString("pageSelected", "1-2-3-5-4-10-11");
  }

  public void setSelectedPage(String pageSelected) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("pageSelected", pageSelected);
    editor.commit();
  }

  public String getUnSelectedPage() {
    return sharedPreferences.getString("unpageSelect", "");
  }

  public void setUnSelectedPage(String pageSelected) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("unpageSelect", pageSelected);
    editor.commit();
  }

  public String getAllRopePage() {
    // The rope lists follow the same rule: the full and selected lists share one default until
    // either is written.
    return sharedPreferences.getString("rope_pageAllSelected", "12-10-11");
  }

  public void setRopeAllPage(String pageSelected) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("rope_pageAllSelected", pageSelected);
    editor.commit();
  }

  public String getRopeSelectedPage() {
    return sharedPreferences.getString("rope_pageSelected", "12-10-11");
  }

  public void setRopeSelectedPage(String pageSelected) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("rope_pageSelected", pageSelected);
    editor.commit();
  }

  public void setNeedGpsLinked(boolean link) {
    mEditor.putBoolean("gps_linked", link).apply();
  }

  public boolean getNeedGpsLinked() {
    // Returns true when absent.
    return sharedPreferences.getBoolean("gps_linked", true);
  }

  public List<WatchResponse> getLocalWatchList() {
    String strWatchLists = sharedPreferences.getString("watch_list", null);
    // Missing or empty text gives null here, not an empty list.
    if (TextUtils.isEmpty(strWatchLists)) return null;

    // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
    // WatchResponse objects instead of generic maps.
    List<WatchResponse> watchLists =
        (new Gson()).fromJson(strWatchLists, new TypeToken<List<WatchResponse>>() {
        }.getType());
    return watchLists;
  }

  public void setLocalWatchList(List<WatchResponse> watchResponseList) {
    // Gson turns a null list into the text null, which getLocalWatchList then parses back to null.
    mEditor.putString("watch_list", new Gson().toJson(watchResponseList)).apply();
  }

  public void setZuKang(float zukang) {
    mEditor.putFloat("eletric_zukang", zukang).apply();
  }

  public float getZuKang() {
    // Returns -1 when no value is stored.
    return sharedPreferences.getFloat("eletric_zukang", -1);
  }

  public void setSyncLastOnlineTime(long lastOnlieTime) {
    // Writes the key that getLastSyncLastOnlineTime reads. The two setters below feed the offline
    // and almanac getters the same way.
    mEditor.putLong("gps_online_time", lastOnlieTime).apply();
  }

  public void setSyncLastOfflineTime(long lastOfflineTime) {
    mEditor.putLong("gps_offline_time", lastOfflineTime).apply();
  }

  public void setSyncLastAlmanacTime(long lastAlmanacTime) {
    mEditor.putLong("gps_almanac_time", lastAlmanacTime).apply();
  }

  public void setDfuAddress(String address) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("dfu_device_addr", address);
    editor.commit();
  }

  public String getDfuDeviceAddress() {
    // Returns null when no DFU address has been committed.
    return sharedPreferences.getString("dfu_device_addr", null);
  }

  public void setNeedTransfPic(boolean needTransfPic) {
    sharedPreferences.edit().putBoolean("need_transf_pic", needTransfPic).commit();
  }

  public boolean getNeedTransfPic() {
    return sharedPreferences.getBoolean("need_transf_pic", false);
  }

  public void setWeatherGpsTipDate(String weatherGpsTipDate) {
    sharedPreferences.edit().putString("weather_gps_date", weatherGpsTipDate).commit();
  }

  public String getWeatherGpsTipDate() {
    // Both tip dates fall back to the same fixed early date string when nothing is stored.
    return sharedPreferences.getString("weather_gps_date", "2010-01-01");
  }

  public void setGpsLocationTipDate(String strDate) {
    sharedPreferences.edit().putString("location_gps_date", strDate).commit();
  }

  public String getGpsLocationTipDate() {
    return sharedPreferences.getString("location_gps_date", "2010-01-01");
  }

  public void setUsePhoneGPS(boolean usePhone) {
    mEditor.putBoolean("use_phone_gps", usePhone);
    mEditor.commit();
  }

  public boolean getUsePhoneGPS() {
    // Returns false until setUsePhoneGPS(true) is committed.
    return sharedPreferences.getBoolean("use_phone_gps", false);
  }

  public void setStravaToken(String token) {
    // The token and its update time are committed by separate calls. getStravaTokenTime returns 0
    // if only the token has been set.
    sharedPreferences.edit().putString("strava_token", token).commit();
  }

  public void setStravaTokenTime(long time) {
    sharedPreferences.edit().putLong("strava_token_update", time).commit();
  }

  public String getStravaToken() {
    return sharedPreferences.getString("strava_token", null);
  }

  public long getStravaTokenTime() {
    return sharedPreferences.getLong("strava_token_update", 0);
  }

  public int getScenesMode() {
    return sharedPreferences.getInt("scenes_mode", 0);
  }

  public void setScenesMode(int type) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("scenes_mode", type);
    editor.apply();
  }

  public String getSignState() {
    // The fallback is a fixed composite string ending in _0, returned until setSignState stores a
    // value.
    return sharedPreferences.getString("sign_state", "2010-01-01_0");
  }

  public void setSignState(String date) {
    sharedPreferences.edit().putString("sign_state", date).commit();
  }

  public void setSyncLanguage(String lang) {
    mEditor.putString("last_lang_file", lang).apply();
  }

  public String getSyncLanguage() {
    // Returns en when no language file has been recorded.
    return sharedPreferences.getString("last_lang_file", "en");
  }

  public void setSpecifyDfuState(int state) {
    mEditor.putInt("sync_pic_status", state).apply();
  }

  public int getSpecifyDfuState() {
    // Returns 5 when no state is stored.
    return sharedPreferences.getInt("sync_pic_status", 5);
  }

  public boolean isNeedSyncMentrate() {
    // Returns true when absent, so the data counts as needing a sync until
    // setNeedSyncMentrate(false) is committed.
    return sharedPreferences.getBoolean("menstruation_data_sync", true);
  }

  public void setNeedSyncMentrate(boolean isNeed) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("menstruation_data_sync", isNeed);
    editor.commit();
  }

  public boolean isAutoLogin() {
    return sharedPreferences.getBoolean("isAutoLogin", false);
  }

  public void setAutoLogin(boolean isAutoLogin) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("isAutoLogin", isAutoLogin);
    editor.commit();
  }

  public boolean getDfuBusyState() {
    return sharedPreferences.getBoolean("sync_dfu_status", false);
  }

  public void setDfuBusyState(boolean state) {
    // Uses apply on mEditor; getDfuBusyState reads false when absent.
    mEditor.putBoolean("sync_dfu_status", state).apply();
  }

  public void setSyncState(int state) {
    mEditor.putInt("sync_status", state).apply();
  }

  public int getSyncState() {
    return sharedPreferences.getInt("sync_status", 0);
  }

  public boolean isHealthMonitor() {
    return sharedPreferences.getBoolean("health_monitor", false);
  }

  public void setHealthMonitor(boolean isHealthMonitor) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("health_monitor", isHealthMonitor);
    editor.apply();
  }

  public RefreshTokenResult getRefreshTokenResult() {
    // The empty-string default makes a missing entry return null. Otherwise the JSON written by
    // setRefreshToken is parsed back into a RefreshTokenResult.
    String strTokens = sharedPreferences.getString("refresh_token_result", "");
    if (TextUtils.isEmpty(strTokens)) return null;
    RefreshTokenResult token = (new Gson()).fromJson(strTokens, RefreshTokenResult.class);
    return token;
  }

  public void setRefreshToken(RefreshTokenResult strRefreshTokenResult) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Serialized with a plain Gson; a null argument is stored as the text null, which reads back
    // as null.
    editor.putString("refresh_token_result", (new Gson()).toJson(strRefreshTokenResult));
    editor.apply();
  }

  public void canControlMusic(boolean can) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Despite its name, canControlMusic is the setter; isControlMusic reads the value back, false
    // by default.
    editor.putBoolean("control_music", can);
    editor.apply();
  }

  public boolean isControlMusic() {
    return sharedPreferences.getBoolean("control_music", false);
  }

  public void showAppWuRao(boolean isShow) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("app_show_wurao", isShow);
    editor.apply();
  }

  public boolean isAppShwoWuRao() {
    // Returns true when absent; the same holds for isShowWuRaoTime.
    return sharedPreferences.getBoolean("app_show_wurao", true);
  }

  public void showWuRaoTime(boolean isShow) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("show_time_wurao", isShow);
    editor.apply();
  }

  public boolean isShowWuRaoTime() {
    return sharedPreferences.getBoolean("show_time_wurao", true);
  }

  public void setIsSupportEvent(boolean isSupport) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("event_time_set", isSupport);
    editor.apply();
  }

  public boolean isSupportEvent() {
    return sharedPreferences.getBoolean("event_time_set", false);
  }

  public void setLockWatchSet(boolean isLockWatch) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("lock_watch_set", isLockWatch);
    editor.apply();
  }

  public boolean isSupportLockWatchSet() {
    return sharedPreferences.getBoolean("lock_watch_set", false);
  }

  public void setWristTimeSet(boolean isWristTime) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("wrist_time_set", isWristTime);
    editor.apply();
  }

  public boolean isSupportWristTimeSet() {
    return sharedPreferences.getBoolean("wrist_time_set", false);
  }

  public void setHongWaiSetting(String device, boolean isHongWai) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // A per-device flag: the device string prefixes the key, so "A1" gives A1_hongwai.
    // isHongWaiSettingFininsh must receive the same string to find it.
    editor.putBoolean(device + "_hongwai", isHongWai);
    editor.apply();
  }

  public boolean isHongWaiSettingFininsh(String device) {
    return sharedPreferences.getBoolean(device + "_hongwai", false);
  }

  public boolean isSyncServerExerciseFinished() {
    return sharedPreferences.getBoolean("sync_server_exercise", false);
  }

  public void setSyncServerExerciseFinished(boolean isFinished) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("sync_server_exercise", isFinished);
    editor.apply();
  }

  public void setAppOrderManage(boolean isReverse) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("app_order_manage", isReverse);
    editor.apply();
  }

  public boolean isAppOrderManage() {
    return sharedPreferences.getBoolean("app_order_manage", false);
  }

  public List<Weather> getWeathers() {
    String strWeathers = sharedPreferences.getString("weather_list", "");
    // Unlike getLocalWatchList, this returns an empty list, never null, when nothing is stored.
    if (TextUtils.isEmpty(strWeathers)) return new ArrayList<>();
    List<Weather> weathers = (new Gson()).fromJson(strWeathers, new TypeToken<List<Weather>>() {
    }.getType());
    return weathers;
  }

  public void setWeather(List<Weather> saveDataBeans) {
    // A null list is stored as an empty string, so the getter's isEmpty check returns an empty
    // list instead of parsing.
    if (saveDataBeans == null) {
      mEditor.putString("weather_list", "").apply();
    } else {
      mEditor.putString("weather_list", new Gson().toJson(saveDataBeans)).apply();
    }
  }

  public void setWeatherFaildCount(int failedCount) {
    mEditor.putInt("weather_failed_count", failedCount).apply();
  }

  public int getWeatherFaildCount() {
    // Returns -1 when no failure count has been stored.
    return sharedPreferences.getInt("weather_failed_count", -1);
  }

  public void setlastWeatherTransed(long lastTransTime) {
    // Uses commit, while setlastSyncTime below uses apply; both times read 0 when absent.
    mEditor.putLong("last_getWeather_time", lastTransTime);
    mEditor.commit();
  }

  public long getlastWeatherTransed() {
    return sharedPreferences.getLong("last_getWeather_time", 0);
  }

  public void setlastSyncTime(long lastSyncTime) {
    mEditor.putLong("last_sync_time", lastSyncTime).apply();
  }

  public long getlastSyncTime() {
    return sharedPreferences.getLong("last_sync_time", 0);
  }

  public boolean getWeatherCUnit() {
    // Returns true when absent; setWeatherUnit writes the same key.
    return sharedPreferences.getBoolean("weather_unit", true);
  }

  public void setWeatherUnit(boolean isC) {
    mEditor.putBoolean("weather_unit", isC).commit();
  }

  public boolean getAllowGpsNotice() {
    return sharedPreferences.getBoolean("gps_notice", true);
  }

  public void setAllowGpsNotice(boolean notice) {
    mEditor.putBoolean("gps_notice", notice).apply();
  }

  public boolean isNewTakePhoto() {
    return sharedPreferences.getBoolean("is_new_takephoto", false);
  }

  public void setisNewTakePhoto(boolean isNew) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("is_new_takephoto", isNew);
    editor.apply();
  }

  public ScaleMeasureResult getRecentMeasuredWeight() {
    String strResultBean = sharedPreferences.getString("recent_measure_weight", null);
    // Returns null when nothing has been saved; otherwise the stored JSON is parsed back into a
    // ScaleMeasureResult.
    if (strResultBean == null) return null;
    ScaleMeasureResult resultBean = new Gson().fromJson(strResultBean, ScaleMeasureResult.class);
    return resultBean;
  }

  public void saveRecentMeasuredWeight(ScaleMeasureResult resultBean) {
    // A builder is used because a default Gson throws IllegalArgumentException when it serializes
    // a float or double that is NaN or infinite.
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.serializeSpecialFloatingPointValues(); // 允许序列化NaN和Infinity
    String strResult = gsonBuilder.create().toJson(resultBean);
    // apply on the shared editor: getRecentMeasuredWeight sees the new result immediately, and the
    // file is written later.
    mEditor.putString("recent_measure_weight", strResult).apply();
  }
}
