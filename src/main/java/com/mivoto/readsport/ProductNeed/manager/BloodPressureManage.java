/*
 * Loads blood pressure readings from the greenDAO BLOOD_PRESSURE table and turns them into chart
 * series for day, week and month views. The day, week and month query methods fetch readings by
 * time-string prefix or range and keep them in per-date maps; the calc methods then group a
 * fetched list by hour, weekday index or day of month and fill key and value lists, which the
 * getters return to callers. A calc method must run before its getters, or they return null. The
 * write methods cover inserting single readings with a per-minute check, bulk sync, and marking or
 * reassigning every row.
 */
package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.DaoManager;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.gen.BloodPressureDao;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BloodPressureManage {
    /**
     * Parses dates such as month/day followed by a space and the year; mNormalFormat gives the
     * yyyy-MM-dd prefix that the stored test times start with.
     */
    private static SimpleDateFormat mBirthdayFormat = new SimpleDateFormat("M/dd yyyy");
    private static SimpleDateFormat mNormalFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat mDetailTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Context context;
    /**
     * Lazily created shared instance; the context given to later getInstance calls is ignored once
     * it exists.
     */
    static BloodPressureManage bloodPressureManage;
    /**
     * Holds the latest list fetched by either day query method; it is the same list object that is
     * put in the day cache.
     */
    List<BloodPressure> bloodPressureList;
    /**
     * Series filled by the calc methods: each key list holds the indices that had readings, and
     * the matching value lists hold one entry per key at the same position.
     */
    List<Integer> dayHourKey;
    List<Integer> dayDiastolicValue;
    List<Integer> dayHourSystolicValue;

    List<Integer> weekDayKey;
    List<Integer> weekDiastolicValue;
    List<Integer> weekSystolicValue;

    List<Integer> monthDayKey;
    List<Integer> monthDiastolicValue;
    List<Integer> monthSystolicValue;

    /**
     * Keyed by yyyy-MM-dd for days, yyyy-MM for months and the week's start date for weeks; values
     * are the query results as returned.
     */
    Map<String, List> mapDayBloodPressureInfoList = new HashMap<>();
    Map<String, List> mapMonthBloodPressureInfoList = new HashMap<>();
    Map<String, List> mapWeekBloodPressureInfoList = new HashMap<>();


    public BloodPressureManage(Context context) {
        this.context = context;
    }

    /**
     * Turns the picker format into yyyy-MM-dd; on a parse failure it prints the trace and returns
     * an empty string.
     */
    public static String ConvertNormalTimeFromDate(String strDate) {
        try {
            Date date = mBirthdayFormat.parse(strDate);
            return mNormalFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static BloodPressureManage getInstance(Context context) {
        if (bloodPressureManage == null) {
            bloodPressureManage = new BloodPressureManage(context);
        }
        return bloodPressureManage;
    }


    /**
     * Highest systolic value in the list; returns 0 for an empty list or when no value is above 0.
     * E.g. systolic 120 and 135 give 135.
     */
    public int calcHighHeartRateValue(List<BloodPressure> bloodPressureList) {
        int highValue = 0;
        for (BloodPressure bloodPressure : bloodPressureList) {
            if (bloodPressure.systolicPressure > highValue) {
                highValue = bloodPressure.systolicPressure;
            }
        }

        if (highValue != 0) {
            return highValue;
        }

        return 0;

    }


    /**
     * Lowest systolic value, starting from 1000; an empty list, or one where every value is 1000
     * or more, returns 0.
     */
    public int calcHigh_lowHeartRateValue(List<BloodPressure> bloodPressureList) {
        int lowHeartRate = 1000;

        for (BloodPressure bloodPressure : bloodPressureList) {
            if (bloodPressure.systolicPressure < lowHeartRate) {
                lowHeartRate = bloodPressure.systolicPressure;
            }
        }

        if (lowHeartRate == 1000) {
            return 0;
        }

        return lowHeartRate;
    }


    /**
     * Lowest diastolic value, starting from 10000; returns 0 for an empty list. E.g. diastolic 80
     * and 70 give 70.
     */
    public int calcLowHeartRateValue(List<BloodPressure> bloodPressureList) {

        int low_lowHeartRate = 10000;

        for (BloodPressure bloodPressure : bloodPressureList) {
            if (bloodPressure.diastolicPressure < low_lowHeartRate) {
                low_lowHeartRate = bloodPressure.diastolicPressure;
            }
        }

        if (low_lowHeartRate == 10000) {
            return 0;
        }

        return low_lowHeartRate;
    }


    /**
     * Highest diastolic value; returns 0 for an empty list or when no value is above 0.
     */
    public int calcLow_HighSysHeartRateValue(List<BloodPressure> bloodPressureList) {

        int low_hignSysHeartRate = 0;


        for (BloodPressure bloodPressure : bloodPressureList) {
            if (bloodPressure.diastolicPressure > low_hignSysHeartRate) {
                low_hignSysHeartRate = bloodPressure.diastolicPressure;
            }
        }

        if (low_hignSysHeartRate != 0) {
            return low_hignSysHeartRate;
        }

        return 0;
    }


    /**
     * Rebuilds the month series: key i is the zero-based day of the month, so a reading dated on
     * the 15th lands under key 14. For each day with readings, monthDiastolicValue gets its peak
     * systolic and monthSystolicValue its lowest diastolic. Days without readings are skipped, so
     * keys can have gaps.
     */
    public void calcMonthPerDayCenterBloodPressure(List<BloodPressure> bloodPressureList, String date) {
        monthDayKey = new ArrayList<>();
        monthDiastolicValue = new ArrayList<>();
        monthSystolicValue = new ArrayList<>();

        // The loop bound comes from the month of date, so readings with a day field beyond it are
        // not grouped.
        int days = TimeUtil.getDaysOfMonth(date);
        for (int i = 0; i < days; i++) {
            List<BloodPressure> monthPerDayList = getMonthDayBloodPressure(i, bloodPressureList);

            if (monthPerDayList.size() > 0) {
                monthDayKey.add(i);
                monthDiastolicValue.add(calcHighHeartRateValue(monthPerDayList));
                monthSystolicValue.add(calcLowHeartRateValue(monthPerDayList));
            }
        }
    }

    /**
     * Rebuilds the week series over indices 0 to 6, filling the value lists the same way as the
     * month series; the list passes through the whole list once per index.
     */
    public void calcPerDayCenterBloodPressure(List<BloodPressure> bloodPressureList) {
        weekDayKey = new ArrayList<>();
        weekDiastolicValue = new ArrayList<>();
        weekSystolicValue = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            List<BloodPressure> weekPerDayList = getDayHeartRate(i, bloodPressureList);

            if (weekPerDayList.size() > 0) {
                weekDayKey.add(i);
                weekDiastolicValue.add(calcHighHeartRateValue(weekPerDayList));
                weekSystolicValue.add(calcLowHeartRateValue(weekPerDayList));
            }

        }
    }


    /**
     * Rebuilds the hourly series for one day; a null list leaves all three lists empty rather than
     * null.
     */
    public void calcPerHourCenterBloodPressure(List<BloodPressure> bloodPressureList) {
        dayHourKey = new ArrayList<>();
        dayDiastolicValue = new ArrayList<>();
        dayHourSystolicValue = new ArrayList<>();
        if (bloodPressureList == null) {
            return;
        }
        bloodPressureList.size();
        // Hours 0 to 23; each hour scans the full list, and readings with systolic 0 or less never
        // match.
        for (int i = 0; i < 24; i++) {
            List<BloodPressure> perHourList = getHourHeartRate(i, bloodPressureList);
            if (perHourList.size() > 0) {
                dayHourKey.add(i);
                dayDiastolicValue.add(calcHighHeartRateValue(perHourList));
                dayHourSystolicValue.add(calcLowHeartRateValue(perHourList));

            }
        }

    }


    public List<Integer> getDayDiastolicValue() {
        return dayDiastolicValue;
    }


    /**
     * Collects readings whose week index from TimeUtil, minus one, equals i, so i counts from 0
     * while that index counts from 1.
     */
    public List getDayHeartRate(int i, List<BloodPressure> bloodPressureList) {
        List<BloodPressure> oneDayHeartRateList = new ArrayList<>();
        for (BloodPressure bloodPressure : bloodPressureList) {
            String time = bloodPressure.getTestMomentTime();
            String dateText = TimeUtil.ConvertDetailTime2NormalTime(time);
            int week = TimeUtil.getWeekIndexByDate(dateText);
            if (i == week - 1) {
                oneDayHeartRateList.add(bloodPressure);
            }
        }
        return oneDayHeartRateList;
    }


    public List<Integer> getDayHourSystolicValue() {
        return dayHourSystolicValue;
    }


    /**
     * Converts the picker date to yyyy-MM-dd, then returns readings whose test time starts with
     * it, in ascending time order.
     */
    public List<BloodPressure> getDayModeBloodPressureListByDate(String date) {

        String time = ConvertNormalTimeFromDate(date);

        // today's data may still change, so it is always read again
        if (mapDayBloodPressureInfoList.containsKey(time) && (!time.equals(TimeUtil.getCurrentDate()))) {
            return mapDayBloodPressureInfoList.get(time);
        }

        // like with a trailing % is a prefix match on the time string; the result replaces both
        // the field and the cache entry.
        bloodPressureList = DaoManager.getInstance().getDaoSession().getBloodPressureDao().queryBuilder().
                where(BloodPressureDao.Properties.TestMomentTime.like(time + "%")).
                orderAsc(BloodPressureDao.Properties.TestMomentTime).list();

        mapDayBloodPressureInfoList.put(time, bloodPressureList);

        return bloodPressureList;
    }


    /**
     * Keeps readings with a positive systolic value whose hour matches i; the hour is the text
     * before the first colon of TimeUtil's hour-minute string, e.g. "08:30" gives 8.
     */
    public List getHourHeartRate(int i, List<BloodPressure> bloodPressureList) {
        List<BloodPressure> onehourbloodPressureList = new ArrayList<>();

        for (BloodPressure bloodPressure : bloodPressureList) {
            if (bloodPressure.systolicPressure > 0) {
                String time = TimeUtil.detailTimeToHmFormat(bloodPressure.getTestMomentTime());
                String[] date = time.split(":");

                if (i == Integer.parseInt(date[0])) {
                    onehourbloodPressureList.add(bloodPressure);
                }
            }
        }

        return onehourbloodPressureList;
    }


    /**
     * Matches on the day field of the yyyy-MM-dd text minus one, e.g. "...-07" matches i = 6.
     */
    public List getMonthDayBloodPressure(int i, List<BloodPressure> bloodPressureList) {
        List<BloodPressure> onehourbloodPressureList = new ArrayList<>();
        for (BloodPressure bloodPressure : bloodPressureList) {
            String time = bloodPressure.getTestMomentTime();
            String dateText = TimeUtil.ConvertDetailTime2NormalTime(time);
            String[] date = dateText.split("-");
            if (i == Integer.valueOf(date[2]) - 1) {
                onehourbloodPressureList.add(bloodPressure);
            }
        }

        return onehourbloodPressureList;
    }


    public List<Integer> getMonthDayKey() {
        return monthDayKey;
    }


    public List<Integer> getMonthDiastolicValue() {
        return monthDiastolicValue;
    }


    /**
     * Cuts the day part off yyyy-MM-dd to get the yyyy-MM prefix, then queries every reading in
     * that month.
     */
    public List getMonthModeBloodPressureListByDate(String date, int viewMode) {
        int indexPosition = date.lastIndexOf("-");
        String time = date.substring(0, indexPosition);

        // The cache is skipped when the current date falls in this month, so the running month is
        // always re-queried.
        if ((mapMonthBloodPressureInfoList.containsKey(time)) && (!TimeUtil.getCurrentDate().contains(time))) {
            return mapMonthBloodPressureInfoList.get(time);
        }

        List<BloodPressure> bloodPressureList = DaoManager.getInstance().getDaoSession().getBloodPressureDao().queryBuilder().
                where(BloodPressureDao.Properties.TestMomentTime.like(time + "%")).
                orderAsc(BloodPressureDao.Properties.TestMomentTime).list();

        // Only the first result for a month is stored; later queries for the current month are
        // returned but do not replace that entry.
        if (!mapMonthBloodPressureInfoList.containsKey(time)) {
            mapMonthBloodPressureInfoList.put(time, bloodPressureList);
        }

        return bloodPressureList;
    }

    public List<Integer> getMonthSystolicValue() {
        return monthSystolicValue;
    }

    /**
     * Same as the day query above, but the date must already be in yyyy-MM-dd form.
     */
    public List<BloodPressure> getNormalDayModeBloodPressureListByDate(String date) {
        String time = date;

        if (mapDayBloodPressureInfoList.containsKey(time) && (!time.equals(TimeUtil.getCurrentDate()))) {
            return mapDayBloodPressureInfoList.get(time);
        }

        bloodPressureList = DaoManager.getInstance().getDaoSession().getBloodPressureDao().queryBuilder().
                where(BloodPressureDao.Properties.TestMomentTime.like(time + "%")).
                orderAsc(BloodPressureDao.Properties.TestMomentTime).list();

        mapDayBloodPressureInfoList.put(time, bloodPressureList);

        return bloodPressureList;
    }

    public List<Integer> getOneDayBloodPressureKeyDetails() {
        return dayHourKey;
    }

    /**
     * Filters only on IsUpLoad equal to 0, so rows of every account are returned.
     */
    public List getUnUpLoadBloodPressure(String loginAccount) {
        List<BloodPressure> bloodPressureList = null;
        bloodPressureList = DaoManager.getInstance().getDaoSession().getBloodPressureDao().queryBuilder().where(BloodPressureDao.Properties.IsUpLoad.eq(0)).list();
        return bloodPressureList;
    }


    public List<Integer> getWeekDayKey() {
        return weekDayKey;
    }


    public List<Integer> getWeekDiastolicValue() {
        return weekDiastolicValue;
    }


    /**
     * Reads the week from the database on every call; the week map is written to but never read
     * here.
     */
    public List getWeekModeStepListByDate(String startDate, int viewMode) {

        // the week runs from startDate to six days later
        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.YEAR, Integer.valueOf(startDate.split("-")[0]));
        cale.set(Calendar.MONTH, Integer.valueOf(startDate.split("-")[1]) - 1);
        cale.set(Calendar.DAY_OF_MONTH, Integer.valueOf(startDate.split("-")[2]));
        // Calendar carries the extra seven days over month and year ends; endDate is the first
        // day after the week and is excluded.
        cale.add(Calendar.DAY_OF_MONTH, 7);
        String endDate = TimeUtil.formatYMD(cale.getTime());


        // ge and lt compare time strings as text, so a reading on the start date (which has a time
        // suffix) sorts after the bare start date, and any reading on endDate is excluded.
        List<BloodPressure> bloodPressureList = DaoManager.getInstance().getDaoSession().getBloodPressureDao().queryBuilder().
                where(BloodPressureDao.Properties.TestMomentTime.ge(startDate),
                        BloodPressureDao.Properties.TestMomentTime.lt(endDate)).
                orderAsc(BloodPressureDao.Properties.TestMomentTime).list();

        if (!mapWeekBloodPressureInfoList.containsKey(startDate)) {
            mapWeekBloodPressureInfoList.put(startDate, bloodPressureList);
        }

        return bloodPressureList;
    }

    public List<Integer> getWeekSystolicValue() {
        return weekSystolicValue;
    }

    /**
     * Drops the seconds by cutting at the last colon, e.g. "yyyy-MM-dd HH:mm:ss" becomes
     * "yyyy-MM-dd HH:mm", and looks for any stored reading in that minute.
     */
    public void insertBloodPressure(BloodPressure bloodPressure) {
        // only one record per minute is stored
        String timeTo_hourMinite = bloodPressure.testMomentTime.substring(0, bloodPressure.testMomentTime.lastIndexOf(":"));
        List<BloodPressure> orignlbloodPressureList = DaoManager.getInstance().getDaoSession().getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.TestMomentTime.like(timeTo_hourMinite + "%"))
                .orderAsc(BloodPressureDao.Properties.TestMomentTime).list();

        // When a reading already exists in that minute, the new one is discarded and the stored
        // one kept.
        if (orignlbloodPressureList.size() <= 0) {
            DaoManager.getInstance().getDaoSession().getBloodPressureDao().insertOrReplace(bloodPressure);
        }
    }

    /**
     * Adds three random readings for the current account: systolic 80 to 129, diastolic 40 to 89,
     * timed up to 10,000,000 ms (about 2.8 hours) before now. They pass through
     * insertBloodPressure, so two falling in the same minute leave one row.
     */
    public void insertTestData() {
        Random rand = new Random();
        for (int i = 0; i < 3; i++) {
            BloodPressure bloodPressure = new BloodPressure();
            bloodPressure.setAccount(MyApplication.account);
            bloodPressure.systolicPressure = 80 + rand.nextInt(50);
            bloodPressure.diastolicPressure = 40 + rand.nextInt(50);
            bloodPressure.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis() - rand.nextInt(10000000));

            getInstance(MyApplication.getContext()).insertBloodPressure(bloodPressure);
        }
    }

    /**
     * Marks every row in the table as uploaded, whatever its account.
     */
    public void setBloodPressureUpLoad() {
        DaoManager.getInstance().getDaoSession().getBloodPressureDao().getDatabase().execSQL("update BLOOD_PRESSURE set " +
                BloodPressureDao.Properties.IsUpLoad.columnName + " =1");
    }

    /**
     * Replaces the whole table with the given list and then flags every row as uploaded, so the
     * synced rows are not returned by getUnUpLoadBloodPressure.
     */
    public void syncAllBloodPressure(List<BloodPressure> bloodPressureList) {
        BloodPressureDao bloodPressureDao = DaoManager.getInstance().getDaoSession().getBloodPressureDao();
        bloodPressureDao.getDatabase().execSQL("delete from BLOOD_PRESSURE");
        bloodPressureDao.insertInTx(bloodPressureList);
        setBloodPressureUpLoad();
    }

    /**
     * Inserts all rows in one transaction without the per-minute check done by
     * insertBloodPressure.
     */
    public void syncBloodPressureList(List<BloodPressure> bloodPressureList) {
        DaoManager.getInstance().getDaoSession().getBloodPressureDao().insertInTx(bloodPressureList);
    }

    /**
     * Assigns loginAccount to every row in the table through a bound parameter.
     */
    public void updateAccountInfo(String loginAccount) {
        DaoManager.getInstance().getDaoSession().getBloodPressureDao().getDatabase().execSQL("update BLOOD_PRESSURE set " +
                BloodPressureDao.Properties.Account.columnName + "= ?", new Object[]{loginAccount});
    }
}
