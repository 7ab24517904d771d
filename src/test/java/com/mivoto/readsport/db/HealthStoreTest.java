/*
 * Runs the app's health stores against the real application under Robolectric. Blood pressure is
 * written through BloodPressureManage and read back both through it and through SqlHelper, so both
 * use the same rows. The other tests use the SqlHelper singleton for steps, sleep, heart rate,
 * exercise and scale data. They check its lookup rules: one reading per minute, latest-date
 * selection, newest-first order, and an empty day that still gives an object.
 */
package com.mivoto.readsport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivoto.readsport.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HealthStoreTest {

    /**
     * The SqlHelper singleton is reset after each test, so the next test, which runs with a new
     * application, gets a fresh store. Several tests reuse account store-user and expect it to
     * start empty: zero steps and no exercise.
     */
    @After
    public void closeStore() {
        SqlHelper.reset();
    }

    @Test
    public void bloodPressureGoesThroughGreenDao() {
        BloodPressureManage manage = BloodPressureManage.getInstance(RuntimeEnvironment.getApplication());
        manage.insertBloodPressure(new BloodPressure("store-user", 121, 79, 0, "2024-03-05 08:30:10", 0));
        // one reading per minute is kept
        manage.insertBloodPressure(new BloodPressure("store-user", 150, 95, 0, "2024-03-05 08:30:40", 0));

        // Readings are picked by the date part of their time, so a date with no time matches both
        // inserts.
        List<BloodPressure> day = manage.getNormalDayModeBloodPressureListByDate("2024-03-05");
        assertEquals(1, day.size());
        assertEquals(79, day.get(0).getDiastolicPressure());
        assertEquals("2024-03-05", SqlHelper.getInstance().getLatestBloodPressureDate("store-user"));
        // SqlHelper reads the same row that BloodPressureManage wrote, which shows the two share
        // one table.
        assertEquals(121, SqlHelper.getInstance().getBloodPressures("store-user", "2024-03-05").get(0).systolicPressure);
    }

    @Test
    public void weekOfBloodPressureKeepsItsLastDay() {
        BloodPressureManage manage = BloodPressureManage.getInstance(RuntimeEnvironment.getApplication());
        manage.insertBloodPressure(new BloodPressure("week-user", 118, 76, 0, "2024-04-07 20:15:00", 0));

        // The week starts on 2024-04-01, and its last day, six days on, is 2024-04-07; the reading
        // at 20:15 on that day still counts. The method name says steps, but blood-pressure rows
        // come back.
        assertEquals(1, manage.getWeekModeStepListByDate("2024-04-01", 0).size());
    }

    @Test
    public void stepsOfADay() {
        SqlHelper store = SqlHelper.getInstance();
        // A day with no row still returns an object, with step 0, rather than null.
        StepInfos today = store.getStepInfos("store-user", "2024-03-05");
        assertEquals(0, today.step);
        today.setStep(8000);
        store.saveStepInfos(today);

        assertEquals(8000, store.getStepInfos("store-user", "2024-03-05").step);
        assertEquals(Collections.singleton("2024-03-05"), store.getRecordedDates("store-user"));
        // The saved day is still in upload state 0. Updating the account's step rows to 1 leaves
        // none at 0.
        assertEquals(1, store.getStepInfosByUploadState("store-user", 0).size());
        store.updateUploadState(SqlHelper.STEP, "store-user", 1);
        assertTrue(store.getStepInfosByUploadState("store-user", 0).isEmpty());
    }

    @Test
    public void sleepAndHeartRateOfTheLatestDay() {
        SqlHelper store = SqlHelper.getInstance();
        // 2024-03-04 is saved before 2024-03-03, so the lookup below must pick by date, not by
        // save order.
        for (String date : Arrays.asList("2024-03-04", "2024-03-03")) {
            SleepModel night = new SleepModel();
            night.date = date;
            night.totalTime = 420;
            store.saveSleepModel("store-user", night);
        }
        assertEquals("2024-03-04", store.getSleepModel("store-user").date);

        HeartRateModel older = new HeartRateModel();
        older.account = "store-user";
        older.testMomentTime = "2024-03-04 22:00:00";
        HeartRateModel latest = new HeartRateModel();
        latest.account = "store-user";
        latest.testMomentTime = "2024-03-05 09:00:00";
        latest.currentRate = 72;
        // The latest record comes first in the list, so the latest date is found from the times,
        // not from list position.
        store.saveHeartRateModels(Arrays.asList(latest, older));
        assertEquals("2024-03-05", store.getLatestHeartRateDate("store-user"));
        assertEquals(72, store.getHeartRates("store-user", "2024-03-05").get(0).currentRate);
    }

    @Test
    public void latestExerciseAndItsDetail() {
        SqlHelper store = SqlHelper.getInstance();
        // Before any insert there is no exercise, and null is returned.
        assertNull(store.getLatestExerciseData("store-user"));
        ExerciseData run = new ExerciseData();
        run.setAccount("store-user");
        run.setDate("2024-03-05 07:00:00");
        run.setDistance(5000);
        store.insertExerciseData(run);

        assertEquals(5000f, store.getLatestExerciseData("store-user").distance, 0f);
        // Only ExerciseData was inserted, yet a detail is found under the same date string.
        ExerciseDetailData detail = store.getExerciseDetailData("store-user", run.date);
        assertEquals(run.date, detail.date);
    }

    @Test
    public void scaleResultsOfOneUserNewestFirst() {
        MyApplication.account = "store-user"; // the scale users looked up by id are the current account's
        SqlHelper store = SqlHelper.getInstance();
        BodyFatUser user = new BodyFatUser();
        user.bodyfatUserId = 1;
        user.setRelationUserId("store-user");
        store.saveBodyFatUser(user);
        // Results are saved oldest first, and the newer one, 03-05, comes back at index 0, so
        // results are ordered newest first.
        for (String date : Arrays.asList("2024-03-01 08:00:00", "2024-03-05 08:00:00")) {
            ScaleMeasureResult result = new ScaleMeasureResult();
            result.relationUserId = "store-user";
            result.setBodyfatUserId(1);
            result.date = date;
            store.saveMeasureResult(result);
        }
        assertEquals(1, store.getBodyFatUsers("store-user").size());
        assertEquals("store-user", store.getBodyFatUser(1).getRelationUserId());
        assertEquals("2024-03-05 08:00:00", store.getScaleMeasureResults("store-user", 1, 3).get(0).getDate());
    }
}
