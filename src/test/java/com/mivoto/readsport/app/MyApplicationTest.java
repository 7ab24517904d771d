package com.mivoto.readsport.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application named by the manifest starts as the Hilt application. Classes are named by
 * text so that this test compiles before the application does.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAndBuildsItsHiltComponentAndSchedulesTheLinkJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.mivoto.readsport.app.MyApplication", app.getClass().getName());
        Object component = ((GeneratedComponentManager<?>) app).generatedComponent();
        assertEquals("com.mivoto.readsport.app.DaggerMyApplication_HiltComponents_SingletonC",
                component.getClass().getName());

        app.getClass().getMethod("scheduleJob").invoke(app);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals("com.mivoto.readsport.service.JobHandleService",
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }
}
