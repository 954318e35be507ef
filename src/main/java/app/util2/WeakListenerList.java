package app.util2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maintains all of the listeners as weak references. Allows the listeners to be collected,
 * so they aren't kept around if they aren't being used elsewhere.
 * @param <T> the listener's type
 */
public class WeakListenerList<T> implements Iterable {
    public List<WeakReference<T>> references = new ArrayList<WeakReference<T>>();
    
    /**
     * Adds the given listener if it is non-null
     * @param listener the listener to add.
     */
    public void add(final T listener) {
        synchronized (this) {
            // Null listeners are dropped without any error.
            if (listener != null) {
                synchronized (references) {
                    // Only a weak reference is held, so a listener kept nowhere else may be
                    // collected and stop getting calls.
                    references.add(new WeakReference<T>(listener));
                }
            }
        }
    }
    
    @Override
    public Iterator iterator() {
        synchronized (this) {
            synchronized (references) {
                // The iterator walks a copy of the list and removes collected references from this
                // list as it passes them.
                return new WeakReferenceIterator<T>(references);
            }
        }
    }
    
}
