/*
 * For each issue, picks one of three outcomes from whether it is paid, what canPurchase returns,
 * and whether its publication is a channel. It opens the kiosk's default fragment, shows a
 * purchase dialog, or opens the content itself and records a tracking event.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Action1;

/**
 * Opens each emitted issue for the fragment it was created with, or offers its purchase.
 */
final class IssueUpdateItemAction implements Action1<Issue> {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateItemAction(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Issue> create(final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateItemAction(fragment);
    }

    @Override
    public void call(final Issue issue) {
        final Publication2 publication = issue.getPublication();
        final boolean paid = issue.isPaid();
        final boolean purchased = fragment.purchasesManager.canPurchase(issue);
        final boolean channel = KioskPublicationUtils.isChannelPublication(publication);
        // Example: a paid channel issue for which canPurchase returns false ends up here. The same
        // issue outside a channel falls to the next branch, and any issue that is unpaid, or for
        // which canPurchase returns true, is opened.
        if (channel && paid && !purchased) {
            final Fragment purchaseFragment = fragment.fragmentFactory.createDefaultFragment();
            fragment.kioskContext.openFragment(purchaseFragment);
        } else if (paid && !purchased) {
            // purchaseMode is false, so the dialog's purchase button opens a fragment for the
            // issue's unique id instead of starting the purchase flow.
            IssuePurchaseDialogFragment.newInstance(issue, false)
                    .show(fragment.getChildFragmentManager(), IssuePurchaseDialogFragment.TAG);
        } else {
            final Bundle bundle = KioskPublicationUtils.createBundle(issue, (Integer) null, purchased);
            if (channel) {
                bundle.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
            }
            bundle.putBundle("EXTRA_CONTENT_METADATA", KioskPublicationUtils.createIssueBundle(issue));
            // The content is opened with the latest version reported by the content manager.
            // Tracking is skipped when the kiosk has no tracking service.
            final Integer contentVersion = fragment.contentManager.getLatestVersion(issue);
            fragment.kioskContext.openContent(issue.getUniqueId(), contentVersion, issue.getDisplayName(), bundle);
            final KioskTrackingService trackingService = fragment.kioskContext.getTrackingService();
            if (trackingService != null) {
                trackingService.trackNavigationEvent(new IssueOpenedEvent(issue));
            }
        }
    }

}
