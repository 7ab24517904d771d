/*
 * Holds the app's single Retrofit setup and exposes one thin method per server endpoint. The
 * private constructor builds an OkHttp client and a Retrofit instance once, when the class loads.
 * Every endpoint method asks that instance for a proxy of IHttpUserBiz or UserService and forwards
 * its arguments, sometimes after wrapping a JSON string in a request body or turning int arguments
 * into strings. The RxJava Observable is returned unchanged, so subscribing, threading and error
 * handling are left to the caller. uploadAvatar is the only method that runs its request itself,
 * and it only logs the outcome.
 */
package com.mivoto.readsport.http;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BindUser;
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.entity.BloodOxygenDayModel;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.BloodPressureDayModel;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.ChallengeListResponse;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.mivoto.readsport.entity.ChanngeCreateInfo;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.entity.FitnessRecord;
import com.mivoto.readsport.entity.FriendData;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.entity.FunctionEntity;
import com.mivoto.readsport.entity.GpsToken;
import com.mivoto.readsport.entity.HeartDayModel;
import com.mivoto.readsport.entity.LanguageFile;
import com.mivoto.readsport.entity.LanguagePicture;
import com.mivoto.readsport.entity.MenstruationRespone;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.entity.NumsResponse;
import com.mivoto.readsport.entity.Stride;
import com.mivoto.readsport.entity.TempDayModel;
import com.mivoto.readsport.entity.TempModel;
import com.mivoto.readsport.entity.VersionUpgradeResponse;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.http.HttpInterface.IHttpUserBiz;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpImpl {
    /**
     * Assigned once in the constructor and never replaced, so every endpoint method shares its
     * OkHttp client, base URL, JSON converter and RxJava2 call adapter.
     */
    private Retrofit retrofit;
    /**
     * Created eagerly during class initialization, so getInstance never returns null and the
     * client exists before first use. If building it throws, for instance on a malformed base URL,
     * the error surfaces as ExceptionInInitializerError on first access, and later uses of the
     * class fail as well.
     */
    private static HttpImpl instance = new HttpImpl();

    public static HttpImpl getInstance() {
        return instance;
    }

    private HttpImpl() {
        // Each timeout limits one phase to 60 seconds: connecting, or a single wait between reads
        // or writes on the socket, not the request as a whole. With
        // retryOnConnectionFailure(false), OkHttp does not quietly retry after a connection
        // problem, so such failures reach the subscriber as errors and any retry must be done by
        // the caller.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        // The readsport.baseUrl system property overrides the built-in base URL. Retrofit rejects
        // a base URL whose path does not end with a slash, so an override must keep the trailing
        // slash or this constructor throws. The RxJava2 adapter lets interface methods return
        // Observable. ResponseConverterFactory is the only converter added, so every body Retrofit
        // cannot pass through unchanged goes through it.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("readsport.baseUrl", "https://api.example/htread/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.createDefault())
                .build();
    }

    /** A service of the app's server on this one client, for classes that keep their own (DataRepo). */
    public <T> T create(Class<T> service) {
        // Services made here share timeouts, base URL and converter with every method of this
        // class. Each endpoint method below calls create again rather than keeping a proxy.
        return retrofit.create(service);
    }

    /**
     * This only builds the request, like every Observable-returning method here. Nothing is sent
     * until something subscribes, and each new subscription sends it again. Network and conversion
     * failures arrive through onError. The adapter made with create() runs the call on the
     * subscribing thread, so the caller's subscribeOn decides where the I/O happens.
     */
    public Observable<BaseEntity<Object>> updateStep(String token, String UserId,String step) {
        return retrofit.create(IHttpUserBiz.class).updateStep(token, UserId,step);
    }

    public Observable<BaseEntity<Object>> sendCode(String email, String language) {
        return retrofit.create(IHttpUserBiz.class).sendCode(email, language);
    }

    public Observable<BaseEntity<Object>> validCode(String json) {
        // RequestBody.create with a media type that lacks a charset encodes the string as UTF-8
        // and sends the content type application/json; charset=utf-8. The string is not parsed or
        // validated here, so malformed JSON reaches the server exactly as passed; the same holds
        // for every method below that wraps a JSON string.
        return retrofit.create(IHttpUserBiz.class).validCode(RequestBody.create(MediaType.parse("application/json"), json));
    }

    public Observable<BaseEntity<UserBean>> resetPassword(String json) {
        return retrofit.create(IHttpUserBiz.class).resetPassword(RequestBody.create(MediaType.parse("application/json"), json));
    }

    public Observable<BaseEntity<Object>> bindAccount(String json) {
        return retrofit.create(IHttpUserBiz.class).bindAccount(RequestBody.create(MediaType.parse("application/json"), json));
    }

    public Observable<BaseEntity<Object>> uploadStepData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveStepInfo(body);
    }

    public Observable<BaseEntity<Object>> updateUserType(String token, String UserId, String type) {
        return retrofit.create(IHttpUserBiz.class).updateUserType(token, UserId, type);
    }

    public Observable<BaseEntity<Object>> uploadSleepData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveSleepData(body);
    }

    public Observable<BaseEntity<FriendData>> getFriendData(String token,String UserId){
        return retrofit.create(IHttpUserBiz.class).getFriendData(token,UserId);
    }


    public Observable<BaseEntity<Object>> uploadHeartRateData(String json){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveHeartRateData(body);
    }


    public Observable<BaseEntity<FunctionEntity>> getFunctionList(String token,int type){

        return retrofit.create(IHttpUserBiz.class).getFunctionList(token);

    }

    public Observable<BaseEntity<Object>> getArea(String areaId) {
        // "0" for Chinese system languages, "1" otherwise
        String lang;
        // systemLanguage must already be set, since a null value makes startsWith throw
        // NullPointerException before any request is built. This is a plain prefix test, so a tag
        // such as zh-TW also selects "0", while en-US selects "1".
        if (MyApplication.systemLanguage.startsWith("zh")) {
            lang = "0";
        } else {
            lang = "1";
        }
        return retrofit.create(IHttpUserBiz.class).getArea(areaId, lang);
    }

    public Observable<BaseEntity<LanguagePicture>> getLanguagePicture(String token,int type) {
        return retrofit.create(IHttpUserBiz.class).getLanguagePicture(token,type);
    }

    public Observable<BaseEntity<Object>> getAreaByTimeZone(String areaId) {

        // The zone text is the default time zone's short display name for standard time, because
        // daylight is false. During summer time, Europe/Berlin is therefore still reported as CET,
        // not CEST. The text depends on the default zone and locale at call time, and a zone
        // without an abbreviation may come back in an offset form such as GMT+08:00.
        return retrofit.create(IHttpUserBiz.class).getAreaByTimeZone(areaId, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    public Observable<BaseEntity<List<HeartRateModel>>> getHeartRate(String token, String UserId, String date) {
        return retrofit.create(IHttpUserBiz.class).getHeartRateData(token, date, date);
    }

    public Observable<BaseEntity<Object>> thirdBinding(String token, String json) {
        return retrofit.create(IHttpUserBiz.class).thirdBinding(token, json);
    }

    public Observable<BaseEntity<Object>> thirdUnBinding(String token, String json) {
        return retrofit.create(IHttpUserBiz.class).thirdUnBinding(token, json);
    }

    public Observable<BaseEntity<LanguageFile>> getLanguageFile(String token, int tag) {
        return retrofit.create(IHttpUserBiz.class).getLanguageFile(token, tag);
    }
    public Observable<BaseEntity<UserBean>> uuidLogin(String json) {
        // The log entry is written when this method is called, not when the request runs. It
        // therefore appears even if the returned Observable is never subscribed, and only once
        // however often it is re-subscribed.
        WriteStreamAppend.appendLog("HttpImpl", "--------------第三方登录--------------");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uuidLogin(body);
    }
    public Observable<BaseEntity<MenstruationRespone>> getMenstruation(String token) {
        return retrofit.create(IHttpUserBiz.class).getMenstruationInfo(token);
    }
    public Observable<BaseEntity<Object>> uploadMenstruation(String json){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveMenstruationInfo(body);
    }

    public Observable<BaseEntity<List<MessageResponse>>> getFriendMessages(String token,String id,int page,int size) {
        // page and size are sent as their decimal text, so page 2 with size 20 becomes "2" and
        // "20". No range check is made here, so a negative page goes out as, say, "-1".
        return retrofit.create(IHttpUserBiz.class).getFriendMessages(token,id, page+"",size+"");
    }
    public Observable<BaseEntity<Object>> deleteFriend(String token,String friendIds) {
        return retrofit.create(IHttpUserBiz.class).deleteFriend(token,friendIds);
    }
    public Observable<BaseEntity<List<FriendResponse>>> getFriendList(String token) {
        return retrofit.create(IHttpUserBiz.class).getFriendList(token);
    }

    public Observable<BaseEntity<Object>> updateUser(String json) {
        // Thread.currentThread() is the thread that calls updateUser and builds the request; the
        // request itself later runs on whichever thread subscribes.
        LogUtil.d(" 修改个人 updateUser userBean Current Thread: " + Thread.currentThread());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).updateUserInfo(body);
    }

    public Observable<BaseEntity<NumsResponse>> getNums(String token) {
        return retrofit.create(IHttpUserBiz.class).getNums(token);
    }

    /**
     * Unlike the other endpoints, this method starts the upload itself and returns at once. The
     * outcome is only written to the log, so callers cannot learn whether the avatar was stored.
     */
    public void uploadAvatar(String token, final File file) {

        // The file goes out as the multipart part "file", with a fixed file name and the image/jpg
        // type whatever the file holds. OkHttp reads the file only while writing the request, so a
        // missing or unreadable file shows up later in onFailure, not as an exception from this
        // method.
        Call<ResponseBody> uploadAvaterCall = retrofit.create(IHttpUserBiz.class).updateAvatar(token,
                MultipartBody.Part.createFormData("file",
                        "touxiang.jpg", RequestBody.create(MediaType.parse("image/jpg"), file)));
        // enqueue runs the call on OkHttp's worker threads, and on Android Retrofit then delivers
        // these callbacks on the main thread by default. The callback captures file for its log
        // lines, which is why the parameter is final.
        uploadAvaterCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves the body null for non-2xx responses, so any HTTP error status is
                // logged as a failure. A 2xx response with a body counts as success whatever the
                // body says.
                if (response != null && response.body() != null) {
                    LogUtil.logWithTag("uploadAvater", " upload avater success....." + file.getAbsolutePath());
                } else {
                    LogUtil.logWithTag("uploadAvater", " upload avater failed....." + file.getAbsolutePath());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached for transport problems such as timeouts or no connection, and for errors
                // while reading the file. The throwable's text is appended to the log line.
                LogUtil.logWithTag("uploadAvater", " upload avater failed....." + file.getAbsolutePath() + " " + t);
            }
        });
    }

    public Observable<BaseEntity<UserBean>> loginByMobile(String token, String json) {
        return retrofit.create(IHttpUserBiz.class).loginByMobile(token, json);
    }

    public Observable<BaseEntity<UserBean>> userLogin(String json) {
        // The timestamp marks when the login request was built, not when it was sent or answered.
        LogUtil.d("-------------------httpimpl--------执行登录----------------------" + System.currentTimeMillis());
        WriteStreamAppend.appendLog("HttpImpl", "----------httpimpl----执行登录--------------");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).login(body);
    }

    public Observable<BaseEntity<List<TempDayModel>>> getTempTotal(String token, String userId, String date) {
        return retrofit.create(IHttpUserBiz.class).getTempTotal(token, userId, date);
    }


    public Observable<BaseEntity<UserBean>> registerByCode(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).register(body);
    }

    public Observable<BaseEntity<List<FitnessRecord>>> getFitnessRecords(String token) {
        return retrofit.create(IHttpUserBiz.class).getFitnessData(token);
    }

    public Observable<BaseEntity<Object>> uploadBloodPressureData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadBloodPressureData(body);
    }


    public Observable<BaseEntity<String>> fetchUserToken(String phone) {
        // UserService proxies come from the same Retrofit, so these calls use the same base URL,
        // timeouts and converter as the IHttpUserBiz ones.
        return retrofit.create(UserService.class).fetchUserToken(phone);
    }


    public Observable<BaseEntity<String>> fetchUserInfoById(String id) {
        return retrofit.create(UserService.class).fetchUserInfoById(id);
    }


    public Observable<BaseEntity<List<SleepModel>>> getSleep(String token, String UserId, String date) {
        return retrofit.create(IHttpUserBiz.class).getSleepData(token, date, date);
    }

    public Observable<BaseEntity<Map<Integer, Integer>>> getDateCount(String token, String date) {
        return retrofit.create(IHttpUserBiz.class).getDateCount(token, date);
    }

    public Observable<BaseEntity<List<StepInfos>>> getStepTotal(String token, String UserId, String date) {
        return retrofit.create(IHttpUserBiz.class).getStep(token);
    }

    public Observable<BaseEntity<List<Stride>>> getStrides(String token) {
        return retrofit.create(IHttpUserBiz.class).getStrides(token);
    }


    public Observable<BaseEntity<List<TempDayModel>>> getBody(String token, String UserId, String date) {
        return retrofit.create(IHttpUserBiz.class).getBody(token, UserId, date);
    }

    public  Observable<BaseEntity<GpsToken>> getGps(){
        return  retrofit.create(IHttpUserBiz.class).getGps();
    }

    public Observable<BaseEntity<List<BloodOxygen>>> getBloodDataTotal(String token, String UserId, String date) {
        return retrofit.create(IHttpUserBiz.class).getBloodDataTotal(token, UserId, date);
    }



    public Observable<BaseEntity<List<HeartDayModel>>> getDateHeart(String token, String userId, String date) {
        return retrofit.create(IHttpUserBiz.class).getDateHeart(token, userId, date);
    }

    public Observable<BaseEntity<List<WatchResponse>>> getWatchList(String token, String mac) {
        return retrofit.create(IHttpUserBiz.class).getWatchList(token, mac);
    }


    public Observable<BaseEntity<Object>> getAlarmList(int languageType) {
        return retrofit.create(IHttpUserBiz.class).getAlarmList(languageType);
    }

    public Observable<BaseEntity<List<TempModel>>> getTempList(String token, String userId, String date) {
        return retrofit.create(IHttpUserBiz.class).getTempList(token, userId, date);
    }

    public Observable<BaseEntity<Object>> uploadHealthData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadHealthData(body);
    }

    public Observable<BaseEntity<Object>> uploadBloodOxygenData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadBloodOxygenData(body);
    }

    public Observable<BaseEntity<Object>> uploadTemperatureData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadTemperatureData(body);
    }

    public Observable<BaseEntity<Object>> fetchByNumsAndType(String token, int nums, int type) {
        // Both numbers are sent as decimal strings, so nums 7 and type 1 become "7" and "1".
        return retrofit.create(IHttpUserBiz.class).fetchByNumsAndType(token, nums + "", type + "");
    }

    public Observable<BaseEntity<Object>> uploadFitnessRecords(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadFitnessData(body);
    }

    public Observable<BaseEntity<Object>> uploadDataByType(String token, int type, String json) {
        // Appending "" leaves a non-null json unchanged but turns null into the four-character
        // text "null", so a request is still built and sent.
        return retrofit.create(IHttpUserBiz.class).uploadDataByType(token, type + "", json + "");
    }


    public Observable<BaseEntity<VersionUpgradeResponse>> getVersionUpgrade(String token, String json) {
        return retrofit.create(IHttpUserBiz.class).checkUpdate(token, json);
    }

    public Observable<BaseEntity<Object>> uploadSportRecord(String token, String json) {
        return retrofit.create(IHttpUserBiz.class).uploadSportRecord(token, json);
    }

    public Observable<BaseEntity<ChanngeCreateInfo>> createChannel(String json){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).createChallenge(body);
    }

    public Observable<BaseEntity<Object>> requestFriend(String token,int userId){
        // The numeric id is sent as decimal text, so userId 1024 becomes "1024". exitChanngel,
        // getChannelMesssages, getChannelInfo and fetchAllchannels convert their ids the same way.
        return retrofit.create(IHttpUserBiz.class).focusFriend(token,userId+"");
    }
    public Observable<BaseEntity> checkNickName(String nickName, String type) {
        return retrofit.create(UserService.class).checkNickName(nickName, type);
    }

    public Observable<BaseEntity<Object>> markReadStatus(String token){
        return retrofit.create(IHttpUserBiz.class).markReadStatus(token);
    }


    public Observable<BaseEntity<Object>> exitChanngel(String token,int groupId){
        return retrofit.create(IHttpUserBiz.class).quitChallenge(token,groupId+"");
    }

    public Observable<BaseEntity<Object>> getChannelMesssages(String token,int channelId){
        return retrofit.create(IHttpUserBiz.class).getChannelMesssages(token,channelId+"");
    }

    public Observable<BaseEntity<Object>> bindDevice(String token, int deviceId, String type){
        return retrofit.create(IHttpUserBiz.class).bindDevice(token,deviceId,type);
    }

    public Observable<BaseEntity<UserBean>> loginThirdParty(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).thirdPartyLogin(body);
    }
    public Observable<BaseEntity<Object>> uploadLocation(String token, String json) {
        return retrofit.create(IHttpUserBiz.class).uploadLocation(token, json);
    }
    public Observable<BaseEntity<Object>> reportMessage(String token,int type, String json) {
        return retrofit.create(IHttpUserBiz.class).reportMessage(token,type + "", json);
    }
    public Observable<BaseEntity<Object>> verifyPhone(String phone, String code) {
        return retrofit.create(IHttpUserBiz.class).verifyPhone(phone, code);
    }

    public Observable<BaseEntity<Object>> deleteAccount(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).deleteAccount(body);
    }

    public Observable<BaseEntity<Object>> updatePushToken(String token,String json) {
        return retrofit.create(IHttpUserBiz.class).updatePushToken(token,json);
    }




    public Observable<BaseEntity<Object>> uploadGpsData(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadGpsData(body);
    }

    public Observable<BaseEntity<Object>> uploadDeviceInfo(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadDeviceInfo(body);
    }

    public Observable<BaseEntity<Object>> uploadFeedback(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).feedback(body);
    }
    public Observable<BaseEntity<List<Conversation>>> getConversationList(String token, String pageNum, String pageSize) {
        // pageNum and pageSize arrive as strings and are forwarded unchecked, whereas
        // getFriendMessages and getChannelMessages convert int arguments themselves.
        return retrofit.create(UserService.class).getConversations(token, pageNum, pageSize);
    }


    public Observable<BaseEntity<Object>> saveUserSettings(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveUserSettings(body);
    }


    public Observable<BaseEntity<BindUser>> getBindUser(String token) {
        return retrofit.create(IHttpUserBiz.class).getBindAccount(token);
    }


    public Observable<BaseEntity<Object>> uploadAlarmInfo(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).uploadAlarmInfo(body);
    }

    public Observable<BaseEntity<List<BloodOxygenDayModel>>> getDateOxygen(String token, String deviceId, String date) {
        return retrofit.create(IHttpUserBiz.class).getDateOxygen(token, deviceId, date);
    }

    public Observable<BaseEntity<Object>> saveTargetSettings(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveTargetSettings(body);
    }

    public Observable<BaseEntity<List<BloodPressure>>> getBlood(String token, String deviceId, String date) {
        return retrofit.create(IHttpUserBiz.class).getBlood(token);
    }

    public Observable<BaseEntity<Object>> saveReminderSettings(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).saveReminderSettings(body);
    }

    public Observable<BaseEntity<List<BloodPressureDayModel>>> getDateBlood(String token, String deviceId, String date) {
        return retrofit.create(IHttpUserBiz.class).getDateBlood(token, deviceId, date);
    }


    public  Observable<BaseEntity<Object>> addFriend(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return retrofit.create(IHttpUserBiz.class).addFriend(body);
    }

    public Observable<BaseEntity<List<ScaleMeasureResult>>> getScaleMeasureResults(String token) {
        return retrofit.create(IHttpUserBiz.class).getScaleMeasureResults(token);
    }

    public Observable<BaseEntity<Object>> scaleUpload(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).scaleUpload(body);
    }


    public Observable<BaseEntity<List<BodyFatUser>>> scaleAllUser(String deviceId) {
        return retrofit.create(IHttpUserBiz.class).scaleAllUser(deviceId);
    }

    public Observable<BaseEntity<Object>> sendFriendMessage(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return retrofit.create(IHttpUserBiz.class).sendFriendMessage(body);
    }

    public Observable<BaseEntity<ChallengeInfoResponse>> getChannelInfo(String token,int id){
        return retrofit.create(IHttpUserBiz.class).getChallengeInfo(token,id+"");
    }

    public  Observable<BaseEntity<Object>> joinChannel(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return  retrofit.create(IHttpUserBiz.class).joinChannel(body);
    }
    public Observable<BaseEntity<List<ChallengeListResponse>>> fetchAllchannels(String token,int userId){
        return  retrofit.create(IHttpUserBiz.class).fetchAllchannels(token,userId+"");
    }

    public Observable<BaseEntity<Object>> sendChannelMessage(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return  retrofit.create(IHttpUserBiz.class).sendChannelMessage(body);
    }

    /**
     * page and size follow the same decimal-string conversion as getFriendMessages, and mac is
     * forwarded as given.
     */
    public Observable<BaseEntity<List<ChallengeMessageResponse>>> getChannelMessages(String token, String mac, int page, int size){
        return  retrofit.create(IHttpUserBiz.class).getChannelMessages(token,mac,page+"",size+"");
    }

    public  Observable<BaseEntity<Object>> createScaleUser(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return  retrofit.create(IHttpUserBiz.class).createScaleUser(body);
    }

    public Observable<BaseEntity<List<Conversation>>> getFriendLocation(String token, String friendIds, String userId){
       // Appending "" changes nothing for non-null ids, but a null friendIds or userId becomes the
       // literal text "null" in the request.
       return retrofit.create(UserService.class).getFriendLocation(token,friendIds+"",userId+"");
    }


    public Observable<BaseEntity<Object>> updateScaleUser(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return retrofit.create(IHttpUserBiz.class).updateScaleUser(body);
    }

    public Observable<BaseEntity<List<String>>> getNameTagList(String mac){
        return retrofit.create(UserService.class).getNameTagList(mac);
    }


    public Observable<BaseEntity<Object>> deleteScaleUser(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return retrofit.create(IHttpUserBiz.class).deleteScaleUser(body);
    }

    public Observable<BaseEntity<Map<Integer,Integer>>> getTypeCountList(String token,String id){
        return retrofit.create(IHttpUserBiz.class).getTypeCountList(token,id);
    }



    public Observable<BaseEntity<Object>> saveStrides(String json){
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json);
        return retrofit.create(IHttpUserBiz.class).saveStrides(body);
    }

    public Observable<BaseEntity<List<String>>> getUserNames(String token) {
        return retrofit.create(UserService.class).getAdminUserId(token);
    }

    /**
     * The payload is declared as String, so any structure inside it is left for the caller to
     * parse; getDetailRopeData and fetchUserToken return their data the same way.
     */
    public Observable<BaseEntity<String>> getRopeDayData(String token) {
        return retrofit.create(UserService.class).getRopeDay(token);
    }

    public Observable<BaseEntity<String>> getDetailRopeData(String token) {
        return retrofit.create(UserService.class).getRopeDetail(token);
    }

}
