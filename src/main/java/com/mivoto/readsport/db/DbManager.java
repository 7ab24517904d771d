/*
 * Writes a user's fitness records into SqlHelper's fitness_record table, each as its Gson JSON
 * with isUpLoad 1, and can later set every row of that user to uploaded. Both calls use the
 * SqlHelper singleton's database. That table is unique on (account, date, sub), so saving a record
 * with the same key again replaces the earlier row.
 */
package com.mivoto.readsport.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.FitnessRecord;

import java.util.List;

/**
 * Keeps the fitness-guide records of a user in SqlHelper's database.
 */
public class DbManager {
    private static DbManager instance;
    private final Gson gson = new Gson();

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /** Records pulled from the server, so they are stored as uploaded. */
    public void saveFitnessRecords(String userId, List<FitnessRecord> records) {
        SQLiteDatabase db = SqlHelper.getInstance().getWritableDatabase();
        // One transaction covers the whole list. endTransaction commits only if
        // setTransactionSuccessful was reached, so an exception mid-loop rolls back every row of
        // this call. An empty list commits nothing.
        db.beginTransaction();
        try {
            for (FitnessRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("account", userId == null ? "" : userId);
                values.put("date", record.getDates() == null ? "" : record.getDates());
                // The record id serves as sub, so records sharing a date stay in separate rows. A
                // null id becomes 0.
                values.put("sub", record.getId() == null ? 0 : record.getId());
                values.put("isUpLoad", 1);
                values.put("data", gson.toJson(record));
                db.insert(SqlHelper.FITNESS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void markFitnessRecordsUploaded(String userId) {
        // Sets isUpLoad 1 on every fitness_record row of userId, with no rowid bound.
        SqlHelper.getInstance().updateUploadState(SqlHelper.FITNESS, userId, 1);
    }
}
