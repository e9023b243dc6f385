/*
 * Stand-in for the unserved java.beans port com.b.a: IntrospectionException, thrown when a bean's
 * properties cannot be introspected.
 */
package com.b.a;

public class IntrospectionException extends Exception {

    public IntrospectionException(final String message) {
        super(message);
    }
}
