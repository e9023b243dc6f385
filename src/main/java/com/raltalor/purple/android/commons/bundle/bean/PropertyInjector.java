package com.raltalor.purple.android.commons.bundle.bean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets a single property of an object through its write method.
 */
public final class PropertyInjector {

    private static final Logger logger = LoggerFactory.getLogger(PropertyInjector.class);

    private static final PropertyInjector INSTANCE = new PropertyInjector();

    private final PropertyDescriptorCache propertyDescriptors = new PropertyDescriptorCache();

    private PropertyInjector() {
    }

    public static PropertyInjector get() {
        return INSTANCE;
    }

    /**
     * A property that cannot be written is logged and left unset.
     */
    public void set(final Object object, final String propertyName, final Object value) {
        try {
            propertyDescriptors.get(object.getClass(), propertyName).getWriteMethod().invoke(object, value);
        } catch (final Exception e) {
            logger.warn("could not set property {} of {}: {}", propertyName, object, e.getMessage());
        }
    }
}
