/*
 * Wraps the server API and the local SqlHelper tables behind one process-wide instance used by the
 * screens and the band service. Server reads pass through data() or ok(), which turn the
 * BaseEntity reply into its payload or its success flag and apply ReactiveExecutor's schedulers.
 * Local reads of pending rows pass through local(). Upload methods send a list as JSON with the
 * token and mark rows uploaded only after the server reports success, so a failed send leaves them
 * pending for the next call. The step pull stores server rows already marked uploaded, and the
 * statistics methods add up the stored step and exercise rows each time they are subscribed.
 */
package com.mivoto.readsport.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.ChallengeListResponse;
import com.mivoto.readsport.entity.DetaiExercise;
import com.mivoto.readsport.entity.DeviceInfo;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.FriendData;
import com.mivoto.readsport.entity.MenstruationRespone;
import com.mivoto.readsport.entity.MyGoalInfo;
import com.mivoto.readsport.entity.NumsResponse;
import com.mivoto.readsport.entity.SingleCircleData;
import com.mivoto.readsport.entity.Stride;
import com.mivoto.readsport.entity.TempModel;
import com.mivoto.readsport.entity.TenData;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.http.HttpInterface;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;
import com.mivoto.readsport.ui.mypage.test.Menstruation;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.LanguageFileUtils;
import com.mivoto.readsport.utils.DateUtils;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app's data source for the screens and the band service: server calls, and the uploads of the
 * records that SqlHelper keeps until the server has them.
 */
public class DataRepo {
    private static final String TAG = "DataRepo";
    private static DataRepo instance;
    /**
     * Holds the application context, so the singleton never keeps alive an activity that was
     * passed to getInstance.
     */
    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Service objects made once by HttpImpl.create in the constructor and reused for every
     * request.
     */
    private final HttpInterface.IHttpUserBiz api;
    private final UserService userService;

    private DataRepo(Context context) {
        this.context = context.getApplicationContext();
        api = HttpImpl.getInstance().create(HttpInterface.IHttpUserBiz.class);
        userService = HttpImpl.getInstance().create(UserService.class);
    }

    /**
     * Synchronized so that threads racing on the first call still get one instance; only the first
     * caller's context is used, and later arguments are ignored.
     */
    public static synchronized DataRepo getInstance(Context context) {
        if (instance == null) {
            instance = new DataRepo(context);
        }
        return instance;
    }

    /**
     * Unwraps the reply to its data field. In RxJava 2 a mapper that returns null makes the stream
     * fail with a NullPointerException, so a reply with no data reaches the error callback rather
     * than onNext.
     */
    private static <T> Observable<T> data(Observable<BaseEntity<T>> call) {
        return call.map(BaseEntity::getData).compose(ReactiveExecutor.applySchedulers());
    }

    /**
     * Keeps only the success flag, so replies with null data still emit a value; a failed request
     * still reaches the error callback.
     */
    private static Observable<Boolean> ok(Observable<? extends BaseEntity<?>> call) {
        return call.map(BaseEntity::isSuccess).compose(ReactiveExecutor.applySchedulers());
    }

    /**
     * The query runs when the observable is subscribed, not when this method is called, so each
     * subscription reads the table again.
     */
    private static <T> Observable<T> local(Callable<T> query) {
        return Observable.fromCallable(query).compose(ReactiveExecutor.applySchedulers());
    }

    /**
     * Serializes the map with the shared Gson and sends it as an application/json body.
     */
    private RequestBody body(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
    }

    /**
     * Returns a fresh mutable map on each call, so callers can add their own keys without touching
     * other requests.
     */
    private Map<String, Object> withToken(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        return map;
    }

