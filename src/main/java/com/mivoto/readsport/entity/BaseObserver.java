package com.mivoto.readsport.entity;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a server answer: a successful envelope's data goes to onHandleSuccess; an envelope
 * with another code, or a ResultException thrown by the converter, goes to onHandleError with
 * that code; any other failure goes there with its message.
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    private static final String TAG = "BaseObserver";
    protected Context mContext;

    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> value) {
        if (value.isSuccess()) {
            onHandleSuccess(value.getData());
        } else {
            onHandleError(value.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResultException) {
            onHandleError(((ResultException) e).getCode());
        } else {
            onHandleError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(String msg) {
        Log.d(TAG, "onHandleError: " + msg);
    }
}
