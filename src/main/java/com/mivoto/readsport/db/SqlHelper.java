/*
 * Keeps each health and sport record as a JSON row in one SQLite file, readsport.db, and reads
 * rows back by parsing that JSON with Gson. Save methods turn the model into a JsonObject with
 * tree and take the key fields from it, or from the model, for put. Most queries pass a where
 * clause to list or first, which append it to a select of the data column. Every table is unique
 * on (account, date, sub) with ON CONFLICT REPLACE, so saving an existing key overwrites the row.
 * The upload flag lets upload code find rows still to send and, together with lastRowId, mark only
 * the rows that existed when an upload began.
 */
package com.mivoto.readsport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivoto.readsport.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.entity.HealthBloodOxygen;
import com.mivoto.readsport.entity.SingleCircleData;
import com.mivoto.readsport.entity.SleepActivity;
import com.mivoto.readsport.entity.TempLats;
import com.mivoto.readsport.entity.TempModel;
import com.mivoto.readsport.entity.TenData;
import com.mivoto.readsport.gen.BloodPressureDao;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;
import com.mivoto.readsport.ui.mypage.test.Menstruation;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's SQLite store for band, sport, scale and cycle data. Every table has the same shape: the
 * owner (account), the record's date or time text, a number that tells records of one date apart
 * (sub), the upload flag and the record itself as JSON. Blood pressure is kept by greenDAO.
 */
public class SqlHelper extends SQLiteOpenHelper {
    public static final String STEP = "step_info";
    public static final String SLEEP = "sleep";
    public static final String SLEEP_ACTIVITY = "sleep_activity";
    public static final String HEART = "heart_rate";
    public static final String HEART_ONLINE = "heart_rate_online";
    public static final String OXYGEN = "blood_oxygen";
    public static final String TEMPERATURE = "temperature";
    public static final String EXERCISE = "exercise";
    public static final String EXERCISE_DETAIL = "exercise_detail";
    public static final String SINGLE_CIRCLE = "single_circle";
    public static final String TEN_DATA = "ten_data";
    public static final String TEMP_LATS = "temp_lats";
    public static final String GPS = "gps_data";
    public static final String BODY_FAT_USER = "body_fat_user";
    public static final String SCALE_RESULT = "scale_result";
    public static final String MENSTRUATION = "menstruation";
    public static final String FITNESS = "fitness_record";
    /**
     * onCreate, clearAllData and clearUserData all walk this array. A new table constant must be
     * added here too, or its table is never created or cleared.
     */
    private static final String[] TABLES = {STEP, SLEEP, SLEEP_ACTIVITY, HEART, HEART_ONLINE, OXYGEN, TEMPERATURE,
            EXERCISE, EXERCISE_DETAIL, SINGLE_CIRCLE, TEN_DATA, TEMP_LATS, GPS, BODY_FAT_USER, SCALE_RESULT, MENSTRUATION, FITNESS};

    /**
     * Created lazily by getInstance and dropped by reset.
     */
    private static SqlHelper instance;
    private final Gson gson = new Gson();
    /**
     * The application context from MyApplication, used to read the step goal from AppArgs when no
     * step row exists yet.
     */
    private final Context context;

    private SqlHelper(Context context) {
        super(context, "readsport.db", null, 1);
        this.context = context;
    }

    public static synchronized SqlHelper getInstance() {
        if (instance == null) {
            instance = new SqlHelper(MyApplication.getContext());
        }
        return instance;
    }

