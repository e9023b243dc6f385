/*
 * Supplies the dependency graph for one KioskEntitlementLoginFragment, added on top of the
 * PurpleKioskModule graph. The module keeps the fragment it was made for, so providePresenter can
 * read the login mode from the fragment's arguments. It combines that mode with ten services from
 * the parent graph into a new KioskEntitlementLoginPresenter.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskModule;

import dagger.Module;
import dagger.Provides;

import de.psdev.asyncotto.EventBus;

@Module(
        addsTo = PurpleKioskModule.class,
        injects = KioskEntitlementLoginFragment.class
)
public class KioskEntitlementModule {

    /**
     * Read each time a presenter is provided, so the fragment's arguments must be set before the
     * presenter is first requested.
     */
    private final KioskEntitlementLoginFragment fragment;

    /**
     * One module instance belongs to one fragment instance.
     */
    public KioskEntitlementModule(KioskEntitlementLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every call builds a fresh presenter; nothing here caches one.
     */
    @Provides
    public KioskEntitlementLoginPresenter providePresenter(EventBus eventBus, KioskConfigurationManager configurationManager, EntitlementManager entitlementManager, KioskPurchasesManager purchasesManager, PurpleKioskManager kioskManager, ConnectivityService connectivityService, IssueContentManager issueContentManager, KioskContext kioskContext, KioskFragmentFactory fragmentFactory, KioskTrackingService trackingService) {
        Bundle arguments = fragment.getArguments();
        // The mode is read back as an ordinal, so reordering LoginMode constants changes saved
        // modes. A missing key gives MANUAL_LOGIN, as in the fragment, and an out-of-range value
        // throws.
        LoginMode loginMode = LoginMode.values()[arguments.getInt("loginMode", LoginMode.MANUAL_LOGIN.ordinal())];
        return new KioskEntitlementLoginPresenter(loginMode, eventBus, configurationManager, entitlementManager, purchasesManager, kioskManager, connectivityService, issueContentManager, kioskContext, fragmentFactory, trackingService);
    }
}
