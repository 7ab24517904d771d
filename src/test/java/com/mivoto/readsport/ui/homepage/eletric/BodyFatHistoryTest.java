/*
 * Saves body-fat member 1 for account u1 along with two measurements from today. It then opens
 * that member's history detail fragment for today in a bare FragmentActivity and checks the values
 * shown. Worked values: weight (70 + 69) / 2 = 69.5, fat (20 + 19) / 2 = 19.5%, comparison 69.0 -
 * 70.0 = -1.0, and the later weight 69.0 in txtValue.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scale results saved for a member come back in the member's body-fat history of the day. */
@RunWith(RobolectricTestRunner.class)
public class BodyFatHistoryTest {
    /**
     * Builds a result for member 1 of u1, timed today; muscle is fixed at 50 and only weight and
     * fat vary.
     */
    private static ScaleMeasureResult result(String time, float weight, float fat) {
        ScaleMeasureResult result = new ScaleMeasureResult();
        result.relationUserId = "u1";
        result.setBodyfatUserId(1);
        result.date = TimeUtil.getCurrentDate() + " " + time;
        result.setWeight(weight);
        result.setFat(fat);
        result.setMuscle(50f);
        return result;
    }

    @Test
    public void savedMeasurementsShowInTheDayHistory() {
        MyApplication.account = "u1"; // the member is the current account's, as the app saves it
        BodyFatUser user = new BodyFatUser();
        user.bodyfatUserId = 1;
        user.setRelationUserId("u1");
        SqlHelper.getInstance().saveBodyFatUser(user);
        SqlHelper.getInstance().saveMeasureResult(result("08:00:00", 70f, 20f));
        SqlHelper.getInstance().saveMeasureResult(result("20:00:00", 69f, 19f));

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Opens the fragment for member 1 on today's date, matching the results saved above.
        BodyFatHistoryDetailFragment page = BodyFatHistoryDetailFragment.newInstance(0, 1, TimeUtil.getCurrentDate());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("69.5", ((TextView) page.getView().findViewById(R.id.txtWeightValue)).getText().toString());
        assertEquals("19.5%", ((TextView) page.getView().findViewById(R.id.txtFatValue)).getText().toString());
        // The comparison is the later weighing minus the earlier: 69.0 - 70.0 = -1.0.
        assertEquals("-1.0", page.txtCompare.getText().toString());
        assertEquals("69.0", page.txtValue.getText().toString());
    }
}
