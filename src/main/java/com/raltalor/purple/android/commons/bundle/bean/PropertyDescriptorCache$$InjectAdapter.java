/*
 * Dagger 1 binding that provides PropertyDescriptorCache; get() builds a new instance each call
 * through the no-arg constructor and injects no members.
 */
package com.raltalor.purple.android.commons.bundle.bean;

import dagger.internal.Binding;

/**
 * A {@code Binding<PropertyDescriptorCache>} that provides
 * {@code PropertyDescriptorCache} instances.
 */
public final class PropertyDescriptorCache$$InjectAdapter extends Binding<PropertyDescriptorCache> {

    public PropertyDescriptorCache$$InjectAdapter() {
        // The two keys identify the type for provision and members injection; false marks the
        // binding as not a singleton.
        super("com.raltalor.purple.android.commons.bundle.bean.PropertyDescriptorCache", "members/com.raltalor.purple.android.commons.bundle.bean.PropertyDescriptorCache", false, PropertyDescriptorCache.class);
    }

    @Override
    public PropertyDescriptorCache get() {
        return create();
    }

    /**
     * Creates a new {@code PropertyDescriptorCache}.
     *
     * @return PropertyDescriptorCache
     */
    public PropertyDescriptorCache create() {
        PropertyDescriptorCache result = new PropertyDescriptorCache();
        return result;
    }
}
