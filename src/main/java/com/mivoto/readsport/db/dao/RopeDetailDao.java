/*
 * Room data-access interface for the per-user rope records in t_rope, which carry a timestamp. It
 * handles insertion with either replace or abort on conflict, and finds records that are not yet
 * uploaded. It sets the upload flag for all of a user's rows, fetches the newest record or one by
 * timestamp, lists records in a time range newest first, and sums the count over all records.
 */
package com.mivoto.readsport.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.mivoto.readsport.entity.rope.DetailRopeModel;

import java.util.List;

@Dao
public interface RopeDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DetailRopeModel> list);

    @Query("select * from t_rope where isUpLoad = 0 and userId =:userId")
    List<DetailRopeModel> getNotUploaded(String userId);

    @Insert
    void insertAllAbort(DetailRopeModel... detailRopeModelArr);

    /**
     * limit 0,1 after ordering by timestamp descending returns the row with the largest timestamp,
     * or null when the user has none.
     */
    @Query("select * from t_rope  where userId =:userId order by timestamp desc limit 0,1")
    DetailRopeModel getLatest(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(DetailRopeModel detailRopeModel);

    @Query("select * from t_rope  where userId =:userId and timestamp =:timestamp order by timestamp desc limit 0,1")
    DetailRopeModel getByTimestamp(String userId, long timestamp);

    @Update
    void update(DetailRopeModel detailRopeModel);

    @Query("update t_rope set isUpLoad =:isUpLoad where userId=:userId")
    void updateUploadState(String userId, int isUpLoad);

    /**
     * A sum over no rows is NULL in SQL, and here it comes back as the int result.
     */
    @Query("select sum(number) from t_rope  where userId =:userId ")
    int sumNumber(String userId);

    /**
     * The range is inclusive at both ends, and results are sorted newest first.
     */
    @Query("select * from t_rope where  userId =:userId and timestamp between :startTime and :endTime order by timestamp desc ")
    List<DetailRopeModel> getInTimeRange(String userId, long startTime, long endTime);
}
