/*
 * Stand-in for the unserved java.beans port com.b.a: the exception thrown when a bean's properties
 * cannot be introspected.
 */
package com.b.a;

public class b extends Exception {

    public b(final String message) {
        super(message);
    }
}
