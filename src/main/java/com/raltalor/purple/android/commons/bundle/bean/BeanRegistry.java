/*
 * Keeps beans in a HashMap keyed by id, with a presence check, a lookup and an insert.
 */
package com.raltalor.purple.android.commons.bundle.bean;

import com.raltalor.purple.android.commons.bundle.bean.model.Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The beans of a {@link PKBeanFactory} by their id.
 */
public class BeanRegistry {

    private final Map<String, Bean> beans = new HashMap<>();

    public boolean contains(final String id) {
        return beans.containsKey(id);
    }

    public Bean get(final String id) {
        return beans.get(id);
    }

    /**
     * A second put with the same id replaces the earlier bean. get returns null for an unknown id,
     * so contains tells that apart from a null bean stored under an id.
     */
    public void put(final String id, final Bean bean) {
        beans.put(id, bean);
    }
}
