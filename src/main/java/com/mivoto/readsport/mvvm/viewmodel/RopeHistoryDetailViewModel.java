/*
 * Reads rope history for one account from the Room database and publishes it to the UI through
 * LiveData: raw detail records over a date range, one day's record, and week, month and year
 * statistics. Each public loader turns day strings into second-based timestamps by appending
 * 00:00:00 or 23:59:59 and passing them to TimeUtil. The queries then run off the main thread in
 * one of two ways. One is a one-item Flowable observed on the main thread, whose result is stored
 * with setValue. The other is a plain Thread that stores its result with postValue. Week, month
 * and year results share one shape: range sums from the day DAO plus parallel index and count
 * lists for each active slot.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.entity.rope.RopeStaticModel;
import com.mivoto.readsport.utils.TimeUtil;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class RopeHistoryDetailViewModel extends DataViewModel {
    private static final String TAG = "RopeHistoryDetailViewModel";
    /**
     * One holder per loader: day record, detail list, and week, month and year statistics.
     * Thread-based loaders post to them, while Flowable-based loaders set them on the main thread.
     */
    MutableLiveData<RopeDayModel> totalDayLiveData = new MutableLiveData<>();
    MutableLiveData<List<DetailRopeModel>> detailListLiveData = new MutableLiveData<>();
    MutableLiveData<RopeStaticModel> totalWeekLiveData = new MutableLiveData<>();
    MutableLiveData<RopeStaticModel> totalMonthLiveData = new MutableLiveData<>();
    MutableLiveData<RopeStaticModel> totalYearLiveData = new MutableLiveData<>();

    @Inject
    public RopeHistoryDetailViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    public MutableLiveData<List<DetailRopeModel>> getDetailRopeModelListLiveData() {
        return detailListLiveData;
    }

    public MutableLiveData<RopeDayModel> getTotalDayNumbleLiveData() {
        return totalDayLiveData;
    }

    public MutableLiveData<RopeStaticModel> getTotalMonthNumbleLiveData() {
        return totalMonthLiveData;
    }

    public MutableLiveData<RopeStaticModel> getTotalWeekNumbleLiveData() {
        return totalWeekLiveData;
    }

    public MutableLiveData<RopeStaticModel> getTotalYearNumbleLiveData() {
        return totalYearLiveData;
    }

    /**
     * Returns the stored day record for the given key and second-based day timestamp, or an empty
     * (all zero) one for a day without jumps. The Integer argument only carries the Flowable item.
     */
    private static RopeDayModel queryDayModel(AppDatabase database,String mac,long time,Integer ignored) throws Exception {
        RopeDayModel ropeDayModel = database.ropeDayDao().getDayModel( mac, time );
        // A blank model is returned instead of null because RxJava 2 rejects a null result from
        // map with a NullPointerException.
        if (ropeDayModel == null) {
            ropeDayModel = new RopeDayModel();
        }
        RopeStaticModel staticModel=new RopeStaticModel();
        staticModel.setRopeNum(ropeDayModel.getNumber());
        staticModel.setDuration(ropeDayModel.getActiveMs());
        staticModel.setCalories(ropeDayModel.getCalories());
        return ropeDayModel;
    }

    /**
     * Adds one calendar day to a second-based timestamp by going through milliseconds. With the
     * default zone at UTC, 86400 becomes 172800; on a day with a one-hour clock shift the
     * difference is 82800 or 90000 seconds instead.
     */
    private static long nextDayStart(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( seconds * 1000 );
        calendar.add( Calendar.DAY_OF_MONTH, 1 );
        return calendar.getTimeInMillis() / 1000;
    }

    private void updateDayModel(RopeDayModel dayModel) throws Exception {
        // setValue may only be called on the main thread; this is reached through
        // observeOn(AndroidSchedulers.mainThread()) in loadRopeDayStaticData.
        totalDayLiveData.setValue(dayModel);
    }

    /**
     *@Description 加载详情数据
     **/
    public void loadDetailDataList(String account, String startTime, String endTime) {
        // Padding the day strings to 00:00:00 and 23:59:59 makes the range cover the first and
        // last day in full, down to the last second.
        String startTimeHms = startTime + " 00:00:00";
        String endTimeHms = endTime + " 23:59:59";
        long startTimeStamp = TimeUtil.dateToStampWithSecond( startTimeHms );
        long dateToStampWithSecond = TimeUtil.dateToStampWithSecond( endTimeHms );
        AppDatabase database = getRoomDatabase( AppDatabase.class, AppDatabase.databaseName );
        // A single dummy item carries the work: map runs the query on an io thread, and observeOn
        // moves delivery to the main thread so that updateDetailList can call setValue.
        Flowable
                .just( Integer.valueOf( 1 ) )
                .map( arg -> loadDetailList( startTimeHms, endTimeHms, database, account, startTimeStamp, dateToStampWithSecond, arg ) )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( dataList -> updateDetailList( dataList ) );
    }

    /**
     * Runs the range query for the account. The two strings are the padded start and end texts and
     * appear only in the log, and the Integer is the ignored Flowable item.
     */
    private static List loadDetailList( String dateTime, String postionInMilllis, AppDatabase database, String account, long startTimeStamp, long prent, Integer number) throws Exception {
        LogUtil.log( TAG,
                "loadDetailDataList  开始时间：" + dateTime
                        + " 结束时间：" + postionInMilllis
                        + " 时间戳：" + System.currentTimeMillis() );
        List arr = database.ropeDetailDao().getInTimeRange( account, startTimeStamp, prent );
        // Logging the clock before and after the query shows how long it took, together with the
        // number of rows returned.
        LogUtil.log( TAG,
                "loadDetailDataList  开始时间2：" + dateTime
                        + " 结束时间2：" + postionInMilllis
                        + " 时间戳2：" + System.currentTimeMillis()
                        + " size: " + arr.size() );

        return arr;
    }

    private void updateDetailList(List list){
        // Runs on the main thread through observeOn, so setValue is allowed here.
        detailListLiveData.setValue( list );
    }

    /**
     * @Description 获取对应天的总数
     */
    public void loadRopeDayStaticData(String account, String time) {
        // Only the day's midnight is needed, since the day record is looked up by this single
        // timestamp.
        String dayTime = time + " 00:00:00";
        long dateToStampWithSecond = TimeUtil.dateToStampWithSecond( dayTime );
        AppDatabase database = getRoomDatabase( AppDatabase.class, AppDatabase.databaseName );
        // Same one-item Flowable pattern as loadDetailDataList; the result, possibly a blank
        // model, lands in totalDayLiveData.
        Flowable.just( Integer.valueOf( 1 ) )
                .map( arg -> queryDayModel( database,account,dateToStampWithSecond,arg ) )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( dayData -> updateDayModel(dayData) );

    }

    /**
     * @Description 获取对应月统计
     */
    public void loadRopeMonthtaticData(String account, String start, String end, int month) {
        // month is the number of consecutive days to sample from start, not a month index; the
        // padded strings bound the range used for the totals.
        String startTime1 = start + " 00:00:00";
        String endTime1 = end + " 23:59:59";
        LogUtil.log( TAG, "loadRopeMonthtaticData startTime: " + start + " endTime: " + end + " monthNum:" + month );
        long startTime = TimeUtil.dateToStampWithSecond( startTime1 );
        long endTime = TimeUtil.dateToStampWithSecond( endTime1 );
        AppDatabase database = getRoomDatabase( AppDatabase.class, AppDatabase.databaseName );
        // Runs on a plain Thread, so computeMonthStatistics has to use postValue.
        new Thread( () -> computeMonthStatistics(startTime, month, database, account,endTime,start ) ).start();
    }

    /**
     * Samples month consecutive day records from startTime for the chart lists and takes totals
     * over startTime to endTime. Example: with month 30 and records only on day offsets 0 and 2,
     * holding counts 120 and 80, the result has posIndexList [0, 2] and valueList [120, 80].
     */
    private void computeMonthStatistics(long startTime, int month, AppDatabase database, String account,long endTime,String start) {
        long startTimeStamp = startTime;
        List<Integer> posIndexList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < month; i++) {
            // 每天
            RopeDayModel dayModel = database.ropeDayDao().getDayModel( account, startTimeStamp );
            // Missing days and days with a zero count are skipped. Both lists grow together, so
            // index k of each describes the same day.
            if (null != dayModel && dayModel.getNumber() > 0) {
                posIndexList.add( i );
                valueList.add( dayModel.getNumber() );
            }
            // Steps one calendar day in the device time zone, so each key lands on a day start
            // whatever the length of the day.
            startTimeStamp = nextDayStart( startTimeStamp );
        }
        RopeStaticModel staticModel = new RopeStaticModel();
        // 每月
        int monthNumbers = database.ropeDayDao().sumNumber( account, startTime, endTime );
        int totalCalorise = database.ropeDayDao().sumCalories( account, startTime, endTime );
        int totalDuration = database.ropeDayDao().sumDuration( account, startTime, endTime );
        staticModel.setRopeNum( monthNumbers );
        staticModel.setCalories( totalCalorise );
        staticModel.setDuration( totalDuration );
        // The date is the caller's unpadded start string.
        staticModel.setDate( start );
        staticModel.setPosIndexList( posIndexList );
        staticModel.setValueList( valueList );
        // postValue because this runs on the thread started by loadRopeMonthtaticData.
        totalMonthLiveData.postValue( staticModel );
    }

    /**
     *@Description 获取对应周统计
     **/
    public void loadRopeWeekStaticData(String account, String start, String end) {
        // Same padding as the month loader. The work then goes through a one-item Flowable to
        // buildWeekStatistics, and the result lands in totalWeekLiveData.
        String startTime1 = start + " 00:00:00";
        String endTime1 = end + " 23:59:59";
        long startTime = TimeUtil.dateToStampWithSecond( startTime1 );
        long endTime = TimeUtil.dateToStampWithSecond( endTime1 );
        AppDatabase database = getRoomDatabase( AppDatabase.class, AppDatabase.databaseName );
        LogUtil.log( TAG, "loadRopeWeekStaticData startTime: " + start + "  endTime: " + end );
        // 获取一周数据
        Flowable
                .just( Integer.valueOf(1) )
                .map( arg -> buildWeekStatistics(startTime, database, account, endTime,start,arg ) )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( staticModel -> updateWeekStatistics( staticModel ) );


    }

    /**
     * Variant of loadRopeWeekStaticData that returns a new LiveData per call, filled by a plain
     * Thread. totalWeekLiveData is left untouched, so callers must observe the returned object.
     */
    public MutableLiveData<RopeStaticModel> loadRopeWeekStaticData2(String account, String start, String end) {
        String startTime1 = start + " 00:00:00";
        String endTime1 = end + " 23:59:59";
        long startTime = TimeUtil.dateToStampWithSecond( startTime1 );
        long endTime = TimeUtil.dateToStampWithSecond( endTime1 );
        AppDatabase database = getRoomDatabase( AppDatabase.class, AppDatabase.databaseName );
        LogUtil.log( TAG, "loadRopeWeekStaticData startTime: " + start + "  endTime: " + end );
        // 获取一周数据
        MutableLiveData<RopeStaticModel>  week= new MutableLiveData<>();
        new Thread( () -> computeWeekStatistics(startTime, database,account,endTime,start,week) ).start();

        return week;
    }

    /**
     * Instance method, unlike computeWeekStatistics, because its log line needs getApplication();
     * otherwise the two build the same model.
     */
    private RopeStaticModel buildWeekStatistics(long startTime, AppDatabase database, String account, long endTime, String start,Integer ignored) throws Exception {
        long startTimeStamp = startTime;
        List<Integer> posIndexList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        // Exactly seven days are sampled from startTime whatever endTime is. endTime only bounds
        // the sums, so a range shorter than a week can still list days past its end.
        for (int i = 0; i < 7; i++) {
            // 每天
            RopeDayModel dayModel = database.ropeDayDao().getDayModel( account, startTimeStamp );
            LogUtil.log( TAG, "loadRopeWeekStaticData datetime: " + DateUtils.formatDateTime( getApplication(), startTimeStamp * 1000, 16 ) + " 数据：" + dayModel );
            if (null != dayModel && dayModel.getNumber() > 0) {
                posIndexList.add( i );
                valueList.add( dayModel.getNumber() );
            }
            startTimeStamp = nextDayStart( startTimeStamp );
        }
        RopeStaticModel staticModel = new RopeStaticModel();
        // 每周
        staticModel.setRopeNum( database.ropeDayDao().sumNumber( account, startTime, endTime ) );
        staticModel.setCalories( database.ropeDayDao().sumCalories( account, startTime, endTime ) );
        staticModel.setDuration( database.ropeDayDao().sumDuration( account, startTime, endTime ) );
        staticModel.setDate( start );
        staticModel.setPosIndexList( posIndexList );
        staticModel.setValueList( valueList );
        return staticModel;
    }

    private void updateWeekStatistics(RopeStaticModel staticModel){
        // Called on the main thread through observeOn, so setValue is allowed here.
        totalWeekLiveData.setValue( staticModel );
    }

    /**
     * Same computation as buildWeekStatistics without the per-day log. The result is delivered
     * with postValue to the holder created by loadRopeWeekStaticData2.
     */
    private static void computeWeekStatistics(long startTime, AppDatabase database, String account,long endTime,String start, MutableLiveData<RopeStaticModel> week) {
        long startTimeStamp = startTime;
        List<Integer> posIndexList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // 每天
            RopeDayModel dayModel = database.ropeDayDao().getDayModel( account, startTimeStamp );
            if (null != dayModel && dayModel.getNumber() > 0) {
                posIndexList.add( i );
                valueList.add( dayModel.getNumber() );
            }
            startTimeStamp = nextDayStart( startTimeStamp );
        }
        RopeStaticModel staticModel = new RopeStaticModel();
        // 每周
        staticModel.setRopeNum( database.ropeDayDao().sumNumber( account, startTime, endTime ) );
        staticModel.setCalories( database.ropeDayDao().sumCalories( account, startTime, endTime ) );
        staticModel.setDuration( database.ropeDayDao().sumDuration( account, startTime, endTime ) );
        staticModel.setDate( start );
        staticModel.setPosIndexList( posIndexList );
        staticModel.setValueList( valueList );
        week.postValue( staticModel );
    }

    /**
     * @Description 获取对应年统计
     */
    public void loadRopeYearStaticData(String account, int year) {
        // The year bounds run from the first second of January 1 to the last second of December
        // 31.
        String startYear = year + "-01-01 00:00:00";
        String endYear = year + "-12-31 23:59:59";
        long start = TimeUtil.dateToStampWithSecond( startYear );
        long end = TimeUtil.dateToStampWithSecond( endYear );
        AppDatabase database = getRoomDatabase( AppDatabase.class, AppDatabase.databaseName );
        // Runs on a plain Thread again, so computeYearStatistics posts its result.
        new Thread( () -> computeYearStatistics(year, database, account,start,end) ).start();
    }

    /**
     * Builds one chart slot for each month with a positive sum, indexed 0 for January through 11
     * for December, plus totals for the whole year. Example: if only March has records, with a
     * count of 500 in all, the result has posIndexList [2] and valueList [500].
     */
    private void computeYearStatistics(int year, AppDatabase database, String account,long start,long end) {
        List<Integer> posIndexList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // The month start comes from text parsed by TimeUtil and the month end from a
            // Calendar, so both ends of each month are in seconds.
            String date = year + "-" + TimeUtil.formatData( (i + 1) + "" ) + "-01 00:00:00";
            // getInstance starts at the current time. The MILLISECOND field keeps its current
            // value, but dividing by 1000 drops it, so endTime is exactly the 23:59:59 second.
            Calendar calendar = Calendar.getInstance();
            // Start from the first day so that changing year and month does not roll over
            calendar.set( Calendar.DAY_OF_MONTH, 1 );
            calendar.set( Calendar.YEAR, year );
            calendar.set( Calendar.MONTH, i );
            // getActualMaximum reads the year and month just set and gives the month's last day,
            // e.g. 29 for February in a leap year and 30 for April.
            calendar.set( Calendar.DAY_OF_MONTH, calendar.getActualMaximum( Calendar.DAY_OF_MONTH ) );
            calendar.set( Calendar.HOUR_OF_DAY, 23 );
            calendar.set( Calendar.MINUTE, 59 );
            calendar.set( Calendar.SECOND, 59 );
            long endTime = calendar.getTimeInMillis() / 1000;
            long startTime = TimeUtil.dateToStampWithSecond( date );
            int monthNumber = database.ropeDayDao().sumNumber( account, startTime, endTime );
            // Months with no count are left out of both lists.
            if(monthNumber>0) {
                posIndexList.add( i );
                valueList.add( monthNumber );
            }
        }

        RopeStaticModel staticModel = new RopeStaticModel();
        // 每年
        staticModel.setRopeNum( database.ropeDayDao().sumNumber( account, start, end) );
        staticModel.setCalories( database.ropeDayDao().sumCalories( account, start, end) );
        staticModel.setDuration( database.ropeDayDao().sumDuration( account, start, end) );

        staticModel.setPosIndexList( posIndexList );
        staticModel.setValueList( valueList );
        // postValue because this runs on the worker thread.
        totalYearLiveData.postValue( staticModel );
    }
}
