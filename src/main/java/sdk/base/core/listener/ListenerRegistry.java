package sdk.base.core.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of listeners. Subclasses hear when the first listener is added and when the last one is
 * removed. Iteration runs over a copy, so a listener may add or remove while it is called.
 */
public class ListenerRegistry<T> implements Iterable<T> {
    public final List<T> listeners = new ArrayList<T>();

    public void add(T listener) {
        boolean first;
        synchronized (this) {
            listeners.add(listener);
            first = listeners.size() == 1;
        }
        if (first) {
            onFirstListener();
        }
    }

    public void register(T listener) {
        add(listener);
    }

    public void remove(T listener) {
        boolean last;
        synchronized (this) {
            last = listeners.remove(listener) && listeners.isEmpty();
        }
        if (last) {
            onLastListener();
        }
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return new ArrayList<T>(listeners).iterator();
    }

    public void onFirstListener() {
    }

    public void onLastListener() {
    }
}
