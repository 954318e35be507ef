/*
 * Schedules and runs the SDK's jobs. schedule() adds a job and calls plan(), which asks the
 * controller to wake the manager at the earliest due time. The controller calls back into
 * onTickle(), which moves runDueJobs() onto the worker pool. runDueJobs() runs each due job in
 * turn, each bounded by its timeout, then plans again. The job list, the backoff level and each
 * job's last run time are changed only while holding this object's lock.
 */
package app.location.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import app.places.common.scheduling.Scheduler;
import app.places.logging.Logger;
import sdk.base.common.time.TimeSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The job manager: keeps the SDK's jobs, has its {@link JobController} wake it when the next one
 * is due, and runs the due ones (each within its timeout). A failure raises the backoff level that
 * {@link BackoffTask}s wait by; a success resets it. A job that is not repeating is done after its
 * first success. Persistent jobs keep their last run time in the preferences.
 */
public class BluetoothScanner implements Scheduler {
    public static final Logger log = new Logger(BluetoothScanner.class.getName());
    /**
     * Set to the most recently constructed manager.
     */
    public static BluetoothScanner instance;

    public final JobController controller;
    public final TimeSource clock;
    public final SharedPreferences runTimes;
    /**
     * Guarded by this object's lock; the order jobs were added decides ties in plan().
     */
    public final List<BaseJob> jobs = new ArrayList<BaseJob>();
    /**
     * Runs both the onTickle task and each job's own Callable, so a job never runs on the thread
     * that waits for it.
     */
    public final ExecutorService worker = Executors.newCachedThreadPool();
    public int backoffLevel;

    public BluetoothScanner(Context context, JobController controller, TimeSource clock) {
        this.controller = controller;
        this.clock = clock;
        this.runTimes = context.getSharedPreferences("Gimbal_Job_Times", Context.MODE_PRIVATE);
        // Set before anything is scheduled so that the controller's wake-ups reach this manager.
        controller.setListener(this);
        instance = this;
    }

    @Override
    public synchronized void schedule(BaseJob job) {
        // List membership uses equals, which is identity unless a job overrides it, so scheduling
        // a job again does not reload its stored time over the one in memory.
        if (!jobs.contains(job)) {
            if (job.isPersistent()) {
                // With no stored value, the job keeps its current last run time.
                job.setLastRunTime(runTimes.getLong(job.getJobName(), job.getLastRunTime()));
            }
            jobs.add(job);
        }
        plan();
    }

    public synchronized void plan() {
        BaseJob next = null;
        for (BaseJob job : jobs) {
            // Strict < keeps the earlier-added job when two jobs are due at the same time.
            if (next == null || job.getNextTime() < next.getNextTime()) {
                next = job;
            }
        }
        // A due time at or beyond Long.MAX_VALUE / 2 (BaseJob.getMaxDelay's value) counts as
        // never, and an empty list also cancels the wake-up.
        if (next == null || next.getNextTime() >= Long.MAX_VALUE / 2) {
            controller.cancelScheduled();
        } else {
            controller.scheduleAt(next.getNextTime(), next.getJobName());
        }
    }

    public void onTickle() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                runDueJobs();
            }
        });
    }

    public void runDueJobs() {
        List<BaseJob> due = new ArrayList<BaseJob>();
        // The due list is copied under the lock, and the jobs run outside it, so schedule() is not
        // blocked while a job runs.
        synchronized (this) {
            long now = clock.now();
            for (BaseJob job : jobs) {
                if (job.getNextTime() <= now) {
                    due.add(job);
                }
            }
        }
        // Due jobs run one after another; each job waits for the previous one, up to that job's
        // timeout.
        for (BaseJob job : due) {
            run(job);
        }
        // Plans again because running changed last run times and may have removed non-repeating
        // jobs.
        plan();
    }

    public void run(final BaseJob job) {
        final AtomicBoolean aborted = new AtomicBoolean(false);
        Future<?> result = worker.submit(new java.util.concurrent.Callable<Void>() {
            @Override
            public Void call() throws Exception {
                job.execute(aborted);
                return null;
            }
        });
        boolean succeeded;
        try {
            // A timeout, an exception thrown by the job, or an interrupt of this wait all end up
            // in the catch below as a failure.
            result.get(job.timeoutMillis(), TimeUnit.MILLISECONDS);
            succeeded = true;
        } catch (Exception e) {
            log.warn("Job {} failed", job.getJobName(), e);
            // The aborted flag lets a running job stop by itself; cancel(true) also interrupts its
            // thread.
            aborted.set(true);
            result.cancel(true);
            succeeded = false;
        }
        synchronized (this) {
            // Set after failures too, so a failed repeating job is next due from this moment, not
            // retried at once.
            job.setLastRunTime(clock.now());
            if (job.isPersistent()) {
                // apply() writes the preferences asynchronously; the in-memory time is already
                // updated.
                runTimes.edit().putLong(job.getJobName(), job.getLastRunTime()).apply();
            }
            if (succeeded) {
                backoffLevel = 0;
                if (!job.isRepeating()) {
                    // Only a successful non-repeating job leaves the list; a failed one stays and
                    // is due again.
                    jobs.remove(job);
                }
            } else {
                backoffLevel++;
            }
        }
    }
}
