/*
 * Keeps DetailRopeModel records in the SQLite table t_rope through Room, mapping each model to one
 * row of 26 columns. The constructor builds reusable insert, update and shared statement objects
 * tied to one RoomDatabase. Write methods run those objects inside a transaction that commits only
 * when no exception escapes. Read methods fill a pooled query, walk the cursor and copy every
 * column into a fresh model. The three list-valued fields travel as strings through converter
 * instances that every write binding and every read share, and each overridden method first checks
 * it is not inside a suspending transaction.
 */
package com.mivoto.readsport.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.convert.HeartRateTypeConverter;
import com.mivoto.readsport.entity.rope.convert.LiveBpmInfoConverter;
import com.mivoto.readsport.entity.rope.convert.SectionItemTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RopeDetailDao over t_rope. It holds no row data of its own: its only state is the
 * database handle, the prepared statement holders and the converters, all set once at construction
 * and reused on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RopeDetailDao_Impl implements RopeDetailDao {
    // Every method goes through this handle for its transaction calls, for
    // assertNotSuspendingTransaction and, through DBUtil.query, for its queries.
    private final RoomDatabase __db;

    // Insert adapter with REPLACE conflict handling, driven by both insertAll and insertOrReplace.
    private final EntityInsertionAdapter<DetailRopeModel> __insertionAdapterOfDetailRopeModel;

    // Insert adapter with ABORT conflict handling, driven only by insertAllAbort. Its bind code
    // must stay column-for-column identical to the REPLACE adapter so both write the same row
    // shape.
    private final EntityInsertionAdapter<DetailRopeModel> __insertionAdapterOfDetailRopeModel_1;

    // Update adapter driven by update. It rewrites all 26 columns of the row whose userId and
    // timestamp match the model.
    private final EntityDeletionOrUpdateAdapter<DetailRopeModel> __updateAdapterOfDetailRopeModel;

    // Holder for the bulk upload-flag statement used by updateUploadState. It is acquired and
    // released around each call so one compiled statement can be reused.
    private final SharedSQLiteStatement __preparedStmtOfUpdateUploadState;

    // Turns sectionList into column 4 text and back. One instance serves all three writers and all
    // four row readers, so its two directions must stay inverse to each other.
    private final SectionItemTypeConverter __sectionItemTypeConverter = new SectionItemTypeConverter();

    // Turns liveBpmInfoList into column 5 text and back; the same instance is used on both the
    // write path and the read path.
    private final LiveBpmInfoConverter __liveBpmInfoConverter = new LiveBpmInfoConverter();

    // Turns heartRateList into column 6 text and back; the same instance is used on both the write
    // path and the read path.
    private final HeartRateTypeConverter __heartRateTypeConverter = new HeartRateTypeConverter();

    // Only stores the database and creates the statement holders. Each holder supplies its SQL
    // through createQuery, and the database is not queried or written from this constructor.
    public RopeDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetailRopeModel = new EntityInsertionAdapter<DetailRopeModel>(__db) {
            @Override
            public String createQuery() {
                // The column list sets the meaning of every placeholder: the Nth name here is
                // bound at index N in bind below, 26 in all. If the new row clashes with an
                // existing one on a unique key, SQLite removes the old row and inserts this one
                // instead of failing.
                return "INSERT OR REPLACE INTO `t_rope` (`category`,`activeMs`,`section`,`sectionList`,`liveBpmInfoList`,`heartRateList`,`avgNumber`,`mostFreq`,`mostHolding`,`doubleJump`,`tripleJump`,`avgHeart`,`maxHeart`,`minHeart`,`deviceName`,`deviceMac`,`target`,`isUpLoad`,`userId`,`timestamp`,`dataType`,`duraMs`,`mode`,`number`,`calories`,`modeValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DetailRopeModel value) {
                // Binding indexes are 1-based and follow the column list exactly, so adding or
                // reordering a column means renumbering every bind call after it.
                stmt.bindLong(1, value.getCategory());
                stmt.bindLong(2, value.getActiveMs());
                stmt.bindLong(3, value.getSection());
                // A list column is stored as the converter's string. A null result from the
                // converter becomes SQL NULL, because bindString does not accept null.
                final String _tmp = __sectionItemTypeConverter.someObjectListToString(value.getSectionList());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1 = __liveBpmInfoConverter.someObjectListToString(value.getLiveBpmInfoList());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                final String _tmp_2 = __heartRateTypeConverter.someObjectListToString(value.getHeartRateList());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                // The remaining numeric fields are bound as longs. The int values widen without
                // loss, and on reading they are narrowed back with getInt.
                stmt.bindLong(7, value.getAvgNumber());
                stmt.bindLong(8, value.getMostFreq());
                stmt.bindLong(9, value.getMostHolding());
                stmt.bindLong(10, value.getDoubleJump());
                stmt.bindLong(11, value.getTripleJump());
                stmt.bindLong(12, value.getAvgHeart());
                stmt.bindLong(13, value.getMaxHeart());
                stmt.bindLong(14, value.getMinHeart());
                // Text columns that may be absent are bound as NULL when the getter returns null;
                // the same pattern repeats for deviceMac, userId and dataType.
                if (value.getDeviceName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDeviceName());
                }
                if (value.getDeviceMac() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDeviceMac());
                }
                stmt.bindLong(17, value.getTarget());
                // The upload flag is read as a public field, not through a getter. getNotUploaded
                // selects rows where this value is 0, and updateUploadState overwrites it for all
                // of a user's rows.
                stmt.bindLong(18, value.isUpLoad);
                if (value.getUserId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUserId());
                }
                // timestamp is the one long value in the model. It is read back with getLong so it
                // is never narrowed to int.
                stmt.bindLong(20, value.getTimestamp());
                if (value.getDataType() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDataType());
                }
                stmt.bindLong(22, value.getDuraMs());
                stmt.bindLong(23, value.getMode());
                stmt.bindLong(24, value.getNumber());
                stmt.bindLong(25, value.getCalories());
                stmt.bindLong(26, value.getModeValue());
            }
        };
        this.__insertionAdapterOfDetailRopeModel_1 = new EntityInsertionAdapter<DetailRopeModel>(__db) {
            @Override
            public String createQuery() {
                // Same 26 columns and placeholders as the REPLACE form. Here a key clash makes
                // SQLite raise an error, and the error escapes from the insert call instead of
                // replacing the existing row.
                return "INSERT OR ABORT INTO `t_rope` (`category`,`activeMs`,`section`,`sectionList`,`liveBpmInfoList`,`heartRateList`,`avgNumber`,`mostFreq`,`mostHolding`,`doubleJump`,`tripleJump`,`avgHeart`,`maxHeart`,`minHeart`,`deviceName`,`deviceMac`,`target`,`isUpLoad`,`userId`,`timestamp`,`dataType`,`duraMs`,`mode`,`number`,`calories`,`modeValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DetailRopeModel value) {
                // Binding here must keep the same index order as the column list above. It mirrors
                // the REPLACE adapter's bind exactly.
                stmt.bindLong(1, value.getCategory());
                stmt.bindLong(2, value.getActiveMs());
                stmt.bindLong(3, value.getSection());
                final String _tmp = __sectionItemTypeConverter.someObjectListToString(value.getSectionList());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1 = __liveBpmInfoConverter.someObjectListToString(value.getLiveBpmInfoList());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                final String _tmp_2 = __heartRateTypeConverter.someObjectListToString(value.getHeartRateList());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                stmt.bindLong(7, value.getAvgNumber());
                stmt.bindLong(8, value.getMostFreq());
                stmt.bindLong(9, value.getMostHolding());
                stmt.bindLong(10, value.getDoubleJump());
                stmt.bindLong(11, value.getTripleJump());
                stmt.bindLong(12, value.getAvgHeart());
                stmt.bindLong(13, value.getMaxHeart());
                stmt.bindLong(14, value.getMinHeart());
                if (value.getDeviceName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDeviceName());
                }
                if (value.getDeviceMac() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDeviceMac());
                }
                stmt.bindLong(17, value.getTarget());
                stmt.bindLong(18, value.isUpLoad);
                if (value.getUserId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUserId());
                }
                stmt.bindLong(20, value.getTimestamp());
                if (value.getDataType() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDataType());
                }
                stmt.bindLong(22, value.getDuraMs());
                stmt.bindLong(23, value.getMode());
                stmt.bindLong(24, value.getNumber());
                stmt.bindLong(25, value.getCalories());
                stmt.bindLong(26, value.getModeValue());
            }
        };
        new EntityDeletionOrUpdateAdapter<DetailRopeModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `t_rope` WHERE `userId` = ? AND `timestamp` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DetailRopeModel value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                stmt.bindLong(2, value.getTimestamp());
            }
        };
        this.__updateAdapterOfDetailRopeModel = new EntityDeletionOrUpdateAdapter<DetailRopeModel>(__db) {
            @Override
            public String createQuery() {
                // 28 placeholders in all: 26 SET values in column order, then userId and timestamp
                // for the WHERE clause. A model whose userId and timestamp match no row changes
                // nothing, and ABORT makes a constraint clash raise an error instead of skipping
                // the row.
                return "UPDATE OR ABORT `t_rope` SET `category` = ?,`activeMs` = ?,`section` = ?,`sectionList` = ?,`liveBpmInfoList` = ?,`heartRateList` = ?,`avgNumber` = ?,`mostFreq` = ?,`mostHolding` = ?,`doubleJump` = ?,`tripleJump` = ?,`avgHeart` = ?,`maxHeart` = ?,`minHeart` = ?,`deviceName` = ?,`deviceMac` = ?,`target` = ?,`isUpLoad` = ?,`userId` = ?,`timestamp` = ?,`dataType` = ?,`duraMs` = ?,`mode` = ?,`number` = ?,`calories` = ?,`modeValue` = ? WHERE `userId` = ? AND `timestamp` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DetailRopeModel value) {
                // Indexes 1 to 26 fill the SET list in the same order as the insert adapters'
                // bindings.
                stmt.bindLong(1, value.getCategory());
                stmt.bindLong(2, value.getActiveMs());
                stmt.bindLong(3, value.getSection());
                final String _tmp = __sectionItemTypeConverter.someObjectListToString(value.getSectionList());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1 = __liveBpmInfoConverter.someObjectListToString(value.getLiveBpmInfoList());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                final String _tmp_2 = __heartRateTypeConverter.someObjectListToString(value.getHeartRateList());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                stmt.bindLong(7, value.getAvgNumber());
                stmt.bindLong(8, value.getMostFreq());
                stmt.bindLong(9, value.getMostHolding());
                stmt.bindLong(10, value.getDoubleJump());
                stmt.bindLong(11, value.getTripleJump());
                stmt.bindLong(12, value.getAvgHeart());
                stmt.bindLong(13, value.getMaxHeart());
                stmt.bindLong(14, value.getMinHeart());
                if (value.getDeviceName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDeviceName());
                }
                if (value.getDeviceMac() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDeviceMac());
                }
                stmt.bindLong(17, value.getTarget());
                stmt.bindLong(18, value.isUpLoad);
                // Both userId and timestamp are also SET columns. They come from the same model as
                // the WHERE keys, so they are rewritten with the values that matched.
                if (value.getUserId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUserId());
                }
                stmt.bindLong(20, value.getTimestamp());
                if (value.getDataType() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDataType());
                }
                stmt.bindLong(22, value.getDuraMs());
                stmt.bindLong(23, value.getMode());
                stmt.bindLong(24, value.getNumber());
                stmt.bindLong(25, value.getCalories());
                stmt.bindLong(26, value.getModeValue());
                // Index 27 is the WHERE userId key. If it is null the comparison `userId = NULL`
                // is never true, so the update touches no row.
                if (value.getUserId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUserId());
                }
                // Index 28 is the WHERE timestamp key, which together with userId picks the row to
                // rewrite.
                stmt.bindLong(28, value.getTimestamp());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = " delete from t_rope";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateUploadState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new flag value and placeholder 2 is the user;
                // updateUploadState binds them in that order.
                final String _query = "update t_rope set isUpLoad =? where userId=?";
                return _query;
            }
        };
    }

    // Writes the whole list inside one transaction with REPLACE semantics. Either every row is
    // stored or, if any insert throws, the transaction ends without being marked successful and
    // none of the list is kept.
    @Override
    public void insertAll(List<DetailRopeModel> list) {
        // Room's check that this blocking call is not being made from inside a coroutine-based
        // transaction. Every method here runs it before any database work.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its insert once per list element, reusing one
            // acquired statement. An empty list runs no insert but still commits an empty
            // transaction.
            __insertionAdapterOfDetailRopeModel.insert(list);
            // Marked successful only after every insert returned. If this line is skipped by an
            // exception, endTransaction rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns every row for the user whose upload flag is exactly 0, in the order SQLite yields
    // them, since the query has no ORDER BY. It returns an empty list, never null, when nothing
    // matches.
    @Override
    public List<DetailRopeModel> getNotUploaded(String userId) {
        final String _sql = "select * from t_rope where isUpLoad = 0 and userId =?";
        // Takes a pooled query object sized for one argument. It must be released in the finally
        // block so the pool can hand it out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId is bound as NULL, and `userId = NULL` is never true in SQL, so a null
        // argument yields an empty list rather than rows with a null user.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // stays open until the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the row loop. A missing column throws
            // here instead of producing a half-filled model.
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfActiveMs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeMs");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
            final int _cursorIndexOfSectionList = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionList");
            final int _cursorIndexOfLiveBpmInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "liveBpmInfoList");
            final int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
            final int _cursorIndexOfAvgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "avgNumber");
            final int _cursorIndexOfMostFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "mostFreq");
            final int _cursorIndexOfMostHolding = CursorUtil.getColumnIndexOrThrow(_cursor, "mostHolding");
            final int _cursorIndexOfDoubleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleJump");
            final int _cursorIndexOfTripleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "tripleJump");
            final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
            final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
            final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfIsUpLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpLoad");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            final int _cursorIndexOfDuraMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duraMs");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "modeValue");
            // The cursor's row count is used only as the list's starting capacity; the loop below
            // is what actually fills it.
            final List<DetailRopeModel> _result = new ArrayList<DetailRopeModel>(_cursor.getCount());
            // moveToNext starts before the first row, so every row is visited once and an empty
            // cursor skips the loop.
            while (_cursor.moveToNext()) {
                final DetailRopeModel _item;
                _item = new DetailRopeModel();
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final int _tmpActiveMs;
                _tmpActiveMs = _cursor.getInt(_cursorIndexOfActiveMs);
                _item.setActiveMs(_tmpActiveMs);
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                _item.setSection(_tmpSection);
                // NULL is checked before getString so the converter receives null, not a string,
                // for an absent list. The converter then decides what the model field gets.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSectionList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSectionList);
                }
                _item.setSectionList(__sectionItemTypeConverter.stringToSomeObjectList(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLiveBpmInfoList)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLiveBpmInfoList);
                }
                _item.setLiveBpmInfoList(__liveBpmInfoConverter.stringToSomeObjectList(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHeartRateList)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateList);
                }
                _item.setHeartRateList(__heartRateTypeConverter.stringToSomeObjectList(_tmp_2));
                final int _tmpAvgNumber;
                _tmpAvgNumber = _cursor.getInt(_cursorIndexOfAvgNumber);
                _item.setAvgNumber(_tmpAvgNumber);
                final int _tmpMostFreq;
                _tmpMostFreq = _cursor.getInt(_cursorIndexOfMostFreq);
                _item.setMostFreq(_tmpMostFreq);
                final int _tmpMostHolding;
                _tmpMostHolding = _cursor.getInt(_cursorIndexOfMostHolding);
                _item.setMostHolding(_tmpMostHolding);
                final int _tmpDoubleJump;
                _tmpDoubleJump = _cursor.getInt(_cursorIndexOfDoubleJump);
                _item.setDoubleJump(_tmpDoubleJump);
                final int _tmpTripleJump;
                _tmpTripleJump = _cursor.getInt(_cursorIndexOfTripleJump);
                _item.setTripleJump(_tmpTripleJump);
                final int _tmpAvgHeart;
                _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
                _item.setAvgHeart(_tmpAvgHeart);
                final int _tmpMaxHeart;
                _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
                _item.setMaxHeart(_tmpMaxHeart);
                final int _tmpMinHeart;
                _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
                _item.setMinHeart(_tmpMinHeart);
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                _item.setDeviceName(_tmpDeviceName);
                final String _tmpDeviceMac;
                if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
                    _tmpDeviceMac = null;
                } else {
                    _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                }
                _item.setDeviceMac(_tmpDeviceMac);
                final int _tmpTarget;
                _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                _item.setTarget(_tmpTarget);
                // The flag is copied straight into the public field, matching how the insert and
                // update bindings read it.
                final int _tmpIsUpLoad;
                _tmpIsUpLoad = _cursor.getInt(_cursorIndexOfIsUpLoad);
                _item.isUpLoad=_tmpIsUpLoad;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                // Read with getLong to keep the full 64-bit value that was bound on insert.
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpDataType;
                if (_cursor.isNull(_cursorIndexOfDataType)) {
                    _tmpDataType = null;
                } else {
                    _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                }
                _item.setDataType(_tmpDataType);
                final int _tmpDuraMs;
                _tmpDuraMs = _cursor.getInt(_cursorIndexOfDuraMs);
                _item.setDuraMs(_tmpDuraMs);
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                _item.setMode(_tmpMode);
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _item.setNumber(_tmpNumber);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                _item.setCalories(_tmpCalories);
                final int _tmpModeValue;
                _tmpModeValue = _cursor.getInt(_cursorIndexOfModeValue);
                _item.setModeValue(_tmpModeValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back to the pool, on both normal
            // return and exception.
            _cursor.close();
            _statement.release();
        }
    }

    // Inserts all given models in one transaction with ABORT semantics. A key clash on any element
    // throws, the success mark is skipped, and endTransaction undoes the elements already inserted
    // in this call.
    @Override
    public void insertAllAbort(DetailRopeModel... detailRopeModelArr) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With no arguments the array is empty and nothing is inserted; the transaction still
            // commits.
            __insertionAdapterOfDetailRopeModel_1.insert(detailRopeModelArr);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the user's row with the largest timestamp, or null when the user has no rows or
    // userId is null.
    @Override
    public DetailRopeModel getLatest(String userId) {
        // `limit 0,1` means offset 0 and count 1. For rows with timestamps 100, 300 and 200, the
        // descending sort puts 300 first and only that row is returned. Which row wins when two
        // share the top timestamp is not fixed by the query.
        final String _sql = "select * from t_rope  where userId =? order by timestamp desc limit 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfActiveMs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeMs");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
            final int _cursorIndexOfSectionList = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionList");
            final int _cursorIndexOfLiveBpmInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "liveBpmInfoList");
            final int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
            final int _cursorIndexOfAvgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "avgNumber");
            final int _cursorIndexOfMostFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "mostFreq");
            final int _cursorIndexOfMostHolding = CursorUtil.getColumnIndexOrThrow(_cursor, "mostHolding");
            final int _cursorIndexOfDoubleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleJump");
            final int _cursorIndexOfTripleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "tripleJump");
            final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
            final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
            final int _cursorIndexOfMinHeart=CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfIsUpLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpLoad");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            final int _cursorIndexOfDuraMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duraMs");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "modeValue");
            final DetailRopeModel _result;
            // moveToFirst fails on an empty cursor, which is the only path that returns null.
            if (_cursor.moveToFirst()) {
                _result = new DetailRopeModel();
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final int _tmpActiveMs;
                _tmpActiveMs = _cursor.getInt(_cursorIndexOfActiveMs);
                _result.setActiveMs(_tmpActiveMs);
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                _result.setSection(_tmpSection);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSectionList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSectionList);
                }
                _result.setSectionList(__sectionItemTypeConverter.stringToSomeObjectList(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLiveBpmInfoList)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLiveBpmInfoList);
                }
                _result.setLiveBpmInfoList(__liveBpmInfoConverter.stringToSomeObjectList(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHeartRateList)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateList);
                }
                _result.setHeartRateList(__heartRateTypeConverter.stringToSomeObjectList(_tmp_2));
                // Plain numeric columns are copied with getInt. A NULL in one of them is not
                // checked first, unlike the text and list columns above.
                final int _tmpAvgNumber;
                _tmpAvgNumber = _cursor.getInt(_cursorIndexOfAvgNumber);
                _result.setAvgNumber(_tmpAvgNumber);
                final int _tmpMostFreq;
                _tmpMostFreq = _cursor.getInt(_cursorIndexOfMostFreq);
                _result.setMostFreq(_tmpMostFreq);
                final int _tmpMostHolding;
                _tmpMostHolding = _cursor.getInt(_cursorIndexOfMostHolding);
                _result.setMostHolding(_tmpMostHolding);
                final int _tmpDoubleJump;
                _tmpDoubleJump = _cursor.getInt(_cursorIndexOfDoubleJump);
                _result.setDoubleJump(_tmpDoubleJump);
                final int _tmpTripleJump;
                _tmpTripleJump = _cursor.getInt(_cursorIndexOfTripleJump);
                _result.setTripleJump(_tmpTripleJump);
                final int _tmpAvgHeart;
                _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
                _result.setAvgHeart(_tmpAvgHeart);
                final int _tmpMaxHeart;
                _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
                _result.setMaxHeart(_tmpMaxHeart);
                final int _tmpMinHeart;
                _tmpMinHeart=_cursor.getInt(_cursorIndexOfMinHeart);
                _result.setMinHeart(_tmpMinHeart);
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                _result.setDeviceName(_tmpDeviceName);
                final String _tmpDeviceMac;
                if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
                    _tmpDeviceMac = null;
                } else {
                    _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                }
                _result.setDeviceMac(_tmpDeviceMac);
                final int _tmpTarget;
                _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                _result.setTarget(_tmpTarget);
                final int _tmpIsUpLoad;
                _tmpIsUpLoad = _cursor.getInt(_cursorIndexOfIsUpLoad);
                _result.isUpLoad=_tmpIsUpLoad;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final String _tmpDataType;
                if (_cursor.isNull(_cursorIndexOfDataType)) {
                    _tmpDataType = null;
                } else {
                    _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                }
                _result.setDataType(_tmpDataType);
                final int _tmpDuraMs;
                _tmpDuraMs = _cursor.getInt(_cursorIndexOfDuraMs);
                _result.setDuraMs(_tmpDuraMs);
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                _result.setMode(_tmpMode);
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _result.setNumber(_tmpNumber);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                _result.setCalories(_tmpCalories);
                final int _tmpModeValue;
                _tmpModeValue = _cursor.getInt(_cursorIndexOfModeValue);
                _result.setModeValue(_tmpModeValue);
            } else {
                // No matching row: the caller receives null instead of an empty model.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Stores one model with REPLACE semantics in its own transaction. It shares the adapter and
    // its bind order with insertAll.
    @Override
    public void insertOrReplace(DetailRopeModel detailRopeModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDetailRopeModel.insert(detailRopeModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Looks up the one row for this user and exact timestamp, returning null when there is none or
    // when userId is null.
    @Override
    public DetailRopeModel getByTimestamp(String userId, long timestamp) {
        // The limit keeps at most one row even if several rows carry the same userId and
        // timestamp. Since every kept row has the same timestamp, the descending sort does not
        // pick among them.
        final String _sql = "select * from t_rope  where userId =? and timestamp =? order by timestamp desc limit 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The timestamp goes to placeholder 2, after the user, matching the order of the two `?`
        // marks in the SQL.
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfActiveMs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeMs");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
            final int _cursorIndexOfSectionList = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionList");
            final int _cursorIndexOfLiveBpmInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "liveBpmInfoList");
            final int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
            final int _cursorIndexOfAvgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "avgNumber");
            final int _cursorIndexOfMostFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "mostFreq");
            final int _cursorIndexOfMostHolding = CursorUtil.getColumnIndexOrThrow(_cursor, "mostHolding");
            final int _cursorIndexOfDoubleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleJump");
            final int _cursorIndexOfTripleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "tripleJump");
            final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
            final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
            final int _cursorIndexOfMinHeart=CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfIsUpLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpLoad");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            final int _cursorIndexOfDuraMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duraMs");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "modeValue");
            final DetailRopeModel _result;
            if (_cursor.moveToFirst()) {
                _result = new DetailRopeModel();
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final int _tmpActiveMs;
                _tmpActiveMs = _cursor.getInt(_cursorIndexOfActiveMs);
                _result.setActiveMs(_tmpActiveMs);
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                _result.setSection(_tmpSection);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSectionList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSectionList);
                }
                _result.setSectionList(__sectionItemTypeConverter.stringToSomeObjectList(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLiveBpmInfoList)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLiveBpmInfoList);
                }
                _result.setLiveBpmInfoList(__liveBpmInfoConverter.stringToSomeObjectList(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHeartRateList)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateList);
                }
                _result.setHeartRateList(__heartRateTypeConverter.stringToSomeObjectList(_tmp_2));
                final int _tmpAvgNumber;
                _tmpAvgNumber = _cursor.getInt(_cursorIndexOfAvgNumber);
                _result.setAvgNumber(_tmpAvgNumber);
                final int _tmpMostFreq;
                _tmpMostFreq = _cursor.getInt(_cursorIndexOfMostFreq);
                _result.setMostFreq(_tmpMostFreq);
                final int _tmpMostHolding;
                _tmpMostHolding = _cursor.getInt(_cursorIndexOfMostHolding);
                _result.setMostHolding(_tmpMostHolding);
                final int _tmpDoubleJump;
                _tmpDoubleJump = _cursor.getInt(_cursorIndexOfDoubleJump);
                _result.setDoubleJump(_tmpDoubleJump);
                final int _tmpTripleJump;
                _tmpTripleJump = _cursor.getInt(_cursorIndexOfTripleJump);
                _result.setTripleJump(_tmpTripleJump);
                final int _tmpAvgHeart;
                _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
                _result.setAvgHeart(_tmpAvgHeart);
                final int _tmpMaxHeart;
                _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
                _result.setMaxHeart(_tmpMaxHeart);
                final int _tmpMinHeart;
                _tmpMinHeart=_cursor.getInt(_cursorIndexOfMinHeart);
                _result.setMinHeart(_tmpMinHeart);
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                _result.setDeviceName(_tmpDeviceName);
                final String _tmpDeviceMac;
                if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
                    _tmpDeviceMac = null;
                } else {
                    _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                }
                _result.setDeviceMac(_tmpDeviceMac);
                final int _tmpTarget;
                _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                _result.setTarget(_tmpTarget);
                final int _tmpIsUpLoad;
                _tmpIsUpLoad = _cursor.getInt(_cursorIndexOfIsUpLoad);
                _result.isUpLoad=_tmpIsUpLoad;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final String _tmpDataType;
                if (_cursor.isNull(_cursorIndexOfDataType)) {
                    _tmpDataType = null;
                } else {
                    _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                }
                _result.setDataType(_tmpDataType);
                final int _tmpDuraMs;
                _tmpDuraMs = _cursor.getInt(_cursorIndexOfDuraMs);
                _result.setDuraMs(_tmpDuraMs);
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                _result.setMode(_tmpMode);
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _result.setNumber(_tmpNumber);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                _result.setCalories(_tmpCalories);
                final int _tmpModeValue;
                _tmpModeValue = _cursor.getInt(_cursorIndexOfModeValue);
                _result.setModeValue(_tmpModeValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Rewrites the stored row that matches the model's userId and timestamp, in its own
    // transaction. If no row matches, nothing is written and no error is raised.
    @Override
    public void update(DetailRopeModel detailRopeModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the 28 values and runs the update once. It returns the count of changed
            // rows, which is not used here.
            __updateAdapterOfDetailRopeModel.handle(detailRopeModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Sets the upload flag to the given value on every row of the user at once, for example 1 to
    // mark all of a user's records as sent.
    @Override
    public void updateUploadState(final String userId, final int isUpLoad) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken and bound before the transaction starts. It is handed back
        // in the finally block so a failed update does not keep it checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadState.acquire();
        int _argIndex = 1;
        // Argument order follows the SQL: the flag first, then the user.
        _stmt.bindLong(_argIndex, isUpLoad);
        _argIndex = 2;
        // A null userId again makes the WHERE clause match nothing, so no rows change.
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
            // The number of changed rows is not returned to the caller; a user with no rows still
            // commits successfully.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released only after the transaction has ended, so the statement is never reused
            // while it is still part of an open transaction.
            __preparedStmtOfUpdateUploadState.release(_stmt);
        }
    }

    // Adds up the number column over all of the user's rows.
    @Override
    public int sumNumber(String userId) {
        // SUM is taken over every row of the user, regardless of upload flag or time.
        final String _sql = "select sum(number) from t_rope  where userId =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate with no GROUP BY returns a single row even when no user row matches, so
            // the 0 fallback below covers only a cursor with no row at all.
            if (_cursor.moveToFirst()) {
                // The sum is read from column 0 with getInt, which narrows SQLite's 64-bit result
                // to an int.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the user's rows whose timestamp lies in the given range, newest first, as a list
    // that is empty when nothing matches.
    @Override
    public List<DetailRopeModel> getInTimeRange(String userId, long startTime, long endTime) {
        // BETWEEN includes both ends: with start 1000 and end 2000, rows at 1000, 1500 and 2000
        // are all returned. If start is greater than end, no row can match and the list is empty.
        final String _sql = "select * from t_rope where  userId =? and timestamp between ? and ? order by timestamp desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // startTime fills placeholder 2 and endTime placeholder 3, so swapping the arguments gives
        // the empty-range case.
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfActiveMs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeMs");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
            final int _cursorIndexOfSectionList = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionList");
            final int _cursorIndexOfLiveBpmInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "liveBpmInfoList");
            final int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
            final int _cursorIndexOfAvgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "avgNumber");
            final int _cursorIndexOfMostFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "mostFreq");
            final int _cursorIndexOfMostHolding = CursorUtil.getColumnIndexOrThrow(_cursor, "mostHolding");
            final int _cursorIndexOfDoubleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleJump");
            final int _cursorIndexOfTripleJump = CursorUtil.getColumnIndexOrThrow(_cursor, "tripleJump");
            final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
            final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
            final int _cursorIndexOfMinHeart=CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfIsUpLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpLoad");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            final int _cursorIndexOfDuraMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duraMs");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "modeValue");
            // The capacity is only a hint; rows are added in the cursor's descending timestamp
            // order, so index 0 is the newest.
            final List<DetailRopeModel> _result = new ArrayList<DetailRopeModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DetailRopeModel _item;
                _item = new DetailRopeModel();
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final int _tmpActiveMs;
                _tmpActiveMs = _cursor.getInt(_cursorIndexOfActiveMs);
                _item.setActiveMs(_tmpActiveMs);
                final int _tmpSection;
                _tmpSection = _cursor.getInt(_cursorIndexOfSection);
                _item.setSection(_tmpSection);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSectionList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSectionList);
                }
                // Same null-aware list reading as the other row readers. All four readers must
                // stay in step with the column order used by the writers.
                _item.setSectionList(__sectionItemTypeConverter.stringToSomeObjectList(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLiveBpmInfoList)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLiveBpmInfoList);
                }
                _item.setLiveBpmInfoList(__liveBpmInfoConverter.stringToSomeObjectList(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHeartRateList)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateList);
                }
                _item.setHeartRateList(__heartRateTypeConverter.stringToSomeObjectList(_tmp_2));
                final int _tmpAvgNumber;
                _tmpAvgNumber = _cursor.getInt(_cursorIndexOfAvgNumber);
                _item.setAvgNumber(_tmpAvgNumber);
                final int _tmpMostFreq;
                _tmpMostFreq = _cursor.getInt(_cursorIndexOfMostFreq);
                _item.setMostFreq(_tmpMostFreq);
                final int _tmpMostHolding;
                _tmpMostHolding = _cursor.getInt(_cursorIndexOfMostHolding);
                _item.setMostHolding(_tmpMostHolding);
                final int _tmpDoubleJump;
                _tmpDoubleJump = _cursor.getInt(_cursorIndexOfDoubleJump);
                _item.setDoubleJump(_tmpDoubleJump);
                final int _tmpTripleJump;
                _tmpTripleJump = _cursor.getInt(_cursorIndexOfTripleJump);
                _item.setTripleJump(_tmpTripleJump);
                final int _tmpAvgHeart;
                _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
                _item.setAvgHeart(_tmpAvgHeart);
                final int _tmpMaxHeart;
                _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
                _item.setMaxHeart(_tmpMaxHeart);
                final int _tmpMinHeart;
                _tmpMinHeart=_cursor.getInt(_cursorIndexOfMinHeart);
                _item.setMinHeart(_tmpMinHeart);
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                _item.setDeviceName(_tmpDeviceName);
                final String _tmpDeviceMac;
                if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
                    _tmpDeviceMac = null;
                } else {
                    _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                }
                _item.setDeviceMac(_tmpDeviceMac);
                final int _tmpTarget;
                _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                _item.setTarget(_tmpTarget);
                final int _tmpIsUpLoad;
                _tmpIsUpLoad = _cursor.getInt(_cursorIndexOfIsUpLoad);
                _item.isUpLoad=_tmpIsUpLoad;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpDataType;
                if (_cursor.isNull(_cursorIndexOfDataType)) {
                    _tmpDataType = null;
                } else {
                    _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                }
                _item.setDataType(_tmpDataType);
                final int _tmpDuraMs;
                _tmpDuraMs = _cursor.getInt(_cursorIndexOfDuraMs);
                _item.setDuraMs(_tmpDuraMs);
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                _item.setMode(_tmpMode);
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _item.setNumber(_tmpNumber);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                _item.setCalories(_tmpCalories);
                final int _tmpModeValue;
                _tmpModeValue = _cursor.getInt(_cursorIndexOfModeValue);
                _item.setModeValue(_tmpModeValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list: the three converters this DAO uses are created by its own field
    // initialisers, so none has to be passed in from outside.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
