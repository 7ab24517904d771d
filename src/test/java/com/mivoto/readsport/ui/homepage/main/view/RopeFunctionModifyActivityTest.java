/*
 * Checks that the rope page editor saves the order of its cards when it is paused. The test moves
 * one card from the shown list to the hidden one and back, then compares the page string saved in
 * AppArgs.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs with a plain Application, so the app's own application class is not used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RopeFunctionModifyActivityTest {

    /** Hiding the first card and showing it again puts it last; the order is saved on pause. */
    @Test
    public void movedCardsAreSavedInOrder() {
        ActivityController<RopeFunctionModifyActivity> controller = Robolectric.buildActivity(RopeFunctionModifyActivity.class).setup();
        RopeFunctionModifyActivity activity = controller.get();
        RecyclerView shown = activity.findViewById(R.id.recycler_view);
        RecyclerView hidden = activity.findViewById(R.id.rcyNotSelected);
        shown.getChildAt(0).findViewById(R.id.ivAddItem).performClick();
        // Lets the move finish, so that the hidden list's first child is the card that was just
        // moved.
        shadowOf(Looper.getMainLooper()).idle();
        hidden.getChildAt(0).findViewById(R.id.ivAddItem).performClick();
        // Pausing is what writes the order, so AppArgs is read only after it.
        controller.pause();
        assertEquals("10-11-12", AppArgs.getInstance(activity).getRopeSelectedPage());
    }
}
