/*
 * Drives a one-to-one chat: it loads conversation pages, sends messages and reports read messages
 * back to the server. Both page-loading methods flag entries whose sender equals
 * MyApplication.account with item type 1. After publishing a successful page, they pass the list
 * to readMsg. readMsg scans the list on the IO scheduler and collects unread entries addressed to
 * this account into a comma-separated id string. The two-argument setMsgReadToServer then posts
 * that string. Each loading or sending call returns its own LiveData of Resource that is filled
 * later.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ConverMsg;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MsgViewModel extends DataViewModel {
    @Inject
    public MsgViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * 修改发送方为自己发送的。
     */
    public LiveData<Resource<List<ConverMsg>>> getMoreConMsg(String receiver, int fromUserId, int toUserId, int currentPage, int pageSize) {
        MutableLiveData<Resource<List<ConverMsg>>> ret = new MutableLiveData<>();
        // map comes after retryWhen, so markSelfMessages only sees a response that arrived. If it
        // throws, for example on a null data list, the stream ends in postMoreMsgsError.
        getRetrofitService(UserService.class).getMoreMessages(receiver, fromUserId, toUserId, currentPage + "", pageSize + "")
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 3))
                .map(MsgViewModel::markSelfMessages)
                .subscribe(baseEntity -> postMoreMsgs(ret, receiver, baseEntity), e -> postMoreMsgsError(ret, e));
        return ret;
    }

    /**
     * Mutates each ConverMsg in place: one whose fromUserId equals MyApplication.account gets item
     * type 1, and the others keep their type. Setting the same list back leaves the entity
     * unchanged apart from those flags.
     */
    private static BaseEntity<List<ConverMsg>> markSelfMessages(BaseEntity<List<ConverMsg>> baseEntity) throws Exception {
        List<ConverMsg> list = baseEntity.getData();
        for (ConverMsg msg : list) {
            if (MyApplication.account.equals(msg.getFromUserId())) {
                msg.setItemType(1);
            }
        }
        baseEntity.setData(list);
        return baseEntity;
    }

    private static void postMoreMsgsError(MutableLiveData<Resource<List<ConverMsg>>> ret, Throwable e) throws Exception {
        ret.setValue(Resource.error(e));
    }

    /**
     * On success the list is published first, and then readMsg reports its unread incoming entries
     * to the server. On failure the server's message text, not its code, is passed to observers.
     */
    private void postMoreMsgs(MutableLiveData<Resource<List<ConverMsg>>> ret, String receiver, BaseEntity<List<ConverMsg>> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            LogUtil.log(" 返回数据：" + baseEntity.getData());
            ret.setValue(Resource.success(baseEntity.getData()));
            readMsg(receiver, baseEntity.getData());
        } else {
            ret.setValue(Resource.failure(baseEntity.getMsg()));
        }
    }

    /**
     * Collects ids from readList whose read value is 0 and whose toUserId equals
     * MyApplication.account, each followed by a comma. For example, unread ids 5 and 9 give
     * "5,9,". When nothing matches the string stays empty and no server call is made.
     */
    private void markMessagesRead(List<ConverMsg> readList, String receiver,
                                  List<ConverMsg> messages) throws Exception {
        String readIds = "";
        for (ConverMsg converMsg : readList) {
            if (converMsg.getRead() == 0) {
                if (converMsg.getToUserId().equals(MyApplication.account)) {
                    readIds += converMsg.getId() + ",";
                }
            }
        }
        if (!"".equals(readIds)) {
            setMsgReadToServer(receiver, readIds);
        }
    }

    /**
     * 标记消息为已读
     */
    public void readMsg(String receiver, List<ConverMsg> readList) {
        // Wraps the list in a one-item Observable subscribed on the IO scheduler, so the id scan
        // and the network call start off the caller's thread.
        Observable.just(readList)
                .subscribeOn(Schedulers.io())
                .subscribe(imAllMessages -> markMessagesRead(readList, receiver, imAllMessages));
    }

    public LiveData<Resource<BaseEntity>> sendMsg(String sender, int receiver, int type, String messageId, String content) {
        MutableLiveData<Resource<BaseEntity>> ret = new MutableLiveData<>();
        // receiver is sent as a decimal string, and the fifth argument is always the text "0".
        // Here retryWhen is applied before compose, the reverse of the fetch methods.
        getRetrofitService(UserService.class).sendMessage(sender, receiver + "", messageId, type, 0 + "", content)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(baseEntity -> postSendMsgResult(ret, baseEntity), e -> postSendMsgError(ret, e));
        return ret;
    }


    /**
     * A thrown error reaches observers as failure carrying the exception text.
     */
    private static void postSendMsgError(MutableLiveData<Resource<BaseEntity>> ret, Throwable e) throws Exception {
        ret.setValue(Resource.failure(e.getMessage()));
    }

    /**
     * The whole BaseEntity is wrapped as success without checking isSuccess, so observers must
     * inspect it to learn whether the server accepted the message.
     */
    private static void postSendMsgResult(MutableLiveData<Resource<BaseEntity>> ret, BaseEntity baseEntity) throws Exception {
        ret.setValue(Resource.success(baseEntity));
    }

    /**
     * Fetches one conversation page between fromUserId and toUserId, all sent as decimal strings,
     * and flags self-sent entries via markSentMessages. It is the two-argument overload of this
     * name that posts read ids.
     */
    public LiveData<Resource<List<ConverMsg>>> setMsgReadToServer(String receiver, int currentPage, int fromUserId, int toUserId) {
        MutableLiveData<Resource<List<ConverMsg>>> ret = new MutableLiveData<>();
        getRetrofitService(UserService.class).getConversationMessages(receiver, currentPage + "", fromUserId + "", toUserId + "")
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 3))
                .map(MsgViewModel::markSentMessages)
                .subscribe(baseEntity -> postReadMsgs(ret, receiver, baseEntity), e -> postReadMsgsError(ret, e));
        return ret;
    }

    private static void postReadMsgsError(MutableLiveData<Resource<List<ConverMsg>>> ret, Throwable e) throws Exception {
        ret.setValue(Resource.error(e));
    }

    /**
     * Same flow as postMoreMsgs: publish the list, then hand it to readMsg. A refused response
     * yields failure with the server message.
     */
    private void postReadMsgs(MutableLiveData<Resource<List<ConverMsg>>> ret, String receiver, BaseEntity<List<ConverMsg>> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
            readMsg(receiver, baseEntity.getData());
        } else {
            ret.setValue(Resource.failure(baseEntity.getMsg()));
        }
    }


    /**
     * Same in-place flagging as markSelfMessages: a message sent by MyApplication.account gets
     * item type 1. A null list makes the loop throw into postReadMsgsError.
     */
    private static BaseEntity<List<ConverMsg>> markSentMessages(BaseEntity<List<ConverMsg>> baseEntity) throws Exception {
        List<ConverMsg> list = baseEntity.getData();
        for (ConverMsg msg : list) {
            if (MyApplication.account.equals(msg.getFromUserId())) {
                msg.setItemType(1);
            }
        }
        baseEntity.setData(list);
        return baseEntity;
    }


    /**
     * Posts the comma-separated id string built by markMessagesRead to markConversationRead. Both
     * callbacks are empty, so the outcome reaches no observer.
     */
    public void setMsgReadToServer(String receiver, String messageId) {

        getRetrofitService(UserService.class).markConversationRead(receiver, messageId)
                .compose(ReactiveExecutor.transformer())
                .subscribe(baseEntity -> onReadToServerSuccess(baseEntity), e -> onReadToServerError(e));
    }

    private static void onReadToServerError(Throwable e) throws Exception {
    }

    private static void onReadToServerSuccess(BaseEntity baseEntity) throws Exception {
    }

}