    /**
     * Sends {"token", "list"} and, once the server has it, marks uploaded the account's rows of the
     * table that were stored when the upload began. An empty list sends nothing.
     */
    private void uploadList(List<?> list, String table, Function<String, Observable<BaseEntity<Object>>> send) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Read before the request so the rows are marked for the account that sent them, even if
        // the logged-in account changes before the reply.
        String account = MyApplication.account;
        // The bound is taken before sending because rows stored while the request is in flight
        // were not in the list; they stay pending for the next upload.
        long lastRowId = SqlHelper.getInstance().lastRowId(table);
        Map<String, Object> map = withToken(MyApplication.token);
        map.put("list", list);
        // Function.apply is declared to throw, so errors raised while building the request are
        // caught here; errors of the request itself go to the subscriber's error callback.
        try {
            // Runs on the io scheduler and returns at once; callers get no result and cannot wait
            // for it.
            send.apply(gson.toJson(map)).subscribeOn(Schedulers.io()).subscribe(e -> {
                // A reply without success marks nothing, so the same rows go up again on the next
                // call.
                if (e.isSuccess()) {
                    SqlHelper.getInstance().updateUploadState(table, account, 1, lastRowId);
                }
            }, e -> Log.w(TAG, "upload " + table + " failed", e));
        } catch (Exception e) {
            Log.w(TAG, "upload " + table + " failed", e);
        }
    }

    // ---- account and friends

    public Observable<UserBean> getUserInfo(String token, String userId) {
        return data(userService.getUserInfo(token, userId));
    }

    public Observable<NumsResponse> getNumsResponse(String token) {
        return data(HttpImpl.getInstance().getNums(token));
    }

    public Observable<Boolean> focusUser(String token, String userId) {
        return ok(userService.focusUser(token, userId));
    }

    public Observable<Boolean> unfollowUser(String token, String userId) {
        return ok(api.unfocusFriend(token, userId));
    }

    public Observable<Boolean> likeFriend(String token, String userId) {
        return ok(api.likeWeekStep(token, userId));
    }

    public Observable<Boolean> cancelLikeFriend(String token, String userId) {
        return ok(api.dislikeWeekStep(token, userId));
    }

    public Observable<FriendData> getFriendData(String token, String userId) {
        return data(HttpImpl.getInstance().getFriendData(token, userId));
    }

    /** Opens a conversation with the given user (the service desk); true when the server made it. */
    public Observable<Boolean> observeSyncState(String token, String otherUserId) {
        // Only the success flag is used; the reply's data is not read.
        return userService.createConversation(token, otherUserId).map(BaseEntity::isSuccess)
                .compose(ReactiveExecutor.applySchedulers());
    }

    /** True when there are unread challenge messages ("0" asks for the unread ones). */
    public Observable<Boolean> hasNewMessage(String token, String read) {
        // Only whether the returned list has entries matters; a null list counts as no messages.
        return api.getChallengeMessages(token, read, "1", "1").map(e -> e.getData() != null && !e.getData().isEmpty())
                .compose(ReactiveExecutor.applySchedulers());
    }

    /** True when there are unread friend messages ("0" asks for the unread ones). */
    public Observable<Boolean> joinChallenge(String token, String read) {
        return api.getMessages(token, read, "1", "1").map(e -> e.getData() != null && !e.getData().isEmpty())
                .compose(ReactiveExecutor.applySchedulers());
    }

    /** Today's sign-in; true when the server took it. */
    public Observable<Boolean> signIn(String token) {
        return ok(api.signIn(token));
    }

    /** Closes the account on the server; true when it is gone. */
    public Observable<Boolean> checkExists(String token) {
        // The token goes inside a JSON string body, not as a separate argument.
        Map<String, Object> map = withToken(token);
        return ok(HttpImpl.getInstance().deleteAccount(gson.toJson(map)));
    }

    // ---- challenges

    public Observable<List<ChallengeListResponse>> getChallengeList(String token, int type) {
        // The numeric type is sent as text, for example 2 as "2".
        return data(api.getChallengeList(token, String.valueOf(type)));
    }

    public Observable<ChallengeInfoResponse> getChallengeInfo(String token, int challengeId) {
        return data(api.getChallengeInfo(token, String.valueOf(challengeId)));
    }

    public Observable<Boolean> sendReview(String token, int challengeId, String review) {
        return ok(api.reviewChallenge(token, String.valueOf(challengeId), review));
    }

    public Observable<Boolean> likeReview(String token, int reviewId) {
        return ok(api.likeReview(token, String.valueOf(reviewId)));
    }

    /** Invites a friend to a challenge. */
    public Observable<Boolean> updateSetting(String token, int challengeId, String userId) {
        // Gson writes challengeId as a JSON number and the token and userId as strings.
        Map<String, Object> map = withToken(token);
        map.put("challengeId", challengeId);
        map.put("userId", userId);
        return ok(api.inviteFriend(body(map)));
    }

    // ---- devices

    public Observable<Boolean> uploadRingInfo(String token, String model, String version, String mac) {
        // The stored flag is set only on a success reply; a failure or an error leaves it as it
        // was.
        return api.addMac(model, mac).map(BaseEntity::isSuccess).doOnNext(done -> {
            if (done) {
                AppArgs.getInstance(context).setUploadBraceletInfo(true);
            }
        });
    }

    public Observable<Boolean> uploadDeviceInfo(DeviceInfo deviceInfo) {
        return HttpImpl.getInstance().uploadDeviceInfo(gson.toJson(deviceInfo)).map(BaseEntity::isSuccess)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the stored token of the logged-in user rather than a parameter.
     */
    public Observable<List<WatchResponse>> getWatchList(String deviceType, String version, String mac) {
        return data(api.getWatchList(MyApplication.token, deviceType, version, mac));
    }

    /** The run and walk strides set on the server, kept for the band. */
    public Observable<List<Stride>> observeStrides(String token) {
        // The first stride is kept as the run stride and the second as the walk stride. With one
        // entry only the run stride is replaced, and an empty list changes nothing.
        return data(HttpImpl.getInstance().getStrides(token)).doOnNext(strides -> {
            AppArgs appArgs = AppArgs.getInstance(context);
            if (strides.size() > 0) {
                appArgs.setRunStride(gson.toJson(strides.get(0)));
            }
            if (strides.size() > 1) {
                appArgs.setWalkStride(gson.toJson(strides.get(1)));
            }
        });
    }

    /**
     * Fetches the device's function list and keeps it, with the home cards it offers (blood
     * pressure 6 when it measures it); true when the server sent one.
     */
    public Observable<Boolean> getItemFlag(String deviceType, int type) {
        // A null data field maps to false without saving, and the page list is then left
        // unchanged.
        return HttpImpl.getInstance().getFunctionList(MyApplication.token, type)
                .map(e -> e.getData() != null && saveLanguageData(deviceType, "function", e.getData()))
                .doOnNext(saved -> {
                    if (saved) {
                        // The two page lists have the same order; the one for devices that measure
                        // blood pressure adds card 6 between 4 and 10.
                        AppArgs.getInstance(context).setAllPage(FunctionUiUtils.supportsBloodPressure(context, deviceType)
                                ? "1-2-3-5-4-6-10-11" : "1-2-3-5-4-10-11");
                    }
                });
    }

    public void downloadLanguageFile(String model, int var) {
        // Fire and forget on the io scheduler; saveLanguageData drops a null data field.
        HttpImpl.getInstance().getLanguageFile(MyApplication.token, var).subscribeOn(Schedulers.io())
                .subscribe(e -> saveLanguageData(model, "language_file", e.getData()), e -> Log.w(TAG, "language file", e));
    }

    public void downloadLanguagePicture(String model, int var) {
        HttpImpl.getInstance().getLanguagePicture(MyApplication.token, var).subscribeOn(Schedulers.io())
                .subscribe(e -> saveLanguageData(model, "language_picture", e.getData()), e -> Log.w(TAG, "language picture", e));
    }

    /** Keeps the answer where LanguageFileUtils reads it ("function_", "language_file_", "language_picture_" + model). */
    private boolean saveLanguageData(String model, String name, Object data) {
        // This false result is what getItemFlag emits when the server sent no data.
        if (data == null) {
            return false;
        }
        // For example, model M and name function give the key "function_M".
        LanguageFileUtils.getInstance(context).save(name + "_" + model, data);
        return true;
    }

    /** Whether the band is syncing at the moment. */
    public Observable<Boolean> getSyncFlag() {
        // just() reads the flag once, when this method is called; a subscriber that comes later
        // still sees that old value.
        return Observable.just(MyApplication.isSyncing);
    }

    // ---- Strava (no Strava client in this build)

    public Observable<RefreshTokenResult> refreshStravaToken(String refreshToken) {
        // Every subscriber gets this error at once, and no request is made.
        return Observable.error(new UnsupportedOperationException("Strava is not available"));
    }

    public void uploadToStrava(List<ExerciseData> exercises) {
        if (!exercises.isEmpty()) {
            Log.i(TAG, "Strava is not available; " + exercises.size() + " exercises not sent");
        }
    }

    // ---- pulls from the server into SqlHelper

    public void syncStepsFromServer(String token, String fromDate, String toDate) {
        api.getStep(token).subscribeOn(Schedulers.io()).subscribe(e -> {
            if (e.getData() != null) {
                for (StepInfos stepInfos : e.getData()) {
                    // Marked uploaded before saving, so queries for rows in state 0 leave them out
                    // and they are not sent back.
                    stepInfos.setIsUpLoad(1);
                    SqlHelper.getInstance().saveStepInfos(stepInfos);
                }
            }
        }, e -> Log.w(TAG, "steps from server", e));
    }

    /** Pulls the exercises and their details; on success the pull is not repeated. */
    public void syncExerciseData(String token, String fromDate, String toDate) {
        // zip emits only after both requests succeed; if either fails, nothing is stored and the
        // finished flag stays unset.
        Observable.zip(api.getExerciseData(token, fromDate, toDate), api.getExerciseDetail(token, fromDate, toDate),
                (exercises, details) -> {
                    SqlHelper helper = SqlHelper.getInstance();
                    // Checked before the pulled rows are inserted, so these flags reflect only the
                    // rows that were already waiting before the pull.
                    boolean exercisesPending = !helper.queryUnsyncedExercises(MyApplication.account).isEmpty();
                    boolean detailsPending = !helper.queryByUploadState(SqlHelper.EXERCISE_DETAIL, ExerciseDetailData.class, MyApplication.account, 0).isEmpty();
                    if (exercises.getData() != null) {
                        for (ExerciseData exercise : exercises.getData()) {
                            helper.insertExerciseData(exercise);
                        }
                    }
                    if (details.getData() != null) {
                        for (ExerciseDetailData detail : details.getData()) {
                            helper.saveExerciseDetailData(detail);
                        }
                    }
                    // The mark without a row bound covers all of the account's rows. It runs only
                    // when no local row was waiting, because otherwise rows never sent would be
                    // marked uploaded.
                    if (!exercisesPending) {
                        helper.updateUploadState(SqlHelper.EXERCISE, MyApplication.account, 1);
                    }
                    if (!detailsPending) {
                        helper.updateUploadState(SqlHelper.EXERCISE_DETAIL, MyApplication.account, 1);
                    }
                    return true;
                }).subscribeOn(Schedulers.io()).subscribe(done -> {
            // Runs only after both pulls were stored.
            AppArgs.getInstance(context).setSyncServerExerciseFinished(true);
            MyApplication.isNotificationAllowed = false;
        }, e -> Log.w(TAG, "exercises from server", e));
    }

    // ---- local records that wait for upload

    public Observable<List<SleepModel>> observeSleepList(String account) {
        // State 0 selects the rows that the server has not accepted yet.
        return local(() -> SqlHelper.getInstance().queryByUploadState(SqlHelper.SLEEP, SleepModel.class, account, 0));
    }

    /** The in-app heart-rate measurements. */
    public Observable<List<HeartRateModel>> getHeartRates(String account) {
        return local(() -> SqlHelper.getInstance().queryByUploadState(SqlHelper.HEART_ONLINE, HeartRateModel.class, account, 0));
    }

    /** The heart rates synced from the band. */
    public Observable<List<HeartRateModel>> getHeartRateList(String account) {
        return local(() -> SqlHelper.getInstance().queryByUploadState(SqlHelper.HEART, HeartRateModel.class, account, 0));
    }

    public Observable<List<ExerciseData>> getExerciseData(String account) {
        // Exercises use their own query rather than queryByUploadState.
        return local(() -> SqlHelper.getInstance().queryUnsyncedExercises(account));
    }

    public Observable<List<ExerciseDetailData>> getExerciseDetails(String account) {
        return local(() -> SqlHelper.getInstance().queryByUploadState(SqlHelper.EXERCISE_DETAIL, ExerciseDetailData.class, account, 0));
    }

    /** The cycle settings and the marked days, as the server takes them. */
    public Observable<MenstruationRespone> getMenstruation(String account) {
        // Unlike local(), no schedulers are applied here, so the reads run on the thread that
        // subscribes.
        return Observable.fromCallable(() -> {
            AppArgs appArgs = AppArgs.getInstance(context);
            List<Map<String, Object>> days = new ArrayList<>();
            for (Menstruation menstruation : SqlHelper.getInstance().getMenstruations(account)) {
                Map<String, Object> day = new HashMap<>();
                day.put("account", menstruation.account);
                day.put("status", menstruation.status);
                // Booleans are sent as 1 or 0.
                day.put("isStart", menstruation.isStart ? 1 : 0);
                day.put("isEnd", menstruation.isEnd ? 1 : 0);
                day.put("date", menstruation.date);
                days.add(day);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("date", appArgs.getJingqiStartDay());
            map.put("duration", appArgs.getJingqiDuration());
            map.put("gapLength", appArgs.getJingqiGap());
            map.put("list", days);
            // A Gson round trip turns the map into a MenstruationRespone, so the keys must match
            // that class's JSON field names; Gson drops keys with no match.
            return gson.fromJson(gson.toJson(map), MenstruationRespone.class);
        });
    }

    // ---- uploads

    public void uploadStepInfos(List<StepInfos> stepInfos) {
        uploadList(stepInfos, SqlHelper.STEP, HttpImpl.getInstance()::uploadStepData);
    }

    public void uploadSleepData(List<SleepModel> sleepModels) {
        uploadList(sleepModels, SqlHelper.SLEEP, HttpImpl.getInstance()::uploadSleepData);
    }

    /**
     * Both heart-rate uploads use the same endpoint; the table passed decides which rows are
     * marked afterwards.
     */
    public void uploadOnlineHeartRates(List<HeartRateModel> heartRateModels) {
        uploadList(heartRateModels, SqlHelper.HEART_ONLINE, HttpImpl.getInstance()::uploadHeartRateData);
    }

    public void uploadHeartRates(List<HeartRateModel> heartRateModels) {
        uploadList(heartRateModels, SqlHelper.HEART, HttpImpl.getInstance()::uploadHeartRateData);
    }

    public void uploadExerciseData(List<ExerciseData> exercises) {
        // These endpoints take a RequestBody, so the JSON string from uploadList is wrapped as
        // application/json here.
        uploadList(exercises, SqlHelper.EXERCISE, json -> api.saveExerciseData(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    public void uploadExerciseDetails(List<ExerciseDetailData> details) {
        uploadList(details, SqlHelper.EXERCISE_DETAIL, json -> api.saveExerciseDetail(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    /** Blood pressure waits in greenDAO; every reading not yet sent goes up. */
    public void uploadBloodPressure(String account) {
        BloodPressureManage manage = BloodPressureManage.getInstance(context);
        // Blood pressure is read and marked through BloodPressureManage rather than SqlHelper, so
        // it does not go through uploadList.
        List<?> pending = manage.getUnUpLoadBloodPressure(account);
        if (pending == null || pending.isEmpty()) {
            return;
        }
        Map<String, Object> map = withToken(MyApplication.token);
        map.put("list", pending);
        HttpImpl.getInstance().uploadBloodPressureData(gson.toJson(map)).subscribeOn(Schedulers.io()).subscribe(e -> {
            if (e.isSuccess()) {
                // Called only on a success reply.
                manage.setBloodPressureUpLoad();
            }
        }, e -> Log.w(TAG, "upload blood pressure failed", e));
    }

    public void uploadBloodOxygen(String account) {
        // The pending rows are queried on the calling thread; only the request runs on the io
        // scheduler.
        uploadList(SqlHelper.getInstance().queryByUploadState(SqlHelper.OXYGEN, BloodOxygen.class, account, 0),
                SqlHelper.OXYGEN, HttpImpl.getInstance()::uploadBloodOxygenData);
    }

    public void uploadTemperature(String account) {
        uploadList(SqlHelper.getInstance().queryByUploadState(SqlHelper.TEMPERATURE, TempModel.class, account, 0),
                SqlHelper.TEMPERATURE, HttpImpl.getInstance()::uploadTemperatureData);
    }

    /** The ten-minute records (steps, heart rate, blood pressure). */
    public void uploadPendingRecords(String account) {
        uploadList(SqlHelper.getInstance().queryByUploadState(SqlHelper.TEN_DATA, TenData.class, account, 0),
                SqlHelper.TEN_DATA, json -> api.saveTenMinutes(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    /** The laps of the exercises. */
    public void uploadUnsyncedData(String account) {
        uploadList(SqlHelper.getInstance().queryByUploadState(SqlHelper.SINGLE_CIRCLE, SingleCircleData.class, account, 0),
                SqlHelper.SINGLE_CIRCLE, json -> api.saveSingleCircleData(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    /** Sends the scale results of the user that the server does not have yet. */
    public void refreshLocalCache(String userId) {
        // The bound is taken before the query, so results stored after it are not marked by this
        // upload.
        long lastRowId = SqlHelper.getInstance().lastRowId(SqlHelper.SCALE_RESULT);
        // Rows are selected and marked by the userId argument, not by MyApplication.account.
        List<ScaleMeasureResult> pending = SqlHelper.getInstance().queryByUploadState(SqlHelper.SCALE_RESULT, ScaleMeasureResult.class, userId, 0);
        if (pending.isEmpty()) {
            return;
        }
        Map<String, Object> map = withToken(MyApplication.token);
        map.put("list", pending);
        HttpImpl.getInstance().scaleUpload(gson.toJson(map)).subscribeOn(Schedulers.io()).subscribe(e -> {
            if (e.isSuccess()) {
                SqlHelper.getInstance().updateUploadState(SqlHelper.SCALE_RESULT, userId, 1, lastRowId);
            }
        }, e -> Log.w(TAG, "upload scale results failed", e));
    }

    // ---- figures worked out from the local records

    /** Average steps per recorded day, total distance (km) and the days the goal was reached. */
    public Observable<MyGoalInfo> getMyGoalInfo(String account) {
        return Observable.fromCallable(() -> {
            MyGoalInfo info = new MyGoalInfo();
            // The bounds "0000" and "9999" sort before and after every yyyy-MM-dd string, so a
            // text comparison of dates lets every stored day through.
            List<StepInfos> days = SqlHelper.getInstance().getStepInfosBetween(account, "0000", "9999");
            int steps = 0;
            for (StepInfos day : days) {
                steps += day.step;
                info.distance += day.distance;
                // A day with no goal counts as goal 0 and is never counted as reached.
                int goal = day.targetStep == null ? 0 : day.targetStep;
                if (goal > 0 && day.step >= goal) {
                    info.daBiaoDay++;
                }
            }
            // Uses integer division: 25000 steps over 3 days gives 8333. No days gives 0 rather
            // than a division by zero.
            info.perStep = days.isEmpty() ? 0 : steps / days.size();
            return info;
        });
    }

    /** Totals of the steps and of the recorded exercises; the per-sport figures are not kept apart. */
    public Observable<DetaiExercise> getDetailExercise(String account) {
        return Observable.fromCallable(() -> {
            DetaiExercise detail = new DetaiExercise();
            // Distance is summed as a float and converted once at the end, so it is truncated only
            // once.
            float km = 0;
            for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(account, "0000", "9999")) {
                detail.totalStep += day.step;
                detail.danriMaxStep = Math.max(detail.danriMaxStep, day.step);
                detail.walkCalo += day.calories;
                km += day.distance;
            }
            detail.walkStep = detail.totalStep;
            // Converts kilometres to metres, truncated: 3.4567 km becomes 3456.
            detail.walkDistance = (int) (km * 1000);
            TreeSet<String> days = new TreeSet<>();
            for (ExerciseData exercise : SqlHelper.getInstance().getExerciseDataList(account)) {
                detail.totalCalories += exercise.calories;
                detail.totalTime += exercise.duration;
                // Only the date part is kept, so several exercises on one day count once; dates
                // shorter than 10 characters are skipped.
                if (exercise.date != null && exercise.date.length() >= 10) {
                    days.add(exercise.date.substring(0, 10));
                }
            }
            detail.leijiDay = days.size();
            String previous = null;
            int run = 0;
            for (String day : days) {
                // The text order of yyyy-MM-dd strings is date order, so the set is walked by
                // date. Days D, D+1, D+2 and D+5 give runs 1, 2, 3 and 1, and a longest streak of
                // 3.
                run = previous != null && DateUtils.daysBetween(previous, day) == 1 ? run + 1 : 1;
                detail.lianxuDay = Math.max(detail.lianxuDay, run);
                previous = day;
            }
            return detail;
        });
    }

    /** Calories per day of a week, keyed by the day's index from startDate. */
    public Observable<Map<Integer, Integer>> getDailyStatistics(String account, String startDate, String endDate) {
        return Observable.fromCallable(() -> {
            // TreeMap keeps the keys ascending, so iteration runs from the first day of the range.
            Map<Integer, Integer> map = new TreeMap<>();
            for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(account, startDate, endDate)) {
                // The key is the offset from startDate, so startDate itself is 0 and the day after
                // is 1; a second row for the same day overwrites the first.
                map.put(DateUtils.daysBetween(startDate, day.dates), day.calories);
            }
            return map;
        });
    }

    /** Calories per day of a month ("yyyy-MM"), keyed by the day of the month less one. */
    public Observable<Map<Integer, Integer>> getSportSummary(String account, String month) {
        return Observable.fromCallable(() -> {
            Map<Integer, Integer> map = new TreeMap<>();
            // Day 31 is the upper bound for every month, and shorter months simply have no rows
            // past their end. A date ending in -07 gives key 6.
            for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(account, month + "-01", month + "-31")) {
                map.put(Integer.parseInt(day.dates.substring(8, 10)) - 1, day.calories);
            }
            return map;
        });
    }

    /** Calories per month of a year ("yyyy"), keyed by the month less one. */
    public Observable<Map<Integer, Integer>> getStatistics(String account, String year) {
        return Observable.fromCallable(() -> {
            Map<Integer, Integer> map = new TreeMap<>();
            for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(account, year + "-01-01", year + "-12-31")) {
                // merge adds up the days of the same month: rows in March give key 2, and two days
                // with 300 and 200 calories make 500.
                map.merge(Integer.parseInt(day.dates.substring(5, 7)) - 1, day.calories, Integer::sum);
            }
            return map;
        });
    }
}
