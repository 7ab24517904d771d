/*
 * Builds hex command strings for the watch and writes them as bytes through BluetoothLeService.
 * Commands built as text go through sendHexString, which splits them into writes of 20 bytes,
 * while a few fixed commands are written directly. A heart-rate test polls the device once a
 * second on handler until it is stopped, and msgHandler turns a message with what == 1 into
 * notifyMessage(0, ""). Both handlers use the no-argument constructor, so the object must be
 * created on a thread that has a Looper.
 */
package com.mivoto.readsport.ProductList.znsb;

import android.os.Handler;
import android.os.Message;

import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;

public class WriteCommand {
    final String tag = WriteCommand.class.getSimpleName();
    private final BluetoothLeService bleService;
    Handler handler = new Handler() {
    };
    Handler msgHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                notifyMessage(0, "");
            }
        }
    };
    Runnable rateTestRunnable = new Runnable() {
        @Override
        public void run() {
            bleService.writeCommand(DigitalTrans.hexToBytes("68060100006f16"));
            // The runnable reposts itself, so polling repeats every second until
            // sendRateTestCommand(3) removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public WriteCommand(BluetoothLeService bleService) {
        this.bleService = bleService;
    }

    public void asyncAllData(String MacAddress) {
    }

    public void command1() {
        // Java zero-fills new arrays, so this write sends 20 zero bytes.
        byte[] data = newEmptyCommand();
        bleService.writeCommand(data);
    }

    public void command2() {
    }

    public void correctTime() {
    }

    public void deleteDevicesAllData() {
    }

    public void findBand(int findBandType) {
    }

    public void getRealtimeData() {
        bleService.writeCommand(DigitalTrans.hexToBytes("68060100006F16"));
    }

    public void notifyMessage(int type, String msg) {
        // Only the bit at position type is set: type 0 gives 1 and type 3 gives 8.
        String valueType = DigitalTrans.intToHex(1 << type);
        // The spaces are only for readability and are stripped before buildCommand is called with
        // 03.
        String cmdStr = ("ff00" + valueType + " 00 00 00 00 00 00 00 00 00 00 00").replaceAll
                (" ", "");
        String cmd = DigitalTrans.buildCommand("03", cmdStr);
        LogUtil.info(tag, "cmd: " + cmd);
        sendHexString(cmd);
    }

    public void openFuncRemind(int type, boolean isOpen) {
    }

    public void sendCallInfo(String data, String data1) {

        String valueNumerBefer = "01 00 01 00 00 00 00 ";
        String valueType = "00 00 00 00 00 00 00";
        String cmdStr = valueNumerBefer + valueType;
        cmdStr = cmdStr.replaceAll(" ", "");
        String cmd = DigitalTrans.buildCommand("03", cmdStr);
        sendHexString(cmd);
    }

    public void sendHexString(String hexString) {
        // Each write carries at most 40 hex chars, which is 20 bytes: a 90-char command goes out
        // as 40, 40 and 10, and one of exactly 40 skips the loop and is written once.
        while (hexString.length() > 40) {
            String chunk = hexString.substring(0, 40);
            bleService.writeCommand(DigitalTrans.hexToBytes(chunk));
            hexString = hexString.substring(40, hexString.length());
        }
        bleService.writeCommand(DigitalTrans.hexToBytes(hexString));
    }

    public void sendOffHookCommand() {
        String valueNumerBefer = "00 00 00 00 00 00 00 ";
        String valueType = "00 00 00 00 00 00 00";
        String cmdStr = valueNumerBefer + valueType;
        cmdStr = cmdStr.replaceAll(" ", "");
        String cmd = DigitalTrans.buildCommand("03", cmdStr);// 03

        sendHexString(cmd);
    }

    public void sendRateTestCommand(int status) {
        // Status 2 sends the start command and begins polling after one second; status 3 stops
        // polling and then sends the stop command; any other status does nothing.
        if (status == 2) {
            bleService.writeCommand(DigitalTrans.hexToBytes("68060100017016"));
            handler.postDelayed(rateTestRunnable, 1000);
        } else if (status == 3) {
            // removeCallbacks drops every pending posting of the runnable, so repeated starts are
            // all stopped here.
            handler.removeCallbacks(rateTestRunnable);
            bleService.writeCommand(DigitalTrans.hexToBytes("68060100027116"));
        }
    }

    public void setAlarmClock(int noNumber, byte control, int hour, int minute, boolean
            isOpen, String labels, String where) {
    }

    public void setLongSitRemind(int isOpen, int offTime, String startTime, String
            endTime) {
        System.out.println("startTime: " + startTime);
        System.out.println("endTime: " + endTime);


        // Both times must contain a colon, and each part is parsed as a decimal int.
        String[] hourOfTime = startTime.split(":");
        int startHour = Integer.parseInt(hourOfTime[0]);
        int startMinu = Integer.parseInt(hourOfTime[1]);
        String[] hourOfTime_e = endTime.split(":");
        int endHour = Integer.parseInt(hourOfTime_e[0]);
        int endMinu = Integer.parseInt(hourOfTime_e[1]);

        String startHour_s = DigitalTrans.intToBinary(startHour, 5);
        String startMinu_s = DigitalTrans.intToBinary(startMinu, 6);
        String endHour_s = DigitalTrans.intToBinary(endHour, 5);
        String endMinu_s = DigitalTrans.intToBinary(endMinu, 6);
        String isOpen_s = isOpen == 1 ? "1" : "0";
        String cycle;
        // Intervals of up to 60 minutes select cycle 001, and longer ones select 010.
        if (offTime <= 60) {
            cycle = "001";
        } else {
            cycle = "010";
        }
        String reservedBit = "000000";

        // The field widths are 1, 3, 5, 6, 5, 6 and 6 bits, 32 in all; hours 0–23 fit in 5 bits
        // and minutes 0–59 fit in 6.
        String date = isOpen_s + cycle + startHour_s + startMinu_s + endHour_s + endMinu_s +
                reservedBit;
        String valueData = DigitalTrans.binaryToHex(date);
        String cmd = DigitalTrans.buildCommand("01", "07", valueData);//07

        LogUtil.info(tag, "setLongSitRemind: " + cmd);

        sendHexString(cmd);
    }

    public void setPhoneType(int type) {
    }

    public void setTakePhoto(String value) {
        // value is placed before 13 zero bytes, and any spaces in it are stripped as well.
        String cmdStr = (value + "00 00 00 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", "");
        String cmd = DigitalTrans.buildCommand("04", cmdStr);//04
        sendHexString(cmd);
    }

    public void setUnLostRemind(boolean isOpen) {
    }

    private byte[] newEmptyCommand() {
        byte[] value = new byte[20];
        return value;
    }
}
