package com.mivoto.readsport.data;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.manager.HeartRateStatisticManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.db.DbManager;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.FitnessRecord;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.entity.HealthBloodOxygen;
import com.mivoto.readsport.entity.HomeData;
import com.mivoto.readsport.entity.MenstruationRespone;
import com.mivoto.readsport.entity.SyncServerData;
import com.mivoto.readsport.entity.TempModel;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;
import com.mivoto.readsport.ui.mypage.test.JqDataUtils;
import com.mivoto.readsport.ui.mypage.test.Menstruation;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.GzipUtils;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.PathSmoothTool;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class FitnessDataRepo {

    private String tag = "DataRepo";
    static FitnessDataRepo instance;

    /**
     * Index of the next pull step run by syncNextStep, from 0 to 4.
     */
    int syncStep;
    Context context;
    AppArgs appArgs;

    private FitnessDataRepo(Context context) {
        this.context = context;
        appArgs = AppArgs.getInstance(context);
        new CompositeDisposable();
    }

    private void postSyncStarted() {
        EventBus.getDefault().post(new SyncServerData(true));
    }

    private void postSyncFinished() {
        EventBus.getDefault().post(new SyncServerData(false));
    }

    /**
     * The first caller's context is kept for the life of the process; later arguments are ignored.
     */
    public static FitnessDataRepo getInstance(Context context) {
        if (instance == null) {
            instance = new FitnessDataRepo(context);
        }
        return instance;

    }

    private void syncRopeDayData(String userId, String startDate, String endDate) {
        // A failed request is retried once after a delay before onHandleError runs.
        HttpImpl.getInstance().getRopeDayData(userId).compose(ReactiveExecutor.applySchedulers())
                .retryWhen(new RetryWithDelay(1, 2)).subscribe(new BaseObserver<String>(context) {
            @Override
            protected void onHandleSuccess(String ss) {
                if (!TextUtils.isEmpty(ss)) {
                    // The body arrives as a String. ISO-8859-1 maps each char 0-255 back to
                    // exactly one byte, which recovers the gzip bytes before they are
                    // uncompressed.
                    byte[] data = ss.getBytes(StandardCharsets.ISO_8859_1);
                    byte[] decode = GzipUtils.uncompress(data);
                    // Decoded with the platform default charset.
                    String json = new String(decode);
                    Type type = new TypeToken<List<RopeDayModel>>() {
                    }.getType();
                    List<RopeDayModel> parsedList = new Gson().fromJson(json, type);
                    List<RopeDayModel> ropeDayModelList = parsedList != null ? parsedList : new ArrayList<>();
                    LogUtil.log("syncRopeDayToLocal ropeDayModelList", " " + ropeDayModelList.size());
                    AppDatabase appDatabase = AppDatabase.getInstance(MyApplication.getContext());
                    new Thread(() -> {
                        // The mapped list is discarded. collect only forces map to run, and
                        // setIsUpLoad changes the original objects, so the whole list is stored as
                        // already uploaded.
                        ropeDayModelList.stream().map(model -> {
                            model.setIsUpLoad(1);
                            return model;
                        }).collect(Collectors.toList());
                        if (ropeDayModelList != null && ropeDayModelList.size() > 0) {
                            // The goal is taken from the last element of the server list. Only a
                            // positive target replaces the stored rope goal.
                            int target = ropeDayModelList.get(ropeDayModelList.size() - 1).getTarget();
                            if (target > 0) {
                                appArgs.setRopeGoal(target);
                            }
                        }
                        appDatabase.ropeDayDao().insertAll(ropeDayModelList);
                    }).start();
                }
                // The next step starts at once, without waiting for the background insert. It also
                // runs when the body is empty.
                syncNextStep(userId, startDate, endDate);
            }

            @Override
            protected void onHandleError(String msg) {
                // A failed request ends the chain here and posts SyncServerData(false); later
                // steps do not run.
                LogUtil.log(tag, "拉取运动指导数据详情数据失败");
                postSyncFinished();
            }
        });
    }

    private void syncDetailRopeData(String userId, String startDate, String endDate) {
        HttpImpl.getInstance().getDetailRopeData(userId).compose(ReactiveExecutor.applySchedulers())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    protected void onHandleSuccess(String ss) {
                        if (!TextUtils.isEmpty(ss)) {
                            byte[] data = ss.getBytes(StandardCharsets.ISO_8859_1);
                            byte[] decode = GzipUtils.uncompress(data);
                            String json = new String(decode);
                            Type type = new TypeToken<List<DetailRopeModel>>() {
                            }.getType();
                            List<DetailRopeModel> ropeDayModelList = new Gson().fromJson(json, type);
                            LogUtil.log("DetailRopeModel", " " + ropeDayModelList.size());
                            AppDatabase appDatabase = AppDatabase.getInstance(MyApplication.getContext());
                            new Thread(() -> {
                                // Same discarded-result pattern as the rope day data: only the
                                // in-place isUpLoad = 1 matters.
                                ropeDayModelList.stream().map(model -> {
                                    model.isUpLoad = 1;
                                    return model;
                                }).collect(Collectors.toList());
                                appDatabase.ropeDetailDao().insertAll(ropeDayModelList);

                            }).start();
                        }
                        // Moves straight on to step 4 without waiting for the insert thread.
                        syncNextStep(userId, startDate, endDate);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        LogUtil.log(tag, "拉取运动指导数据详情数据失败");
                        postSyncFinished();
                    }
                });
    }

    /**
     * Emits one HomeData built from local tables. Anything thrown inside buildHomeData reaches the
     * subscriber through onError, because Observable.create routes exceptions from its body there.
     */
    public Observable<HomeData> getHomeData(Context context, String userId, String bindDeviceAddress) {
        return Observable.create(emitter -> {
            buildHomeData(userId, context, bindDeviceAddress, emitter);
        });
    }

    /**
     * Each card is filled only when its data exists, so a null field in HomeData means nothing to
     * show. Timestamps are expected as "date time", and the date is the part before the first
     * space, e.g. "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd". A timestamp with no space makes substring
     * throw and fails the whole emission.
     */
    private void buildHomeData(String userId, Context context, String bindDeviceAddress, ObservableEmitter<HomeData> emitter) throws Exception {
        LogUtil.log(tag, " 开始时间：" + System.currentTimeMillis());
        HomeData homeData = new HomeData();
        //步数
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(userId, TimeUtil.getCurrentDate());
        HomeData.StepData stepData = new HomeData.StepData();
        stepData.date = TimeUtil.getCurrentDate();
        stepData.step = stepInfos.step;
        stepData.stepGoal = stepInfos.targetStep;
        stepData.caloreis = stepInfos.calories;
        stepData.caloriesGoal = AppArgs.getInstance(context).getCaloriesGoal();
        stepData.distace = stepInfos.distance;
        stepData.distanceGoal = AppArgs.getInstance(context).getDistanceGoal();
        homeData.stepData = stepData;
        //睡眠
        SleepModel sleepModel = SqlHelper.getInstance().getSleepModel(userId);
        if (sleepModel.totalTime > 0) {
            HomeData.SleepData sleepData = new HomeData.SleepData();
            sleepData.date = sleepModel.date;
            List<Integer> sleepList = new ArrayList<>();
            // Consumers read this list by index in the order deep, light, sober.
            sleepList.add(sleepModel.deepTime);
            sleepList.add(sleepModel.lightTime);
            sleepList.add(sleepModel.soberTime);
            sleepData.dataList = sleepList;
            sleepData.total = sleepModel.totalTime;
            homeData.sleepData = sleepData;
        }
        // The latest stored record key is used to load the readings. When there are no records,
        // the bound device address is used instead. Blood pressure and oxygen below follow the
        // same rule.
        String heartId = SqlHelper.getInstance().getLatestHeartRateDate(MyApplication.account);
        if (TextUtils.isEmpty(heartId))
            heartId = bindDeviceAddress;
        //心率
        List<HeartRateModel> heartModels = SqlHelper.getInstance().getHeartRates(MyApplication.account, heartId);
        if (heartModels.size() > 0) {
            HeartRateStatisticManage heartRateStatisticManage = HeartRateStatisticManage.getInstance(MyApplication.getContext());
            heartRateStatisticManage.calcCenterHeartRate(heartModels);
            List<Integer> dataIndex = heartRateStatisticManage.getOneDayHeartRateKeyDetails();
            List<Integer> dataList = heartRateStatisticManage.getOneDayHeartRateValueDetails();
            // The last list element is taken as the current reading.
            HeartRateModel heartRateModel = heartModels.get(heartModels.size() - 1);
            int lastHeart = heartRateModel.currentRate;
            HomeData.HeartData heartData = new HomeData.HeartData();
            heartData.date = heartRateModel.testMomentTime.substring(0, heartRateModel.testMomentTime.indexOf(" "));
            heartData.heart = lastHeart;
            heartData.dataIndex = dataIndex;
            heartData.dataList = dataList;
            homeData.heartData = heartData;

        }
        String bpId = SqlHelper.getInstance().getLatestBloodPressureDate(MyApplication.account);
        if (TextUtils.isEmpty(bpId))
            bpId = bindDeviceAddress;
        //血压
        List<BloodPressure> bloodPressures = SqlHelper.getInstance().getBloodPressures(MyApplication.account, bpId);
        if (bloodPressures.size() > 0) {
            BloodPressure bloodPressure = bloodPressures.get(bloodPressures.size() - 1);
            // A reading with diastolic 0 leaves the card out.
            if (bloodPressure.diastolicPressure > 0) {
                HomeData.BpData bpData = new HomeData.BpData();
                bpData.date = bloodPressure.testMomentTime.substring(0, bloodPressure.testMomentTime.indexOf(" "));
                bpData.dbp = bloodPressure.diastolicPressure;
                bpData.sbp = bloodPressure.systolicPressure;
                homeData.bpData = bpData;
            }
        }
        String oxygenId = SqlHelper.getInstance().getLatestBloodOxygenDate(MyApplication.account);
        if (TextUtils.isEmpty(oxygenId))
            oxygenId = bindDeviceAddress;
        //血氧
        List<BloodOxygen> bloodOxygens = SqlHelper.getInstance().getBloodOxygens(MyApplication.account, oxygenId);
        if (bloodOxygens.size() > 0) {
            BloodOxygen bloodOxygen = bloodOxygens.get(bloodOxygens.size() - 1);
            if (bloodOxygen.oxygen > 0) {
                List<Integer> dataIndex = new ArrayList<>();
                List<Integer> dataList = new ArrayList<>();
                // One lookup per hour from 0 to 23. Hours without a positive value are skipped,
                // and dataIndex keeps the hour numbers so gaps stay visible, e.g. values at hours
                // 2 and 5 give dataIndex [2, 5].
                for (int k = 0; k < 24; k++) {
                    HealthBloodOxygen healthBloodOxy = SqlHelper.getInstance().getHealthBloodOxygen(userId,
                            oxygenId + " " + com.mivoto.readsport.ProductList.utils.TimeUtil.formatTimePart(k + ""));
                    if (healthBloodOxy.oxygen > 0) {
                        dataIndex.add(k);
                        dataList.add(healthBloodOxy.oxygen);
                    }
                }
                HomeData.OxygenData oxygenData = new HomeData.OxygenData();
                oxygenData.date = bloodOxygen.testMomentTime.substring(0, bloodOxygen.testMomentTime.indexOf(" "));
                oxygenData.oxygen = bloodOxygen.oxygen;
                // When hourly values exist, the last one replaces the latest record's value.
                if (dataList.size() > 0) {
                    oxygenData.oxygen = dataList.get(dataList.size() - 1);
                }
                oxygenData.dataIndex = dataIndex;
                oxygenData.dataList = dataList;
                homeData.oxygenData = oxygenData;
            }
        }
        //运动记录
        ExerciseData latestDetailData = SqlHelper.getInstance().getLatestExerciseData(MyApplication.account);
        if (latestDetailData != null) {
            HomeData.SportData sportData = new HomeData.SportData();
            sportData.date = latestDetailData.date.substring(0, latestDetailData.date.indexOf(" "));
            sportData.duration = latestDetailData.duration;
            sportData.distance = latestDetailData.distance;
            sportData.exciseType = latestDetailData.type;
            // Set before the track is parsed, so a bad track still leaves the duration and
            // distance on the card.
            homeData.sportData = sportData;
            // Track strings of 20 characters or fewer are not parsed.
            if (!TextUtils.isEmpty(latestDetailData.latLngs) && latestDetailData.latLngs.length() > 20) {
                try {
                    LogUtil.log(tag, " 开始加载锻炼gps..." + System.currentTimeMillis());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<List<GPSData>>>() {
                    }.getType();
                    List<List<GPSData>> lists = gson.fromJson(latestDetailData.getLatLngs(), type);
                    PathSmoothTool pathSmoothTool = new PathSmoothTool();
                    List<LatLng> latLngs = new ArrayList<>();
                    // Each segment is smoothed on its own and then joined, so no smoothing crosses
                    // a break. Empty segments are skipped.
                    for (List<GPSData> gpsData : lists) {
                        List<LatLng> list = new ArrayList<>();
                        for (GPSData point : gpsData) {
                            double[] latLng = {point.latitude, point.longitude};
                            LatLng latLng1 = new LatLng(latLng[0], latLng[1]);
                            list.add(latLng1);
                        }
                        LogUtil.log(tag, " 原始数值： " + list.size() + " ");
                        if (list.size() > 0) {
                            list = pathSmoothTool.pathOptimize(list);
                            latLngs.addAll(list);
                        }
                    }

                    List<com.mivoto.readsport.ProductNeed.entity.LatLng> latLngList = new ArrayList<>();
                    for (LatLng lt : latLngs) {
                        latLngList.add(new com.mivoto.readsport.ProductNeed.entity.LatLng(lt.latitude, lt.longitude));
                    }
                    LogUtil.log(tag, " 结束加载锻炼gps..." + System.currentTimeMillis());
                    LogUtil.log(tag, " 数值： " + latLngList.size() + " ");
                    if (latLngList.size() > 0)
                        homeData.sportData.latLngList = latLngList;

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
        List<TempModel> tempModels = SqlHelper.getInstance().getTemperatures(userId);
        if (tempModels.size() > 0) {
            TempModel tempModel = tempModels.get(tempModels.size() - 1);
            HomeData.Temperature temperature = new HomeData.Temperature();
            temperature.date = tempModel.getTestMomentTime().substring(0, tempModel.getTestMomentTime().indexOf(" "));
            temperature.tiwen = tempModel.getTemps();
            homeData.temperature = temperature;

        }
        //生理周期
        if (!TextUtils.isEmpty(appArgs.getJingqiStartDay()) && appArgs.getJingqiDuration() != -1 && appArgs.getJingqiGap() != -1) {
            HomeData.MenstrualCycle menstrualCycle = new HomeData.MenstrualCycle();
            menstrualCycle.date = TimeUtil.getCurrentDate();
            menstrualCycle.stateChartList = JqDataUtils.buildCycleStates(appArgs.getJingqiStartDay(), appArgs.getJingqiGap(), appArgs.getJingqiDuration());
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so dayIndex is 0..6, e.g.
            // Wednesday gives 3. stateChartList therefore needs at least seven entries, with
            // Sunday first.
            int dayIndex = Calendar.getInstance(Locale.ENGLISH).get(Calendar.DAY_OF_WEEK) - 1;
            menstrualCycle.todayState = menstrualCycle.stateChartList.get(dayIndex).getState();
            homeData.menstrualCycle = menstrualCycle;
        }
        //称重
        try {
            List<BodyFatUser> users = SqlHelper.getInstance().getBodyFatUsers(MyApplication.account);
            // With no scale users yet, a default user with id 1 is seeded from the profile. Sex
            // defaults to male (1) when unset. Any failure here is logged and the build carries
            // on.
            if (users.size() == 0) {
                BodyFatUser bodyFatUser1 = new BodyFatUser();
                bodyFatUser1.height = Utils.getCmHeight(context);
                bodyFatUser1.weight = Utils.getKgWeight(context);
                bodyFatUser1.bodyfatUserId = 1;
                bodyFatUser1.setRelationUserId(MyApplication.account);
                bodyFatUser1.setNickName(appArgs.getString("nickname", "visitor"));
                boolean isMale = AppArgs.getInstance(context).getString("sex", "男").equals("男");
                String birth = appArgs.getString("birth", "1995-02-01");
                bodyFatUser1.setSex(isMale ? 1 : 0);
                bodyFatUser1.setBirthDay(birth);
                SqlHelper.getInstance().saveBodyFatUser(bodyFatUser1);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //查出选中的用户
        BodyFatUser bodyFatUser = SqlHelper.getInstance().getBodyFatUser(appArgs.getEletricSelectedUserId());

        //查出该用户最后测量结果 3条
        List<ScaleMeasureResult> scaleMeasureResults = SqlHelper.getInstance().getScaleMeasureResults(bodyFatUser.getRelationUserId(), bodyFatUser.bodyfatUserId, 3);
        if (scaleMeasureResults.size() > 0) {
            HomeData.Weight weight = new HomeData.Weight();
            // The header uses element 0, while the chart is filled by inserting at the front. This
            // reverses the query order: [w0, w1, w2] becomes [w2, w1, w0].
            weight.date = scaleMeasureResults.get(0).getDate().substring(0, scaleMeasureResults.get(0).getDate().indexOf(" "));
            weight.weight = scaleMeasureResults.get(0).getWeight();
            List<Float> weightList = new ArrayList<>();
            for (ScaleMeasureResult scaleMeasureResult : scaleMeasureResults) {
                LogUtil.log(tag, " " + scaleMeasureResult.toString());
                weightList.add(0, scaleMeasureResult.getWeight());
            }
            weight.weightChartList = weightList;
            homeData.weight = weight;
        }
        LogUtil.log(tag, " 结束时间：" + System.currentTimeMillis());
        emitter.onNext(homeData);

    }


    /**
     * Resets the counter so a new pull always starts with fitness records, even if an earlier
     * chain stopped part way.
     */
    public void startSync(String userId, String startDate, String endDate) {
        syncStep = 0;
        syncNextStep(userId, startDate, endDate);
    }

    /**
     * Runs one step of the pull chain chosen by syncStep: 0 fitness records, 1 menstruation, 2
     * rope day data, 3 rope detail data, 4 end. Each step's success callback calls back in here,
     * so the steps run strictly one after another.
     */
    public void syncNextStep(String userId, String startDate, String endDate) {
        switch (syncStep) {
            case 0:
                syncFitnessRecords(userId, startDate, endDate, syncStep);
                break;
            case 1:
                syncMenstruation(userId, startDate, endDate);
                break;
            case 2:
                syncRopeDayData(userId, startDate, endDate);
                break;
            case 3:

                syncDetailRopeData(userId, startDate, endDate);

                break;
            case 4:
                // Step 4 is reached after the rope detail pull succeeds. The background rope
                // inserts may still be running at this point.
                postSyncStarted();
                return;

        }
        // The counter is advanced after the step's request has been started. This relies on the
        // step's callback arriving after this method returns. Step 4 returns before this line, so
        // syncStep stays at 4 until startSync resets it.
        syncStep++;


    }

    /**
     * Sends the cycle settings and day list only when online with a stored token; otherwise
     * nothing is sent. The resync flag is cleared only on success, so a failed upload stays
     * pending.
     */
    public void uploadMenstruation(MenstruationRespone respone) {
        if (respone == null) return;
        if (NetUtils.isConnected(context) && !TextUtils.isEmpty(appArgs.getToken())) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("token", MyApplication.token);
            map.put("date", respone.getDate());
            map.put("duration", respone.getDuration());
            map.put("gapLength", respone.getGapLength());
            map.put("list", respone.getList());
            String requestParams = gson.toJson(map);
            HttpImpl.getInstance().uploadMenstruation(requestParams).compose(ReactiveExecutor.applySchedulers()).retryWhen(new RetryWithDelay(1, 2)).subscribe(new BaseObserver<Object>(context) {
                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);

                    LogUtil.log(tag, " 上传生理周期 error " + msg);
                }

                @Override
                protected void onHandleSuccess(Object o) {
                    LogUtil.log(tag, " 上传生理周期成功: ");
                    appArgs.setNeedSyncMentrate(false);

                }
            });
        }
    }

    /**
     * Step 0. Without network or token, only a toast is shown and the chain stops with syncStep
     * already at 1.
     */
    public void syncFitnessRecords(String userId, String startDate, String endDate, int type) {
        if (NetUtils.isConnected(context) && !TextUtils.isEmpty(appArgs.getToken())) {
            LogUtil.log(tag, " 拉取运动指导数据详情。。。。。");
            HttpImpl.getInstance().getFitnessRecords(userId).compose(ReactiveExecutor.applySchedulers())
                    .retryWhen(new RetryWithDelay(1, 2)).subscribe(new BaseObserver<List<FitnessRecord>>(context) {
                @Override
                protected void onHandleSuccess(List<FitnessRecord> fitnessRecords) {
                    DbManager.getInstance().saveFitnessRecords(MyApplication.account, fitnessRecords);
                    syncNextStep(userId, startDate, endDate);
                }

                @Override
                protected void onHandleError(String msg) {
                    LogUtil.log(tag, "拉取运动指导数据详情数据失败");
                    // A failure ends the chain and posts SyncServerData(false).
                    postSyncFinished();
                }
            });
        } else {
            Utils.showToast(context, context.getString(R.string.no_net));
        }

    }

    /**
     * Null or empty lists are ignored. On success, DbManager marks the user's records uploaded; on
     * failure nothing is marked.
     */
    public void uploadFitnessRecords(String userId, List<FitnessRecord> fitnessRecords) {
        if (fitnessRecords == null || fitnessRecords.size() == 0)
            return;
        if (NetUtils.isConnected(context) && !TextUtils.isEmpty(appArgs.getToken())) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("token", MyApplication.token);
            map.put("list", fitnessRecords);
            String requestParams = gson.toJson(map);
            LogUtil.log(tag, " uploadFitnessRecord: " + gson.toJson(fitnessRecords));
            HttpImpl.getInstance().uploadFitnessRecords(requestParams).compose(ReactiveExecutor.applySchedulers()).retryWhen(new RetryWithDelay(1, 2)).subscribe(new BaseObserver<Object>(context) {

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    LogUtil.log(tag, " uploadFitnessRecord ");
                }

                @Override
                protected void onHandleSuccess(Object fitnessRecords) {
                    DbManager.getInstance().markFitnessRecordsUploaded(userId);
                }
            });
        }
    }

    /**
     * Step 1. Unlike the other steps, a failed request still moves on to the next step. No network
     * stops the chain with a toast.
     */
    public void syncMenstruation(String userId, String startDate, String endDate) {

        if (NetUtils.isConnected(context) && !TextUtils.isEmpty(appArgs.getToken())) {
            LogUtil.log(tag, " 拉取生理周期。。。。。");
            HttpImpl.getInstance().getMenstruation(userId).compose(ReactiveExecutor.applySchedulers())
                    .retryWhen(new RetryWithDelay(1, 2)).subscribe(new BaseObserver<MenstruationRespone>(context) {
                @Override
                protected void onHandleSuccess(MenstruationRespone menstruationRespone) {


                    if (menstruationRespone != null) {
                        // Stored cycle settings are replaced only when the server sends a start
                        // date.
                        if (!TextUtils.isEmpty(menstruationRespone.getDate())) {
                            appArgs.setJingqiStartDay(menstruationRespone.getDate());
                            appArgs.setJingqiDuration(menstruationRespone.getDuration());
                            appArgs.setJingqiGap(menstruationRespone.getGapLength());
                        }
                        List<Menstruation> menstruations = new ArrayList<>();
                        if (menstruationRespone.getList() != null) {
                            for (MenstruationRespone.MenstruData menstruData : menstruationRespone.getList()) {
                                Menstruation menstruation = new Menstruation();
                                menstruation.account = menstruData.account;
                                menstruation.status = menstruData.status;
                                menstruation.isStart = menstruData.isStart == 1;
                                menstruation.isEnd = menstruData.isEnd == 1;
                                menstruation.date = menstruData.date;
                                menstruations.add(menstruation);
                            }
                            SqlHelper.getInstance().saveMenstruations(MyApplication.account, menstruations);
                        }
                        // Any non-null response clears the resync flag, even when it carries no
                        // list.
                        appArgs.setNeedSyncMentrate(false);
                    }
                    syncNextStep(userId, startDate, endDate);
                }

                @Override
                protected void onHandleError(String msg) {
                    LogUtil.log(tag, "拉取运动指导数据详情数据失败");
                    syncNextStep(userId, startDate, endDate);
                }
            });
        } else {
            Utils.showToast(context, context.getString(R.string.no_net));
        }

    }
}
