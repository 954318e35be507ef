package gimbal.cache;

import sdk.base.common.time.TimeSource;

import java.util.ArrayList;
import java.util.List;

public class EventBuffer<T> {
    public final TimeSource clock;
    public int capacity;
    // 4611686018427387903L marks that no timestamp has been recorded yet
    public long oldestAddedAt = 4611686018427387903L;
    public long oldestFlushedAt = 4611686018427387903L;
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
        window = new ArrayList(capacity);
        flushed = new ArrayList(capacity);
    }

    public synchronized void add(T event) {
        window.add(event);
        if (window.size() == 1) {
            oldestAddedAt = clock.now();
        }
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
            oldestAddedAt = 4611686018427387903L;
        }
        return new ArrayList(flushed);
    }
}
