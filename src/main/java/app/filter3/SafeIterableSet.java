package app.filter3;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class SafeIterableSet<E> implements Iterable<E> {
    public final Set<E> items;

    @NonNull
    @Override
    public Iterator<E> iterator() {
        // Returns an iterator over a copy taken under the set's lock. Callers iterate without
        // locking, and later changes don't show in it.
        synchronized (this) {
            // Create a new HashSet ensuring thread safety
            Set<E> copy = new HashSet<>();
            synchronized (this) {
                // Add all items contained within the synchronized set items
                synchronized (this.items) {
                    copy.addAll(this.items);
                }
            }
            // Return the iterator of the copied HashSet
            return copy.iterator();
        }
    }

    public SafeIterableSet() {
        new HashMap<>();
        this.items = Collections.synchronizedSet(new HashSet<>());
    }
}
