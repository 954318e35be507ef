package app.location.scheduling;

/**
 * The wall clock the jobs' backoff is counted on.
 */
public class JobClock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
