/*
 * Decodes notification frames from the band into step, sleep and heart-rate records, saves them
 * through SqlHelper under the current HardSdk account, and reports progress codes and live values
 * to the registered callback and listeners. Incoming bytes become a hex string. A chunk starting
 * with "AB" begins a new frame in bufferData, any other chunk is appended, and the whole buffer is
 * parsed again after every chunk. Handlers for longer records compare the declared length with
 * what has arrived and return until the frame is complete. The callback and listeners must be set
 * before data arrives, because the handlers call them without null checks.
 */
package com.mivoto.readsport.ProductList.zh;

import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IBloodPressureListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.Jinterface.IHeartRateListener;
import com.mivoto.readsport.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IStepListener;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.db.SqlHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DataProcessing implements IDataProcessing {

    private final String TAG = DataProcessing.class.getSimpleName();

    private IDataCallback mIDataCallback;
    private IHeartRateListener mIHeartRateListener;
    private ISleepListener mISleepListener;
    private IStepListener mIStepListener;
    private IBloodPressureListener mIBloodPressureListener;
    /**
     * One shared instance, created on the first getInstance call and held in this static field
     * from then on.
     */
    private static DataProcessing mDataProcessing;

    /**
     * Hex text of the frame being assembled. It persists across processingData calls so that a
     * record split over several notifications can be joined.
     */
    private String bufferData = "";

    private DataProcessing() {
        Log.d(TAG, " 手环。。。。。。。");
    }

    public static DataProcessing getInstance() {
        if(mDataProcessing == null){
            mDataProcessing = new DataProcessing();
        }
        return mDataProcessing;
    }

    @Override
    public void processingData(byte[] data, UUID uuid) {
        processingData(data);
    }

    @Override
    public void processingData(byte[] d) {
        String src_data = DigitalTrans.bytesToHex(d);
        if(src_data.startsWith("AB")){
            bufferData = src_data;
        }else {
            bufferData += src_data;
        }
        dealWithKeyOper(bufferData);
        Log.d(TAG, "processingData: " + src_data );
    }

    private void dealWithKeyOper(String sourceData){
        // The command key is the byte at offset 10 (hex characters 20 and 21). The buffer must
        // already hold at least 11 bytes, or substring throws.
        String key = sourceData.substring(20, 22);
        Log.d(TAG, " key: "+ key);
        if(key.equals("01")){

        }else if(key.equals("05") || key.equals("06")){

        }else if(key.equals("02")){//当日计步
            // This progress code is sent for every chunk carrying key 02, before the length check,
            // so it can be reported more than once for one record.
            mIDataCallback.onResult(null, true, 1);

            // Bytes 2 and 3 give the payload length counted from byte 8, and doubling turns it
            // into hex characters. A declared 0x0039 (57 bytes: 5 header, 4 date, 48 step) needs
            // 114 characters after offset 16 before the record is parsed.
            int length = DigitalTrans.hexToInt(sourceData.substring(4, 8)) * 2;
            if(sourceData.substring(16, sourceData.length()).length() != length){
                return;
            }
            String data = sourceData.substring(26, sourceData.length());

            // The date sits in the first four payload bytes: bit 0 is skipped, bits 1-6 hold the
            // year after 2000, bits 7-10 the month and bits 11-15 the day.
            String d0 = DigitalTrans.hexToBinary(data.substring(0, 8));
            //year 1~6
            int year = DigitalTrans.binaryToInt(d0.substring(1, 7)) + 2000;
            int month = DigitalTrans.binaryToInt(d0.substring(7, 11));
            int day = DigitalTrans.binaryToInt(d0.substring(11, 16));
            String date = year + "-" + DigitalTrans.padDatePart(month + "") + "-" + DigitalTrans.padDatePart(day + "");

            String stepData = data.substring(8, data.length());
            Map<Integer, Integer> map = new LinkedHashMap<>();
            int allStep = 0;
            // Twenty-four two-byte counts follow, one per hour. Each non-zero hour is keyed by its
            // starting minute of the day; for example, 500 steps at index 8 becomes 480 -> 500.
            // The LinkedHashMap keeps the hours in order.
            for(int i=0; i<24; i++){
                int step = DigitalTrans.hexToInt(stepData.substring(i*4, (i+1)*4));
                if(step > 0){
                    map.put(i*60, step);
                }
                allStep += step;
            }
            // The stored row for this account and date is loaded and its fields are overwritten,
            // so re-syncing the same day replaces the totals instead of adding to them.
            StepInfos steps = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), date);
            steps.setAccount(HardSdk.getInstance().getAccount());
            steps.setDates(date);
            steps.setStepOneHourInfo(map);
            steps.setStep(allStep);

            SqlHelper.getInstance().saveStepInfos(steps);

            // Distance is 0.72 per thousand steps, scaled by the exact step count. Calories are
            // truncated: 1000 steps gives 21.
            mIStepListener.onStepChange(allStep, allStep / 1000f * 0.72f, (int) (allStep * 0.021));

            mIDataCallback.onResult(null, true, 2);

        }else if(key.equals("03")){//睡眠数据
            int length = DigitalTrans.hexToInt(sourceData.substring(4, 8)) * 2;
            if(sourceData.substring(16, sourceData.length()).length() != length){
                return;
            }
            String data = sourceData.substring(26, sourceData.length());

            // The sleep payload opens with three bytes. The first two hold the date bits laid out
            // as in the step record, and the third gives the number of two-byte entries that
            // follow.
            String d0 = data.substring(0, 6);
            String binary = DigitalTrans.hexToBinary(d0);
            int year = DigitalTrans.binaryToInt(binary.substring(1, 7)) + 2000;
            int month = DigitalTrans.binaryToInt(binary.substring(7, 11));
            int day = DigitalTrans.binaryToInt(binary.substring(11, 16));
            String time1 = year + "-" + month + "-" + day;

            int count = DigitalTrans.hexToInt(d0.substring(4, 6));
            String daDetailSleepData = data.substring(6, data.length());
            List<Integer> timePointList = new ArrayList<>();
            List<Integer> sleepStatusList = new ArrayList<>();
            List<Integer> duraionTimeList = new ArrayList<>();
            int currentTimes = 0;
            for (int i = 0; i < count; i++) {
                int startTime = i * 4;
                int endTime = (i + 1) * 4;
                // Each entry holds an hour in bits 0-4 (read into sleepModel) and a minute in bits
                // 5-10 (read into hour), combined into a minute of the day. The status sits in
                // bits 12-15.
                String detailSleepStatuStr = DigitalTrans.hexToBinary(daDetailSleepData.substring(startTime, endTime));
                int sleepModel = DigitalTrans.binaryToInt(detailSleepStatuStr.substring(0, 5));
                int hour = DigitalTrans.binaryToInt(detailSleepStatuStr.substring(5, 11));
                int sleepTime = sleepModel * 60 + hour;
                // The first entry only marks when sleep began. Each later entry closes a segment,
                // and that segment takes the entry's status and ends at the entry's time.
                if(i == 0){
                    currentTimes = sleepTime;
                }else{
                    //睡眠状态
                    int statu = DigitalTrans.binaryToInt(detailSleepStatuStr.substring(12, 16));
                    // Device codes 3, 1-2 and 4-5 become 0, 1 and 2, which the totals below count
                    // as deep, light and awake. Any other code adds no status.
                    switch (statu) {
                        case 3:
                            sleepStatusList.add(0);
                            break;
                        case 1://浅睡
                        case 2:
                            sleepStatusList.add(1);
                            break;
                        case 4:
                        case 5:
                            sleepStatusList.add(2);
                            break;
                    }
                    //时间段
                    int duraionTime = sleepTime - currentTimes;
                    // Segments that cross midnight wrap forward. From 1380 (23:00) to 60 (01:00)
                    // the difference is -1320, and adding 1440 gives 120 minutes.
                    while (duraionTime < 0) {
                        duraionTime += 1440;
                    }
                    duraionTimeList.add(duraionTime);
                    timePointList.add(sleepTime);
                    currentTimes = sleepTime;
                }

            }

            // A night of fewer than two entries holds no sleep: nothing is stored, the sync goes on.
            if (timePointList.isEmpty()) {
                mIDataCallback.onResult(null, true, 4);
                return;
            }
            Gson gson = new Gson();

            int day1 = day;
            // A first point outside 480-600 files the night under the next day. Calendar rolls an
            // overflowing day into the next month.
            if(timePointList.get(0) < 480 || timePointList.get(0) > 600){
                day1 = day+1;
            }
            // Only the date fields are set; the time-of-day fields keep the moment of the call.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day1);

            time1 = TimeUtil.getCurrentTime(calendar.getTime());
            int dura[] = new int[sleepStatusList.size()];
            int status[] = new int[sleepStatusList.size()];
            int timePo[] = new int[sleepStatusList.size()];
            int deep = 0;
            int easy = 0;
            int dreamTime = 0;

            // The arrays are sized by the status list. Each segment's minutes are added to the
            // deep, light or awake total according to its mapped status.
            for (int k = 0 ;k < status.length; k++) {
                status[k] = sleepStatusList.get(k);
                dura[k] = duraionTimeList.get(k);
                timePo[k] = timePointList.get(k);
                switch (status[k]) {
                    case 0://深睡
                        deep += duraionTimeList.get(k);
                        break;
                    case 1://浅睡
                        easy += duraionTimeList.get(k);
                        break;
                    case 2://清醒
                        dreamTime += duraionTimeList.get(k);
                        break;
                }
            }

            List<SleepModel> sleepModels = new ArrayList<>();
            SleepModel sleepModel = new SleepModel();
            sleepModel.account = HardSdk.getInstance().getAccount();
            sleepModel.duraionTimeArray = dura;
            sleepModel.sleepStatusArray = status;
            sleepModel.timePointArray = timePo;
            sleepModel.deepTime = deep;
            sleepModel.lightTime = easy;
            // Total sleep includes the awake minutes, which are also kept separately as soberTime.
            sleepModel.totalTime = deep + easy + dreamTime;
            sleepModel.soberTime = dreamTime;
            sleepModel.date = time1;
            sleepModels.add(sleepModel);


            SqlHelper.getInstance().saveSleepModels(sleepModels);

            Log.d(TAG, " sleepModel: " + gson.toJson(sleepModel));

            mIDataCallback.onResult(null, true, 4);
            // The sleep listener is notified only when the date the night was filed under matches
            // today's date as TimeUtil formats it.
            if(time1.equals(TimeUtil.getCurrentDate())){
                mISleepListener.onSleepChange();
            }

        }else if(key.equals("04")){
            mIDataCallback.onResult(null, true, 199);

        }else if(key.equals("0D")){//心率详情
            int length1 = DigitalTrans.hexToInt(sourceData.substring(4, 8)) * 2;
            Log.d(TAG, " len: "+ length1 + " bufferData. length(): " + sourceData.substring(16, sourceData.length()).length());
            if(sourceData.substring(16, sourceData.length()).length() != length1){
                return;
            }

            String data1 = sourceData.substring(26, sourceData.length());
            String d0 = DigitalTrans.hexToBinary(data1.substring(0, 8));
            //year 1~6
            int year = DigitalTrans.binaryToInt(d0.substring(1, 7)) + 2000;
            int month = DigitalTrans.binaryToInt(d0.substring(7, 11));
            int day = DigitalTrans.binaryToInt(d0.substring(11, 16));
            String date = year + "-" + DigitalTrans.padDatePart(month + "") + "-" + DigitalTrans.padDatePart(day + "");

            String hr_data = data1.substring(8, data1.length());
            List<HeartRateModel> heartRateModels = new ArrayList<>();
            // 288 one-byte readings cover the day in five-minute slots. A non-zero reading at
            // index 100 is stamped through TimeUtil.getAfterMinutesTime with an offset of 500
            // minutes from the date.
            for(int i=0; i<288; i++){
                int hr = DigitalTrans.hexToInt(hr_data.substring(i*2, (i+1)*2));
                if(hr > 0){
                   String detailTime = TimeUtil.getAfterMinutesTime(date, i*5);
                    HeartRateModel model = new HeartRateModel();
                    model.currentRate = hr;
                    model.testMomentTime = detailTime;
                    model.account = HardSdk.getInstance().getAccount();
                    // Inserting at the front leaves the saved list latest-first.
                    heartRateModels.add(0, model);
                    Log.d(TAG, " detailTime: " + detailTime + " -> " + hr);
                }
            }

            SqlHelper.getInstance().saveHeartRateModels(heartRateModels);

            mIDataCallback.onResult(null, true, 3);

        }else if(key.equals("0B")){//实测心率
            // A live reading is the single byte at offset 13. It is passed on without any length
            // check.
            mIHeartRateListener.onHeartRateChange(DigitalTrans.hexToInt(sourceData.substring(26, 28)), 0);
        }else if(key.equals("08")){
            // Byte 13 is reported as a number under code 403, and bytes 14-15 as raw hex text
            // under code 109.
            mIDataCallback.onResult(DigitalTrans.hexToInt(sourceData.substring(26, 28)), true, 403);
            mIDataCallback.onResult(sourceData.substring(28, 32), true, 109);
        }else if(key.equals("07")){

            mIDataCallback.onResult(null, true, 404);
        }else if(key.equals("0A")){

        }else if(key.equals("09")){

        }else if(key.equals("0C")){
            mIDataCallback.onResult(null, true, 15);
        }
    }

    public void setStepListener(IStepListener listener) {
        mIStepListener = listener;
    }

    public void setSleepListener(ISleepListener listener) {
        mISleepListener = listener;
    }

    public void setHeartRateListener(IHeartRateListener listener) {
        mIHeartRateListener = listener;
    }

    public void setBloodPressureListener(IBloodPressureListener listener) {
        mIBloodPressureListener = listener;
    }

    public void setDataCallback(IDataCallback dataCallback) {
        mIDataCallback = dataCallback;
    }
}
