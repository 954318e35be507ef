/*
 * Keeps a bounded record of events in two lists: window collects events added since the last
 * drain, and flushed keeps events already drained. When the total exceeds capacity, add trims
 * flushed before window, so drained events are dropped first. drain moves window into flushed and
 * returns a copy of flushed, which drain itself never empties.
 */
package gimbal.cache;

import sdk.base.common.time.TimeSource;

import java.util.ArrayList;
import java.util.List;

public class EventBuffer<T> {
    public final TimeSource clock;
    public int capacity;
    // Long.MAX_VALUE / 2 marks that no timestamp has been recorded yet
    public long oldestAddedAt = Long.MAX_VALUE / 2;
    /**
     * Holds the earliest window start time seen across drains; drain only ever lowers it.
     */
    public long oldestFlushedAt = Long.MAX_VALUE / 2;
    public List<T> window;
    public List<T> flushed;

    public EventBuffer(TimeSource clock) {
        this(1000, clock);
    }

    public EventBuffer(int capacity, TimeSource clock) {
        this.clock = clock;
        setCapacity(capacity);
    }

    public int size() {
        return window.size() + flushed.size();
    }

    public final void setCapacity(int capacity) {
        this.capacity = capacity;
        // Replacing both lists discards any events already held.
        window = new ArrayList(capacity);
        flushed = new ArrayList(capacity);
    }

    public synchronized void add(T event) {
        window.add(event);
        if (window.size() == 1) {
            oldestAddedAt = clock.now();
        }
        // With capacity 3, flushed [a, b] and window [c], adding d makes the size 4, so a is
        // removed.
        while (flushed.size() > 0 && size() > capacity) {
            flushed.remove(0);
        }
        while (window.size() > capacity) {
            window.remove(0);
        }
    }

    public synchronized List<T> drain() {
        if (window.size() > 0) {
            for (T event : window) {
                flushed.add(event);
            }
            window.clear();
            oldestFlushedAt = Math.min(oldestFlushedAt, oldestAddedAt);
            oldestAddedAt = Long.MAX_VALUE / 2;
        }
        return new ArrayList(flushed);
    }
}
