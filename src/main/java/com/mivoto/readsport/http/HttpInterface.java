/*
 * Declares the app's server API as a Retrofit service: IHttpUserBiz maps each method to a relative
 * path and HTTP verb, and Retrofit turns the interface into a working client. Every call but
 * updateAvatar returns an RxJava Observable of BaseEntity wrapping the response type, so the
 * Retrofit instance needs an RxJava call adapter and a converter for those types. Many endpoints
 * identify the user by a token query parameter, and writes pass either a prepared RequestBody or a
 * JSON string in a json query parameter.
 */
package com.mivoto.readsport.http;

import com.mivoto.readsport.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BindUser;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.ChallengeListResponse;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.mivoto.readsport.entity.ChanngeCreateInfo;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.FriendData;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.entity.NumsResponse;
import com.mivoto.readsport.entity.SingleCircleData;
import com.mivoto.readsport.entity.VersionUpgradeResponse;
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.entity.BloodOxygenDayModel;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.BloodPressureDayModel;
import com.mivoto.readsport.entity.FitnessRecord;
import com.mivoto.readsport.entity.FunctionEntity;
import com.mivoto.readsport.entity.GpsToken;
import com.mivoto.readsport.entity.HeartDayModel;
import com.mivoto.readsport.entity.LanguageFile;
import com.mivoto.readsport.entity.LanguagePicture;
import com.mivoto.readsport.entity.MenstruationRespone;
import com.mivoto.readsport.entity.Stride;
import com.mivoto.readsport.entity.TempDayModel;
import com.mivoto.readsport.entity.TempModel;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The outer class only contains the nested service interface; Retrofit can implement interfaces
 * only, so IHttpUserBiz is the type handed to it.
 */
public class HttpInterface {

    /**
     * Relative paths without a leading slash are resolved against the base URL's path, so getMsg,
     * challenge/getMsg and friend/getMsg are three separate endpoints under the same base.
     */
    public interface IHttpUserBiz {

        @Multipart
        @POST("user/updateAvatar")
        Call<ResponseBody> updateAvatar(@Query("token") String token, @Part MultipartBody.Part file);

        /**
         * Adds a fixed Accept-Encoding header to every login request; the credentials go in
         * whatever RequestBody the caller built.
         */
        @Headers("Accept-Encoding: application/json")
        @POST("user/login")
        Observable<BaseEntity<UserBean>> login(@Body RequestBody requestBody);

        /**
         * PUT with the whole RequestBody as payload; the reply decodes into the same UserBean
         * wrapper that login returns.
         */
        @PUT("user/resetPassword")
        Observable<BaseEntity<UserBean>> resetPassword(@Body RequestBody requestBody);

        /**
         * Both fixed headers are added to every registration request alongside the body.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("user/register")
        Observable<BaseEntity<UserBean>> register(@Body RequestBody requestBody);

        @Headers({"Content-Type: application/json","Accept: application/json"})
        @PUT("user/updateUserInfo")
        Observable<BaseEntity<Object>> updateUserInfo(@Body RequestBody requestBody);

        /**
         * Retrofit drops null arguments from the query string, so getUserInfo(token, null) sends
         * only the token.
         */
        @GET("user/getUserInfo")
        Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token, @Query("userId") String userId);

        @GET("user/getNums")
        Observable<BaseEntity<NumsResponse>> getNums(@Query("token") String token);

        @POST("user/thirdPartyLogin")
        Observable<BaseEntity<UserBean>> thirdPartyLogin(@Body RequestBody requestBody);

        @POST("user/validCode")
        Observable<BaseEntity<Object>> validCode(@Body RequestBody requestBody);

        /**
         * Takes no token, so the device address is reported with only type and mac.
         */
        @GET("user/addMAC")
        Observable<BaseEntity<Object>> addMac(@Query("type")String type,@Query("mac")String mac);

        /**
         * versionCode and platform are sent as strings; the parsed reply arrives as
         * VersionUpgradeResponse inside BaseEntity.
         */
        @GET("user/update")
        Observable<BaseEntity<VersionUpgradeResponse>> checkUpdate(@Query("versionCode") String versionCode,@Query("platform") String platform);

