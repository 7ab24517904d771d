/*
 * Looks up today's day record for MyApplication.account and exposes its count, calories, date and
 * active time as four LiveData holders. loadData starts a plain Thread that runs fetchDayRecord,
 * which opens the Room database, builds today's midnight key in seconds and queries the day DAO.
 * Values are posted from that thread. When no record exists nothing is posted, so observers keep
 * whatever they already hold.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.utils.TimeUtil;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class RopeDayShareViewModel extends DataViewModel {
    private MutableLiveData<Integer> numberLiveData=new MutableLiveData<>();
    private MutableLiveData<Integer> caloriesLiveData=new MutableLiveData<>();
    private MutableLiveData<Integer> durationLiveData=new MutableLiveData<>();
    private MutableLiveData<Long> timeStampLiveData=new MutableLiveData<>();

    @Inject
    public RopeDayShareViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
    private void fetchDayRecord() {
        AppDatabase database=getRoomDatabase(AppDatabase.class, AppDatabase.databaseName);
        // Divided by 1000 so the key is in seconds, the same unit the history view model uses for
        // day records.
        long todayStamp=TimeUtil.getZeroTimestamp2(System.currentTimeMillis()) / 1000L;
        RopeDayModel model=database.ropeDayDao().getDayModel( MyApplication.account, todayStamp );
        if (null != model) {
            // postValue is needed because this runs on the worker thread from loadData; the values
            // reach observers on the main thread.
            numberLiveData.postValue( model.getNumber() );
            caloriesLiveData.postValue( model.getCalories() );
            timeStampLiveData.postValue( model.getDate() );
            durationLiveData.postValue( model.getActiveMs() );
        }
    }

    public MutableLiveData<Integer> getCaloriesMut() {
        return caloriesLiveData;
    }

    public MutableLiveData<Integer> getDuraion() {
        return durationLiveData;
    }

    public MutableLiveData<Integer> getNumberMut() {
        return numberLiveData;
    }

    public MutableLiveData<Long> getTimeStampMut() {
        return timeStampLiveData;
    }

    public void loadData() {
        new Thread( () -> fetchDayRecord() ).start();
    }

    /**
     * Replaces the holder object instead of setting a value; fetchDayRecord posts to whatever
     * object the field references when it runs, so observers must be attached to the new one.
     */
    public void setCaloriesMut(MutableLiveData<Integer> caloriesLiveData) {
        this.caloriesLiveData = caloriesLiveData;
    }

    public void setDuraion(MutableLiveData<Integer> durationLiveData) {
        this.durationLiveData = durationLiveData;
    }

    public void setNumberMut(MutableLiveData<Integer> numberLiveData) {
        this.numberLiveData = numberLiveData;
    }
}
