package com.raltalor.purple.android.commons.bundle.bean;

import com.b.a.PropertyDescriptor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * The read and write methods of bean properties, looked up once per class and property name. A
 * property is read by {@code getName()} or {@code isName()} and written by a one-argument
 * {@code setName(..)}; a missing method is null in the descriptor.
 */
public class PropertyDescriptorCache {

    private final Map<Class<?>, Map<String, PropertyDescriptor>> descriptors = new HashMap<>();

    @Inject
    public PropertyDescriptorCache() {
    }

    public PropertyDescriptor get(final Class<?> beanClass, final String propertyName) throws com.b.a.IntrospectionException {
        Map<String, PropertyDescriptor> classDescriptors = descriptors.get(beanClass);
        if (classDescriptors == null) {
            classDescriptors = new HashMap<>();
            descriptors.put(beanClass, classDescriptors);
        }
        PropertyDescriptor descriptor = classDescriptors.get(propertyName);
        if (descriptor == null) {
            final String suffix = propertyName.substring(0, 1).toUpperCase(Locale.ENGLISH) + propertyName.substring(1);
            Method readMethod = null;
            Method writeMethod = null;
            for (final Method method : beanClass.getMethods()) {
                final int parameterCount = method.getParameterTypes().length;
                if (parameterCount == 0 && (method.getName().equals("get" + suffix) || method.getName().equals("is" + suffix))) {
                    readMethod = method;
                } else if (parameterCount == 1 && method.getName().equals("set" + suffix)) {
                    writeMethod = method;
                }
            }
            descriptor = new PropertyDescriptor(propertyName, readMethod, writeMethod);
            classDescriptors.put(propertyName, descriptor);
        }
        return descriptor;
    }
}
