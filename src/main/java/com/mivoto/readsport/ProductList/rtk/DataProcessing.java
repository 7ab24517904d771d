/*
 * Turns notification frames from a wearable band into step, heart-rate, sleep, exercise, lap and
 * GPS records, saves them through SqlHelper, and reports progress to IDataCallback as numeric
 * result codes. processingData converts each frame to a hex string and sends it to one handler
 * chosen by the first byte. Multi-packet transfers build up in string and list fields across calls
 * (historyTenData, bufferExercise, singleData, daySleep, latsList), so the packets of one transfer
 * must arrive in order and must not interleave with another transfer of the same kind. Every
 * caller shares the instance from getInstance. Its callback and listeners must be set before
 * frames arrive, because the handlers call them without null checks. The version frame sets
 * isNewVersion, which later decides which sleep-detail frame is accepted, and a Handler with
 * delayed messages flushes buffered GPS points once map packets stop.
 */
package com.mivoto.readsport.ProductList.rtk;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.ModelConfig;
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
import com.mivoto.readsport.entity.TempLats;
import com.mivoto.readsport.entity.TenData;
import com.mivoto.readsport.eventbus.CommonSupportType;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DataProcessing implements IDataProcessing {
    private static DataProcessing mDataProcessing;
    ExerciseData exerciseData;
    private IDataCallback mIDataCallBack;
    private ISleepListener mISleepListener;
    private IStepListener mIStepListener;
    /**
     * Holds the hex payload of lap frames (0x56), started by the packet with index "01" and parsed
     * when the packet with index "08" arrives.
     */
    String singleData;
    private String bufferData = "";
    private final String TAG = DataProcessing.class.getSimpleName();
    /**
     * Concatenated payloads of 0x5A packets. It is reset when packet index 1 arrives and again
     * after the full record is parsed and saved.
     */
    private String bufferExercise = "";
    /**
     * Firmware version number computed in dealWith2E as ver1 + 100 * ver2 from two bytes of the
     * version frame.
     */
    int ver = 0;
    /**
     * Laps taken from one final lap packet. The list is copied for saving and then cleared, so it
     * never carries entries over between transfers.
     */
    private List<SingleCircleData> singleCircleDataList = new ArrayList<>();
    /**
     * Start time ("yyyy-MM-dd HH:mm:ss") of the lap transfer in progress. It is stamped on every
     * lap and used to find the matching exercise row.
     */
    String lastTime = "";
    /**
     * Becomes true when a lap transfer starts with a different start time from the previous one,
     * and false when the time repeats.
     */
    boolean isNewExcise = false;

    /**
     * Set true by 0x38 and 0x39 frames and false by 0x36 and 0x59 frames. In this class it is only
     * written to the log in dealWith2E.
     */
    boolean isGetVersion = false;
    /**
     * Stays false until a version frame (0x2E) has been handled. After that it decides whether
     * 0x54 or 0x59 sleep frames are processed and how dealWith2E-era sleep summaries are stored.
     */
    boolean isNewVersion = false;


    private DataProcessing() {

    }

    /**
     * Lazily creates the instance on the first call. All parse buffers, listeners and the Handler
     * live in this one object, so every caller shares them.
     */
    public static DataProcessing getInstance() {
        if (mDataProcessing == null) {
            mDataProcessing = new DataProcessing();
        }
        return mDataProcessing;
    }

    /**
     * Frames are parsed only when the UUID matches ModelConfig.getInstance().rtkNotifyUuid; frames from any other UUID
     * are dropped.
     */
    @Override
    public void processingData(byte[] data, UUID uuid) {
        if (uuid.toString().equals(ModelConfig.getInstance().rtkNotifyUuid.toString())) {
            processingData(data);
        }
    }

    @Override
    public void processingData(byte[] data) {
        // Stays 0 unless the 0x5B branch maps a known status to a code. An unknown status is
        // therefore reported as 0.
        int resultType = 0;
        // Every offset used below assumes two hex characters per byte, so characters 2k to 2k+2
        // are byte k of the frame. An empty frame makes substring(0, 2) throw.
        String dataHAX = DigitalTrans.bytesToHex(data);
        String sport = dataHAX.substring(0, 2);
        Log.d(TAG, "processingData: data:" + dataHAX);

        // Codes that contain letters are compared after toUpperCase. Codes made only of digits are
        // compared directly, because digits have no case.
        if (sport.toUpperCase().toString().equals("2E")) {
            dealWith2E(dataHAX);
        }else if(sport.equals("33")) {
            dealWith33(dataHAX);
        } else if (sport.equals("36")) {
            dealWith36(dataHAX);
            isGetVersion = false;
        } else if(sport.equals("38")){
            isGetVersion = true;
            dealWithTenDataAuto(dataHAX);
        }  else if(sport.equals("39")){
            isGetVersion = true;
            dealWithTenDataByHandles(dataHAX);
        } else if (sport.toUpperCase().toString().equals("1A")) {
            dealWithSleep(dataHAX);
        } else if (sport.toUpperCase().toString().equals("54") && !isNewVersion) {
            dealWithDayDetailSleep(dataHAX);
        } else if (sport.toUpperCase().toString().equals("59") && isNewVersion) {
            isGetVersion = false;
            dealWithSleepPic(dataHAX);
        } else if (sport.toUpperCase().toString().equals("4D")) {
            dealWithExcise(dataHAX);
        } else if (sport.toUpperCase().toString().equals("53")) {
            dealWithMap(dataHAX);
        } else if (sport.toUpperCase().toString().equals("56")) {
            dealWithSingleCicle(dataHAX);
        } else if (sport.toUpperCase().toString().equals("5A")) {
            dealWithDetailExercise(dataHAX);
        }else if (sport.toUpperCase().toString().equals("5C")) {
            dealWithHistoryTenData(dataHAX);
        }    else if (sport.toUpperCase().toString().equals("5B")) {
            // Status frame for an exercise that is running. A frame ending in the long zero run
            // carries no data and is dropped.
            if (dataHAX.endsWith("00000000000000000000000000000000000000")) {
                return;
            }
            ExerciseMode exerciseMode = new ExerciseMode();
            exerciseMode.type = DigitalTrans.hexToInt(dataHAX.substring(4, 6));
            exerciseMode.status = DigitalTrans.hexToInt(dataHAX.substring(2, 4));
            // Statuses 0 to 6 map to codes 135 to 141. Statuses 1, 4 and 5 are reported only when
            // AppArgs says the phone GPS is in use; otherwise the method returns without any
            // callback. For example, status 2 always yields 137.
            switch (exerciseMode.status) {
                case 0:
                    resultType = 135;
                    break;
                case 1:
                    resultType = 136;
                    if(!AppArgs.getInstance(HardSdk.getInstance().getContext()).getUsePhoneGPS()){
                        return;
                    }
                    break;
                case 2:
                    resultType = 137;
                    break;
                case 3:
                    resultType = 138;
                    break;
                case 4:
                    resultType = 139;
                    if(!AppArgs.getInstance(HardSdk.getInstance().getContext()).getUsePhoneGPS()){
                        return;
                    }
                    break;
                case 5:
                    resultType = 140;
                    if(!AppArgs.getInstance(HardSdk.getInstance().getContext()).getUsePhoneGPS()){
                        return;
                    }
                    break;
                case 6:
                    resultType = 141;
                    break;
            }
            mIDataCallBack.onResult(exerciseMode, true, resultType);
        }
    }

    private void dealWithHistoryTenData(String dataHax) {
        // A frame ending in the long zero run marks the end of the history transfer. The sync date
        // is set to today and code 152 is reported, with no record parsed.
        if (dataHax.endsWith("00000000000000000000000000000000000000")) {
            MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTenDataSyncDate(TimeUtil.getCurrentDate());
            mIDataCallBack.onResult(null, true, 152);
            return;
        }
        // Byte 1 is the index of the final packet and byte 2 is the index of this packet. The
        // payload begins at character 6.
        int lastIndex = DigitalTrans.hexToInt(dataHax.substring(2, 4));
        int currentIndex = DigitalTrans.hexToInt(dataHax.substring(4, 6));
        String dataContent = "";

        // Packet 1 replaces the buffer instead of appending to it. A transfer that broke off
        // midway is therefore discarded when the next one starts.
        if (currentIndex == (1)) {
            dataContent = dataHax.substring(6, dataHax.length());
            historyTenData = dataContent;
        }
        if (currentIndex == lastIndex) {
            // the last packet's own payload is appended before parsing
            if (currentIndex != 1) {
                historyTenData = historyTenData + dataHax.substring(6, dataHax.length());
            }
            Log.d(TAG, " 详细十分钟History：" + historyTenData);
            // The payload header is 8 bytes: a little-endian year, then month and day. For example
            // "E40703 15" gives 0x07E4 = 2020, month 3, day 21 ("2020-03-21"). The remaining
            // header bytes are skipped at character 16.
            int year1 = DigitalTrans.hexToInt(historyTenData.substring(2, 4) + historyTenData.substring(0, 2));
            int month1 = DigitalTrans.hexToInt(historyTenData.substring(4, 6));
            int day1 = DigitalTrans.hexToInt(historyTenData.substring(6, 8));

            String timePointDate = DigitalTrans.padDatePart(year1 + "") + "-" + DigitalTrans.padDatePart(month1 + "") + "-" + DigitalTrans.padDatePart(day1 + "");
            Log.d(TAG, " 详细十分钟日期：" + timePointDate);

            String dataValid = historyTenData.substring(16, historyTenData.length());
            // Each 4-byte record (8 hex characters) is one ten-minute slot: byte 0 is unused, byte
            // 1 is heart rate and bytes 2-3 are steps. Record i is minute i*10 of the day, and a
            // trailing partial record is dropped by the integer division.
            int timePointLens = dataValid.length() / 8;
            int startIndex = 0;
            List<TenData> lastTenDataList = new ArrayList<>();
            List<HeartRateModel> heartRateModels = new ArrayList<>();
            for (int i = 0; i < timePointLens; i++, startIndex = startIndex + 8) {
                String daySport = dataValid.substring(startIndex, startIndex + 8);

                int heart = DigitalTrans.hexToInt(daySport.substring(2, 4));
                //步数
                int step = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(daySport.substring(4, 8)));
                // Empty slots are skipped, but i still advances, so later records keep their
                // correct minute offset.
                if (heart <= 0 && step <= 0) {
                    continue;
                }
                // A TenData is created only for slots with steps. A slot with heart rate but zero
                // steps produces only a HeartRateModel.
                if (step != 0) {
                    TenData tenData = new TenData();
                    tenData.setAccount(HardSdk.getInstance().getAccount());
                    tenData.setMoment(i * 10);
                    tenData.setHeart(heart);
                    tenData.setStep(step);
                    tenData.setDate(timePointDate);
                    lastTenDataList.add(tenData);

                }
                // The value 255 is excluded from heart-rate rows. A slot with steps still keeps
                // that raw heart value on its TenData.
                if (heart > 0 && heart < 255) {
                    HeartRateModel heartRateModel = new HeartRateModel();
                    heartRateModel.currentRate = heart;
                    heartRateModel.testMomentTime = TimeUtil.getAfterMinutesTime(timePointDate, i * 10);
                    heartRateModel.account = HardSdk.getInstance().getAccount();
                    if (heartRateModel.getCurrentRate() > 0)
                        heartRateModels.add(heartRateModel);

                }

                Log.d(TAG, " 十分钟 活动时间：" + daySport + " activityTime" + i + " heart:" + heart + " step:" + step);

            }
            // Heart rows are saved here synchronously. The step slots go to
            // syncTenDataStepToLocalStep, which saves them and rolls them up into hourly totals on
            // an io thread.
            SqlHelper.getInstance().saveHeartRateModels(heartRateModels);

            syncTenDataStepToLocalStep(lastTenDataList, timePointDate);

            return;
        } else if (currentIndex != 1) {
            dataContent = dataHax.substring(6, dataHax.length());
            historyTenData = historyTenData + dataContent;
        }
    }

    /**
     * Accumulates the payload of a 0x5C history transfer between packet 1 and the final packet.
     */
    String historyTenData = "";

    private void dealWithDetailExercise(String dataHax) {
        // A frame ending in the long zero run closes the detailed-exercise sync with code 151 and
        // parses nothing.
        if (dataHax.endsWith("00000000000000000000000000000000000000")) {
            mIDataCallBack.onResult(null, true, 151);
            return;
        }
        int lastIndex = DigitalTrans.hexToInt(dataHax.substring(2, 4));
        int currentIndex = DigitalTrans.hexToInt(dataHax.substring(4, 6));
        String dataCont = "";
        // Unlike the history handler, this one appends the payload of every packet, including
        // packet 1, after clearing the buffer.
        if (currentIndex == 1) {
            bufferExercise = "";
        }
        dataCont = dataHax.substring(6, dataHax.length());
        bufferExercise = bufferExercise + dataCont;
        if (currentIndex == lastIndex) {
            Log.d(TAG, " buffExercise: " + bufferExercise);
            // Record layout in hex characters: 0-16 is the start time and type, 16-56 are totals,
            // 56-60 is the sample interval, 60-62 is the sample count, 62-64 is skipped, and
            // 6-byte samples follow from 64. A buffer shorter than 64 characters makes these
            // substrings throw.
            String sportBean = bufferExercise.substring(0, 16);
            String sportData = bufferExercise.substring(16, 56);
            String timePiace = bufferExercise.substring(56, 60);
            int number = DigitalTrans.hexToInt(bufferExercise.substring(60, 62));
            String detailStrings = bufferExercise.substring(64, bufferExercise.length());


            // Year bytes are little-endian: the second byte is placed ahead of the first before
            // parsing. The last header byte is the exercise type.
            int year1 = DigitalTrans.hexToInt(sportBean.substring(2, 4) + sportBean.substring(0, 2));
            int month1 = DigitalTrans.hexToInt(sportBean.substring(4, 6));
            int day1 = DigitalTrans.hexToInt(sportBean.substring(6, 8));
            int hour1 = DigitalTrans.hexToInt(sportBean.substring(8, 10));
            int minu1 = DigitalTrans.hexToInt(sportBean.substring(10, 12));
            int sen1 = DigitalTrans.hexToInt(sportBean.substring(12, 14));
            int type = DigitalTrans.hexToInt(sportBean.substring(14, 16));
            String date = DigitalTrans.padDatePart(year1 + "") + "-" + DigitalTrans.padDatePart(month1 + "") + "-" + DigitalTrans.padDatePart(day1 + "") + " " + DigitalTrans.padDatePart(hour1 + "") + ":" + DigitalTrans.padDatePart(minu1 + "") + ":" + DigitalTrans.padDatePart(sen1 + "");
            Log.d(TAG, " 详细单词时间： " + date);

            // The row for this account and start time is reused and every field below overwrites
            // it. The result is used without a null check, so the lookup must return an object.
            ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailData(HardSdk.getInstance().getAccount(), date);
            // Raw distance is multiplied by 10. For example, bytes that give 150 are stored as
            // 1500. The two temperature fields below are single unsigned bytes.
            int distance = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(0, 4))) * 10;

            int cal = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(4, 8)));
            int step = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(8, 12)));

            int riseHeight = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(12, 16)));
            int downHeight = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(16, 20)));

            int riseTime = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(20, 24)));
            int downTime = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(24, 28)));

            int maxHeight = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(28, 32)));
            int lowHeight = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportData.substring(32, 36)));
            int maxTemper = DigitalTrans.hexToInt(sportData.substring(36, 38));
            int lowTemper = DigitalTrans.hexToInt(sportData.substring(38, 40));

            exerciseDetailData.account = HardSdk.getInstance().getAccount();
            exerciseDetailData.type = type;
            exerciseDetailData.date = date;
            exerciseDetailData.distance = distance;
            exerciseDetailData.calories = cal;
            exerciseDetailData.step = step;

            exerciseDetailData.riseHeight = riseHeight;
            exerciseDetailData.downHeight = downHeight;
            exerciseDetailData.riseTime = riseTime;
            exerciseDetailData.downTime = downTime;

            exerciseDetailData.maxHeight = maxHeight;
            exerciseDetailData.lowHeight = lowHeight;
            exerciseDetailData.maxTemperature = maxTemper;
            exerciseDetailData.lowTemperature = lowTemper;

            // Sample interval. Total duration is the sample count times this interval, for example
            // 30 samples × 60 = 1800.
            int spaceTime = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(timePiace));


            Log.d(TAG, "数据个数：" + number + " detail: " + detailStrings.length() + " deta;" + detailStrings + " 间隔时间：" + spaceTime);

            List<OneMinitueData> oneMinitueDataList = new ArrayList<>();

            int duration = number * spaceTime;
            int copyLen = 12;
            int momentTime = 0;
            // Each 12-character sample holds heart rate (byte 0), calories (byte 1), a 2-byte
            // value stored as step, and a 2-byte distance. The moment starts at 0 and grows by
            // spaceTime per sample. If the buffer holds fewer than number*12 sample characters,
            // substring throws.
            for (int i = 0; i < number; i++) {
                String oneMinteDetail = detailStrings.substring(i * copyLen, (i + 1) * copyLen);

                int mDistance = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(oneMinteDetail.substring(8, 12)));

                int mCal = DigitalTrans.hexToInt(oneMinteDetail.substring(2, 4));

                int mType = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(oneMinteDetail.substring(4, 8)));

                int mHeartRate = DigitalTrans.hexToInt(oneMinteDetail.substring(0, 2));


                OneMinitueData oneMinitueData = new OneMinitueData();
                oneMinitueData.calories = mCal;

                oneMinitueData.heart = mHeartRate;
                oneMinitueData.step = mType;
                oneMinitueData.distance = mDistance;
                oneMinitueData.moment = momentTime;
                momentTime = momentTime + spaceTime;
                oneMinitueDataList.add(oneMinitueData);
            }
            // The samples are stored on the record as one JSON string. With zero samples the
            // previous value of the field is left as it was.
            if (oneMinitueDataList.size() > 0) {
                String jsonDetail = new Gson().toJson(oneMinitueDataList);
                exerciseDetailData.oneMinDetailDataList = jsonDetail;
            }
            Log.d(TAG, " 单词运动详情：" + new Gson().toJson(exerciseDetailData));
            exerciseDetailData.duration = duration;
            SqlHelper.getInstance().saveExerciseDetailData(exerciseDetailData);

            // Clearing here means a stray later packet that is not index 1 starts a fresh buffer,
            // rather than being appended to data that was already saved.
            bufferExercise = "";
            return;
        }
    }

    private void dealWithSingleCicle(String dataHax) {
        // A frame ending in the long zero run closes the lap sync with code 150.
        if (dataHax.endsWith("00000000000000000000000000000000000000")) {
            mIDataCallBack.onResult(null, true, 150);
            return;
        }
        // The packet index is byte 3 and is compared as text. "01" is the first packet, "08" is
        // the last, and every other value is treated as a middle packet.
        String currentIndex = dataHax.substring(6, 8);
        String dataCont = "";
        if (currentIndex.equals("01")) {
            singleData = "";

            // Little-endian year from bytes 4-5. The rest of the start time follows in bytes 6-10,
            // and lap data begins at character 24.
            int year1 = DigitalTrans.hexToInt(dataHax.substring(10, 12) + dataHax.substring(8, 10));


            // Frames dated after the current year skip the block without returning, so singleData
            // stays empty for that transfer. Years 11 to 2009 return outright. Year 0 to 10
            // passes, and the same guard appears in the other dated handlers.
            if (Calendar.getInstance().get(Calendar.YEAR) >= year1) {
                if (year1 > 10 && year1 < 2010) {
                    return;
                }
                int month1 = DigitalTrans.hexToInt(dataHax.substring(12, 14));
                int day1 = DigitalTrans.hexToInt(dataHax.substring(14, 16));
                int hour1 = DigitalTrans.hexToInt(dataHax.substring(16, 18));
                int minu1 = DigitalTrans.hexToInt(dataHax.substring(18, 20));
                int sen2 = DigitalTrans.hexToInt(dataHax.substring(20, 22));
                String date = DigitalTrans.padDatePart(year1 + "") + "-" + DigitalTrans.padDatePart(month1 + "") + "-" + DigitalTrans.padDatePart(day1 + "") + " " + DigitalTrans.padDatePart(hour1 + "") + ":" + DigitalTrans.padDatePart(minu1 + "") + ":" + DigitalTrans.padDatePart(sen2 + "");
                if (lastTime.equals(date)) {
                    isNewExcise = false;
                } else {
                    isNewExcise = true;
                }
                lastTime = date;
                Log.d(TAG, " dealWithSingleCicle date: " + date + " prefix: " + dataHax.substring(0, 24));
                dataCont = dataHax.substring(24, dataHax.length());
                singleData = dataCont;
            }
        } else if (currentIndex.equals("08")) {
            dataCont = dataHax.substring(8, dataHax.length());
            singleData = singleData + dataCont;
            Log.d(TAG, "singleLen: " + singleData.length() + " singleData date: " + singleData);

            // each lap record is 48 hex characters
            for (int i = 0; i < 5; i++) {
                String secondCircle = singleData.substring(i * 48, (i + 1) * 48);
                SingleCircleData singleCircleData = new SingleCircleData();
                // Hours, minutes and seconds bytes combined into seconds. For example 00 1E 0A
                // gives 0 + 30*60 + 10 = 1810.
                int duration = DigitalTrans.hexToInt(secondCircle.substring(0, 2)) * 3600 + DigitalTrans.hexToInt(secondCircle.substring(2, 4)) * 60 + DigitalTrans.hexToInt(secondCircle.substring(4, 6));
                singleCircleData.duration = duration;
                singleCircleData.number = DigitalTrans.hexToInt(secondCircle.substring(6, 8));
                // Little-endian 16-bit fields: low byte plus 256 × high byte. For example "10"
                // "27" gives 16 + 256*39 = 10000.
                singleCircleData.step = DigitalTrans.hexToInt(secondCircle.substring(8, 10)) + 256 * DigitalTrans.hexToInt(secondCircle.substring(10, 12));
                singleCircleData.distance = DigitalTrans.hexToInt(secondCircle.substring(12, 14)) + 256 * DigitalTrans.hexToInt(secondCircle.substring(14, 16));

                singleCircleData.calories = DigitalTrans.hexToInt(secondCircle.substring(16, 18)) + 256 * DigitalTrans.hexToInt(secondCircle.substring(18, 20));
                singleCircleData.avgHeart = DigitalTrans.hexToInt(secondCircle.substring(20, 22));
                singleCircleData.maxHeart = DigitalTrans.hexToInt(secondCircle.substring(22, 24));


                String latitudeStrings = secondCircle.substring(24, 32);
                String lontitudeStrings = secondCircle.substring(32, 40);

                // Four little-endian bytes. When the top byte is 0x80 or higher, the int
                // arithmetic wraps, so the value is a signed 32-bit number. It is divided by
                // 1,000,000 below to give degrees.
                int latitude = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeStrings.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeStrings.substring(2, 4))) * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeStrings.substring(4, 6))) * 256 * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeStrings.substring(6, 8))) * 256 * 256 * 256;
                int lontitude = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(lontitudeStrings.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(lontitudeStrings.substring(2, 4))) * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(lontitudeStrings.substring(4, 6))) * 256 * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(lontitudeStrings.substring(6, 8))) * 256 * 256 * 256;

                singleCircleData.date = lastTime;
                singleCircleData.latitude = latitude / 1000000f;
                singleCircleData.longitude = lontitude / 1000000f;

                // Climb and descent distances are 16-bit little-endian values multiplied by 10, on
                // the same scale as the exercise distance.
                singleCircleData.upDistance = (DigitalTrans.hexToInt(secondCircle.substring(40, 42)) + 256 * DigitalTrans.hexToInt(secondCircle.substring(42, 44))) * 10;
                singleCircleData.downDistance = (DigitalTrans.hexToInt(secondCircle.substring(44, 46)) + 256 * DigitalTrans.hexToInt(secondCircle.substring(46, 48))) * 10;

                singleCircleData.account = MyApplication.account;
                // A lap record whose byte 3 is zero is treated as an empty slot and not saved.
                if (singleCircleData.number > 0) {
                    singleCircleDataList.add(singleCircleData);
                }
            }
            if (singleCircleDataList.size() > 0) {

                // The exercise summary (0x4D) for lastTime must already be stored for its lap
                // count to be updated. Without it the laps are still saved on their own.
                ExerciseData exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account, lastTime);

                if (exerciseData != null) {
                    exerciseData.setCircles(singleCircleDataList.size());
                    SqlHelper.getInstance().insertExerciseData(exerciseData);
                }

                // A copy is inserted because singleCircleDataList is cleared right after; the list
                // passed to saveSingleCircleDataList is therefore left intact.
                List<SingleCircleData> insertList = new ArrayList<>();
                insertList.addAll(singleCircleDataList);
                SqlHelper.getInstance().saveSingleCircleDataList(insertList);

                Gson gson = new Gson();
                String s = gson.toJson(insertList);
                Log.i(TAG, "lastTime: " + lastTime + "  dealWithSingleCicle" + s);

            }
            singleCircleDataList.clear();
            return;

        } else {
            // Middle packets carry payload from character 8, after the 4-byte packet header.
            dataCont = dataHax.substring(8, dataHax.length());
            singleData = singleData + dataCont;
        }

    }

    private void dealWithDayDetailSleep(String dataHTT) {
        // Here packets are counted from 0: index 0 resets the buffer. The 0x59 handler counts from
        // 1 instead.
        int packetLen = DigitalTrans.hexToInt(dataHTT.substring(2, 4));
        int currentIndex = DigitalTrans.hexToInt(dataHTT.substring(4, 6));
        String dataCont = dataHTT.substring(6, dataHTT.length());
        if (currentIndex == 0) {
            daySleep = "";
        }
        // daySleep is shared with dealWithSleepPic and is read later by dealWithSleep. That method
        // converts this 0x54 data into a per-minute bitmap, so this handler only buffers it.
        daySleep = daySleep + dataCont;
        // Any packet with index 10 or higher reports code 21, even when further packets keep
        // appending.
        if (currentIndex >= 10) {
            mIDataCallBack.onResult(null, true, 21);
            Log.i(TAG, "dealWithDayDetailSleep 详细: " + daySleep);
        }
        Log.i(TAG, "dealWithDayDetailSleep: " + currentIndex);

    }

    String daySleep = "";

    private void dealWithSleepPic(String dataHAX) {
        // Byte 1 is the final packet index and byte 2 is the current index. Counting starts at 1.
        int lastIndex = DigitalTrans.hexToInt(dataHAX.substring(2, 4));
        int currentIndex = DigitalTrans.hexToInt(dataHAX.substring(4, 6));
        String dataCont = dataHAX.substring(6, dataHAX.length());

        // A final index of 0 means the band has no chart data. Code 21 is reported and daySleep is
        // not touched.
        if (lastIndex == 0) {
            mIDataCallBack.onResult(null, true, 21);
            return;
        }
        if (currentIndex == 1) {
            daySleep = "";
        }
        daySleep = daySleep + dataCont;
        if (currentIndex == lastIndex) {
            // Fewer than 16 hex characters cannot hold the 8-byte header, so the transfer is
            // dropped.
            if (daySleep.length() < 16)
                return;
            // The header has the same layout that parseSleepData reads again: a little-endian
            // year, month, day, then the start time and segment count.
            String sleepBean = daySleep.substring(0, 16);

            int month = DigitalTrans.hexToInt(sleepBean.substring(4, 6));
            int day = DigitalTrans.hexToInt(sleepBean.substring(6, 8));
            int year = DigitalTrans.hexToInt(sleepBean.substring(2, 4) + sleepBean.substring(0, 2));
            // Calendar months start at 0, hence month - 1. The other fields keep their current
            // values from getInstance.
            Calendar lastCalendar1 = Calendar.getInstance();
            lastCalendar1.set(Calendar.YEAR, year);
            lastCalendar1.set(Calendar.MONTH, month - 1);
            lastCalendar1.set(Calendar.DAY_OF_MONTH, day);
            sleepDate = TimeUtil.getCurrentTime(lastCalendar1.getTime());
            if (Calendar.getInstance().get(Calendar.YEAR) >= year) {
                if (year > 10 && year < 2010) {
                    return;
                }
                SleepActivity sleepActivity = SqlHelper.getInstance().getSleepActivity(MyApplication.account, sleepDate);
                // Today's chart is always reconverted, because it may still grow. An earlier date
                // is converted only when no SleepActivity is stored for it, so stored history is
                // not rewritten.
                if ((sleepActivity == null && !sleepDate.equals(TimeUtil.getCurrentDate())) || (sleepDate.equals(TimeUtil.getCurrentDate()))) {
                    toConvert(sleepDate, daySleep);
                }

            }
        }

    }

    String sleepDate = "";

    public void setSleepListener(ISleepListener listener) {
        mISleepListener = listener;
    }

    public void setStepListener(IStepListener stepListener) {
        mIStepListener = stepListener;
    }

    /**
     * Daily sleep summary. Bytes 1-2 are a little-endian year, followed by month and day.
     */
    private void dealWithSleep(String dataHAX) {
        int year = DigitalTrans.hexToInt(dataHAX.substring(4, 6) + dataHAX.substring(2, 4));
        int month = DigitalTrans.hexToInt(dataHAX.substring(6, 8));
        int day = DigitalTrans.hexToInt(dataHAX.substring(8, 10));

        Calendar lastCalendar1 = Calendar.getInstance();
        lastCalendar1.set(Calendar.YEAR, year);
        lastCalendar1.set(Calendar.MONTH, month - 1);
        lastCalendar1.set(Calendar.DAY_OF_MONTH, day);
        // nextDate is the day after the summary date. The old-version path uses it to file a night
        // that began late under the following day.
        lastCalendar1.add(Calendar.DAY_OF_MONTH, 1);

        Date lastDate1 = lastCalendar1.getTime();
        String nextDate = TimeUtil.getCurrentTime(lastDate1);

        String timePointDate = DigitalTrans.padDatePart(year + "") + "-" + DigitalTrans.padDatePart(month + "") + "-" + DigitalTrans.padDatePart(day + "");
        if (Calendar.getInstance().get(Calendar.YEAR) >= year) {
            if (year > 10 && year < 2010) {
                return;
            }

            //深睡
            int deep = DigitalTrans.hexToInt(dataHAX.substring(18, 20)) + 256 * DigitalTrans.hexToInt(dataHAX.substring(20, 22));
            //浅睡
            int light = DigitalTrans.hexToInt(dataHAX.substring(22, 24)) + 256 * DigitalTrans.hexToInt(dataHAX.substring(24, 26));
            //清醒时间
            int sober = DigitalTrans.hexToInt(dataHAX.substring(26, 28)) + 256 * DigitalTrans.hexToInt(dataHAX.substring(28, 30));

            int countSober = DigitalTrans.hexToInt(dataHAX.substring(30, 32)) + 256 * DigitalTrans.hexToInt(dataHAX.substring(32, 34));
            // 开始时间
            int startTimes = DigitalTrans.hexToInt(dataHAX.substring(34, 36)) * 60 + DigitalTrans.hexToInt(dataHAX.substring(36, 38));

            // The row is used without a null check, so getSleepModel must return an object even
            // for a new date.
            SleepModel sleep = SqlHelper.getInstance().getSleepModel(MyApplication.account, timePointDate);
            sleep.account = MyApplication.account;

            // Wake time is the start time plus all stage minutes, wrapped at midnight. For example
            // 1395 + 420 = 1815, and 1815 % 1440 = 375, which is 06:15.
            int times = startTimes + deep + sober + light;
            int anHourLater = (24 * 60);//一天的总分钟数
            times = times % anHourLater;

            sleep.date = timePointDate;

            // For new-version firmware only the date is set here. Stage minutes and times come
            // from the 0x59 chart frames through parseSleepData.
            if (isNewVersion) {
                sleep.date = timePointDate;
            } else {
                // Old firmware: a night starting after 18:00 (for example 22:30 = 1350 > 1080) is
                // filed under the next day, unless the summary date is already today.
                if (startTimes > 18 * 60 && !sleep.date.equals(TimeUtil.getCurrentDate())) {
                    sleep.date = nextDate;
                }
                sleep.deepTime = deep;
                sleep.lightTime = light;
                sleep.soberTime = sober;
                sleep.soberNum = countSober;
                sleep.totalTime = deep + sober + light;
                sleep.endSleep = com.mivoto.readsport.utils.TimeUtil.MinutiToTime(times);
                sleep.startSleep = com.mivoto.readsport.utils.TimeUtil.MinutiToTime(startTimes);
            }

            Log.i(TAG, "sleep 日期 每天一笔: " + timePointDate + "  睡眠总时长：" + sleep.totalTime + " 开始时间: " + sleep.startSleep + " 起床时间:" + sleep.endSleep + " 清醒时间：" + sober + " 深睡：" + deep + " 浅睡：" + light + " isNewVersion: " + isNewVersion);
            WriteStreamAppend.appendLog(" 睡眠新版本： " + isNewVersion + "-> daySleep: " + daySleep + " : sleep: " + new Gson().toJson(sleep) + "\n");
            // A summary whose date formats as "00-00-00" ends the sleep sync. It notifies the
            // sleep listener, reports 4, and reschedules syncFinish, which reports 199 six seconds
            // later. Removing first means repeated end frames push the deadline back instead of
            // stacking.
            if (timePointDate.equals("00-00-00")) {
                mISleepListener.onSleepChange();
                mIDataCallBack.onResult(null, true, 4);
                handler.removeCallbacks(syncFinish);
                handler.postDelayed(syncFinish, 6 * 1000);

            } else if (daySleep.length() > 0 && (sleep.date.equals(TimeUtil.getCurrentDate())) && sleep.totalTime > 60 && !TextUtils.isEmpty(sleep.startSleep)) {
                if (isNewVersion) {
                    daySleep = "";
                    return;
                }

                SqlHelper.getInstance().saveSleepModel(MyApplication.account, sleep);

                // In the binary string each character stands for one minute. toC treats each
                // character as a 1-minute slot that starts after startTimes.
                String binaryData = DigitalTrans.hexToBinary(daySleep);
                String dataValid = getValidBinarySleep(binaryData, startTimes, sleep.totalTime);

                toC(sleep.date, dataValid,
                        startTimes, sleep.totalTime, sleep.deepTime, sleep.getLightTime(), sleep.getSoberTime());
            } else if (sleep.totalTime > 60 && !isNewVersion) {
                SqlHelper.getInstance().saveSleepModel(MyApplication.account, sleep);
            }
        }
    }

    /**
     * Finds where the night begins in the per-minute bitmap from the clock time now, then cuts
     * totalTime characters from there. For example, start 1380 at 08:00 (480): 1380 - (480 - 1496)
     * = 2396, and minus 1440 gives 956, so the cut runs from 956 to 956 + totalTime.
     */
    String getValidBinarySleep(String binDataOld, int startTimed, int totalTime) {
        Calendar lastCalendar = Calendar.getInstance();
        int hours = lastCalendar.get(Calendar.HOUR_OF_DAY);
        int munit = lastCalendar.get(Calendar.MINUTE);
        //当前时间
        int currentTime = hours * 60 + munit;
        int hasTimes = startTimed - (currentTime - 1496);
        // The two loops bring the offset into 0..1440. A value of exactly 1440 is kept as it is.
        while (hasTimes < 0) {
            hasTimes = hasTimes + 24 * 60;
        }
        while (hasTimes > 24 * 60) {
            hasTimes = hasTimes - 24 * 60;
        }

        int endTimne = hasTimes + totalTime;
        // The end is clamped to length, so a total past the buffer is cut short instead of
        // throwing.
        if (endTimne >= binDataOld.length()) {
            endTimne = binDataOld.length();
        }
        // If the offset itself lies past the end of the bitmap, substring still throws, because
        // only the end is clamped.
        String validData = binDataOld.substring(hasTimes, endTimne);
        return validData;
    }

    private void dealWithTenDataAuto(String dataHAX) {
        // Live ten-minute sample. Steps and slot index are big-endian here (high byte first),
        // unlike most other frames. For example "01" "2C" gives 256 + 44 = 300 steps.
        int heart = DigitalTrans.hexToInt(dataHAX.substring(2, 4));
        int step = DigitalTrans.hexToInt(dataHAX.substring(4, 6)) * 256 + DigitalTrans.hexToInt(dataHAX.substring(6, 8));
        int moment = DigitalTrans.hexToInt(dataHAX.substring(8, 10)) * 256 + DigitalTrans.hexToInt(dataHAX.substring(10, 12));

        int dbp = DigitalTrans.hexToInt(dataHAX.substring(12, 14));
        int sbp = DigitalTrans.hexToInt(dataHAX.substring(14, 16));

        // Only samples with a heart value other than 0 and 255 are stored, under today's date at
        // minute slot × 10.
        if (heart != 0 && heart != 255) {
            TenData tenData = new TenData();
            tenData.setDate(TimeUtil.getCurrentDate());
            tenData.setAccount(MyApplication.account);
            tenData.setMoment(moment * 10);

            tenData.setSbp(sbp);
            tenData.setDbp(dbp);

            if (heart != 255) {
                tenData.setHeart(heart);
            }
            tenData.setStep(step);
            SqlHelper.getInstance().saveTenData(tenData);
        }
    }

    /**
     * Makes sure a 0x39 batch is saved and reported once. A frame with serial 0 resets it.
     */
    private boolean isSerialAlready = false;
    List<TenData> tenDataList = new ArrayList<>();
    List<HeartRateModel> heartRateModelList = new ArrayList<>();

    /**
     * Requested ten-minute samples, one frame per slot of today. Layout matches 0x38, with the
     * slot index (serial) in bytes 4-5.
     */
    private void dealWithTenDataByHandles(String data) {
        int heart = DigitalTrans.hexToInt(data.substring(2, 4));
        int step = DigitalTrans.hexToInt(data.substring(4, 6)) * 256 + DigitalTrans.hexToInt(data.substring(6, 8));

        int serial = DigitalTrans.hexToInt(data.substring(8, 10)) * 256 + DigitalTrans.hexToInt(data.substring(10, 12));

        int dbp = DigitalTrans.hexToInt(data.substring(12, 14));
        int sbp = DigitalTrans.hexToInt(data.substring(14, 16));


        int minuts = Calendar.getInstance().get(Calendar.MINUTE);
        int hourse = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Minutes since midnight. For example 14:37 gives 877, which is slot 87 after the division
        // below.
        int nowMinutes = hourse * 60 + minuts;

        // index of the current ten-minute slot of the day
        int currentTime = nowMinutes / 10;

        TenData tenData = new TenData();
        tenData.setDate(TimeUtil.getCurrentDate());
        tenData.setAccount(MyApplication.account);
        tenData.setMoment(serial * 10);

        tenData.setSbp(sbp);
        tenData.setDbp(dbp);

        // Serial 0 opens a new batch and replaces both lists. Samples received before it belong to
        // no batch once they are replaced.
        if (serial == 0) {
            isSerialAlready = false;
            tenDataList = new ArrayList<>();
            heartRateModelList = new ArrayList<>();
        }
        // && binds tighter than ||, so a slot is kept when its heart value is valid or when it has
        // any steps.
        if (heart != 255 && heart > 0 || step > 0) {
            String timeMoment = TimeUtil.getAfterMinutesTime(TimeUtil.getCurrentDate(), tenData.getMoment());
            tenData.setHeart(heart);

            tenData.setStep(step);
            tenDataList.add(tenData);
            HeartRateModel heartRateModel = new HeartRateModel();
            heartRateModel.currentRate = heart;
            heartRateModel.testMomentTime = timeMoment;
            heartRateModel.account = HardSdk.getInstance().getAccount();
            if (heartRateModel.getCurrentRate() > 0)
                heartRateModelList.add(heartRateModel);
        }
        //存储
        if (serial >= currentTime && !isSerialAlready) {
            isSerialAlready = true;
            SqlHelper.getInstance().saveHeartRateModels(heartRateModelList);

            syncTenDataStepToLocalStep(tenDataList, TimeUtil.getCurrentDate());

            Log.d(TAG, "sdb:" + sbp + " dbp:" + dbp + " serial:" + serial + " step:" + step + " heart:" + heart + "currentMoment:" + currentTime);
            mIDataCallBack.onResult(null, true, 1);
        }
    }

    /**
     * Takes the calorie total of the first 0x33 frame that carries a nonzero value, and then stays
     * fixed.
     */
    int lastTotalCalo;

    private void dealWith33(String dataHAX) {
        // Live totals: steps, distance and two calorie parts as 16-bit little-endian values. Byte
        // 9 goes out with code 403, and byte 11 is heart rate.
        int step = DigitalTrans.hexToInt(dataHAX.substring(2, 4)) + DigitalTrans.hexToInt(dataHAX.substring(4, 6)) * 256;
        int distance = DigitalTrans.hexToInt(dataHAX.substring(6, 8)) + DigitalTrans.hexToInt(dataHAX.substring(8, 10)) * 256;
        int calos = DigitalTrans.hexToInt(dataHAX.substring(10, 12)) + DigitalTrans.hexToInt(dataHAX.substring(12, 14)) * 256
                + (DigitalTrans.hexToInt(dataHAX.substring(14, 16)) + DigitalTrans.hexToInt(dataHAX.substring(16, 18)) * 256);
        int resultValue = DigitalTrans.hexToInt(dataHAX.substring(18, 20));
        int heart = DigitalTrans.hexToInt(dataHAX.substring(22, 24));

        mIDataCallBack.onResult(resultValue, true, 403);
        // The distance argument is raw × 10 / 1000. For example 523 gives 5.23.
        mIStepListener.onStepChange(step, distance * 10 / 1000f, calos);
        if (heart != 0 && heart != 255) {
            // Only valid heart values (not 0 or 255) are collected and stored as the latest heart
            // rate.
            heartList.add(heart);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setLatestHeart(heart);
        }
        if (lastTotalCalo == 0) {
            lastTotalCalo = calos;
        }
    }

    private void dealWith2E(String dataHAX) {
        // Characters 2-6 become the bracelet type, characters 34-36 the child type, and characters
        // 6-8 the band number. All are stored as text.
        String isSupportBooldStr = dataHAX.substring(2, 6);
        if (!TextUtils.isEmpty(isSupportBooldStr)) {
            isSupportBooldStr = isSupportBooldStr.toLowerCase();
        }
        String isSupportGPSStr = dataHAX.substring(34, 36);
        if (!TextUtils.isEmpty(isSupportGPSStr)) {
            isSupportGPSStr = isSupportGPSStr.toLowerCase();
        }

        String version = dataHAX.substring(18, 20);
        int ver1 = DigitalTrans.hexToInt(version);

        String version2 = dataHAX.substring(20, 22);
        int ver2 = DigitalTrans.hexToInt(version2);


        // Two version bytes combined as low + 100 × high. For example 0x3E (62) and 0x01 give 162.
        int version33 = ver1 + 100 * ver2;

        String versionCode = version33 + "";

        ver = Integer.parseInt(versionCode);

        String bandNo = dataHAX.substring(6, 8);


        MySharedPf.getInstance(MyApplication.getAppContext()).setBandNo(bandNo);

        // These bytes are parsed as decimal text, so only "01" counts as supported. A byte with a
        // hex letter makes Integer.valueOf throw.
        boolean isSupportBoold = Integer.valueOf(dataHAX.substring(8, 10)) == 1;
        boolean isSupportGPS = Integer.valueOf(dataHAX.substring(10, 12)) == 1;

        MySharedPf.getInstance(MyApplication.getAppContext()).setSupportBlood(isSupportBoold);
        MySharedPf.getInstance(MyApplication.getAppContext()).setSupportGps(isSupportGPS);

        MySharedPf.getInstance(MyApplication.getAppContext()).setBraceletType(isSupportBooldStr);
        MySharedPf.getInstance(MyApplication.getAppContext()).setBraceletChildType(isSupportGPSStr);
        // The version and band number must be stored before isNewVersion() runs at the end,
        // because that method reads them back from MySharedPf.
        MySharedPf.getInstance(MyApplication.getAppContext()).setVersion(ver + "");

        //gps
        String binstr = dataHAX.substring(16, 18);

        String binaryData = DigitalTrans.hexToBinary(binstr);

        boolean AndroidBoolean = false;

        // The last character of the binary form of byte 8 decides whether the phone's GPS is used.
        // It is saved to both MySharedPf and AppArgs.
        String stateStr = binaryData.substring(7, 8);

        int state = Integer.valueOf(stateStr);
        if (state != 0) {
            AndroidBoolean = true;
        } else {
            AndroidBoolean = false;
        }

        MySharedPf.getInstance(MyApplication.getAppContext()).setUsePhoneGps(AndroidBoolean);

        AppArgs.getInstance(HardSdk.getInstance().getContext()).setBraceletType(isSupportBooldStr);
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setBraceletChildType(isSupportGPSStr);
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setBraceletVersion(ver + "");
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setUsePhoneGPS(AndroidBoolean);
        isNewVersion = isNewVersion();

        WriteStreamAppend.appendLog("获的版本信息 返回的数据了。。。。。。");
        // Code 109 is reported before the EventBus post, so callback users see the new flags
        // already stored.
        mIDataCallBack.onResult(null, true, 109);

        Log.d(TAG, "dealWith2E: " + dataHAX + " isGetVersion =" + isGetVersion + " isNewVersion: " + isNewVersion + " version:" + ver + " binary:" + binaryData);
        Log.d(TAG, "isSupportBlood =" + isSupportBoold + " isSupportGPS: " + isSupportGPS + " usePhoneGps: " + AndroidBoolean);
        EventBus.getDefault().post(new CommonSupportType());
    }

    /**
     * Reads the stored version and band number and returns false when either is empty. It returns
     * true for band "17" at version 162 or above, and for band "16" at version 368 or above. For
     * example band 17 with version 161 gives false.
     */
    boolean isNewVersion() {

        String versionStr = MySharedPf.getInstance(MyApplication.getAppContext()).getVersion();
        String bandTypeStr = MySharedPf.getInstance(MyApplication.getAppContext()).getBandNo();
        if (TextUtils.isEmpty(versionStr) || TextUtils.isEmpty(bandTypeStr)) {
            return false;
        }

        int version = Integer.valueOf(versionStr);

        String bandNo = bandTypeStr.substring(0, 2);

        if ((version >= 162 && bandNo.equals("17")) || ((bandNo.equals("16") && version >= 368))) {
            return true;
        }

        return false;
    }

    int lastMoment = 0;
    /**
     * Valid live heart values gathered from 0x33 frames. getHeartAvg can average such a list.
     */
    List<Integer> heartList = new ArrayList<>();

    private void dealWith36(String dataHAX) {
        int stepType = DigitalTrans.hexToInt(dataHAX.substring(30, 32));
        int calType = DigitalTrans.hexToInt(dataHAX.substring(32, 34));

        // Daily totals as 16-bit little-endian values: steps (bytes 1-2), distance (3-4), two
        // calorie parts (5-8) that are summed, and active duration (13-14).
        int step = DigitalTrans.hexToInt(dataHAX.substring(2, 4)) + DigitalTrans.hexToInt(dataHAX.substring(4, 6)) * 256;

        int jaCal = DigitalTrans.hexToInt(dataHAX.substring(10, 12)) + DigitalTrans.hexToInt(dataHAX.substring(12, 14)) * 256;
        int xinCal = DigitalTrans.hexToInt(dataHAX.substring(14, 16)) + DigitalTrans.hexToInt(dataHAX.substring(16, 18)) * 256;
        int calos = jaCal + xinCal;
        int distance = DigitalTrans.hexToInt(dataHAX.substring(6, 8)) + DigitalTrans.hexToInt(dataHAX.substring(8, 10)) * 256;

        int hasTime = DigitalTrans.hexToInt(dataHAX.substring(26, 28)) + DigitalTrans.hexToInt(dataHAX.substring(28, 30)) * 256;


        String timePointDate = "000";


        int month1 = DigitalTrans.hexToInt(dataHAX.substring(22, 24));
        int day1 = DigitalTrans.hexToInt(dataHAX.substring(24, 26));

        // Little-endian year from bytes 9-10, then month and day in bytes 11-12.
        int year1 = DigitalTrans.hexToInt(dataHAX.substring(20, 22) + dataHAX.substring(18, 20));

        timePointDate = DigitalTrans.padDatePart(year1 + "") + "-" + DigitalTrans.padDatePart(month1 + "") + "-" + DigitalTrans.padDatePart(day1 + "");
        Log.d(TAG, "Sport time:" + timePointDate + " calo: " + calos + " duration: " + hasTime + " distance:" + distance + " step:" + step);
        // A date that formats as "00-00-00" closes the step-summary sync with code 2 and stores
        // nothing.
        if (timePointDate.equals("00-00-00")) {
            Log.d(TAG, "dealWith36: next");
            mIDataCallBack.onResult(null, true, 2);
        } else {

            if (Calendar.getInstance().get(Calendar.YEAR) >= year1) {
                if (year1 > 10 && year1 < 2010) {
                    return;
                }

                if (timePointDate.equals("00-00-00")) {
                    Log.d(TAG, "dealWith36: next");
                    mIDataCallBack.onResult(null, true, 2);
                }
                // The stored day row is fetched and overwritten with these totals. Distance is
                // stored as raw × 10 / 1000.
                StepInfos stepInfos1 = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), timePointDate);
                stepInfos1.setAccount(HardSdk.getInstance().getAccount());
                stepInfos1.setDates(timePointDate);
                stepInfos1.setStep(step);

                stepInfos1.sportDuration = hasTime;
                stepInfos1.setCalories(calos);
                stepInfos1.setDistance(distance * 10 / 1000f);

                SqlHelper.getInstance().saveStepInfos(stepInfos1);
            }
        }
    }

    private void dealWithExcise(String dataHax) {
        // Cancels every pending Handler message and Runnable, including the map-flush timer and
        // syncFinish, before handling the summary.
        handler.removeCallbacksAndMessages(null);

        int step = DigitalTrans.hexToInt(dataHax.substring(2, 4)) + 256 * DigitalTrans.hexToInt(dataHax.substring(4, 6));
        int distance = (DigitalTrans.hexToInt(dataHax.substring(6, 8)) + 256 * DigitalTrans.hexToInt(dataHax.substring(8, 10))) * 10;
        int kcal = DigitalTrans.hexToInt(dataHax.substring(10, 12)) + 256 * DigitalTrans.hexToInt(dataHax.substring(12, 14));
        int circles = DigitalTrans.hexToInt(dataHax.substring(14, 16));
        int target = 0;

        //运动类型
        int type = DigitalTrans.hexToInt(dataHax.substring(16, 18));
        int year1 = DigitalTrans.hexToInt(dataHax.substring(20, 22) + dataHax.substring(18, 20));

        Log.d(TAG, " 锻炼每次的 " + dataHax);
        // Closes the exercise sync. lastSerial is reset so the next map transfer starts without an
        // open batch, and code 198 is reported.
        if (dataHax.endsWith("00000000000000000000000000000000000000")) {
            lastSerial = -1;
            lastMapDate = "";
            mIDataCallBack.onResult(null, true, 198);
            return;

        }

        if (Calendar.getInstance().get(Calendar.YEAR) >= year1) {
            if (year1 > 10 && year1 < 2010) {
                return;
            }
            int month1 = DigitalTrans.hexToInt(dataHax.substring(22, 24));
            int day1 = DigitalTrans.hexToInt(dataHax.substring(24, 26));
            int hour1 = DigitalTrans.hexToInt(dataHax.substring(26, 28));
            int minu1 = DigitalTrans.hexToInt(dataHax.substring(28, 30));
            int second1 = DigitalTrans.hexToInt(dataHax.substring(30, 32));

            // Byte 16 holds flags. The last three characters of its binary form mark detail data,
            // GPS map and lap data.
            String binStr = DigitalTrans.hexToBinary(dataHax.substring(32, 34));

            int haveDetail = Integer.valueOf(binStr.substring(7, 8));

            int haveMap = Integer.valueOf(binStr.substring(6, 7));

            int singleData = Integer.valueOf(binStr.substring(5, 6));

            String date = DigitalTrans.padDatePart(year1 + "") + "-" + DigitalTrans.padDatePart(month1 + "") + "-" + DigitalTrans.padDatePart(day1 + "") + " " + DigitalTrans.padDatePart(hour1 + "") + ":" + DigitalTrans.padDatePart(minu1 + "") + ":" + DigitalTrans.padDatePart(second1 + "");
            Log.d(TAG, "锻炼日期： " + date + " 锻炼 二进制binary: " + binStr + " binaryc:" + binStr.charAt(7));

            int hours = DigitalTrans.hexToInt(dataHax.substring(34, 36));
            int mins = DigitalTrans.hexToInt(dataHax.substring(36, 38));
            int secs = DigitalTrans.hexToInt(dataHax.substring(38, 40));

            // Duration from the hours, minutes and seconds bytes. For example 1, 5, 30 gives 3600
            // + 300 + 30 = 3930 seconds.
            int duration = hours * 3600 + mins * 60 + secs;

            // Totals are taken from the frame only when no row exists for this start time. An
            // existing row keeps its totals, and only the flags, device field and target are
            // refreshed.
            ExerciseData exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account, date);
            if (exerciseData == null) {
                exerciseData = new ExerciseData();
                exerciseData.setAccount(MyApplication.account);
                exerciseData.setDate(date);
                exerciseData.setDuration(duration);
                exerciseData.setType(type);

                exerciseData.setCircles(circles);
                exerciseData.setStep(step);
                exerciseData.setCalories(kcal);
                exerciseData.setDistance(distance);
            }

            exerciseData.detailDeviceType = AppArgs.getInstance(HardSdk.getInstance().getContext()).getUsePhoneGPS() ? "xiaomi" : "911";
            exerciseData.platform = 0;
            exerciseData.haveDetailExercise = haveDetail;
            exerciseData.haveSingleData = singleData;
            exerciseData.haveGpsMap = haveMap;

            // The goal is chosen by exercise type. Goals for types 1 and 3 are multiplied by 1000
            // and the others are stored as read. Any other type leaves the target unchanged.
            switch (type) {
                case 0:
                    target = AppArgs.getInstance(MyApplication.getAppContext()).getStepGoal();
                    exerciseData.setTarget(target);
                    break;
                case 1:
                    target = AppArgs.getInstance(MyApplication.getAppContext()).getRunGoal();
                    exerciseData.setTarget(1000 * target);
                    break;
                case 2:
                    target = AppArgs.getInstance(MyApplication.getAppContext()).getClimbGoal();
                    exerciseData.setTarget(target);
                    break;
                case 3:
                    target = AppArgs.getInstance(MyApplication.getAppContext()).getCyclingGoal();
                    exerciseData.setTarget(1000 * target);
                    break;
                case 4:
                    target = AppArgs.getInstance(MyApplication.getAppContext()).getSwimGoal();
                    exerciseData.setTarget(target);
                    break;
            }

            Log.d(TAG, " 锻炼 exerciseData: " + new Gson().toJson(exerciseData));

            SqlHelper.getInstance().insertExerciseData(exerciseData);
        }
    }

    /**
     * -1 means no GPS batch is open, so the flush code skips saving.
     */
    int lastSerial = -1;
    String lastMapDate = "";
    List<LatLng> latsList = new ArrayList<>();

    /**
     * Start times of every map transfer seen. Each flush visits all of them, and rows that already
     * have a screenshot path are left alone.
     */
    List<String> gpsDateString = new ArrayList<>();

    private void dealWithMap(String dataHAX) {
        // Each map packet re-arms a 2-second message 3. If packets stop for 2 seconds, the Handler
        // saves the open batch and merges all maps.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 2000);

        // End of the map transfer: the timer is cancelled, and the open batch is saved and merged
        // at once.
        if (dataHAX.endsWith("00000000000000000000000000000000000000")) {
            handler.removeMessages(3);
            if (lastSerial != -1 && latsList.size() > 0) {
                addTempGps(lastMapDate, lastSerial, latsList);
            }
            dealWithAllMap();
            return;
        }

        // Byte 1 is the serial, byte 2 the final packet index and byte 3 the current index. The
        // final index is read but does not affect parsing.
        int lastIndex = DigitalTrans.hexToInt(dataHAX.substring(4, 6));
        int currentIndex = DigitalTrans.hexToInt(dataHAX.substring(6, 8));

        int serial = DigitalTrans.hexToInt(dataHAX.substring(2, 4));

        String dateStr = "";

        // the first packet carries the start time, the serial and one point
        if (currentIndex == 1) {
            // Start time and serial come from bytes 4-11, and one point from bytes 12-19.
            int year2 = DigitalTrans.hexToInt(dataHAX.substring(10, 12) + dataHAX.substring(8, 10));
            int month2 = DigitalTrans.hexToInt(dataHAX.substring(12, 14));
            int day2 = DigitalTrans.hexToInt(dataHAX.substring(14, 16));
            int hour2 = DigitalTrans.hexToInt(dataHAX.substring(16, 18));
            int minu2 = DigitalTrans.hexToInt(dataHAX.substring(18, 20));
            int second = DigitalTrans.hexToInt(dataHAX.substring(20, 22));
            int currentSerial = DigitalTrans.hexToInt(dataHAX.substring(22, 24));

            dateStr = DigitalTrans.padDatePart(year2 + "") + "-" + DigitalTrans.padDatePart(month2 + "") + "-" + DigitalTrans.padDatePart(day2 + "") + " " + DigitalTrans.padDatePart(hour2 + "") + ":" + DigitalTrans.padDatePart(minu2 + "") + ":" + DigitalTrans.padDatePart(second + "");

            Log.d(TAG, " 地图date:dealWithMap " + dataHAX);
            if (!gpsDateString.contains(dateStr)) {
                gpsDateString.add(dateStr);
            }
            // A new start time saves the previous batch under its own date and serial, then opens
            // an empty list. With the same start time, points keep collecting in one list under
            // the newest serial.
            if (!dateStr.equals(lastMapDate)) {
                if (lastSerial != -1 && latsList.size() > 0) {
                    addTempGps(lastMapDate, lastSerial, latsList);
                }
                latsList = new ArrayList<>();
            }
            lastSerial = currentSerial;
            lastMapDate = dateStr;

            String latitude1B = dataHAX.substring(24, 32);
            String longitude1B = dataHAX.substring(32, 40);

            int latitude1 = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1B.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1B.substring(2, 4))) * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1B.substring(4, 6))) * 256 * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1B.substring(6, 8))) * 256 * 256 * 256;
            int longitude1 = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1B.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1B.substring(2, 4))) * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1B.substring(4, 6))) * 256 * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1B.substring(6, 8))) * 256 * 256 * 256;

            float Latitude = latitude1 / 1000000f;
            float Longitude = longitude1 / 1000000f;

            // A zero coordinate is not added, but the serial and date above have already been
            // updated.
            if (longitude1B.equals("00000000") || latitude1B.equals("00000000")) {
                return;
            }

            latsList.add(new LatLng(Latitude, Longitude));

        } else {
            // Continuation packets carry two points, at bytes 4-11 and 12-19. A point is kept only
            // when neither half is all zeros.
            String latitude1 = dataHAX.substring(8, 16);
            String longitude1 = dataHAX.substring(16, 24);

            int latitude11 = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1.substring(2, 4))) * 256 + (DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1.substring(4, 6))) * 256 * 256) + (DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitude1.substring(6, 8))) * 256 * 256 * 256);
            int lantitude11 = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1.substring(2, 4))) * 256 + (DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1.substring(4, 6))) * 256 * 256) + (DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitude1.substring(6, 8))) * 256 * 256 * 256);

            float latitude12f = latitude11 / 1000000f;
            float longitude12f = lantitude11 / 1000000f;

            if (!longitude1.equals("00000000") && !latitude1.equals("00000000")) {
                latsList.add(new LatLng(latitude12f, longitude12f));
            }

            String latitudeB = dataHAX.substring(24, 32);
            String longitudeB = dataHAX.substring(32, 40);

            int pileLatitude = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeB.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeB.substring(2, 4))) * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeB.substring(4, 6))) * 256 * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(latitudeB.substring(6, 8))) * 256 * 256 * 256;
            int pileLongitude = DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitudeB.substring(0, 2))) + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitudeB.substring(2, 4))) * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitudeB.substring(4, 6))) * 256 * 256 + DigitalTrans.toUnsignedInt((byte) DigitalTrans.hexToInt(longitudeB.substring(6, 8))) * 256 * 256 * 256;

            float Latitude = pileLatitude / 1000000f;
            float Longitude = pileLongitude / 1000000f;

            if (longitudeB.equals("00000000") || latitudeB.equals("00000000")) {
                return;
            }
            latsList.add(new LatLng(Latitude, Longitude));

        }
    }

    /**
     * Stores one batch as a JSON array in the temporary table keyed by date and serial.
     * dealWithAllMap later merges and deletes these rows.
     */
    private void addTempGps(String lastMapDate, int lastSerial, List<LatLng> latsList) {
        TempLats tempLats = new TempLats();
        tempLats.date = lastMapDate;
        tempLats.serial = lastSerial;
        tempLats.lats = new Gson().toJson(latsList);
        SqlHelper.getInstance().saveTempLats(tempLats);
    }

    /**
     * Posted with a 6-second delay when the sleep sync ends, and reports 199 unless a later frame
     * removes it.
     */
    Runnable syncFinish = new Runnable() {
        @Override
        public void run() {
            mIDataCallBack.onResult(null, true, 199);
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance. Case 2
     * has no break, so after reporting 151 it also runs the map flush of case 3.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    mIDataCallBack.onResult(null, true, 151);
                case 3:
                    if (lastSerial != -1 && latsList.size() > 0) {
                        addTempGps(lastMapDate, lastSerial, latsList);
                    }
                    dealWithAllMap();
                    break;
            }
        }
    };

    /**
     * For each start time with an exercise row and no screenshot path, merges its stored batches
     * into one JSON array, marks the map, sets the image path, posts the row on the main thread
     * and saves it. Temporary rows are deleted for every date that has an exercise row.
     */
    private void dealWithAllMap() {
        for (int i = 0; i < gpsDateString.size(); i++) {
            String date = gpsDateString.get(i);
            ExerciseData exerciseData2 = SqlHelper.getInstance().getExerciseData(MyApplication.account, date);
            if (exerciseData2 == null) {
                continue;
            }
            if (TextUtils.isEmpty(exerciseData2.getScreenShortPath())) {

                List<TempLats> tempLats = SqlHelper.getInstance().getTempLats(date);
                String lastLats = "";
                Log.d(TAG, " dealWithAllMap时间 date: " + date);

                // merge the stored JSON point arrays into one array
                for (TempLats lats : tempLats) {
                    Log.d(TAG, " dealWithAllMap  TempLats: " + new Gson().toJson(lats));
                    // Entries of length 1 or less are ignored. The first usable entry is taken as
                    // it is, and later ones are spliced onto it with getJson.
                    if ((lastLats.length() > 1) && lats.lats.length() > 1) {
                        lastLats = getJson(lastLats, lats.lats);
                    } else if (lastLats.length() == 0 && lats.lats.length() > 1) {
                        lastLats = lats.lats;
                    }
                }

                exerciseData2.haveGpsMap = 1;
                exerciseData2.setLatLngs(lastLats);
                exerciseData2.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + exerciseData2.getDate() + ".png");
                // A delay of 0 only moves the EventBus post onto the main thread. The database
                // write below runs on the calling thread and does not wait for it.
                Observable.just(exerciseData2).delay(0, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(exerciseData1 -> {
                    Log.d(TAG, " 发送一次锻炼。。。: " + exerciseData1.date);
                    EventBus.getDefault().post(exerciseData2);
                });
                SqlHelper.getInstance().insertExerciseData(exerciseData2);
            }
            SqlHelper.getInstance().deleteTempLats(date);
        }
    }

    /**
     * Joins two JSON arrays as text by cutting the first at its last "]" and the second after its
     * first "[". For example "[a,b]" and "[c]" give "[a,b" + "," + "c]", which is "[a,b,c]".
     */
    private static String getJson(String lastLats, String json1) {
        int lastIn = lastLats.lastIndexOf("]");
        int json1in = json1.indexOf("[");
        lastLats = lastLats.substring(0, lastIn) + "," + json1.substring(json1in + 1, json1.length());
        return lastLats;
    }

    /**
     * With a non-null row and at least one point, it fills the point list and image path only if
     * no screenshot path is set, then always saves the row and empties data3.
     */
    void dealMap(ExerciseData exerciseData, List<LatLng> data3) {
        if (exerciseData != null && data3.size() > 0) {
            if (TextUtils.isEmpty(exerciseData.getScreenShortPath())) {
                exerciseData.setLatLngs(new Gson().toJson(data3));
                exerciseData.haveGpsMap = 1;
                exerciseData.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + exerciseData.getDate() + ".png");

                EventBus.getDefault().post(exerciseData);
            }
            SqlHelper.getInstance().insertExerciseData(exerciseData);
            data3.clear();
        }

    }

    /**
     * Integer average with the remainder truncated; an empty list gives 0. For example 70, 75 and
     * 81 give 226 / 3 = 75.
     */
    public int getHeartAvg(List<Integer> heartList) {

        int sum = 0;
        int cont = 0;
        for (int i : heartList) {
            cont++;
            sum = sum + i;
        }
        if (cont != 0) {
            return sum / cont;
        }
        return 0;
    }

    /**
     * Plain sum, 0 for an empty list. The int total can overflow for very large inputs.
     */
    public int getTotalCaro(List<Integer> caroList) {
        int sum = 0;

        for (int i : caroList) {
            sum = sum + i;
        }
        return sum;
    }

    /**
     * The slots are saved synchronously, then summed per hour on an io thread. The day's step
     * total is replaced by the sum of these slots only, so the list must cover the whole day.
     */
    void syncTenDataStepToLocalStep(List<TenData> lastTenDataList, String timePointDate) {
        SqlHelper.getInstance().saveTenDataList(lastTenDataList);
        Flowable.just(lastTenDataList)
                .subscribeOn(Schedulers.io())
                .subscribe(tenDatas -> {
                    int totalStep = 0;
                    Map<Integer, Integer> tenMp = new LinkedHashMap<Integer, Integer>();
                    Map<Integer, Integer> hourDp = new LinkedHashMap<Integer, Integer>();

                    for (TenData timePo : tenDatas) {
                        int moment = timePo.moment;
                        int step1 = timePo.getStep();

                        //步数存放是一个小时
                        int hours = moment / 60;
                        int currentSum = 0;
                        if (hourDp.containsKey(hours)) {
                            currentSum = hourDp.get(hours);
                        }
                        hourDp.put(hours, currentSum + step1);
                        // Only hours with a positive running sum get an entry. LinkedHashMap keeps
                        // hours in the order their first slot appeared.
                        if (hourDp.get(hours) > 0) {
                            int timePoi = hours * 60;
                            tenMp.put(timePoi, hourDp.get(hours));
                        }
                        totalStep = totalStep + step1;
                    }

                    Log.d(TAG, "  十分钟完成:");
                    // When no hour has steps, the stored day row is left untouched. Otherwise its
                    // upload flag is reset to 0, so it is sent again.
                    if (tenMp.size() > 0) {
                        StepInfos stepInfos1 = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), timePointDate);
                        stepInfos1.setAccount(HardSdk.getInstance().getAccount());
                        stepInfos1.setDates(timePointDate);
                        stepInfos1.setStepOneHourInfo(tenMp);
                        stepInfos1.setStep(totalStep);
                        stepInfos1.setIsUpLoad(0);
                        SqlHelper.getInstance().saveStepInfos(stepInfos1);
                        Log.d(TAG, "StepInfos--插入----: " + new Gson().toJson(stepInfos1));
                    }
                });

    }

    /**
     * Must be set before any frame arrives, since every handler calls it without a null check.
     */
    public void setDataCallback(IDataCallback callback) {
        mIDataCallBack = callback;
    }

    /**
     * Keeps the raw hex chart as a SleepActivity for the date, then rebuilds the SleepModel arrays
     * from it.
     */
    private void toConvert(String date, String dataBin) {
        SleepActivity beds = new SleepActivity();
        beds.date = date;
        beds.sleepData = dataBin;
        beds.account = MyApplication.account;
        SqlHelper.getInstance().saveSleepActivity(beds);

        parseSleepData(dataBin);
    }

    /**
     * Each character of the bitmap is one minute. Its time point is (i + startTime + 1) % 1440,
     * and "0" maps to status 1 while "1" maps to status 0.
     */
    void toC(String date, String binaryData, int startTime, int totalTime, int deep, int light, int sober) {
        List<Integer> timePointList = new ArrayList<>();
        List<Integer> statusList = new ArrayList<>();
        List<Integer> timeLenA = new ArrayList<>();

        for (int i = 0, j = binaryData.length(); i < j; i++) {
            String status = binaryData.substring(i, i + 1);
            int sleepStatus = DigitalTrans.binaryToInt(status);
            int duration = 1;
            timeLenA.add(duration);
            int hours = (i * duration + startTime + duration) % (60 * 24);
            timePointList.add(hours);
            int sleeps = 0;
            switch (sleepStatus) {
                case 0:
                    sleeps = 1;
                    break;
                case 1:
                    sleeps = 0;
                    break;
                default:
                    continue;
            }
            statusList.add(sleeps);
        }
        correctSleepArray(date, statusList, timeLenA, timePointList, 1, totalTime, deep, light, sober);
    }

    /**
     * Collapses runs of equal statuses into segments. Each segment's duration is spaceTime × run
     * length, and its time point is that of the run's last minute. For example statuses
     * [1,1,0,0,0,1] give segments (1,2), (0,3) and (1,1).
     */
    static void correctSleepArray(String date, List<Integer> statusList, List<Integer> durationTimeList, List<Integer> timePointList, int spaceTime, int sleepTotalTime, int deepTime, int lightTime, int soberTime) {
        List<Integer> timePointArrayNew = new ArrayList<>();
        List<Integer> sleepStatusArrayNew = new ArrayList<>();
        List<Integer> appendData = new ArrayList<>();

        // collapse runs of equal statuses into one segment each
        for (int i = 0, j = statusList.size(), index = i; i < j; index = i) {
            int status = statusList.get(i);
            int len = 0;
            for (int k = i + 1; k < j; k++) {
                if (status == statusList.get(k)) {
                    len++;
                } else {
                    break;
                }
            }
            sleepStatusArrayNew.add(status);
            int duration = spaceTime * (len + 1);
            appendData.add(duration);

            int lastTime = (timePointList.get(index) + spaceTime * len) % (60 * 24);
            timePointArrayNew.add(lastTime);

            i = i + len + 1;
        }

        System.out.println("------------------------------");
        int nowSleepLen = sleepStatusArrayNew.size();
        int[] appendDataArray = new int[nowSleepLen];
        int[] sleepStatusArray = new int[nowSleepLen];
        int[] timePointArray = new int[nowSleepLen];

        System.out.println(nowSleepLen);

        for (int a = 0; a < nowSleepLen; a++) {
            sleepStatusArray[a] = sleepStatusArrayNew.get(a);
            appendDataArray[a] = appendData.get(a);
            timePointArray[a] = timePointArrayNew.get(a);
        }
        // The arrays are saved only for a positive total, together with the stage minutes passed
        // in from the summary.
        if (sleepTotalTime > 0) {

            SleepModel sleep1 = SqlHelper.getInstance().getSleepModel(MyApplication.account, date);
            sleep1.account = MyApplication.account;
            sleep1.duraionTimeArray = appendDataArray;
            sleep1.sleepStatusArray = sleepStatusArray;
            sleep1.timePointArray = timePointArray;

            sleep1.deepTime = deepTime;
            sleep1.lightTime = lightTime;
            sleep1.totalTime = sleepTotalTime;
            sleep1.soberTime = soberTime;
            sleep1.date = date;
            SqlHelper.getInstance().saveSleepModel(MyApplication.account, sleep1);
        }
    }

    /**
     * Chart payload: an 8-byte header (little-endian year, month, day, start hour, start minute,
     * segment count), then 2-byte segments. After DigitalTrans.reverseBytes, the first hex digit
     * of a segment is its status and the other three are its length in minutes.
     */
    void parseSleepData(String sleepData) {
        String head = sleepData.substring(0, 16);

        int month = DigitalTrans.hexToInt(head.substring(4, 6));
        int day = DigitalTrans.hexToInt(head.substring(6, 8));
        int year = DigitalTrans.hexToInt(head.substring(2, 4) + head.substring(0, 2));

        Calendar lastCalendar1 = Calendar.getInstance();
        lastCalendar1.set(Calendar.YEAR, year);
        lastCalendar1.set(Calendar.MONTH, month - 1);
        lastCalendar1.set(Calendar.DAY_OF_MONTH, day);
        Date lastDate1 = lastCalendar1.getTime();

        String timePointDate = TimeUtil.getCurrentTime(lastDate1);
        if (Calendar.getInstance().get(Calendar.YEAR) >= year) {
            if (year > 10 && year < 2010) {
                return;
            }
            int len = DigitalTrans.hexToInt(head.substring(12, 14));
            // 开始时间
            int startTimed = DigitalTrans.hexToInt(head.substring(8, 10)) * 60 + DigitalTrans.hexToInt(head.substring(10, 12));
            // The data must hold 16 + len × 4 hex characters, or substring throws.
            String curveData = sleepData.substring(16, 16 + len * 4);

            List<Integer> timePointList = new ArrayList<>();
            List<Integer> statusList = new ArrayList<>();
            List<Integer> appendData = new ArrayList<>();

            int currentTime = startTimed;

            int deep = 0;
            int sober = 0;
            int light = 0;

            int sleepStatus = 0;
            int sleepLen = 0;

            for (int i = 0, j = len; i < j; i++) {
                // 状态类型区分
                String oneTime = DigitalTrans.reverseBytes(curveData.substring(i * 4, (i + 1) * 4));
                String statusStr = oneTime.substring(0, 1);
                sleepStatus = Integer.valueOf(DigitalTrans.hexToInt(statusStr));
                String spaceStr = oneTime.substring(1, 4);
                sleepLen = Integer.valueOf(DigitalTrans.hexToInt(spaceStr));
                // currentTime ends up at the end of each segment, wrapped at midnight. For example
                // a start of 1380 plus 80 minutes gives 20 (00:20).
                currentTime = (currentTime + sleepLen) % (60 * 24);
                timePointList.add(currentTime);

                int sleepStatueTemp = 0;
                // Status 3 counts as deep (stored as 0), status 2 as light (stored as 1), and
                // every other value as awake (stored as 2).
                switch (sleepStatus) {
                    case 3:
                        sleepStatueTemp = 0;
                        deep = deep + sleepLen;
                        break;
                    case 2:
                        sleepStatueTemp = 1;
                        light = light + sleepLen;
                        break;
                    default:
                        sleepStatueTemp = 2;
                        sober = sober + sleepLen;
                        break;
                }
                statusList.add(sleepStatueTemp);
                appendData.add(sleepLen);
            }


            int[] appendDataArray = new int[appendData.size()];
            int[] sleepStatusArray = new int[appendData.size()];
            int[] timePointArray = new int[appendData.size()];


            System.out.println(appendDataArray.length);

            for (int a = 0; a < appendData.size(); a++) {
                sleepStatusArray[a] = statusList.get(a);
                appendDataArray[a] = appendData.get(a);
                timePointArray[a] = timePointList.get(a);
            }


            SleepModel sleep = SqlHelper.getInstance().getSleepModel(MyApplication.account, timePointDate);
            sleep.account = MyApplication.account;
            sleep.duraionTimeArray = appendDataArray;
            sleep.sleepStatusArray = sleepStatusArray;
            sleep.timePointArray = timePointArray;

            sleep.deepTime = deep;
            sleep.lightTime = light;
            sleep.totalTime = deep + light + sober;
            sleep.soberTime = sober;
            sleep.date = timePointDate;
            if (sleep.getTimePointArray() != null && sleep.getTimePointArray().length > 0) {
                // The wake time is the end point of the last segment, and the start time is taken
                // from the header. Both are set only when at least one segment exists.
                sleep.endSleep = com.mivoto.readsport.utils.TimeUtil.MinutiToTime(sleep.getTimePointArray()[sleep.getSleepStatusArray().length - 1]);
                sleep.startSleep = com.mivoto.readsport.utils.TimeUtil.MinutiToTime(startTimed);

                Log.i(TAG, " sleep 日期 图表详细数据:" + sleep.date + " start Date: " + sleep.startSleep + " 起床时间:" + sleep.endSleep + " 清醒时间：" + sober + " 深睡：" + deep + " 浅睡：" + light);
                WriteStreamAppend.appendLog(" 睡眠图表数据： " + sleepData + " : sleep: " + new Gson().toJson(sleep) + "\n");
            }

            SqlHelper.getInstance().saveSleepModel(MyApplication.account, sleep);

        }
    }
}
