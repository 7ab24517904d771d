/*
 * Decodes frames from a fitness device after DigitalTrans.b turns the bytes into a string, and
 * routes each frame by its first two characters to a handler. Each handler reads fields at fixed
 * character positions and either reports them through the registered callback and listeners or
 * hands model objects to SqlHelper. Records that span several frames are rebuilt in shared string
 * buffers (daySleep, bufferExercise, historyTenData, singleData) and parsed only when the frame
 * whose index equals the announced count arrives, so frames must come in order. The isNewVersion
 * flag, set by each 2E frame, decides whether 54 or 59 sleep frames are accepted and how 1A sleep
 * summaries are stored. The callback and listeners must be set before frames arrive, because the
 * handlers call them with no null check.
 */
package com.mivoto.readsport.ProductList.rtk;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IStepListener;
import com.mivoto.readsport.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.readsport.ProductNeed.entity.ExerciseMode;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.LatLng;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.OneMinitueData;
import com.mivoto.readsport.entity.SingleCircleData;
import com.mivoto.readsport.entity.SleepActivity;
import com.mivoto.readsport.entity.TenData;
import com.mivoto.readsport.eventbus.CommonSupportType;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the single-argument processingData overload does any work; the UUID overload ignores its
 * input. All parsing state is kept in instance fields, so it carries over from one frame to the
 * next on the shared instance.
 */
public class DataProcessingbak_ implements IDataProcessing {

    private final String TAG = DataProcessingbak_.class.getSimpleName();

    /**
     * Set from the first 33 frame that carries a nonzero calorie total; later frames leave it
     * unchanged.
     */
    int lastTotalCalo;
    private String bufferData = "";
    /**
     * Collects the payloads of 5A frames; it is reset by the frame with index 1 and emptied after
     * the last frame has been parsed.
     */
    private String bufferExercise = "";
    private static DataProcessingbak_ mDataProcessing;

    /**
     * Version number taken from the most recent 2E frame, for example pairs 68 and 3 give 368.
     */
    int ver = 0;
    private IDataCallback mIDataCallBack;
    private IStepListener mIStepListener;
    /**
     * Laps parsed from the final 56 frame; they are copied out and the list is cleared at the end
     * of that frame.
     */
    private List<SingleCircleData> singleCircleDataList = new ArrayList<>();
    /**
     * Concatenated lap payload of the 56 frames for the current exercise; the first frame replaces
     * it and later frames append to it.
     */
    String singleData;
    /**
     * Timestamp of the latest 56 first frame; it is used as the lap date and as the key for
     * looking up the exercise whose lap count is updated.
     */
    String lastTime = "";
    boolean isNewExcise = false;
    boolean isGetVersion = false;
    /**
     * Cached result of isNewVersion(), recomputed on each 2E frame; it stays false until a 2E
     * frame has been handled.
     */
    boolean isNewVersion = false;
    /**
     * Sleep detail buffer that both the 54 and the 59 frame paths fill; dealWithSleep also reads
     * it to decide whether a per-minute breakdown can be built.
     */
    String daySleep = "";
    /**
     * Date string of the last 59 record that was fully assembled.
     */
    String sleepDate = "";
    private ISleepListener mISleepListener;
    /**
     * The exercise that the GPS points collected in latsList belong to; dealWithMap replaces it
     * when a type 1 frame names a new start time.
     */
    ExerciseData exerciseData;

    /**
     * Reports code 199. dealWithSleep posts it six seconds after the 1A frame dated 00-00-00,
     * removing any earlier post first, so repeated frames only push the report back. A 4D frame
     * cancels it, because dealWithExcise clears every callback on the handler.
     */
    Runnable syncFinish = new Runnable() {
        @Override
        public void run() {
            mIDataCallBack.onResult(null, true, 199);
        }
    };

    private boolean isSerialAlready;
    /**
     * A message with what == 2 reports code 151. dealWithExcise removes all pending messages and
     * callbacks from this handler before parsing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2)
                mIDataCallBack.onResult(null, true, 151);
        }
    };

    private DataProcessingbak_() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards, so
     * the buffers and flags are shared by every caller.
     */
    public static DataProcessingbak_ getInstance() {
        if (mDataProcessing == null) {
            mDataProcessing = new DataProcessingbak_();
        }
        return mDataProcessing;
    }


    @Override
    public void processingData(byte[] data, UUID serviceUUiD) {
    }

    /**
     * The first two characters select the handler. A 54 frame is accepted only while isNewVersion
     * is false and a 59 frame only while it is true; in the other case the frame matches no branch
     * and is dropped. The string must hold at least two characters, or substring throws.
     */
    @Override
    public void processingData(byte[] data) {
        String receiveData = DigitalTrans.b(data);
        int BDSCallBackCode = 0;
        String startData = receiveData.substring(0, 2);
        Log.d(TAG, "processingData: data:" + receiveData);

        // Codes made only of digits (33, 36, 38, 39) are compared as they are; codes that contain
        // letters are uppercased first so lowercase input also matches.
        if (startData.toUpperCase().toString().equals("2E")) {
            dealWith2E(receiveData);
        } else if (startData.equals("33")) {
            dealWith33(receiveData);
        } else if (startData.equals("36")) {
            dealWith36(receiveData);
            isGetVersion = false;
        } else if (startData.equals("38")) {
            isGetVersion = true;
            dealWithTenDataAuto(receiveData);
        } else if (startData.equals("39")) {
            isGetVersion = true;
            dealWithTenDataByHandles(receiveData);
        } else if (startData.toUpperCase().toString().equals("1A")) {
            dealWithSleep(receiveData);
        } else if (startData.toUpperCase().toString().equals("54") && !isNewVersion) {
            dealWithDayDetailSleep(receiveData);
        } else if (startData.toUpperCase().toString().equals("59") && isNewVersion) {
            isGetVersion = false;
            dealWithSleepPic(receiveData);
        } else if (startData.toUpperCase().toString().equals("4D")) {
            dealWithExcise(receiveData);
        } else if (startData.toUpperCase().toString().equals("53")) {
            dealWithMap(receiveData);
        } else if (startData.toUpperCase().toString().equals("56")) {
            dealWithSingleCicle(receiveData);
        } else if (startData.toUpperCase().toString().equals("5A")) {
            dealWithDetailExercise(receiveData);
        } else if (startData.toUpperCase().toString().equals("5C")) {
            dealWithHistoryTenData(receiveData);
        } else if (startData.toUpperCase().toString().equals("5B")) {
            // A 5B frame ending in 38 zero characters is ignored and no code is reported.
            if (receiveData.endsWith("00000000000000000000000000000000000000"))
                return;
            // Status is read from characters 2–4 and type from characters 4–6, the reverse of
            // their order in the frame.
            ExerciseMode emode = new ExerciseMode();
            emode.type = DigitalTrans.a(receiveData.substring(4, 6));
            emode.status = DigitalTrans.a(receiveData.substring(2, 4));

            // Status 0 to 6 maps to codes 135 to 141 in the same order; for example, status 3
            // gives 138. Statuses 1, 4 and 5 are dropped unless the phone GPS setting is on. Any
            // other status leaves the code at 0.
            switch (emode.status) {
                case 0:
                    BDSCallBackCode = 135;
                    break;
                case 1:
                    BDSCallBackCode = 136;
                    if (!AppArgs.getInstance(HardSdk.a().v()).getUsePhoneGPS())
                        return;
                    break;
                case 2:
                    BDSCallBackCode = 137;
                    break;
                case 3:
                    BDSCallBackCode = 138;
                    break;
                case 4:
                    BDSCallBackCode = 139;
                    if (!AppArgs.getInstance(HardSdk.a().v()).getUsePhoneGPS())
                        return;
                    break;
                case 5:
                    BDSCallBackCode = 140;
                    if (!AppArgs.getInstance(HardSdk.a().v()).getUsePhoneGPS())
                        return;
                    break;
                case 6:
                    BDSCallBackCode = 141;
                    break;
            }
            mIDataCallBack.onResult(emode, true, BDSCallBackCode);
        }
    }

