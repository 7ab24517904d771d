/*
 * Sends command packets to a BLE wearable through BluetoothLeService and runs three transfer
 * protocols that advance on device replies. The constructor registers the instance with
 * DataProcessing, so write, read and file-command replies come back into onWriteSuccess,
 * onReadSuccess, onReceiveFileCommand and onTransFirmFile. The OTA path starts in
 * sendSYDFimeWarmByte and splits firmwareData into 20-byte packets grouped into 256-packet
 * sections; actionType and otaMode select each next step. The framed path starts in
 * sendFimeWarmByte or sendFileToDeveice and sends bc-prefixed blocks of 1024 or 4096 bytes
 * numbered by firmSerial; each acknowledgement sends the next block. Notification text and music
 * data are split into fixed-size hex chunks and wrapped by the DigitalTrans ODM command builders.
 */
package com.mivoto.readsport.ProductList.odm;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.SyncUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.mivoto.readsport.ProductNeed.Jinterface.ISyDDataCallBack;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.CompressUtils;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.Firebase;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.HttpDownloader;
import com.mivoto.readsport.utils.MD5Util;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements both callback interfaces so DataProcessing can route device replies here. Every
 * transfer keeps its progress in instance fields such as firmwareData, firmSerial and the OTA
 * counters, so two transfers running on one instance would overwrite each other's state.
 */
