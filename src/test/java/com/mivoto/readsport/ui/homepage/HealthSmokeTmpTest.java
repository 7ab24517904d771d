package com.mivoto.readsport.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthSmokeTmpTest {
    private void act(Class<? extends Activity> c, Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        try {
            Robolectric.buildActivity(c, i).setup();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName() + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    private void frag(Fragment f) {
        try {
            FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            f.setUserVisibleHint(true);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("OK " + f.getClass().getSimpleName());
        } catch (Throwable t) {
            System.out.println("FAIL " + f.getClass().getSimpleName() + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void smoke() {
        Intent e = new Intent();
        e.putExtra("date", "2024-05-01");
        act(com.mivoto.readsport.ui.homepage.step.StepStaticActivity.class, e);
        act(com.mivoto.readsport.ui.homepage.step.CaloriesAnalyseActivity.class, null);
        act(com.mivoto.readsport.ui.homepage.bloodpressure.BloodPressureHistoryActivity.class, null);
        act(com.mivoto.readsport.ui.homepage.bloodoxyen.BloodOxygenHistoryActivity.class, null);
        Intent d = new Intent();
        d.putExtra("page", 3);
        d.putExtra("bodyweight", new com.mivoto.readsport.ui.homepage.eletric.ScaleMeasureResult());
        act(com.mivoto.readsport.ui.homepage.eletric.EletricDetailActivity.class, d);
        act(com.mivoto.readsport.ui.homepage.eletric.EletricMemberActivity.class, null);
        act(com.mivoto.readsport.ui.homepage.main.view.RopeFunctionModifyActivity.class, null);
        Intent x = new Intent();
        x.putExtra("exercise", new com.mivoto.readsport.entity.ExerciseData());
        act(com.mivoto.readsport.ui.homepage.sport.ExciseDynamicAdMapDetailActivity.class, x);
        frag(new com.mivoto.readsport.ui.homepage.main.view.FirstpageFragment());
        frag(new com.mivoto.readsport.ui.homepage.sleep.SleepHomeFragment());
        frag(new com.mivoto.readsport.ui.homepage.sleep.SleepSecondPage());
        frag(new com.mivoto.readsport.ui.homepage.heart.HealthHomeFragment());
        frag(new com.mivoto.readsport.ui.homepage.heart.HealthSecondFragment());
        frag(new com.mivoto.readsport.ui.homepage.step.fragment.StepSecondPage());
        frag(com.mivoto.readsport.ui.homepage.eletric.BodyFatHistoryDetailFragment.newInstance(2, 1, null));
    }
}
