/*
 * Robolectric test of the period settings screen. It sets the start date picker, duration and gap,
 * taps save, then expects AppArgs to hold those values with the sync flag raised and the calendar
 * screen to be the next started activity.
 */
package com.mivoto.readsport.ui.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jingQiActivityTest {

    /** Saving keeps the cycle settings for the next sync and opens the calendar. */
    @Test
    public void savedSettingsOpenTheCalendar() {
        jingQiActivity activity = Robolectric.buildActivity(jingQiActivity.class).setup().get();
        ((DatePicker) activity.findViewById(R.id.datePicker)).updateDate(2024, 0, 5);
        ((NumberPicker) activity.findViewById(R.id.pickerDuration)).setValue(6);
        ((NumberPicker) activity.findViewById(R.id.pickerGap)).setValue(30);
        activity.findViewById(R.id.btnSave).performClick();
        AppArgs appArgs = AppArgs.getInstance(activity);
        assertEquals("2024-01-05", appArgs.getJingqiStartDay());
        assertEquals(6, appArgs.getJingqiDuration());
        assertEquals(30, appArgs.getJingqiGap());
        assertTrue(appArgs.isNeedSyncMentrate());
        // The shadow records the started intent without launching it. If nothing was started, next
        // is null and the following line fails with a NullPointerException instead of an assertion
        // message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JingqiCalViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
