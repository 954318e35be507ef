package app.places.logging;

/**
 * A {@link Logger} whose SLF4J logger is also reached as {@code log} and {@code logger}.
 */
public class LogHolder extends Logger {
    public final org.slf4j.Logger log;
    public final org.slf4j.Logger logger;

    public LogHolder(String name) {
        super(name);
        log = delegate;
        logger = delegate;
    }
}
