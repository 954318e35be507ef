package app.places.common.scheduling;

/**
 * Runs the SDK's jobs ({@link app.location.scheduling.BaseJob}); the job manager implements it.
 */
public interface Scheduler {
}
