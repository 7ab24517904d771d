/*
 * Decodes rope-device notifications into stored jump-rope records. Frames passed to onDfuData are
 * rebuilt by a length-prefixed buffer. A BC42 index is written as DetailRopeModel rows and then
 * becomes the exercise list. Each exercise is then requested in turn: its BC44 header and BC45
 * sample pieces become heart-rate and per-minute series, and its 4B interruption packets, which
 * arrive through processingData, become section lists. indexList and currentIndex are shared by
 * every step and advance through syncNextExercise until the list runs out, when listeners get code
 * 199, while day totals are rebuilt on a background thread. Data from the OTA characteristic goes
 * to the OtaManager set beforehand.
 */
package com.mivoto.readsport.ProductList.Rope;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.entity.OdmIndexInfo;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.device.impl.BleCommandUtils;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.manager.ota.OtaManager;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.entity.SyncExerciseDetail;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.HeartRateInfo;
import com.mivoto.readsport.entity.rope.LiveBpmInfo;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.entity.rope.RopeSyncState;
import com.mivoto.readsport.entity.rope.SectionListItem;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.WriteStreamAppend;


import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * 数据处理
 */
public class CommandDataProcessing implements IDataProcessing {

    /**
     * Created by getInstance on first use; its buffers and sync position persist between frames,
     * so all frames must reach this one object.
     */
    private static CommandDataProcessing instance;
    private final String tag = CommandDataProcessing.class.getSimpleName();
    /**
     * Listeners get results tagged by code: 331 when a BC42/BC44/BC45 header arrives, 199 when
     * sync ends, 115 with the device name and -1 with a raw 4A frame.
     */
    private List<IDataCallback> callbacks = new ArrayList<>();

    private CommandDataProcessing() {
    }

    /**
     * A null payload is replaced by an empty string before any listener is called, so listeners
     * never receive null.
     */
    private void notifyCallbacks(Object data, boolean success, int code) {
        for (IDataCallback callback : callbacks) {

            if (data == null) {
                data = "";
            }

            callback.onResult(data, true, code);
        }
    }

    private OtaManager otaManager;
    // 每个大段分多少小包
    private int expectedPackets;
    /**
     * Little-endian byte count from bytes 4-5 of a 4B header; it caps how many 6-byte section
     * records are read.
     */
    private int totalLength;
    /**
     * Hex data area of 4B packets, restarted whenever packet index 1 arrives.
     */
    private String sectionBuffer;

    /**
     * Exercise list built by parseExerciseIndex; each per-exercise parser reads the stamp at
     * currentIndex from it, so a new index restarts the walk at 0.
     */
    List<OdmIndexInfo> indexList;

    public void onDfuData(byte[] bytes) {

        String dd = DigitalTrans.bytesToHex(bytes);

        if (dd.length() > 2) {

            int commandt = DigitalTrans.hexToInt(dd.substring(2,4));

            // While a firmware transfer is running, BC frames with a command byte from 1 to 6 are
            // only logged, so they never disturb the sync buffer.
            if (dd.substring(0,2).equals("BC") && commandt <= 6 && commandt > 0) {
                if (DeviceManager.getInstance().getRopeSyncState() == RopeSyncState.TRANS_DFU) {
                    LogUtil.debug(tag, " DFu 升级包 原始数据返回：" + dd);
                    WriteStreamAppend.writeLog(tag, " DFu升级包原始数据返回：" + commandt);
                    return;
                }
            }

        }


        LogUtil.debug(tag, " Dfu原始数据返回：" + dd);
        WriteStreamAppend.writeLog(tag, "DFU 数据返回：" + dd);
        bufferDfuData(dd);
    }

    /**
     * dfuData holds the hex payload of the frame being assembled; detailData gathers BC45 sample
     * data across all pieces of one exercise.
     */
    String dfuData = "";
    String detailData = "";

