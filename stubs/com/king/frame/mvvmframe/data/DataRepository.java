// Stand-in for MVVMFrame's DataRepository: Retrofit services from the framework's Retrofit and
// Room databases by class and file name, each made once and kept.
package com.king.frame.mvvmframe.data;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.king.frame.mvvmframe.config.AppliesOptions;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.Lazy;
import retrofit2.Retrofit;

public class DataRepository {
    Lazy<Retrofit> mRetrofit;
    Application mApplication;
    AppliesOptions.RoomDatabaseOptions mRoomDatabaseOptions;

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, RoomDatabase> databases = new HashMap<>();

    @Inject
    public DataRepository() {
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getRetrofitService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            s = mRetrofit.get().create(service);
            services.put(service, s);
        }
        return (T) s;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends RoomDatabase> T getRoomDatabase(Class<T> database, String name) {
        String key = database.getName() + "/" + name;
        RoomDatabase db = databases.get(key);
        if (db == null) {
            RoomDatabase.Builder<T> builder = Room.databaseBuilder(mApplication, database, name);
            mRoomDatabaseOptions.applyOptions(builder);
            db = builder.build();
            databases.put(key, db);
        }
        return (T) db;
    }
}
