package com.raltalor.purple.storytellingengine.android.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by font name. A name may be stored with null, which records a font that could not be
 * loaded; contains tells such a name from one never stored.
 */
public class TypefaceCache<T> {

    private final Map<String, T> typefaces = new HashMap<>();

    public synchronized boolean contains(String name) {
        return typefaces.containsKey(name);
    }

    public synchronized T get(String name) {
        return typefaces.get(name);
    }

    public synchronized void put(String name, T typeface) {
        typefaces.put(name, typeface);
    }
}
