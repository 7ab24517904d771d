/*
 * Builds command frames for the band and writes them through BluetoothLeService. Simple requests
 * are fixed hex strings; time, sedentary reminders and notification text are bit-packed fields.
 * Long frames go through sendHexString or the loop in notifyMessage, which cut the hex text into
 * 20-byte writes with a pause between them, so both block the calling thread. mHandler and
 * runnable keep a live heart-rate test polling once a second between the start and stop commands.
 */
package com.mivoto.readsport.ProductList.zh;

import android.os.Handler;
import android.util.Log;

import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class WriteCommand {

    final String TAG = WriteCommand.class.getSimpleName();

    private final BluetoothLeService bluetoothLeService;

    public WriteCommand(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }

    /**
     * 获取实时数据
     */
    public void getRealtimeData(){
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("68060100006F16"));
    }

    /**
     * 测试心率
     * @param state        2.开始测试 3.停止测试
     */
    public void sendRateTestCommand(int state){
        if(state == 2){
            //开始测试
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("68060100017016"));
            // Starts a one-second poll loop. The runnable reposts itself until state 3 removes it,
            // so a start without a matching stop keeps writing the poll frame.
            mHandler.postDelayed(runnable, 1000);
        }else if(state == 3){
            mHandler.removeCallbacks(runnable);
            //停止测试
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("68060100027116"));
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("68060100006f16"));
            mHandler.postDelayed(this, 1000);
        }
    };


    /**
     * 同步数据
     */
    public void asyncAllData(final String account){

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * the poll writes run on that thread. Constructing the object on a thread without a Looper
     * throws.
     */
    Handler mHandler = new Handler(){

    };

    int findNum = 0;

    /**
     * 查找设备
     * @param type
     */
    public void findBand(int type){
        sendHexString("ab00000300000000010018");
    }

    public void deleteDevicesAllData(){

    }

    public void openFuncRemind(int index, boolean enable) {

    }

    public void setUnLostRemind(boolean enable){

    }

    public void setLongSitRemind(int enable, int time, String startTime, String endTime){
        System.out.println("startTime: " + startTime);
        System.out.println("endTime: " + endTime);
        String st[] = startTime.split(":");
        int startTime1 = Integer.parseInt(st[0]);
        int startTime2 = Integer.parseInt(st[1]);
        String stp[] = endTime.split(":");
        int endTime1 = Integer.parseInt(stp[0]);
        int endTime2 = Integer.parseInt(stp[1]);
        // The payload packs 32 bits. It holds an enable bit, a three-bit interval code (001 for 60
        // or less, 010 otherwise), then start hour and minute in 5 and 6 bits, end hour and minute
        // likewise, and six zero bits. For example, enable 1, time 45 and 09:00 to 18:30 gives 1
        // 001 01001 000000 10010 011110 000000. Both times need an hour and a minute around ":",
        // or the split or the parse throws.
        String bin = enable == 1 ? "1" : "0";
        bin += time <= 60 ? "001" : "010";
        bin += DigitalTrans.intToBinary(startTime1, 5);
        bin += DigitalTrans.intToBinary(startTime2, 6);
        bin += DigitalTrans.intToBinary(endTime1, 5);
        bin += DigitalTrans.intToBinary(endTime2, 6);
        bin += "000000";

        String content = DigitalTrans.binaryToHex(bin);

        String command = DigitalTrans.buildCommand("01", "07", content);

        Log.d(TAG, "setLongSitRemind: " + command);

        sendHexString(command);
    }

    /**
     * 同步时间到手环
     */
    public void correctTime(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The six-bit year field holds offsets 0 to 63 from 2000. Month, day, hour, minute and
        // second follow in 4, 5, 5, 6 and 6 bits, 32 bits in all.
        year -= 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        long time = System.currentTimeMillis();
        int hour = TimeUtil.getHHH(time);
        int minute = TimeUtil.getMMM(time);
        int second = TimeUtil.getSSS(time);

        String data = "";
        data += DigitalTrans.intToBinary(year, 6);
        data += DigitalTrans.intToBinary(month, 4);
        data += DigitalTrans.intToBinary(day, 5);

        data += DigitalTrans.intToBinary(hour, 5);
        data += DigitalTrans.intToBinary(minute, 6);
        data += DigitalTrans.intToBinary(second, 6);

        data = DigitalTrans.binaryToHex(data);
        String binary = "AB000009000000000100010004";
        binary += data;
        Log.d(TAG, binary);

        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(binary));

    }

    public void command1(){
        byte[] sending = getCommand1Char();
        bluetoothLeService.writeCommand(sending);
    }

    private byte[] getCommand1Char(){
        return new byte[20];
    }

    public void command2(){

    }

    /**
     * 拆包
      */
    public void sendHexString(String hex){
        String data = hex;
        // Cuts the hex text into 40-character pieces of 20 bytes each, pausing 10 ms after each
        // one. A 90-character command goes out as 40, 40 and 10 characters, with no pause after
        // the last.
        while (data.length() > 40){
            String finalData = data.substring(0, 40);
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(finalData));
            data = data.substring(40, data.length());

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(data));
    }

    /**
     * 推送消息
     */
    public void notifyMessage(int type, String msg){
        String binaryType = DigitalTrans.intToHex(type);
        try {
            msg = DigitalTrans.bytesToHex(msg.getBytes("UTF-8"));
            // 198 hex characters is 99 bytes, which keeps the one-byte length below 100. For
            // example, "Hi" becomes 4869 with length byte 2.
            if(msg.length() > 198){
                msg = msg.substring(0, 198);
            }

            String lengthBinary = DigitalTrans.intToBinary(msg.length() / 2, 8);

            msg = DigitalTrans.binaryToHex(lengthBinary) + msg;
            Log.d(TAG, "notifyMessage binary : " + lengthBinary);

            String finalStr = DigitalTrans.buildCommand("02", binaryType, msg);

            // Same 20-byte chunking as sendHexString, but with a 100 ms pause between pieces.
            while (finalStr.length() > 40){
                String finalData = finalStr.substring(0, 40);
                bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(finalData));
                finalStr = finalStr.substring(40, finalStr.length());

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(finalStr));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送来电
     */
    public void sendCallInfo(String number, String name){
        String displayName = "";
        // The name is shown when present; a null or empty name falls back to the number.
        if(name != null && !name.equals("")){
            displayName = name;
        }else {
            displayName = number;
        }

        sendNoticeMSg(displayName);

    }

    public void sendOffHookCommand(){
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("68010100016B16"));
    }

    private void sendNoticeMSg(String msg){
        try {
            msg = DigitalTrans.bytesToHex(msg.getBytes("UTF-8"));
            // The text is capped at 100 hex characters (50 bytes). That keeps the length within
            // the six bits left after the fixed leading bits 10, which hold at most 63.
            if(msg.length() > 100){
                msg = msg.substring(0, 100);
            }

            String lengthBinary = "10" + DigitalTrans.intToBinary(msg.length() / 2, 6);

            msg = DigitalTrans.binaryToHex(lengthBinary) + msg;
            Log.d(TAG, "sendNoticeMSg binary : " + lengthBinary);

            sendHexString(DigitalTrans.buildCommand("02", "01", msg));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置闹钟
     * @param alarmNum   闹钟编码
     * @param repeat       重复模式
     * @param hour         小时
     * @param minute       分钟
     * @param isOpen      true 开启  false 关闭
     */
    public void setAlarmClock(int alarmNum, byte repeat, int hour, int minute, boolean isOpen, String ss, String title){

    }

    /**
     * 设置手机类型
     */
    public void setPhoneType(int type){
        String command = "ab0000070000000001001b000200";
        // Only 401 selects 01; any other type sends 00.
        command += type == 401 ? "01" : "00";

        sendHexString(command);
    }

    /**
     * 拍照
     */
    public void setTakePhoto(String command){

        String data = DigitalTrans.toHexCommand(command + "");
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(data));
    }

}
