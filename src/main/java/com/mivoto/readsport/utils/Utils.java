/*
 * Static helpers for a sports and wearable app. They cover metric and imperial unit conversions,
 * step, distance and calorie estimates, and text for pace, speed, temperature and altitude. They
 * also provide sensor sanity filters, Android system queries and input validators. The
 * profile-based methods read height, weight, birth date and the imperial flag from the AppArgs
 * singleton on every call; in imperial mode they first turn feet-inch and pound strings into
 * centimetres and kilograms with feetToCm and poundToKg. The only shared state is the static
 * DecimalFormat fields, and decimalFormat2 serves both formatSpeedOneDecmber and formatPace.
 */
package com.mivoto.readsport.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.service.LinkService;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = "Utils";
    static final DecimalFormat formater = new DecimalFormat();
    /**
     * English symbols force '.' as the decimal separator whatever the device locale, and the "0.0"
     * pattern always emits exactly one fraction digit, which formatPace depends on when it splits
     * on the dot.
     */
    static DecimalFormat decimalFormat2 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Types 1, 22 and 6 share one coefficient and type 3 gets another; every other value, unknown
     * ones included, falls through to 0.8214.
     */
    public static float getSportCoefficient(int sportType) {
        if (sportType == 1 || sportType == 22 || sportType == 6) {
            return 1.036F;
        } else if (sportType == 3) {
            return 0.6142F;
        } else {
            return 0.8214F;
        }
    }
    /**
     * Multiplying the whole-number input by 12 and dividing by 30.48 equals dividing by 2.54,
     * giving inches. "180" becomes 70.87 inches, split into 5 feet and 10.87, and is returned as
     * 5'10.87". A non-integer string throws NumberFormatException.
     */
    public static String CmToFeet(String feetString) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float inches = (float) (Integer.valueOf(feetString).intValue() * 12)/30.48F;
        int one = (int) Math.floor(inches / 12f);
        float two = (inches % 12f);
        return one + "'" + decimalFormat.format(two)+"\"";
    }
    /**
     * Each known type uses a linear function of pace; the result is divided by 60 and scaled by
     * sportCount. Type 0 at pace 10 gives 2.0654, and 120 counts yield 4.13, truncated to 4. Types
     * outside 0 to 5 leave calories at 0, so the method returns 0.
     */
    public static int getCalories(int sportCount, int sportType, float sportPace) {
        double calories = 0;
        switch (sportType) {
            case 0:
                calories = -0.4396 + sportPace * 0.2505;
                break;
            case 1:
                calories = -0.1539 + sportPace * 0.0834;
                break;
            case 2:
                calories = 0.3333 + sportPace * 0.1429;
                break;
            case 3:
                calories = -0.2235 + sportPace * 0.0650;
                break;
            case 4:
                calories = -0.1238 + sportPace * 0.3486;
                break;
            case 5:
                calories = 0.2095 + sportPace * 0.3486;
                break;
            default:
                break;
        }
        return (int) ((calories / 60) * sportCount);
    }
    /**
     * 距离米转换为英尺
     */
    public static float miToInch(float mi) {
        // Dividing meters by 0.3048 gives feet, so 100 becomes about 328.08.
        return mi / 0.3048f;
    }

    /**
     * Inverse of getDistanceByStep before its final division by 1000. Stride is height in cm times
     * 0.0041, so at 172 cm a stride is 0.7052 and cDis 1000 gives 1418 steps. In imperial mode
     * height comes through feetToCm and cDis is multiplied by 16.1, undoing the division
     * getDistanceByStep applies in that mode.
     */
    public static int getStepByDis(Context context, float cDis) {
        AppArgs.getInstance(context);
        int height;
        if (AppArgs.getInstance(context).getIsInch()) {
            String cmHeight = feetToCm(AppArgs.getInstance(context).getHeight());
            cDis = cDis * 16.1f;
            height = Integer.valueOf(cmHeight);
        } else {
            // Metric heights are parsed as integers, so a stored value containing a decimal point
            // throws NumberFormatException here.
            height = Integer.valueOf(AppArgs.getInstance(context).getHeight());
        }
        return (int) (cDis / (height * 41 * 0.0001f));
    }

    /**
     * Weight is truncated, not rounded, at the decimal point: "72.9" becomes 72. Only the metric
     * branch has the "60.0" default; in imperial mode the stored pound string goes to poundToKg,
     * which accepts only a whole number.
     */
    public static int getKgWeight(Context context) {
        String weight;
        if (AppArgs.getInstance(context).getIsInch()) {
            weight = poundToKg(AppArgs.getInstance(context).getString("weight"));
        } else {
            weight = AppArgs.getInstance(context).getString("weight", "60.0");
        }
        if (weight.contains(".")) {
            return Integer.valueOf(weight.split("\\.")[0]).intValue();
        } else {
            return Integer.valueOf(weight).intValue();
        }
    }

    /**
     * Metric mode falls back to "172" when nothing is stored; imperial mode relies on feetToCm,
     * which also answers "172" for empty or unparseable input.
     */
    public static int getCmHeight(Context context) {
        String height ;
        if (AppArgs.getInstance(context).getIsInch()) {
            height = feetToCm(AppArgs.getInstance(context).getString("height"));
        } else {
            height = AppArgs.getInstance(context).getString("height", "172");
        }

        return Integer.valueOf(height);
    }

    /**
     * The estimate is 6 × kilograms per 6500 steps: 10000 steps at 60 kg gives 3,600,000 / 65 /
     * 100 = 553. The step, weight and factor product is computed in int before the float division,
     * so very large step counts overflow.
     */
    public static int getCaloByStep(Context context, int calstep) {
        int cArg = 6;
        int cWeight = getKgWeight(context);
        return (int) (calstep * cWeight * cArg / 65f / 100f);
    }

    /**
     * Splits on the apostrophe for feet, reads inches up to an optional double quote, then floors
     * the centimetre total. "5'10\"" gives 152.4 + 25.4 = 177.8, returned as "177". "6'" has no
     * inch part and yields "182". A missing apostrophe, empty input or a parse error all return
     * "172".
     */
    public static String feetToCm(String height) {
        if (!TextUtils.isEmpty(height) && height.contains("'")) {
            try {
                String[] heightInches = height.split("'");
                int ft = Integer.valueOf(heightInches[0]);
                float inch = 0.0f;
                if (heightInches.length > 1) {
                    String inchStr = heightInches[1];
                    if (inchStr.contains("\"")) {
                        inchStr = inchStr.substring(0, inchStr.indexOf("\""));
                    }
                    inch = Float.valueOf(inchStr);
                }
                return "" + (int) Math.floor(inch * 2.54  + ft * 30.48);
            } catch (Exception e) {
                return "172";
            }
        } else {
            return "172";
        }
    }

    public static String KgToPound(String value) {
        // Accepts whole kilograms only: "70" becomes 154, and a decimal string throws
        // NumberFormatException.
        return "" + (int) Math.round(Integer.valueOf(value) * 2.2);
    }

    public static float getFeetValueByMeter(float meter) {
        return meter * 3.28f;
    }

    public static float getFWeatherByCUnit(float value) {
        // Celsius to Fahrenheit: 25 becomes 77.
        return 32 + value * 9 / 5;
    }

    public static String getCurrentLanguage(Context context) {
        String language;
        // From Android N the first entry of the locale list is used; older versions only have the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        return language;
    }

    public static String formatHaiBa(Context context, float value) {
        String distence;
        // The value stays in meters in metric mode and is multiplied by 3.28 in imperial mode,
        // then MCommonUtil cuts it to one decimal without rounding.
        if (!AppArgs.getInstance(context).getIsInch()) {
            distence = MCommonUtil.keepOneDecimalStringNoRound(value);
            return distence;
        } else {
            distence = MCommonUtil.keepOneDecimalStringNoRound(getFeetValueByMeter(value));
            return distence;
        }
    }

    public static double getAltitude(double sensorVal, double mSeaPressure, double temperature) {
        double TempZero = 273.15;
        // The pressure ratio is raised to 0.190223 and one is subtracted. The result is scaled by
        // the temperature in Kelvin (Celsius plus 273.15) divided by 0.0065. Equal pressures give
        // 0 whatever the temperature.
        return (Math.pow(sensorVal / mSeaPressure, 0.19022256039566293) - 1) * (TempZero + temperature) / 0.0065;
    }

    public static void showToast(Context context, String content) {
        // Only API level 25 goes through ToastCompat; every other level uses the platform Toast
        // directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.makeText(context, content, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, String content) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
            ToastCompat.makeText(context, content, Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prepends a zero to odd-length strings: "5" becomes "05" and "123" becomes "0123".
     * Even-length and empty strings are returned unchanged.
     */
    public static String formatData(String str) {
        if (str.length() % 2 == 1)
            str = "0" + str;
        return str;
    }

    public static int getSex(Context context) {
        // The stored "sex" string is read through the HardSdk context; a value equal to the
        // default maps to 0 and any other string to 1.
        String sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男");
        int gnder = 0;
        gnder = sex.equals("男") ? 0 : 1;
        return gnder;
    }

    public static boolean isDfuStart(String versionName) {

        // True when the version name starts with one of the listed prefixes; matching is
        // case-sensitive and a null name throws.
        return versionName.startsWith("BC30") || versionName.startsWith("BC31")
                || versionName.startsWith("BC32") || versionName.startsWith("BC33") || versionName.startsWith("BC41") || versionName.startsWith("BC42") || versionName.startsWith("BC44") || versionName.startsWith("BC45")
                || versionName.startsWith("BC46") || versionName.startsWith("BC51") || versionName.startsWith("BC54")|| versionName.startsWith("BC55")|| versionName.startsWith("BC53") ;
    }

    public static boolean isMtuFirmware(Context context) {
        String type = AppArgs.getInstance(context).getMtuType();
        // Exact, case-sensitive match of the stored type against one fixed string; a null type
        // gives false.
        return "36363231".equals(type);

    }

    public static boolean isSYdFactory(Context context) {

        String type = AppArgs.getInstance(context).getFactoryType();
        // Same exact-match rule as isMtuFirmware, applied to the stored factory type.
        return "SYDM5".equals(type);


    }
    public static String formatSimpleData(float value) {
        // Unlike decimalFormat2, this formatter uses the default locale's symbols, so the
        // separator can be a comma on some devices; where '.' is used, 3.14159 becomes "3.14".
        DecimalFormat decimalFormat=new DecimalFormat("0.00");

        return decimalFormat.format(value);
    }
    /**
     * Opens the system settings page for this app's own package; FLAG_ACTIVITY_NEW_TASK is needed
     * when the context is not an Activity.
     */
    public static void toJumpDetailSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 查看服务是否在运行
     */
    public static boolean isServiceWork(Context context, String servicename) {

        // The answer is the static LinkService.inited flag.
        return LinkService.inited;
    }

    /**
     * Returns "" when the package is not installed.
     */
    public static String getProgramNameByPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String name = "";
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Performs the same lookup as getProgramNameByPackageName and also returns "" for unknown
     * packages, but does so through an explicit null check.
     */
    public static String getAppNameByPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appInfo = null;
        }
        if (appInfo == null) {
            return "";
        }
        return pm.getApplicationLabel(appInfo).toString();
    }

    /**
     * 10 km gives about 6.21 miles.
     */
    public static float km2yl(float km) {
        return km * 0.6213712f;
    }

    /**
     * Type 1 divides by 0.4535924, so 70 becomes about 154.32. Type 2 doubles the value and type 3
     * multiplies it by 0.157473. Any other type returns the input unchanged.
     */
    public static float formatWeight(int type, float formatType) {
        float result = formatType;
        if (type == 2) {
            result = formatType * 2;
        } else if (type == 1) {
            return (float) (formatType / 0.4535924);
        } else if (type == 3) {
            return formatType * 0.157473f;
        }
        return result;
    }

    public static String formatSpeedOneDecmber(float value) {
        String distence;
        // DecimalFormat's default half-even rounding applies, so 12.34 gives "12.3" and 12.36
        // gives "12.4".
        distence = decimalFormat2.format(value);
        return distence;
    }

    public static String formatSpeed(Context context, float inputValue) {
        // Imperial mode converts with km2yl before formatting, so 10 is shown as "6.2".
        if (AppArgs.getInstance(context).getIsInch()) {
            return formatSpeedOneDecmber(km2yl(inputValue));
        } else {
            return formatSpeedOneDecmber(inputValue);
        }

    }

    /**
     * Stride is height in cm × 41 × 0.0001: 172 cm and 10000 steps give 7052, which is divided by
     * 1000 to give 7.052. Imperial mode converts height with feetToCm and divides by 16.1, the
     * factor that getStepByDis multiplies back.
     */
    public static float getDistanceByStep(Context context, int cStep) {
        AppArgs.getInstance(context);
        float cDis = 0;
        if (!AppArgs.getInstance(context).getIsInch()) {
            // Height × 41 × steps is multiplied in int before the float factor, so the product
            // overflows past about 2.1 billion, near 300,000 steps at 172 cm.
            cDis = Integer.valueOf(AppArgs.getInstance(context).getString("height", "172")) * 41 * cStep * 0.0001f;
        } else {
            float hStep = Integer.valueOf(feetToCm(AppArgs.getInstance(context).getString("height"))) * 41 * cStep * 0.0001f;
            cDis = hStep / 16.1f;
        }
        return cDis / 1000;
    }

   /**
    * 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, each passed through
    * DigitalTrans.formatData before joining with colons. Hours are not capped at 24.
    */
   public static  String secToDetailHMS(int sec) {
       int h = sec / 3600;
       int m = (sec % 3600) / 60;
       int s = sec % 60;
       return DigitalTrans.formatData("" + h) + ":" + DigitalTrans.formatData("" + m) + ":" + DigitalTrans.formatData("" + s);

   }

    /**
     * Returns a date pattern, not a formatted date. English puts the month first, the listed
     * European languages put the day first, and every other language puts the year first.
     */
    public static String formatHomeTime(Context context) {
        String currentLanguage = getCurrentLanguage(context);
        if ("en".equals(currentLanguage)) {
            return "M/d/yyyy";
        } else if ("fr".equals(currentLanguage) || "de".equals(currentLanguage) || "es".equals(currentLanguage) || "it".equals(currentLanguage) || "pl".equals(currentLanguage) || "pt".equals(currentLanguage) || "fr".equals(currentLanguage)) {
            return "d/M/yyyy";
        } else {
            return "yyyy/M/d";
        }

    }

    /**
     * Height in cm and whole kilograms feed distance / height / 48 × weight × 10000 / 65 × 0.06. A
     * distance of 1000 with 172 cm and 60 kg gives about 67.08, truncated to 67.
     */
    public static int getCaloByDistance(Context context, int distence) {
        int calo = 0;
        String weight;
        String height;
        if (!AppArgs.getInstance(context).getIsInch()) {
            weight = AppArgs.getInstance(context).getString("weight", "60.0");
        } else {
            weight = poundToKg(AppArgs.getInstance(context).getString("weight"));
        }
        if (!AppArgs.getInstance(context).getIsInch()) {
            height = AppArgs.getInstance(context).getString("height", "172");
        } else {
            height = feetToCm(AppArgs.getInstance(context).getString("height"));
        }


        int hWeight = 0;
        if (weight.contains(".")) {
            hWeight = Integer.valueOf(weight.split("\\.")[0]);
        } else {
            hWeight = Integer.valueOf(weight);
        }
        calo = (int) (distence / Float.valueOf(height) / 48 * hWeight * 100 * 100 / 65 * 0.06);
        return calo;
    }

    public static String poundToKg(String value) {
        // "150" becomes 150 × 0.4536 = 68.04, rounded to 68; only whole-number strings parse.
        return "" + (int) Math.round(Integer.valueOf(value) * 0.4536);
    }

    /**
     * Distance is divided by 1000 and multiplied by whole kilograms and the coefficient: 5000 at
     * 60 kg with 1.036 gives 310.8, truncated to 310.
     */
    public static int getNewCaloByDistance(Context context, int distence, float walkCaloCof) {

        String weight;
        if (!AppArgs.getInstance(context).getIsInch()) {
            weight = AppArgs.getInstance(context).getString("weight", "60.0");
        } else {
            weight = poundToKg(AppArgs.getInstance(context).getString("weight"));
        }

        int hWeight = 0;
        if (weight.contains(".")) {
            hWeight = Integer.valueOf(weight.split("\\.")[0]);
        } else {
            hWeight = Integer.valueOf(weight);
        }
        int calo = (int) (distence / 1000f * hWeight * walkCaloCof);
        return calo;
    }

    /**
     * 根据里程展示速度
     */
    public static String formatPace(Context context, float speed) {
        // The speed is formatted to one decimal. The integer part becomes minutes and the single
        // fraction digit times 6 becomes seconds, so 5.5 gives 5'30". In imperial mode
        // kmPace2ylPace first turns 5.5 into 8.85, formatted "8.9" and shown as 8'54".
        String disInYl = "";
        if (AppArgs.getInstance(context).getIsInch()) {
            float ylSpeed = kmPace2ylPace(speed);
            disInYl = decimalFormat2.format(ylSpeed);
        } else {
            disInYl = decimalFormat2.format(speed);
        }
        int l = Integer.valueOf(disInYl.split("\\.")[0]);
        // Because decimalFormat2 always writes one fraction digit, index 1 exists and the product
        // is at most 54, so the modulo never changes it.
        int d = (int) ((6 * Float.valueOf(disInYl.split("\\.")[1])) % 60);

        return l + "'" + formatData("" + d) + "\"";
    }

    /**
     * Same scheme as getCaloByStep but with factor 2 instead of 6: 10000 steps at 60 kg gives
     * 1,200,000 / 65 / 100 = 184.
     */
    public static int getWalkCaloByStep(Context context, int calstep) {
        int cArg = 2;

        String weight;
        if (!AppArgs.getInstance(context).getIsInch()) {
            weight = AppArgs.getInstance(context).getString("weight", "60.0");
        } else {
            weight = poundToKg(AppArgs.getInstance(context).getString("weight"));
        }

        int hWeight = 0;
        if (weight.contains(".")) {
            hWeight = Integer.valueOf(weight.split("\\.")[0]);
        } else {
            hWeight = Integer.valueOf(weight);
        }
        return (int) (calstep * hWeight * cArg / 65f / 100f);
    }

    /**
     * 根据出生日期计算年龄
     */
    public static int getYealOld(Context context) {
        // Only the year part of the stored birth date is used, so a person born late in a year is
        // counted a year older until the birthday. The default date applies when nothing is
        // stored.
        int birthYear = Integer.valueOf(String.valueOf(AppArgs.getInstance(context).getString("birth", "1995-02-01")
                .split("-")[0]));
        return Calendar.getInstance().get(Calendar.YEAR) - birthYear;
    }

    public static String getAppMetaData(Context context, String key) {
        // Returns null for a null context, an empty key, missing meta-data or an unknown key.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Reads the channel string from this package's manifest meta-data; if the package lookup fails
     * it stays "".
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static float kmPace2ylPace(float kmPace) {
        // Dividing by miles per kilometre turns a 5 minute per km pace into about 8.05 per mile.
        return kmPace / 0.6213712f;
    }

    public static String formatPeisu(float decimal) {
        // Negative input is clamped to 0. The whole part becomes minutes and the fractional part
        // times 60 becomes seconds, so 5.25 gives 5'15" after padding.
        if (decimal < 0f) {
            decimal = 0f;
        }
        float hOri = decimal * 60f;
        int lang = (int) (hOri / 60f);
        int degree = (int) ((hOri) % 60f);
        return lang + "'" + formatData("" + degree) + "\"";
    }

    /**
    *保留两位小数
     */
    public static String formatDecimal(Object number){
        // Appends zeros, then truncates two places after the dot with no rounding: 3 gives "3.00",
        // 3.1 gives "3.10" and 2.999 gives "2.99".
        String data=String.valueOf(number).contains(".")?number+"00":number+".00";
        int position = data.lastIndexOf(".");
        if(-1!=position){
            data=data.substring(0, position+3);
        }
        return data;
    }
    /**
     * 检查当前包名的应用是否安装
     */
    public static boolean isHaveApp(String packageName, Context context) {
        // Scans the installed-packages list one entry at a time; returns false when the list is
        // null or has no exact name match.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String mPackageName = packageInfos.get(i).packageName;

                if (mPackageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean lacksPermissions(Context context, String... permissions) {

        // Returns true as soon as one permission is denied; with no arguments it returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }
    /**
     * The system date-format setting is used only if it is non-empty and SimpleDateFormat can
     * format the current time with it; otherwise "yyyy-MM-dd" is returned.
     */
    public static String getSystemDefaultDateFormat(Context context) {
        String datePattern = "yyyy-MM-dd";

        try {
            datePattern = Settings.System.getString(context.getContentResolver(),
                    Settings.System.DATE_FORMAT);
        } catch  (Exception e) {
        }

        if (datePattern == null || datePattern.equals("")) {
            datePattern = "yyyy-MM-dd";
        }
        try {
            // Formatting once checks the pattern: an illegal pattern throws here and selects the
            // fallback.
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            sdf.format(date);
        } catch (Exception e) {
            return "yyyy-MM-dd";
        }
        return datePattern;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context context, String permission) {
            return ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_DENIED;
        }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        // Reads the image DATA column of the first row, returning null when the query yields no
        // rows.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }

    public static boolean isCheckAltitude(List<Float> altitudesTmp, float altitude) {
        //3. 新数据和原数据对比，超过20一样的干扰数据超过3个，则返回false作为干扰数据
        int count = 0;
        // Any value is accepted while fewer than 3 samples exist. Given history 100, 101, 102,
        // 150, the value 100 passes with one outlier. The value 130 fails because the differences
        // 30, 29 and 28 count, while 150, exactly 20 away, does not.
        if (altitudesTmp.size() < 3) {
            return true;
        }
        for (float rateT : altitudesTmp) {
            if (Math.abs(rateT - altitude) > 20) {
                count++;
            }
        }
        return count < 3;

    }

    public static boolean isCheckTempeate(List<Float> temperatureTmp, float temperature) {
        // Values at or beyond 80 or -30 are rejected before the history check, so even the first
        // samples are bounded. Inside that range the same three-outlier rule as isCheckAltitude
        // applies, with a threshold of 20.
        if (temperature >= 80 || temperature <= -30) {
            return false;
        }
        int count = 0;
        if (temperatureTmp.size() < 3) {
            return true;
        }
        for (float rateT : temperatureTmp) {
            if (Math.abs(rateT - temperature) > 20) {
                count++;
            }
        }
        return count < 3;
    }

    public static boolean check91Legal(String erWeiCodeString) {
        // Exact, case-sensitive match against five fixed codes; null returns false because equals
        // is called on the literals.
        if ("888888".equals(erWeiCodeString)) {
            return true;
        }
        if ("FAD100".equals(erWeiCodeString)) {
            return true;
        }
        if ("BDAC00".equals(erWeiCodeString)) {
            return true;
        }
        if ("637500".equals(erWeiCodeString)) {
            return true;
        }
        if ("7A6300".equals(erWeiCodeString)) {
            return true;
        }
        return false;
    }

    /**
     * 保存图片到画库
     *
     * @param context
     * @param b
     */
    public static void saveImageToGallery(final Context context, final Bitmap b) {
        // 获取图片路径
        File appDir = new File(context.getExternalFilesDir(""), "qingcheng");
        // mkdir creates only the last directory level, which is enough because getExternalFilesDir
        // creates its own directory.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 图片名称
        String fileName = System.currentTimeMillis() + ".jpg";
        // 新图片
        File file = new File(appDir, fileName);
        // A JPEG at quality 100 is written to a timestamp-named file. Write errors are only
        // logged, and the gallery steps below still run.
        FileOutputStream fos = null;
        try {
            // IO流
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 保存到系统画廊
        try {
            // insertImage copies the file into the shared image store, and then the media-scanner
            // broadcast for the file URI is sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + file.getAbsolutePath())));
    }

    public static String formatOneDecimalTemp(Context context, float weatherTempChar) {
        String des;
        String distence = "0.0";
        // A true flag shows Celsius as given, while false converts to Fahrenheit first, so 25 is
        // formatted from 77. MCommonUtil cuts the output to one decimal without rounding.
        if (AppArgs.getInstance(context).getWeatherCUnit() == true) {
            distence = MCommonUtil.keepOneDecimalStringNoRound(weatherTempChar);
        } else {
            distence = MCommonUtil.keepOneDecimalStringNoRound(getFWeatherByCUnit(weatherTempChar));
        }
        des = distence + "";
        return des;
    }
    public static boolean isInArea(double latitude, double longitude) {
        // A strict rectangle test: points on any edge count as outside.
        return latitude > 3.837031 && latitude < 53.563624 && longitude < 135.09567 && longitude > 73.502355;

    }

    public static boolean haveBupin(int sportType) {
        // True for sport types 0, 1, 2, 6 and 22 only.
        return sportType == 0 || sportType == 1 || sportType == 6 || sportType == 22 || sportType == 2;
    }

    public static boolean bAssetsFile(Context ctx, String filename)
    {
        // Lists only the asset root, so names with a directory part never match. The argument is
        // trimmed but asset names are not, and a listing error returns false.
        AssetManager asset = ctx.getAssets();

        try {
            String[] filenames = asset.list("");
            for(int i = 0; i < filenames.length; i ++) {
                if(filenames[i].equals(filename.trim()))
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isNotificationEnabled(Context context) {

        // Reads the OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection with this
        // app's uid and package. It returns true only for MODE_ALLOWED, and any reflection or
        // invocation failure yields false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // Field.get ignores its argument when the field is static.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Member names looked up by reflection in isNotificationEnabled; they must match AppOpsManager
     * members exactly.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Loops until it finds this package's process with importance 100, the value of
     * IMPORTANCE_FOREGROUND. Running out of processes or a null list gives false.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            LogUtil.d("Utils", "runningAppProcessInfoList is null!");
            return false;
        }
        Iterator appProcess = runningAppProcessInfoList.iterator();
        ActivityManager.RunningAppProcessInfo appProcessInfo;

        do {
            if (!appProcess.hasNext()) {
                return false;
            }

            appProcessInfo = (ActivityManager.RunningAppProcessInfo) appProcess.next();
        } while (!appProcessInfo.processName.equals(context.getPackageName()) || appProcessInfo.importance != 100);

        return true;
    }

    public static boolean isBackground(Context context) {
        // Also true when the process list is unavailable, since isAppForeground answers false
        // then.
        return !isAppForeground(context);
    }

    /**
     * 根据来电号码查找联系人名称，找不到则返回原号码
     */
    public static String getContactNameByNumber(Context context, String phoneNum) {
        // Looks up the number through the phone filter URI and takes the first display name. The
        // name is accepted only if isContainContactPhoneNumByName finds that exact number under
        // it. A stored number that differs in more than spaces, for example by a country prefix,
        // leaves the raw number as the result, and a failed query returns it unchanged.
        Cursor cursor;
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNum);
            cursor = context.getContentResolver().query(uri, new String[]{"display_name"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String contactName = cursor.getString(0);
                try {
                    boolean haveContact = isContainContactPhoneNumByName(context, phoneNum, contactName);
                    LogUtil.d(TAG, " haveContact：" + haveContact + " contactName: " + contactName
                            + " 来电号码phoneNum: " + phoneNum);
                    if (haveContact) {
                        phoneNum = contactName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the confirmation step throws, the unconfirmed contact name is returned
                    // anyway.
                    return contactName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return phoneNum;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phoneNum;
    }

    public static String getContactNameFromPhoneNum(Context context, String phoneNum) {
        return getContactNameByNumber(context, phoneNum);
    }

    public static String getContactPhoneNumByName(Context context, String contactname) {
        // Scans every contact for an exact display-name match and returns the first phone number
        // of the first matching contact that has one, also showing it as a toast. Returns "" when
        // nothing matches.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            if (contactname.equals(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)))) {
                Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                        null, null);
                if (phone.moveToNext()) {
                    String phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    showToast(context, "" + phoneNum);
                    phone.close();
                    cursor.close();
                    return phoneNum;
                }
                phone.close();
            }
        }
        cursor.close();
        return "";
    }

    public static boolean isContainContactPhoneNumByName(Context context, String originphoneNum, String contactname) {
        // Compares the given number with every number of every contact carrying that exact name,
        // after removing spaces from the stored numbers only; other separators such as dashes
        // remain. Errors are logged and give false, and the contacts cursor is closed in finally.
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        //遍历联系人
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (contactname.equals(name)) {
                    //根据联系人的id查找联系人的电话号码
                    Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                            null, null);
                    while (phone.moveToNext()) {
                        String phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNum = phoneNum.replace(" ", "");
                        LogUtil.d(TAG, "isContainContactPhoneNumByName: " + phoneNum + " 原电话origin" +
                                "phoneNum：" + originphoneNum);
                        if (originphoneNum.equals(phoneNum)) {
                            phone.close();
                            return true;
                        }
                    }
                    phone.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static boolean isHaveIntroduce(String deviceName) {
        // Exact, case-sensitive match against a fixed list of device names.
        return deviceName.equals("R911") || deviceName.equals("R30") || deviceName.equals("R31") || deviceName.equals("R30A")
                || deviceName.equals("R32") || deviceName.equals("R33") || deviceName.equals("RS9111");
    }

    public static boolean isHaveNetIntroduce(String deviceName) {
        // "R5" always qualifies; other names defer to FunctionUiUtils using the HardSdk context.
        return deviceName.equals("R5") || FunctionUiUtils.hasNetIntroduce(HardSdk.getInstance().getContext(), deviceName);
    }

    /**
     * 按给定格式校验日期字符串
     */
    public static boolean isLegalDate(String date, String pattern) {
        // Parses and reformats the date and requires the result to equal the input exactly. With
        // "yyyy-MM-dd", "2020-2-3" is rejected for missing padding and "2020-02-30" because
        // lenient parsing rolls it to March 1. Null or empty input returns false.
        if (date != null && date.length() > 0) {
            DateFormat format = new SimpleDateFormat(pattern);
            try {
                return date.equals(format.format(format.parse(date)));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 校验 yyyy-M-d 格式的日期是否在合理范围内
     */
    public static boolean isLegelDate(String date) {
        // Accepts years 2001 to 2037, months 1 to 12 and days 1 to 31 without checking month
        // length, so "2020-2-31" passes. Fewer than three parts or a non-number give false, and
        // extra parts are ignored.
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            int year = Integer.valueOf(date.split("-")[0]);
            int month = Integer.valueOf(date.split("-")[1]);
            int day = Integer.valueOf(date.split("-")[2]);
            if (year > 2000 && year < 2038 && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                return true;
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断字符串是否符合手机号码格式
     */
    public static boolean isMobileNO(String mobileNums) {
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        }
        // Requires eleven digits starting with 1 whose second digit is 3, 5, 7 or 8; a second
        // digit of 4 or 9 fails.
        return mobileNums.matches("[1][3578]\\d{9}");
    }

    /**
     * 判断电子邮箱合法性
     */
    public static boolean checkEmail(String emailStr) {

        // The part after @ is either a bracketed numeric address prefix or dot-separated labels.
        // It must end in 2 to 4 letters or 1 to 3 digits, so a 5-letter final label fails.
        Pattern RegexStr = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = RegexStr.matcher(emailStr);

        return matcher.matches();
    }

    /**
     * 验证是否包含表情符
     */
    public static boolean containsEmoji(String inputString) {
        int len = inputString.length();
        for (int i = 0; i < len; i++) {
            char codePoint = inputString.charAt(i);
            if ((codePoint >= 0xD800) && (codePoint <= 0xDBFF)) {
                if (inputString.length() > 1 && i < len - 1) {
                    int nextChar = inputString.charAt(i + 1);
                    int uc = ((codePoint - 0xd800) * 0x400) +
                            (nextChar - 0xdc00) + 0x10000;
                    if ((uc >= 0x1D000) && (uc <= 0x1F77F)) {
                        return true;
                    }
                }
            } else {
                // Other chars are tested against fixed BMP ranges and single symbols, with 0x263B
                // excluded from the 0x2100 to 0x27FF block.
                if (((codePoint >= 0x2100) && (codePoint <= 0x27FF) && (codePoint != 0x263b)) || ((codePoint >= 0x2B05) && (codePoint <= 0x2b07)) || ((codePoint >= 0x2934) && (codePoint <= 0x2935)) || ((codePoint >= 0x3297) && (codePoint <= 0x3299)) || codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030 || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b || codePoint == 0x2b50 || codePoint == 0x231a) {
                    return true;
                }

                if (inputString.length() > 1 && i < inputString.length() - 1) {
                    int next = inputString.charAt(i + 1);
                    // A following U+20E3, the combining enclosing keycap, marks a keycap sequence
                    // such as a digit plus keycap.
                    if (next == 0x20e3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Uri getUriByRawId(Context context, int id) {

        // The ExoPlayer raw-resource data source is opened only to obtain the resolved URI and
        // then closed. An open failure is just logged before getUri is read.
        DataSpec spec = new DataSpec(RawResourceDataSource.buildRawResourceUri(id));
        final RawResourceDataSource rawDataSource = new RawResourceDataSource(context);
        try {
            rawDataSource.open(spec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        Uri uri = rawDataSource.getUri();
        try {
            rawDataSource.close();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns true only for an existing regular file that was actually deleted; directories
        // and missing paths give false.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     *  获取系统时间戳，单位毫秒millis
     */
    public static long currentTimeInMillis() {
        // Wall-clock milliseconds since the epoch, taken through Time.setToNow in the default time
        // zone.
        Time time = new Time();
        time.setToNow();
        return time.toMillis(false);
    }
}
