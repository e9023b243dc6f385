/*
 * Stateless shared Rx predicate that passes only publications with at least one issue.
 * loadPublicationsSorted runs it after PurchasedIssuesMapper, so publications whose issues were
 * all removed are dropped.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class NonEmptyPublicationFilter implements Func1 {

    private static final NonEmptyPublicationFilter INSTANCE = new NonEmptyPublicationFilter();

    private NonEmptyPublicationFilter() {

    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        Publication2 publication = (Publication2) object;
        return !publication.getIssues().isEmpty();
    }

}
