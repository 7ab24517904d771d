/*
 * Checks that HomePersenter reads today's steps and calories from SqlHelper and writes the band's
 * hourly steps back into today's record. The presenter is a singleton per application, so it is
 * released before the test starts and again at its end. getInstance after the save builds a
 * presenter that loads the saved figures.
 */
package com.mivoto.readsport.ui.homepage.step;

import static org.junit.Assert.assertEquals;

import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's figures are today's stored steps; the band's hourly steps are saved into today. */
@RunWith(RobolectricTestRunner.class)
public class HomePersenterTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Created once for the class, before any presenter or database call.
        StandInServer.shared();
    }

    @Test
    public void todaysStepsAndHours() {
        HomePersenter.getInstance(RuntimeEnvironment.getApplication()).release(); // one an earlier run left, on its own account
        // The record is fetched for the current account and date, changed and saved before the
        // presenter is created, so initData reads these values.
        StepInfos today = SqlHelper.getInstance().getStepInfos(MyApplication.account, TimeUtil.getCurrentDate());
        today.setStep(5200);
        today.calories = 180;
        today.distance = 3.6f;
        SqlHelper.getInstance().saveStepInfos(today);

        HomePersenter presenter = HomePersenter.getInstance(RuntimeEnvironment.getApplication());
        presenter.initData();
        assertEquals(5200, presenter.getStep());
        assertEquals(180, presenter.getCalories());

        Map<Integer, Integer> hours = new HashMap<>();
        hours.put(8, 1200);
        hours.put(9, 4000);
        // The map is read back from the database after refreshDayModeStep, so these two calls
        // together must store it in today's record.
        presenter.setDayModeStep(hours);
        presenter.refreshDayModeStep();
        assertEquals(hours, SqlHelper.getInstance().getStepInfos(MyApplication.account, TimeUtil.getCurrentDate()).stepOneHourInfo);
        presenter.release();
    }
}
