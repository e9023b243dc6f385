/*
 * Wraps KioskIssueContentManager.isCurrentVersion as an RxJava Func1 that is bound to one manager
 * and one publication, so a stream of integer indexes can be mapped to booleans. The raw Func1 is
 * handed out through create, which types it as Integer to Boolean.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

final class PageLoadFunction implements Func1 {
    private final KioskIssueContentManager service;
    private final Publication entitlement;

    private PageLoadFunction(final KioskIssueContentManager service, final Publication entitlement) {
        this.service = service;
        this.entitlement = entitlement;
    }

    public static Func1<Integer, Boolean> create(final KioskIssueContentManager service, final Publication entitlement) {
        return new PageLoadFunction(service, entitlement);
    }

    @Override
    public Object call(final Object index) {
        // A non-Integer index fails this cast with ClassCastException before isCurrentVersion is reached.
        return KioskIssueContentManager.isCurrentVersion(service, entitlement, (Integer) index);
    }
}
