// Stand-in for MVVMFrame's DataViewModel: an AndroidViewModel over a BaseModel that follows its
// screen's lifecycle and tells the screen to show or hide loading and about messages.
package com.king.frame.mvvmframe.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;

import javax.inject.Inject;

public class DataViewModel extends AndroidViewModel implements LifecycleEventObserver {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final BaseModel mModel;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();

    @Inject
    public DataViewModel(@NonNull Application application, BaseModel model) {
        super(application);
        mModel = model;
    }

    public <T> T getRetrofitService(Class<T> service) {
        return mModel.getRetrofitService(service);
    }

    public <T extends RoomDatabase> T getRoomDatabase(Class<T> database, String name) {
        return mModel.getRoomDatabase(database, name);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public void showLoading() {
        set(loading, true);
    }

    public void hideLoading() {
        set(loading, false);
    }

    public void sendMessage(String msg) {
        set(message, msg);
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            MAIN.post(() -> data.setValue(value));
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME: onResume(); break;
            case ON_PAUSE: onPause(); break;
            case ON_DESTROY: onDestroy(); break;
            default: break;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
