/*
 * Maps TrackInfo objects to rows of the TRACK_INFO SQLite table for greenDAO. createTable defines
 * twelve columns. The bindValues overloads write an entity's fields into a statement by 1-based
 * parameter index, and the readEntity overloads read them back from a cursor by 0-based column
 * offset. All of these must follow the same column order as the Properties ordinals, or values
 * land in the wrong fields. The key type is Void and no column is a primary key, so the key
 * methods report no key for any entity.
 */
package com.mivoto.readsport.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mivoto.readsport.entity.TrackInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRACK_INFO".
*/
public class TrackInfoDao extends AbstractDao<TrackInfo, Void> {

    public static final String TABLENAME = "TRACK_INFO";

    /**
     * Properties of entity TrackInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal (the cursor offset used by readEntity), Java type, field
         * name, a primary-key flag (false for every column here) and the column name used in
         * createTable.
         */
        public final static Property LatLngs = new Property(0, String.class, "latLngs", false, "LAT_LNGS");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property DurationTime = new Property(2, int.class, "durationTime", false, "DURATION_TIME");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property DetailDeviceType = new Property(4, String.class, "detailDeviceType", false, "DETAIL_DEVICE_TYPE");
        public final static Property Distance = new Property(5, float.class, "distance", false, "DISTANCE");
        public final static Property Speed = new Property(6, float.class, "speed", false, "SPEED");
        public final static Property IsUpLoad = new Property(7, int.class, "isUpLoad", false, "IS_UP_LOAD");
        public final static Property Calories = new Property(8, int.class, "calories", false, "CALORIES");
        public final static Property Step = new Property(9, int.class, "step", false, "STEP");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property SportType = new Property(11, String.class, "sportType", false, "SPORT_TYPE");
    }


    public TrackInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns, while int and float fields become NOT NULL
        // INTEGER or REAL columns, since a Java primitive cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_INFO\" (" + //
                "\"LAT_LNGS\" TEXT," + // 0: latLngs
                "\"TIME\" TEXT," + // 1: time
                "\"DURATION_TIME\" INTEGER NOT NULL ," + // 2: durationTime
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"DETAIL_DEVICE_TYPE\" TEXT," + // 4: detailDeviceType
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"SPEED\" REAL NOT NULL ," + // 6: speed
                "\"IS_UP_LOAD\" INTEGER NOT NULL ," + // 7: isUpLoad
                "\"CALORIES\" INTEGER NOT NULL ," + // 8: calories
                "\"STEP\" INTEGER NOT NULL ," + // 9: step
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"SPORT_TYPE\" TEXT);"); // 11: sportType
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackInfo entity) {
        // Clearing first matters because null strings are skipped rather than bound, and a skipped
        // parameter must read as NULL instead of keeping the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
 
        // Each parameter index is the Property ordinal plus one, e.g. latLngs (ordinal 0) binds to
        // parameter 1 and sportType (ordinal 11) to parameter 12.
        String latLngs = entity.getLatLngs();
        if (latLngs != null) {
            stmt.bindString(1, latLngs);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        // Primitive fields are always bound: int values widen to long here, and the float distance
        // and speed widen to double below.
        stmt.bindLong(3, entity.getDurationTime());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String detailDeviceType = entity.getDetailDeviceType();
        if (detailDeviceType != null) {
            stmt.bindString(5, detailDeviceType);
        }
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getSpeed());
        stmt.bindLong(8, entity.getIsUpLoad());
        stmt.bindLong(9, entity.getCalories());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getType());
 
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(12, sportType);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackInfo entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's Database
        // abstraction; any column change must be made in both overloads.
        stmt.clearBindings();
 
        String latLngs = entity.getLatLngs();
        if (latLngs != null) {
            stmt.bindString(1, latLngs);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getDurationTime());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String detailDeviceType = entity.getDetailDeviceType();
        if (detailDeviceType != null) {
            stmt.bindString(5, detailDeviceType);
        }
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getSpeed());
        stmt.bindLong(8, entity.getIsUpLoad());
        stmt.bindLong(9, entity.getCalories());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getType());
 
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(12, sportType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so no key is ever produced.
        return null;
    }   

    @Override
    public TrackInfo readEntity(Cursor cursor, int offset) {
        // The offset shifts every column index, so with offset 3 latLngs comes from column 3 and
        // sportType from column 14.
        TrackInfo entity = new TrackInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // latLngs
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // durationTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailDeviceType
            cursor.getFloat(offset + 5), // distance
            cursor.getFloat(offset + 6), // speed
            cursor.getInt(offset + 7), // isUpLoad
            cursor.getInt(offset + 8), // calories
            cursor.getInt(offset + 9), // step
            cursor.getInt(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // sportType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrackInfo entity, int offset) {
        // Refills an existing entity in place instead of constructing one, reading the same
        // columns in the same order as the constructor-based readEntity.
        entity.setLatLngs(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDurationTime(cursor.getInt(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailDeviceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.getFloat(offset + 5));
        entity.setSpeed(cursor.getFloat(offset + 6));
        entity.setIsUpLoad(cursor.getInt(offset + 7));
        entity.setCalories(cursor.getInt(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setSportType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * The rowId is ignored because the entity has no key property to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(TrackInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TrackInfo entity) {
        // Always null, matching the Void key type.
        return null;
    }

    @Override
    public boolean hasKey(TrackInfo entity) {
        // Always false, so no TrackInfo is ever treated as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
