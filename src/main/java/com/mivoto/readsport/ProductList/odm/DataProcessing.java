/*
 * Parses what the ODM watch sends and reports each outcome as a flag through dataCallback, which
 * OdmSdk acts on. processingData(byte[], UUID) routes by characteristic: OTA reads and writes go
 * to syDDataCallBack, version strings are stored or reported, "bc" notifications are joined into
 * frames by processingBcData, and everything else goes to processingData(byte[]) as a 16-byte
 * command reply. Multi-packet replies (steps, day totals, sleep, heart, bc frames) are buffered in
 * instance fields between notifications, so packets must arrive in order on one instance. The
 * singleton also holds the 20-second silence timer and the file-transfer queue. The bc33 reply
 * advances that queue, so the transfer depends on the watch's answers.
 */
package com.mivoto.readsport.ProductList.odm;

import android.os.Handler;
import android.os.Looper;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.mivoto.readsport.ProductNeed.Jinterface.IHeartRateListener;
import com.mivoto.readsport.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IStepListener;
import com.mivoto.readsport.ProductNeed.Jinterface.ISyDDataCallBack;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.OdmIndexInfo;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DigitalTrans;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Parses the ODM watch's notifications for OdmSdk. A command reply starts with the command byte
 * and carries 14 data bytes (hex text "data" below). Replies to the configuration commands are
 * passed on under the flag OdmSdk handles them by; the data replies are stored:
 * <ul>
 * <li>43: hourly steps of day dd in eight packets "43 dd nn" + 3 hours of two 2-byte counts (the
 * ZNSB layout); after packet 8, flag 2.</li>
 * <li>07: a day's totals in two packets "07 00" / "07 01" (the ZNSB layout); flag 3.</li>
 * <li>44: sleep of day dd, "44 dd total index" + five 2-byte entries (hour 5 bits, minute 6 bits,
 * a spare bit, state 4 bits, as ZH bands send them); after the last packet, flag 4.</li>
 * <li>15: heart readings, a 4-byte little-endian start time (local seconds), a count and up to nine
 * readings five minutes apart; a packet with count 0 ends them, flag 14.</li>
 * <li>31 and 32, sent with the heart readings: a blood-pressure reading (the start time as in 15,
 * systolic, diastolic) and a blood-oxygen reading (time, percent); both are stored.</li>
 * <li>33, sent with the reply to 57: the watch's factory type (8 bytes of ASCII, zero padded) and
 * MTU type (4 bytes), both stored.</li>
 * <li>67: the faces built into the watch, a count and up to six 2-byte ids (little endian); flag 207
 * with them as WatchResponses.</li>
 * </ul>
 * "bc" frames (bc, command, 2-byte length, 2-byte CRC, body) carry the exercise list and the file
 * transfers.
 */
public class DataProcessing implements IDataProcessing {
    private static final String TAG = "OdmDataProcessing";
    /**
     * Silence allowed between notifications once startTimeOut has armed the timer.
     */
    private static final long TIME_OUT_MS = 20 * 1000;
    private static DataProcessing instance;

    /**
     * The handlers below call these listeners without null checks, so each must be set before the
     * notifications that use it arrive.
     */
    private IDataCallback dataCallback;
    private IHeartRateListener heartRateListener;
    private ISleepListener sleepListener;
    private IStepListener stepListener;
    private IDataReceiveCallBack dataReceiveCallBack;
    private ISyDDataCallBack syDDataCallBack;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper and reports flag 357 with no data.
     */
    private final Runnable timeOut = () -> dataCallback.onResult(null, true, 357);
    /**
     * True only between startTimeOut and cancelTimeOut, so notifications re-arm the timer only
     * while a wait is running.
     */
    private boolean timing;

