/*
 * Stand-in for the unserved java.beans port com.b.a: PropertyDescriptor, a bean property's read
 * and write methods.
 */
package com.b.a;

import java.lang.reflect.Method;

public class PropertyDescriptor {

    private final String name;

    private final Method readMethod;

    private final Method writeMethod;

    public PropertyDescriptor(final String name, final Method readMethod, final Method writeMethod) throws IntrospectionException {
        this.name = name;
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;
    }

    public Method getReadMethod() {
        return readMethod;
    }

    public Method getWriteMethod() {
        return writeMethod;
    }
}
