package app.errors;

import app.places.logging.Logger;

/**
 * Logs what ended a thread, as the subclass describes it.
 */
public abstract class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final Logger log = new Logger(ThreadExceptionHandler.class.getName());

    public abstract String describeFailure(Thread thread, Throwable throwable);

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        log.error(describeFailure(thread, throwable), throwable);
    }
}
