package app.places.bootstrap.support;

import java.text.MessageFormat;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads by the pattern, "{0}" standing for the name: "GimbalVisits" and "{0}" give
 * threads named "GimbalVisits"; "{1}" is the thread's number.
 */
public class PlaceThreadFactory implements ThreadFactory {
    public final String name;
    public final String pattern;
    public final AtomicInteger count = new AtomicInteger();

    public PlaceThreadFactory(String name, String pattern) {
        this.name = name;
        this.pattern = pattern;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, MessageFormat.format(pattern, name, count.incrementAndGet()));
    }
}
