/*
 * Checks that BluetoothScanner schedules a BackoffTask through the platform JobScheduler and
 * retries it after a failure. The task throws on its first run; on its second it records the
 * manager's backoff level and its own backoff delay. The test polls until two runs have happened
 * and the job list is empty, then checks the recorded values and that the level went back to 0.
 */
package app.location.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;

import app.util2.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulingTest {
    @Test
    public void aSoonDueJobIsTickledAndRetriedAfterABackoff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SystemClock clock = new SystemClock();
        BootJobScheduler controller = new BootJobScheduler(app, new Object(), clock);
        final BluetoothScanner manager = new BluetoothScanner(app, controller, clock);
        final AtomicInteger runs = new AtomicInteger();
        // An array lets the anonymous task write the two values it sees on its second run.
        final long[] retry = new long[2];
        // 120 is the base delay the backoff figures below are compared with.
        BackoffTask job = new BackoffTask(manager, clock, "Flaky", 120L) {
            @Override
            public void execute(AtomicBoolean aborted) throws Exception {
                if (runs.incrementAndGet() == 1) {
                    throw new Exception("server away");
                }
                retry[0] = manager.backoffLevel;
                retry[1] = getBackoffDelay();
            }
        };

        manager.schedule(job);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The platform job uses id 95305998 with a repeat interval of 900,000 ms, 15 minutes.
        assertNotNull(scheduler.getPendingJob(95305998));
        assertEquals(900000L, scheduler.getPendingJob(95305998).getIntervalMillis());

        // Polls up to about 5 seconds until the task has run twice and the manager holds no jobs.
        for (int i = 0; i < 100 && (runs.get() < 2 || manager.jobs.size() > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, runs.get());
        // One failed run leaves the backoff level at 1 during the retry.
        assertEquals(1, retry[0]);
        // With level 1 the delay reads 130, compared with the 120 passed to the constructor.
        assertEquals(130L, retry[1]);
        // The successful second run puts the level back to 0.
        assertEquals(0, manager.backoffLevel);
        assertTrue(manager.jobs.isEmpty());
    }
}
