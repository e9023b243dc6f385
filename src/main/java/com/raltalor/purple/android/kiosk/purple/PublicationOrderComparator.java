/*
 * Rx sort function ordering publications by ascending sort index; loadPublicationsSorted hands it
 * to toSortedList, which reads the returned Integer as a comparison result.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func2;

final class PublicationOrderComparator implements Func2 {

    private static final PublicationOrderComparator INSTANCE = new PublicationOrderComparator();

    private PublicationOrderComparator() {

    }

    public static Func2 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object1, Object object2) {
        Publication2 publication1 = (Publication2) object1;
        Publication2 publication2 = (Publication2) object2;
        // Sort indices 3 and 7, for example, yield a negative result, so the first publication
        // comes earlier; equal indices yield zero and leave their order to the sort.
        return Integer.valueOf(publication1.getSortIndex()).compareTo(publication2.getSortIndex());
    }

}