    /**
     * Reads a live reading: two-character pairs in which the later pair is weighted by 256.
     * Decoded pairs 16 and 39 give 16 + 39 × 256 = 10000 steps.
     */
    private void dealWith33(String receiveData) {
        int step = DigitalTrans.a(receiveData.substring(2, 4)) + DigitalTrans.a(receiveData.substring(4, 6)) * 256;
        int distance = DigitalTrans.a(receiveData.substring(6, 8)) + DigitalTrans.a(receiveData.substring(8, 10)) * 256;
        // The calorie value adds two separate 16-bit values, one from characters 10–13 and one
        // from characters 14–17.
        int calo = DigitalTrans.a(receiveData.substring(10, 12)) + DigitalTrans.a(receiveData.substring(12, 14)) * 256
                + DigitalTrans.a(receiveData.substring(14, 16)) + DigitalTrans.a(receiveData.substring(16, 18)) * 256;

        int heart1 = DigitalTrans.a(receiveData.substring(18, 20));
        int ios = DigitalTrans.a(receiveData.substring(24, 26));
        int temp = DigitalTrans.a(receiveData.substring(20, 22));

        int heart = DigitalTrans.a(receiveData.substring(22, 24));
        // The pair at characters 18–20 is always reported with code 403; the pair at 22–24 is only
        // recorded when it is neither 0 nor 255.
        mIDataCallBack.onResult(heart1, true, 403);

        // Distance is passed as raw × 10 / 1000 in floating point, so a raw value of 250 becomes
        // 2.5.
        mIStepListener.onStepChange(step, distance * 10 / 1000f, calo);
        if (heart != 0 && heart != 255) {
            heartList.add(heart);
            AppArgs.getInstance(HardSdk.a().v()).setLatestHeart(heart);
        }
        if (lastTotalCalo == 0) {
            lastTotalCalo = calo;
        }
    }

    /**
     * Reads a per-day summary. The year is built by putting the pair at characters 20–22 in front
     * of the pair at 18–20, so the later pair is the high part. A date of 00-00-00 reports code 2
     * and stops.
     */
    private void dealWith36(String receiveData) {
        int year = DigitalTrans.a(receiveData.substring(20, 22) + receiveData.substring(18, 20));
        int month = DigitalTrans.a(receiveData.substring(22, 24));
        int day = DigitalTrans.a(receiveData.substring(24, 26));
        int step = DigitalTrans.a(receiveData.substring(2, 4)) + DigitalTrans.a(receiveData.substring(4, 6)) * 256;
        int calo = DigitalTrans.a(receiveData.substring(10, 12)) + DigitalTrans.a(receiveData.substring(12, 14)) * 256
                + DigitalTrans.a(receiveData.substring(14, 16)) + DigitalTrans.a(receiveData.substring(16, 18)) * 256;
        int distance = DigitalTrans.a(receiveData.substring(6, 8)) + DigitalTrans.a(receiveData.substring(8, 10)) * 256;
        int duration = DigitalTrans.a(receiveData.substring(26, 28)) + DigitalTrans.a(receiveData.substring(28, 30)) * 256;

        int total = DigitalTrans.a(receiveData.substring(30, 32));
        int heart = DigitalTrans.a(receiveData.substring(32, 34));
        String dateStr = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "") + "-" + DigitalTrans.h(day + "");
        Log.i(TAG, "Sport time:" + dateStr + " calo: " + calo + " duration: " + duration);

        if (dateStr.equals("00-00-00")) {
            Log.d(TAG, "dealWith36: next");
            mIDataCallBack.onResult(null, true, 2);
            return;
        }
        // Drops years after the current year and years from 11 to 2009; years 0 to 10 pass. For
        // example, 2005 is rejected and 0 passes.
        if (Calendar.getInstance().get(Calendar.YEAR) < Integer.valueOf(year + "") || (year > 10 && year < 2010)) {
            return;
        }

        if (dateStr.equals("00-00-00")) {
            Log.d(TAG, "dealWith36: next");
            mIDataCallBack.onResult(null, true, 2);
        }

