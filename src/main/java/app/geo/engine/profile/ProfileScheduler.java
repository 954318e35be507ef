/*
 * Registers one persistent, repeating job with the job manager, and that job calls
 * ProfileManager.load() on each run. The job's due time is its last run time plus one day. Its
 * last run time is kept under the job's name, so the day is counted across process restarts.
 * schedule() must be called for anything to run.
 */
package app.geo.engine.profile;

import app.location.scheduling.BaseJob;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.common.scheduling.Scheduler;
import app.util2.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Has the profile fetched again each day by the SDK's job manager, once the user consented.
 */
public class ProfileScheduler {
    /**
     * 24 × 3,600,000 = 86,400,000 ms, one day.
     */
    public static final long INTERVAL_MILLIS = 24L * 3600000L;

    public final ProfileManager profileManager;
    public final Scheduler scheduler;
    public final PersistenceStore persistenceStore;
    public final BaseJob job;

    public ProfileScheduler(ProfileManager profileManager, Scheduler scheduler, PersistenceStore persistenceStore) {
        this.profileManager = profileManager;
        this.scheduler = scheduler;
        this.persistenceStore = persistenceStore;
        // The job name is the key BluetoothScanner uses to store and reload this job's last run
        // time.
        this.job = new BaseJob(scheduler, new SystemClock(), "PROFILE_REFRESH_JOB") {
            @Override
            public void runJob(AtomicBoolean aborted) {
                // load() catches its own REST failures, so a failed fetch still returns normally,
                // and the job manager treats the run as a success.
                ProfileScheduler.this.profileManager.load();
            }

            @Override
            public boolean isRepeating() {
                return true;
            }

            @Override
            public boolean isPersistent() {
                return true;
            }

            @Override
            public long nextRunDelay() {
                // An absolute time, not a delay: a last run at T makes the job due at T +
                // 86,400,000. A job that has never run and has nothing stored has last run time 0,
                // so it is due at once.
                return getLastRunTime() + INTERVAL_MILLIS;
            }
        };
    }

    public void schedule() {
        // Adding the same job again only makes the job manager recompute its next wake-up.
        scheduler.schedule(job);
    }
}