    /**
     * Hex text of the hourly step packets: 24 characters per packet, 192 after all eight, which is
     * 8 characters for each of 24 hours.
     */
    private String hourSteps = "";
    /**
     * Data of the "07 00" packet, held until its "07 01" partner arrives.
     */
    private String dayRecord = "";
    private final List<String> sleepEntries = new ArrayList<>();
    /**
     * Heart readings of every packet up to the closing count-0 packet.
     */
    private final List<HeartRateModel> heartModels = new ArrayList<>();
    /**
     * bcFrame is the frame hex joined so far. bcLength is its body length in bytes, or -1 when no
     * frame is under way.
     */
    private String bcFrame = "";
    private int bcLength = -1;
    /**
     * Queue of files being sent and the index of the current one. A bc33 reply moves the index on.
     */
    private List<File> transFiles = new ArrayList<>();
    private int transIndex;

    private DataProcessing() {
    }

    /**
     * Created on first use; every caller shares the same buffers and timer.
     */
    public static DataProcessing getInstance() {
        if (instance == null) {
            instance = new DataProcessing();
        }
        return instance;
    }

    public void setDataCallback(IDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setHeartRateListener(IHeartRateListener heartRateListener) {
        this.heartRateListener = heartRateListener;
    }

    public void setSleepListener(ISleepListener sleepListener) {
        this.sleepListener = sleepListener;
    }

    public void setStepListener(IStepListener stepListener) {
        this.stepListener = stepListener;
    }

    public void setDataReceiveCallBack(IDataReceiveCallBack callBack) {
        this.dataReceiveCallBack = callBack;
    }

    public void setISyDDataCallBack(ISyDDataCallBack callBack) {
        this.syDDataCallBack = callBack;
    }

    /** Reports 357 when the watch stays silent for 20 s; every notification restarts the wait. */
    public void startTimeOut() {
        timing = true;
        // Removing the pending runnable first keeps a single timeout queued, so each call pushes
        // the deadline to 20 s after the latest call.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, TIME_OUT_MS);
    }

    public void cancelTimeOut() {
        timing = false;
        handler.removeCallbacks(timeOut);
    }

    /** Drops half-received frames and any file transfer of an earlier connection. */
    public void resetSyncDfuState() {
        hourSteps = "";
        dayRecord = "";
        sleepEntries.clear();
        heartModels.clear();
        bcFrame = "";
        // -1 makes the next bc notification start a new frame.
        bcLength = -1;
        cancelTeansWathch();
    }

    /** Sends the files one after another through the bc31 file transfer. */
    public void startTransWatch(List<File> files) {
        // The queue is a copy, so later changes to the caller's list do not reach it.
        transFiles = new ArrayList<>(files);
        transIndex = 0;
        sendTransFile();
    }

    public void startGpsFile(List<File> files) {
        startTransWatch(files);
    }

    public void cancelTeansWathch() {
        transFiles = new ArrayList<>();
        transIndex = 0;
    }

    /** Skips the file that failed and goes on with the next one. */
    public void jumpUiFile(int fileIndex) {
        // If fileIndex was the last file, sendTransFile finds the queue exhausted and reports 111.
        transIndex = fileIndex + 1;
        sendTransFile();
    }

    public void retryUiFile(int fileIndex) {
        transIndex = fileIndex;
        sendTransFile();
    }

    private void sendTransFile() {
        // Past the end: a non-empty queue is emptied and 111 is reported once. Later calls find it
        // empty and stay silent. With three files, the third bc33 sets transIndex to 3 and ends
        // the transfer.
        if (transIndex >= transFiles.size()) {
            if (!transFiles.isEmpty()) {
                transFiles = new ArrayList<>();
                dataCallback.onResult(null, true, 111);
            }
            return;
        }
        File file = transFiles.get(transIndex);
        try {
            byte[] bytes = DigitalTrans.File2String(file.getPath());
            // Flag 114 carries the file count and is sent only before the first file.
            if (transIndex == 0) {
                dataCallback.onResult(transFiles.size(), true, 114);
            }
            // The bytes go to dataReceiveCallBack. The next file is sent only after the watch
            // answers with a bc33 frame.
            dataReceiveCallBack.onTransFile(file.getName(), false, bytes);
        } catch (IOException e) {
            LogUtil.e(TAG, "file unreadable: " + file);
            // The transfer halts at this index with flag 113 until jumpUiFile or retryUiFile
            // resumes it.
            dataCallback.onResult(transIndex, false, 113);
        }
    }

    @Override
    public void processingData(byte[] data, UUID uuid) {
        ModelConfig config = ModelConfig.getInstance();
        // The UUIDs are tested in this order. Notifications on any characteristic not matched
        // here, fff1 included, fall through to the command-reply parser.
        if (ModelConfig.EXTRA_CHARACTERISTIC_UUID.equals(uuid)) {
            // null marks a finished write on the OTA characteristic, data an OTA read
            if (data == null) {
                syDDataCallBack.onWriteSuccess(null);
            } else {
                syDDataCallBack.onReadSuccess(data);
            }
        } else if (config.versionCharacteristicUuid.equals(uuid)) {
            // The version is stored before flag 351 is sent, so a handler of 351 can read it back
            // from AppArgs.
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setOdmBraceletVersion(new String(data).trim());
            dataCallback.onResult(null, true, 351);
        } else if (config.hardwareVersionUuid.equals(uuid)) {
            dataCallback.onResult(new String(data).trim(), true, 115);
        } else if (config.bcNotifyUuid.equals(uuid)) {
            // bc notifications also count as activity for the silence timer.
            restartTimeOut();
            processingBcData(DigitalTrans.byteArrHexToString(data));
        } else {
            processingData(data);
        }
    }

    @Override
    public void processingData(byte[] bytes) {
        restartTimeOut();
        String hex = DigitalTrans.byteArrHexToString(bytes);
        // 32 hex characters are 16 bytes. Anything shorter cannot hold a command byte and 14 data
        // bytes.
        if (hex.length() < 32) {
            LogUtil.debug(TAG, "short reply: " + hex);
            return;
        }
        String command = hex.substring(0, 2);
        // Characters 2 to 30 are data bytes 0 to 13. The sixteenth byte (characters 30 to 32) is
        // not read by any handler.
        String data = hex.substring(2, 30);
        switch (command) {
            case "43":
                onHourSteps(data);
                return;
            case "07":
                // Takes the whole reply because onDayRecord slices its own packet marker at byte
                // 1.
                onDayRecord(hex);
                return;
            case "44":
                onSleep(data);
                return;
            case "15":
                onHeart(data);
                return;
            case "31":
                onBloodPressure(data);
                return;
            case "32":
                onBloodOxygen(data);
                return;
            case "33":
                // The first 8 data bytes are decoded as text and trimmed. The next 4 bytes are
                // kept as hex text.
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryType(DigitalTrans.hexStringToString(data.substring(0, 16), 2).trim());
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setMtuType(data.substring(16, 24));
                return;
            case "67":
                List<WatchResponse> faces = new ArrayList<>();
                // Data byte 0 is the face count, capped at six. Face i is the little-endian pair
                // at bytes 1+2i and 2+2i, so a count of 2 reads bytes 1–2 and 3–4.
                for (int i = 0; i < DigitalTrans.hexStringToAlgorism(data.substring(0, 2)) && i < 6; i++) {
                    faces.add(new WatchResponse(readLittle(data, 1 + 2 * i, 2)));
                }
                dataCallback.onResult(faces, true, 207);
                return;
            case "48":
                // Live totals: steps from bytes 0–3 and the third argument from bytes 4–5.
                // Distance comes from bytes 6–7 divided by 1000, so "E8 03" gives 1000 and 1.0.
                stepListener.onStepChange(readLittle(data, 0, 4), readLittle(data, 6, 2) / 1000f, readLittle(data, 4, 2));
                return;
            case "69":
                // Live heart rate from data byte 0, passed with a second argument of 0.
                heartRateListener.onHeartRateChange(DigitalTrans.hexStringToAlgorism(data.substring(0, 2)), 0);
                return;
            case "70":
                // Data byte 0 equal to "01" gives 519; any other value gives 520.
                dataCallback.onResult(null, true, "01".equals(data.substring(0, 2)) ? 519 : 520);
                return;
            case "6E":
                dataCallback.onResult(null, true, 518);
                return;
            case "2B":
                dataCallback.onResult(DigitalTrans.hexStringToAlgorism(data.substring(0, 2)), true, 120);
                return;
            case "B0":
                // The first data byte is passed as hex text, not as a number.
                dataCallback.onResult(data.substring(0, 2), true, 356);
                return;
            case "04":
                dataCallback.onResult(data, true, 517);
                return;
            case "91":
                dataCallback.onResult(data, true, 334);
                return;
        }
        // Commands not handled above are looked up in REPLY_FLAGS. Unknown ones are only logged.
        Integer flag = REPLY_FLAGS.get(command);
        if (flag != null) {
            dataCallback.onResult(data, true, flag);
        } else {
            LogUtil.debug(TAG, "unhandled reply: " + hex);
        }
    }

    /** Replies passed on with their data under the flag OdmSdk reads them by. */
    private static final Map<String, Integer> REPLY_FLAGS = new LinkedHashMap<>();

    static {
        // Keys are matched exactly against the command text, so they use the same upper-case hex
        // as the switch cases.
        REPLY_FLAGS.put("57", 355);
        REPLY_FLAGS.put("01", 6);
        REPLY_FLAGS.put("0A", 305);
        REPLY_FLAGS.put("5E", 321);
        REPLY_FLAGS.put("60", 350);
        REPLY_FLAGS.put("63", 352);
        REPLY_FLAGS.put("19", 353);
        REPLY_FLAGS.put("21", 300);
        REPLY_FLAGS.put("16", 301);
        REPLY_FLAGS.put("1F", 302);
        REPLY_FLAGS.put("26", 303);
        REPLY_FLAGS.put("06", 313);
        REPLY_FLAGS.put("05", 306);
        REPLY_FLAGS.put("24", 309);
        REPLY_FLAGS.put("28", 310);
        REPLY_FLAGS.put("1A", 88);
        REPLY_FLAGS.put("27", 89);
        REPLY_FLAGS.put("23", 90);
        REPLY_FLAGS.put("17", 205);
        REPLY_FLAGS.put("18", 206);
    }

    private void restartTimeOut() {
        // Notifications never start the timer, they only extend a running one.
        if (timing) {
            startTimeOut();
        }
    }

    /**
     * Cuts `bytes` bytes at byteOffset, reverses their order and parses them. "E8030000" becomes
     * "000003E8", which is 1000.
     */
    private static int readLittle(String hex, int byteOffset, int bytes) {
        return DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(
                hex.substring(byteOffset * 2, (byteOffset + bytes) * 2)));
    }

