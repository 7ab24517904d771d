package com.mivoto.readsport.mvp.presenter;

import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.PhoneListRequest;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Matches device phone contacts against the numbers the server reports as registered. Matched
 * contacts are shown as friends and the rest as recommendations.
 */
public class ContactsFriendPresenter extends BasePresenter<ContactsFriendContract.Model, ContactsFriendContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public ContactsFriendPresenter(ContactsFriendContract.Model model, ContactsFriendContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 从设备通讯录中找出手机号不在服务器返回列表中的联系人
     *
     * @param phoneListRequestList API返回的数据（服务器已存在用户的手机号）
     * @return 未匹配到的通讯联系人信息（手机号和手机昵称）
     */
    private List<User> findUnregisteredContacts(List<PhoneListRequest> phoneListRequestList, List<PhoneListRequest> strings) throws Exception {
        // Matching is exact string equality on the phone field, so the same number written with
        // spaces or a country prefix does not match. Example: device contacts A(111) and B(222)
        // with server list [222] give [A] here and [B] in findRegisteredContacts. The contacts
        // provider is queried again on every call.
        List<User> userList = new ArrayList<>();
        List<User> users = getDeviceContacts();
        for (User user : users) {
            boolean numberIsRegistered = false;
            for (PhoneListRequest phoneListRequest : phoneListRequestList) {
                if (user.getPhone().equals(phoneListRequest.getPhone())) {
                    numberIsRegistered = true;
                    break;
                }
            }

            if (!numberIsRegistered) {
                User u = new User();
                u.setPhone(user.getPhone());
                u.setNickname(user.getNickname());
                userList.add(u);
            }
        }
        return userList;
    }

    /**
     * 获取设备通讯联系人信息集合（手机昵称和手机号）
     *
     * @param emitter 任务管理对象
     */
    private void emitDeviceContacts(ObservableEmitter emitter) throws Exception {
        // Emits one list without calling onComplete. If the query throws, Observable.create turns
        // that into onError for the subscriber.
        List<User> users = getDeviceContacts();
        emitter.onNext(users);
    }

    /**
     * Unchecked cast; the value is the List<User> emitted by emitDeviceContacts.
     */
    private void showDeviceContacts(Object o) throws Exception {
        mRootView.showRecommendedUsers((List<User>) o);
    }

    /**
     * Any failure while matching registered contacts shows the friends list with null instead of
     * an error state.
     */
    private void showContactsError(Throwable throwable) throws Exception {
        mRootView.showFriendsFromContacts(null);
    }

    /**
     * 通过服务器返回手机号对应存在的注册用户的手机号，围绕服务器手机号进行设备手机号搜索得到对应注册用户的手机号和昵称
     *
     * @param phoneListRequestList API返回的数据（服务器已存在用户的用户id和手机号）
     * @return 匹配到的通讯联系人信息（用户id、手机号和手机昵称）
     */
    private List<User> findRegisteredContacts(List<PhoneListRequest> phoneListRequestList, List<PhoneListRequest> strings) throws Exception {
        List<User> userList = new ArrayList<>();
        List<User> users = getDeviceContacts();
        // A device contact is compared against every server entry, so duplicate server entries
        // with the same phone give duplicate users. The user id and phone come from the server,
        // and the nickname comes from the device.
        for (User user : users) {
            for (PhoneListRequest phoneListRequest : phoneListRequestList) {
                if (user.getPhone().equals(phoneListRequest.getPhone())) {
                    User u = new User();
                    u.setUserId(phoneListRequest.getUserId());
                    u.setPhone(phoneListRequest.getPhone());
                    u.setNickname(user.getNickname());
                    u.setRelationType("2");
                    userList.add(u);
                }
            }
        }
        return userList;
    }

    /**
     * @param emitter 控制任务对象
     */
    private void emitPhoneNumbers(ObservableEmitter emitter) throws Exception {
        List<String> data = getPhoneNumbers();
        emitter.onNext(data);
    }

    private void onNoJoinStart(Disposable disposable) throws Exception {
        addDispose(disposable);
        LogUtils.debugInfo("getHaveBound  setNoJoinAdatper doOnSubscribe........");
    }

    private void showNoJoinContacts(List<User> userList) throws Exception {
        mRootView.showRecommendedUsers(userList);
    }

    private void onHaveJoinStart(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void showHaveJoinContacts(List<User> users) throws Exception {
        mRootView.showFriendsFromContacts(users);
    }

    private void onUploadSubscribe(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * 得到本地通讯联系人的手机号
     *
     * @return List<String> 手机号
     */
    private List<String> getPhoneNumbers() {
        // Queries all phone rows with no selection or sort order. A contact with several numbers
        // gives one entry per number, and the display name column is requested but not read.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor c = application.getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            int indexNum = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String number = c.getString(indexNum);
            numbers.add(number);
        }
        c.close();
        return numbers;
    }

    /**
     * Runs on the main thread because of the subscribeOn(mainThread) placed below doOnSubscribe,
     * so showLoading is called there.
     */
    private void onUploadStart(Disposable disposable) throws Exception {
        addDispose(disposable);
        mRootView.showLoading();
        LogUtils.debugInfo("upLoadContacts doOnSubscribe..........");
    }

    /**
     * Same query as getPhoneNumbers, but it keeps the display name with each number. The returned
     * users have only nickname and phone set.
     */
    private List<User> getDeviceContacts() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor c = application.getApplicationContext().
                getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        List<User> numbers = new ArrayList<>();

        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            int indexName = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int indexNum = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            String name = c.getString(indexName);
            String number = c.getString(indexNum);
            User user = new User();

            user.setNickname(name);
            user.setPhone(number);
            numbers.add(user);

        }
        c.close();
        return numbers;
    }

    private void onDeviceContactsEnd() throws Exception {
        mRootView.hideLoading();
        LogUtils.debugInfo("getHaveBound  setNoJoinAdatper doFinally.......");
    }

    private void onNoJoinEnd() throws Exception {
        mRootView.hideLoading();
        LogUtils.debugInfo("getHaveBound  setNoJoinAdatper doFinally.......");
    }

    /**
     * Static because it touches no presenter state; unlike onNoJoinEnd it does not hide the
     * loading state.
     */
    private static void onHaveJoinEnd() throws Exception {
        LogUtils.debugInfo("getHaveBound  setHaveJoinAdatper doFinally......");
    }

    private void onUploadEnd() throws Exception {
        mRootView.hideLoading();
        LogUtils.debugInfo("upLoadContacts doFinally()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        //解除绑定
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 上传通讯录，得到关注用户
     */
    public void loadAndUploadContacts(String token) {

        // The numbers are read on the io scheduler, with one retry after a one-second delay. The
        // result is handed to the upload overload on the main thread.
        addDispose(Observable.create(this::emitPhoneNumbers)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .doOnSubscribe(this::onUploadStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onUploadEnd)
                .subscribe(strings -> loadAndUploadContacts(token, strings),
                        throwable -> LogUtils.debugInfo("upLoadContacts onError")));
    }

    /**
     * 创建关于手机通讯录哈希
     * 使用gson将对象转换为json
     * 使用到了request
     * 上传手机号
     * 从服务器获取已注册用户id和手机号码
     *
     * @param token   限权
     * @param strings 手机列表
     */
    private void loadAndUploadContacts(String token, Object strings) {
        // Example body: numbers ["111","222"] become a JSON object with key phones holding that
        // array and key token holding the token. Key order follows the HashMap, not insertion.
        LogUtils.debugInfo("upLoadContacts subscribe HashMap");
        //存入到哈希表，haspMap底层是一个数组
        HashMap<String, Object> map = new HashMap<>();
        map.put("phones", strings);
        map.put("token", token);
        //gson 将对象转换为字符串类型
        String params = new Gson().toJson(map);
        //请求实体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The callbacks run on the main thread. The streams started from handleBoundPhoneList
        // switch to the main thread themselves.
        mModel.getPhoneContacts(requestBody)
                .subscribeOn(Schedulers.io())//访问网络，切换子线程
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onUploadSubscribe)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//绑定生命周期
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<PhoneListRequest>>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<PhoneListRequest>> listBaseEntity) {
                        LogUtils.debugInfo("upLoadContacts listBaseEntity onNext");
                        handleBoundPhoneList(listBaseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();//出現错误隐藏进度条
                        // A failed upload passes null, which makes handleBoundPhoneList show every
                        // device contact as a recommendation.
                        handleBoundPhoneList(null);
                    }
                });
    }

    /**
     * 处理本地手机中和服务器匹配的手机列表
     *
     * @param phoneListRequestList 服务器端返回的包含已有用户id和手机号码的列表（已有用户为已注册用户）
     */
    public void handleBoundPhoneList(List<PhoneListRequest> phoneListRequestList) {
        LogUtils.debugInfo("getHaveBound  phoneListRequestList............");
        // With a list, two independent streams run, each reading the device contacts again:
        // matches go to the friends list and the rest to recommendations. An empty list shows no
        // friends and every contact as a recommendation.
        if (phoneListRequestList != null) {
            addDispose(Observable.just(phoneListRequestList)       //数据源
                    .subscribeOn(Schedulers.io())     //数据转换以及处理切换到子线程
                    .doOnSubscribe(this::onHaveJoinStart)
                    .map(strings -> findRegisteredContacts(phoneListRequestList, strings))
                    .observeOn(AndroidSchedulers.mainThread())   //ui绘制切换到主线程
                    .doFinally(ContactsFriendPresenter::onHaveJoinEnd)
                    .subscribe(this::showHaveJoinContacts,    //加入到已关注列表中
                            this::showContactsError) //出现异常时传入null
            );

            // This does not wait for the stream above, so the two lists can reach the view in
            // either order.
            addDispose(Observable.just(phoneListRequestList)       //数据源
                    .subscribeOn(Schedulers.io())     //数据转换以及处理切换到子线程
                    .doOnSubscribe(this::onNoJoinStart)
                    .map(strings -> findUnregisteredContacts(phoneListRequestList, strings))
                    .observeOn(AndroidSchedulers.mainThread())   //ui绘制切换到主线程
                    .doFinally(this::onNoJoinEnd)
                    .subscribe(this::showNoJoinContacts,
                            throwable -> LogUtils.debugInfo("getHaveBound  setNoJoinAdatper onError")));//添加到未加入列表中
        } else {
            // 没有服务器数据时显示全部设备联系人
            addDispose(Observable.create(this::emitDeviceContacts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::onDeviceContactsEnd)
                    .subscribe(this::showDeviceContacts,
                            throwable -> LogUtils.debugInfo("getHaveBound  showDeviceContacts onError")));
        }
    }
}
