/*
 * Starts the application the manifest names under Robolectric. Checks that it is the Hilt
 * application backed by the Dagger-generated singleton component. Then checks that scheduleJob
 * leaves a pending job whose service is JobHandleService.
 */
package com.mivoto.readsport.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import com.mivoto.readsport.service.JobHandleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application named by the manifest starts as the Hilt application. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAndBuildsItsHiltComponentAndSchedulesTheLinkJob() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.generatedComponent() instanceof DaggerMyApplication_HiltComponents_SingletonC);

        app.scheduleJob();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job is read, so the job scheduled here must be the first one pending.
        assertEquals(JobHandleService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }
}
