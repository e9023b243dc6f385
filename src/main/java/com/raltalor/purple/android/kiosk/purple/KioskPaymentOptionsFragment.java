/*
 * Hosts up to three child fragments in fixed containers: an embedded entitlement panel, a
 * subscriptions fragment and a subscription codes fragment. The last two are created with an
 * optional issue id taken from the arguments. The configuration and kiosk manager arrive by
 * injection. onActivityCreated reads the configuration to decide whether the entitlement panel is
 * shown, then adds whichever children are not yet present. setFragmentVisible shows or hides the
 * container holding a given child's view.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.print.KioskSubscriptionCodesFragment;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class KioskPaymentOptionsFragment extends StabbedBaseFragment implements
        FragmentVisibilityListener {

    @Inject
    KioskConfigurationManager configurationManager;

    @Inject
    KioskManager kioskManager;

    private ViewGroup entitlementContainer;

    public static KioskPaymentOptionsFragment newInstance() {
        return newInstance(null);
    }

    public static KioskPaymentOptionsFragment newInstance(@Nullable String issueId) {
        KioskPaymentOptionsFragment fragment = new KioskPaymentOptionsFragment();
        Bundle arguments = new Bundle();
        // A null id leaves the bundle empty, so the children later receive null. The bundle itself
        // is always set, so getArguments is non-null for fragments made here.
        if (issueId != null) {
            arguments.putString("ARG_ISSUE_ID", issueId);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kiosk_payment_options, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entitlementContainer = (ViewGroup) ViewUtils.findView(view, R.id.container_entitlement_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // After a re-creation the child fragment manager already holds the children, so each
        // container is checked before anything is added.
        Fragment entitlementFragment = childFragmentManager.findFragmentById(R.id.container_entitlement_fragment);
        Fragment subscriptionFragment = childFragmentManager.findFragmentById(R.id.container_subscriptions_fragment);
        Fragment subscriptionCodesFragment = childFragmentManager.findFragmentById(R.id.container_subscription_codes_fragment);

        boolean entitlementEnabled = configurationManager.isEntitlementEnabled();
        boolean subscriptionIncluded = !configurationManager.isSubscriptionsEntitlementHidden();
        // The entitlement panel needs both the feature enabled and subscriptions not hidden from
        // entitlement.
        boolean entitlementVisible = entitlementEnabled && subscriptionIncluded;

        // A missing entitlement fragment only counts when that panel should be visible.
        boolean fragmentsMissing = subscriptionCodesFragment == null || subscriptionFragment == null ||
                (entitlementFragment == null && entitlementVisible);

        if (fragmentsMissing) {
            // All missing children are added in one transaction, so they are committed together.
            FragmentTransaction transaction = childFragmentManager.beginTransaction();

            if (entitlementVisible && entitlementFragment == null) {
                transaction.add(R.id.container_entitlement_fragment, EmbeddedEntitlementFragment.newInstance());
            }
            // Null when the fragment was created without an issue id.
            String issueToBuy = getArguments().getString("ARG_ISSUE_ID");
            if (subscriptionFragment == null) {
                transaction.add(R.id.container_subscriptions_fragment, KioskSubscriptionsFragment.newInstance(issueToBuy));
            }
            if (subscriptionCodesFragment == null) {
                transaction.add(R.id.container_subscription_codes_fragment, KioskSubscriptionCodesFragment.newInstance(issueToBuy));
            }
            transaction.commit();
        }

        if (entitlementVisible) {
            // The container is only ever switched to visible here; when entitlement is not shown,
            // its visibility is left as the layout sets it.
            entitlementContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        //do nothing
    }

    @Override
    protected void onViewDestroy() {
        //do nothing
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void setFragmentVisible(Fragment fragment, boolean visible) {
        // Hides or shows the child's parent container rather than the child's own view, and with
        // GONE the container takes no space. A child whose view has not been created yet is
        // ignored.
        View view = fragment.getView();
        if (view != null) {
            final View parentView = (View) view.getParent();
            int visibility = visible ? View.VISIBLE : View.GONE;
            parentView.setVisibility(visibility);
        }
    }
}