        /**
         * The email address goes into the URL query, URL-encoded by Retrofit, together with the
         * language parameter.
         */
        @GET("user/sendCode")
        Observable<BaseEntity<Object>> sendCode(@Query("email") String email,@Query("language") String language);

        @POST("user/feedback")
        Observable<BaseEntity<Object>> feedback(@Body RequestBody requestBody);

        @GET("user/getBindAccount")
        Observable<BaseEntity<BindUser>> getBindAccount(@Query("token") String token);

        @PUT("user/unbindAccount")
        Observable<BaseEntity<Object>> unbindAccount(@Body RequestBody requestBody);

        @PUT("user/changePhone")
        Observable<BaseEntity<Object>> changePhone(@Body RequestBody requestBody);

        @PUT("user/bindAccount")
        Observable<BaseEntity<Object>> bindAccount(@Body RequestBody requestBody);

        /**
         * Paging values are strings, so a caller asking for page 1 with 20 entries passes "1" and
         * "20", giving pageNum=1 and pageSize=20 after the token and read parameters.
         */
        @GET("getMsg")
        Observable<BaseEntity<List<MessageResponse>>> getMessages(@Query("token") String token, @Query("read") String read,
                                     @Query("pageNum") String pageNum,
                                     @Query("pageSize") String pageSize);

        /**
         * Same paging parameters as getMessages but under challenge/, with entries decoded as
         * ChallengeMessageResponse.
         */
        @GET("challenge/getMsg")
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(@Query("token") String token, @Query("read") String read,
                                          @Query("pageNum") String pageNum,
                                          @Query("pageSize") String pageSize);

        @GET("friend/getFriendList")
        Observable<BaseEntity<List<FriendResponse>>> getFriendList(@Query("token") String token);

        /**
         * Follow and unfollow are both GET requests that differ only in path, and neither reply
         * carries typed data.
         */
        @GET("friend/focus")
        Observable<BaseEntity<Object>> focusFriend(@Query("token") String token, @Query("userId") String userId);

        @GET("friend/unfocus")
        Observable<BaseEntity<Object>> unfocusFriend(@Query("token") String token, @Query("userId") String userId);

        /**
         * fromDate and toDate are passed through as given; no date conversion happens here, so
         * their format is whatever the caller produces.
         */
        @GET("sport/getExerciseData")
        Observable<BaseEntity<List<ExerciseData>>> getExerciseData(@Query("token") String token,@Query("fromDate") String fromDate,@Query("toDate") String toDate);

        @GET("sport/getExerciseDetail")
        Observable<BaseEntity<List<ExerciseDetailData>>> getExerciseDetail(@Query("token") String token,@Query("fromDate") String fromDate,@Query("toDate") String toDate);

        @GET("sport/getSingleCircleData")
        Observable<BaseEntity<List<SingleCircleData>>> getSingleCircleData(@Query("token") String token,@Query("fromDate") String fromDate,@Query("toDate") String toDate);

        @POST("sport/saveExerciseData")
        Observable<BaseEntity<Object>> saveExerciseData(@Body RequestBody requestBody);

        @POST("sport/saveExerciseDetail")
        Observable<BaseEntity<Object>> saveExerciseDetail(@Body RequestBody requestBody);

        @POST("sport/saveSingleCircleData")
        Observable<BaseEntity<Object>> saveSingleCircleData(@Body RequestBody requestBody);

        @POST("sport/saveStepInfo")
        Observable<BaseEntity<Object>> saveStepInfo(@Body RequestBody requestBody);

        /**
         * No date range parameters are sent; only the token accompanies the request.
         */
        @GET("sport/getStep")
        Observable<BaseEntity<java.util.List<StepInfos>>> getStep (@Query("token") String token);

        /**
         * POST and GET share the health/sleepData path; the verb alone separates the upload from
         * the query, and the GET form narrows by beginTime and endTime.
         */
        @POST("health/sleepData")
        Observable<BaseEntity<Object>> saveSleepData(@Body RequestBody requestBody);

        @GET("health/sleepData")
        Observable<BaseEntity<java.util.List<SleepModel>>> getSleepData (@Query("token") String token,
                                                                         @Query("beginTime") String beginTime,
                                                                         @Query("endTime") String endTime);

