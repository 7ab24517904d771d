/*
 * Computes a user's average rope count and average active time from Room on a background thread,
 * and exposes them as two LiveData values that the screen reads through their getters.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.db.AppDatabase;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class RomeMineViewModel extends DataViewModel {

    MutableLiveData<Integer> numberLiveData = new MutableLiveData<>();
    MutableLiveData<Integer> activeLiveData = new MutableLiveData<>();

    @Inject
    public RomeMineViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }


    public MutableLiveData<Integer> getActiveLiveData() {
        return activeLiveData;
    }

    /**
     * Each call starts a new thread, runs both averages for userId and posts them with postValue
     * because it runs off the main thread; the two values may reach observers separately.
     */
    public void getNumAverageDay(String userId) {
        MutableLiveData<Integer> iLiveData = new MutableLiveData<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                int number = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDayDao().queryAverageNumber(userId);
                int active = getRoomDatabase(AppDatabase.class, AppDatabase.databaseName).ropeDayDao().queryAverageActive(userId);

                numberLiveData.postValue(number);
                activeLiveData.postValue(active);
            }
        }).start();


    }

    public MutableLiveData<Integer> getNumberLiveData() {
        return numberLiveData;
    }
}