public class WriteCommand implements IDataReceiveCallBack, ISyDDataCallBack {
    /**
     * Sum of the unsigned bytes in the current OTA section, announced in the section start frame
     * and compared with the checksum the device returns before the next section.
     */
    int sectionChecksum;
    /**
     * Page list stored by initEventTransh.
     */
    List<byte[]> eventPackets;
    private final BluetoothLeService bleService;
    /**
     * Bytes being transferred. The OTA, framed firmware and file paths all replace it, and most
     * methods read it without a null check, so a transfer must be started before any reply
     * arrives.
     */
    byte[] firmwareData;
    final String TAG = WriteCommand.class.getSimpleName();
    /**
     * Index of the next 20-byte OTA packet; its byte offset is this value times 20, and a failed
     * section rewinds it to sectionId * 256.
     */
    private int sentPacketId;
    /**
     * Number of 20-byte OTA packets, rounded up, so the last one may be partly filled.
     */
    private int totalPacketCount;
    /**
     * Index of the next section to announce; it is raised after each section start and lowered by
     * one when the device reports a checksum mismatch.
     */
    private int sectionId;
    /**
     * Low 16 bits of the sum of all firmware bytes, sent with the final upgrade command.
     */
    int otaChecksum;
    /**
     * OTA step read by handleOtaAction: 1 streams the next packet, 2 starts the next section, 5
     * sends the upgrade command and 9 checks the result. 0 and 3 match no branch there, so write
     * successes in those states do nothing.
     */
    private int actionType;
    private int sectionLength;
    /**
     * When true, onWriteSuccess reads the OTA characteristic and the reply is handled in
     * onReadSuccess; when false, each completed write directly triggers the next OTA step.
     */
    private boolean otaMode;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 1-based block number for the framed transfers, also set to a page index by initEventTransh.
     * endTransFile sets it to 10000 to force the end frame.
     */
    int firmSerial = 1;
    public int transFileType = 0;
    /**
     * Reposts itself every second until sendRateTestCommand(3) removes it.
     */
    Runnable rateTestRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
        }
    };
    Handler handler = new Handler(Looper.getMainLooper()) {
    };
    /**
     * Watchdog for the current MTU block. It is replaced on each block and cancelled when any
     * file-command reply arrives.
     */
    Disposable timerDisposable;
    /**
     * Receives progress and state codes; it must be set through setIFrimProgressCallback before a
     * transfer, because the progress paths call it without a null check.
     */
    IFirmProgressCallback firmProgressCallback;

    public WriteCommand(BluetoothLeService bluetoothLeService) {
        new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 1) {
                    notifyMessage(0, "");
                }
            }
        };
        bleService = bluetoothLeService;
        // Registers this instance for device replies; without these two calls none of the transfer
        // state machines would advance.
        DataProcessing.getInstance().setDataReceiveCallBack(this);
        DataProcessing.getInstance().setISyDDataCallBack(this);
    }

    public void asyncAllData(String command) {
    }

    public void setAlarmClock(int handle, byte hour, int min, int weekday, boolean on, String repeat, String time) {

    }

    /**
     * The hardware version arrives asynchronously through the read callback, not as a return
     * value.
     */
    public void readHardVersion() {
       bleService.readCharacteristicByUuid(ModelConfig.getInstance().deviceInfoServiceUuid,ModelConfig.getInstance().hardwareVersionUuid);
    }

    public void readVersion() {
        bleService.readCharacteristicByUuid(ModelConfig.getInstance().deviceInfoServiceUuid,ModelConfig.getInstance().versionCharacteristicUuid);
    }

    /**
     * While otaMode is true, the reply is passed by onReadSuccess to handleOtaAction.
     */
    public void readSydOTAData() {
        bleService.readCharacteristicByUuid(ModelConfig.OTA_SERVICE_UUID,ModelConfig.OTA_CHARACTERISTIC_UUID);
    }

    /**
     * startTime and endTime are minutes since midnight and are split into an hour byte and a
     * minute byte; for example, 570 becomes 9 and 30.
     */
    public void setLongSitRemind(int enable, int interval, int startTime, int endTime, int week) {//久坐
        String startTimeHex;
        String endTimeHex;
        String weekhex;
        System.out.println("startTime: " + startTime);
        System.out.println("endTime: " + endTime);
        startTimeHex = DigitalTrans.formatData(startTime / 60) + DigitalTrans.formatData(startTime % 60);
        endTimeHex = DigitalTrans.formatData(endTime / 60) + DigitalTrans.formatData(endTime % 60);
        // Shifting left and taking the result modulo 127 rotates bit 6 into bit 0. For example, 65
        // (binary 1000001) becomes 130 % 127 = 3 (binary 0000011).
        int rotatedWeek = ((week << 1) % 127);
        // For all seven days the rotation would give 254 % 127 = 0, so this case is sent as 7f
        // directly.
        if (week == 0x7F) {
            weekhex = "7f";
        } else {
            String s = DigitalTrans.decimal2binary(rotatedWeek, 7);
            System.out.println("wk:" + s);
            // A leading 0 pads the 7-bit string to 8 bits before it is converted to hex.
            weekhex = DigitalTrans.binaryString2hexString("0" + s);
        }
        // When disabled, only the weekday mask is zeroed; the times and interval are still sent.
        weekhex = enable == 1 ? weekhex : "00";
        // Payload is start hour and minute, end hour and minute, weekday mask, interval and zero
        // padding, framed under command 25.
        String A = startTimeHex + endTimeHex +
                weekhex + DigitalTrans.algorismToHEXString(interval) + "0000000000000000";
        sendHexString(DigitalTrans.getODMCommand("25", A));
    }


    public void findBand(int count) {
        // Sends the same fixed payload whatever count is passed.
        String findBand = DigitalTrans.getODMCommand("50", "55aa000000000000000000000000");
        sendHexString(findBand);
    }

    public void openFuncRemind(int key, boolean enable) {

    }

    public void correctTime() {
    }

    /**
     * The contact name is shown when present, otherwise the number, as a key 0 notification.
     */
    public void sendCallInfo(String incomingNumber, String contactName) {
        if (TextUtils.isEmpty(contactName)) {
            notifyMessage(0, incomingNumber);
        } else {
            notifyMessage(0, contactName);
        }

    }

    public void sendOffHookCommand() {
        notifyMessage(4, "");
    }

    public void setPhoneType(int loadFlag) {

    }


    public void setTakePhoto(String call) {

    }

    public void setUnLostRemind(boolean isConnect) {

    }
    public void command1() {
        // Writes 20 zero bytes as the command.
        byte[] bytes = createEmptyPacket();
        bleService.writeCommand(bytes);
    }
    // 生成byte 20的空位置， 根据不同命令写入相关内容
    private byte[] createEmptyPacket() {
        return new byte[20];
    }
    public void command2() {
    }

     public void getRealtimeData() {
        byte[] bytes = DigitalTrans.hex2byte("68060100006F16");
        bleService.writeCommand(bytes);
    }

    /**
     * Splits the hex string into 40-character (20-byte) writes. For 70 characters it sends 20
     * bytes and then 15 bytes; exactly 40 characters go out as one final write.
     */
    public void sendHexString(String hexstring) {
            while (hexstring.length() > 20 * 2) {
                String sendStr = hexstring.substring(0, 20 * 2);
                hexstring = hexstring.substring(20 * 2, hexstring.length());
                bleService.writeCommand(DigitalTrans.hex2byte(sendStr));
            }
            bleService.writeCommand(DigitalTrans.hex2byte(hexstring));
    }

    /**
     * Earlier chunks use the unqueued write and only the last chunk uses the queued one.
     */
    public void sendOdm2HexStringNoquene(String hexstring) {
            while (hexstring.length() > 20 * 2) {
                String sendStr = hexstring.substring(0, 20 * 2);
                hexstring = hexstring.substring(20 * 2, hexstring.length());
                writOdm2CharacteristicNoQuene(DigitalTrans.hex2byte(sendStr));
            }
            writOdm2Characteristic(DigitalTrans.hex2byte(hexstring));
    }

    /**
     * Same 20-byte split as sendHexString, but every chunk goes to the model's write
     * characteristic through the queued write.
     */
    public void sendOdm2HexString(String hexstring) {
        while (hexstring.length() > 20 * 2) {
            String sendStr = hexstring.substring(0, 20 * 2);
            hexstring = hexstring.substring(20 * 2, hexstring.length());
            writOdm2Characteristic(DigitalTrans.hex2byte(sendStr));
        }
        writOdm2Characteristic(DigitalTrans.hex2byte(hexstring));
    }

    /**
     * 2 starts the one-second runnable and 3 stops it; other values are ignored.
     */
    public void sendRateTestCommand(int mRateTest) {
        if (mRateTest == 2) {
            handler.postDelayed(rateTestRunnable, 1000);
        } else if (mRateTest == 3) {
            handler.removeCallbacks(rateTestRunnable);
        }
    }

    /**
     * Writes to the model's service and write characteristic with the last argument true; the
     * NoQuene variant passes false.
     */
    public void writOdm2Characteristic(byte[] value) {
        bleService.writeToService(value, ModelConfig.getInstance().serviceUuid,ModelConfig.getInstance().writeUuid, true);
    }

    public void writOdm2CharacteristicNoQuene(byte[] value) {
        bleService.writeToService(value, ModelConfig.getInstance().serviceUuid,ModelConfig.getInstance().writeUuid, false);
    }

    /**
     * Called for every completed write, not only during OTA. Outside OTA, actionType is 0 and
     * handleOtaAction matches no step.
     */
    @Override
    public void onWriteSuccess(byte[] value) {
        if (!otaMode) {
            Log.i(TAG, "Send PacketID:" + sentPacketId + "  AllNum:" + totalPacketCount);
            handleOtaAction(value);
        } else {
            readSydOTAData();
        }
    }

    /**
     * Dispatches on actionType, which the OTA methods set before their writes complete, so each
     * write success starts the step chosen by the previous one.
     */
    void handleOtaAction(byte [] value) {
        LogUtil.log(TAG, " actionType: " + actionType);
        if (actionType == 1) {
            OTA_Write_Section_All_Flash(0);
        } else if (actionType == 2) {
            OTA_Write_Flash_Continue_V30(value);
        } else if (actionType == 5) {
            OTA_Upgrade_Flash_V30(firmwareData.length,otaChecksum);
        } else if (actionType == 9) {
            // Failure means the first byte is 0x0E and the fourth is 1. The non-short-circuit &
            // reads both indexes, so the reply must have at least 4 bytes.
            if (((value[0] & 0xFF) == 0x0E) & ((value[3] & 0xFF) == 01)) {
                LogUtil.log(TAG, " OTA失败, 请重新OTA");
                firmProgressCallback.onPicTransState(0);
            } else {
                LogUtil.log(TAG, " OTA完成, 复位设备中 传输完成...");
                firmProgressCallback.onResult(100);
            }
            // Clears the counters but leaves otaMode and firmwareData as they are.
            resetOtaState();
        }
    }

    void resetOtaState() {
        sentPacketId = 0;
        totalPacketCount = 0;
        otaChecksum = 0;
        actionType = 0;
        sectionId = 0;
        sectionChecksum = 0;
        sectionLength = 0;
    }

    // 整包发送
    public void OTA_Write_Flash(byte[] FlashData, int dat_len) {
        // Frame is 0x17, 0x13, a little-endian 16-bit address of dat_len * 15, the data length and
        // then the data; FlashData may hold at most 15 bytes or the copy runs past index 19.
        byte[] sendata = new byte[20];
        int addr = dat_len * 15;
        sendata[0] = 0x17;
        sendata[1] = 0x13;
        sendata[2] = (byte) (addr & 0xFF);
        sendata[3] = (byte) ((addr & 0xFF00) >> 8);
        sendata[4] = (byte) FlashData.length;
        int len = FlashData.length;
        for (int i = 0; i < len; i++) {
            sendata[i + 5] = FlashData[i];
        }
        Log.i(TAG, "OTA_Write_Flash");
        Log.i(TAG, "spinner_doingfun_sel--->2");
        bleService.writeToService(sendata, ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID,false);
    }

    // 滑包发送
    public void OTA_Write_Secton_Flash(byte[] FlashData, int dat_len) {
        // Sends the packet as-is, with no header, using the unqueued write.
        bleService.writeToService(FlashData, ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID,false);
    }

    //发送进度回调
    public void OTA_Write_Section_All_Flash(int dat_len) {
        byte[] sendata;
        byte[] SendFlashData;
        // Byte offset of the packet about to be sent; for example, packet 3 starts at byte 60.
        int SendAdd = sentPacketId * 20;
        SendFlashData = new byte[20];
        // handleOtaAction always passes 0, so this branch is the one that streams packets.
        if (dat_len == 0) {
            Log.i(TAG, "SendPacketID ==>" + sentPacketId);
            Log.i(TAG, "MAX_TRANS_COUNT_V30 ==>" + 20);
            Log.i(TAG, "srcPos ==>" + SendAdd);
            Log.i(TAG, "SendPacketAllNum ==>" + totalPacketCount);
            // Once all packets are sent, actionType 0 makes later write successes do nothing.
            if (sentPacketId == totalPacketCount) {
                actionType = 0;
            } else {
                // The last packet copies only the bytes that remain and the rest of the 20-byte
                // array stays zero. For 1010 bytes, packet 50 copies 10 bytes plus 10 zeros, and
                // actionType 5 makes the next write success send the upgrade command.
                if (sentPacketId == totalPacketCount - 1) {
                    sendata = firmwareData;
                    System.arraycopy(sendata, SendAdd, SendFlashData, 0, sendata.length - SendAdd);
                    actionType = 5;
                } else {
                    sendata = firmwareData;
                    System.arraycopy(sendata, SendAdd, SendFlashData, 0, 20);
                }
                // The counter is raised after the write is queued, so it counts packets already
                // handed to the BLE service.
                OTA_Write_Secton_Flash(SendFlashData, sentPacketId);
                sentPacketId++;
            }
            Log.i(TAG, "SendPacketID%MAX_TRANS_SECTIONALL_PACKET_COUNT ==>" + (sentPacketId % 256));
            // Every 256 packets (5120 bytes, one section) the code switches to reading the device
            // checksum, so the section can be verified before OTA_Write_Flash_Continue_V30 starts
            // the next one; a final packet that has already set actionType 5 skips this.
            if ((actionType != 5) && (sentPacketId % 256 == 0)) {
                actionType = 2;
                otaMode = true;
                Log.i(TAG, "Section:" + Integer.toString(sentPacketId / 256));
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.format((float) sentPacketId / (float) totalPacketCount * 100);
            // Progress is capped at 99 so that 100 is only reported after the device's final
            // result; for example, 128 of 512 packets gives 25.
            int result = (int) ((float) sentPacketId / (float) totalPacketCount * 100);
            if (result >= 100) {
                result = 99;
            }
            firmProgressCallback.onResult(result);
        }
    }

    public void deleteDevicesAllData() {
        sendHexString("FF6666000000000000000000000000CB");
    }

    /**
     * With firmSerial 10000, sendFirmSectionMtu computes a negative block length for any firmware
     * shorter than 9999 blocks and so sends only the bc330000ffff end frame.
     */
    public void endTransFile() {
        sendHexString(DigitalTrans.getODMCommand("7E", "0100000000000000000000000000"));
        firmSerial = 10000;
        sendFirmSectionMtu(10000);
    }

    /**
     * Builds the file header frame; the device's acknowledgement arrives in onReceiveFileCommand,
     * which then starts block 1.
     */
    public void sendFileToDeveice(byte[] data, String fileName) {
        firmwareData = data;
        // File size as 8 hex digits, reordered by reverseHexHighTwoLow before it is placed in the
        // body.
        String s = DigitalTrans.algorismToHEXString(data.length, 8);
        byte[] bytes = new byte[0];
        int loadFirm = SyncUtil.getDfuState();
        String currentLanguage = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
        try {
            // Chinese uses UTF-8 for the name and every other language uses the platform default
            // charset, so the name byte count can differ between the two.
            if ("zh".equals(currentLanguage)) {
                bytes = fileName.getBytes("utf-8");
            } else {
                bytes = fileName.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String nameHex = DigitalTrans.byteArrHexToString(bytes);
        String crcData = DigitalTrans.getAfterCrcData(firmwareData);
        // Name length in bytes, then the name bytes.
        String fornowhex = DigitalTrans.algorismToHEXString(bytes.length) + nameHex;
        String sydm5Language = AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncLanguage();
        String fileMsg;
        // Type 02 is used only when SyncUtil.getDfuState() is 7 and the sync language is en. Otherwise the
        // type is 01.
        if (loadFirm == 7 && "en".equals(sydm5Language)) {
            fileMsg = "02" + DigitalTrans.reverseHexHighTwoLow(s) + crcData + "0000" + fornowhex;
        } else {
            fileMsg = "01" + DigitalTrans.reverseHexHighTwoLow(s) + crcData + "0000" + fornowhex;
        }
        // Body length in bytes as 4 hex digits; for example, a 40-character fileMsg gives 20, or
        // 0014.
        String fileProMsg = DigitalTrans.algorismToHEXString(fileMsg.length() / 2, 4);
        // Frame is bc31, the reordered body length, the CRC of the body and then the body, split
        // into 20-byte queued writes.
        String dataMsg = "bc31" + DigitalTrans.reverseHexHighTwoLow(fileProMsg) + DigitalTrans.getAfterCrcData(fileMsg) + fileMsg;
        this.sendOdm2HexString(dataMsg);
    }

    /**
     * Starts the sectioned OTA: it resets the counters, computes the whole-image checksum and
     * sends command 0x16 0x00. Packet streaming begins after the 4-second timer, not after a
     * device reply.
     */
    public void sendSYDFimeWarmByte(byte[] firmwareByte) {
        SyncUtil.startFirmwareSync();
        this.firmwareData = firmwareByte;
        resetOtaState();
        int sum = 0;
        // Sums unsigned byte values; for example, bytes FF and 01 give 256, stored as 0x0100.
        for (int i = 0; i < firmwareData.length; i++) {
            sum += firmwareData[i] & 0xFF;
        }
        otaChecksum = sum & 0xFFFF;
        byte[] sendata = new byte[2];
        sendata[0] = 0x16;//CMD
        sendata[1] = 0x00;//PARA1
        // actionType 3 matches no branch in handleOtaAction, so the write success of this command
        // starts nothing.
        actionType = 3;
        bleService.writeToService(sendata, ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID, true);
        // This timer is not added to disposables, so nothing here cancels it.
        Flowable.timer(4, TimeUnit.SECONDS)
                .subscribe(this::onFlashStartTimeout);
    }


    /**
     * Frame is 0x15, 0x04, the 4-byte little-endian size and the 2-byte little-endian checksum.
     * actionType 9 and otaMode true make the device's reply be read and checked as the final
     * result.
     */
    public void OTA_Upgrade_Flash_V30(int firmSize, int crc16) {
        Log.i(TAG, "OTA_Upgrade_Flash CRC_V30:" + crc16 + "Size" + firmSize);
        byte[] sendata = new byte[8];
        sendata[0] = 0x15;//CMD
        sendata[1] = 0x04;//PARA1
        sendata[2] = (byte) (firmSize & 0xFF);//PARA2
        sendata[3] = (byte) ((firmSize & 0xFF00) >> 8);//PARA2
        sendata[4] = (byte) ((firmSize & 0xFF0000) >> 16);//PARA2
        sendata[5] = (byte) ((firmSize & 0xFF000000) >> 24);//PARA2
        sendata[6] = (byte) (crc16 & 0xFF);//CHECKSUM
        sendata[7] = (byte) ((crc16 & 0xFF00) >> 8);//CHECKSUM
        actionType = 9;
        otaMode = true;
        bleService.writeToService(sendata, ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID, true);
    }

    /**
     * Counts packets by rounding up; for example, 1010 bytes give 50 full packets plus 1, so 51.
     */
    public void OTA_Write_Flash_Start_V30(byte[] value) {
        Log.i(TAG, "OTA_Write_Flash_Start_V30");
        int totalOkNum = firmwareData.length / 20;
        totalPacketCount = totalOkNum;
        if (firmwareData.length % 20 != 0) {
            totalOkNum = totalPacketCount;
            totalOkNum++;
            totalPacketCount = totalOkNum;
        }
        // A null value skips the checksum comparison, which only applies after a section has been
        // sent.
        OTA_Write_Flash_Continue_V30(value);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.format((float) sentPacketId / (float) totalPacketCount * 100);

        int result = (int) ((float) sentPacketId / (float) totalPacketCount * 100);
        if (result >= 100) {
            result = 99;
        }
        // Runs right after counting, while sentPacketId is still 0, so it normally reports 0.
        firmProgressCallback.onResult(result);
    }

    public void OTA_Write_Flash_Continue_V30(byte[] value) {
        Log.i(TAG, "OTA_Write_Flash_Continue");
        // actionType 1 makes the write success of the section start frame begin streaming this
        // section's packets.
        actionType = 1;
        Log.i(TAG, "SendSectionID ==>" + sectionId);
        try
        {
            if ((sectionId != 0) && (value != null)) {
                // The device checksum is little-endian in bytes 6 and 7 of the read reply.
                int deviceChecksum = (value[7] & 0xFF) << 8 | (value[6] & 0xFF);
                if ((deviceChecksum & 0xFFFF) != (0xFFFF & sectionChecksum)) { // 设备返回校验和 跟自己校验和不相等时重发
                    Log.i(TAG, "SECTION resend:" + sectionId + " check device:" + deviceChecksum + " check app:" + sectionChecksum);
                    // Steps back to the section just sent and rewinds to its first packet; for
                    // example, sectionId 3 becomes 2 and sentPacketId becomes 512.
                    sentPacketId = --sectionId * 256;
                }
            }
            // Every section is 0x1400 bytes except the last, which takes the remainder. E.g. 12000
            // bytes: sections 0 and 1 take 5120 each, and section 2 takes 12000 - 2 * 5120 = 1760.
            if (totalPacketCount - sentPacketId > 256) {
                sectionLength = 0x1400;
            } else {
                sectionLength = firmwareData.length - sectionId * 0x1400;
            }
            // The full int sum is kept; only the low 16 bits are compared and sent.
            sectionChecksum = 0;
            for (int m = 0; m < sectionLength; m++) {
                sectionChecksum = sectionChecksum + (firmwareData[sectionId * 0x1400 + m] & 0xFF);
            }
            OTA_Write_Flash_section_start(sectionChecksum, sectionLength, sectionId);
            sectionId += 1;
            // Packets of this section now advance straight from write successes.
            otaMode = false;

        } catch (Exception e) {
            // Any exception, such as a reply shorter than 8 bytes, sends the clear-all frame and
            // command 08 instead of continuing.
            deleteDevicesAllData();
            sendHexString(DigitalTrans.getODMCommand("08", "0000000000000000000000000000"));
        }
    }

    //整帧开始信息，字长度10byte
    public void OTA_Write_Flash_section_start(int CheckSum, int byte_len, int section) {
        // Frame is 0x14, 0x13, the 4-byte little-endian address, the 2-byte length and the 2-byte
        // checksum.
        byte[] sendata = new byte[10];
        // Sections are 0x1400 bytes apart; for example, section 2 starts at 0x2800, sent as 00 28
        // 00 00.
        int addr = section * 0x1400;
        sendata[0] = 0x14;//CMD
        sendata[1] = 0x13;//PARA1
        sendata[2] = (byte) (addr & 0xFF);
        sendata[3] = (byte) ((addr & 0xFF00) >> 8);
        sendata[4] = (byte) ((addr & 0xFF0000) >> 16);
        sendata[5] = (byte) ((addr & 0xFF000000) >> 24);
        sendata[6] = (byte) (byte_len & 0xFF);
        sendata[7] = (byte) ((byte_len & 0xFF00) >> 8);
        sendata[8] = (byte) (CheckSum & 0xFF);//CHECKSUM
        sendata[9] = (byte) ((CheckSum & 0xFF00) >> 8);//CHECKSUM
        bleService.writeToService(sendata, ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID, true);
    }

    public void setIFrimProgressCallback(IFirmProgressCallback firmProgressCallback) {
        this.firmProgressCallback = firmProgressCallback;
    }

    /**
     * Sends 1-based block packetIndex of firmwareData. Blocks are 4096 bytes on MTU firmware and
     * 1024 otherwise, and each acknowledgement in onReceiveFileCommand requests the next block.
     */
    void sendFirmSectionMtu(int packetIndex) {
        LogUtil.log(TAG, " sendFirmSerial：当前序号: " + packetIndex);
        int PACKAGE_LENGTH = 1024;
        if(Utils.isMtuFirmware(HardSdk.getInstance().getContext())){
            PACKAGE_LENGTH = 4096;
        }
        int mLength;
        // For 5000 bytes in 1024-byte blocks, block 5 is 5000 - 4096 = 904 bytes and block 6 comes
        // out as -120.
        if (packetIndex * PACKAGE_LENGTH > firmwareData.length) {
            mLength = firmwareData.length - (packetIndex - 1) * PACKAGE_LENGTH;
        } else {
            mLength = PACKAGE_LENGTH;
        }
        // A non-positive length means all blocks are sent, so only the bc330000ffff end frame goes
        // out.
        if (mLength <= 0) {
            sendOdm2HexString("bc330000ffff");
            return;
        }
        LogUtil.log(TAG, " 发送进度：" + (packetIndex * 100) / (firmwareData.length / PACKAGE_LENGTH + 1));
        byte[] mData = DigitalTrans.subBytes(firmwareData, (packetIndex - 1) * PACKAGE_LENGTH, mLength);
        // Non-factory devices get compressed blocks; factory devices get an uncompressed block and
        // a progress report. For 5000 bytes, block 3 reports 3 * 100 / 5 = 60.
        if(!Utils.isSYdFactory(HardSdk.getInstance().getContext())){
            mData = CompressUtils.compress(mData);
        }else{
            int progress = (packetIndex * 100) / (firmwareData.length / PACKAGE_LENGTH + 1);
            if (progress >= 100) {
                progress = 99;
            }
            firmProgressCallback.onResult(progress);
        }
        int len = mData.length;
        // An empty block also ends the transfer with the end frame.
        if (len == 0) {
            LogUtil.log(TAG, " 发送完毕：进行校验");
            sendOdm2HexString("bc330000ffff");
            return;
        }
        // If no reply cancels this within 10 seconds, onTransferTimeout reports 803 and resets
        // firmSerial to 1.
        startTimeoutTimer();
        // The serial is 4 hex digits reordered. The length field counts the data plus the 2 serial
        // bytes, and the CRC covers the serial bytes followed by the data.
        String serialHex4 = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(packetIndex, 4));
        String lengthHex = DigitalTrans.algorismToHEXString(len + 2, 4);
        String dataMsg = "bc32" + DigitalTrans.reverseHexHighTwoLow(lengthHex) + DigitalTrans.getAfterCrcData(DigitalTrans.unitByteArray(DigitalTrans.hex2byte(serialHex4), mData)) + serialHex4;

        int index = 0;
        int withPack = Config.MTU_DATA;
        LogUtil.log(TAG, " len: " + len);
        // The first write carries the header and the first 12 data bytes; the rest follow in
        // chunks of withPack bytes.
        if (len >= 12) {
            dataMsg = dataMsg + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(mData, 0, 12));
            LogUtil.log(TAG, "发送 data: " + dataMsg);
            bleService.writeToService(DigitalTrans.hex2byte(dataMsg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            index = 12;
            LogUtil.log(TAG, "发送 data 长度: " + mData.length);
            // Above 24, the chunk size is reduced by 4 and rounded down to a multiple of 4; for
            // example, 247 becomes 240. Values of 24 or less are used as they are.
            if (withPack > 24) {
                withPack -= 4;
                while (withPack % 4 != 0) {
                    withPack--;
                }
            }
            len = mData.length - index;
            // Stops while more than zero and at most withPack bytes remain, so the last chunk
            // always goes out in the write below.
            while (len > withPack) {
                bleService.writeToService(DigitalTrans.subBytes(mData, index, withPack), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
                index += withPack;
                len = mData.length - index;
            }
            if (len > 0) {
                LogUtil.log(TAG, " 发送最后长度 index：" + index + " len: " + len + " afterLen: " + mData.length);
                bleService.writeToService(DigitalTrans.subBytes(mData, index, len), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            }
        } else {
            // Blocks shorter than 12 bytes fit in the header write.
            dataMsg = dataMsg + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(mData, 0, len));
            LogUtil.log(TAG, "发送 222data: " + dataMsg);
            bleService.writeToService(DigitalTrans.hex2byte(dataMsg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
        }
    }

    /**
     * Uncompressed 1024-byte version used by the bc01 to bc05 handshake. onTransFirmFile calls it
     * after each reply, and past the end it reports 100 and sends bc040000ffff.
     */
    void sendFirmSection(int packetIndex) {
        LogUtil.log(TAG, " sendFirmSerial：当前序号: " + packetIndex);
        int mLength;
        if (packetIndex * 1024 > firmwareData.length) {
            mLength = firmwareData.length - (packetIndex - 1) * 1024;
        } else {
            mLength = 1024;
        }
        if (mLength <= 0) {
            firmProgressCallback.onResult(100);
            bleService.writeToService(DigitalTrans.hex2byte("bc040000ffff"), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            return;
        }
        // Progress divides by the block count plus one and is capped at 99; for example, 3000
        // bytes and block 2 give 200 / 3 = 66.
        int progress = (packetIndex * 100) / (firmwareData.length / 1024 + 1);
        if (progress >= 100) {
            progress = 99;
        }
        firmProgressCallback.onResult(progress);
        byte[] mData = DigitalTrans.subBytes(firmwareData, (packetIndex - 1) * 1024, mLength);
        int len = mData.length;
        if (len == 0) {
            LogUtil.log(TAG, " 发送完毕：进行校验");
            bleService.writeToService(DigitalTrans.hex2byte("bc040000ffff"), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            return;
        }
        // The serial is padded with 00 pairs until it has at least 4 hex digits, while lengthHex
        // below gets at most one 00.
        String serialHex = DigitalTrans.algorismToHEXString(packetIndex);

        while (serialHex.length() < 4) {
            serialHex = "00" + serialHex;
        }
        String serialHex4 = DigitalTrans.reverseHexHighTwoLow(serialHex);
        String lengthHex = DigitalTrans.algorismToHEXString(len + 2);
        if (lengthHex.length() < 4) {
            lengthHex = "00" + lengthHex;
        }
        String dataMsg = "bc03" + DigitalTrans.reverseHexHighTwoLow(lengthHex) + DigitalTrans.getAfterCrcData(DigitalTrans.unitByteArray(DigitalTrans.hex2byte(serialHex4), mData)) + serialHex4;

        int index = 0;
        if (len >= 12) {
            dataMsg = dataMsg + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(mData, 0, 12));
            LogUtil.log(TAG, "data: " + dataMsg);
            bleService.writeToService(DigitalTrans.hex2byte(dataMsg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            index = 12;
            len = mData.length - index;
            // After the first 12 bytes, the data goes out in 20-byte writes and any remainder in a
            // final shorter one.
            while (len > 20) {
                bleService.writeToService(DigitalTrans.subBytes(mData, index, 20), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
                index += 20;
                len = mData.length - index;
            }
            if (len > 0) {
                bleService.writeToService(DigitalTrans.subBytes(mData, index, len), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            }
        } else {
            dataMsg = dataMsg + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(mData, 0, len));
            LogUtil.log(TAG, "data: " + dataMsg);
            bleService.writeToService(DigitalTrans.hex2byte(dataMsg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
        }
    }

    @Override
    public void onReadSuccess(byte[] value) {
        // Only OTA characteristic reads requested while otaMode is true are handled; other reads
        // are ignored.
        if(otaMode){
            handleOtaAction(value);
        }
    }

    @Override
    public void onReceiveFileCommand(String command) {
        LogUtil.log(TAG, " 图片升级：" + firmSerial);
        // Any reply stops the block watchdog before the reply is matched, so an unrecognised reply
        // also leaves no timer running.
        cancelTimer();
        // Acknowledgement of the bc31 header: restart at block 1.
        if ("BC310100BF4000".equals(command)) {
            firmSerial = 1;
            sendFirmSectionMtu(firmSerial);
        } else if (command.startsWith("BC320100BF4000")) { // 挨包发送 回调
            // Acknowledgement of a block: send the next one.
            firmSerial = firmSerial + 1;
            sendFirmSectionMtu(firmSerial);
        } else if (command.startsWith("BC330100BF4000")) {
            // The end acknowledgement only resets the sync state and reports 320 when the
            // specified DFU state is 12.
            if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSpecifyDfuState() == 12) {
                SyncUtil.getInstance(HardSdk.getInstance().getContext()).resetState();
                firmProgressCallback.onPicTransState(320);
            }
        }
    }

    //发送文件
    @Override
    public void onTransFile(String fileName, boolean isFromInternet, byte[] picData) {
        // Downloads on an IO thread and delivers the bytes or the error on the main thread; the
        // subscription is kept in disposables.
        if (isFromInternet) {
            SyncUtil.startFileSync();
            disposables.add(Flowable.just(0)
                    .map(integer -> downloadFileBytes(fileName, integer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> sendPicFile(fileName, bytes),
                            throwable -> onPicError(fileName, throwable)));
        } else {
            // Local data goes straight to the header frame.
            LogUtil.log(TAG, " 传输 文件名：" + fileName + " 文件内容：" + picData);
            sendFileToDeveice(picData, fileName);
        }
    }

    /**
     * Returns null when the name resolves outside readtmp, when the download does not return 0, or
     * when the name does not start with the digest slice.
     */
    private static byte[] downloadFileBytes(String fileName, Integer integer) throws Exception {
        byte[] fileByte = null;
        String tmpDir = HardSdk.getInstance().getContext().getExternalFilesDir("").getPath() + "/readtmp/";
        // A name such as ../a.bin resolves outside the folder, so it returns null before any
        // download.
        if (!isInsideFolder(new File(tmpDir), new File(tmpDir, fileName))) {
            return null;
        }
        if (HttpDownloader.downloadFile(System.getProperty("readsport.firmwareUrl", "https://firmware.example") + "/fw/ui/" + fileName, HardSdk.getInstance().getContext().getExternalFilesDir("").getPath() + "/readtmp/", fileName) == 0) {
            String fileAddr = HardSdk.getInstance().getContext().getExternalFilesDir("").getPath() + "/readtmp/" + fileName;
            // the file name starts with part of the file's MD5
            if (fileName.startsWith(MD5Util.getMD5(new File(fileAddr)).substring(8, 24))) {
                // The file is read only after the digest prefix matches the name.
                fileByte = DigitalTrans.File2String(fileAddr);
            }
        }
        return fileByte;
    }

    private static boolean isInsideFolder(File base, File file) throws IOException {
        // The trailing separator keeps a sibling folder such as readtmp2 from passing the prefix
        // test.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void sendPicFile(String fileName, byte[] bytes) throws Exception {
        // A null result, such as from a rejected name or a failed check, is reported as state 0
        // and logged.
        if (bytes != null) {
            sendFileToDeveice(bytes, fileName);
        } else {
            firmProgressCallback.onPicTransState(0);
            WriteStreamAppend.appendLog(TAG, " 拉取图片时网络出问题,fileName: " + fileName);
        }
    }

    private void onPicError(String fileName, Throwable throwable) throws Exception {
        firmProgressCallback.onPicTransState(0);
        WriteStreamAppend.appendLog(TAG, " 拉取图片时网络出问题,fileName: " + fileName);
        // The Firebase event is logged only when the flavor enables Firebase and the network is
        // connected.
        if (FlavorUtils.useFirebase() && NetUtils.isConnected(HardSdk.getInstance().getContext())) {
            Bundle bundle = new Bundle();
            bundle.putString("phoneType", Build.MODEL);
            bundle.putString("version", Build.VERSION.RELEASE);
            bundle.putString("devName", MyApplication.deviceLinkState);
            bundle.putString("lostUiFileName", fileName);
            bundle.putString("phoneVersion", AppArgs.getInstance(HardSdk.getInstance().getContext()).getOdmBraceletVersion());
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("ui_lost", bundle);
        }
    }

    private void startTimeoutTimer() {
        // Replaces the previous disposable without disposing it; cancelling is left to
        // onReceiveFileCommand.
        timerDisposable = Flowable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTransferTimeout);
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            LogUtil.log(TAG, " 取消定时器：");
        }
    }

    private void onTransferTimeout(Long aLong) throws Exception {
        LogUtil.log(TAG, " 定时器传输超时：");
        WriteStreamAppend.appendLog(TAG, " 定时器传输超时：");
        // State 803 reports the timeout, and firmSerial is reset so the next transfer starts at
        // block 1.
        firmProgressCallback.onPicTransState(803);
        firmSerial = 1;
    }

    private void onFlashStartTimeout(Long aLong) throws Exception {
        // Starts the section transfer 4 seconds after sendSYDFimeWarmByte, with null so no
        // checksum is checked.
        OTA_Write_Flash_Start_V30(null);
    }

    //验证
    @Override
    public void onTransFirmFile(String value) {
        // Hex characters 2 to 4 give the reply type, and the status code starts at hex offset 12
        // (byte 6), where 00 means success.
        if ("01".equals(value.substring(2, 4))) {
            firmSerial = 1;
            String sumPack = value.substring(12, value.length());
            String stateCode = sumPack.substring(0, 2);
            if ("00".equals(stateCode)) {
                LogUtil.log(TAG, " 固件初始化 成功");
                int firmLenth = firmwareData.length;
                String firSize = DigitalTrans.algorismToHEXString(firmwareData.length, 8);
                String firSize4 = DigitalTrans.reverseHexHighTwoLow(firSize);
                String crcData = DigitalTrans.getAfterCrcData(firmwareData);
                // Body is 01, the reordered 8-digit size, the CRC of the whole image and the ODM
                // checksum. It is framed as bc02 with length 09 00 and the body CRC.
                String bodyMessage = "01" + firSize4 + crcData + DigitalTrans.odmCheckSum(firmwareData);
                String dataMessage = "bc02" + "09" + "00" + DigitalTrans.getAfterCrcData(bodyMessage) + bodyMessage;
                bleService.writeToService(DigitalTrans.hex2byte(dataMessage), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
                SyncUtil.startFirmwareSync();
            }
        } else if ("02".equals(value.substring(2, 4))) {
            String sumPack = value.substring(12, value.length());
            String stateCode = sumPack.substring(0, 2);
            // A successful type 02 reply starts block firmSerial, which type 01 set to 1.
            if ("00".equals(stateCode)) {
                sendFirmSection(firmSerial);
            } else {
                LogUtil.log(TAG, " 升级初始化错误。。。。。" + firmSerial);
                // An error before any block has been sent stops the transfer; later, the current
                // block is sent again.
                if (firmSerial > 1) {
                    sendFirmSection(firmSerial);
                }
            }
        } else if ("03".equals(value.substring(2, 4))) {
            String sumPack = value.substring(12, value.length());
            String stateCode = sumPack.substring(0, 2);
            // Success advances to the next block; on an error firmSerial is unchanged, so the same
            // block is sent again.
            if ("00".equals(stateCode)) {
                firmSerial++;
            } else {
                LogUtil.log(TAG, " 发送包错误。。。。。" + firmSerial);
            }
            sendFirmSection(firmSerial);
        } else if ("04".equals(value.substring(2, 4))) {
            String sumPack = value.substring(12, value.length());
            String stateCode = sumPack.substring(0, 2);
            // A good verification is answered with bc050000ffff; a failed one is only logged.
            if ("00".equals(stateCode)) {
                LogUtil.log(TAG, " 校验正确。。。。 升级结束。");
                String afterSerialStr2 = "bc05" + "0000" + "ffff";
                bleService.writeToService(DigitalTrans.hex2byte(afterSerialStr2), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            } else {
                LogUtil.log(TAG, " 升级校验错误。。。。。");
            }
        } else if ("06".equals(value.substring(2, 4))) {
        }
    }

    /**
     * Sends 1-based block firmSerial of eventdata in 1024-byte pieces, compressed except on
     * factory devices, and reports 100 once past the end.
     */
    public void sendEventSerial(int firmSerial, byte[] eventdata) {
        Log.d(TAG, " sendFirmSerial：当前序号: " + firmSerial);
        SyncUtil.startEventSync();
        int mLength;
        if (firmSerial * 1024 > eventdata.length) {
            mLength = eventdata.length - (firmSerial - 1) * 1024;
        } else {
            mLength = 1024;
        }
        if (mLength <= 0) {
            firmProgressCallback.onResult(100);
            return;
        }
        Log.d(TAG, " 发送进度：" + (firmSerial * 100) / (eventdata.length / 1024 + 1));
        byte[] mData = DigitalTrans.subBytes(eventdata, (firmSerial - 1) * 1024, mLength);
        if(!Utils.isSYdFactory(HardSdk.getInstance().getContext())){
            mData = CompressUtils.compress(mData);
        }
        String afterCrcData = DigitalTrans.byteArrHexToString(mData);
        Log.d(TAG, " 发送原始数据：" + afterCrcData);
        int len = mData.length;
        if (len == 0) {
            firmProgressCallback.onResult(100);
            return;
        }
        String lengthHex = DigitalTrans.algorismToHEXString(len, 4);
        // Header is bc55, the reordered 4-digit length and the CRC of the data. The first write
        // adds 14 data bytes and the rest goes in 20-byte writes.
        String dataMsg = "bc55" + DigitalTrans.reverseHexHighTwoLow(lengthHex) + DigitalTrans.getAfterCrcData(mData);

        int index = 0;
        int withPack = 14;
        Log.d(TAG, " len: " + len);
        if (len >= 14) {
            dataMsg = dataMsg + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(mData, 0, withPack));
            bleService.writeToService(DigitalTrans.hex2byte(dataMsg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            Log.d(TAG, "发送 data 长度: " + mData.length);
            index = withPack;
            len = mData.length - index;
            while (len > 20) {
                bleService.writeToService(DigitalTrans.subBytes(mData, index, 20), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
                index += 20;
                len = mData.length - index;
            }
            if (len > 0) {
                Log.d(TAG, " 发送最后长度 index：" + index + " len: " + len + " afterLen: " + mData.length);
                bleService.writeToService(DigitalTrans.subBytes(mData, index, len), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
            }
        } else {
            dataMsg = dataMsg + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(mData, 0, len));
            Log.d(TAG, "发送 222data: " + dataMsg);
            bleService.writeToService(DigitalTrans.hex2byte(dataMsg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
        }
    }

    public void initEventTransh(int pagerNum, List<byte[]> eventBitmap) {
        // firmSerial is set to the page index and block 1 of that page is sent; pagerNum must be a
        // valid index into eventBitmap.
        eventPackets = eventBitmap;
        firmSerial = pagerNum;
        this.sendEventSerial(1, eventBitmap.get(pagerNum));
    }

    public void sendFimeWarmByte(byte[] firmwareByte) {
        SyncUtil.startFirmwareSync();
        this.firmwareData = firmwareByte;
        // Init frame; the device's type 01 reply in onTransFirmFile continues with the bc02 info
        // frame.
        String msg = "bc0100" + "00ffff";
        LogUtil.log(TAG, " 固件初始化:" + msg);
        bleService.writeToService(DigitalTrans.hex2byte(msg), ModelConfig.getInstance().serviceUuid, ModelConfig.getInstance().writeUuid, false);
    }

    /**
     * Sends the UTF-8 body in 11-byte packets under command 72, each with the key, the packet
     * count and its 1-based index; an empty body sends nothing.
     */
    public void notifyMessage(int Key, String bodyMsg) {
        try {
            if (TextUtils.isEmpty(bodyMsg))
                return;
            byte[] body = bodyMsg.getBytes("utf-8");
            String afterCrcData = DigitalTrans.byteArrHexToString(body);
            int sumPack = afterCrcData.length() / 2;
            // Bodies over 252 bytes are cut with getAfterCutBody and re-encoded.
            if (sumPack > 252) {
                String afterCut =  DigitalTrans.getAfterCutBody(bodyMsg,252);
                afterCrcData =DigitalTrans.byteArrHexToString(afterCut.getBytes());
                sumPack = afterCrcData.length() / 2;
            }
            if ("SYDM5".equals(AppArgs.getInstance(HardSdk.getInstance().getContext()).getFactoryType())) {// 长度问题
                int fluong = FunctionUiUtils.getMaxMessageLength(HardSdk.getInstance().getContext(),AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
                if(fluong > 0){ // 判定过长度
                    // A device limit only lowers the byte count, so the loop sends the leading
                    // packets; for example, limit 30 with 60 bytes gives 3 packets (33 bytes).
                    if (sumPack > fluong) {
                        sumPack = fluong;
                    }
                }else{
                    // Without a device limit, bodies over 98 bytes are cut to 98.
                    if (sumPack > 98) {
                        String afterCut =  DigitalTrans.getAfterCutBody(bodyMsg,98);
                        afterCrcData =DigitalTrans.byteArrHexToString(afterCut.getBytes());
                        sumPack = afterCrcData.length() / 2;
                    }
                }
            }
            // Packet count is bytes / 11 + 1; for example, 25 bytes give 3 packets of 11, 11 and 3
            // bytes plus 8 zero bytes. 22 bytes also give 3, with the last packet all zeros.
            int len = 11;
            int count = sumPack / len;
            int byteCount = sumPack;
            sumPack = count + 1;
            LogUtil.log(TAG, " sumPackage: " + sumPack + " 字节数： " + byteCount
                    + " bodyLen: " + body.length+" Key: "+Key +" \n转化前："+bodyMsg+" 转换后byte:"+afterCrcData);
            String lastMsg;
            String bodyMessage;
            for (int i = 1; i <= sumPack; i++) {
                String tmpStr = afterCrcData;
                if (tmpStr.length() > len * 2 * i) {
                    tmpStr = tmpStr.substring((i - 1) * len * 2, len * 2 * i);
                }else{
                    // The last chunk takes whatever remains, possibly nothing, and pads it with 00
                    // to 11 bytes.
                    tmpStr =afterCrcData.substring((i - 1)* len * 2,afterCrcData.length());
                    while(tmpStr.length() < len * 2){
                        tmpStr = tmpStr+"00";
                    }
                }
                // Each packet is sent in a single writeCommand, with no 20-byte split.
                lastMsg = DigitalTrans.algorismToHEXString(Key) + DigitalTrans.algorismToHEXString(sumPack) + DigitalTrans.algorismToHEXString(i) + tmpStr;
                bodyMessage = DigitalTrans.getODMCommand("72", lastMsg);
                bleService.writeCommand(DigitalTrans.hex2byte(bodyMessage));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void sendMuiscstate(int style, int switchstate, int voiceIndex, int voiceVolume, int voiceNthVolume, int status) {
        String muiscstate = "";
        int mus = style;
        // Payload is 03, the style byte, the reordered 4-digit nth volume, the reordered 4-digit
        // volume and the status, under command 2b.
        muiscstate += "03" + DigitalTrans.formatData(mus);
        String nthVolumeHex = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(voiceNthVolume, 4));
        String volumeHex = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(voiceVolume, 4));
        String statuHex = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(status));
        muiscstate += nthVolumeHex + volumeHex + statuHex;
        String orderSet = DigitalTrans.getODMCommand2("2b", muiscstate);
        sendHexString(orderSet);
    }

    /**
     * Sends music text in 14-byte packets under command 2b; each carries the key, packet count,
     * 1-based index and total byte length before the chunk.
     */
    public void sendMusicContent(String bodyMsg, int key) {
        if (TextUtils.isEmpty(bodyMsg))
            return;
        try {
            byte[] body = bodyMsg.getBytes("utf-8");
            String afterCrcData = DigitalTrans.byteArrHexToString(body);
            int sumPack1 = afterCrcData.length() / 2;
            // Bodies over 120 bytes are cut with getAfterCutBody at 100.
            if (sumPack1 > 120) {
                String afterCut =  DigitalTrans.getAfterCutBody(bodyMsg,100);
                afterCrcData =DigitalTrans.byteArrHexToString(afterCut.getBytes());
                sumPack1 = afterCrcData.length() / 2;
            }
            // Packet count is bytes / 14 + 1; for example, 30 bytes give 3 packets, and the last
            // one holds 2 bytes plus 12 zero bytes.
            int len = 14;
            int count = sumPack1 / len;
            int sumPack = count + 1;
            String bodyLength = DigitalTrans.algorismToHEXString(sumPack1);
            String lastMsg;
            String bodyMessage;
            for (int i = 1; i <= sumPack; i++) {
                String tmpStr = afterCrcData;
                if (tmpStr.length() > len * 2 * i) {
                    tmpStr = tmpStr.substring((i - 1) * len * 2, len * 2 * i);
                }else{
                    tmpStr =afterCrcData.substring((i - 1)* len * 2,afterCrcData.length());
                    while(tmpStr.length() < len * 2){
                        tmpStr = tmpStr+"00";
                    }
                }
                lastMsg = DigitalTrans.algorismToHEXString(key) + DigitalTrans.algorismToHEXString(sumPack) + DigitalTrans.algorismToHEXString(i) + bodyLength + tmpStr;
                bodyMessage = DigitalTrans.getODMCommand2("2b", lastMsg);
                sendHexString(bodyMessage);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
