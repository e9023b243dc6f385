package com.raltalor.purple.android.commons.bundle.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The objects a {@link PKBeanFactory} has built, by the id of their bean.
 */
public class ObjectCache {

    private final Map<String, Object> objects = new HashMap<>();

    public boolean contains(final String id) {
        return objects.containsKey(id);
    }

    public Object get(final String id) {
        return objects.get(id);
    }

    public void put(final String id, final Object object) {
        objects.put(id, object);
    }
}
