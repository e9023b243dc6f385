/*
 * A Guava predicate that accepts Integer inputs no greater than a fixed limit. Null inputs are
 * rejected, and any non-Integer input makes the cast in apply throw ClassCastException.
 */
package com.raltalor.purple.android.commons.ui;

import com.google.common.base.Predicate;

final class SizeLimitPredicate implements Predicate {

    private final int limit;

    private SizeLimitPredicate(final int limit) {
        this.limit = limit;
    }

    public static Predicate atMost(final int mediaSizeLimit) {
        return new SizeLimitPredicate(mediaSizeLimit);
    }

    @Override
    public boolean apply(final Object input) {
        boolean result = false;
        if (input != null) {
            final Integer mediaSize = (Integer) input;
            result = mediaSize <= limit;
        }
        return result;
    }
}