        /**
         * The reply maps integer keys to integer values, so the converter must be able to read the
         * JSON object keys as Integer.
         */
        @GET("sport/getSleepTime")
        Observable<BaseEntity<Map<Integer,Integer>>> getSleepTime(@Query("token")String token,@Query("date")String date);

        @GET("sport/getDeepSleepTime")
        Observable<BaseEntity<Map<Integer,Integer>>> getDeepSleepTime(@Query("token")String token,@Query("date")String date);

        /**
         * Same POST and GET pairing on one path as sleepData, here for heart-rate records.
         */
        @POST("health/heartRateData")
        Observable<BaseEntity<Object>> saveHeartRateData(@Body RequestBody requestBody);

        @GET("health/heartRateData")
        Observable<BaseEntity<java.util.List<HeartRateModel>>> getHeartRateData (@Query("token") String token,
                                                                                 @Query("beginTime") String beginTime,
                                                                                 @Query("endTime") String endTime);

        @GET("sport/getFriendData")
        Observable<BaseEntity<FriendData>> getFriendData (@Query("token") String token,@Query("userId") String userId);

        /**
         * Like and dislike use POST but send their arguments as query parameters, leaving the
         * request body empty.
         */
        @POST("like/week/step/dislike")
        Observable<BaseEntity<Object>> dislikeWeekStep (@Query("token") String token,@Query("userId") String userId);

        @POST("like/week/step/like")
        Observable<BaseEntity<Object>> likeWeekStep (@Query("token") String token,@Query("userId") String userId);

        @POST("sport/saveTenMinutes")
        Observable<BaseEntity<Object>> saveTenMinutes (@Body RequestBody requestBody);

        /**
         * challengeId is a string; one challenge's details decode into ChallengeInfoResponse.
         */
        @GET("challenge/challengeInfo")
        Observable<BaseEntity<ChallengeInfoResponse>> getChallengeInfo(@Query("token") String token, @Query("challengeId") String challengeId);

        @GET("challenge/challengeList")
        Observable<BaseEntity<List<ChallengeListResponse>>> getChallengeList(@Query("token") String token, @Query("type") String type);

        @GET("challenge/quit")
        Observable<BaseEntity<Object>> quitChallenge(@Query("token") String token, @Query("challengeId") String challengeId);

        @GET("challenge/reviewChallenge")
        Observable<BaseEntity<Object>> reviewChallenge(@Query("token") String token, @Query("challengeId") String challengeId, @Query("review") String review);

        @GET("challenge/likeReview")
        Observable<BaseEntity<Object>> likeReview(@Query("token") String token, @Query("reviewId") String reviewId);

        @GET("challenge/signIn")
        Observable<BaseEntity<Object>> signIn(@Query("token") String token);

        /**
         * ids is sent as one string, so several challenges must already be joined into a single
         * value by the caller.
         */
        @POST("challenge/remove")
        Observable<BaseEntity<Object>> removeChallenge(@Query("token") String token, @Query("ids") String ids);

        /**
         * join sends the current user's token, while joinChallengeByInvite below identifies the
         * joiner by userId and inviterId and sends no token.
         */
        @GET("challenge/join")
        Observable<BaseEntity<Object>> joinChallenge(@Query("token") String token, @Query("challengeId") String challengeId, @Query("type") String type);

        @GET("challenge/joinChallenge")
        Observable<BaseEntity<Object>> joinChallengeByInvite(@Query("userId") String userId, @Query("challengeId") String challengeId, @Query("inviterId") String inviterId);

        /**
         * The reply for a created challenge decodes as ChanngeCreateInfo.
         */
        @POST("challenge/create")
        Observable<BaseEntity<ChanngeCreateInfo>> createChallenge(@Body RequestBody requestBody);

        @POST("challenge/inviteFriend")
        Observable<BaseEntity<Object>> inviteFriend(@Body RequestBody requestBody);

        // The endpoints below are the ones HttpImpl calls that this interface did not declare.

        @GET("sport/updateStep")
        Observable<BaseEntity<Object>> updateStep(@Query("token") String token, @Query("userId") String userId, @Query("step") String step);

