/*
 * Stand-in for the unserved java.beans port com.b.a: a bean property's read and write methods.
 * f() is the read method, g() the write method, as the callers name them.
 */
package com.b.a;

import java.lang.reflect.Method;

public class PropertyDescriptor {

    private final String name;

    private final Method readMethod;

    private final Method writeMethod;

    public PropertyDescriptor(final String name, final Method readMethod, final Method writeMethod) throws b {
        this.name = name;
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;
    }

    public Method f() {
        return readMethod;
    }

    public Method g() {
        return writeMethod;
    }
}
