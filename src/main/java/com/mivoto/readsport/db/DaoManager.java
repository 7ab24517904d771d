/*
 * On the first getInstance call, opens readsport-dao.db through greenDAO and keeps one DaoSession
 * for the process. SqlHelper takes its blood-pressure DAO from that session.
 */
package com.mivoto.readsport.db;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.gen.DaoMaster;
import com.mivoto.readsport.gen.DaoSession;

/**
 * Holds the one greenDAO session of the app (blood pressure and GPS tracks).
 */
public class DaoManager {
    private static final String DB_NAME = "readsport-dao.db";
    private static DaoManager instance;
    private final DaoSession daoSession;

    private DaoManager() {
        // greenDAO's DevOpenHelper drops and recreates its tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
