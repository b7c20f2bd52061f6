/*
 * Checks that boot and the periodic job start the watch service only when the activity manager
 * does not list it as running. The running-service list is faked through Robolectric's
 * ActivityManager shadow, and each started service is taken off the app's queue, so a null read
 * means no start. Boot work runs off the main thread, so boot() waits for the receiver's log line;
 * the job's work is posted to the main looper, so it is idled instead.
 */
package com.solretro.keepalivelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solretro.keepalivelib.receiver.MyBootReceiver;
import com.solretro.keepalivelib.service.JobAwakenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Boot and the periodic job start the watch service, but only when it is not running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchServiceRestartTest {

    /**
     * The watch service is named by class-name string and matched against the started intent's
     * component.
     */
    private static final String WATCH_SERVICE = "com.solretro.modulewatch.service.AILinkWatchServer";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reports the watch service as running from now on, for the next check of either path.
     */
    private void watchServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, WATCH_SERVICE);
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(List.of(info));
    }

    /**
     * Consumes the next started service; null when nothing was started since the last read.
     */
    private Intent startedService() {
        return shadowOf(app).getNextStartedService();
    }

    /** The receiver checks on its own thread: wait for its log line. */
    private void boot() throws InterruptedException {
        // Clearing the log first keeps an earlier run's line from ending the wait too soon.
        ShadowLog.clear();
        new MyBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Waits at most 100 × 50 ms, about 5 seconds, for the receiver's background check to log.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("MyBootReceiver").isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void bootStartsTheWatchServiceOnlyWhenItIsNotRunning() throws InterruptedException {
        boot();
        assertEquals(WATCH_SERVICE, startedService().getComponent().getClassName());

        watchServiceRunning();
        boot();
        assertNull(startedService());
    }

    @Test
    public void jobRestartsTheWatchServiceOnlyWhenItIsNotRunning() {
        JobAwakenService job = Robolectric.buildService(JobAwakenService.class).create().get();
        // The job is called with null parameters.
        job.onStartJob(null);
        // Idling runs the work the job posted to the main looper before the started service is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WATCH_SERVICE, startedService().getComponent().getClassName());

        watchServiceRunning();
        job.onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedService());
    }

    /** The job reports itself finished once it has checked the service, so the next period runs. */
    @Test
    public void jobReportsItselfFinished() {
        JobAwakenService job = Robolectric.buildService(JobAwakenService.class).create().get();
        job.onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records whether the job reported itself finished.
        assertTrue(shadowOf(job).getIsJobFinished());
    }
}
