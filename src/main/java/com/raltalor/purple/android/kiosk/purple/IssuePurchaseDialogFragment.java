/*
 * Shows one of two alert dialogs for an issue that cannot simply be opened. newInstance packs the
 * issue's ids and two flags into the fragment arguments. onCreate unpacks them and gets the
 * purchases manager and fragment factory from the application's kiosk context. When purchase
 * options are available, the positive button goes through PaidIssuePurchaseListener to
 * onPurchaseClicked. Depending on purchaseMode, that method either launches the purchase flow for
 * the product id or opens a fragment for the content id. Otherwise the dialog has a single OK
 * button that only dismisses it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.kiosk.KioskContextProvider;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import javax.annotation.Nonnull;

public class IssuePurchaseDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = IssuePurchaseDialogFragment.class.getSimpleName();

    /**
     * Sets purchaseOptionsAvailable to true, so this overload always produces the dialog with the
     * purchase button.
     */
    public static IssuePurchaseDialogFragment newInstance(@Nonnull final Issue issue,
                                                          final boolean purchaseMode) {
        return newInstance(issue, purchaseMode, true);
    }

    /**
     * The values go into the arguments bundle, so they are restored when the framework recreates
     * the fragment. The product id feeds the purchase flow, and the unique id is the content
     * opened when purchaseMode is false.
     */
    public static IssuePurchaseDialogFragment newInstance(@Nonnull final Issue issue,
                                                          final boolean purchaseMode,
                                                          final boolean purchaseOptionsAvailable) {
        final IssuePurchaseDialogFragment fragment = new IssuePurchaseDialogFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ISSUE_PRODUCT_ID, issue.getProductId());
        args.putString(ARG_ISSUE_CONTENT_ID, issue.getUniqueId());
        args.putBoolean(ARG_PURCHASE_MODE, purchaseMode);
        args.putBoolean(ARG_PURCHASE_OPTIONS_AVAILABLE, purchaseOptionsAvailable);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_ISSUE_PRODUCT_ID = "ARG_ISSUE_PRODUCT_ID";

    private static final String ARG_ISSUE_CONTENT_ID = "ARG_ISSUE_CONTENT_ID";

    private static final String ARG_PURCHASE_MODE = "ARG_PURCHASE_MODE";

    private static final String ARG_PURCHASE_OPTIONS_AVAILABLE = "ARG_PURCHASE_OPTIONS_AVAILABLE";

    private String productId;

    /**
     * Package-private, like purchaseMode and the three context fields, because the static
     * onPurchaseClicked reads them through a fragment reference.
     */
    String contentId;

    boolean purchaseMode;

    private boolean purchaseOptionsAvailable;

    PurpleKioskContext kioskContext;

    KioskPurchasesManager purchasesManager;

    KioskFragmentFactory fragmentFactory;

    public IssuePurchaseDialogFragment() {
        super(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        productId = arguments.getString(ARG_ISSUE_PRODUCT_ID);
        contentId = arguments.getString(ARG_ISSUE_CONTENT_ID);
        purchaseMode = arguments.getBoolean(ARG_PURCHASE_MODE);
        purchaseOptionsAvailable = arguments.getBoolean(ARG_PURCHASE_OPTIONS_AVAILABLE);
        // Each check throws UnsupportedOperationException before any cast, so an application or
        // kiosk context of the wrong type stops creation here.
        final Application application = getActivity().getApplication();
        if (!(application instanceof KioskContextProvider)) {
            throw new UnsupportedOperationException("This dialog only works in a PurpleApplication");
        }
        final KioskContext context = ((KioskContextProvider) application).getKioskContext();
        if (!(context instanceof PurpleKioskContext)) {
            throw new UnsupportedOperationException("This dialog only works with a PurpleKioskContext");
        }
        kioskContext = (PurpleKioskContext) context;
        purchasesManager = kioskContext.getPurchasesManager();
        fragmentFactory = kioskContext.getKioskFragmentFactory();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The negative button has a null listener because an AlertDialog button dismisses the
        // dialog by itself.
        if (purchaseOptionsAvailable) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(AppResources.StringIds.dialog_cannot_open_paid_issue_title)
                    .setMessage(AppResources.StringIds.dialog_cannot_open_paid_issue_message)
                    .setPositiveButton(AppResources.StringIds.dialog_cannot_open_paid_issue_purchase, PaidIssuePurchaseListener.create(this))
                    .setNegativeButton(AppResources.StringIds.dialog_cannot_open_paid_issue_cancel, null)
                    .create();
        } else {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(AppResources.StringIds.hint)
                    .setMessage(AppResources.StringIds.dialog_read_permission_expired_message)
                    .setPositiveButton(AppResources.StringIds.ok, ReadPermissionExpiredListener.getInstance())
                    .create();
        }
    }

    /**
     * Dismisses the dialog first. In purchase mode it then starts the purchase flow for productId;
     * otherwise it asks the factory for a fragment for contentId and opens it in the kiosk.
     * IssueUpdateItemAction creates the dialog with purchaseMode false, so its clicks take this
     * second path.
     */
    static void onPurchaseClicked(final IssuePurchaseDialogFragment dialogFragment,
                                  final DialogInterface dialog,
                                  final int which) {
        dialog.dismiss();
        if (dialogFragment.purchaseMode) {
            dialogFragment.startPurchase();
        } else {
            final Fragment fragment = dialogFragment.fragmentFactory.createFragmentForUrl(dialogFragment.contentId,
                    false);
            dialogFragment.kioskContext.openFragment(fragment);
        }
    }

    static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * Requires the fragment's context to be an Activity; otherwise the cast throws
     * ClassCastException.
     */
    final void startPurchase() {
        purchasesManager.launchPurchaseFlow((Activity) getContext(), productId);
    }

}
