/*
 * Checks the app's Room database, AppDatabase, through its jump-rope DAOs. It also checks a
 * separate GreenDAO database through the generated DaoMaster and session. Day rows are keyed by
 * user and a start-of-day time in epoch seconds. Detail rows carry lists such as sections and
 * heart rate, and these are read back whole.
 */
package com.mivoto.readsport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivoto.readsport.db.dao.RopeDayDao;
import com.mivoto.readsport.db.dao.RopeDetailDao;
import com.mivoto.readsport.gen.BloodPressureDao;
import com.mivoto.readsport.gen.DaoMaster;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.entity.rope.SectionListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {
    /**
     * Epoch seconds for 2024-03-05 00:00 UTC: 19787 days × 86400.
     */
    private static final long MARCH_5 = 1709596800L;

    @Test
    public void ropeDayIsReadBackByItsDate() {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        RopeDayDao days = db.ropeDayDao();
        RopeDayModel day = new RopeDayModel();
        day.setUserId("u1");
        day.setDate(MARCH_5);
        day.setNumber(320);
        day.setActiveMs(180000);
        days.insert(day);

        assertEquals(320, days.getDayModel("u1", MARCH_5).getNumber());
        // The range runs from the day through six days later and sums the active time of the one
        // row, 180000.
        assertEquals(180000, days.sumDuration("u1", MARCH_5, MARCH_5 + 6 * 86400));
        // the home card keeps its old value when the day has no row
        assertNull(days.getDayModel("u1", MARCH_5 + 86400));
        days.updateUploadFlag("u1", 1);
        // Once the upload flag is 1, queryByUser no longer returns the row, so it lists only rows
        // not yet flagged.
        assertTrue(days.queryByUser("u1").isEmpty());

        RopeDetailDao details = db.ropeDetailDao();
        DetailRopeModel exercise = new DetailRopeModel();
        exercise.setUserId("u1");
        exercise.setTimestamp(MARCH_5 + 3600);
        exercise.setNumber(100);
        SectionListItem section = new SectionListItem();
        section.setCount(60);
        exercise.setSectionList(Collections.singletonList(section));
        details.insertOrReplace(exercise);

        DetailRopeModel latest = details.getLatest("u1");
        // The section list is stored with the row and read back with its count of 60.
        assertEquals(60, latest.getSectionList().get(0).getCount());
        // A list that was never set reads back as null, not as an empty list.
        assertNull(latest.getHeartRateList());
        // The range ends at the day's last second, MARCH_5 + 86399, and the exercise at MARCH_5 +
        // 3600 falls inside it.
        assertEquals(1, details.getInTimeRange("u1", MARCH_5, MARCH_5 + 86399).size());
    }

    @Test
    public void bloodPressureRecordRoundTripsThroughGreenDao() {
        // A separate bp.db file is opened, so this data is apart from the app's main stores.
        DaoMaster master = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "bp.db").getWritableDb());
        BloodPressureDao dao = master.newSession().getBloodPressureDao();
        dao.insert(new BloodPressure("u1", 121, 79, 30, "2024-03-05 08:30:10", 0));

        List<BloodPressure> day = dao.queryBuilder()
                .where(BloodPressureDao.Properties.TestMomentTime.like("2024-03-05%")).list();
        assertEquals(79, day.get(0).getDiastolicPressure());
        assertEquals("u1", day.get(0).getAccount());
    }
}