    private static String dayOf(String dayOffsetHex) {
        // The day-offset byte is counted back from the current date through TimeUtil.getBeforeDay.
        return TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), DigitalTrans.hexStringToAlgorism(dayOffsetHex));
    }

    /** data: day offset, packet 1..8, then three hours of two counts each. */
    private void onHourSteps(String data) {
        // Packet 1 replaces the buffer, dropping any partial day left from an earlier sync. Later
        // packets append data bytes 2–13.
        int packet = DigitalTrans.hexStringToAlgorism(data.substring(2, 4));
        hourSteps = packet == 1 ? data.substring(4, 28) : hourSteps + data.substring(4, 28);
        if (packet < 8) {
            return;
        }
        String day = dayOf(data.substring(0, 2));
        Map<Integer, Integer> stepMap = new LinkedHashMap<>();
        // Each hour is 8 hex characters holding two counts that are added together: slot
        // "00140032" gives 20 + 50 = 70. The length check stops early if packets were missed.
        for (int hour = 0; hour < 24 && hour * 8 + 8 <= hourSteps.length(); hour++) {
            String slot = hourSteps.substring(hour * 8, hour * 8 + 8);
            int step = DigitalTrans.hexStringToAlgorism(slot.substring(0, 4)) + DigitalTrans.hexStringToAlgorism(slot.substring(4, 8));
            if (step > 0) {
                // Keyed by minute of the day (hour × 60). Hours with no steps are left out.
                stepMap.put(hour * 60, step);
            }
        }
        // The stored record for the day is loaded so its other fields survive. Only the hourly map
        // is replaced.
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), day);
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDates(day);
        stepInfos.setStepOneHourInfo(stepMap);
        SqlHelper.getInstance().saveStepInfos(stepInfos);
        hourSteps = "";
        dataCallback.onResult(null, true, 2);
    }

    /** Two packets; the first holds steps and calories, the second distance and minutes. */
    private void onDayRecord(String hex) {
        // Byte 1 is "00" in the first packet. Its data bytes are kept for the second packet.
        if ("00".equals(hex.substring(2, 4))) {
            dayRecord = hex.substring(2, 30);
            return;
        }
        String first = dayRecord;
        String second = hex.substring(2, 30);
        dayRecord = "";
        // A second packet with no first packet is dropped and no flag 3 is sent.
        if (first.isEmpty()) {
            return;
        }
        String day = dayOf(first.substring(2, 4));
        // Counts in this layout are big endian. Steps are first-packet bytes 5–7 and calories
        // bytes 11–13. Distance is second-packet bytes 5–7 divided by 100, and minutes are bytes
        // 8–9.
        int step = DigitalTrans.hexStringToAlgorism(first.substring(10, 16));
        int calories = DigitalTrans.hexStringToAlgorism(first.substring(22, 28));
        float distance = DigitalTrans.hexStringToAlgorism(second.substring(10, 16)) / 100f;
        int minutes = DigitalTrans.hexStringToAlgorism(second.substring(16, 20));
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), day);
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDates(day);
        stepInfos.setStep(step);
        stepInfos.setCalories(calories);
        stepInfos.setDistance(distance);
        stepInfos.setSportDuration(minutes);
        SqlHelper.getInstance().saveStepInfos(stepInfos);
        // Only today's totals go to the live step listener. Every day is saved.
        if (day.equals(TimeUtil.getCurrentDate())) {
            stepListener.onStepChange(step, distance, calories);
        }
        dataCallback.onResult(null, true, 3);
    }

    /** data: day offset, packet count, packet index (from 1), five entries. */
    private void onSleep(String data) {
        int total = DigitalTrans.hexStringToAlgorism(data.substring(2, 4));
        int index = DigitalTrans.hexStringToAlgorism(data.substring(4, 6));
        // An index of 0 or 1 begins a new night, discarding entries left from an unfinished one.
        if (index <= 1) {
            sleepEntries.clear();
        }
        for (int i = 0; i < 5; i++) {
            String entry = data.substring(6 + i * 4, 10 + i * 4);
            // All-zero entries are padding and are skipped.
            if (!"0000".equals(entry)) {
                sleepEntries.add(entry);
            }
        }
        if (index < total) {
            return;
        }
        String day = dayOf(data.substring(0, 2));
        // Needs at least two entries because each segment runs from one entry to the next. A night
        // with fewer is not saved, but flag 4 is still sent.
        if (sleepEntries.size() > 1) {
            SleepModel model = toSleepModel(day, sleepEntries);
            SqlHelper.getInstance().saveSleepModel(model.account, model);
            if (day.equals(TimeUtil.getCurrentDate())) {
                sleepListener.onSleepChange();
            }
        }
        sleepEntries.clear();
        dataCallback.onResult(null, true, 4);
    }

    private static SleepModel toSleepModel(String day, List<String> entries) {
        // Entry 0 only marks the start. Each later entry closes a segment ending at its time with
        // its state. Start 23:00 (minute 1380) then 01:30 (minute 90) in state 3 gives (90 − 1380
        // + 1440) % 1440 = 150 deep minutes.
        int count = entries.size() - 1;
        int[] points = new int[count];
        int[] durations = new int[count];
        int[] states = new int[count];
        int[] totals = new int[3];
        int start = 0;
        int last = 0;
        for (int i = 0; i < entries.size(); i++) {
            String bits = DigitalTrans.hexStringToBinary(entries.get(i));
            // Bits 0–4 are the hour and bits 5–10 the minute. Bit 11 is skipped and bits 12–15 are
            // the state.
            int minute = Integer.parseInt(bits.substring(0, 5), 2) * 60 + Integer.parseInt(bits.substring(5, 11), 2);
            if (i > 0) {
                int state = Integer.parseInt(bits.substring(12, 16), 2);
                // 3 deep, 1 and 2 light, 4 and 5 awake
                states[i - 1] = state == 3 ? 0 : (state == 1 || state == 2 ? 1 : 2);
                // Adding 1440 before the modulo keeps segments that cross midnight positive.
                durations[i - 1] = (minute - last + 1440) % 1440;
                points[i - 1] = minute;
                totals[states[i - 1]] += durations[i - 1];
            } else {
                start = minute;
            }
            last = minute;
        }
        SleepModel model = new SleepModel();
        model.account = HardSdk.getInstance().getAccount();
        model.date = day;
        model.startSleep = com.mivoto.readsport.utils.TimeUtil.MinutiToTime(start);
        model.endSleep = com.mivoto.readsport.utils.TimeUtil.MinutiToTime(last);
        model.timePointArray = points;
        model.duraionTimeArray = durations;
        model.sleepStatusArray = states;
        model.deepTime = totals[0];
        model.lightTime = totals[1];
        model.soberTime = totals[2];
        model.totalTime = totals[0] + totals[1] + totals[2];
        return model;
    }

    /** data: start time (4 bytes, little endian, local seconds), count, readings. */
    private void onHeart(String data) {
        // The mask reads the 4 bytes as unsigned.
        long start = readLittle(data, 0, 4) & 0xFFFFFFFFL;
        int count = DigitalTrans.hexStringToAlgorism(data.substring(8, 10));
        // The device's local seconds are shifted by TimeUtil.getTimeZoneCheckResult() before
        // conversion to milliseconds.
        long startMillis = (start - TimeUtil.getTimeZoneCheckResult()) * 1000;
        // The readings start at data byte 5, so at most nine fit in the 14 data bytes. Larger
        // counts are capped.
        for (int i = 0; i < count && i < 9; i++) {
            int rate = DigitalTrans.hexStringToAlgorism(data.substring(10 + i * 2, 12 + i * 2));
            // 0 and 255 are skipped as no reading.
            if (rate > 0 && rate < 255) {
                HeartRateModel model = new HeartRateModel();
                model.account = HardSdk.getInstance().getAccount();
                model.currentRate = rate;
                // Reading i is timed i × 5 minutes after the packet's start time.
                model.testMomentTime = TimeUtil.getHour(startMillis + i * 5 * 60 * 1000L);
                heartModels.add(model);
            }
        }
        // A non-zero count means more packets follow. Only the count-0 packet saves the readings
        // and reports 14.
        if (count > 0) {
            return;
        }
        Collections.reverse(heartModels);
        // A copy is saved because the buffer is cleared on the next line.
        SqlHelper.getInstance().saveHeartRateModels(new ArrayList<>(heartModels));
        heartModels.clear();
        dataCallback.onResult(null, true, 14);
    }

    private static String momentOf(String data) {
        long seconds = readLittle(data, 0, 4) & 0xFFFFFFFFL;
        return TimeUtil.getHour((seconds - TimeUtil.getTimeZoneCheckResult()) * 1000);
    }

    /** data: time (as in 15), systolic, diastolic. */
    private void onBloodPressure(String data) {
        // Systolic is data byte 4 and diastolic byte 5. The other numeric arguments are passed as
        // 0.
        BloodPressure bloodPressure = new BloodPressure(HardSdk.getInstance().getAccount(),
                DigitalTrans.hexStringToAlgorism(data.substring(8, 10)), DigitalTrans.hexStringToAlgorism(data.substring(10, 12)),
                0, momentOf(data), 0);
        BloodPressureManage.getInstance(HardSdk.getInstance().getContext()).insertBloodPressure(bloodPressure);
    }

    /** data: time (as in 15), blood oxygen in percent. */
    private void onBloodOxygen(String data) {
        BloodOxygen bloodOxygen = new BloodOxygen();
        bloodOxygen.oxygen = DigitalTrans.hexStringToAlgorism(data.substring(8, 10));
        bloodOxygen.testMomentTime = momentOf(data);
        SqlHelper.getInstance().saveBloodOxygen(HardSdk.getInstance().getAccount(), bloodOxygen);
    }

    /** Joins the notifications of one bc frame, then handles it. */
    private void processingBcData(String hex) {
        // A fresh frame begins when none is under way or the buffer already holds a complete one.
        if (bcLength < 0 || !bcFrame.isEmpty() && bcFrame.length() >= 12 + bcLength * 2) {
            bcFrame = "";
        }
        if (bcFrame.isEmpty()) {
            // The opening notification must begin with "BC" and hold at least 4 bytes so the
            // length can be read. Anything else is dropped.
            if (!hex.startsWith("BC") || hex.length() < 8) {
                return;
            }
            // Bytes 2–3 give the body length. The frame is complete at 12 + 2 × length hex
            // characters (a 6-byte header), so 0x0014 needs 52.
            bcLength = readLittle(hex, 2, 2);
        }
        bcFrame += hex;
        if (bcFrame.length() < 12 + bcLength * 2) {
            return;
        }
        // The state is reset before dispatch, so frames triggered by the callbacks start clean.
        String frame = bcFrame;
        bcFrame = "";
        bcLength = -1;
        String command = frame.substring(2, 4);
        String body = frame.substring(12);
        switch (command) {
            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
                // Firmware-update frames (commands 01–05) are forwarded whole.
                dataReceiveCallBack.onTransFirmFile(frame);
                return;
            case "31":
            case "32":
                dataReceiveCallBack.onReceiveFileCommand(frame);
                return;
            case "33":
                dataReceiveCallBack.onReceiveFileCommand(frame);
                // A bc33 reply ends the current file. The next one is sent, or flag 111 ends the
                // transfer.
                transIndex++;
                sendTransFile();
                return;
            case "41":
                onExerciseList(body);
                return;
            case "43":
                dataCallback.onResult(null, true, 503);
                return;
            case "50":
                // Commands 50 and 52 share one parser and differ only in the flags they report.
                onTemperature(body, 203, 202);
                return;
            case "52":
                onTemperature(body, 201, 204);
                return;
            default:
                LogUtil.debug(TAG, "unhandled frame: " + frame);
        }
    }

    /** Body: entries of a type byte and a 4-byte time; none means nothing to fetch. */
    private void onExerciseList(String body) {
        List<OdmIndexInfo> list = new ArrayList<>();
        // Each entry is 5 bytes (10 hex characters), and a trailing partial entry is ignored. The
        // time is kept as its hex text.
        for (int i = 0; i + 10 <= body.length(); i += 10) {
            list.add(new OdmIndexInfo(DigitalTrans.hexStringToAlgorism(body.substring(i, i + 2)), body.substring(i + 2, i + 10)));
        }
        if (list.isEmpty()) {
            dataCallback.onResult(null, true, 199);
            return;
        }
        dataCallback.onResult(list, true, 502);
    }

    /** Body: records of a 4-byte time and a 2-byte value; more come from after the last time. */
    private void onTemperature(String body, int moreFlag, int doneFlag) {
        // A body shorter than one 6-byte record means no more records.
        if (body.length() < 12) {
            dataCallback.onResult(null, true, doneFlag);
            return;
        }
        // The last record's 4-byte time sits just before its final 2-byte value.
        String lastTime = body.substring(body.length() - 12, body.length() - 4);
        // The last time plus one is reported under moreFlag as byte-reversed hex. "10000000" reads
        // as 16, so 17 is passed on.
        long next = DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow(lastTime)) + 1L;
        dataCallback.onResult(DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(next)), true, moreFlag);
    }
}
