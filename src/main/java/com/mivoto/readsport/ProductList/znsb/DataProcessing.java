/*
 * Turns each raw notification from the watch into hex text and dispatches it on the first byte.
 * Messages that span several packets are joined in pendingData: hourly steps arrive as eight 43F0
 * packets, and each daily step record arrives as a 0700 packet followed by a 0701 packet.
 * Completed records are parsed into StepInfos, stored per account and day through SqlHelper, and
 * passed to the step listener when they are for today. Progress is reported through dataCallback
 * as numeric codes, so dataCallback and stepListener must be set before data arrives.
 */
package com.mivoto.readsport.ProductList.znsb;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IBloodPressureListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.Jinterface.IHeartRateListener;
import com.mivoto.readsport.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IStepListener;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DataProcessing implements IDataProcessing {
    private static DataProcessing dataProcessing;
    private final String tag = DataProcessing.class.getSimpleName();
    private IBloodPressureListener bloodPressureListener;
    private IDataCallback dataCallback;
    private IHeartRateListener heartRateListener;
    private ISleepListener sleepListener;
    private IStepListener stepListener;
    /**
     * Hex text of the packets received so far for the current multi-packet message; the first
     * packet of a message replaces it and later packets append to it.
     */
    String pendingData = "";
    /**
     * Number of daily step records handled in the current step sync, reported with code 7.
     */
    int count = 0;

    private DataProcessing() {
        LogUtil.info(tag," 智能手表。。。。。。。");
    }

    public static DataProcessing getInstance() {
        if (dataProcessing == null) {
            dataProcessing = new DataProcessing();
        }
        return dataProcessing;
    }

    /**
     * 设置血压监听
     */
    public void setBloodPressureListener(IBloodPressureListener bloodPressureListener) {
        this.bloodPressureListener = bloodPressureListener;
    }

    /**
     * 注册数据回调
     */
    public void setDataCallback(IDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setHeartRateListener(IHeartRateListener heartRateListener) {
        this.heartRateListener = heartRateListener;
    }

    /**
     * 设置睡眠监听
     */
    public void setSleepListener(ISleepListener sleepListener) {
        this.sleepListener = sleepListener;
    }

    /**
     * 计步监听
     */
    public void setStepListener(IStepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void processingData(byte[] data, UUID uuid) {
        // The UUID is not read; every packet goes through the same hex dispatch.
        processingData(data);
    }

    /**
     * 处理单步数据包
     */
    private void processStepPacket(String data) {
        // data holds two 28-char packet bodies. If chars 4–10 are all zero, nothing is stored or
        // reported.
        if (!data.substring(4, 10).equals("000000")) {
            String date = data.substring(2, 4);
            // Chars 2–4 are read as a decimal count of days before today, so "03" gives the date
            // three days back.
            String day = TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), Integer.valueOf(date));
            float distance;
            int calories;
            int step;
            int sportMinutes;
            int packetlength = data.length() / 28;
            String step1String = data.substring(0, 28);
            // Steps and calories are 3-byte hex fields in the first body; for example, "002710"
            // gives 10000 steps.
            step = DigitalTrans.hexToInt(step1String.substring(10, 16));
            calories = DigitalTrans.hexToInt(step1String.substring(22, 28));
            String str1String = data.substring(28, 56);
            // Distance is stored in hundredths, so 0x0003E8 = 1000 becomes 10.0; sport minutes
            // follow in the next two bytes.
            distance = (float) DigitalTrans.hexToInt(str1String.substring(10, 16)) / 100;
            sportMinutes = DigitalTrans.hexToInt(str1String.substring(16, 20));
            LogUtil.info(tag,"运动 日期date: "+day+" step: "+step+" calo: "+calories+" dis: "+distance+" sportTime:"+sportMinutes);
            // The stored row for that account and day is loaded and overwritten, so a repeated
            // record replaces the earlier values rather than adding to them.
            StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), day);
            stepInfos.setAccount(HardSdk.getInstance().getAccount());
            stepInfos.setDates(day);
            stepInfos.setStep(step);
            stepInfos.setDistance(distance);
            stepInfos.setCalories(calories);
            stepInfos.setSportDuration(sportMinutes);

            SqlHelper.getInstance().saveStepInfos(stepInfos);

            if (day.equals(TimeUtil.getCurrentDate())){
                stepListener.onStepChange(step, distance, calories);
            }
        }

    }

    /**
     * 处理小时计步信息
     */
    private void processHourlyStepPacket(String data) {
        int i;
        int step = 0;
        String day = TimeUtil.getCurrentDate();
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), day);
        // Eight packets of 26 chars make 208 chars, so there are eight slices of three hours each,
        // 24 hours in all.
        int packetlength = data.length() / 26;
        Map<Integer, Integer> stepMap = new LinkedHashMap<Integer, Integer>();
        for (i = 0; i < packetlength; i++) {
            String hourStep1 = data.substring(i * 26, (i + 1) * 26);
            // 每包三个时段，每个时段的步数由两个值相加
            int firstStep = DigitalTrans.hexToInt(hourStep1.substring(2, 6))
                    + DigitalTrans.hexToInt(hourStep1.substring(6, 10));
            int secondStep = DigitalTrans.hexToInt(hourStep1.substring(10, 14))
                    + DigitalTrans.hexToInt(hourStep1.substring(14, 18));
            int thirdStep = DigitalTrans.hexToInt(hourStep1.substring(18, 22))
                    + DigitalTrans.hexToInt(hourStep1.substring(22, 26));
            // Keys are minutes since midnight: slice 2's third period is hour 8, giving key 480.
            // Hours with zero steps are left out of the map, but the total still sums every
            // period.
            int hour = i * 3;
            if (firstStep > 0) {
                stepMap.put(hour * 60, firstStep);
            }
            if (secondStep > 0) {
                stepMap.put((hour + 1) * 60, secondStep);
            }
            if (thirdStep > 0) {
                stepMap.put((hour + 2) * 60, thirdStep);
            }
            step += firstStep + secondStep + thirdStep;
        }
        Gson gson = new Gson();
        LogUtil.info(tag,"stepHourMap: "+gson.toJson(stepMap));
        // The row is saved under today's date, and only the account, date, total and hourly map
        // are set on it.
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDates(day);
        stepInfos.setStep(step);
        stepInfos.setStepOneHourInfo(stepMap);
        SqlHelper.getInstance().saveStepInfos(stepInfos);
    }

    /**
     * 处理数据包
     */
    private void dispatchBufferData(String data1) {
        LogUtil.info(tag, " bufferData: " + data1);
        if (data1.startsWith("14")) {
            dataCallback.onResult(null, true, 122);
        }
        else if (data1.startsWith("01")) {
            dataCallback.onResult(null, true, 6);
        }
        //小时计步数据
        else if (data1.startsWith("43")) {
            //判断是否为43 F001
            if (data1.substring(2, 4).equals("F0") && data1.substring(4, 6).equals("01")) {
                // Packet 01 restarts the buffer and packet 08 closes it, so parts 01 to 08 must
                // arrive in order. Each part keeps chars 4–30, which start with its index byte,
                // and packets not starting with 43F0 are ignored.
                pendingData = data1.substring(4, 30);
                //判断是否为43 F0XX
            } else if (data1.substring(2, 4).equals("F0") && !(data1.substring(4, 6).equals("08"))) {

                pendingData += data1.substring(4, 30);
            } else if (data1.substring(2, 4).equals("F0") && data1.substring(4, 6).equals("08")) {
                pendingData += data1.substring(4, 30);
                processHourlyStepPacket(pendingData);
                dataCallback.onResult(null, true, 2);
            }
        }
        //计步
        else if (data1.startsWith("07")) {
            // A 0700 packet resets the buffer and the following 0701 packet completes the record
            // and processes it; each packet needs at least 15 bytes for substring(2, 30).
            if (data1.substring(2, 4).equals("00")) {
                pendingData = data1.substring(2, 30);
            } else if (data1.substring(2, 4).equals("01") && data1.substring(4, 6).equals("00")) {
                pendingData += data1.substring(2, 30);
                processStepPacket(pendingData);
                count = 1;
                dataCallback.onResult(count, true, 7);
            } else if (data1.substring(2, 4).equals("01")) {
                pendingData += data1.substring(2, 30);
                processStepPacket(pendingData);
                // Each later record raises count, and the seventh reports code 199 instead of 7.
                if (++count >= 7) {
                    dataCallback.onResult(null, true, 199);
                } else {
                    dataCallback.onResult(count, true, 7);
                }
            }
        }
        else if (data1.startsWith("87") || data1.startsWith("84") || data1.startsWith("81")) {
            dataCallback.onResult(null, true, 200);
        }

    }

    /**
     * 处理返回的字节码
     */
    @Override
    public void processingData(byte[] datas) {
        dispatchBufferData(DigitalTrans.bytesToHex(datas));
    }
}
