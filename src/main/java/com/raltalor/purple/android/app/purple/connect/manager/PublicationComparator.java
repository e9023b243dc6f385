/*
 * Orders Publication objects by name without regard to case, so names that differ only in letter
 * case compare as equal. A null name on either side throws NullPointerException.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.connect.manager.model.Publication;

import java.util.Comparator;

final class PublicationComparator implements Comparator {

    private static final PublicationComparator INSTANCE = new PublicationComparator();

    private PublicationComparator() {

    }

    public static Comparator getInstance() {
        return PublicationComparator.INSTANCE;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        // Example: "apple" against "Banana" gives a negative result, so apple sorts first. Plain
        // compareTo would put "Banana" first, because uppercase letters sort before lowercase.
        return ((Publication) lhs).getName().compareToIgnoreCase(((Publication) rhs).getName());
    }

}
