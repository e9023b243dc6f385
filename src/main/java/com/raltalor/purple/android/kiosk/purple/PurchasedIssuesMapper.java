/*
 * Rx flatMap function that replaces each publication with a new copy holding only the issues the
 * purchases manager reports as available. loadPublicationsSorted runs it after ChannelFilter and
 * before NonEmptyPublicationFilter, which then drops copies left with no issues.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PurchasedIssuesMapper implements Func1 {

    private final KioskPurchasesManager manager;

    private PurchasedIssuesMapper(KioskPurchasesManager manager) {
        this.manager = manager;
    }

    public static Func1 create(KioskPurchasesManager manager) {
        return new PurchasedIssuesMapper(manager);
    }

    @Override
    public Object call(Object object) {
        Publication2 publication = (Publication2) object;
        // Copies the list so removals through the iterator leave the source publication's issues
        // untouched.
        List<Issue> issues = new ArrayList<>(publication.getIssues());
        for (Iterator<Issue> iterator = issues.iterator(); iterator.hasNext(); ) {
            Issue issue = iterator.next();
            // One isPurchaseAvailable call per issue; five issues with two unavailable, for
            // example, leave three in the copy.
            if (!this.manager.isPurchaseAvailable(issue)) {
                iterator.remove();
            }
        }
        // Builds a fresh Publication2 rather than editing the source; only the fields set below
        // are carried over.
        Publication2 product = new Publication2();
        product.setIssues(issues);
        product.setId(publication.getId());
        product.setPrintSubscriptionEnabled(publication.isPrintSubscriptionEnabled());
        product.setName(publication.getName());
        product.setDisplayName(publication.getDisplayName());
        product.setSortIndex(publication.getSortIndex());
        product.setProperties(publication.getProperties());
        product.setSubscriptions(publication.getSubscriptions());
        // flatMap expects an Observable, so the single copy is wrapped in one that emits it once
        // and completes.
        return Observable.just(product);
    }

}
