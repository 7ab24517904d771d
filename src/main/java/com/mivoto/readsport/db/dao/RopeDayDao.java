/*
 * Room data-access interface for the per-user daily rope table rope_day. It covers lookup of a
 * single day, replace-on-conflict inserts, an upload flag, the list of recorded days, and sums and
 * averages per user. Room builds the implementation from these annotations.
 */
package com.mivoto.readsport.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.mivoto.readsport.entity.rope.RopeDayModel;

import java.util.List;

/**
 * Day totals of the rope. date is the day's start in seconds; sums and averages over no rows are 0.
 */
@Dao
public interface RopeDayDao {
    @Query("select * from rope_day where userId = :userId and date = :date")
    RopeDayModel getDayModel(String userId, long date);

    /**
     * REPLACE means a row that clashes on a unique key is deleted and the new one is stored in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RopeDayModel model);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RopeDayModel> list);

    @Update
    void update(RopeDayModel model);

    /**
     * Sets the flag on every row of the user, not only on the rows that queryByUser returned.
     */
    @Query("update rope_day set isUpLoad = :isUpLoad where userId = :userId")
    void updateUploadFlag(String userId, int isUpLoad);

    /** Rows still to be uploaded. */
    @Query("select * from rope_day where isUpLoad = 0 and userId = :userId")
    List<RopeDayModel> queryByUser(String userId);

    /**
     * Ascending dates, one entry per stored row of the user.
     */
    @Query("select date from rope_day where userId = :userId order by date")
    List<Long> queryRecordTimes(String userId);

    /**
     * between is inclusive at both ends, so with start 100 and end 200 the rows dated 100 and 200
     * both count.
     */
    @Query("select sum(number) from rope_day where userId = :userId and date between :start and :end")
    int sumNumber(String userId, long start, long end);

    @Query("select sum(calories) from rope_day where userId = :userId and date between :start and :end")
    int sumCalories(String userId, long start, long end);

    /** The active time, which the day view shows as the duration. */
    @Query("select sum(activeMs) from rope_day where userId = :userId and date between :start and :end")
    int sumDuration(String userId, long start, long end);

    /**
     * avg yields a real, and the int result drops the fraction, so 1234.6 is returned as 1234.
     */
    @Query("select avg(number) from rope_day where userId = :userId")
    int queryAverageNumber(String userId);

    @Query("select avg(activeMs) from rope_day where userId = :userId")
    int queryAverageActive(String userId);
}
