/*
 * Builds one shared Room database for the two rope entities and hands out their DAOs. Callers
 * reach it through getInstance, which creates it on first use under a lock and returns the same
 * object after that.
 */
package com.mivoto.readsport.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mivoto.readsport.db.dao.RopeDayDao;
import com.mivoto.readsport.db.dao.RopeDetailDao;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;

@Database(entities = {RopeDayModel.class, DetailRopeModel.class}, version = 1,  exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room opens the file with this name only when the instance is first built, so changing the
    // name afterwards does not affect an instance that already exists.
    public static String databaseName = "rope.db";
    private static AppDatabase instance;
    private static final Object lock = new Object();

    public abstract RopeDayDao ropeDayDao();
    public abstract RopeDetailDao ropeDetailDao();

    // The application context is used so the shared instance does not keep the caller's Activity
    // or Service alive.
    public static AppDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                        databaseName)
                        // allow queries on the main thread.
                        .allowMainThreadQueries()
                        .build();
            }
            return instance;
        }
    }
}
