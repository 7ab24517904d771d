/*
 * Tracks a jump-rope device for a home screen and turns its sync events, local Room records and
 * server calls into LiveData the screen observes. Device responses arrive through dataCallback,
 * which the constructor registers with CommandDataProcessing. These responses move syncStatus
 * through its states. A finished sync clears the device history and starts uploadPendingData,
 * which gzips local rope rows and posts them. startSyncData and canSync read syncStatus to refuse
 * a second sync while one runs. Database reads run on plain threads or in Rx pipelines. onDestroy
 * must run to unregister the callback and the state listener from their singletons.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.device.impl.BleCommandUtils;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.DeviceInfo;
import com.mivoto.readsport.entity.HomeData;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.entity.rope.RopeSyncState;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;
import com.mivoto.readsport.ui.mypage.test.JqDataUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.GzipUtils;
import com.mivoto.readsport.utils.HttpRequestor;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RomeHomeViewModel extends DataViewModel {

    /**
     * Filled by getHomeData; the same instance is returned on every call, so observers see each
     * reload.
     */
    MutableLiveData<HomeData> homeData = new MutableLiveData<>();
    MutableLiveData<HomeData.RopeData> ropeData = new MutableLiveData<>();
    /**
     * Sync progress read by canSync and startSyncData. dataCallback sets 1 on code 331, 100 on
     * code 199, and 0 on code 115 or on a -1 response starting with "4A0303". Null, zero or
     * negative, and 100 or more mean no sync is running, while 1 to 99 block a new one.
     */
    MutableLiveData<Integer> syncStatus = new MutableLiveData<>();
    MutableLiveData<Integer> linkState = new MutableLiveData<>();
    /**
     * Raw text fetched by fetchVersionJson for the rope's firmware model and version, or an empty
     * string when the request fails.
     */
    MutableLiveData<String> serverVersion = new MutableLiveData<>();

    private static final String logTag = "RomeHomeViewModel";
    /**
     * Kept in a field so that onDestroy removes the same listener object that the constructor
     * added.
     */
    DeviceStateListener deviceStateListener = this::onDeviceStateChanged;

    IDataCallback dataCallback;
    /**
     * Time in milliseconds of the last handled code 199 event; a repeat within 100 ms of it is
     * ignored, so the history clear and the upload start only once.
     */
    long lastSyncTime = 0;


    /**
     * Holds the firmware check and both upload pipelines so onDestroy can dispose them.
     */
    CompositeDisposable disposables = new CompositeDisposable();



    /**
     * Wires the view model to the device layer. The callback reacts to device responses,
     * initTodayRecord makes sure a row exists for today on a background thread, the device service
     * is bound, and the state listener feeds linkState.
     */
    @Inject
    public RomeHomeViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);


        dataCallback = new IDataCallback() {
            @Override
            public void onResult(Object data, boolean success, int msgCode) {

                // Code 199 ends a sync. The status becomes 100, the device is told to clear
                // history using the first rope's last synced exercise timestamp, and local rows
                // are uploaded. getRopeInList must hold at least one rope here, since get(0)
                // throws on an empty list.
                if (msgCode == 199) {
                    long now = System.currentTimeMillis();
                    // Events at 1000 and 1050 ms are handled only once, at 1000; an event at 1150
                    // ms is handled again. Because lastSyncTime starts at 0, the first event
                    // always passes.
                    if (now - lastSyncTime > 100) {
                        syncStatus.setValue(100);
                        lastSyncTime = System.currentTimeMillis();
                        RopeInfo ropeInfo = DeviceManager.getInstance().getRopeInList().get(0);
                        long lastSycnTimeStamp = ropeInfo.getLastSyncExerciseTimestamp();
                        DeviceManager.getInstance().sendCommand(BleCommandUtils.clearHistory(lastSycnTimeStamp));
                        runUploadRopeData(RomeHomeViewModel.this);
                    }
                } else if (msgCode == 115) {
                    // Code 115 resets the status, then checks firmware against the server and
                    // uploads bracelet details unless that was already done.
                    syncStatus.setValue(0);
                    checkFireware();
                    runUploadBraceletInfo(RomeHomeViewModel.this);
                } else if (msgCode == 331) {
                    syncStatus.setValue(1);
                } else if (msgCode == -1 && ((String)data).startsWith("4A0303")) {
                    syncStatus.setValue(0);
                }
            }

            @Override
            public void onSynchronizingResult(String val, boolean success, int msgCode) {

            }
        };

        initTodayRecord();

        DeviceManager.getInstance().ensureServiceBound();
        CommandDataProcessing.getInstance().addCallback(dataCallback);
        DeviceManager.getInstance().addStateListener(deviceStateListener);
    }

    /**
     * Mirrors the guards in startSyncData: true only when the device is connected, the rope is
     * idle, and syncStatus is not between 1 and 99. A status of 100 after a finished sync allows a
     * new one.
     */
    public boolean canSync() {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return false;
        }

        if (!DeviceManager.getInstance().isRopeIdle()) {
            return false;
        } else {
            return syncStatus.getValue() == null || syncStatus.getValue() <= 0 || syncStatus.getValue() >= 100;
        }
    }

    /**
     * Does nothing when the device is disconnected or the first rope has no version. The version
     * must contain an underscore: for "R1_2.3" the model is "R1" and versionId is "2", the text
     * after the underscore and before the first dot.
     */
    public void checkFireware() {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return;
        }
        RopeInfo ropeInfo = DeviceManager.getInstance().getRopeInList().get(0);
        String ropeVersion = ropeInfo.getVersion();
        if (TextUtils.isEmpty(ropeVersion)) {
            return;
        }
        String model = ropeVersion.split("_")[0];
        String versionId = ropeVersion.split("_")[1].split("\\.")[0];
        // The request runs inside Observable.create, and its result goes to serverVersion through
        // onServerVersion; the subscription is kept in disposables so onDestroy can end it.
        disposables.add(Observable.<String>create((e) -> fetchVersionJson(model, versionId, e))
                .compose(ReactiveExecutor.ioToMain())
                .subscribe(this::onServerVersion)
        );
    }


    /**
     * Starts a fresh load on every call and returns the shared homeData at once; the value arrives
     * later. ignoreError drops any error, so homeData keeps its old value on failure.
     */
    public LiveData<HomeData> getHomeData(Context context, String location) {

        Observable.<HomeData>create(e -> loadHomeData(context, e))
                .compose(ReactiveExecutor.ioToMain())
                .subscribe(this::onHomeData, RomeHomeViewModel::ignoreError);

        return homeData;
    }

    private void onHomeData(Object data) throws Exception {
        homeData.setValue((HomeData) data);
    }

    public MutableLiveData<Integer> getLinkstateLiveData() {
        return linkState;
    }

    /**
     * Each call starts a new thread that reads today's row; ropeData changes only if that row
     * exists.
     */
    public MutableLiveData<HomeData.RopeData> getRopeDataMutableLiveData() {
        long now = System.currentTimeMillis();
        // Same day key that initRopeData stores in the date column, so both must compute it the
        // same way.
        long todayZero = TimeUtil.getZeroTimestamp2(now) / 1000;
        new Thread(() ->
        {
            loadRopeData(todayZero);
        }).start();
        return ropeData;
    }

    /**
     * Runs off the main thread, hence postValue. Combines today's target, count and active time
     * with the account's summed detail count and its latest detail record. lastRopeNum keeps its
     * default when no detail record exists.
     */
    private void loadRopeData(long todayZero) {
        RopeDayModel ropeDayModel = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDayDao().getDayModel(MyApplication.account, todayZero);
        if (ropeDayModel != null) {
            HomeData.RopeData ropeData = new HomeData.RopeData();

            ropeData.target = ropeDayModel.getTarget();
            ropeData.rope = ropeDayModel.getNumber();
            ropeData.duration = ropeDayModel.getActiveMs();

            int ljRopeCount = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDetailDao().sumNumber(MyApplication.account);
            DetailRopeModel lastDetailRopeModel = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDetailDao().getLatest(MyApplication.account);
            ropeData.detailRopeModel = lastDetailRopeModel;

            if (lastDetailRopeModel != null) {
                ropeData.lastRopeNum = lastDetailRopeModel.getNumber();
            }
            ropeData.ljRopeNum = ljRopeCount;

            this.ropeData.postValue(ropeData);
        }
    }

    /**
     * Shows the loading state, fetches the rope details, stores them locally and delivers a
     * Resource on the returned LiveData. Each call gets its own LiveData, and both the success and
     * error paths hide the loading state.
     */
    public LiveData<Resource<List<DetailRopeModel>>> getRopeDetail(String ropeId) {
        showLoading();
        MutableLiveData<Resource<List<DetailRopeModel>>> liveData = new MutableLiveData<>();

        getRetrofitService(UserService.class).getRopeDetail(ropeId)
                .retryWhen(new RetryWithDelay(2, 3))
                .map(e -> saveRopeDetails(e))
                .compose(ReactiveExecutor.ioToMain())
                .subscribe(v -> onRopeDetailLoaded(liveData, v), e -> onRopeDetailError(liveData, e));

        return liveData;
    }

    private void onRopeDetailError(MutableLiveData<Resource<List<DetailRopeModel>>> liveData, Throwable e) throws Exception {
        hideLoading();
        liveData.setValue(Resource.error(e));
    }

    private void onRopeDetailLoaded(MutableLiveData<Resource<List<DetailRopeModel>>> liveData, List list) throws Exception {
        hideLoading();
        liveData.setValue(Resource.success(list));
    }

    /**
     * Reverses the encoding used by emitCompressedDetails. The string is turned back into bytes,
     * one per character, with ISO-8859-1, then uncompressed, parsed by Gson as a list of
     * DetailRopeModel, and inserted into Room before being returned.
     */
    private List saveRopeDetails(BaseEntity e) throws Exception {
        String base64Str = (String) e.getData();
        byte[] detailBytes = base64Str.getBytes(StandardCharsets.ISO_8859_1);
        String base64DecodeString = new String(GzipUtils.uncompress(detailBytes));

        Type ropeListType = new TypeToken<List<DetailRopeModel>>() {
        }.getType();

        List detailRopeModelList = new Gson().fromJson(base64DecodeString, ropeListType);
        LogUtil.debug("detailRopeModelList", " " + detailRopeModelList.size());

        getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDetailDao().insertAll(detailRopeModelList);
        return detailRopeModelList;
    }


    public MutableLiveData<Integer> getSyncStatusLiveData() {
        return syncStatus;
    }


    /**
     * Unregisters the callback and the listener so the singletons stop calling this instance, and
     * disposes pending Rx work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommandDataProcessing.getInstance().removeCallback(dataCallback);
        if (disposables != null) {
            disposables.dispose();
        }
        DeviceManager.getInstance().removeStateListener(deviceStateListener);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Inserts an empty row for today when none exists, taking the target from the stored rope
     * goal. The check is repeated inside a lock on the class so two threads that both saw no row
     * do not insert it twice.
     */
    private static void initRopeData(AppDatabase roomDatabase) {
        long now = System.currentTimeMillis();
        long todayZero = TimeUtil.getZeroTimestamp2(now) / 1000;
        RopeDayModel model = roomDatabase.ropeDayDao().getDayModel(MyApplication.account, todayZero);
        LogUtil.debug(logTag, " initRopeData: " + model + "  todayZero: " + todayZero);
        if (model == null) {
            synchronized (RomeHomeViewModel.class) {
                if (roomDatabase.ropeDayDao().getDayModel(MyApplication.account, todayZero) == null) {
                    RopeDayModel zeroModel = new RopeDayModel();
                    zeroModel.setNumber(0);
                    zeroModel.setDuration(0);
                    zeroModel.setTarget(AppArgs.getInstance(MyApplication.getAppContext()).getRopeGoal());
                    zeroModel.setUserId(MyApplication.account);
                    zeroModel.setDate(todayZero);
                    roomDatabase.ropeDayDao().insert(zeroModel);
                }
            }
        }
    }

    /**
     * Repeats the constructor's background check so today's empty row exists; nothing is inserted
     * when the row is already there.
     */
    public void resetZeroData() {
        initTodayRecord();
    }

    /**
     * Only the idle and connected states reach linkState; any other state leaves its value
     * unchanged. setValue requires this listener to be called on the main thread.
     */
    private void onDeviceStateChanged(DeviceState deviceState) {
        int stateValue;

        if (deviceState.getState() == DeviceState.STATE_IDLE) {
            stateValue = DeviceState.STATE_IDLE;
            linkState.setValue(stateValue);
        } else if (deviceState.getState() == DeviceState.STATE_CONNECTED) {
            stateValue = DeviceState.STATE_CONNECTED;
            linkState.setValue(stateValue);
        }

    }

    /**
     * Uses the same guards as canSync, but each refusal returns quietly or logs the reason. On
     * success the rope is marked as syncing, and the device is asked for records, passing the
     * first rope's last synced exercise timestamp. dataCallback handles the replies.
     */
    public void startSyncData() {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return;
        }
        if (!DeviceManager.getInstance().isRopeIdle()) {
            WriteStreamAppend.appendLog(logTag, " DFU通道在忙，无法进行同步: " + DeviceManager.getInstance().getRopeSyncState());
            LogUtil.debug(logTag, " DFU通道在忙，无法进行同步: " + DeviceManager.getInstance().getRopeSyncState());
            return;
        }
        if (syncStatus.getValue() != null && syncStatus.getValue() > 0
                && syncStatus.getValue() < 100) {
            WriteStreamAppend.appendLog(logTag, " 正在进行同步中，无法同步");
            LogUtil.debug(logTag, " 正在进行同步中，无法同步");
            return;
        }
        DeviceManager.getInstance().setRopeSyncState(RopeSyncState.SYNC_EXERCING);
        long lastSyncTimestamp = DeviceManager.getInstance().getRopeInList().get(0).getLastSyncExerciseTimestamp();
        DeviceManager.getInstance().sendCommand(BleCommandUtils.getAllRecords(lastSyncTimestamp));

    }

    private void initTodayRecord() {
        // The database handle is fetched on the calling thread; only the query and the insert run
        // on the new thread.
        AppDatabase roomDatabase = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName);

        new Thread(() ->
                initRopeData(roomDatabase)
        ).start();
    }

    /**
     * Runs a blocking HTTP GET inside Observable.create. The server base comes from the
     * readsport.firmwareUrl system property when that is set. Exactly one value is emitted, and
     * onComplete is never called.
     */
    private static void fetchVersionJson(String model, String versionId, ObservableEmitter<String> e) throws Exception {
        String result = "";
        String server = System.getProperty("readsport.firmwareUrl", "https://firmware.example");
        try {
            // The path is the model, then versionId, then version.json, under the server base.
            String url = server + "/fw/" + model + "/" + versionId + "/version.json";
            HttpRequestor httpRequestor = new HttpRequestor();

            result = httpRequestor.doGet(url);

        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure an empty version is emitted
            result = "";
        }

        e.onNext(result);
    }


    /**
     * Builds the home card data: a menstrual cycle block, a default body fat user when none
     * exists, and a weight block from the latest scale results. A block whose inputs are missing
     * is left unset in HomeData.
     */
    private static void loadHomeData(Context context, ObservableEmitter<HomeData> e) throws Exception {
        HomeData data = new HomeData();
        AppArgs appArgs = AppArgs.getInstance(context);

        // The cycle block is built only when a start day is stored and neither the duration nor
        // the gap is -1.
        if (!TextUtils.isEmpty(appArgs.getJingqiStartDay())
                && appArgs.getJingqiDuration() != -1
                && appArgs.getJingqiGap() != -1) {

            HomeData.MenstrualCycle menstrualCycle = new HomeData.MenstrualCycle();

            String today = TimeUtil.getCurrentDate();
            menstrualCycle.date = today;
            menstrualCycle.stateChartList = JqDataUtils.buildCycleStates(appArgs.getJingqiStartDay(), appArgs.getJingqiGap(), appArgs.getJingqiDuration());

            // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday, so stateChartList
            // is indexed by weekday and must have at least seven entries.
            int week = Calendar.getInstance(Locale.ENGLISH).get(Calendar.DAY_OF_WEEK) - 1;
            menstrualCycle.todayState = menstrualCycle.stateChartList.get(week).getState();

            data.menstrualCycle = menstrualCycle;
        }
        // When the account has no body fat users, a default one with id 1 is saved from the stored
        // height, weight, nickname, sex and birth day. Sex is 1 only when the stored value equals
        // its default. Failures here are printed, and loading continues.
        try {
            if (SqlHelper.getInstance().getBodyFatUsers(MyApplication.account).size() == 0) {
                BodyFatUser defaultuser = new BodyFatUser();
                defaultuser.height = Utils.getCmHeight(context);
                defaultuser.weight = Utils.getKgWeight(context);
                defaultuser.bodyfatUserId = 1;
                defaultuser.setRelationUserId(MyApplication.account);
                defaultuser.setNickName(appArgs.getString("nickname", "visitor"));
                int sex = AppArgs.getInstance(context).getString("sex", "男").equals("男") ? 1 : 0;
                String birth = appArgs.getString("birth", "1995-02-01");
                defaultuser.setSex(sex);
                defaultuser.setBirthDay(birth);
                SqlHelper.getInstance().saveBodyFatUser(defaultuser);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The selected user must exist; its relation user id and its own id, with the limit 3,
        // select the scale results.
        BodyFatUser bodyFatUser = SqlHelper.getInstance().getBodyFatUser(appArgs.getEletricSelectedUserId());

        List<ScaleMeasureResult> resultList = SqlHelper.getInstance().getScaleMeasureResults(bodyFatUser.getRelationUserId(), bodyFatUser.bodyfatUserId, 3);
        if (resultList.size() > 0) {
            data.weight = new HomeData.Weight();
            // Keeps the part of the first result's date before its first space. The date must
            // contain a space, or indexOf returns -1 and substring throws.
            data.weight.date = resultList.get(0).getDate().substring(0, resultList.get(0).getDate().indexOf(" "));
            data.weight.weight = resultList.get(0).getWeight();
            List<Float> weights = new ArrayList<>();
            for (ScaleMeasureResult result : resultList) {
                // Inserting at index 0 reverses the query order: results a, b, c give a chart list
                // of c, b, a.
                weights.add(0, result.getWeight());
            }
            data.weight.weightChartList = weights;
        }


        LogUtil.debug(logTag, " 结束时间：" + System.currentTimeMillis());
        e.onNext(data);

    }

    private void onServerVersion(Object data) throws Exception {
        serverVersion.setValue((String) data);
    }

    public MutableLiveData<String> getServerVersion() {
        return serverVersion;
    }


    /**
     * Swallows the error so that a failed request leaves the LiveData untouched.
     */
    private static void ignoreError(Throwable e) throws Exception {

    }

    private static void onUploadError(Throwable e) throws Exception {
        LogUtil.debug(logTag, " 保存跳绳失败抛出异常：" + e.getMessage());
    }

    /**
     * On success, marks the account's day rows with upload flag 1; on failure, only logs the
     * server message, so the rows keep their flag.
     */
    private void onRopeDayUploaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            LogUtil.debug(logTag, " ropeDayModelList 上传成功...");
            getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDayDao().updateUploadFlag(MyApplication.account, 1);
        }else{
            LogUtil.debug(logTag, " 保存跳绳失败："+entity.getMsg());
        }
    }

    /**
     * Needs a login token; without one, nothing is sent. Days and details go through two
     * independent pipelines on the io scheduler, and each sends nothing when its query finds no
     * rows.
     */
    private void uploadPendingData() {
        if (TextUtils.isEmpty(MyApplication.token)) {
            LogUtil.debug(logTag, " 无账号登录，不上传到服务器...");
            return;
        }
        disposables.add(Observable.create(this::emitCompressedRopeDays)
                .subscribeOn(Schedulers.io())
                .subscribe(this::uploadRopeDays));

        disposables.add(Observable.create(this::emitCompressedDetails).subscribeOn(Schedulers.io())
                .subscribe(this::uploadDetailRopeModels));

    }

    /**
     * On success, sets upload state 1 on the account's detail rows; a failure only logs the server
     * message.
     */
    private void onDetailUploaded(BaseEntity e) throws Exception {
        if (e.isSuccess()) {
            LogUtil.debug(logTag, " DetailRopeModel 上传成功...");
            getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDetailDao().updateUploadState(MyApplication.account, 1);
        }else{
            LogUtil.debug(logTag, " 保存跳绳详情失败："+e.getMsg());
        }
    }

    private void uploadRopeDays(Object data) throws Exception {
        // The payload carries the token, so only its length is logged
        LogUtil.debug(logTag, " 上传数据1：" + ((String) data).length());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), (String) data);
        getRetrofitService(UserService.class).saveRopeDay(body).subscribeOn(Schedulers.io()).subscribe(this::onRopeDayUploaded, RomeHomeViewModel::onUploadError);
    }

    /**
     * The request body is the JSON built by emitCompressedDetails.
     */
    private void uploadDetailRopeModels(Object data) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), (String) data);
        getRetrofitService(UserService.class).saveRopeDetail(body).subscribe(this::onDetailUploaded, RomeHomeViewModel::ignoreError);

    }

    /**
     * Serializes the rows returned by getNotUploaded with Gson, skipping public fields, and gzips
     * the JSON. It then maps each byte to one character with ISO8859-1 so the binary data fits in
     * a JSON string. The result is wrapped as a map with list and token and emitted once; with no
     * rows, nothing is emitted.
     */
    private void emitCompressedDetails(ObservableEmitter<String> e) throws Exception {
        List<DetailRopeModel> detailList = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDetailDao().getNotUploaded(MyApplication.account);
        if (detailList != null && detailList.size() != 0) {
            Map<String, String> map = new HashMap<>();
            String pointString = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.PUBLIC)
                    .create().toJson(detailList);
            byte[] zippedBytes = GzipUtils.docompress(pointString.getBytes());
            pointString = new String(zippedBytes, "ISO8859-1");
            LogUtil.debug(logTag, " 压缩后 " + pointString.length());
            map.put("list", pointString);
            map.put("token", MyApplication.token);
            pointString = new Gson().toJson(map);
            e.onNext(pointString);
        }
    }

    /**
     * Uses the same encoding as emitCompressedDetails for every day row queryByUser returns for
     * the account. The uncompressed JSON is also logged and passed to WriteStreamAppend.
     */
    private void emitCompressedRopeDays(ObservableEmitter<String> e) throws Exception {
        List<RopeDayModel> zerolistAll = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDayDao().queryByUser(MyApplication.account);
        if (zerolistAll != null && zerolistAll.size() != 0) {
            Map<String, String> map = new HashMap<>();
            String pointString = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.PUBLIC)
                    .create().toJson(zerolistAll);
            LogUtil.debug(logTag, " 压缩qian: " + pointString.length() + " 数据： " + pointString);
            WriteStreamAppend.appendLog(logTag, " 压缩qian: " + pointString.length() + " 数据： " + pointString);
            byte[] zippedBytes = GzipUtils.docompress(pointString.getBytes());
            pointString = new String(zippedBytes, "ISO8859-1");
            LogUtil.debug(logTag, " 压缩后 " + pointString.length());
            map.put("list", pointString);
            map.put("token", MyApplication.token);
            pointString = new Gson().toJson(map);
            e.onNext(pointString);
        }
    }

    /**
     * Skips when the upload flag is already set or the device has no rope info, and sends nothing
     * when the first rope has no version. The ring info upload sets the flag on success. The
     * device info upload carries the rope's real type and MAC with fixed codes, and its result is
     * ignored.
     */
    private void uploadBraceletInfo() {
        if (AppArgs.getInstance(getApplication()).isUploadBraceletInfo() || !DeviceManager.getInstance().hasRopeInfo()) {
            return;
        }
        RopeInfo ropeInfo = DeviceManager.getInstance().getRopeInList().get(0);
        String model = ropeInfo.getModel();
        String version = ropeInfo.getVersion();
        String mac = ropeInfo.getMac();
        String realType = ropeInfo.getRealType();
        if (!TextUtils.isEmpty(version)) {
            DataRepo.getInstance(getApplication()).uploadRingInfo(MyApplication.token, model, version, mac)
                    .compose(ReactiveExecutor.ioToMain())
                    .subscribe(this::onBraceletInfoUploaded, RomeHomeViewModel::ignoreError);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setFactoryCode("383831");
            deviceInfo.setIdentifier("888888");
            deviceInfo.setFactory("881");
            deviceInfo.setModel(realType);
            deviceInfo.setMac(mac);
            DataRepo.getInstance(getApplication()).uploadDeviceInfo(deviceInfo)
                    .subscribe(RomeHomeViewModel::ignoreResult, RomeHomeViewModel::ignoreError);
        }
    }

    private static void ignoreResult(Boolean b) throws Exception {

    }

    private void onBraceletInfoUploaded(Boolean data) throws Exception {
        AppArgs.getInstance(getApplication()).setUploadBraceletInfo(true);
    }

    /**
     * Static entry used by dataCallback, which passes the outer instance explicitly.
     */
    static void runUploadRopeData(RomeHomeViewModel viewModel) {
        viewModel.uploadPendingData();
    }

    static void runUploadBraceletInfo(RomeHomeViewModel viewModel) {
        viewModel.uploadBraceletInfo();
    }
}
