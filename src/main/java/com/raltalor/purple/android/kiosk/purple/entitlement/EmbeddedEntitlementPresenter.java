/*
 * Binds the entitlement presenter logic to the plain EntitlementView type and adds no behavior of
 * its own. EmbeddedEntitlementFragment gets it from an injected Provider in onCreatePresenter.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import de.psdev.asyncotto.EventBus;

/**
 * Presenter of the embedded entitlement login form; it behaves as the base entitlement presenter.
 */
public class EmbeddedEntitlementPresenter extends EntitlementPresenter<EntitlementView> {

  /**
   * Takes the same ten collaborators as EntitlementPresenter, so it can be built wherever the base
   * presenter's dependencies are available.
   */
  public EmbeddedEntitlementPresenter(EventBus eventBus, KioskConfigurationManager configurationManager,
      EntitlementManager entitlementManager, KioskPurchasesManager purchasesManager,
      PurpleKioskManager kioskManager, ConnectivityService connectivityService,
      IssueContentManager issueContentManager, KioskContext kioskContext,
      KioskFragmentFactory fragmentFactory, KioskTrackingService trackingService) {
    // Forwards every argument unchanged and in the order the superclass constructor declares.
    super(eventBus, configurationManager, entitlementManager, purchasesManager, kioskManager,
        connectivityService, issueContentManager, kioskContext, fragmentFactory, trackingService);
  }
}
