/*
 * Checks the order in which PurchaseManagerImpl.getPurchaseKind picks among several flows granted
 * to one product id. It calls the private addKind and removeKind methods through reflection. Flows
 * are added from lowest to highest priority, so each new one becomes the pick, then removed from
 * the highest down, so each removal hands over to the next. clearCache is then shown to drop an
 * entitlement flow while leaving the subscription code flow, and with that removed the kind is
 * null.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.PurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.PurchaseManagerImpl;
import com.raltalor.purple.android.kiosk.purple.purchase.EntitlementPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SinglePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionCodePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.TrialPurchaseFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/**
 * The purchase flow the app picks for an issue that several flows grant: trial, then subscription,
 * single purchase, entitlement, subscription code; an issue no flow grants has none, and dropping
 * the entitlements (logout) leaves the other flows.
 */
@RunWith(AppHost.Runner.class)
public class PurchaseFlowPriorityTest {

    /**
     * The flows are ordered by descending priority, with index 0 the highest; both loops below
     * index into this order.
     */
    private static final PurchaseFlow[] BY_PRIORITY = {TrialPurchaseFlow.INSTANCE, SubscriptionPurchaseFlow.INSTANCE,
            SinglePurchaseFlow.INSTANCE, EntitlementPurchaseFlow.INSTANCE, SubscriptionCodePurchaseFlow.INSTANCE};

    @Test
    public void theHighestFlowThatGrantsAnIssueIsPicked() throws Exception {
        // The kiosk is built from the Intent the launch started, and its manager is kept for the
        // reflective calls.
        AppHost.launch(null);
        final PurchaseManagerImpl purchases = (PurchaseManagerImpl) Robolectric.buildActivity(PurpleKioskActivity.class,
                AppHost.waitForNextActivity(10)).setup().get().getKioskContext().getPurchasesManager();
        AppHost.settle(1);
        final Method add = PurchaseManagerImpl.class.getDeclaredMethod("addKind", String.class, PurchaseFlow.class);
        final Method remove = PurchaseManagerImpl.class.getDeclaredMethod("removeKind", String.class, PurchaseFlow.class);
        add.setAccessible(true);
        remove.setAccessible(true);

        // Before any addKind, the product has no kind.
        assertNull(purchases.getPurchaseKind("2016-02"));
        // Adding from the last index means each new flow outranks all those present. For example,
        // after SubscriptionCode and then Entitlement are added, getPurchaseKind returns
        // Entitlement.
        for (int i = BY_PRIORITY.length - 1; i >= 0; i--) {
            add.invoke(purchases, "2016-02", BY_PRIORITY[i]);
            assertEquals(BY_PRIORITY[i], purchases.getPurchaseKind("2016-02"));
        }
        // Stops one short of the end, so only SubscriptionCodePurchaseFlow is left and each step
        // expects the next lower flow. For example, removing Trial leaves Subscription as the
        // pick.
        for (int i = 0; i < BY_PRIORITY.length - 1; i++) {
            remove.invoke(purchases, "2016-02", BY_PRIORITY[i]);
            assertEquals(BY_PRIORITY[i + 1], purchases.getPurchaseKind("2016-02"));
        }

        // Entitlement is added back above the remaining subscription code flow. clearCache then
        // removes it again, leaving the subscription code flow as the pick.
        add.invoke(purchases, "2016-02", EntitlementPurchaseFlow.INSTANCE);
        purchases.clearCache();
        assertEquals(SubscriptionCodePurchaseFlow.INSTANCE, purchases.getPurchaseKind("2016-02"));
        remove.invoke(purchases, "2016-02", SubscriptionCodePurchaseFlow.INSTANCE);
        // With no flow left for the product, the kind is null again.
        assertNull(purchases.getPurchaseKind("2016-02"));
    }
}
