/*
 * Turns band settings and notifications into hex command strings, converts each with
 * DigitalTrans.hexToBytes and passes the bytes to the BluetoothLeService given at construction,
 * one writeCommand call per packet. Each command starts with a one-byte opcode, such as 0C for the
 * alarm or 2c for age, followed by parameters run through DigitalTrans.intToHex.
 * sendQQWeChatTypeCommand splits text into numbered 43 packets, and sendSmsInfo calls it directly.
 * The handler field defers work: sendCallInfo queues the caller name for one second later, and
 * syncTime queues writeTime, which sends date, time, weekday, clock format, language and a version
 * query in that order.
 */
package com.mivoto.readsport.ProductList.rtk;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.utils.WriteStreamAppend;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 向手环发送指令
 */
public class WriteCommand {
    final String TAG = WriteCommand.class.getSimpleName();
    private final BluetoothLeService bluetoothLeService;
    private Handler mHandler = new Handler() {

    };
    String fileName = Environment.getExternalStorageDirectory() + "/RuitekeConn.txt";

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());


    /**
     * Every command method writes through this service without a null check, so passing null makes
     * the first command throw NullPointerException.
     */
    public WriteCommand(BluetoothLeService bluetoothLeService) {
        Log.d(TAG, " RtkSdk 4 WriteCommand: bluetoothLeService:" + bluetoothLeService);
        this.bluetoothLeService = bluetoothLeService;
    }

    public void changePalming(boolean isOpen) {
        if (isOpen) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("3A01"));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("3A00"));
        }
    }

    String getTime() {
        long curr = System.currentTimeMillis();
        Date date = new Date(curr);
        return dateFormat.format(date);
    }

    public void queryDeviceVersion() {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("17"));
    }

    public void resetBracelet() {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("B65A"));
    }

    /**
     * Sends 06aa at once, then posts message 1 carrying only the name, which handler turns into
     * text packets 1000 ms later.
     */
    public void sendCallInfo(String number, String name) {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("06aa"));
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = name;
        handler.sendMessageDelayed(message, 1000);
    }

    public void sendHexString(String hexString) {
        Log.d(TAG, "sendHexString: " + hexString);
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(hexString));
    }

    public void sendOffHookCommand() {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("06ff"));
    }

    /**
     * The switch has only a default branch, so every type value takes the same path and type shows
     * up only in the log line.
     */
    public void sendQQWeChatTypeCommand(int type, String content) {

        // This log line treats null content as length 0, but content.getBytes below throws
        // NullPointerException for null, and neither catch handles it.
        WriteStreamAppend.appendLog("-> type:" + type + " bodyLength:" + (content == null ? 0 : content.length()) + " ziku: " + MySharedPf.getInstance(MyApplication.getAppContext()).getTextEncoding() + "\n");
        switch (type) {
            default:
                // 所有类型都按文本内容分包发送
                try {
                    String selectzimu = MySharedPf.getInstance(MyApplication.getAppContext()).getTextEncoding(); //"00"英文，一个字节； "10" ucs2编码，两个字节
                    // The sleep blocks the calling thread for 100 ms before anything is written;
                    // when reached through handler, that is handler's looper thread.
                    Thread.sleep(100);
                    // Encoding code 00 selects GB2312; any other value uses the unicode charset,
                    // which Java treats as UTF-16 and writes with a leading byte-order mark, so
                    // those two bytes count toward the length.
                    String body = DigitalTrans.bytesToHex(content.getBytes(selectzimu.equals("00") ? "GB2312" : "unicode"));
                    // body holds two hex characters per byte, so halving its length gives the byte
                    // count.
                    int bodyLength = body.length() / 2;
                        /* 短信最多160个字节
                         * */
                    if (bodyLength > 160) {
                        bodyLength = 160;
                    }
                    int strCount = 0;
                    // With integer division plus one, 40 bytes gives 3 packets (17, 17, and 6
                    // padded). Exactly 34 bytes also gives 3, the third built from an empty
                    // substring and so all padding. Empty content gives one all-zero packet.
                    strCount = bodyLength / 17 + 1;  //每包17个字节
                    int strSize = 34;

                    for (int i = 1; i <= strCount; i++) {
                        String msgStr;
                        // Full 34-character slices are taken while more text follows; the last
                        // slice is right-padded with 00 so every payload has the same length.
                        if (body.length() > i * strSize) {
                            msgStr = body.substring((i - 1) * strSize, i * strSize);  // 前闭后开
                        } else {
                            msgStr = body.substring((i - 1) * strSize, body.length());
                            while (msgStr.length() < strSize) {
                                msgStr = msgStr + "00";
                            }
                        }

                        String head = "43";
                        String Alen = DigitalTrans.intToHex(strCount);
                        String index = DigitalTrans.intToHex(i);
                        // Packet layout is 43, then the total packet count, then this packet's
                        // 1-based index, then the payload.
                        String value = head + Alen + index + msgStr;
                        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes(value));
                    }

                } catch (
                        UnsupportedEncodingException e) {
                    // Both exceptions can only arise before the loop, so on either one nothing is
                    // sent and the method returns normally.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Status 2 sends subcode 01 with 001e, and status 3 sends 02 with 0000; any other status
     * matches no case and sends nothing.
     */
    public void sendRateTestCommand(int status) {
        Log.d(TAG, "sendRateTestCommand: status:" + status);
        switch (status) {
            case 2:
                bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("5d" + "01" + "001e"));
                break;
            case 3:
                bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("5d" + "02" + "0000"));
                break;
        }
    }

    /**
     * 久坐提醒
     */
    public void sendSedentaryRemindCommand(int enable, int time, int start_h, int start_m, int end_h, int end_m) {

        String timeStr;
        // Minutes map to a device code: 45 to 01, 60 to 02, 120 to 03, 180 to 04, 240 to 05. Any
        // other value, such as 90, falls back to 01 like 45.
        switch (time) {
            case 45:
                timeStr = "01";
                break;
            case 60:
                timeStr = "02";
                break;
            case 120:
                timeStr = "03";
                break;
            case 180:
                timeStr = "04";
                break;
            case 240:
                timeStr = "05";
                break;
            default:
                timeStr = "01";
                break;
        }
        String start_hStr = DigitalTrans.intToHex(start_h);
        String start_mStr = DigitalTrans.intToHex(start_m);
        String end_hStr = DigitalTrans.intToHex(end_h);
        String end_mStr = DigitalTrans.intToHex(end_m);
        // Any enable other than 1 replaces the interval code with 00 but still sends the start and
        // end times.
        if (enable == 1) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("1E" + timeStr + start_hStr + start_mStr + end_hStr + end_mStr));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("1E" + "00" + start_hStr + start_mStr + end_hStr + end_mStr));
        }

    }

    public void sendSmsInfo(String number, String name, String content) {
        // Unlike sendCallInfo, the text follows 07aa immediately rather than through handler, sent
        // as name and content joined by a colon.
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("07aa"));
        sendQQWeChatTypeCommand(0, name + ":" + content);
    }

    public void setAge(int age) {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("2c" + DigitalTrans.intToHex(age)));//设置年龄
    }

    public void setAlarmClock(int which, byte repeat, int hour, int minute, boolean isOpen) {
        System.out.println("setAlarmClock:" + isOpen);
        // An open alarm sends 0C with hour and minute; closing sends 0C followed by FFFF in their
        // place.
        if (isOpen) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("0C" + DigitalTrans.intToHex(hour) + DigitalTrans.intToHex(minute)));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("0C" + "FFFF"));
        }
    }

    public void setAutoHeartRate(boolean enable) {
        if (enable) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("350A"));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("35FF"));//关闭自动测量心率
        }
    }


    public void setHeight(int Height) {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("04" + DigitalTrans.intToHex(Height)));
    }

    public void setMetric(boolean metric) {
        // true sends 4800 for metric; false sends 4801.
        if (metric) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("4800"));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("4801"));//英制

        }
    }

    public void setScreenOnTime(int Time) {
        // Values outside 0 to 1000 fall back to 10, so -5 or 1200 both send intToHex(10), while 0
        // and 1000 pass unchanged.
        if (Time < 0 || Time > 1000) {
            Time = 10;
        }
        String valueStr = DigitalTrans.intToHex(Time);
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("0B" + valueStr));
    }

    public void setSex(String sex) {
        // sex is compared with the localized male string. Any other value sends 01, including null
        // or a male label in a different language.
        String res = HardSdk.getInstance().getContext().getString(R.string.male);
        if (res.equals(sex)) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("2d" + "00"));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("2d" + "01"));//女性
        }
    }

    public void setWeight(int weight) {
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("05" + DigitalTrans.intToHex(weight)));
    }

    public void syncTime() {
        // Only queues message 2, so writeTime runs 500 ms later on handler's thread and the device
        // is not yet updated when this returns.
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructed this WriteCommand.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs first, then what is checked: 1 sends msg.obj as text
            // packets, 2 runs writeTime, and other codes do nothing here.
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                String name = (String) msg.obj;
                sendQQWeChatTypeCommand(0, name);
            } else if (msg.what == 2) {
                writeTime();
            }
        }
    };

    private void writeTime() {
        Calendar mCal = Calendar.getInstance();
        int year = mCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January's 0 becomes 1 before encoding.
        int month = mCal.get(Calendar.MONTH) + 1;
        int day = mCal.get(Calendar.DAY_OF_MONTH);

        //-----------Write sync date

        String year1 = DigitalTrans.intToHex(year);
        String month1 = DigitalTrans.intToHex(month);
        String day1 = DigitalTrans.intToHex(day);

        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("08" + year1 + month1 + day1));

        //Write sync time
        long curr = System.currentTimeMillis();
        // Time comes from a second currentTimeMillis call through TimeUtil, not from mCal, so date
        // and time are read at slightly different moments.
        int hour = TimeUtil.getHHH(curr);
        int minitue = TimeUtil.getMMM(curr);
        int second = TimeUtil.getSSS(curr);
        Log.d(TAG, "syncTime: hour:" + hour + " minitue:" + minitue + " second:" + second);
        String hour1 = DigitalTrans.intToHex(hour);
        String minitue1 = DigitalTrans.intToHex(minitue);
        String second1 = DigitalTrans.intToHex(second);
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("09" + hour1 + minitue1 + second1));

        //更新星期
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so after subtracting one the
        // device gets 0 for Sunday through 6 for Saturday.
        String week = DigitalTrans.intToHex(weekDay);
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("2a" + week));


        //24,12小时制同步
        String strTimeFormat = android.provider.Settings.System.getString(MyApplication.getAppContext().getContentResolver(), Settings.System.TIME_12_24);
        Log.i(TAG, " strTimeFormat: " + strTimeFormat);
        // Only the exact setting 24 sends 4701; 12, an unset value returned as null, or anything
        // else sends 4700.
        if (strTimeFormat != null && strTimeFormat.equals("24")) {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("4701"));
        } else {
            bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("4700"));
        }

        //语言同步
        changeLanguage();

        // Ends with the same 17 request as queryDeviceVersion, sent after the language command.
        sendHexString("17");//查询版本号
    }

    private void changeLanguage() {
        String[] countys = MyApplication.getAppContext().getResources().getStringArray(R.array.county);
        // Sends the 1-based index of the first county entry found in MyApplication.systemLanguage. No match
        // sends 1, the same as the first entry.
        int which = 0;
        int countyLenth = countys.length;
        for (int i = 0; i < countyLenth; i++) {
            // contains is a substring test, so an entry can match anywhere inside systemLanguage,
            // and array order decides which of several matches wins.
            if (MyApplication.systemLanguage.contains(countys[i])) {
                which = i;
                break;
            }
        }
        // For example, a match at index 2 sends 22 followed by intToHex(3).
        bluetoothLeService.writeCommand(DigitalTrans.hexToBytes("22" + DigitalTrans.intToHex(which + 1)));
    }
}