    /**
     * Expected payload bytes. When it equals dfuData.length()/2 the frame is complete (or idle,
     * with both at 0), and the next frame is read as a header.
     */
    int dfuDataLength = 0;
    String dfuCommand = "";
    /**
     * 1-based BC45 piece number; totalExerciseSum is the piece count from BC44 and is set back to
     * 1 after each exercise.
     */
    int currentExerciseIndex = 1;
    /**
     * BC44 payload, kept as the field layout that parseJumpDetail uses to split samples.
     */
    String detail42Data = "";
    int totalExerciseSum = 1;

    /**
     * Position in indexList of the exercise being synced.
     */
    int currentIndex = 0;


    /**
     * Header frames are laid out as bytes 0-1 command, bytes 2-3 little-endian payload length,
     * bytes 4-5 skipped, payload from byte 6. A complete buffer reads a header, a zero length with
     * leftover text drops it, and anything else is a continuation.
     */
    private void bufferDfuData(String data) {
        // 缓冲
        if (dfuDataLength == dfuData.length() / 2) {
            LogUtil.debug(tag, " bufferData dfuDLen : " + dfuDataLength + "  dfuDatas: " + dfuData.length() / 2);
            // BC45 needs 8 header bytes because bytes 6-7 carry its piece number; the others need
            // 6.
            if ((data.startsWith("BC42") || data.startsWith("BC44") || data.startsWith("BC45"))
                    && data.length() >= (data.startsWith("BC45") ? 16 : 12)) {
                notifyCallbacks(null, true, 331);
                dfuCommand = data.substring(0, 4);
                // Example: length chars "2000" reversed to "0020" give 32 payload bytes.
                dfuDataLength = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(data.substring(4, 8)));
                dfuData = data.substring(12, data.length());

                LogUtil.debug(tag, " 进来了：dfuDLen: " + dfuDataLength + "  dfuDatas: " + dfuData);

                // 直接解析运动详情
                if (dfuCommand.startsWith("BC45")) {
                    // Piece 1 keeps its two piece-number bytes in detailData (parseJumpDetail
                    // strips them); later pieces append only the data after them.
                    currentExerciseIndex = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(data.substring(12, 16)));
                    if (currentExerciseIndex == 1) {
                        detailData = dfuData;
                    } else {
                        detailData += data.substring(16);
                    }

                    // This piece fit in one frame. While pieces remain, the next one is requested;
                    // otherwise parse now and clear the buffer so the next frame is read as a header.
                    if (dfuData.length() / 2 == dfuDataLength) {
                        // For any piece but the last, the next piece is requested and the buffer
                        // is left complete, so the reply is read as a new header.
                        if (currentExerciseIndex != totalExerciseSum) {
                            HardSdk.getInstance().sendCommand("bc460100" + DigitalTrans.formatHex("00") + "00");
                            return;
                        }
                        LogUtil.debug(tag, " 处理哟一条锻炼..." + detail42Data);
                        parseJumpDetail(detailData, detail42Data);
                        dfuDataLength = 0;
                        dfuData = "";
                    }

                    return;
                }
                // BC45 frames split over several notifications continue in the append branch
                // below.
                detailData = dfuData;

                if (dfuCommand.equalsIgnoreCase("BC44")) {
                    detailData = "";
                    // 列表处理
                    if (dfuData.length() < 6 || !dfuData.substring(0, 2).equals("00")) {

                        syncNextExercise(indexList, ++currentIndex);
                        return;

                    } else if (dfuData.substring(2, 6).equals("0000")) {
                        syncNextExercise(indexList, ++currentIndex);
                        return;
                    }
                    DigitalTrans.hexToInt(dfuData.substring(dfuData.length() - 2, dfuData.length()));


                    // 如果列表数据已经接收完成
                    if (dfuData.length() / 2 == dfuDataLength) {
                        detail42Data = dfuData;
                    }

                    DigitalTrans.hexToInt(dfuData.substring(dfuData.length() - 6, dfuData.length() - 4));


                    // Example: payload "000300..." gives bytes "0300", reversed to 3 pieces.
                    totalExerciseSum = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(dfuData.substring(2, 6)));
                    if (dfuData.length() >= 18) {
                        LogUtil.debug(tag, " 总 totalExerciseSum： " + totalExerciseSum + "  dfu数据：" + dfuData.substring(2, 6));
                    }
                } else if (dfuCommand.equalsIgnoreCase("BC42")) {
                    // A BC42 whose whole payload is one 00 byte is an empty index, so sync ends at
                    // once.
                    if (dfuData.equalsIgnoreCase("00")) {
                        dfuDataLength = 0;
                        dfuData = "";
                        // 同步完成
                        notifyCallbacks(null, true, 199);
                    }
                }
            }
        } else if (dfuDataLength == 0) {
            LogUtil.debug(tag, "  bufferData: " + data + " dfuDlen: " + dfuDataLength + "  数据长度：" + dfuData.length() / 2);
            // Stale text left after a zero-length header is dropped and this frame is ignored.
            dfuData = "";
        } else {
            // Continuation frames carry no header and are appended whole to both buffers.
            dfuData += data;
            detailData += data;

            LogUtil.debug(tag, " bufferData2: " + dfuDataLength + "  dfuDatas: " + dfuData.length() / 2 + "  bufferData: "
                    + data);
            if (dfuData.length() / 2 == dfuDataLength) {
                // 接收全部的数据成功, 进行解析
                if (dfuCommand.equalsIgnoreCase("BC42")) {
                    parseExerciseIndex(dfuData);
                } else if (dfuCommand.equalsIgnoreCase("BC44")) {
                    // A BC44 split over frames only stores its layout here; the piece count was
                    // already read from the first frame.
                    detail42Data = dfuData;
                } else if (dfuCommand.equalsIgnoreCase("BC45")) {

                    // 详情处理

                    SyncExerciseDetail syncExerciseDetail = new SyncExerciseDetail();
                    syncExerciseDetail.currentPackage = currentExerciseIndex;
                    // Example: piece 3 of 4 gives 300/4 = 75 percent.
                    syncExerciseDetail.progress = (int) ((float) (currentExerciseIndex * 100) / totalExerciseSum);
                    syncExerciseDetail.totalSum = totalExerciseSum;

                    LogUtil.debug(tag, "currentExerciseIndex: " + currentExerciseIndex + " totalExerciseSum: "
                            + totalExerciseSum + " detail42DataIndex: " + detail42Data);
                    if (currentExerciseIndex != totalExerciseSum) {
                        HardSdk.getInstance().sendCommand("bc460100" + DigitalTrans.formatHex("00") + "00");
                        return;
                    } else {
                        parseJumpDetail(detailData, detail42Data);
                    }
                }
                // Clearing both lets the next frame be read as a header.
                dfuDataLength = 0;
                dfuData = "";
            }
        }
    }

    /**
     * The first byte of the hex text picks the frame type on the main data channel.
     */
    private void handleCommand(String data) {
        // 设备名称
        if (data.startsWith("57") && data.length() >= 4) {
            // The type byte and the final byte are dropped and the text is cut at the first "00"
            // before decoding. Example: "5741420012" keeps "4142".
            data = data.substring(2, data.length() - 2);
            int index = data.indexOf("00");
            if (index >= 0) {
                data = data.substring(0, index);
            }
            if (data.length() % 2 == 1) {
                data += "0";
            }
            data = DigitalTrans.hexToString(data, 2);
            notifyCallbacks(data, true, 115);
            LogUtil.debug(tag, " 设备名：" + data);
        } else if (data.startsWith("4A")) {
            notifyCallbacks(data, true, -1);
        } else if (data.startsWith("4B") && data.length() >= 4) {
            if (data.substring(2, 4).equals("FF")) {
                // An FF second byte skips straight to the next exercise.
                syncNextExercise(indexList, ++currentIndex);
                return;
            }
            // 如果第二个字节是00 代表是拼包数据的起始
            if (data.substring(2, 4).equals("00")) {
                // The header needs 7 bytes: little-endian total length in bytes 4-5 and packet
                // count in byte 6.
                if (data.length() < 14) {
                    return;
                }
                int totalPackets = DigitalTrans.hexToInt(data.substring(12, 14));
                DigitalTrans.hexToInt(DigitalTrans.reverseBytes(data.substring(4, 8)));
                int totalLengthR = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(data.substring(8, 12)));
                expectedPackets = totalPackets;
                totalLength = totalLengthR;
            } else {
                // Data packets need 19 bytes: type byte, packet index and 17 data bytes.
                if (data.length() < 38) {
                    return;
                }

                int packetIndex = DigitalTrans.hexToInt(data.substring(2, 4));

                if (packetIndex == 1) {
                    // 开启新的大数据包接收
                    sectionBuffer = "";
                }
                // Each packet adds 17 bytes, so two packets buffer 34 bytes.
                sectionBuffer += data.substring(4, 38); // 取数据区

                if (packetIndex == expectedPackets) {
                    parseSectionData(sectionBuffer, totalLength);
                }
            }
        }
    }

    /**
     * Splits the buffer into 6-byte records of order, count and duration, each a little-endian
     * 16-bit value, and attaches them to the stored exercise.
     */
    private void parseSectionData(String data, int totalLength) {
        List<SectionListItem> items = new ArrayList<>();

        // Without a valid current exercise, the walk still advances so sync cannot stall.
        if (indexList == null || currentIndex >= indexList.size()) {
            syncNextExercise(indexList, ++currentIndex);
            return;
        }

        // Stamps are 4-byte little-endian seconds.
        long stampLong = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(indexList.get(currentIndex).getStamp()));
        String date = TimeUtil.getHour(stampLong*1000L);
        LogUtil.debug(tag, "dealSectionData: " + data + " date: " + date + " 总长度：" + totalLength + "  数据接收的长度：" + data.length() / 2);

        WriteStreamAppend.writeLog(tag, "dealSectionData: " + data + " date: " + date + " 总长度：" + totalLength + "  数据接收的长度：" + data.length() / 2);
        // Record count uses the smaller of the declared and received byte counts. Example:
        // totalLength 12 with 34 bytes received gives 2 records, and the padding is ignored.
        for (int i = 0, len = Math.min(totalLength, data.length() / 2) / 6; i < len; i++) {
            SectionListItem sectionListItem = new SectionListItem();
            String aa = data.substring(i * 12, (i + 1) * 12);
            sectionListItem.setOrder(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(aa.substring(0, 4))));
            sectionListItem.setCount(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(aa.substring(4, 8))));
            sectionListItem.setDuration(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(aa.substring(8, 12))));
            items.add(sectionListItem);
        }

        if (items.size() > 0) {
            AppDatabase db = AppDatabase.getInstance(MyApplication.getContext());
            // Only an existing row is updated; it is found by account and stamp seconds.
            DetailRopeModel detailRopeModel = db.ropeDetailDao().getByTimestamp(MyApplication.account, stampLong);
            if (detailRopeModel != null) {
                detailRopeModel.setSectionList(items);
                db.ropeDetailDao().update(detailRopeModel);
            }
            LogUtil.debug(tag, " dealSectionData 中断列表：" + new Gson().toJson(items));
        }


        // Advancing here closes the per-exercise chain of detail, then interruptions, then next.
        syncNextExercise(indexList, ++currentIndex);

    }

    /**
     * jumpDetailIndexP is the BC45 sample data and jumpDetail the BC44 layout; bad input or no
     * current exercise just advances.
     */
    private void parseJumpDetail(String jumpDetailIndexP, String jumpDetail) {
        if (jumpDetail == null || jumpDetail.length() < 8 || jumpDetailIndexP == null || jumpDetailIndexP.length() < 4
                || indexList == null || currentIndex >= indexList.size()) {
            syncNextExercise(indexList, ++currentIndex);
            return;
        }
        // Skips the status byte and the 2-byte piece count; the next byte is the sample interval.
        jumpDetail = jumpDetail.substring(6);

        int freqD = DigitalTrans.hexToInt(jumpDetail.substring(0, 2));
        jumpDetail = jumpDetail.substring(2);

        // The rest is 2-byte groups of field length and field type; zero-length fields add nothing
        // and are left out of the map.
        int groupCount = jumpDetail.length() / 4;

        LogUtil.debug(tag, "sjx: " + jumpDetail);
        Map<Integer, Integer> jumpHeadBuf = new LinkedHashMap<>();
        int jumpLen = 0; // 当前索引号的总长度

        for (int i = 0; i < groupCount; i++) {
            String dd = jumpDetail.substring(i * 4, (i + 1) * 4);
            int sjxLen = DigitalTrans.hexToInt(dd.substring(0, 2));
            int sjx = DigitalTrans.hexToInt(dd.substring(2, 4));
            jumpLen += sjxLen;

            if (sjxLen > 0) {
                jumpHeadBuf.put(sjx, sjxLen);
            }

            LogUtil.debug(tag, "sjxLen: " + sjxLen + " dd: " + dd);
        }


        // Bytes become hex chars per sample. Example: groups "0111" and "012C" give 2 bytes, so 4
        // chars.
        jumpLen *= 2;

        LogUtil.debug(tag, " 一个包多少字节长度：" + jumpLen);

        int currentTime = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(indexList.get(currentIndex).getStamp()));

        // The stamp is formatted to a date string and parsed back to seconds for the lookup; if
        // parsing fails, the lookup uses 0.
        String date = TimeUtil.getHour(currentTime*1000L);

        // Drops the two piece-number bytes that piece 1 left at the front.
        jumpDetailIndexP = jumpDetailIndexP.substring(4,jumpDetailIndexP.length());


        // Counts whole samples only; the count is 0 when no field has a length.
        int lensss = jumpLen > 0 ? jumpDetailIndexP.length() / jumpLen : 0;
        long timestamp = 0;
        try {
            timestamp = TimeUtil.getMillisecond(date) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LogUtil.debug(tag, "详细锻炼时间 date: " + date);

        AppDatabase db = AppDatabase.getInstance(MyApplication.getContext());
        DetailRopeModel detailRopeModel = db.ropeDetailDao().getByTimestamp(MyApplication.account, timestamp);

        LiveBpmInfo liveBpmInfo = new LiveBpmInfo();
        liveBpmInfo.setInterval(freqD);

        List<Integer> integerLiveList = new ArrayList<>();

        HeartRateInfo heartRateInfo = new HeartRateInfo();
        heartRateInfo.setInterval(freqD);

        List<Integer> integerHeartList = new ArrayList<>();
        int heart = 0;

        int timeRemok = 0;

        for (int i = 0; i < lensss; i++) {
            String jumpIndex = jumpDetailIndexP.substring(i * jumpLen, (i + 1) * jumpLen);

            int index = 0;
            // Each present field is read as one byte in the order 0x11, 0x24, 0x2c, and 0x24
            // overwrites the 0x11 value. Fields that are absent keep the previous sample's value.
            if (jumpHeadBuf.containsKey(0x11)) {
                heart = DigitalTrans.hexToInt(jumpIndex.substring(index, index + 2));
                index += 2;
            }

            if (jumpHeadBuf.containsKey(0x24)) {
                heart = DigitalTrans.hexToInt(jumpIndex.substring((index), index + 2));
                index += 2;
            }

            if (jumpHeadBuf.containsKey(0x2c)) {
                int s = DigitalTrans.hexToInt(jumpIndex.substring((index), index + 2));
                // Example: sample "5A03" gives heart 90 and timeRemok 180.
                timeRemok = s * 60;
            }

            integerHeartList.add(heart);
            integerLiveList.add(timeRemok);
        }
        int[] liveInts = integerLiveList.stream().mapToInt(Integer::valueOf).toArray();
        int[] heartInts = integerHeartList.stream().mapToInt(Integer::valueOf).toArray();

        liveBpmInfo.setData(liveInts);
        heartRateInfo.setData(heartInts);
        // Series are stored only when a row for this time exists.
        if (detailRopeModel != null) {
            detailRopeModel.setLiveBpmInfoList(liveBpmInfo);
            detailRopeModel.setHeartRateList(heartRateInfo);
            db.ropeDetailDao().update(detailRopeModel);
        }


        LogUtil.debug(tag, " 跳绳详情： " + new Gson().toJson(detailRopeModel));
        // Asks for this exercise's interruption data; the 4B reply leads to parseSectionData,
        // which advances currentIndex.
        DeviceManager.getInstance().sendCommand(BleCommandUtils.getSkipInterruptDetails(indexList.get(currentIndex).getStamp()));
        totalExerciseSum = 1;
    }

    /**
     * 解析同步索引表的方法
     */
    private void parseExerciseIndex(String dd) {
        // Byte 0 is the record count. Each record starts with its total length in bytes, counting
        // that byte, then dataType; bytes 4-7 hold the little-endian stamp in seconds.
        int sectionIndex = DigitalTrans.hexToInt(dd.substring(0, 2));
        String dsx = dd.substring(2, (dd.length()));
        List<OdmIndexInfo> odmIndexInfoList = new ArrayList<>();


        AppDatabase db = AppDatabase.getInstance(MyApplication.getContext());

        int index = 0;
        for (int i = 0; i < sectionIndex; i++) {
            // A record needs 8 bytes for its fixed part; a short or overrunning record ends
            // parsing, and earlier records are kept.
            if (index + 16 > dsx.length()) {
                break;
            }
            int length = DigitalTrans.hexToInt(dsx.substring(index, index + 2)); // 字段长度
            if (length * 2 < 16 || index + length * 2 > dsx.length()) {
                break;
            }
            int dataType = DigitalTrans.hexToInt(dsx.substring(index + 2, index + 4)); // 标题位
            int firsLen = DigitalTrans.hexToInt(dsx.substring(index + 4, index + 6)); // 第一字段长度
            int dataLen = DigitalTrans.hexToInt(dsx.substring(index + 6, index + 8)); // 数据长度
            String stampString = dsx.substring(index + 8, index + 16); // 起始索引表

            long times = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(stampString));
            String mmddHHMMss = TimeUtil.getHour(times*1000);
            // Items are read from byte 2 on, so bytes 2-3 form the first item's length and type.
            String xF = dsx.substring(index + 4, index + length * 2);
            index += length * 2;

            LogUtil.debug(tag, "前值：" + dsx.substring(index - length * 2, index - length * 2 + 4) + " 时间：" + mmddHHMMss + " 字段长度：" + length + " 类型：" + dataType + " 数据项长度：" + firsLen + " 数据项类型：" + dataLen + " 有效数据：" + xF);

            DetailRopeModel detailRopeModel = new DetailRopeModel();
            detailRopeModel.setTimestamp(times);

            for (int j = 0; j < xF.length(); ) {
                if (j + 4 > xF.length()) {
                    break;
                }
                int zlen = DigitalTrans.hexToInt(xF.substring(j, j + 2));
                int type = DigitalTrans.hexToInt(xF.substring(j + 2, j + 4));
                // An item's length counts its own two header bytes. Example: "0634E8030000" has
                // type 0x34 and value 0x3E8 = 1000 jumps. A length below 2 or an overrun ends the
                // record.
                if (zlen < 2 || j + zlen * 2 > xF.length()) {
                    break;
                }
                String value = xF.substring(j + 4, j + (zlen * 2));
                j += zlen * 2;

                LogUtil.debug(tag, "title：" + type + " xF 值：" + value + " zlen: " + length);
                switch (type) {
                    case 0x02: // 锻炼时长
                        detailRopeModel.setDuraMs(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x2c: // 有效运动时长单位秒
                        detailRopeModel.setActiveMs(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x2d: // 跳绳模式
                        detailRopeModel.setMode(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x2e: // 分段信息
                        detailRopeModel.setSection(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x2f: // 每分钟平均次数
                        detailRopeModel.setAvgNumber(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x30:
                        detailRopeModel.setMostFreq(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x31:
                        detailRopeModel.setMostHolding(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x32: // 双绳
                        detailRopeModel.setDoubleJump(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x33: // 三绳
                        detailRopeModel.setTripleJump(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;

                    case 0x34: // 总次数
                        detailRopeModel.setNumber(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;
                    case 0x07:  // 平均心率
                        detailRopeModel.setAvgHeart(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;

                    case 0x08: // 最小心率
                        detailRopeModel.setMinHeart(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;

                    case 0x09: // 最大心率
                        detailRopeModel.setMaxHeart(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)));
                        break;

                    case 0x04: // 卡路里
                        // The value is divided by 1000 and truncated, so 45600 gives 45.
                        detailRopeModel.setCalories((int) (DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value)) / 1000.0F));
                        break;
                }
            }

            // 记录设备的mac
            detailRopeModel.setDeviceMac(DeviceManager.getInstance().getMac());
            detailRopeModel.setDeviceName(DeviceManager.getInstance().getCurrentDevice().getName());
            detailRopeModel.setTarget(AppArgs.getInstance(MyApplication.getContext()).getRopeGoal());
            detailRopeModel.setUserId(MyApplication.account);
            detailRopeModel.isUpLoad = 0;
            // Each record is stored before any detail is requested, then listed with its type and
            // raw stamp hex.
            db.ropeDetailDao().insertOrReplace(detailRopeModel);
            odmIndexInfoList.add(new OdmIndexInfo(dataType, stampString));

            LogUtil.debug(tag, "跳绳锻炼：" + new Gson().toJson(detailRopeModel));
        }
        indexList = odmIndexInfoList;
        currentIndex = 0;

        if (odmIndexInfoList.size() == 0) {
            notifyCallbacks(null, true, 199);
        } else {
            // Summaries start after every record is stored, so their sums include this batch.
            scheduleDaySummary(odmIndexInfoList);
            syncNextExercise(odmIndexInfoList, 0);
        }
    }

    /**
     * Collects each distinct start-of-day in seconds, sorted by the TreeSet, for the stamps in the
     * index.
     */
    private void scheduleDaySummary(List<OdmIndexInfo> indexInfos) {

        Set<Long> dateSet = new TreeSet<>();
        for (OdmIndexInfo indexInfo : indexInfos) {
            long time = TimeUtil.getTimeDate(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(indexInfo.getStamp())) * 1000l) / 1000;
            if (!dateSet.contains(time)) {
                dateSet.add(time);
            }
        }

        AppDatabase db = AppDatabase.getInstance(MyApplication.getContext());
        int target = AppArgs.getInstance(MyApplication.getContext()).getRopeGoal();
        // The goal is read on the calling thread; database work runs on a new thread.
        new Thread(() -> summarizeDays(dateSet, db, target)).start();

    }

    private void summarizeDays(Set<Long> dateSet, AppDatabase db, int target) {
        dateSet.stream().distinct().forEach(d -> summarizeDay(db, target, d));

    }

    /**
     * Sums duration, active time, count and calories over [d, d+86399]. Example: sessions of 600 s
     * and 300 s give 900. An existing day row is reused, otherwise a new one is made.
     */
    private void summarizeDay(AppDatabase db, int target, Long d) {
        RopeDayModel dayModel = db.ropeDayDao().getDayModel(MyApplication.account, d);
        int duraMs = 0;
        int activeMs = 0;
        int number = 0;
        int calories = 0;
        List<DetailRopeModel> detailRopeModels = db.ropeDetailDao().getInTimeRange(MyApplication.account, d, d + 86400 - 1L);
        for (DetailRopeModel detailRopeModel : detailRopeModels) {
            duraMs += detailRopeModel.getDuraMs();
            activeMs += detailRopeModel.getActiveMs();
            number += detailRopeModel.getNumber();
            calories += detailRopeModel.getCalories();
        }
        if (dayModel == null) {
            dayModel = new RopeDayModel();
        }
        dayModel.setNumber(number);
        dayModel.setDate(d);
        dayModel.setDuration(duraMs);
        dayModel.setActiveMs(activeMs);
        dayModel.setCalories(calories);
        dayModel.setTarget(target);
        dayModel.setIsUpLoad(0);

        dayModel.setUserId(MyApplication.account);
        LogUtil.debug(tag, " 每日跳绳汇总：" + new Gson().toJson(dayModel));
        db.ropeDayDao().insert(dayModel);


    }

    public static CommandDataProcessing getInstance() {
        if (instance == null) {
            instance = new CommandDataProcessing();
        }
        return instance;
    }

    /**
     * Ends sync when the list is null or the index is past its end. It stores the last entry's
     * stamp plus one on the first rope device, so a later sync can start after it.
     */
    private void syncNextExercise(List<OdmIndexInfo> sportInfoList, int nextIndex) {
        if (sportInfoList == null || nextIndex >= sportInfoList.size()) {
            LogUtil.debug(tag, " syncDetailExercise SYNC_FINISH");
            notifyCallbacks(null, true, 199);
            if (sportInfoList != null && sportInfoList.size() > 0) {
                long lastSyncExerciseTimestamp;
                lastSyncExerciseTimestamp = DigitalTrans.hexToInt(DigitalTrans.reverseBytes(sportInfoList.get(sportInfoList.size() - 1).getStamp())) + 1;
                // 将最后一条锻炼时间存储在设备中
                DeviceManager.getInstance().getRopeInList().get(0).setLastSyncExerciseTimestamp(lastSyncExerciseTimestamp);
                DeviceManager.getInstance().saveDevices();
            }
            return;
        }

        // Requests one exercise's detail by its type and raw stamp.
        DeviceManager.getInstance().sendCommand(BleCommandUtils.getSingleDetailRecord(sportInfoList.get(nextIndex).getIndex(), sportInfoList.get(nextIndex).getStamp()));
    }


    /**
     * Must be set before OTA data arrives, since processingData calls it directly.
     */
    public void setOtaManager(OtaManager manager) {
        this.otaManager = manager;
    }

    @Override
    public void processingData(byte[] data, UUID characteristicUUID) {
        // 只处理升级包发送的情况
        if (ModelConfig.OTA_UUID.toString().equalsIgnoreCase(characteristicUUID.toString())) {
            if (data == null) {
                otaManager.continueTransfer();
            } else {
                otaManager.onDataReceived(data);
            }
        }
    }

    /**
     * Registration is idempotent: a callback already in the list, by equals, is not added again.
     */
    public void addCallback(IDataCallback callback) {
        if (!callbacks.contains(callback)) {
            LogUtil.debug(tag, " 注册ataCallBack： " + callback);
            callbacks.add(callback);
        }
    }

    /**
     * Makes the next frame be read as a header; the section and sample buffers keep their
     * contents.
     */
    public void resetDfuState() {
        dfuData = "";
        dfuDataLength = 0;
    }

    public void removeCallback(IDataCallback callback) {
        if (callbacks.contains(callback)) {
            LogUtil.debug(tag, " 移除DataCallBack： " + callback);
            callbacks.remove(callback);
        }
    }

    @Override
    public void processingData(byte[] data) {
        // Notifications here go to handleCommand, not the length-prefixed buffer.
        String ff = DigitalTrans.bytesToHex(data);
        LogUtil.debug(tag, " 原始数据返回：" + ff);
        WriteStreamAppend.writeLog(tag, " 原始数据返回：" + ff);
        handleCommand(ff);
    }
}