        /**
         * All three values are strings here, including type; a null type is left out of the query.
         */
        @GET("user/updateUserType")
        Observable<BaseEntity<Object>> updateUserType(@Query("token") String token, @Query("userId") String userId, @Query("type") String type);

        @GET("device/getFunctionList")
        Observable<BaseEntity<FunctionEntity>> getFunctionList(@Query("token") String token);

        @GET("user/getArea")
        Observable<BaseEntity<Object>> getArea(@Query("areaId") String areaId, @Query("language") String language);

        /**
         * type is an int that Retrofit writes as its decimal string, so type 2 becomes type=2 in
         * the URL.
         */
        @GET("device/getLanguagePicture")
        Observable<BaseEntity<LanguagePicture>> getLanguagePicture(@Query("token") String token, @Query("type") int type);

        /**
         * Takes no token; the area lookup uses areaId and timeZone alone.
         */
        @GET("user/getAreaByTimeZone")
        Observable<BaseEntity<Object>> getAreaByTimeZone(@Query("areaId") String areaId, @Query("timeZone") String timeZone);

        /**
         * The JSON travels in the json query parameter rather than a body, so every character of
         * it is URL-encoded into the address.
         */
        @POST("user/thirdBinding")
        Observable<BaseEntity<Object>> thirdBinding(@Query("token") String token, @Query("json") String json);

        @POST("user/thirdUnBinding")
        Observable<BaseEntity<Object>> thirdUnBinding(@Query("token") String token, @Query("json") String json);

        /**
         * tag is an int written as its decimal string in the query.
         */
        @GET("device/getLanguageFile")
        Observable<BaseEntity<LanguageFile>> getLanguageFile(@Query("token") String token, @Query("tag") int tag);

        /**
         * POST with a body, answered with the same UserBean wrapper as login.
         */
        @POST("user/uuidLogin")
        Observable<BaseEntity<UserBean>> uuidLogin(@Body RequestBody requestBody);

        /**
         * health/menstruation is fetched with GET here and saved with POST through the next
         * method.
         */
        @GET("health/menstruation")
        Observable<BaseEntity<MenstruationRespone>> getMenstruationInfo(@Query("token") String token);

        @POST("health/menstruation")
        Observable<BaseEntity<Object>> saveMenstruationInfo(@Body RequestBody requestBody);

