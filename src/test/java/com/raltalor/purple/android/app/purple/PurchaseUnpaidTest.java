package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurchaseManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job 7 (buy): a purchase through the store (the billing stand-in, which answers unpaid) ends
 * unpaid, and the issue stays locked.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PurchaseUnpaidTest {

    @Test
    public void purchaseThroughTheStoreEndsUnpaidAndTheIssueStaysLocked() throws Exception {
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(1);
        final PurchaseManagerImpl purchases = (PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager();
        final List<String> failed = AppHost.failedPurchases(kiosk);

        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/products/2016-03/purchase");
        AppHost.settle(3);
        assertEquals("[2016-03 CANCELLED]", failed.toString());
        assertFalse(purchases.isIssuePurchased("2016-03"));
        assertNull(purchases.getPurchaseKind("2016-03"));
    }
}
