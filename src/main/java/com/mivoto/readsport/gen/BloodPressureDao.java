/*
 * Maps BloodPressure entities to and from the BLOOD_PRESSURE table for greenDAO. createTable
 * builds the six columns, the two bindValues overloads write an entity into a prepared statement,
 * and the readEntity overloads rebuild one from a cursor row, all following the column order fixed
 * by Properties. The table has no primary key: the key type is Void, every key method yields null
 * or false, and the row id from an insert is dropped.
 */
package com.mivoto.readsport.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mivoto.readsport.entity.BloodPressure;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOOD_PRESSURE".
*/
public class BloodPressureDao extends AbstractDao<BloodPressure, Void> {

    public static final String TABLENAME = "BLOOD_PRESSURE";

    /**
     * Properties of entity BloodPressure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give each column's position in a cursor row relative to the offset;
         * statement bind indexes are the ordinal plus one.
         */
        public final static Property Account = new Property(0, String.class, "account", false, "ACCOUNT");
        public final static Property SystolicPressure = new Property(1, int.class, "systolicPressure", false, "SYSTOLIC_PRESSURE");
        public final static Property DiastolicPressure = new Property(2, int.class, "diastolicPressure", false, "DIASTOLIC_PRESSURE");
        public final static Property DurationTime = new Property(3, int.class, "durationTime", false, "DURATION_TIME");
        public final static Property TestMomentTime = new Property(4, String.class, "testMomentTime", false, "TEST_MOMENT_TIME");
        public final static Property IsUpLoad = new Property(5, int.class, "isUpLoad", false, "IS_UP_LOAD");
    }


    public BloodPressureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error. Only ACCOUNT and
        // TEST_MOMENT_TIME may hold NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_PRESSURE\" (" +
                "\"ACCOUNT\" TEXT," + // 0: account
                "\"SYSTOLIC_PRESSURE\" INTEGER NOT NULL ," + // 1: systolicPressure
                "\"DIASTOLIC_PRESSURE\" INTEGER NOT NULL ," + // 2: diastolicPressure
                "\"DURATION_TIME\" INTEGER NOT NULL ," + // 3: durationTime
                "\"TEST_MOMENT_TIME\" TEXT," + // 4: testMomentTime
                "\"IS_UP_LOAD\" INTEGER NOT NULL );"); // 5: isUpLoad
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressure entity) {
        // Clearing first matters if the statement is reused: a null account or testMomentTime is
        // simply not bound, and only the clear makes that parameter NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
        // Bind indexes are one-based, so systolicPressure, ordinal 1, goes to index 2.
        stmt.bindLong(2, entity.getSystolicPressure());
        stmt.bindLong(3, entity.getDiastolicPressure());
        stmt.bindLong(4, entity.getDurationTime());
 
        String testMomentTime = entity.getTestMomentTime();
        if (testMomentTime != null) {
            stmt.bindString(5, testMomentTime);
        }
        stmt.bindLong(6, entity.getIsUpLoad());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressure entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // change together to keep the column order.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
        stmt.bindLong(2, entity.getSystolicPressure());
        stmt.bindLong(3, entity.getDiastolicPressure());
        stmt.bindLong(4, entity.getDurationTime());
 
        String testMomentTime = entity.getTestMomentTime();
        if (testMomentTime != null) {
            stmt.bindString(5, testMomentTime);
        }
        stmt.bindLong(6, entity.getIsUpLoad());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public BloodPressure readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 3, account comes from column
        // 3 and isUpLoad from column 8. Only the two TEXT columns are checked for NULL, since the
        // integer ones are NOT NULL in the schema.
        BloodPressure entity = new BloodPressure(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
            cursor.getInt(offset + 1), // systolicPressure
            cursor.getInt(offset + 2), // diastolicPressure
            cursor.getInt(offset + 3), // durationTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // testMomentTime
            cursor.getInt(offset + 5) // isUpLoad
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodPressure entity, int offset) {
        // Fills an existing entity in place, using the same column positions and NULL handling as
        // the constructor-based overload.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSystolicPressure(cursor.getInt(offset + 1));
        entity.setDiastolicPressure(cursor.getInt(offset + 2));
        entity.setDurationTime(cursor.getInt(offset + 3));
        entity.setTestMomentTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpLoad(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(BloodPressure entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BloodPressure entity) {
        return null;
    }

    @Override
    public boolean hasKey(BloodPressure entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