        @GET("friend/getMsg")
        Observable<BaseEntity<List<MessageResponse>>> getFriendMessages(@Query("token") String token, @Query("userId") String userId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

        /**
         * friendIds is one string, so deleting several friends needs them joined into one value
         * first.
         */
        @POST("friend/delete")
        Observable<BaseEntity<Object>> deleteFriend(@Query("token") String token, @Query("friendIds") String friendIds);

        @POST("user/loginByMobile")
        Observable<BaseEntity<UserBean>> loginByMobile(@Query("token") String token, @Query("json") String json);

        /**
         * getTempTotal and getBody hit different paths but decode into the same List of
         * TempDayModel.
         */
        @GET("health/temperatureDay")
        Observable<BaseEntity<List<TempDayModel>>> getTempTotal(@Query("token") String token, @Query("userId") String userId, @Query("date") String date);

        @GET("sport/fitnessRecords")
        Observable<BaseEntity<List<FitnessRecord>>> getFitnessData(@Query("token") String token);

        @POST("health/bloodPressureData")
        Observable<BaseEntity<Object>> uploadBloodPressureData(@Body RequestBody requestBody);

        @GET("sport/getDateCount")
        Observable<BaseEntity<Map<Integer, Integer>>> getDateCount(@Query("token") String token, @Query("date") String date);

        @GET("user/getStrides")
        Observable<BaseEntity<List<Stride>>> getStrides(@Query("token") String token);

        @GET("health/bodyTemperature")
        Observable<BaseEntity<List<TempDayModel>>> getBody(@Query("token") String token, @Query("userId") String userId, @Query("date") String date);

        /**
         * The only call with no parameters at all; no token is attached.
         */
        @GET("user/getGpsToken")
        Observable<BaseEntity<GpsToken>> getGps();

        /**
         * Day queries here take token, userId and date, while getDateOxygen and getDateBlood take
         * deviceId in place of userId.
         */
        @GET("health/bloodOxygenData")
        Observable<BaseEntity<List<BloodOxygen>>> getBloodDataTotal(@Query("token") String token, @Query("userId") String userId, @Query("date") String date);

        @GET("health/heartRateDay")
        Observable<BaseEntity<List<HeartDayModel>>> getDateHeart(@Query("token") String token, @Query("userId") String userId, @Query("date") String date);

        /**
         * Two overloads share device/getWatchList: this one filters by mac alone, the next also
         * sends deviceType and version.
         */
        @GET("device/getWatchList")
        Observable<BaseEntity<List<WatchResponse>>> getWatchList(@Query("token") String token, @Query("mac") String mac);

        /**
         * Java picks the overload by argument count, so four strings select this form; any of them
         * left null is omitted from the URL.
         */
        @GET("device/getWatchList")
        Observable<BaseEntity<List<WatchResponse>>> getWatchList(@Query("token") String token, @Query("deviceType") String deviceType,
                                                                 @Query("version") String version, @Query("mac") String mac);

        /**
         * The only call keyed by languageType alone, with no token; the int is written as its
         * decimal string.
         */
        @GET("device/getAlarmList")
        Observable<BaseEntity<Object>> getAlarmList(@Query("languageType") int languageType);

        @GET("health/temperatureData")
        Observable<BaseEntity<List<TempModel>>> getTempList(@Query("token") String token, @Query("userId") String userId, @Query("date") String date);

        @POST("health/data")
        Observable<BaseEntity<Object>> uploadHealthData(@Body RequestBody requestBody);

        @POST("health/bloodOxygenData")
        Observable<BaseEntity<Object>> uploadBloodOxygenData(@Body RequestBody requestBody);

        @POST("health/temperatureData")
        Observable<BaseEntity<Object>> uploadTemperatureData(@Body RequestBody requestBody);

        /**
         * GET and POST share health/dataByType: this one reads with nums and type, while
         * uploadDataByType writes with type and a json query string.
         */
        @GET("health/dataByType")
        Observable<BaseEntity<Object>> fetchByNumsAndType(@Query("token") String token, @Query("nums") String nums, @Query("type") String type);

        /**
         * POST counterpart of getFitnessData on sport/fitnessRecords, carrying the records in the
         * body.
         */
        @POST("sport/fitnessRecords")
        Observable<BaseEntity<Object>> uploadFitnessData(@Body RequestBody requestBody);

        @POST("health/dataByType")
        Observable<BaseEntity<Object>> uploadDataByType(@Query("token") String token, @Query("type") String type, @Query("json") String json);

        @POST("sport/uploadSportRecord")
        Observable<BaseEntity<Object>> uploadSportRecord(@Query("token") String token, @Query("json") String json);

        /**
         * POST with only a token and no body; the reply has no typed data.
         */
        @POST("readAll")
        Observable<BaseEntity<Object>> markReadStatus(@Query("token") String token);

        @GET("challenge/getGroupMsg")
        Observable<BaseEntity<Object>> getChannelMesssages(@Query("token") String token, @Query("channelId") String channelId);

        /**
         * deviceId is an int here, unlike the string device ids taken by getDateOxygen and
         * scaleAllUser.
         */
        @GET("device/bind")
        Observable<BaseEntity<Object>> bindDevice(@Query("token") String token, @Query("deviceId") int deviceId, @Query("type") String type);

        @POST("user/uploadLocation")
        Observable<BaseEntity<Object>> uploadLocation(@Query("token") String token, @Query("json") String json);

        @POST("user/report")
        Observable<BaseEntity<Object>> reportMessage(@Query("token") String token, @Query("type") String type, @Query("json") String json);

        /**
         * Sends phone and code without a token.
         */
        @GET("user/verifyPhone")
        Observable<BaseEntity<Object>> verifyPhone(@Query("phone") String phone, @Query("code") String code);

        @POST("user/deleteAccount")
        Observable<BaseEntity<Object>> deleteAccount(@Body RequestBody requestBody);

        @POST("user/updatePushToken")
        Observable<BaseEntity<Object>> updatePushToken(@Query("token") String token, @Query("json") String json);

        @POST("sport/gpsData")
        Observable<BaseEntity<Object>> uploadGpsData(@Body RequestBody requestBody);

        @POST("device/uploadDeviceInfo")
        Observable<BaseEntity<Object>> uploadDeviceInfo(@Body RequestBody requestBody);

        @POST("user/saveSettings")
        Observable<BaseEntity<Object>> saveUserSettings(@Body RequestBody requestBody);

        @POST("device/uploadAlarmInfo")
        Observable<BaseEntity<Object>> uploadAlarmInfo(@Body RequestBody requestBody);

        /**
         * Takes deviceId rather than userId; the date string is passed through unchanged.
         */
        @GET("health/bloodOxygenDay")
        Observable<BaseEntity<List<BloodOxygenDayModel>>> getDateOxygen(@Query("token") String token, @Query("deviceId") String deviceId, @Query("date") String date);

        @POST("user/saveTargetSettings")
        Observable<BaseEntity<Object>> saveTargetSettings(@Body RequestBody requestBody);

        /**
         * GET on health/bloodPressureData returns readings as BloodPressure entities, the same
         * type BloodPressureDao stores; uploadBloodPressureData posts to the same path.
         */
        @GET("health/bloodPressureData")
        Observable<BaseEntity<List<BloodPressure>>> getBlood(@Query("token") String token);

        @POST("user/saveReminderSettings")
        Observable<BaseEntity<Object>> saveReminderSettings(@Body RequestBody requestBody);

        @GET("health/bloodPressureDay")
        Observable<BaseEntity<List<BloodPressureDayModel>>> getDateBlood(@Query("token") String token, @Query("deviceId") String deviceId, @Query("date") String date);

        @POST("friend/add")
        Observable<BaseEntity<Object>> addFriend(@Body RequestBody requestBody);

        @GET("scale/results")
        Observable<BaseEntity<List<ScaleMeasureResult>>> getScaleMeasureResults(@Query("token") String token);

        @POST("scale/upload")
        Observable<BaseEntity<Object>> scaleUpload(@Body RequestBody requestBody);

        /**
         * Lists body-fat users by deviceId alone, with no token.
         */
        @GET("scale/users")
        Observable<BaseEntity<List<BodyFatUser>>> scaleAllUser(@Query("deviceId") String deviceId);

        @POST("friend/sendMsg")
        Observable<BaseEntity<Object>> sendFriendMessage(@Body RequestBody requestBody);

        @POST("challenge/joinGroup")
        Observable<BaseEntity<Object>> joinChannel(@Body RequestBody requestBody);

        /**
         * The channel list reuses ChallengeListResponse, the same element type as
         * getChallengeList.
         */
        @GET("challenge/groupList")
        Observable<BaseEntity<List<ChallengeListResponse>>> fetchAllchannels(@Query("token") String token, @Query("userId") String userId);

        @POST("challenge/sendGroupMsg")
        Observable<BaseEntity<Object>> sendChannelMessage(@Body RequestBody requestBody);

        /**
         * Channel messages are paged by mac instead of userId, with pageNum and pageSize as
         * strings like getMessages.
         */
        @GET("challenge/getGroupMsgList")
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChannelMessages(@Query("token") String token, @Query("mac") String mac, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

        /**
         * Creating, updating and deleting scale users each POST a body to their own path and get
         * back untyped data.
         */
        @POST("scale/createUser")
        Observable<BaseEntity<Object>> createScaleUser(@Body RequestBody requestBody);

        @POST("scale/updateUser")
        Observable<BaseEntity<Object>> updateScaleUser(@Body RequestBody requestBody);

        @POST("scale/deleteUser")
        Observable<BaseEntity<Object>> deleteScaleUser(@Body RequestBody requestBody);

        /**
         * Counts come back as an Integer-to-Integer map, like getDateCount and getSleepTime.
         */
        @GET("sport/getTypeCountList")
        Observable<BaseEntity<Map<Integer, Integer>>> getTypeCountList(@Query("token") String token, @Query("id") String id);

        /**
         * Saves strides with a body; getStrides reads them back as a List of Stride.
         */
        @POST("user/saveStrides")
        Observable<BaseEntity<Object>> saveStrides(@Body RequestBody requestBody);

    }

}
