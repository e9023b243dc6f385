package com.raltalor.purple.android.commons.bundle.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The classes a {@link PKBeanFactory} has loaded, by the class name given in the bean.
 */
public class ClassLoaderCache {

    private final Map<String, Class<?>> classes = new HashMap<>();

    public boolean contains(final String className) {
        return classes.containsKey(className);
    }

    public Class<?> get(final String className) {
        return classes.get(className);
    }

    public void put(final String className, final Class<?> clazz) {
        classes.put(className, clazz);
    }
}
