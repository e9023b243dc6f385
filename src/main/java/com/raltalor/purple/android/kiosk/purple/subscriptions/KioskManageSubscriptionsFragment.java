/*
 * Subscriptions screen that hosts a KioskPaymentOptionsFragment in a child container. It selects
 * the subscriptions menu entry on start and records a ManageSubscriptionsEvent on each resume. The
 * menu manager and tracking service come from the injected KioskContext, and when either is null
 * that step is skipped.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskPaymentOptionsFragment;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.ManageSubscriptionsEvent;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class KioskManageSubscriptionsFragment extends StabbedBaseFragment {
    @Inject
    KioskContext kioskContext;

    public KioskManageSubscriptionsFragment() {
    }

    public static KioskManageSubscriptionsFragment newInstance() {
        return new KioskManageSubscriptionsFragment();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Turns on options menu callbacks for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_manage_subscriptions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Fragment paymentFragment = childFragmentManager.findFragmentById(AppResources.IdIds.container_payment_options);
        // On recreation the child FragmentManager restores the existing payment options fragment,
        // so a new one is added only on a fresh creation with an empty container. Replacing it
        // there would throw away the restored instance and its state.
        if (savedInstanceState == null && paymentFragment == null) {
            FragmentUtils.replaceFragment(childFragmentManager, AppResources.IdIds.container_payment_options, KioskPaymentOptionsFragment.newInstance(), false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppMenuManager menuManager = this.kioskContext.getAppMenuManager();
        if (menuManager != null) {
            menuManager.selectItem("purple://kiosk/subscriptions/open");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KioskTrackingService service = this.kioskContext.getTrackingService();
        if (service != null) {
            // Because this runs in onResume, coming back from another screen or from the
            // background records another event.
            service.trackDownloadEvent(new ManageSubscriptionsEvent());
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // Same action bar settings as the HTML subscriptions fragment, with the subscriptions
        // string as the title.
        return new FragmentBackStackListener.ActionBarConfig(true, false, false, this.getString(AppResources.StringIds.subscriptions), false, false, true, false);
    }
}
