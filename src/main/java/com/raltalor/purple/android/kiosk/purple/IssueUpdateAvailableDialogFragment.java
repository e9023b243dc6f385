/*
 * Dialog fragment that asks whether to update an issue to a newer version or to keep viewing the
 * old one. newInstance stores only the issue id in the arguments bundle, onCreate reads it back
 * into issueId, and onCreateDialog wires the two buttons to listeners built around this fragment.
 * updateIssue and openIssue both look the issue up lazily and deliver the result on the main
 * thread; they differ only in which success and error actions receive it. The injected managers
 * are filled in by the generated Dagger adapter.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

    /**
     * Set from the arguments in onCreate and null before that.
     */
    String issueId;

    /**
     * Only the id goes into the arguments, so it is still there when the fragment is recreated
     * from its saved arguments. issue must be non-null because getIssueId is called on it.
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
        // Requires arguments set by newInstance. getString yields null if the id key was never
        // stored.
        issueId = getArguments().getString(ARG_ISSUE_ID);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Each button's listener is created with a reference to this fragment, so its click
        // handling can call back into it.
        dialogBuilder.setTitle(AppResources.StringIds.dialog_new_version_available_title)
                .setMessage(AppResources.StringIds.dialog_new_version_available_message)
                .setPositiveButton(AppResources.StringIds.issue_update, IssueUpdateConfirmListener.create(this))
                .setNegativeButton(AppResources.StringIds.dialog_new_version_available_view_old, IssueUpdateCancelListener.create(this));
        return dialogBuilder.create();
    }

    /**
     * defer postpones observeIssues() until subscription, so each subscription reads the current
     * model. A lookup result that is not an Issue fails the cast inside map and reaches the
     * subscriber's error callback, which only logs.
     */
    private rx.Observable<Issue> loadIssue() {
        return rx.Observable.defer(IssueUpdateCallable.create(this));
    }

    /**
     * The lookup result goes to IssueUpdateSuccessAction and any error to
     * IssueUpdateFailureAction, both delivered on the main thread.
     */
    final void updateIssue() {
        loadIssue()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IssueUpdateSuccessAction.create(this),
                        IssueUpdateFailureAction.create(this));
    }

    /**
     * Same deferred lookup and main-thread delivery as updateIssue, but results go to the item
     * action and errors to the error action.
     */
    final void openIssue() {
        loadIssue()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IssueUpdateItemAction.create(this), IssueUpdateErrorAction.create(this));
    }

    final void showNoConnectionDialog() {
        // The child fragment manager ties the no-connection dialog to this dialog fragment rather
        // than to the hosting activity.
        NoConnectionDialogFragment.newInstance().show(getChildFragmentManager(), NoConnectionDialogFragment.TAG);
    }
}
