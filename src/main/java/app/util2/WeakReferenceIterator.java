package app.util2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Handles iterating through the list of weak references. Iterates over a copy of the list of
 * references and keeps track of the next non-null element to return. Dereferences the weak
 * references it uses to ensure they don't go away. Removes dead elements from the list of
 * references.
 * 
 * @param <TT>
 *            The type to return.
 */
public class WeakReferenceIterator<TT> implements Iterator<TT> {

    public List<WeakReference<TT>> references;
    public ListIterator<WeakReference<TT>> iterator;
    public TT current;

    /**
     * Iterates over the list references.
     * @param r the list of references
     */
    public WeakReferenceIterator(final List<WeakReference<TT>> r) {
        references = r;
        // Walk a copy, so removing dead entries from references does not disturb this iteration.
        iterator = new ArrayList<WeakReference<TT>>(references).listIterator();
        // Looks ahead at once, so hasNext can be answered from current.
        advance();
    }

    /**
     * Sets the next current value, and cleans up the storage used by the list of references.
     */
    public void advance() {
        while (iterator.hasNext()) {
            WeakReference<TT> reference = iterator.next();
            // Holding the value in current keeps it reachable until next returns it.
            current = reference.get();

            if (current != null) {
                return;
            }
            else {
                // A collected reference is dropped from both the copy and the shared list.
                iterator.remove();
                synchronized (references) {
                    references.remove(reference);
                }
            }
        }

        // A null current marks the end of iteration.
        current = null;
    }

    @Override
    public boolean hasNext() {
        return current != null;
    }

    @Override
    public TT next() {
        TT result = current;
        advance();
        return result;
    }

    @Override
    public void remove() {
        // Callers cannot remove entries; dead entries are removed during advance.
        throw new UnsupportedOperationException();
    }
}
