package app.places.logging;

import org.slf4j.LoggerFactory;

/**
 * The SDK's named logger. Messages use "{}" placeholders and go to the SLF4J logger in
 * {@link #delegate}.
 */
public class Logger {
    public final org.slf4j.Logger delegate;

    public Logger(String name) {
        delegate = LoggerFactory.getLogger(name);
    }

    public void debug(String format, Object... args) {
        delegate.debug(format, args);
    }

    public void info(String format, Object... args) {
        delegate.info(format, args);
    }

    public void warn(String format, Object... args) {
        delegate.warn(format, args);
    }

    public void error(String format, Object... args) {
        delegate.error(format, args);
    }
}
