/*
 * Stores two readings for today under account u1 through BloodPressureManage. It then adds two
 * detail fragments, built with 0 and 1 as the first argument, to a bare FragmentActivity, and
 * checks that both show the same average. Worked values: (120 + 130) / 2 = 125 and (80 + 90) / 2 =
 * 85, hence 125/85 mmHg.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Readings stored for today come back as today's and this week's averages. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureHistoryTest {
    /**
     * Stamps each reading with today's date plus the given time, so both readings fall on the
     * current day and week.
     */
    private static void store(String time, int systolic, int diastolic) {
        BloodPressure reading = new BloodPressure();
        reading.setAccount(MyApplication.account);
        reading.systolicPressure = systolic;
        reading.diastolicPressure = diastolic;
        reading.testMomentTime = TimeUtil.getCurrentDate() + " " + time;
        BloodPressureManage.getInstance(RuntimeEnvironment.getApplication()).insertBloodPressure(reading);
    }

    @Test
    public void readingsComeBackAsAverages() {
        MyApplication.account = "u1";
        store("08:00:00", 120, 80);
        store("09:30:00", 130, 90);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        BloodPressureDetailFragment day = BloodPressureDetailFragment.newInstance(0, 1999);
        BloodPressureDetailFragment week = BloodPressureDetailFragment.newInstance(1, 1999);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, day).add(android.R.id.content, week).commitNow();
        assertEquals("125/85 mmHg", day.txtAverage.getText().toString());
        assertEquals("125/85 mmHg", week.txtAverage.getText().toString());
    }
}
