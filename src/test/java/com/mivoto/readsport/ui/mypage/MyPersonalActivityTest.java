/*
 * Robolectric test of the personal page's height row. It stores a height of 170 with heightType 1
 * and the inch flag in AppArgs, opens the activity twice, and expects the same imperial text both
 * times.
 */
package com.mivoto.readsport.ui.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPersonalActivityTest {

    /** A height kept in centimetres shows in feet after the switch to imperial, on every opening. */
    @Test
    public void heightStaysInFeetAfterTheUnitSwitch() {
        AppArgs appArgs = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        appArgs.setHeight("170");
        appArgs.setInt("heightType", 1);
        appArgs.setIsInch(true);
        // 170 cm / 2.54 = 66.93 inches, which is 5 feet and 6.93 inches. The second assertion then
        // checks that a fresh opening shows the same text again.
        assertEquals("5'6.93\" ft", heightShown());
        assertEquals("5'6.93\" ft", heightShown());
    }

    private static String heightShown() {
        MyPersonalActivity activity = Robolectric.buildActivity(MyPersonalActivity.class).setup().get();
        // The shown value is the child at index 1 of the hightItemView group, so this lookup
        // depends on that child order in the layout.
        String shown = ((TextView) ((ViewGroup) activity.findViewById(R.id.hightItemView)).getChildAt(1)).getText().toString();
        // Each call builds its own activity from the stored settings, and the activity is finished
        // before the next one is built.
        activity.finish();
        return shown;
    }
}