    /** Closes the database; the next getInstance() opens it again. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Deletes every row of every table in TABLES for all accounts, keeping the tables themselves.
     * The greenDAO blood-pressure table is not touched.
     */
    public static void clearAllData() {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, null, null);
        }
    }

    /**
     * Like clearAllData but limited to one account's rows, with a null account matching rows
     * stored under the empty account.
     */
    public void clearUserData(String account) {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, "account = ?", new String[]{nullToEmpty(account)});
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (account TEXT NOT NULL, date TEXT NOT NULL, sub INTEGER NOT NULL,"
                    + " isUpLoad INTEGER NOT NULL, data TEXT, UNIQUE (account, date, sub) ON CONFLICT REPLACE)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- steps

    /** The day's record, or a new one with the account, the date and the current goal. */
    public StepInfos getStepInfos(String account, String date) {
        // A day without a row gets a fresh record carrying the AppArgs goal. Nothing is written
        // until saveStepInfos is called.
        StepInfos stepInfos = first(STEP, StepInfos.class, "account = ? and date = ?", nullToEmpty(account), nullToEmpty(date));
        if (stepInfos == null) {
            stepInfos = new StepInfos();
            stepInfos.setAccount(account);
            stepInfos.setDates(date);
            stepInfos.targetStep = AppArgs.getInstance(context).getStepGoal();
        }
        return stepInfos;
    }

    public void saveStepInfos(StepInfos stepInfos) {
        JsonObject tree = tree(stepInfos);
        // The key is read from the serialized fields account and dates, so it depends on StepInfos
        // keeping those JSON names; a missing name becomes an empty key part. With sub 0 there is
        // one row per account and day.
        put(STEP, text(tree, "account"), text(tree, "dates"), 0, uploadFlag(tree), tree);
    }

    public List<StepInfos> getStepInfosByUploadState(String account, int isUpLoad) {
        return queryByUploadState(STEP, StepInfos.class, account, isUpLoad);
    }

    /** Days from startDate to endDate ("yyyy-MM-dd"), both included, in date order. */
    public List<StepInfos> getStepInfosBetween(String account, String startDate, String endDate) {
        // between compares text, which follows date order only for zero-padded yyyy-MM-dd strings.
        // Both ends are included.
        return list(STEP, StepInfos.class, "account = ? and date between ? and ? order by date", nullToEmpty(account), nullToEmpty(startDate), nullToEmpty(endDate));
    }

    public Set<String> getRecordedDates(String account) {
        return dates(STEP, account);
    }

    // ---- sleep

    /** The night's record, or a new empty one for the account and date. */
    public SleepModel getSleepModel(String account, String date) {
        SleepModel sleepModel = first(SLEEP, SleepModel.class, "account = ? and date = ?", nullToEmpty(account), nullToEmpty(date));
        if (sleepModel == null) {
            sleepModel = new SleepModel();
            sleepModel.account = account;
            sleepModel.date = date;
        }
        return sleepModel;
    }

    /** The latest night of the account, or a new empty record. */
    public SleepModel getSleepModel(String account) {
        // first appends limit 1, so this returns the row with the greatest date text.
        SleepModel sleepModel = first(SLEEP, SleepModel.class, "account = ? order by date desc", nullToEmpty(account));
        if (sleepModel == null) {
            sleepModel = new SleepModel();
            sleepModel.account = account;
        }
        return sleepModel;
    }

    public void saveSleepModel(String account, SleepModel sleepModel) {
        JsonObject tree = tree(sleepModel);
        // The account comes from the argument, while the date comes from the model's serialized
        // date field.
        put(SLEEP, account, text(tree, "date"), 0, uploadFlag(tree), tree);
    }

    public void saveSleepModels(List<SleepModel> sleepModels) {
        for (SleepModel sleepModel : sleepModels) {
            // Each model must carry its own account in its JSON; a model without one is stored
            // under the empty account.
            saveSleepModel(text(tree(sleepModel), "account"), sleepModel);
        }
    }

    public SleepActivity getSleepActivity(String account, String date) {
        return first(SLEEP_ACTIVITY, SleepActivity.class, "account = ? and date = ?", nullToEmpty(account), nullToEmpty(date));
    }

    public void saveSleepActivity(SleepActivity sleepActivity) {
        JsonObject tree = tree(sleepActivity);
        // Always stored with isUpLoad 0, whatever the model holds.
        put(SLEEP_ACTIVITY, text(tree, "account"), text(tree, "date"), 0, 0, tree);
    }

    // ---- heart rate: readings synced from the band, and the day's model measured in the app

    public void saveHeartRateModels(List<HeartRateModel> heartRateModels) {
        for (HeartRateModel model : heartRateModels) {
            JsonObject tree = tree(model);
            // Keyed by the full testMomentTime, so each reading gets its own row. Only a reading
            // with the identical time replaces an earlier one.
            put(HEART, text(tree, "account"), text(tree, "testMomentTime"), 0, uploadFlag(tree), tree);
        }
    }

    public String getLatestHeartRateDate(String account) {
        return latestDate(HEART, account);
    }

    public List<HeartRateModel> getHeartRates(String account, String date) {
        // like with a trailing % matches every row whose time starts with date, so a yyyy-MM-dd
        // string selects that day's readings. A null or empty date matches all of the account's
        // rows.
        return list(HEART, HeartRateModel.class, "account = ? and date like ? order by date", nullToEmpty(account), nullToEmpty(date) + "%");
    }

    /** The day's in-app measurement, or a new one for the account. */
    public HeartRateModel getHeartRateModel(String account, String date) {
        HeartRateModel model = first(HEART_ONLINE, HeartRateModel.class, "account = ? and date = ?", nullToEmpty(account), nullToEmpty(date));
        if (model == null) {
            model = new HeartRateModel();
            // Not stored; the caller saves it through saveHeartRateModel.
            model.account = account;
        }
        return model;
    }

    public void saveHeartRateModel(String account, HeartRateModel model) {
        JsonObject tree = tree(model);
        String time = text(tree, "testMomentTime");
        // text returns an empty string for a missing time, so length never sees null. A time of
        // ten or more characters keeps its first ten, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. A
        // shorter one is filed under TimeUtil.getCurrentDate(). With one row per account and day,
        // a later measurement that day replaces the earlier one.
        String day = time.length() >= 10 ? time.substring(0, 10) : TimeUtil.getCurrentDate();
        put(HEART_ONLINE, account, day, 0, 0, tree);
    }

    public List<HeartRateModel> getHeartRateModels(String account) {
        return list(HEART_ONLINE, HeartRateModel.class, "account = ? order by date", nullToEmpty(account));
    }

    // ---- blood pressure (greenDAO table BLOOD_PRESSURE)

    public String getLatestBloodPressureDate(String account) {
        // Newest reading by TestMomentTime, cut to its day by day(); null when the account has no
        // readings.
        List<BloodPressure> latest = bloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Account.eq(nullToEmpty(account)))
                .orderDesc(BloodPressureDao.Properties.TestMomentTime).limit(1).list();
        return latest.isEmpty() ? null : day(latest.get(0).testMomentTime);
    }

    public List<BloodPressure> getBloodPressures(String account, String date) {
        // The same prefix match as getHeartRates, oldest first.
        return bloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Account.eq(nullToEmpty(account)),
                        BloodPressureDao.Properties.TestMomentTime.like(nullToEmpty(date) + "%"))
                .orderAsc(BloodPressureDao.Properties.TestMomentTime).list();
    }

    public Set<String> getRecordDates(String account) {
        Set<String> dates = new TreeSet<>();
        // Loads every reading of the account and keeps each distinct day once, in ascending order.
        for (BloodPressure bloodPressure : bloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Account.eq(nullToEmpty(account))).list()) {
            dates.add(day(bloodPressure.testMomentTime));
        }
        return dates;
    }

    private static BloodPressureDao bloodPressureDao() {
        return DaoManager.getInstance().getDaoSession().getBloodPressureDao();
    }

    // ---- blood oxygen and temperature

    public String getLatestBloodOxygenDate(String account) {
        return latestDate(OXYGEN, account);
    }

    public void saveBloodOxygen(String account, BloodOxygen bloodOxygen) {
        JsonObject tree = tree(bloodOxygen);
        // testMomentTime is the date key as it stands, so readings at different times get separate
        // rows.
        put(OXYGEN, account, bloodOxygen.testMomentTime, 0, uploadFlag(tree), tree);
    }

    public List<BloodOxygen> getBloodOxygens(String account, String date) {
        return list(OXYGEN, BloodOxygen.class, "account = ? and date like ? order by date", nullToEmpty(account), nullToEmpty(date) + "%");
    }

    /** Readings of one hour ("yyyy-MM-dd HH"): the last value, the highest and the lowest; 0 when none. */
    public HealthBloodOxygen getHealthBloodOxygen(String account, String hour) {
        // Readings come in time order, so oxygen ends as the last one, and minOxygen treats 0 as
        // no minimum yet. For example, readings 97, 95 and 98 give oxygen 98, maxOxygen 98 and
        // minOxygen 95.
        HealthBloodOxygen health = new HealthBloodOxygen();
        for (BloodOxygen bloodOxygen : getBloodOxygens(account, hour)) {
            health.oxygen = bloodOxygen.oxygen;
            health.maxOxygen = Math.max(health.maxOxygen, bloodOxygen.oxygen);
            health.minOxygen = health.minOxygen == 0 ? bloodOxygen.oxygen : Math.min(health.minOxygen, bloodOxygen.oxygen);
        }
        return health;
    }

    public Set<String> queryDataDates(String account) {
        return dates(OXYGEN, account);
    }

    public List<TempModel> getTemperatures(String account) {
        return list(TEMPERATURE, TempModel.class, "account = ? order by date", nullToEmpty(account));
    }

    // ---- exercise

    public void insertExerciseData(ExerciseData exerciseData) {
        JsonObject tree = tree(exerciseData);
        // One row per account and date, so saving the same date again replaces it.
        put(EXERCISE, text(tree, "account"), text(tree, "date"), 0, uploadFlag(tree), tree);
    }

    public ExerciseData getExerciseData(String account, String date) {
        // Returns null when nothing is stored, unlike getExerciseDetailData, which builds a new
        // record.
        return first(EXERCISE, ExerciseData.class, "account = ? and date = ?", nullToEmpty(account), nullToEmpty(date));
    }

    public ExerciseData getLatestExerciseData(String account) {
        return first(EXERCISE, ExerciseData.class, "account = ? order by date desc", nullToEmpty(account));
    }

    public List<ExerciseData> getExerciseDataList(String account) {
        return list(EXERCISE, ExerciseData.class, "account = ? order by date", nullToEmpty(account));
    }

    public List<ExerciseData> queryUnsyncedExercises(String account) {
        return queryByUploadState(EXERCISE, ExerciseData.class, account, 0);
    }

    /** The exercise's detail, or a new one for the account and date. */
    public ExerciseDetailData getExerciseDetailData(String account, String date) {
        ExerciseDetailData detail = first(EXERCISE_DETAIL, ExerciseDetailData.class, "account = ? and date = ?", nullToEmpty(account), nullToEmpty(date));
        if (detail == null) {
            detail = new ExerciseDetailData();
            detail.account = account;
            detail.date = date;
        }
        return detail;
    }

    public void saveExerciseDetailData(ExerciseDetailData detail) {
        JsonObject tree = tree(detail);
        put(EXERCISE_DETAIL, text(tree, "account"), text(tree, "date"), 0, uploadFlag(tree), tree);
    }

    public List<SingleCircleData> getSingleCircleDataList(String account, String date) {
        // sub holds each circle's number, so the list comes back in number order.
        return list(SINGLE_CIRCLE, SingleCircleData.class, "account = ? and date = ? order by sub", nullToEmpty(account), nullToEmpty(date));
    }

    public void saveSingleCircleDataList(List<SingleCircleData> circles) {
        for (SingleCircleData circle : circles) {
            JsonObject tree = tree(circle);
            // sub takes the model's number field, so the circles of one date keep separate rows.
            // Circles 1, 2 and 3 make three rows, and saving circle 2 again replaces only that
            // one.
            put(SINGLE_CIRCLE, text(tree, "account"), text(tree, "date"), number(tree, "number"), 0, tree);
        }
    }

    public void saveTenData(TenData tenData) {
        JsonObject tree = tree(tenData);
        // sub is the record's moment, which getTenDataList filters as a minute of the day.
        put(TEN_DATA, text(tree, "account"), text(tree, "date"), number(tree, "moment"), 0, tree);
    }

    public void saveTenDataList(List<TenData> tenDataList) {
        for (TenData tenData : tenDataList) {
            saveTenData(tenData);
        }
    }

    /** Ten-minute records of one day whose minute of the day lies from startMinute to endMinute. */
    public List<TenData> getTenDataList(String account, String date, int startMinute, int endMinute) {
        // sub has INTEGER affinity, so the bound strings compare as numbers, with both ends
        // included. For example, 60 and 119 return the records whose moment lies from 60 to 119.
        return list(TEN_DATA, TenData.class, "account = ? and date = ? and sub between ? and ? order by sub",
                nullToEmpty(account), nullToEmpty(date), String.valueOf(startMinute), String.valueOf(endMinute));
    }

    public void saveTempLats(TempLats tempLats) {
        JsonObject tree = tree(tempLats);
        // Stored under the empty account, so these rows are shared by all accounts; serial orders
        // them within a date.
        put(TEMP_LATS, "", text(tree, "date"), number(tree, "serial"), 0, tree);
    }

    public List<TempLats> getTempLats(String date) {
        return list(TEMP_LATS, TempLats.class, "date = ? order by sub", nullToEmpty(date));
    }

    /**
     * Removes every row of that date, whatever its serial.
     */
    public void deleteTempLats(String date) {
        getWritableDatabase().delete(TEMP_LATS, "date = ?", new String[]{nullToEmpty(date)});
    }

    public void saveGpsData(GPSData gpsData) {
        JsonObject tree = tree(gpsData);
        // The account is whoever MyApplication.account names at save time, and the model's time is
        // the date key.
        put(GPS, nullToEmpty(MyApplication.account), text(tree, "time"), 0, 0, tree);
    }

    // ---- scale

    public List<BodyFatUser> getBodyFatUsers(String account) {
        return list(BODY_FAT_USER, BodyFatUser.class, "account = ? order by sub", nullToEmpty(account));
    }

    /** The current account's scale user; each account numbers its own from 1. */
    public BodyFatUser getBodyFatUser(long bodyfatUserId) {
        // Matches on MyApplication.account, so it finds a user only if that user was saved with
        // relationUserId equal to the current account.
        return first(BODY_FAT_USER, BodyFatUser.class, "account = ? and sub = ?", nullToEmpty(MyApplication.account), String.valueOf(bodyfatUserId));
    }

    public void saveBodyFatUser(BodyFatUser user) {
        // account is relationUserId, date is always empty and sub is bodyfatUserId, so each
        // (relationUserId, bodyfatUserId) pair has exactly one row.
        put(BODY_FAT_USER, user.getRelationUserId(), "", user.bodyfatUserId, 0, tree(user));
    }

    public void saveMeasureResult(ScaleMeasureResult result) {
        JsonObject tree = tree(result);
        // One result per scale user and date text; another result with the same date replaces it.
        put(SCALE_RESULT, text(tree, "relationUserId"), text(tree, "date"), number(tree, "bodyfatUserId"), 0, tree);
    }

    /** The newest results of one scale user, newest first. */
    public List<ScaleMeasureResult> getScaleMeasureResults(String relationUserId, long bodyfatUserId, int count) {
        // Sorted by date text descending and cut to count rows.
        return list(SCALE_RESULT, ScaleMeasureResult.class, "account = ? and sub = ? order by date desc limit ?",
                nullToEmpty(relationUserId), String.valueOf(bodyfatUserId), String.valueOf(count));
    }

    // ---- menstrual cycle

    public Menstruation getMenstruation(String date) {
        // Looks the record up under the current MyApplication.account.
        return first(MENSTRUATION, Menstruation.class, "account = ? and date = ?", nullToEmpty(MyApplication.account), nullToEmpty(date));
    }

    public List<Menstruation> getMenstruations(String account) {
        return list(MENSTRUATION, Menstruation.class, "account = ? order by date", nullToEmpty(account));
    }

    public void saveMenstruations(String account, List<Menstruation> menstruations) {
        for (Menstruation menstruation : menstruations) {
            JsonObject tree = tree(menstruation);
            // Stored as already uploaded, with isUpLoad 1.
            put(MENSTRUATION, account, text(tree, "date"), 0, 1, tree);
        }
    }

    // ---- upload state, for the uploads of DataRepo

    public <T> List<T> queryByUploadState(String table, Class<T> type, String account, int isUpLoad) {
        // table is joined into the SQL text, so it must be one of the constants above. Rows come
        // back in date order.
        return list(table, type, "account = ? and isUpLoad = ? order by date", nullToEmpty(account), String.valueOf(isUpLoad));
    }

    public void updateUploadState(String table, String account, int isUpLoad) {
        // Long.MAX_VALUE lets the rowid bound pass every row, so all of the account's rows change.
        updateUploadState(table, account, isUpLoad, Long.MAX_VALUE);
    }

    /** The newest row of the table, so that an upload marks only the rows stored before it began. */
    public long lastRowId(String table) {
        // Pair this with the four-argument updateUploadState: read it before sending, then mark
        // rows up to it. For example, if the max rowid is 42, only rows with rowid up to 42 get
        // the new flag.
        try (Cursor cursor = getReadableDatabase().rawQuery("select max(rowid) from " + table, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public void updateUploadState(String table, String account, int isUpLoad, long lastRowId) {
        ContentValues values = new ContentValues();
        values.put("isUpLoad", isUpLoad);
        // Only the flag changes; the account and the rowid bound choose the rows.
        getWritableDatabase().update(table, values, "account = ? and rowid <= ?", new String[]{nullToEmpty(account), String.valueOf(lastRowId)});
    }

    // ---- rows

    private void put(String table, String account, String date, long sub, int isUpLoad, JsonObject record) {
        // Nulls become empty strings because every key column is NOT NULL. The insert then follows
        // the table's REPLACE rule.
        ContentValues values = new ContentValues();
        values.put("account", nullToEmpty(account));
        values.put("date", nullToEmpty(date));
        values.put("sub", sub);
        values.put("isUpLoad", isUpLoad);
        values.put("data", record.toString());
        getWritableDatabase().insert(table, null, values);
    }

    private <T> List<T> list(String table, Class<T> type, String where, String... args) {
        List<T> result = new ArrayList<>();
        // where is appended to the select text, so it may carry order by and limit as well as
        // conditions. The data of each row is parsed into type with Gson.
        try (Cursor cursor = getReadableDatabase().rawQuery("select data from " + table + " where " + where, args)) {
            while (cursor.moveToNext()) {
                result.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return result;
    }

    private <T> T first(String table, Class<T> type, String where, String... args) {
        // Adding limit 1 after the caller's order by picks the first row in that order; the result
        // is null when no row matches.
        List<T> rows = list(table, type, where + " limit 1", args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Set<String> dates(String table, String account) {
        Set<String> dates = new TreeSet<>();
        // substr(date, 1, 10) cuts times such as yyyy-MM-dd HH:mm:ss to the day. distinct and the
        // TreeSet give each day once, in ascending order.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "select distinct substr(date, 1, 10) from " + table + " where account = ?", new String[]{nullToEmpty(account)})) {
            while (cursor.moveToNext()) {
                dates.add(cursor.getString(0));
            }
        }
        return dates;
    }

    private String latestDate(String table, String account) {
        // Orders by the full date text and returns the day part of the newest row, or null when
        // the account has no rows.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "select substr(date, 1, 10) from " + table + " where account = ? order by date desc limit 1", new String[]{nullToEmpty(account)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private JsonObject tree(Object model) {
        // Gson turns the model into a tree so key fields can be read by name. A model that does
        // not serialize to a JSON object, such as null, makes getAsJsonObject throw.
        return gson.toJsonTree(model).getAsJsonObject();
    }

    private static String text(JsonObject tree, String name) {
        JsonElement element = tree.get(name);
        // Missing or JSON-null fields give an empty string, and numbers come back as their text.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static long number(JsonObject tree, String name) {
        JsonElement element = tree.get(name);
        // Missing or JSON-null fields give 0.
        return element == null || element.isJsonNull() ? 0 : element.getAsLong();
    }

    /** A record read back from the server carries isUpLoad 1; any other record waits for upload. */
    private static int uploadFlag(JsonObject tree) {
        // Only the exact value 1 is kept. For example, isUpLoad 2 or a missing field stores 0.
        return number(tree, "isUpLoad") == 1 ? 1 : 0;
    }

    private static String day(String time) {
        // Null and times shorter than ten characters pass through unchanged; longer ones keep
        // their yyyy-MM-dd part.
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
