package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.model.entity.ContentItem;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueOpenedEvent;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Dialog offering to update an issue or open the version already on the device. Only the issue id
 * is kept, and every action looks the issue up again in the kiosk model.
 */
public class IssueUpdateAvailableDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = IssueUpdateAvailableDialogFragment.class.getSimpleName();

    static final Logger LOGGER = LoggerFactory.getLogger(IssueUpdateAvailableDialogFragment.class);

    private static final String ARG_ISSUE_ID = "ARG_ISSUE_ID";

    @Inject
    IssueContentManager contentManager;

    @Inject
    KioskPurchasesManager purchasesManager;

    @Inject
    KioskFragmentFactory fragmentFactory;

    @Inject
    PurpleKioskManager kioskManager;

    @Inject
    KioskContext kioskContext;

    @Inject
    ConnectivityService connectivityService;

    String issueId;

    /**
     * Use this instead of the constructor. The id goes into the arguments bundle, which the
     * framework restores when it recreates the fragment; plain fields would be lost.
     */
    public static IssueUpdateAvailableDialogFragment newInstance(@Nonnull final Issue issue) {
        final IssueUpdateAvailableDialogFragment dialogFragment = new IssueUpdateAvailableDialogFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ISSUE_ID, issue.getIssueId());
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so issueId is set again after recreation. A fragment created without
        // newInstance has no arguments and fails here.
        issueId = getArguments().getString(ARG_ISSUE_ID);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(AppResources.StringIds.dialog_new_version_available_title)
                .setMessage(AppResources.StringIds.dialog_new_version_available_message)
                .setPositiveButton(AppResources.StringIds.issue_update, (dialog, which) -> {
                    dialog.dismiss();
                    // Offline, the update is never started; only the no-connection dialog is
                    // shown.
                    if (connectivityService.isConnected()) {
                        updateIssue();
                    } else {
                        showNoConnectionDialog();
                    }
                })
                .setNegativeButton(AppResources.StringIds.dialog_new_version_available_view_old, (dialog, which) -> {
                    dialog.dismiss();
                    openIssue();
                });
        return dialogBuilder.create();
    }

    /**
     * defer postpones getKioskModel() until subscription, so each subscription reads the current
     * model. A lookup result that is not an Issue fails the cast inside map and reaches the
     * subscriber's error callback, which only logs.
     */
    private rx.Observable<Issue> loadIssue() {
        return rx.Observable.defer(() -> kioskManager.getKioskModel()
                .map(kioskModel -> (Issue) KioskUtils.findIssue(kioskModel, issueId)));
    }

    final void updateIssue() {
        // The subscriber runs on the main thread because the last observeOn decides that. Failures
        // are only logged with the issue id and the user sees nothing.
        loadIssue()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issue -> contentManager.updateIssue(issue),
                        throwable -> LOGGER.warn("Could not update issue: {}", issueId));
    }

    final void openIssue() {
        loadIssue()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issue -> {
                    final Publication publication = issue.getPublication();
                    final boolean paid = issue.isPaid();
                    final boolean purchased = purchasesManager.isPurchased(issue);
                    final boolean channel = KioskUtils.isChannel(publication);
                    // The channel case must be tested first. An unpurchased paid channel issue
                    // also matches the next condition, but it must show the purchase fragment in
                    // the kiosk instead of the dialog.
                    if (channel && paid && !purchased) {
                        final Fragment purchaseFragment = fragmentFactory.createPurchaseFragment();
                        kioskContext.showFragment(purchaseFragment);
                    } else if (paid && !purchased) {
                        IssuePurchaseDialogFragment.newInstance(issue, false)
                                .show(getChildFragmentManager(), IssuePurchaseDialogFragment.TAG);
                    } else {
                        // Reached when the issue is free or already purchased. The purchased flag
                        // is also passed into the content bundle.
                        final Bundle bundle = KioskUtils.createContentBundle((ContentItem) issue, (Integer) null, purchased);
                        if (channel) {
                            // Only channel issues get this presenter entry; other issues get none.
                            bundle.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
                        }
                        bundle.putBundle("EXTRA_CONTENT_METADATA", KioskUtils.createMetadataBundle((ContentItem) issue));
                        final Integer contentVersion = contentManager.getContentVersion(issue);
                        kioskContext.openContent(issue.getContentId(), contentVersion, issue.getTitle(), bundle);
                        final KioskTrackingService trackingService = kioskContext.getTrackingService();
                        // Content is already opened above, so a missing tracking service only
                        // skips the event.
                        if (trackingService != null) {
                            trackingService.track(new IssueOpenedEvent(issue));
                        }
                    }
                }, throwable -> LOGGER.warn("Could not open issue: {}", issueId));
    }

    /**
     * Shown through the child fragment manager, so this fragment owns it.
     */
    final void showNoConnectionDialog() {
        NoConnectionDialogFragment.newInstance().show(getChildFragmentManager(), NoConnectionDialogFragment.TAG);
    }
}
