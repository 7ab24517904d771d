/*
 * Supplies the rope device's connection setup commands and builds the settings payloads they
 * carry. getCommands combines a quick-sync enable from BleCommandUtils with a GATT read of the
 * ModelConfig service and characteristic, a model-name query, a clock, language and time-zone
 * sync, and a personal profile frame. The profile and clock commands pull their values at call
 * time from app preferences, DeviceOtherInfoManager and the phone's calendar and time zone. They
 * then encode those values as hex and wrap them with DigitalTrans.getODMCommand.
 */
package com.mivoto.readsport.device.impl;

import android.content.Context;

import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.device.manager.IRopeCommandIntf;
import com.mivoto.readsport.device.model.BleCommand;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.Utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RomeCommandImpl implements IRopeCommandIntf {
    private static final String TAG = "RomeCommandImpl";

    @Override
    public List<BleCommand> getCommands() {
        // Connection setup commands are returned in this fixed order: quick sync, the version read,
        // model name (its reply checks the firmware against that version), time and language, then
        // personal info.
        List<BleCommand> commands = new ArrayList<>();
        commands.add(BleCommandUtils.enableQuickSync());
        commands.add(getModelReadCommand());
        commands.add(getDeviceModelNameCommand());//获取设备型号名字
        commands.add(buildSyncTimeCommand());
        commands.add(buildPersonalInfoCommand());
        return commands;
    }


    public BleCommand getModelReadCommand() {
        // Unlike the other setup entries, this is a plain characteristic read built from the
        // ModelConfig singleton's UUIDs, not a written frame.
        return new BleCommand(ModelConfig.getInstance().serviceUuid.toString(),ModelConfig.getInstance().characteristicUuid.toString(), BleCommand.Type.READ);
    }



    public BleCommand getDeviceModelNameCommand() {
        // Opcode 57 is sent with a fixed all-zero payload of 28 hex digits.
        String command = DigitalTrans.getODMCommand("57", "0000000000000000000000000000");
        byte[] bytes = DigitalTrans.hex2byte(command);
        return new BleCommand(
                "获取设备型号名字",
                bytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }

    /**
     * Despite the name, the payload is the user profile sent under opcode 0a. Its fields are
     * prefix 02, 12-hour flag, unit flag, sex, age, height, weight, heart-rate upper and lower
     * limits, power limit, then four reserved zero bytes.
     */
    public BleCommand buildSetTimeLanguageCommand(
            boolean is12hour,
            boolean isCmUnit,
            int sex,
            int age,
            int kgWeight,
            int cmHeight,
            int hrMax,
            int hrMin,
            int powerLimit) {

        // ---------- 数据封装 ----------
        String dataStr = "02";                                              // 固定前缀
        dataStr += (is12hour ? "01" : "00");                                // 是否 12 小时制
        // The unit byte is inverted relative to the flag: it is 00 when isCmUnit is true.
        dataStr += (isCmUnit ? "00" : "01");                                // 00 公制 01 英制
        dataStr += (sex == 0 ? "00" : "01");                                // 性别 0 男 1 女

        // Height is written before weight, the reverse of the parameter order.
        dataStr += DigitalTrans.algorismToHEXString(age);           // 年龄
        dataStr += DigitalTrans.algorismToHEXString(cmHeight);           // 身高
        dataStr += DigitalTrans.algorismToHEXString(kgWeight);           // 体重

        dataStr += DigitalTrans.algorismToHEXString(hrMax);           // 心率上限
        dataStr += DigitalTrans.algorismToHEXString(hrMin);           // 心率下限
        dataStr += DigitalTrans.algorismToHEXString(powerLimit);           // 功率上限

        dataStr += "00000000";                                             // 保留字段

        // ---------- BLE 命令体 ----------
        String command = DigitalTrans.getODMCommand("0a", dataStr);
        byte[] commandBytes = DigitalTrans.hex2byte(command);

        return new BleCommand(
                "设置时间以及语言",
                commandBytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }

    /**
     * 手机语言枚举转设备枚举，未知语言默认英文
     */
    private int languageCode(String locale) {
        // Matches only on prefix, checked in this order, so a tag like zh-TW or zh_CN maps to 0.
        // Anything not listed falls through to 1, the same code as English.
        if (locale.startsWith("zh")) {
            return 0;
        }
        if (locale.startsWith("en")) {
            return 1;
        }
        if (locale.startsWith("es")) {
            return 2;
        }
        if (locale.startsWith("fr")) {
            return 3;
        }
        if (locale.startsWith("de")) {
            return 4;
        }
        if (locale.startsWith("th")) {
            return 5;
        }
        if (locale.startsWith("ar")) {
            return 6;
        }
        if (locale.startsWith("ru")) {
            return 7;
        }
        if (locale.startsWith("ko")) {
            return 8;
        }
        if (locale.startsWith("ro")) {
            return 9;
        }
        if (locale.startsWith("pt")) {
            return 10;
        }

        if (locale.startsWith("it")) {
            return 11;
        }
        if (locale.startsWith("pl")) {
            return 12;
        }
        if (locale.startsWith("ja")) {
            return 13;
        }
        return 1; // 默认英文
    }

    public BleCommand buildPersonalInfoCommand() {
        Context context = MyApplication.getAppContext();
        DeviceOtherInfoManager manager = DeviceOtherInfoManager.getInstance(context);

        // The call's return value is ignored; it runs before is12HourFormat is read from the same
        // manager.
        manager.getLocalDeviceOtherSettingInfo("ODM");
        boolean is12hour = manager.is12HourFormat();
        String birthDate = AppArgs.getInstance(context).getString("birth", "1995-02-01");
        String[] parts = birthDate.split("-");
        // Age is the current year minus the number before the first dash of the stored birth
        // string. Month and day are ignored, so a birthday still to come this year is already
        // counted.
        int birthYear = Integer.valueOf(String.valueOf(parts[0]));
        Calendar calendar = Calendar.getInstance();
        int age = calendar.get(Calendar.YEAR) - birthYear;
        // Only the exact stored value 男 maps to sex 0; any other string becomes 1.
        String sexStr = AppArgs.getInstance(context).getString("sex", "男");
        // The unit flag is the negation of the stored inch preference.
        boolean isCmUnit = AppArgs.getInstance(context).getIsInch() == false;
        int height = Utils.getCmHeight(context);
        int weight = Utils.getKgWeight(context);
        return buildSetTimeLanguageCommand(
                is12hour,
                isCmUnit,
                sexStr.equals("男") ? 0 : 1,
                age,
                weight,
                height,
                140, // 心率上限
                70, // 心率下限
                180  // 功率上限
        );
    }

    /**
     * 时区相对格林尼治时间的偏移秒数
     * <p>
     * result 是包含类似 +08:00, +05:30, -08:00 的字符串
     *
     * @return 偏移秒数
     */
    private long getTimeZoneGapSecond() {
        String result = TimeUtil.getTimeZoneDesc();
        System.out.println(result);
        long num = 0;
        // Plus is checked first. For example, +05:30 gives 5*3600 + 30*60 = 19800 and -08:00 gives
        // -28800, while a string with neither sign returns 0. The value named second holds the
        // minute field.
        if (result.contains("+")) {
            String aa = result.split("\\+")[1];// 08:00
            int hour = Integer.valueOf(aa.split(":")[0]);
            int second = Integer.valueOf(aa.split(":")[1]);
            num = hour * 3600 + second * 60;
        } else if (result.contains("-")) {
            String aa = result.split("\\-")[1];// 08:00
            int hour = Integer.valueOf(aa.split(":")[0]);
            int second = Integer.valueOf(aa.split(":")[1]);
            num = -(hour * 3600 + second * 60);
        }
        LogUtil.log(TAG, "gapSecond: " + num);
        return num;
    }

    public BleCommand buildSyncTimeCommand() {
        // 当前时间
        Calendar calendar = Calendar.getInstance();

        // The year is sent as an offset from 2000 and the month is shifted to 1-based; each field
        // goes through DigitalTrans.formatData.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;  // 月份从0开始，需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String yearStr = DigitalTrans.formatData(year);
        String monthStr = DigitalTrans.formatData(month);
        String dayStr = DigitalTrans.formatData(day);
        String hourStr = DigitalTrans.formatData(hour);
        String minuteStr = DigitalTrans.formatData(minute);
        String secondStr = DigitalTrans.formatData(second);

        String languageStr;
        String language = Utils.getCurrentLanguage(MyApplication.getAppContext());
        // The zh branch passes zh explicitly, which maps to 0 just as languageCode(language)
        // would.
        if (language.startsWith("zh")) {//中
            languageStr = DigitalTrans.algorismToHEXString(languageCode("zh")); //中文
        } else {
            languageStr = DigitalTrans.algorismToHEXString(languageCode(language));
        }

        long diffSeconds = getTimeZoneGapSecond();//格林尼治秒数

        // The zone offset is sent in minutes: +08:00 is 28800 s, so 480 minutes.
        String hexZoneSeconds = Integer.toHexString((int) (diffSeconds / 60));


        String hexString = hexZoneSeconds;
        // Round-tripping through hex and BigInteger keeps the int value, even for negatives: -480
        // becomes fffffe20, whose intValue is -480 again.
        BigInteger bigInteger = new BigInteger(hexString, 16);

        LogUtil.log(TAG, "hex: " + hexString + " bi: " + bigInteger.intValue());

        // The minute count is widened to 8 hex digits and passed through reverseHexHighTwoLow
        // before joining the frame.
        String zoneStr = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(bigInteger.intValue(), 8));
        // The field order is date and time, then language, then zone, then three zero bytes, all
        // under opcode 01.
        String dataStr = yearStr + monthStr + dayStr + hourStr + minuteStr + secondStr + languageStr
                + zoneStr
                + "000000";

        LogUtil.log(TAG, " 语言 : " + languageStr);

        String command = DigitalTrans.getODMCommand("01", dataStr);
        byte[] commandBytes = DigitalTrans.hex2byte(command);

        return new BleCommand(
                "设置语言",
                commandBytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }
}
