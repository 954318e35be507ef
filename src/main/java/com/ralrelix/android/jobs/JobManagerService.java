/*
 * Runs the scanner's due jobs when the system starts this job. It hands its params to the
 * scheduler, runs the work on the scanner's worker, and then reports the job finished.
 */
package com.ralrelix.android.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.location.scheduling.BluetoothScanner;
import app.location.scheduling.BootJobScheduler;

/**
 * The system's periodic job (scheduled by {@link BootJobScheduler}): runs the SDK's due jobs.
 */
public class JobManagerService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        final BluetoothScanner manager = BluetoothScanner.instance;
        if (manager == null) {
            // With no scanner instance there is nothing to run; false tells the system the job is
            // already done.
            return false;
        }
        if (manager.controller instanceof BootJobScheduler) {
            ((BootJobScheduler) manager.controller).jobService = this;
            ((BootJobScheduler) manager.controller).jobParams = params;
        }
        manager.worker.execute(new Runnable() {
            @Override
            public void run() {
                manager.runDueJobs();
                // false asks the system not to reschedule this run.
                jobFinished(params, false);
            }
        });
        // true keeps the job open until jobFinished is called from the worker.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
