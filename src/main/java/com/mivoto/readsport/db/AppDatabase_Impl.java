/*
 * Supplies the concrete database behind AppDatabase for the rope_day and t_rope tables.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates both tables, drops them on
 * destructive migration, checks the on-disk schema against the expected columns, and passes
 * lifecycle events on to any registered callbacks. The helper itself is built by the factory held
 * in the supplied configuration. createInvalidationTracker watches both tables, clearAllTables
 * empties them in one transaction, and each DAO getter builds its DAO once and reuses it
 * afterwards.
 */
package com.mivoto.readsport.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mivoto.readsport.db.dao.RopeDayDao;
import com.mivoto.readsport.db.dao.RopeDayDao_Impl;
import com.mivoto.readsport.db.dao.RopeDetailDao;
import com.mivoto.readsport.db.dao.RopeDetailDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile RopeDayDao _ropeDayDao;

  private volatile RopeDetailDao _ropeDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 matches the version in AppDatabase's @Database annotation. The first hash
    // string passed after the delegate is the same value that createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the pair (userId, date), so a user can have at most one row per date
        // value, and every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rope_day` (`userId` TEXT NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `activeMs` INTEGER NOT NULL, `number` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `target` INTEGER NOT NULL, `isUpLoad` INTEGER NOT NULL, PRIMARY KEY(`userId`, `date`))");
        // Rows are keyed by (userId, timestamp), and only sectionList, liveBpmInfoList,
        // heartRateList, deviceName, deviceMac and dataType may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_rope` (`category` INTEGER NOT NULL, `activeMs` INTEGER NOT NULL, `section` INTEGER NOT NULL, `sectionList` TEXT, `liveBpmInfoList` TEXT, `heartRateList` TEXT, `avgNumber` INTEGER NOT NULL, `mostFreq` INTEGER NOT NULL, `mostHolding` INTEGER NOT NULL, `doubleJump` INTEGER NOT NULL, `tripleJump` INTEGER NOT NULL, `avgHeart` INTEGER NOT NULL, `maxHeart` INTEGER NOT NULL, `minHeart` INTEGER NOT NULL, `deviceName` TEXT, `deviceMac` TEXT, `target` INTEGER NOT NULL, `isUpLoad` INTEGER NOT NULL, `userId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `dataType` TEXT, `duraMs` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `number` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `modeValue` INTEGER NOT NULL, PRIMARY KEY(`userId`, `timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, so running this again
        // overwrites that row instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5395910b0e2e2c7b1e37c775c6b6fe1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped, and room_master_table stays in place for
        // createAllTables to overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `rope_day`");
        _db.execSQL("DROP TABLE IF EXISTS `t_rope`");
        // Registered callbacks are notified only after both tables are gone, so any work they do
        // sees a database without them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the invalidation tracker is set up and before callbacks run,
        // so both can use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This runs before any migration step, so the migration works on tables with no FTS sync
        // triggers attached.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an affinity, a NOT NULL flag, a position in the primary key (0
        // means not part of the key) and a default value. Here userId=1 and date=2 reproduce
        // PRIMARY KEY(userId, date).
        final HashMap<String, TableInfo.Column> _columnsRopeDay = new HashMap<String, TableInfo.Column>(8);
        _columnsRopeDay.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsRopeDay.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, 1));
        _columnsRopeDay.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsRopeDay.put("activeMs", new TableInfo.Column("activeMs", "INTEGER", true, 0, null, 1));
        _columnsRopeDay.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        _columnsRopeDay.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        _columnsRopeDay.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, 1));
        _columnsRopeDay.put("isUpLoad", new TableInfo.Column("isUpLoad", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRopeDay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRopeDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRopeDay = new TableInfo("rope_day", _columnsRopeDay, _foreignKeysRopeDay, _indicesRopeDay);
        // TableInfo.read describes the live table, and equals compares its columns, foreign keys
        // and indices. On a mismatch the open fails with both descriptions, so any edit to the
        // CREATE statement must be mirrored in this map.
        final TableInfo _existingRopeDay = TableInfo.read(_db, "rope_day");
        if (!_infoRopeDay.equals(_existingRopeDay)) {
          return new RoomOpenHelper.ValidationResult(false, "rope_day(com.mivoto.readsport.entity.rope.RopeDayModel).\n"
                  + " Expected:\n" + _infoRopeDay + "\n"
                  + " Found:\n" + _existingRopeDay);
        }
        // Twenty-six columns are expected here, with userId at key position 1 and timestamp at key
        // position 2, which mirrors PRIMARY KEY(userId, timestamp).
        final HashMap<String, TableInfo.Column> _columnsTRope = new HashMap<String, TableInfo.Column>(26);
        _columnsTRope.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("activeMs", new TableInfo.Column("activeMs", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("section", new TableInfo.Column("section", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("sectionList", new TableInfo.Column("sectionList", "TEXT", false, 0, null, 1));
        _columnsTRope.put("liveBpmInfoList", new TableInfo.Column("liveBpmInfoList", "TEXT", false, 0, null, 1));
        _columnsTRope.put("heartRateList", new TableInfo.Column("heartRateList", "TEXT", false, 0, null, 1));
        _columnsTRope.put("avgNumber", new TableInfo.Column("avgNumber", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("mostFreq", new TableInfo.Column("mostFreq", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("mostHolding", new TableInfo.Column("mostHolding", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("doubleJump", new TableInfo.Column("doubleJump", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("tripleJump", new TableInfo.Column("tripleJump", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("avgHeart", new TableInfo.Column("avgHeart", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("maxHeart", new TableInfo.Column("maxHeart", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("minHeart", new TableInfo.Column("minHeart", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
        _columnsTRope.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", false, 0, null, 1));
        _columnsTRope.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("isUpLoad", new TableInfo.Column("isUpLoad", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsTRope.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 2, null, 1));
        _columnsTRope.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, 1));
        _columnsTRope.put("duraMs", new TableInfo.Column("duraMs", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        _columnsTRope.put("modeValue", new TableInfo.Column("modeValue", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRope = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRope = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRope = new TableInfo("t_rope", _columnsTRope, _foreignKeysTRope, _indicesTRope);
        final TableInfo _existingTRope = TableInfo.read(_db, "t_rope");
        if (!_infoTRope.equals(_existingTRope)) {
          return new RoomOpenHelper.ValidationResult(false, "t_rope(com.mivoto.readsport.entity.rope.DetailRopeModel).\n"
                  + " Expected:\n" + _infoTRope + "\n"
                  + " Found:\n" + _existingTRope);
        }
        // The open is reported valid only when both tables have matched their expected form.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5395910b0e2e2c7b1e37c775c6b6fe1", "f0815f9b8e2d6a12d8daa51aef74598e");
    // Taking the name from the configuration means the helper opens the same file that AppDatabase
    // passed to databaseBuilder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Neither table has FTS shadow tables or views, so both maps are empty, and only rope_day and
    // t_rope are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rope_day","t_rope");
  }

  @Override
  public void clearAllTables() {
    // This applies the main-thread rule configured on the builder before any writes happen.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rope_day`");
      _db.execSQL("DELETE FROM `t_rope`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in the finally block, so they happen even when a delete
      // throws. VACUUM is skipped while an outer transaction is still open, because SQLite cannot
      // vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes its implementation reports as
    // required.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RopeDayDao.class, RopeDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RopeDetailDao.class, RopeDetailDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RopeDayDao ropeDayDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building a DAO. Both getters lock on
    // this object.
    if (_ropeDayDao != null) {
      return _ropeDayDao;
    } else {
      synchronized(this) {
        if(_ropeDayDao == null) {
          _ropeDayDao = new RopeDayDao_Impl(this);
        }
        return _ropeDayDao;
      }
    }
  }

  @Override
  public RopeDetailDao ropeDetailDao() {
    // This getter follows the same lazy, lock-guarded pattern as ropeDayDao and shares its lock,
    // so creating either DAO briefly blocks the other.
    if (_ropeDetailDao != null) {
      return _ropeDetailDao;
    } else {
      synchronized(this) {
        if(_ropeDetailDao == null) {
          _ropeDetailDao = new RopeDetailDao_Impl(this);
        }
        return _ropeDetailDao;
      }
    }
  }
}
