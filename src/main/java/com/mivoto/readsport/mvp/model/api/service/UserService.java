/*
 * Retrofit endpoint declarations for friends and relations, step and rope-skipping rankings,
 * challenge reviews and messages, system messages and read marks, conversations, and a few user
 * lookups. Each method returns an RxJava Observable of BaseEntity wrapping the payload. Most
 * arguments travel as query parameters; only the two rope saves and the phone-contact upload send
 * a RequestBody. Paging goes as string pageNum and pageSize values, so callers format the numbers
 * themselves, and most calls identify the user by a token query parameter rather than a header.
 */
package com.mivoto.readsport.mvp.model.api.service;

import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.mivoto.readsport.entity.ConverMsg;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.entity.PhoneListRequest;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.entity.rope.RopeRankResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * Takes a userId and no token; type is passed through unchanged as a string.
     */
    @GET("friend/getRelationList")
    Observable<BaseEntity<List<FriendResponse>>> getRelationList(@Query("userId") String userId,
                                                                @Query("type") String type,
                                                                @Query("pageNum") String pageNum,
                                                                @Query("pageSize") String pageSize);

    /**
     * condition is sent as a free-form string alongside the token, and the result is a list even
     * when one user matches.
     */
    @GET("user/findUser")
    Observable<BaseEntity<List<User>>> findUser(@Query("token") String token,
                                                @Query("condition") String condition);


    /**
     * This form sends no userId, while getFriendListByUser adds one to the same path.
     */
    @GET("friend/getFriendList")
    Observable<BaseEntity<List<FriendResponse>>> getFriendList(@Query("token") String token,
                                                               @Query("pageNum") String pageNum,
                                                               @Query("pageSize") String pageSize);

    @GET("friend/getFriendList")
    Observable<BaseEntity<List<FriendResponse>>> getFriendListByUser(@Query("token") String token,
                                                                     @Query("userId") String userId,
                                                                     @Query("pageNum") String pageNum,
                                                                     @Query("pageSize") String pageSize);


    /**
     * timeZone is passed as a plain string next to the paging values.
     */
    @GET("friend/getStepRankSportList")
    Observable<BaseEntity<List<FriendSportResponse>>> getStepRankSportList(@Query("token") String token,
                                                                           @Query("timeZone") String timeZone,
                                                                           @Query("pageNum") String pageNum,
                                                                           @Query("pageSize") String pageSize);

    @GET("friend/getFriendSportList")
    Observable<BaseEntity<List<FriendSportResponse>>> getFriendSportList(@Query("token") String token,
                                                                         @Query("pageNum") String pageNum,
                                                                         @Query("pageSize") String pageSize);

    /**
     * Same timeZone parameter as the paged ranking, but with no pageNum or pageSize.
     */
    @GET("friend/getMineStepRankSportList")
    Observable<BaseEntity<List<FriendSportResponse>>> getMineStepRankSportList(@Query("token") String token,
                                                                               @Query("timeZone") String timeZone);

    /**
     * Shares its path with getChallengeReviewByDate: this form pages with pageNum and pageSize,
     * the other sends fromDate and toDate and no paging fields.
     */
    @GET("challenge/getReview")
    Observable<BaseEntity<List<ReviewResponse>>> getChallengeReview(@Query("token") String token,
                                                                    @Query("challengeId") String challengeId,
                                                                    @Query("pageNum") String pageNum,
                                                                    @Query("pageSize") String pageSize);

    /**
     * Dates are sent exactly as given; no format is applied here.
     */
    @GET("challenge/getReview")
    Observable<BaseEntity<List<ReviewResponse>>> getChallengeReviewByDate(@Query("token") String token,
                                                                          @Query("challengeId") String challengeId,
                                                                          @Query("fromDate") String fromDate,
                                                                          @Query("toDate") String toDate);

    @GET("user/getUserInfo")
    Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token,
                                                 @Query("userId") String userId);

    /**
     * Path has no prefix, unlike challenge/getMsg below; both page the same way but return
     * different entity types.
     */
    @GET("getMsg")
    Observable<BaseEntity<List<MessageResponse>>> getMessages(@Query("token") String token,
                                                              @Query("pageNum") String pageNum,
                                                              @Query("pageSize") String pageSize);

    @GET("challenge/getMsg")
    Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(@Query("token") String token,
                                                                                @Query("pageNum") String pageNum,
                                                                                @Query("pageSize") String pageSize);

    /**
     * read and challenge/read each come in two forms, ids alone or ids plus type; ids is one
     * string, so any set of ids has to be packed into it by the caller.
     */
    @POST("read")
    Observable<BaseEntity<Object>> markRead(@Query("token") String token,
                                            @Query("ids") String ids);

    @POST("read")
    Observable<BaseEntity<Object>> markReadByType(@Query("token") String token,
                                                  @Query("type") String type,
                                                  @Query("ids") String ids);

    @POST("challenge/read")
    Observable<BaseEntity<Object>> markChallengeRead(@Query("token") String token,
                                                     @Query("ids") String ids);

    @POST("challenge/read")
    Observable<BaseEntity<Object>> markChallengeReadByType(@Query("token") String token,
                                                           @Query("type") String type,
                                                           @Query("ids") String ids);

    /**
     * mode and dayType are ints and zeroClockTimestamp a long; Retrofit writes them as decimal
     * text, so mode 1 becomes mode=1 in the query.
     */
    @GET("rope/getRopeRankSportList")
    Observable<BaseEntity<List<RopeRankResponse>>> getRopeRankSportList(@Query("token") String token,
                                                                        @Query("mode") int mode,
                                                                        @Query("dayType") int dayType,
                                                                        @Query("pageNum") String pageNum,
                                                                        @Query("pageSize") String pageSize,
                                                                        @Query("timeZone") String timeZone,
                                                                        @Query("zeroClockTimestamp") long zeroClockTimestamp);

    /**
     * The caller builds the whole RequestBody, media type and any token included, since these two
     * saves take no query parameters.
     */
    @POST("rope/saveRopeDetail")
    Observable<BaseEntity<Object>> saveRopeDetail(@Body RequestBody requestBody);

    @POST("rope/saveRopeDay")
    Observable<BaseEntity<Object>> saveRopeDay(@Body RequestBody requestBody);

    /**
     * Both rope reads return their payload as a raw String inside BaseEntity, leaving parsing to
     * the caller.
     */
    @GET("rope/getRopeDetail")
    Observable<BaseEntity<String>> getRopeDetail(@Query("token") String token);


    @GET("rope/getRopeDay")
    Observable<BaseEntity<String>> getRopeDay(@Query("token") String token);

    /**
     * Returns a raw BaseEntity with no type argument, so its data reaches callers untyped;
     * sendMessage, markConversationRead and checkNickName do the same.
     */
    @POST("conversion/create")
    Observable<BaseEntity> createConversation(@Query("token") String token,
                                              @Query("otherUserId") String otherUserId);

    @GET("conversion/getAdminUserId")
    Observable<BaseEntity<List<String>>> getAdminUserId(@Query("token") String token);

    /**
     * The message content travels as a query parameter on this POST, and the query name IsCreated
     * keeps its capital I.
     */
    @POST("conversion/sendMsg")
    Observable<BaseEntity> sendMessage(@Query("token") String token,
                                       @Query("cId") String cId,
                                       @Query("content") String content,
                                       @Query("IsCreated") int isCreated,
                                       @Query("type") String type,
                                       @Query("otherUserId") String otherUserId);

    @GET("conversion/getConversation")
    Observable<BaseEntity<List<Conversation>>> getConversations(@Query("token") String token,
                                                                @Query("pageNum") String pageNum,
                                                                @Query("pageSize") String pageSize);

    /**
     * cId is a string here, while getMoreMessages takes cId and mid as ints, so a caller holding
     * the string id has to parse it before loading more.
     */
    @GET("conversion/getConvMsg")
    Observable<BaseEntity<List<ConverMsg>>> getConversationMessages(@Query("token") String token,
                                                                    @Query("cId") String cId,
                                                                    @Query("pageNum") String pageNum,
                                                                    @Query("pageSize") String pageSize);

    @GET("conversion/getMoreMsg")
    Observable<BaseEntity<List<ConverMsg>>> getMoreMessages(@Query("token") String token,
                                                            @Query("cId") int cId,
                                                            @Query("mid") int mid,
                                                            @Query("pageNum") String pageNum,
                                                            @Query("pageSize") String pageSize);

    @POST("conversion/msgRead")
    Observable<BaseEntity> markConversationRead(@Query("token") String token,
                                                @Query("ids") String ids);

    /**
     * Posts a caller-built body and gets back a list of PhoneListRequest entries.
     */
    @POST("friend/getPhoneContacts")
    Observable<BaseEntity<List<PhoneListRequest>>> getPhoneContacts(@Body RequestBody requestBody);

    /**
     * Sends the token and the target userId; the payload comes back as an untyped Object.
     */
    @GET("friend/focus")
    Observable<BaseEntity<Object>> focusUser(@Query("token") String token,
                                             @Query("userId") String userId);

    /**
     * Takes no token; the payload is returned as a String.
     */
    @GET("user/fetchUserToken")
    Observable<BaseEntity<String>> fetchUserToken(@Query("phone") String phone);

    /**
     * Looks up by id without a token and returns the payload as a String.
     */
    @GET("user/fetchUserInfo")
    Observable<BaseEntity<String>> fetchUserInfoById(@Query("id") String id);

    /**
     * No token; type is passed through as a string next to the nickname.
     */
    @GET("user/checkNickName")
    Observable<BaseEntity> checkNickName(@Query("nickName") String nickName, @Query("type") String type);

    /**
     * friendIds is one string, so several friends have to be joined by the caller; results come
     * back as Conversation entities.
     */
    @GET("friend/getFriendLocation")
    Observable<BaseEntity<List<Conversation>>> getFriendLocation(@Query("token") String token,
                                                                 @Query("friendIds") String friendIds,
                                                                 @Query("userId") String userId);

    /**
     * Keyed only by the mac string, with no token.
     */
    @GET("scale/getNameTagList")
    Observable<BaseEntity<List<String>>> getNameTagList(@Query("mac") String mac);
}
