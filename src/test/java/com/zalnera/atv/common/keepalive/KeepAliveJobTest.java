/*
 * Runs the app's start with the agreement already accepted, then drives the keep-alive services
 * directly under Robolectric. One test starts the guard service, checks that both it and the
 * wake-up service resolve as declared services, registers each one's binder for bind requests,
 * then creates and starts both. The other clears the day's attempt record and calls the job
 * service's start, expecting the guard service among the started services.
 */
package com.zalnera.atv.common.keepalive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Keep-alive on the start path: the guard service the start schedules is declared, starts and
 * binds its partner wake-up service, and both come up without stopping the app.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobTest {

    @Test
    public void guardServiceStartsAndBindsTheWakeUpService() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        GuardService.startAlive(app); // what the start schedules 120 s later
        // Skips the other services the start queued; the loop ends at the guard service, or at
        // null once the queue is empty, so the assertion below fails instead of looping forever.
        Intent guard;
        do {
            guard = shadowOf(app).getNextStartedService();
        } while (guard != null && !GuardService.class.getName().equals(guard.getComponent().getClassName()));
        assertNotNull("guard service not started", guard);
        // resolveService gives null for a component the package manager does not know, so this
        // fails if the service is not declared.
        assertNotNull(app.getPackageManager().resolveService(guard, 0));
        // the system hands each service's binder to the other's connection
        Intent wakeUp = new Intent(app, WakeUpService.class);
        assertNotNull(app.getPackageManager().resolveService(wakeUp, 0));
        ServiceController<GuardService> guardService = Robolectric.buildService(GuardService.class, guard);
        ServiceController<WakeUpService> wakeUpService = Robolectric.buildService(WakeUpService.class, wakeUp);
        // Robolectric's bindService hands this component and binder to the caller's connection for
        // a matching intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(guard, guard.getComponent(), guardService.get().onBind(guard));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(wakeUp, wakeUp.getComponent(), wakeUpService.get().onBind(wakeUp));

        // Flags 0 and start id 1; the guard's start is what should bind the wake-up service
        // checked next.
        guardService.create().startCommand(0, 1);
        assertFalse("wake-up service not bound", shadowOf(app).getBoundServiceConnections().isEmpty());
        wakeUpService.create().startCommand(0, 1);
        // Runs the tasks both starts posted to the main looper, so their work happens within the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduledJobStartsTheDeadGuardServiceOnTheDaysFirstAttempt() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        KeepAliveController.resetRecord(); // no attempt made yet today

        // Called directly, without the system scheduler, and with null job parameters.
        Robolectric.buildService(JobWakeUpService.class).create().get().onStartJob(null);
        Intent guard;
        do {
            guard = shadowOf(app).getNextStartedService();
        } while (guard != null && !GuardService.class.getName().equals(guard.getComponent().getClassName()));
        assertNotNull("guard service not started", guard);
    }
}
