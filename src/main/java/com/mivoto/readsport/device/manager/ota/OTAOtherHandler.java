/*
 * Runs a firmware upgrade over one BLE characteristic. start writes an init command and, four
 * seconds later, a timer begins the first section. After that, each continueTransfer call either
 * writes the next step or, while waitingAck is set, issues a read whose data returns through
 * onReadSuccess. The file goes out in 20-byte packets grouped into 256-packet sections, each
 * preceded by a header, and a full section is resent when the device's checksum differs. After the
 * last packet a flash header is written, and the next read is taken as the final status.
 */
package com.mivoto.readsport.device.manager.ota;

import android.util.Log;

import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.device.listener.RopeDfuProgressListener;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.BleCommand;
import com.mivoto.readsport.utils.DigitalTrans;

import io.reactivex.Flowable;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class OTAOtherHandler implements OTAHandleInterface {
    /**
     * Values of actionType that dispatchResponse reads to pick the next step. DFU_DATA_INTEGRITY
     * and 0 have no branch there, so a step taken in those states does nothing.
     */
    final static int DFU_COMMOND = 1;
    final static int DFU_NEXT_PACKAGE = 2;
    final static int DFU_DATA_INTEGRITY = 3;
    final static int DFU_WRITE_FLASH = 5;
    final static int DFU_READ_OTA_STATUS = 9;


    //发送数据块大小 20字节
    final static int MAX_TRANS_COUNT = 20;

    //库文件
    byte[] firmware;
    //校验值
    int checksum = 0;
    //SECTIONchecksum
    int sectionChecksum = 0;
    String tag = OTAOtherHandler.class.getSimpleName();
    private int actionType = 0;
    /**
     * Index of the next 20-byte packet to send; its byte offset in firmware is packetIndex * 20.
     */
    private int packetIndex = 0;
    private int packetCount = 0;
    /**
     * Index of the next section header to send. Once a header goes out, it already points one past
     * the section being streamed.
     */
    private int sectionIndex = 0;
    private int sectionLength = 0;
    /**
     * While true, continueTransfer reads instead of writing and onReadSuccess passes read data on.
     * While false, read data is dropped.
     */
    private boolean waitingAck = false;
    /**
     * Used directly by initDfu and by each progress step, so set it before start.
     */
    RopeDfuProgressListener progressListener;


    public void loadFirmware(String filePath) {
        try {
            firmware = DigitalTrans.File2String(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initDfu() {
        resetState();

        // 16-bit sum of all bytes, masked after each add. For example, a running 0xFFF0 plus byte
        // 0x20 gives 0x10010, which is kept as 0x0010.
        for (int i = 0; i < firmware.length; i++) {
            int byteValue = firmware[i] & 0xFF;
            checksum += byteValue;
            checksum &= 0xffff;
        }
        byte[] dfu_version = new byte[]{0x16, 0x00};
        // No dispatchResponse branch handles this value, so continueTransfer calls that follow the
        // init write do nothing until the timer fires.
        actionType = DFU_DATA_INTEGRITY;
        DeviceManager.getInstance().sendCommand(new BleCommand("文件初始化", ModelConfig.OTA_SERVICE_UUID.toString(),ModelConfig.OTA_CHARACTERISTIC_UUID.toString(), dfu_version, true, BleCommand.CommandType.DFU_COMMOND,BleCommand.Type.WRITE));

        // The RxJava timer fires once, on its computation scheduler, so the first section header
        // is sent from that thread.
        Flowable.timer(4L, TimeUnit.SECONDS).subscribe(this::onDelayElapsed);
        progressListener.onDfuProcessStarted("");
    }

    private void resetState() {
        packetIndex = 0;
        packetCount = 0;
        checksum = 0;
        actionType = 0;
        sectionIndex = 0;
        sectionChecksum = 0;
        sectionLength = 0;
    }


    private void onDelayElapsed(Long starts4) throws Exception {
        startWriteFlash(null);
    }

    @Override
    public void onReadSuccess(byte[] value) {
        if (waitingAck){
            dispatchResponse(value);
        }
    }

    public void sendReadRequest(){
        DeviceManager.getInstance().sendCommand(new BleCommand(ModelConfig.OTA_SERVICE_UUID.toString(), ModelConfig.OTA_CHARACTERISTIC_UUID.toString(),BleCommand.Type.READ));
    }

    @Override
    public void start() {
        initDfu();
    }

    public void startWriteFlash(byte[] value){
        Log.i(tag,"OTA_Write_Flash_Start_V30");
        // Rounded-up division: 12000 bytes give 600 packets, and 12001 bytes give 601.
        packetCount = firmware.length / 20;
        if ((firmware.length % 20) != 0) {
            packetCount += 1;
        }
        continueWriteFlash(value);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format((float) packetIndex / (float) packetCount * 100);
    }

    public void continueWriteFlash(byte[] value){
        Log.i(tag,"OTA_Write_Flash_Continue");
        actionType = DFU_COMMOND;
        Log.i(tag,"SendSectionID ==>" + sectionIndex);
        try {
            //对比SECTION的校验
            if (sectionIndex != 0) {
                if (value!=null){
                    // The device reports its checksum for the section just streamed in bytes 6 and
                    // 7, low byte first. sectionChecksum still holds the app's value for that
                    // section.
                    int sectionCrcInt = ((value[7] & 0xFF) << 8) | ((value[6] & 0xFF));
                    if ((0xffff & sectionCrcInt) != (0xffff & sectionChecksum)) {
                        Log.i(tag, "SECTION resend:" + sectionIndex + " check device:" + sectionCrcInt + " check app:" + sectionChecksum);
                        // Rewinds to the section just sent. After section 1, sectionIndex is 2 and
                        // packetIndex is 512; a mismatch makes them 1 and 256, so section 1 is
                        // resent.
                        sectionIndex--;
                        packetIndex = sectionIndex * 256;
                    }
                }
            }
            // A full 5120 bytes while more than 256 packets remain, otherwise the tail of the
            // file, e.g. 12000 bytes give a last section of 12000 - 2 * 5120 = 1760.
            if (packetCount - packetIndex > 256) {
                sectionLength = 256*MAX_TRANS_COUNT;
            } else {
                sectionLength = firmware.length - sectionIndex * (256 * MAX_TRANS_COUNT);
            }
            // Unmasked int sum; only its low 16 bits are written in the header and compared on the
            // next check.
            sectionChecksum = 0;
            for (int i = 0; i < sectionLength; i++) {
                int byteValue = firmware[sectionIndex * (256 * MAX_TRANS_COUNT) + i] & 0xFF;
                sectionChecksum += byteValue;
            }
            sendSectionHeader(sectionChecksum, sectionLength, sectionIndex);
            sectionIndex++;
            waitingAck = false;
        } catch (Exception e) {
            sendClearData();
            DeviceManager.getInstance().sendCommand(new BleCommand("清除数据", DigitalTrans.hex2byte(DigitalTrans.getODMCommand("08", "0000000000000000000000000000")), false, BleCommand.CommandType.COMMON_COMMAND));
        }
    }


    /**
     * Writes the next item when nothing is awaited; otherwise issues a read whose result comes
     * back through onReadSuccess.
     */
    public void continueTransfer() {
        if (!waitingAck) {
            Log.i(tag, "Send PacketID:" + packetIndex + "  AllNum:" + packetCount);
            dispatchResponse(null);
        }else {
            sendReadRequest();
        }
    }

    /**
     * value is null when this is reached from continueTransfer and holds read data when reached
     * from onReadSuccess. Only the section check and the final status use it.
     */
    void dispatchResponse(byte[] value) {
        LogUtil.debug(tag, " actionType: " + actionType);
        if (actionType == DFU_COMMOND) {
            sendNextPacket(0);
        } else if (actionType == DFU_NEXT_PACKAGE) {
            continueWriteFlash(value);
        } else if (actionType == DFU_WRITE_FLASH) {
            sendFlashHeader(firmware.length, checksum);
        } else if (actionType == DFU_READ_OTA_STATUS) {
            //OTA完成，重启中...
            if ((value[0]&0xFF)==0x0e & (value[3]&0xFF)==0x01) {
                LogUtil.debug(tag, " OTA失败, 请重新OTA");
                progressListener.onError("",1);
            }else{
                LogUtil.debug(tag, " OTA完成, 复位设备中 传输完成...");
                notifyProgress(100);
                progressListener.onProgressChanged("",100,0,0,0);

            }
            resetState();
        }
    }

    private void notifyProgress(int i) {

    }

    public void sendPacket(byte[] packet, int crcInt) {
        DeviceManager.getInstance().sendCommand(new BleCommand("升级中", ModelConfig.OTA_SERVICE_UUID.toString(),ModelConfig.OTA_CHARACTERISTIC_UUID.toString(), packet, true, BleCommand.CommandType.DFU_COMMOND,BleCommand.Type.WRITE));
    }

    public void sendClearData() {
        DeviceManager.getInstance().sendCommand(new BleCommand("清除数据", DigitalTrans.hex2byte("FF6666000000000000000000000000CB"), false, BleCommand.CommandType.COMMON_COMMAND));
    }

    /**
     * Ten bytes: two fixed header bytes, the address little-endian in bytes 2 to 5, then the low
     * 16 bits of size and of checksum. For example, section 2 of 1760 bytes has address 10240,
     * which gives bytes 00 28 00 00 and a size of E0 06.
     */
    public void sendSectionHeader(int sectionChecInt, int sectionSize, int sectionid) {
        int sectionAddress = sectionid * (256 * 20);
        byte[] sendbyte = new byte[10];

        sendbyte[0] = 0x14;
        sendbyte[1] = 0x13;
        sendbyte[2] = (byte) (sectionAddress & 0xff);
        sendbyte[3] = (byte) ((sectionAddress & 0xff00) >> 8);
        sendbyte[4] = (byte) ((sectionAddress & 0xff0000) >> 16);
        sendbyte[5] = (byte) ((sectionAddress & 0xff000000) >> 24);
        sendbyte[6] = (byte) (sectionSize & 0xFF);
        sendbyte[7] = (byte) ((sectionSize & 0xFF00) >> 8);
        sendbyte[8] = (byte) (sectionChecInt & 0xFF);
        sendbyte[9] = (byte) ((sectionChecInt & 0xFF00) >> 8);

        DeviceManager.getInstance().sendCommand(new BleCommand("升级中", ModelConfig.OTA_SERVICE_UUID.toString(),ModelConfig.OTA_CHARACTERISTIC_UUID.toString(), sendbyte, true, BleCommand.CommandType.DFU_COMMOND,BleCommand.Type.WRITE));
    }

    /**
     * Eight bytes: two fixed bytes, the file size little-endian in four bytes, then the low 16
     * bits of the file checksum.
     */
    public void sendFlashHeader(int sectionSize, int int_CRC) {
        Log.i(tag,"OTA_Upgrade_Flash CRC_V30:" + int_CRC + "Size" +sectionSize);
        //启动升级
        byte[] dfu_Upgrade_Header = new byte[]{0x15,0x04,(byte) (sectionSize & 0xFF),
                (byte) ((sectionSize & 0xFF00) >> 8),
                (byte) ((sectionSize & 0xFF0000) >> 16),
                (byte) ((sectionSize & 0xFF000000) >> 24),
                (byte) (int_CRC & 0xFF),
                (byte) ((int_CRC & 0xFF00) >> 8)};
        // Set before the write so that the next continueTransfer reads the final status instead of
        // writing again.
        actionType = OTAOtherHandler.DFU_READ_OTA_STATUS;
        waitingAck = true;
        DeviceManager.getInstance().sendCommand(new BleCommand("升级中", ModelConfig.OTA_SERVICE_UUID.toString(),ModelConfig.OTA_CHARACTERISTIC_UUID.toString(), dfu_Upgrade_Header, true, BleCommand.CommandType.DFU_COMMOND,BleCommand.Type.WRITE));
    }

    public void sendNextPacket(int index) {

        //发送指定长度的固件包
        int srcPos = packetIndex * 20;
        byte[] bytes = new byte[MAX_TRANS_COUNT];
        if (index == 0) {
            LogUtil.debug(tag, "SendPacketID ==>" + packetIndex);
            LogUtil.debug(tag, "MAX_TRANS_COUNT_V30 ==>" + MAX_TRANS_COUNT);
            LogUtil.debug(tag, "srcPos ==>" + srcPos);
            LogUtil.debug(tag, "SendPacketAllNum ==>" + packetCount);
            if (packetIndex == packetCount) {
                actionType = 0;
            } else {
                if (packetIndex == (packetCount -1)){
                    // Copies only the remaining bytes, so the rest of the buffer stays zero; 12001
                    // bytes leave 1 byte plus 19 zeros.
                    System.arraycopy(firmware, srcPos, bytes, 0, firmware.length - srcPos);
                    actionType = DFU_WRITE_FLASH;
                }else{
                    System.arraycopy(firmware, srcPos, bytes, 0, MAX_TRANS_COUNT);
                }
                sendPacket(bytes, packetIndex);
                packetIndex++;
            }
            Log.i(tag,"SendPacketID%MAX_TRANS_SECTIONALL_PACKET_COUNT ==>" + packetIndex%256);
            // Every 256th packet (packetIndex 256, 512, ...) waits for the device's section reply.
            // The file's last packet skips this wait and goes straight to the flash header.
            if (actionType != DFU_WRITE_FLASH && (packetIndex % 256 == 0))//每256个包帧，回复一次
            {
                actionType = DFU_NEXT_PACKAGE; //烧写这一大块
                waitingAck = true;
                Log.i(tag,"Section:" + Integer.toString(packetIndex /256));
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            String result = numberFormat.format((float) packetIndex / (float) packetCount * 100);

            // Percentage of packets sent, truncated and held at 99; 300 of 600 gives 50. The value
            // 100 comes only with the final status.
            int progress= (int) ((float) packetIndex / (float) packetCount * 100);
            if(progress>=100){
                progress=99;
            }

            progressListener.onProgressChanged("",progress,0,0,0);
            notifyProgress(progress);
        }
    }


    @Override
    public void setProgressListener(RopeDfuProgressListener listener) {
        this.progressListener=listener;
    }
}
