package com.raltalor.purple.android.app;

import java.util.HashMap;
import java.util.Map;

/**
 * This is backed by an unsynchronized HashMap. Null keys and values are accepted, so a null from
 * get does not prove the key is absent; use contains.
 */
public class KeyedRegistry<T> {

    private final Map<String, T> entries = new HashMap<>();

    /**
     * Checks if our entities contain a particular key
     *
     * @param key
     *     The key to look for
     *
     * @return True, if the key is already contained in our map
     */
    public boolean contains(final String key) {
        return entries.containsKey(key);
    }

    public T get(final String key) {
        return entries.get(key);
    }

    /**
     * Replaces any existing entry and returns the old value, or null if there was none.
     */
    public T put(final String key, final T value) {
        return entries.put(key, value);
    }

}
