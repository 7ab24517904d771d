// Stand-in for MVVMFrame's BaseModel: the view models' way to the DataRepository.
package com.king.frame.mvvmframe.base;

import androidx.room.RoomDatabase;

import com.king.frame.mvvmframe.data.DataRepository;

import javax.inject.Inject;

public class BaseModel {
    private final DataRepository mDataRepository;

    @Inject
    public BaseModel(DataRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    public <T> T getRetrofitService(Class<T> service) {
        return mDataRepository.getRetrofitService(service);
    }

    public <T extends RoomDatabase> T getRoomDatabase(Class<T> database, String name) {
        return mDataRepository.getRoomDatabase(database, name);
    }
}
