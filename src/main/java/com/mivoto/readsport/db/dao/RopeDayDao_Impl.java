/*
 * Implements RopeDayDao on a RoomDatabase. Writes go through an insertion adapter, an update
 * adapter or a shared prepared statement, each inside a transaction. Reads acquire a
 * RoomSQLiteQuery, bind the arguments, walk the cursor, and release both in finally. The insert
 * and update adapters bind the eight column values through __bindColumns, and full rows are built
 * by __readRow. All five aggregate queries run through __queryInt, and each DAO method first
 * asserts it is not inside a suspending transaction.
 */
package com.mivoto.readsport.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivoto.readsport.entity.rope.RopeDayModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RopeDayDao_Impl implements RopeDayDao {
    // The database that every statement and query of this class runs on and that owns the
    // transactions.
    private final RoomDatabase __db;

    // Compiled INSERT OR REPLACE, used for single and list inserts alike.
    private final EntityInsertionAdapter<RopeDayModel> __insertionAdapterOfRopeDayModel;

    // Compiled update matched by userId and date, as used by update().
    private final EntityDeletionOrUpdateAdapter<RopeDayModel> __updateAdapterOfRopeDayModel;

    // Reusable statement for updateUploadFlag; acquire() hands it out and release() returns it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateUploadFlag;

    public RopeDayDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRopeDayModel = new EntityInsertionAdapter<RopeDayModel>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The column order here is the order __bindColumns binds indices 1 to 8.
                return "INSERT OR REPLACE INTO `rope_day` (`userId`,`date`,`duration`,`activeMs`,`number`,`calories`,`target`,`isUpLoad`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final RopeDayModel entity) {
                __bindColumns(statement, entity);
            }
        };
        this.__updateAdapterOfRopeDayModel = new EntityDeletionOrUpdateAdapter<RopeDayModel>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Indices 1 to 8 set every column and 9 and 10 match the row. Both come from the
                // same entity, so the key columns are rewritten with their own values. If no row
                // has that userId and date, nothing changes.
                return "UPDATE OR ABORT `rope_day` SET `userId` = ?,`date` = ?,`duration` = ?,`activeMs` = ?,`number` = ?,`calories` = ?,`target` = ?,`isUpLoad` = ? WHERE `userId` = ? AND `date` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final RopeDayModel entity) {
                __bindColumns(statement, entity);
                if (entity.getUserId() == null) {
                    // Binds the WHERE key after the eight SET values; a null userId binds NULL,
                    // and in SQL that matches no row.
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUserId());
                }
                statement.bindLong(10, entity.getDate());
            }
        };
        this.__preparedStmtOfUpdateUploadFlag = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "update rope_day set isUpLoad = ? where userId = ?";
            }
        };
    }

    // A null userId binds SQL NULL, while the numeric fields always bind as longs. isUpLoad is
    // read as a field rather than through a getter.
    private static void __bindColumns(final SupportSQLiteStatement statement, final RopeDayModel entity) {
        if (entity.getUserId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getUserId());
        }
        statement.bindLong(2, entity.getDate());
        statement.bindLong(3, entity.getDuration());
        statement.bindLong(4, entity.getActiveMs());
        statement.bindLong(5, entity.getNumber());
        statement.bindLong(6, entity.getCalories());
        statement.bindLong(7, entity.getTarget());
        statement.bindLong(8, entity.isUpLoad);
    }

    @Override
    public void insert(final RopeDayModel model) {
        // Begin, mark successful, end: if the adapter throws, setTransactionSuccessful is skipped,
        // so endTransaction rolls the insert back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRopeDayModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<RopeDayModel> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in one transaction, so an exception on any element rolls back
            // every element.
            __insertionAdapterOfRopeDayModel.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final RopeDayModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the changed-row count, which is not used here. An OR ABORT conflict
            // throws, and the transaction is rolled back.
            __updateAdapterOfRopeDayModel.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateUploadFlag(final String userId, final int isUpLoad) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction starts. The outer finally returns the
        // statement to the shared slot even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadFlag.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isUpLoad);
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateUploadFlag.release(_stmt);
        }
    }

    @Override
    public RopeDayModel getDayModel(final String userId, final long date) {
        // Only the first matching row is read, and null is returned when the day has no row.
        final String _sql = "select * from rope_day where userId = ? and date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, date);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst is false on an empty result, which gives the null result.
            return _cursor.moveToFirst() ? __readRow(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RopeDayModel> queryByUser(final String userId) {
        final String _sql = "select * from rope_day where isUpLoad = 0 and userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the cursor count, and an empty result gives an empty list,
            // not null.
            final List<RopeDayModel> _result = new ArrayList<RopeDayModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__readRow(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Column indexes are looked up by name on every call, so the select * column order does not
    // matter. A missing column throws from getColumnIndexOrThrow.
    private static RopeDayModel __readRow(final Cursor _cursor) {
        final RopeDayModel _item = new RopeDayModel();
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        // userId stays null when the stored value is NULL. The other columns are read straight
        // through getInt or getLong.
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "date")));
        _item.setDuration(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "duration")));
        _item.setActiveMs(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "activeMs")));
        _item.setNumber(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "number")));
        _item.setCalories(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "calories")));
        _item.setTarget(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "target")));
        _item.isUpLoad = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isUpLoad"));
        return _item;
    }

    @Override
    public List<Long> queryRecordTimes(final String userId) {
        final String _sql = "select date from rope_day where userId = ? order by date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is the only selected column, date, and a NULL date becomes a null
                // element.
                _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int sumNumber(final String userId, final long start, final long end) {
        // Passes start and end as the range, so __queryInt binds three arguments: userId at 1,
        // start at 2 and end at 3.
        return __queryInt("select sum(number) from rope_day where userId = ? and date between ? and ?", userId, start, end);
    }

    @Override
    public int sumCalories(final String userId, final long start, final long end) {
        return __queryInt("select sum(calories) from rope_day where userId = ? and date between ? and ?", userId, start, end);
    }

    @Override
    public int sumDuration(final String userId, final long start, final long end) {
        return __queryInt("select sum(activeMs) from rope_day where userId = ? and date between ? and ?", userId, start, end);
    }

    @Override
    public int queryAverageNumber(final String userId) {
        // No range is passed, so only userId at index 1 is bound.
        return __queryInt("select avg(number) from rope_day where userId = ?", userId);
    }

    @Override
    public int queryAverageActive(final String userId) {
        return __queryInt("select avg(activeMs) from rope_day where userId = ?", userId);
    }

    // The argument count is 1 plus the range length, for example 3 for the sums and 1 for the
    // averages. userId always takes index 1 and the range values follow from index 2 in order.
    private int __queryInt(final String _sql, final String userId, final long... range) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + range.length);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        for (int _i = 0; _i < range.length; _i++) {
            _statement.bindLong(2 + _i, range[_i]);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An aggregate query yields exactly one row, so the 0 fallback applies only if the
            // cursor is empty. A real result such as an avg is read with getInt, which truncates
            // it.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The empty list means none of this DAO's queries need a type converter.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
