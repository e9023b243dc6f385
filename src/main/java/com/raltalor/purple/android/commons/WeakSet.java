/*
 * Set view over a synchronized WeakHashMap whose keys are the elements. Keys are held weakly, so
 * an element disappears once nothing else references it and the garbage collector clears it. Each
 * method forwards to the map or its key set, so size() can drop without any remove call.
 */
package com.raltalor.purple.android.commons;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A thread-safe Set implementation (delegate to a {@link java.util.WeakHashMap} internally).
 */
public class WeakSet<T> implements Set<T> {

    /**
     * Shared dummy value. put() returns null only for a key that was absent, which is how add
     * reports a change.
     */
    private static final Object PRESENT = new Object();

    private final Map<T, Object> map = Collections.synchronizedMap(new WeakHashMap<T, Object>());

    @Override
    public boolean add(T object) {
        return map.put(object, PRESENT) == null;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean changed = false;
        // Returns true if at least one element was new, and duplicates in the collection just
        // overwrite the same entry.
        for (T t : collection) {
            if (map.put(t, PRESENT) == null) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object object) {
        return map.containsKey(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object object : collection) {
            if (!map.containsKey(object)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return map.keySet().iterator();
    }

    @Override
    public boolean remove(Object object) {
        return map.remove(object) != null;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object object : collection) {
            if (map.remove(object) != null) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = false;
        // Walks the map's entries and removes each key the collection lacks through the iterator,
        // so the map is not changed behind the iterator's back.
        final Iterator<Map.Entry<T, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!collection.contains(iterator.next().getKey())) {
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Object[] toArray() {
        return map.keySet().toArray();
    }

    @Override
    public <T1> T1[] toArray(T1[] array) {
        return map.keySet().toArray(array);
    }

}