        // The StepInfos that SqlHelper returns for the account and date has its step, duration,
        // calorie and distance fields overwritten, and is then passed back to SqlHelper.
        StepInfos stepInfos = SqlHelper.a().a(HardSdk.a().p(), dateStr);
        stepInfos.setAccount(HardSdk.a().p());
        stepInfos.setDates(dateStr);
        stepInfos.setStep(step);
        stepInfos.sportDuration = duration;
        stepInfos.setCalories(calo);
        stepInfos.setDistance(distance * 10 / 1000f);
        SqlHelper.a().a(stepInfos);
    }

    /**
     * Collects every heart reading from 33 frames that is neither 0 nor 255, in arrival order.
     */
    List<Integer> heartList = new ArrayList<>();

    /**
     * Reads the device description. The version is the pair at characters 18–20 plus 100 times the
     * pair at 20–22, turned into a decimal string. The arithmetic runs before the concatenation,
     * so decoded pairs 62 and 1 give "162".
     */
    private void dealWith2E(String receiveData) {
        String p = receiveData.substring(2, 6);
        if (!TextUtils.isEmpty(p)) {
            p = p.toLowerCase();
        }
        String id = receiveData.substring(34, 36);
        if (!TextUtils.isEmpty(id)) {
            id = id.toLowerCase();
        }

        String v = DigitalTrans.a(receiveData.substring(18, 20)) + DigitalTrans.a(receiveData.substring(20, 22)) * 100 + "";
        ver = Integer.parseInt(v);
        String appType = receiveData.substring(6, 8);
        MySharedPf.a(MyApplication.b()).a(appType);
        // Integer.valueOf reads these two characters as decimal digits, so "01" gives 1, and any
        // non-digit character throws NumberFormatException.
        int bloodOxygen = Integer.valueOf(receiveData.substring(8, 10));

        boolean isSupportBlood = false;
        if (bloodOxygen == 1)
            isSupportBlood = true;

        int gps = Integer.valueOf(receiveData.substring(10, 12));
        boolean isSupportGPS = false;
        if (gps == 1)
            isSupportGPS = true;

        MySharedPf.a(MyApplication.b()).a(isSupportBlood);
        MySharedPf.a(MyApplication.b()).b(isSupportGPS);
        MySharedPf.a(MyApplication.b()).b(p);
        MySharedPf.a(MyApplication.b()).c(id);
        MySharedPf.a(MyApplication.b()).d(v);
        // Only the eighth character of the string DigitalTrans.b returns for characters 16–18 is
        // checked; any value other than 0 turns phone GPS on.
        String binary = DigitalTrans.b(receiveData.substring(16, 18));
        boolean usePhoneGps = false;
        if (Integer.valueOf(binary.substring(7, 8)) != 0) {
            usePhoneGps = true;
        }

        MySharedPf.a(MyApplication.b()).c(usePhoneGps);
        // The same type, subtype, version and phone GPS values are written both to MySharedPf and
        // to AppArgs.
        AppArgs.getInstance(HardSdk.a().v()).setBraceletType(p);
        AppArgs.getInstance(HardSdk.a().v()).setBraceletChildType(id);
        AppArgs.getInstance(HardSdk.a().v()).setBraceletVersion(v);

        AppArgs.getInstance(HardSdk.a().v()).setUsePhoneGPS(usePhoneGps);
        // isNewVersion() reads the version and type back from MySharedPf, so it has to run after
        // the writes above, or the flag would reflect the previous device.
        isNewVersion = isNewVersion();
        mIDataCallBack.onResult(null, true, 109);

        Log.d(TAG, "dealWith2E: " + receiveData + " isGetVersion =" + isGetVersion + " isNewVersion: " + isNewVersion + " version:" + v + " binary:" + binary);
        Log.d(TAG, "isSupportBlood =" + isSupportBlood + " isSupportGPS: " + isSupportGPS + " usePhoneGps: " + usePhoneGps);

        EventBus.getDefault().post(new CommonSupportType());
    }

    /**
     * Hands the raw sleep string to SqlHelper as a SleepActivity for the date, then parses it into
     * segments with parseSleepData.
     */
    private void toConvert(String time, String data) {
        SleepActivity activity = new SleepActivity();
        activity.date = time;
        activity.sleepData = data;
        activity.account = MyApplication.b;
        SqlHelper.a().a(activity);
        parseSleepData(data);
    }

    /**
     * Rebuilds a 59 sleep record. Characters 2–4 give the frame count and 4–6 the current index,
     * and the rest is payload. A count of 0 reports code 21 and stores nothing. Index 1 clears the
     * buffer; parsing starts only when the index equals the count.
     */
    private void dealWithSleepPic(String receiveData) {
        int lenth = DigitalTrans.a(receiveData.substring(2, 4));
        int cur = DigitalTrans.a(receiveData.substring(4, 6));
        String data = receiveData.substring(6, receiveData.length());


        if (lenth == 0) {
            mIDataCallBack.onResult(null, true, 21);
            return;
        }

        if (cur == 1) {
            daySleep = "";
        }
        daySleep = daySleep + data;

        if (cur == lenth) {
            // A record shorter than its 16-character header is dropped without any callback.
            if(daySleep.length() < 16)
                return;
            String detail = daySleep.substring(0, 16);
            int month = DigitalTrans.a(detail.substring(4, 6));
            int day = DigitalTrans.a(detail.substring(6, 8));
            int year = DigitalTrans.a(detail.substring(2, 4) + detail.substring(0, 2));

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            sleepDate = TimeUtil.a(calendar.getTime());
            if (Calendar.getInstance().get(Calendar.YEAR) < Integer.valueOf(year + "") || (year > 10 && year < 2010)) {
                return;
            }

            // When SqlHelper already returns a record for the date, the record is skipped unless
            // the date equals TimeUtil.a(). A date equal to TimeUtil.a() is always converted
            // again, so its record is refreshed on every sync.
            if (SqlHelper.a().j(MyApplication.b, sleepDate) != null
                    && !sleepDate.equals(TimeUtil.a())) {
                return;
            } else if (!sleepDate.equals(TimeUtil.a())) {
                toConvert(sleepDate, daySleep);
            } else {
                toConvert(sleepDate, daySleep);
            }
        }
    }


    /**
     * Merges consecutive equal statuses into one segment, using pice as the minutes per entry; the
     * time point of each segment is its first entry's point plus cn × pice. For example, statuses
     * [1,1,0] with points [601,602,603] and pice 1 give status 1 lasting 2 ending at 602, then
     * status 0 lasting 1 at 603.
     */
    static void correctSleepArray(String date, List<Integer> sleepTypeArray, List<Integer> duraitonArray, List<Integer> timePointArray,
                           int pice, int totalTime, int deepTime, int lightTime, int soberTime) {

        List<Integer> modifyTimePoint = new ArrayList<Integer>();
        List<Integer> modifySleepStatus = new ArrayList<Integer>();
        List<Integer> modifyDuration = new ArrayList<Integer>();


        int i = 0;
        while (i < sleepTypeArray.size()) {
            int q = sleepTypeArray.get(i);
            int cn = 0;
            int j = i + 1;
            while (j < sleepTypeArray.size() && q == sleepTypeArray.get(j)) {
                cn++;
                j++;
            }

            modifySleepStatus.add(q);
            modifyDuration.add((cn + 1) * pice);
            // The modulo keeps the time point inside one day: 1439 + 2 gives 1.
            modifyTimePoint.add(((cn) * pice + timePointArray.get(i)) % 1440);

            i = i + cn + 1;
        }

        System.out.println("------------------------------");
        int[] sleepStatusArray = new int[modifySleepStatus.size()];
        int[] duraitonTimeArray = new int[sleepStatusArray.length];
        int[] timePointArry = new int[sleepStatusArray.length];

        System.out.println(sleepStatusArray.length);
        for (int k = 0; k < sleepStatusArray.length; k++) {
            sleepStatusArray[k] = modifySleepStatus.get(k);
            duraitonTimeArray[k] = modifyDuration.get(k);
            timePointArry[k] = modifyTimePoint.get(k);
        }

        // Nothing is written when totalTime is 0 or less; otherwise the model SqlHelper returns
        // for the date has its arrays and totals overwritten.
        if (totalTime > 0) {
            SleepModel sleepModel = SqlHelper.a().f(MyApplication.b, date);
            sleepModel.account = MyApplication.b;
            sleepModel.duraionTimeArray = duraitonTimeArray;
            sleepModel.sleepStatusArray = sleepStatusArray;
            sleepModel.timePointArray = timePointArry;

            sleepModel.deepTime = deepTime;
            sleepModel.lightTime = lightTime;
            sleepModel.totalTime = totalTime;
            sleepModel.soberTime = soberTime;
            sleepModel.date = date;
            SqlHelper.a().a(MyApplication.b, sleepModel);
        }
    }

    // Each character of the binary string is one minute: '0' becomes status 1, '1' becomes status 0
    void toC(String date, String binarySleep, int startSleep, int totalTime, int deepTime, int lightTime, int soberTime) {
        List<Integer> timePoint = new ArrayList<Integer>();
        List<Integer> sleepStatus = new ArrayList<Integer>();
        List<Integer> duration = new ArrayList<Integer>();
        int length = binarySleep.length();
        for (int i = 0; i < length; i++) {
            int bit = DigitalTrans.c(binarySleep.substring(i, i + 1));
            duration.add(1);
            // Each entry is placed one minute after startSleep + i, wrapped to the day; with
            // startSleep 1430 and i 15 this gives (15 + 1430 + 1) % 1440 = 6.
            timePoint.add((i * 1 + startSleep + 1) % 1440);
            if (bit == 0) {
                sleepStatus.add(1);
            } else if (bit == 1) {
                sleepStatus.add(0);
            }
        }
        // Each entry stands for one minute, so pice is 1 and merged durations are counted in
        // minutes.
        correctSleepArray(date, sleepStatus, duration, timePoint, 1, totalTime, deepTime, lightTime, soberTime);
    }

    /**
     * Reads a 1A sleep summary. The year is again the later pair followed by the earlier pair.
     * startTime is the day after the frame date and is used only when an old-version session
     * starts in the evening.
     */
    private void dealWithSleep(String receiveData) {
        int month = DigitalTrans.a(receiveData.substring(6, 8));
        int day = DigitalTrans.a(receiveData.substring(8, 10));
        int year = DigitalTrans.a(receiveData.substring(4, 6) + receiveData.substring(2, 4));

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        String startTime = TimeUtil.a(calendar.getTime());
        String curDay = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "") + "-" + DigitalTrans.h(day + "");

        if (Calendar.getInstance().get(Calendar.YEAR) < Integer.valueOf(year + "") || (year > 10 && year < 2010)) {
            return;
        }

        // Each time is a 16-bit value with the later pair weighted by 256.
        int deepTime = DigitalTrans.a(receiveData.substring(18, 20)) + DigitalTrans.a(receiveData.substring(20, 22)) * 256;
        int lightTime = DigitalTrans.a(receiveData.substring(22, 24)) + DigitalTrans.a(receiveData.substring(24, 26)) * 256;
        int soberTime = DigitalTrans.a(receiveData.substring(26, 28)) + DigitalTrans.a(receiveData.substring(28, 30)) * 256;
        int soberCount = DigitalTrans.a(receiveData.substring(30, 32)) + DigitalTrans.a(receiveData.substring(32, 34)) * 256;

        SleepModel sleepModel = SqlHelper.a().f(MyApplication.b, curDay);
        sleepModel.account = MyApplication.b;

        // Start of sleep in minutes of the day; for example, 22:30 gives 1350. The end is start +
        // deep + sober + light, wrapped, so 1350 + 480 = 1830, which becomes 390 (06:30).
        int startSleep = DigitalTrans.a(receiveData.substring(34, 36)) * 60 + DigitalTrans.a(receiveData.substring(36, 38));
        int endSleep = (deepTime + soberTime + lightTime + startSleep) % 1440;

        sleepModel.date = curDay;
        // On new-version devices only the date is set here; the totals and the start and end times
        // stay as they are on the model SqlHelper returned, because the 59 frames supply them.
        if (isNewVersion) {
            sleepModel.date = curDay;
        } else {
            // A start after 18:00 (1080 minutes) moves the record to the next day, unless the date
            // equals TimeUtil.a(); a start of 1380 (23:00) therefore files the night under
            // startTime.
            if (startSleep > 18 * 60 && !sleepModel.date.equals(TimeUtil.a())) {
                sleepModel.date = startTime;
            }
            sleepModel.deepTime = deepTime;
            sleepModel.lightTime = lightTime;
            sleepModel.soberTime = soberTime;
            sleepModel.soberNum = soberCount;
            sleepModel.totalTime = deepTime + soberTime + lightTime;

            sleepModel.endSleep = TimeUtil.a(endSleep);
            sleepModel.startSleep = TimeUtil.a(startSleep);
        }
        Log.i(TAG, "sleep 日期 每天一笔: " + curDay + "  睡眠总时长：" + sleepModel.totalTime + " 开始时间: " + sleepModel.startSleep + " 起床时间:" + sleepModel.endSleep + " 清醒时间：" + soberTime + " 深睡：" + deepTime + " 浅睡：" + lightTime + " isNewVersion: " + isNewVersion);
        WriteStreamAppend.appendLog(" 睡眠新版本： " + isNewVersion + "-> daySleep: " + daySleep + " : sleep: " + new Gson().toJson(sleepModel) + "\n");
        // The summary dated 00-00-00 ends the sleep transfer: it notifies the sleep listener,
        // reports code 4 and restarts the six-second delay of syncFinish.
        if (curDay.equals("00-00-00")) {
            mISleepListener.onSleepChange();
            mIDataCallBack.onResult(null, true, 4);
            handler.removeCallbacks(syncFinish);
            handler.postDelayed(syncFinish, 6000);
        } else if (daySleep.length() > 0 && sleepModel.date.equals(TimeUtil.a())
                && sleepModel.totalTime > 60 && !TextUtils.isEmpty(sleepModel.startSleep)) {
            // On new-version devices the buffered detail is discarded instead of being parsed,
            // because the 59 path has already converted it.
            if (isNewVersion) {
                daySleep = "";
                return;
            }

            SqlHelper.a().a(MyApplication.b, sleepModel);
            // The buffer from the 54 frames is converted with DigitalTrans.b, cut down to the
            // session window by getValidBinarySleep, and expanded to one entry per minute by toC.
            String sleepData = DigitalTrans.b(daySleep);
            String k = getValidBinarySleep(sleepData, startSleep, sleepModel.totalTime);

            toC(sleepModel.date, k, startSleep, sleepModel.totalTime, sleepModel.deepTime, sleepModel.getLightTime(),
                    sleepModel.getSoberTime());

        } else if (sleepModel.totalTime > 60 && !isNewVersion) {
            SqlHelper.a().a(MyApplication.b, sleepModel);
        }
    }

    /**
     * Rebuilds a 5A exercise record. After assembly the layout is a 16-character header, a
     * 40-character summary, a 4-character interval, a 2-character sample count, and from character
     * 64 onward 12-character samples. A frame ending in 38 zero characters reports code 151
     * instead.
     */
    private void dealWithDetailExercise(String receiveData) {
        if (receiveData.endsWith("00000000000000000000000000000000000000")) {
            mIDataCallBack.onResult(null, true, 151);
            return;
        }

        int len = DigitalTrans.a(receiveData.substring(2, 4));
        int index = DigitalTrans.a(receiveData.substring(4, 6));
        String data = receiveData.substring(6, receiveData.length());
        if (index == 1)
            bufferExercise = "";

        bufferExercise = bufferExercise + data;

        if (index == len) {
            Log.d(TAG, " buffExercise: " + bufferExercise);
            String detail = bufferExercise.substring(0, 16);
            String summary = bufferExercise.substring(16, 56);
            String interval = bufferExercise.substring(56, 60);
            int cn = DigitalTrans.a(bufferExercise.substring(60, 62));
            String detailLog = bufferExercise.substring(64, bufferExercise.length());

            int year = DigitalTrans.a(detail.substring(2, 4) + detail.substring(0, 2));
            int month = DigitalTrans.a(detail.substring(4, 6));
            int day = DigitalTrans.a(detail.substring(6, 8));
            int hour = DigitalTrans.a(detail.substring(8, 10));
            int minute = DigitalTrans.a(detail.substring(10, 12));
            int second = DigitalTrans.a(detail.substring(12, 14));
            int type = DigitalTrans.a(detail.substring(14, 16));

            String exerciseData = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "")
                    + "-" + DigitalTrans.h(day + "") + " " + DigitalTrans.h(hour + "") + ":" + DigitalTrans.h(minute + "") + ":"
                    + DigitalTrans.h(second + "");


            Log.d(TAG, " 详细单词时间： " + exerciseData);
            ExerciseDetailData exerciseDetailData = SqlHelper.a().l(HardSdk.a().p(), exerciseData);
            // The first summary field is multiplied by 10; the two temperatures are single pairs
            // read without DigitalTrans.e.
            int distance = DigitalTrans.a(DigitalTrans.e(summary.substring(0, 4))) * 10;
            int cal = DigitalTrans.a(DigitalTrans.e(summary.substring(4, 8)));
            int step = DigitalTrans.a(DigitalTrans.e(summary.substring(8, 12)));
            int riseHeight = DigitalTrans.a(DigitalTrans.e(summary.substring(12, 16)));
            int downHeight = DigitalTrans.a(DigitalTrans.e(summary.substring(16, 20)));
            int riseTime = DigitalTrans.a(DigitalTrans.e(summary.substring(20, 24)));
            int downTime = DigitalTrans.a(DigitalTrans.e(summary.substring(24, 28)));
            int maxHeight = DigitalTrans.a(DigitalTrans.e(summary.substring(28, 32)));
            int minHeight = DigitalTrans.a(DigitalTrans.e(summary.substring(32, 36)));
            int maxTemperature = DigitalTrans.a(summary.substring(36, 38));
            int minTemperature = DigitalTrans.a(summary.substring(38, 40));

            exerciseDetailData.account = HardSdk.a().p();
            exerciseDetailData.type = type;
            exerciseDetailData.date = exerciseData;
            exerciseDetailData.distance = distance;
            exerciseDetailData.calories = cal;
            exerciseDetailData.step = step;
            exerciseDetailData.riseHeight = riseHeight;
            exerciseDetailData.downHeight = downHeight;
            exerciseDetailData.riseTime = riseTime;
            exerciseDetailData.downTime = downTime;
            exerciseDetailData.maxHeight = maxHeight;
            exerciseDetailData.lowHeight = minHeight;
            exerciseDetailData.maxTemperature = maxTemperature;
            exerciseDetailData.lowTemperature = minTemperature;

            int timeDis = DigitalTrans.a(DigitalTrans.e(interval));
            Log.d(TAG, "数据个数：" + cn + " detail: " + detailLog.length() + " deta;" + detailLog + " 间隔时间：" + timeDis);
            int len2 = detailLog.length() / 12;
            int moment = 0;

            List<OneMinitueData> oneMinitueDataList = new ArrayList<>();

            // Duration is the sample count times the interval; three samples 60 apart give 180,
            // and each sample's moment is its offset from the start (0, 60, 120).
            int duraion = 0;

            duraion = cn * timeDis;

            // The loop is driven by the count from the header, so detailLog must hold at least cn
            // × 12 characters.
            for (int i = 0; i < cn; i++) {
                String curData = detailLog.substring(i * 12, 12 * (i + 1));
                int distance1 = DigitalTrans.a(DigitalTrans.e(curData.substring(8, 12)));
                int cal1 = DigitalTrans.a(curData.substring(2, 4));
                int step1 = DigitalTrans.a(DigitalTrans.e(curData.substring(4, 8)));
                int heart = DigitalTrans.a(curData.substring(0, 2));

                OneMinitueData oneMinitueData = new OneMinitueData();
                oneMinitueData.calories = cal1;
                oneMinitueData.heart = heart;
                oneMinitueData.step = step1;
                oneMinitueData.distance = distance1;
                oneMinitueData.moment = moment;

                moment = moment + timeDis;

                oneMinitueDataList.add(oneMinitueData);
            }
            // The per-sample JSON is only set when at least one sample was parsed, so an empty
            // record keeps the list SqlHelper returned.
            if (oneMinitueDataList.size() > 0) {
                exerciseDetailData.oneMinDetailDataList = new Gson().toJson(oneMinitueDataList);
            }

            Log.d(TAG, " 单词运动详情：" + new Gson().toJson(exerciseDetailData));
            exerciseDetailData.duration = duraion;

            SqlHelper.a().a(exerciseDetailData);
            bufferExercise = "";
        }
    }

    /**
     * Rebuilds a 5C history record of ten-minute slots. A frame ending in 38 zero characters
     * passes TimeUtil.a() to MySharedPf and reports code 152. Index 1 replaces the buffer and
     * later indexes append to it.
     */
    private void dealWithHistoryTenData(String receiveData) {
        if (receiveData.endsWith("00000000000000000000000000000000000000")) {
            MySharedPf.a(HardSdk.a().v()).e(TimeUtil.a());
            mIDataCallBack.onResult(null, true, 152);
            return;
        }
        int len = DigitalTrans.a(receiveData.substring(2, 4));
        int index = DigitalTrans.a(receiveData.substring(4, 6));
        String data;
        if (index == 1) {
            data = receiveData.substring(6, receiveData.length());
            historyTenData = data;
        } else {
            data = receiveData.substring(6, receiveData.length());
            historyTenData = historyTenData + data;
        }
        if (index == len) {
            Log.d(TAG, " 详细十分钟History：" + historyTenData);

            int year = DigitalTrans.a(historyTenData.substring(2, 4) + historyTenData.substring(0, 2));
            int month = DigitalTrans.a(historyTenData.substring(4, 6));
            int day = DigitalTrans.a(historyTenData.substring(6, 8));
            String date = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "") + "-" + DigitalTrans.h(day + "");

            Log.d(TAG, " 详细十分钟日期：" + date);

            String detailData = historyTenData.substring(16, historyTenData.length());
            // Slot i starts at minute i × 10, so slot 6 is minute 60. Any trailing characters
            // shorter than 12 are ignored.
            int len2 = detailData.length() / 12;
            List<TenData> tenDataList = new ArrayList<>();
            List<HeartRateModel> heartRateModelList = new ArrayList<>();
            for (int i = 0; i < len2; i++) {
                String curData = detailData.substring(i * 12, 12 * (i + 1));
                int temp = DigitalTrans.a(curData.substring(2, 4));
                int heart = DigitalTrans.a(curData.substring(4, 6));
                int step = DigitalTrans.a(DigitalTrans.e(curData.substring(8, 12)));
                // A slot is kept only when its heart value lies between 1 and 254, so the steps in
                // slots without a heart reading are not counted.
                if (heart > 0 && heart != 255) {
                    TenData tenData = new TenData();
                    tenData.setAccount(HardSdk.a().p());
                    tenData.setMoment(i * 10);
                    tenData.setHeart(heart);
                    tenData.setStep(step);
                    tenData.setDate(date);
                    tenData.temperature = temp;
                    tenDataList.add(tenData);

                    HeartRateModel heartRateModel = new HeartRateModel();
                    heartRateModel.currentRate = heart;
                    heartRateModel.testMomentTime = TimeUtil.b(date, tenData.getMoment());
                    heartRateModel.account = HardSdk.a().p();

                    if (heartRateModel.getCurrentRate() > 0) {
                        heartRateModelList.add(heartRateModel);
                    }
                    Log.d(TAG, " 十分钟 活动时间：" + i + " temp：" + temp + " heart:" + heart + " step:" + step);
                }
            }

            SqlHelper.a().b(heartRateModelList);
            syncTenDataStepToLocalStep(tenDataList, date);
        }
    }

    /**
     * GPS points for the exercise in exerciseData, filled by 53 frames and emptied by dealMap.
     */
    List<LatLng> latsList = new ArrayList<>();
    /**
     * Payload buffer for 5C frames.
     */
    String historyTenData = "";
    /**
     * Start time named by the last type 1 map frame; a different value begins a new track.
     */
    String lastMapDate = "";
    int lastMoment = 0;

    /**
     * Reads a 53 GPS frame. Unlike the other frames, the index is at characters 2–4 and the count
     * at 4–6. A frame ending in 38 zero characters flushes the points collected so far.
     */
    private void dealWithMap(String receiveData) {

        if (receiveData.endsWith("00000000000000000000000000000000000000")) {
            dealMap(exerciseData, latsList);
            return;
        }
        int lenth = DigitalTrans.a(receiveData.substring(4, 6));
        int type = DigitalTrans.a(receiveData.substring(6, 8));
        int index = DigitalTrans.a(receiveData.substring(2, 4));

        if (type == 1) {
            int year = DigitalTrans.a(receiveData.substring(10, 12) + receiveData.substring(8, 10));
            int month = DigitalTrans.a(receiveData.substring(12, 14));
            int day = DigitalTrans.a(receiveData.substring(14, 16));
            int hour = DigitalTrans.a(receiveData.substring(16, 18));
            int minute = DigitalTrans.a(receiveData.substring(18, 20));
            int second = DigitalTrans.a(receiveData.substring(20, 22));

            String exerciseData = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "") + "-" + DigitalTrans.h(day + "")
                    + " " + DigitalTrans.h(hour + "") + ":" + DigitalTrans.h(minute + "") + ":" + DigitalTrans.h(second + "");

            Log.d(TAG, " 地图date:dealWithMap " + receiveData);
            // The earlier track has to be flushed with the previous exerciseData before that field
            // is replaced further down; otherwise its points would be attached to the new
            // exercise.
            if (!exerciseData.equals(lastMapDate)) {
                dealMap(this.exerciseData, latsList);
                latsList = new ArrayList<>();
            }
            lastMapDate = exerciseData;

            String curDatas = receiveData.substring(24, 32);
            String cruDatas2 = receiveData.substring(32, 40);
            // Four pairs are combined with the first pair least significant, then divided by
            // 1,000,000, so a raw 22543210 becomes 22.54321.
            int lat = DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(2, 4))) * 256 + DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(4, 6))) * 256 * 256 +
                    DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(6, 8))) * 256 * 256 * 256;
            int log = DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(2, 4))) * 256
                    + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(4, 6))) * 256 * 256 +
                    DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(6, 8))) * 256 * 256 * 256;
            float latValue = (float) lat / 1000000;
            float longValue = (float) log / 1000000;

            // Uses the exercise SqlHelper returns for the start time, or creates one marked as
            // having a map when there is none.
            this.exerciseData = SqlHelper.a().k(MyApplication.b, exerciseData);
            if (this.exerciseData == null) {
                this.exerciseData = new ExerciseData();
                this.exerciseData.haveGpsMap = 1;
                this.exerciseData.setAccount(MyApplication.b);
                this.exerciseData.setDate(exerciseData);
            }

            // A type 1 point is skipped when either of its coordinates is all zero characters.
            if (cruDatas2.equals("00000000") || curDatas.equals("00000000")) {
            } else {
                latsList.add(new LatLng(latValue, longValue));
            }
            return;

        } else if (type != 1) {
            // Frames of any other type carry two points: the first at characters 8–24 and the
            // second at 24–40, which the code after this block reads. Type 1 frames return earlier
            // and never reach that code.
            String curData = receiveData.substring(8, 16);
            String cruDatas2 = receiveData.substring(16, 24);
            int lat = DigitalTrans.a((byte) DigitalTrans.a(curData.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(curData.substring(2, 4))) * 256 + DigitalTrans.a((byte) DigitalTrans.a(curData.substring(4, 6))) * 256 * 256 +
                    DigitalTrans.a((byte) DigitalTrans.a(curData.substring(6, 8))) * 256 * 256 * 256;
            int log = DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(2, 4))) * 256
                    + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(4, 6))) * 256 * 256 +
                    DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(6, 8))) * 256 * 256 * 256;
            float latValue = (float) lat / 1000000;
            float longValue = (float) log / 1000000;

            Log.i(TAG, "lat: " + latValue + " long: " + longValue);
            // Only the longitude is checked for zeros on these points.
            if (!cruDatas2.equals("00000000")) {
                latsList.add(new LatLng(latValue, longValue));
            }
        }

        String curData = receiveData.substring(24, 32);
        String cruDatas2 = receiveData.substring(32, 40);
        int lat = DigitalTrans.a((byte) DigitalTrans.a(curData.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(curData.substring(2, 4))) * 256 + DigitalTrans.a((byte) DigitalTrans.a(curData.substring(4, 6))) * 256 * 256 +
                DigitalTrans.a((byte) DigitalTrans.a(curData.substring(6, 8))) * 256 * 256 * 256;
        int log = DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(2, 4))) * 256
                + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(4, 6))) * 256 * 256 +
                DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(6, 8))) * 256 * 256 * 256;
        float latValue = (float) lat / 1000000;
        float longValue = (float) log / 1000000;

        if (cruDatas2.equals("00000000")) {
        } else {
            latsList.add(new LatLng(latValue, longValue));
        }
    }

    /**
     * Does nothing unless there is an exercise and at least one point. The points JSON, the map
     * flag and an image path named after the exercise date are set, and the exercise is posted on
     * EventBus, only when no image path exists yet. The exercise is always passed to SqlHelper and
     * the list is cleared, which empties the caller's latsList.
     */
    void dealMap(ExerciseData exerciseData, List<LatLng> latsList) {
        if (exerciseData != null && latsList.size() > 0) {
            if (TextUtils.isEmpty(exerciseData.getScreenShortPath())) {
                exerciseData.setLatLngs(new Gson().toJson(latsList));
                exerciseData.haveGpsMap = 1;
                exerciseData.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/"
                        + exerciseData.getDate() + ".png");
                EventBus.getDefault().post(exerciseData);
            }
            SqlHelper.a().a(exerciseData);
            latsList.clear();
        }
    }

    /**
     * Reads a 4D exercise summary. Clearing the handler first cancels any pending syncFinish and
     * any what 2 message. The fields are parsed before the check for 38 trailing zeros, which
     * reports code 198.
     */
    private void dealWithExcise(String receiveData) {
        handler.removeCallbacksAndMessages(null);
        int step = DigitalTrans.a(receiveData.substring(2, 4)) + DigitalTrans.a(receiveData.substring(4, 6)) * 256;
        // Distance is scaled by 10, and calories take a single 16-bit value, unlike the two values
        // added in 33 frames.
        int distance = (DigitalTrans.a(receiveData.substring(6, 8)) + DigitalTrans.a(receiveData.substring(8, 10)) * 256) * 10;
        int calo = DigitalTrans.a(receiveData.substring(10, 12)) + DigitalTrans.a(receiveData.substring(12, 14)) * 256;
        int circle = DigitalTrans.a(receiveData.substring(14, 16));
        int exerciseType = DigitalTrans.a(receiveData.substring(16, 18));
        int year = DigitalTrans.a(receiveData.substring(20, 22) + receiveData.substring(18, 20));
        Log.d(TAG, " 锻炼每次的 " + receiveData);
        if (receiveData.endsWith("00000000000000000000000000000000000000")) {
            mIDataCallBack.onResult(null, true, 198);
            return;
        }
        if (Calendar.getInstance().get(Calendar.YEAR) < Integer.valueOf(year + "") || (year > 10 && year < 2010)) {
            return;
        }

        int month = DigitalTrans.a(receiveData.substring(22, 24));
        int day = DigitalTrans.a(receiveData.substring(24, 26));
        int hour = DigitalTrans.a(receiveData.substring(26, 28));
        int minute = DigitalTrans.a(receiveData.substring(28, 30));
        int second = DigitalTrans.a(receiveData.substring(30, 32));
        String binary = DigitalTrans.b(receiveData.substring(32, 34));

        // The eighth, seventh and sixth characters of the flag string mark detailed samples, a GPS
        // map and lap data.
        int havaSingleData = Integer.valueOf(binary.substring(7, 8));
        int haveMap = Integer.valueOf(binary.substring(6, 7));
        int haveSingleCiecle = Integer.valueOf(binary.substring(5, 6));

        String exerciseData = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "") + "-" + DigitalTrans.h(day + "")
                + " " + DigitalTrans.h(hour + "") + ":" + DigitalTrans.h(minute + "") + ":" + DigitalTrans.h(second + "");
        Log.d(TAG, "锻炼日期： " + exerciseData + " 锻炼 二进制binary: " + binary + " binaryc:" + binary.charAt(7));
        // Duration in seconds from hour, minute and second pairs; 1, 2 and 3 give 3723.
        int duration = DigitalTrans.a(receiveData.substring(34, 36)) * 60 * 60 + DigitalTrans.a(receiveData.substring(36, 38)) * 60 + DigitalTrans.a(receiveData.substring(38, 40));
        ExerciseData exerciseData1 = SqlHelper.a().k(MyApplication.b, exerciseData);
        if (exerciseData1 == null) {
            exerciseData1 = new ExerciseData();
            exerciseData1.setAccount(MyApplication.b);
            exerciseData1.setDate(exerciseData);
        }
        exerciseData1.setDuration(duration);
        exerciseData1.setType(exerciseType);
        exerciseData1.setCircles(circle);
        exerciseData1.setStep(step);
        exerciseData1.setCalories(calo);
        exerciseData1.setDistance(distance);
        exerciseData1.platform = 0;
        exerciseData1.haveDetailExercise = havaSingleData;
        exerciseData1.haveSingleData = haveSingleCiecle;
        exerciseData1.haveGpsMap = haveMap;
        int daySportGoal = 0;
        // The target depends on the type: step goal for 0, run goal × 1000 for 1, climb goal for
        // 2, cycling goal × 1000 for 3, swim goal for 4. Other types keep whatever target the
        // record already had.
        switch (exerciseType) {
            case 0:
                daySportGoal = AppArgs.getInstance(MyApplication.b()).getStepGoal();
                exerciseData1.setTarget(daySportGoal);
                break;
            case 1:
                daySportGoal = AppArgs.getInstance(MyApplication.b()).getRunGoal();
                daySportGoal *= 1000;
                exerciseData1.setTarget(daySportGoal);
                break;
            case 2:
                daySportGoal = AppArgs.getInstance(MyApplication.b()).getClimbGoal();
                exerciseData1.setTarget(daySportGoal);
                break;
            case 3:
                daySportGoal = AppArgs.getInstance(MyApplication.b()).getCyclingGoal();
                daySportGoal *= 1000;
                exerciseData1.setTarget(daySportGoal);
                break;
            case 4:
                daySportGoal = AppArgs.getInstance(MyApplication.b()).getSwimGoal();
                exerciseData1.setTarget(daySportGoal);
                break;
            default:
                break;
        }
        Log.d(TAG, " 锻炼 exerciseData: " + new Gson().toJson(exerciseData1));

        SqlHelper.a().a(exerciseData1);
    }

    /**
     * Reads an automatic ten-minute sample from a 38 frame. Step and serial here put the earlier
     * pair first (earlier × 256 + later), the opposite of the 33 frames. Serial 45 becomes moment
     * 450.
     */
    private void dealWithTenDataAuto(String receiveData) {
        int heart = DigitalTrans.a(receiveData.substring(2, 4));
        int step = DigitalTrans.a(receiveData.substring(4, 6)) * 256 + DigitalTrans.a(receiveData.substring(6, 8));
        int serial = DigitalTrans.a(receiveData.substring(8, 10)) * 256 + DigitalTrans.a(receiveData.substring(10, 12));
        int dbp = DigitalTrans.a(receiveData.substring(12, 14));
        int sbp = DigitalTrans.a(receiveData.substring(14, 16));

        // Samples with heart 0 or 255 are dropped, along with their steps.
        if (heart == 0 || heart == 255)
            return;

        TenData SCBTenData = new TenData();
        SCBTenData.setDate(TimeUtil.a());
        SCBTenData.setAccount(MyApplication.b);
        SCBTenData.setMoment(serial * 10);
        SCBTenData.setSbp(sbp);
        SCBTenData.setDbp(dbp);
        if (heart != 255)
            SCBTenData.setHeart(heart);
        SCBTenData.setStep(step);

        SqlHelper.a().a(SCBTenData);
    }


    /**
     * Reads one ten-minute slot from a 39 frame for the date TimeUtil.a() and flushes the
     * collected slots once the slot for the current time is reached.
     */
    private void dealWithTenDataByHandles(String receiveData) {
        int heart = DigitalTrans.a(receiveData.substring(2, 4));
        int step = DigitalTrans.a(receiveData.substring(4, 6)) * 256 + DigitalTrans.a(receiveData.substring(6, 8));
        int serial = DigitalTrans.a(receiveData.substring(8, 10)) * 256 + DigitalTrans.a(receiveData.substring(10, 12));
        int dbp = DigitalTrans.a(receiveData.substring(12, 14));
        int sbp = DigitalTrans.a(receiveData.substring(14, 16));

        final int MINUTE_TIME = 10;
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Index of the current ten-minute slot of the day; at 14:37 this is (14 × 60 + 37) / 10 =
        // 87.
        int currentMoment = (hour * 60 + minute) / MINUTE_TIME;

        TenData SCBTenData = new TenData();
        SCBTenData.setDate(TimeUtil.a());
        SCBTenData.setAccount(MyApplication.b);
        SCBTenData.setMoment(serial * 10);
        SCBTenData.setSbp(sbp);
        SCBTenData.setDbp(dbp);

        // Serial 0 starts a new day, so the lists are replaced with new ones rather than cleared.
        // A background flush started earlier still holds the old list and is not affected.
        if (serial == 0) {
            isSerialAlready = false;
            tenDataList = new ArrayList<>();
            heartRateModelList = new ArrayList<>();
        }

        // A slot is kept when it has a heart value from 1 to 254 or any steps.
        if ((heart != 255 && heart > 0) || step > 0) {
            String testMomentTime = TimeUtil.b(TimeUtil.a(), SCBTenData.getMoment());
            SCBTenData.setHeart(heart);
            SCBTenData.setStep(step);
            tenDataList.add(SCBTenData);

            HeartRateModel heartRateModel = new HeartRateModel();
            heartRateModel.currentRate = heart;
            heartRateModel.testMomentTime = testMomentTime;
            heartRateModel.account = HardSdk.a().p();
            if (heartRateModel.getCurrentRate() > 0) {
                heartRateModelList.add(heartRateModel);
            }
        }

        // 判断最后一笔的时候 把一天数据插入  判断最后一笔的标准 serial >= currentMoment

        if (serial >= currentMoment && !isSerialAlready) {
            isSerialAlready = true;
            SqlHelper.a().b(heartRateModelList);
            syncTenDataStepToLocalStep(tenDataList, TimeUtil.a());
            Log.d(TAG, "sdb:" + sbp + " dbp:" + dbp + " serial:" + serial + " step:" + step + " heart:" + heart + "currentMoment:" + currentMoment);
            mIDataCallBack.onResult(null, true, 1);
        }
    }

    /**
     * Slots and heart readings from 39 frames, shared between frames until a frame with serial 0
     * replaces them.
     */
    List<TenData> tenDataList = new ArrayList<>();
    List<HeartRateModel> heartRateModelList = new ArrayList<>();

    /**
     * The slot list is passed to SqlHelper on the calling thread, then summed by hour on an RxJava
     * io thread. Each slot counts toward the hour moment / 60: moments 600, 610 and 650 all fall
     * in hour 10, stored under key 600 with their running sum. Hours whose sum is not positive are
     * left out, and StepInfos is only updated when at least one hour remains.
     */
    void syncTenDataStepToLocalStep(List<TenData> tenDatas, final String date) {
        SqlHelper.a().d(tenDatas);
        Flowable.just(tenDatas).onBackpressureBuffer().subscribeOn(Schedulers.io()).subscribe(tens -> {

            Iterator<TenData> iterator = tens.iterator();

            int totalSteps = 0;
            Map<Integer, Integer> tenData_ = new LinkedHashMap<>();
            Map<Integer, Integer> tenStepData = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                TenData tenData = iterator.next();
                int moment = tenData.moment;
                int step = tenData.getStep();

                int currentHour = (int) (moment / 60);
                int cur = 0;
                if (tenStepData.containsKey(currentHour)) {
                    cur = tenStepData.get(currentHour);
                }
                tenStepData.put(currentHour, cur + step);

                if (tenStepData.get(currentHour) > 0)
                    tenData_.put(currentHour * 60, tenStepData.get(currentHour));

                totalSteps = totalSteps + step;
            }
            Log.d(TAG, "  十分钟完成:");
            if (tenData_.size() > 0) {
                StepInfos stepInfos = SqlHelper.a().a(HardSdk.a().p(), date);
                stepInfos.setAccount(HardSdk.a().p());
                stepInfos.setDates(date);
                stepInfos.setStepOneHourInfo(tenData_);
                // The day's total is the sum of the slot steps and replaces the step value already
                // on the StepInfos.
                stepInfos.setStep(totalSteps);
                SqlHelper.a().a(stepInfos);

                Log.d(TAG, "StepInfos--插入----: " + new Gson().toJson(stepInfos));
            }
        });
    }

    /**
     * Sums the list; an empty list gives 0.
     */
    public int getTotalCaro(List<Integer> caros) {
        int total = 0;
        for (int i : caros) {
            total += i;
        }
        return total;
    }

    /**
     * Integer mean that truncates, so [70, 71] gives 70. A zero sum, including an empty list,
     * returns 0 before any division happens.
     */
    public int getHeartAvg(List<Integer> heart) {
        int total = 0;
        for (int i : heart) {
            total += i;
        }

        return total != 0 ? total / heart.size() : 0;
    }

    /**
     * Appends an old-version 54 sleep detail frame to daySleep; index 0 clears the buffer first.
     * From index 10 onward every frame reports code 21. The buffer is used later by dealWithSleep.
     */
    private void dealWithDayDetailSleep(String receiveData) {
        int curLenth = DigitalTrans.a(receiveData.substring(2, 4));
        int index = DigitalTrans.a(receiveData.substring(4, 6));
        String data = receiveData.substring(6, receiveData.length());
        if (index == 0) {
            daySleep = "";
        }

        daySleep = daySleep + data;
        if (index >= 10) {
            mIDataCallBack.onResult(null, true, 21);
            Log.i(TAG, "dealWithDayDetailSleep 详细: " + daySleep);
        }
        Log.i(TAG, "dealWithDayDetailSleep: " + index);
    }

    /**
     * Cuts the per-minute string down to the session. start is the current minute of the day minus
     * 1496, and offset is startTime minus start, wrapped into 0–1440. At 07:00, start is −1076,
     * and startTime 1380 gives 2456, which wraps to 1016. The end is offset + totalTime, capped at
     * the string length; offset itself must not be larger than that length.
     */
    String getValidBinarySleep(String binary, int startTime, int totalTime) {
        Calendar c = Calendar.getInstance();
        int start = (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) - 1496);
        int offset = startTime - start;
        while (offset < 0) {
            offset = offset + 24 * 60;
        }
        while (offset > 24 * 60) {
            offset = offset - 24 * 60;
        }
        int length = offset + totalTime;

        if (length >= binary.length())
            length = binary.length();
        String k = binary.substring(offset, length);
        return k;
    }

    /**
     * Both stored values must be present. The first two characters of the type are compared with
     * the version number: "17" needs at least 162 and "16" needs at least 368, so type "1705" with
     * version "170" returns true. A version that is not a number throws NumberFormatException.
     */
    boolean isNewVersion() {
        String version = MySharedPf.a(MyApplication.b()).b();
        String bracelet = MySharedPf.a(MyApplication.b()).c();

        if (TextUtils.isEmpty(version))
            return false;

        if (TextUtils.isEmpty(bracelet))
            return false;

        int v = Integer.valueOf(version);
        String braceletT = bracelet.substring(0, 2);

        if ((v >= 162 && braceletT.equals("17")) || (braceletT.equals("16") && v >= 368)) {
            return true;
        }
        return false;
    }

    /**
     * Parses a 59 record. The 16-character header holds the year (later pair first), month, day,
     * start hour and minute, and the segment count at characters 12–14; segments of 4 characters
     * follow from character 16. The data must hold at least 16 + 4 × count characters. The record
     * is filed under the header date itself, without the one-day shift dealWithSleep uses.
     */
    void parseSleepData(String data) {
        String detail = data.substring(0, 16);
        int month = DigitalTrans.a(detail.substring(4, 6));
        int day = DigitalTrans.a(detail.substring(6, 8));
        int year = DigitalTrans.a(detail.substring(2, 4) + detail.substring(0, 2));

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        String startTime = TimeUtil.a(calendar.getTime());

        if (Calendar.getInstance().get(Calendar.YEAR) < Integer.valueOf(year + "") || (year > 10 && year < 2010)) {
            return;
        }

        int segmentCount = DigitalTrans.a(detail.substring(12, 14));
        int startSleep = DigitalTrans.a(detail.substring(8, 10)) * 60 + DigitalTrans.a(detail.substring(10, 12));

        String segmentData = data.substring(16, 16 + 4 * segmentCount);

        List<Integer> timePoint = new ArrayList<Integer>();
        List<Integer> sleepStatus = new ArrayList<Integer>();
        List<Integer> duration = new ArrayList<Integer>();
        int sleep = startSleep;
        int deepTime = 0;
        int sobertTime = 0;
        int lightTime = 0;
        for (int i = 0; i < segmentCount; i++) {
            String curData = segmentData.substring(4 * i, 4 * i + 4);
            curData = DigitalTrans.e(curData);

            // After DigitalTrans.e, the first character gives the sleep type and the next three
            // give the duration in minutes.
            int sleepType = Integer.valueOf(DigitalTrans.a(curData.substring(0, 1)));
            int dur = Integer.valueOf(DigitalTrans.a(curData.substring(1, 4)));

            // Each time point is the wrapped end of its segment; starting at 1380, segments of 50
            // and 30 minutes give 1430 and 20.
            sleep = sleep + dur;
            sleep = sleep % (24 * 60);
            timePoint.add(sleep);

            // Type 3 counts as deep (status 0), type 2 as light (status 1), and every other type
            // as awake (status 2).
            if (sleepType == 3) {
                sleepStatus.add(0);
                deepTime = deepTime + dur;
            } else if (sleepType == 2) {
                sleepStatus.add(1);
                lightTime = lightTime + dur;
            } else {
                sobertTime = sobertTime + dur;
                sleepStatus.add(2);
            }
            duration.add(dur);
        }

        int[] sleepStatusArray = new int[duration.size()];
        int[] duraitonTimeArray = new int[sleepStatusArray.length];
        int[] timePointArry = new int[sleepStatusArray.length];

        System.out.println(duraitonTimeArray.length);
        for (int j = 0; j < sleepStatusArray.length; j++) {
            sleepStatusArray[j] = sleepStatus.get(j);
            duraitonTimeArray[j] = duration.get(j);
            timePointArry[j] = timePoint.get(j);
        }


        SleepModel sm = SqlHelper.a().f(MyApplication.b, startTime);
        sm.account = MyApplication.b;
        sm.duraionTimeArray = duraitonTimeArray;
        sm.sleepStatusArray = sleepStatusArray;
        sm.timePointArray = timePointArry;
        sm.deepTime = deepTime;
        sm.lightTime = lightTime;
        sm.totalTime = deepTime + lightTime + sobertTime;
        sm.soberTime = sobertTime;
        sm.date = startTime;
        // Start and end times are only set when there is at least one segment; the end time is the
        // last time point. The model is passed to SqlHelper either way.
        if (sm.getTimePointArray() != null && sm.getTimePointArray().length > 0) {
            sm.endSleep = TimeUtil.a(sm.getTimePointArray()[sm.getSleepStatusArray().length - 1]);

            sm.startSleep = TimeUtil.a(startSleep);

            Log.i(TAG, " sleep 日期 图表详细数据:" + sm.date + " start Date: " + sm.startSleep + " 起床时间:" + sm.endSleep + " 清醒时间：" + sobertTime + " 深睡：" + deepTime + " 浅睡：" + lightTime);
            WriteStreamAppend.appendLog(" 睡眠图表数据： " + data + " : sleep: " + new Gson().toJson(sm) + "\n");
        }
        SqlHelper.a().a(MyApplication.b, sm);

    }

    /**
     * Rebuilds lap data from 56 frames. Characters 6–8 mark the frame: "01" begins a record with
     * its timestamp and payload from character 24, "08" finishes it, and any other value appends
     * payload from character 8. A frame ending in 38 zero characters reports code 150.
     */
    private void dealWithSingleCicle(String receiveData) {
        if (receiveData.endsWith("00000000000000000000000000000000000000")) {
            mIDataCallBack.onResult(null, true, 150);
            return;
        }

        String cur = receiveData.substring(6, 8);
        if (cur.equals("01")) {
            singleData = "";
            int year = DigitalTrans.a(receiveData.substring(10, 12) + receiveData.substring(8, 10));
            // A first frame with a rejected year returns before singleData is refilled and before
            // lastTime is changed.
            if (Calendar.getInstance().get(Calendar.YEAR) < Integer.valueOf(year + "") || (year > 10 && year < 2010)) {
                return;
            }
            int month = DigitalTrans.a(receiveData.substring(12, 14));
            int day = DigitalTrans.a(receiveData.substring(14, 16));

            int hour = DigitalTrans.a(receiveData.substring(16, 18));
            int minute = DigitalTrans.a(receiveData.substring(18, 20));
            int second = DigitalTrans.a(receiveData.substring(20, 22));

            String exerciseData = DigitalTrans.h(year + "") + "-" + DigitalTrans.h(month + "") + "-" + DigitalTrans.h(day + "")
                    + " " + DigitalTrans.h(hour + "") + ":" + DigitalTrans.h(minute + "") + ":" + DigitalTrans.h(second + "");

            if (lastTime.equals(exerciseData)) {
                isNewExcise = false;
            } else {
                isNewExcise = true;
            }
            lastTime = exerciseData;
            Log.d(TAG, " dealWithSingleCicle date: " + exerciseData + " prefix: " + receiveData.substring(0, 24));
            String data = receiveData.substring(24, receiveData.length());
            singleData = data;
        } else if (cur.equals("08")) {
            String data = receiveData.substring(8, receiveData.length());
            singleData = singleData + data;
            Log.d(TAG, "singleLen: " + singleData.length() + " singleData date: " + singleData);
            // The final frame always parses exactly five laps of 48 characters each, so singleData
            // must hold at least 240 characters; a lap is kept only when its number is above 0.
            for (int i = 0; i < 5; i++) {
                String curData = singleData.substring(48 * i, 48 * (i + 1));
                SingleCircleData singleCircleData = new SingleCircleData();
                singleCircleData.duration = DigitalTrans.a(curData.substring(0, 2)) * 60 * 60 + DigitalTrans.a(curData.substring(2, 4)) * 60 + DigitalTrans.a(curData.substring(4, 6));
                singleCircleData.number = DigitalTrans.a(curData.substring(6, 8));
                singleCircleData.step = DigitalTrans.a(curData.substring(8, 10)) + DigitalTrans.a(curData.substring(10, 12)) * 256;
                singleCircleData.distance = DigitalTrans.a(curData.substring(12, 14)) + DigitalTrans.a(curData.substring(14, 16)) * 256;
                singleCircleData.calories = DigitalTrans.a(curData.substring(16, 18)) + DigitalTrans.a(curData.substring(18, 20)) * 256;
                singleCircleData.avgHeart = DigitalTrans.a(curData.substring(20, 22));
                singleCircleData.maxHeart = DigitalTrans.a(curData.substring(22, 24));

                String curDatas = curData.substring(24, 32);
                String cruDatas2 = curData.substring(32, 40);
                // Coordinates use the same four-pair scheme as dealWithMap, divided by 1,000,000.
                int lat = DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(2, 4))) * 256 + DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(4, 6))) * 256 * 256 +
                        DigitalTrans.a((byte) DigitalTrans.a(curDatas.substring(6, 8))) * 256 * 256 * 256;
                int log = DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(0, 2))) + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(2, 4))) * 256
                        + DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(4, 6))) * 256 * 256 +
                        DigitalTrans.a((byte) DigitalTrans.a(cruDatas2.substring(6, 8))) * 256 * 256 * 256;

                singleCircleData.date = lastTime;
                singleCircleData.latitude = (float) lat / 1000000;
                singleCircleData.longitude = (float) log / 1000000;

                singleCircleData.upDistance = (DigitalTrans.a(curData.substring(40, 42)) + DigitalTrans.a(curData.substring(42, 44)) * 256) * 10;
                singleCircleData.downDistance = (DigitalTrans.a(curData.substring(44, 46)) + DigitalTrans.a(curData.substring(46, 48)) * 256) * 10;
                singleCircleData.account = MyApplication.b;
                if (singleCircleData.number > 0) {
                    singleCircleDataList.add(singleCircleData);
                }
            }
            // The exercise for lastTime gets the number of laps kept. A copy of the list goes to
            // SqlHelper because the field list is cleared right after.
            if (singleCircleDataList.size() > 0) {
                ExerciseData ed = SqlHelper.a().k(MyApplication.b, lastTime);
                if (ed != null) {
                    ed.setCircles(singleCircleDataList.size());
                    SqlHelper.a().a(ed);
                }

                List<SingleCircleData> list = new ArrayList<>();
                list.addAll(singleCircleDataList);
                SqlHelper.a().c(list);

                Gson gson = new Gson();
                Log.i(TAG, "lastTime: " + lastTime + "  dealWithSingleCicle" + gson.toJson(list));
            }

            singleCircleDataList.clear();
        } else {
            String data = receiveData.substring(8, receiveData.length());
            singleData = singleData + data;
        }
    }

    /**
     * Must be set before any frame is processed; almost every handler reports through it.
     */
    public void setDataCallback(IDataCallback callback) {
        this.mIDataCallBack = callback;
    }

    /**
     * Must be set before the 1A frame dated 00-00-00 arrives, which is when it is called.
     */
    public void setSleepListener(ISleepListener sleepListener) {
        this.mISleepListener = sleepListener;
    }

    /**
     * Must be set before any 33 frame arrives, since each one calls onStepChange.
     */
    public void setStepListener(IStepListener stepListener) {
        this.mIStepListener = stepListener;
    }


}
