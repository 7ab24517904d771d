/*
 * Searches for users through UserService and reports the outcome in two ways. findUser returns a
 * new LiveData that receives one Resource for the call. The shared state LiveData turns true when
 * the request is subscribed and false when it ends. Static helpers turn the response or the error
 * into success, failure or error.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SeartchFirendViewModel extends DataViewModel {

    @Inject
    public SeartchFirendViewModel(@NonNull Application application, BaseModel model){
        super(application,model);
    }

    /**
     * Shared by all searches. When two searches overlap, the first one to finish posts false while
     * the other is still running.
     */
    MutableLiveData<Boolean> state=new MutableLiveData<>();
    public LiveData<Resource<List<User>>> findUser(String token, String keyword){
        MutableLiveData<Resource<List<User>>> result=new MutableLiveData<>();
         // keyword+"" turns a null keyword into the text "null". RetryWithDelay(1,2) resubscribes
         // once after a 2 second delay. Because doOnSubscribe and doFinally sit upstream of
         // retryWhen, a failed first attempt makes state go true, false, true, false.
         getRetrofitService(UserService.class).findUser(token,keyword+"")
                .compose(ReactiveExecutor.applySchedulers())
                .doOnSubscribe(SeartchFirendViewModel.this::onSearchStart)
                .doFinally(SeartchFirendViewModel.this::onSearchEnd)
                 .retryWhen(new RetryWithDelay(1,2))
                .subscribe(baseEntity -> postUserResult(result,baseEntity)
            ,throwable -> handleSearchError(result, throwable)
        );
         // Returns at once, before the request completes, so callers must observe the LiveData to
         // get the outcome.
         return result;
    }

    private static void handleSearchError(MutableLiveData<Resource<List<User>>> result, Throwable e)throws Exception{
        result.setValue(Resource.error(e));
    }
    private static void postUserResult(MutableLiveData<Resource<List<User>>> result,BaseEntity<List<User>> entity)throws  Exception{
        // A response that is not a success becomes a failure carrying the server's code instead of
        // the data.
        if (entity.isSuccess()){
            result.setValue(Resource.success(entity.getData()));
        }else {
            result.setValue(Resource.failure(entity.getCode()));
        }
    }

    private void onSearchEnd()throws  Exception {
        // postValue can be called from any thread, unlike setValue in the result helpers.
        state.postValue(false);
        LogUtil.log(" 结束查找... ");
    }

    private void onSearchStart(Disposable d)throws  Exception {
        LogUtil.log(" 开始查找... ");
        state.postValue(true);
    }

    public MutableLiveData<Boolean> getState() {
        return state;
    }

    public void setState(MutableLiveData<Boolean> state) {
        // Replacing the field leaves observers of the old LiveData without further state updates.
        this.state = state;
    }
}
