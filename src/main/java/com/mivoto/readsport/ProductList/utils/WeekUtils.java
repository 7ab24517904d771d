/*
 * Converts a seven-bit weekday mask, where bit 0 is Monday and bit 6 (value 64) is Sunday, into a
 * comma-separated list of day numbers 1 to 7 or of day names. parseWeekMask runs formatWeekDays in
 * numeric mode and re-packs the digits into a byte with Sunday in bit 0 and Monday to Saturday in
 * bits 1 to 6.
 */
package com.mivoto.readsport.ProductList.utils;

public class WeekUtils {
    /** 星期的int值转换成手环的周重复字节 */
    public static byte parseWeekMask(int weekMask){
        int binary = 0b00000000;
        try {
            // Uses numeric mode with language 401. The language only changes the text branch, but
            // it must be 401 or 402; with any other value str stays empty, so each day overwrites
            // strNum instead of being appended.
            String week = formatWeekDays(weekMask, 1, 401);
            String[] weeks = week.split(",");
            // Example: mask 65 (Monday and Sunday) gives "1,7". That sets 0b00000010 and
            // 0b00000001, so the method returns 3.
            for (int i=0; i<weeks.length; i++){
                switch (Integer.parseInt(weeks[i])){
                    case 7:
                        binary |= 0b00000001;
                        break;
                    case 1:
                        binary |= 0b00000010;
                        break;
                    case 2:
                        binary |= 0b00000100;
                        break;
                    case 3:
                        binary |= 0b00001000;
                        break;
                    case 4:
                        binary |= 0b00010000;
                        break;
                    case 5:
                        binary |= 0b00100000;
                        break;
                    case 6:
                        binary |= 0b01000000;
                        break;
                }
            }
        }catch (Exception e){

        }
        return (byte) binary;
    }

    /**
     *  星期的int值转换成相应的文本
     * @params rate        二进制数值
     * @params convertType 非0：数值  0：转为文字
     * @params language    语言 401中文 402英文
     */
    public static String formatWeekDays(int rate,int convertType, int language) {
        String str = "";
        String strNum = "";
        // Zero is treated as every day: 127 sets all seven bits, so parseWeekMask(0) returns
        // 0b01111111.
        if (rate == 0) {
            rate = 127;
        }
        // Each test reads one bit by modulus: rate % 2^(n+1) >= 2^n holds when bit n is set. Bits
        // 0 to 5 give Monday to Saturday in that order, so the lists always come out Monday first.
        if (rate % 2 == 1) {
            if(language == 401){
                str = "周一";
            }else if (language == 402){
                str = "MONDAY";
            }
            strNum = "1";
        }
        if (rate % 4 >= 2) {
            if ("".equals(str)) {
                if(language == 401){
                    str = "周二";
                }else if (language == 402){
                    str = "TUESDAY";
                }
                strNum = "2";
            } else {
                if(language == 401){
                    str = str + ",周二";
                }else if (language == 402){
                    str = str + ",TUESDAY";
                }
                strNum = strNum + ",2";
            }
        }
        if (rate % 8 >= 4) {
            if ("".equals(str)) {
                if(language == 401){
                    str = "周三";
                }else if (language == 402){
                    str = "WEDNESDAY";
                }

                strNum = "3";
            } else {
                if(language == 401){
                    str = str + ",周三";
                }else if (language == 402){
                    str = str + ",WEDNESDAY";
                }

                strNum = strNum + ",3";
            }
        }
        if (rate % 16 >= 8) {
            if ("".equals(str)) {
                if(language == 401){
                    str = "周四";
                }else if (language == 402){
                    str = "THURSDAY";
                }

                strNum = "4";
            } else {
                if(language == 401){
                    str = str + ",周四";
                }else if (language == 402){
                    str = str + ",THURSDAY";
                }

                strNum = strNum + ",4";
            }
        }
        if (rate % 32 >= 16) {
            if ("".equals(str)) {
                if(language == 401){
                    str = "周五";
                }else if (language == 402){
                    str = "FRIDAY";
                }

                strNum = "5";
            } else {
                if(language == 401){
                    str = str + ",周五";
                }else if (language == 402){
                    str = str + ",FRIDAY";
                }

                strNum = strNum + ",5";
            }
        }
        if (rate % 64 >= 32) {
            if ("".equals(str)) {
                if(language == 401){
                    str = "周六";
                }else if (language == 402){
                    str = "SATURDAY";
                }

                strNum = "6";
            } else {
                if(language == 401){
                    str = str + ",周六";
                }else if (language == 402){
                    str = str + ",SATURDAY";
                }

                strNum = strNum + ",6";
            }
        }
        // Sunday is found by division, so only rates 64 to 127 include it. From 128 up the
        // quotient is 2 or more, and Sunday is left out even when bit 6 is set.
        if (rate / 64 == 1) {
            if ("".equals(str)) {
                if(language == 401){
                    str = "周日";
                }else if (language == 402){
                    str = "SUNDAY";
                }

                strNum = "7";
            } else {
                if(language == 401){
                    str = str + ",周日";
                }else if (language == 402){
                    str = str + ",SUNDAY";
                }

                strNum = strNum + ",7";
            }
        }

        // Any non-zero convertType returns the digit list; 0 returns the names.
        if(convertType != 0){
            return strNum;
        }else {
            return str;
        }
    }
}
