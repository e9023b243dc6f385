/*
 * Drives the kiosk's paid issue through three tests, each on a fresh kiosk: a purchase with the
 * billing objects the app builds, a refresh's restore, and a purchase after PaidStore has been put
 * into the billing strategy by reflection. Each outcome is read back in two ways:
 * PurchaseManagerImpl.getPurchaseKind for the product id, and the text of the issue view's
 * control. That control shows the purchase string while the issue is locked and the download
 * string once a flow grants it. openPurchaseScreen is the shared way in: it checks the locked
 * label, clicks it and returns the issue view held by the purchase fragment, so later clicks act
 * on that screen rather than on the kiosk list.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.jberkel.pay.me.Response;
import com.github.jberkel.pay.me.b_2;
import com.github.jberkel.pay.me.model.ItemType;
import com.github.jberkel.pay.me.model.Purchase;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskPurchaseIssueFragment;
import com.raltalor.purple.android.kiosk.purple.PurchaseManagerImpl;
import com.raltalor.purple.android.kiosk.purple.purchase.SinglePurchaseFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Buying from the kiosk: the catalogue lists March 2016 as paid with a store product; the
 * kiosk offers it for purchase, its purchase screen shows the payment options (the magazine's
 * subscription, the code field), and a purchase through the billing stand-in ends unpaid with the
 * issue still locked. Only a store set to paid here, in the test, unlocks it.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PaidIssueTest {

    /**
     * Checks one purchase attempt from the screen's button and one from the kiosk action URL, and
     * expects both to fail the same way while the issue stays locked.
     */
    @Test
    public void paidIssueShowsItsPurchaseOptionsAndAPurchaseEndsUnpaid() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        final KioskIssueInfoView purchase = openPurchaseScreen(kiosk);
        // The texts come from the whole decor view once the purchase screen is open, so the
        // subscription label only counts if it is in the shown hierarchy.
        final List<String> texts = KioskBrowseTest.texts(kiosk.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Purple Magazine monthly"));
        assertNotNull(kiosk.findViewById(R.id.edit_subscription_code));

        final PurchaseManagerImpl purchases = (PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager();
        // The list is taken before any click, so it collects every failure of this kiosk in order;
        // each entry gives the product id, then the outcome.
        final List<String> failed = AppHost.failedPurchases(kiosk);
        AppHost.control(purchase).performClick();
        AppHost.settle(3);
        assertEquals("[2016-03 CANCELLED]", failed.toString());
        // A null kind means no purchase flow grants the issue after the failed attempt.
        assertNull(purchases.getPurchaseKind("2016-03"));
        // The control still shows the purchase string, so the issue is still locked after the
        // cancelled purchase.
        assertEquals(kiosk.getString(R.string.purchase), AppHost.control(purchase).getText().toString());

        // the same through the store's action URL
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/products/2016-03/purchase");
        AppHost.settle(3);
        // The earlier failure is kept, and the action URL's attempt adds a second entry with the
        // same product and outcome.
        assertEquals("[2016-03 CANCELLED, 2016-03 CANCELLED]", failed.toString());
        assertNull(purchases.getPurchaseKind("2016-03"));
    }

    /** A refresh restores the purchases of the store, which has none: the issue stays locked. */
    @Test
    public void restoringThePurchasesOfTheStoreRestoresNothing() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        final List<String> restored = new ArrayList<>();
        // The anonymous KioskPage overrides only onRestoreFinished. It is registered before the
        // refresh so that the refresh's restore callback is counted.
        kiosk.getKioskContext().getPurchasesManager().addListener(new KioskPage() {
            @Override
            public void onRestoreFinished() {
                restored.add("restored");
            }
        });
        AppHost.refresh(kiosk);
        // Exactly one entry means one restore finished for the one refresh, not zero and not a
        // repeat.
        assertEquals("[restored]", restored.toString());
        assertNull(((PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager()).getPurchaseKind("2016-03"));
        // The kind is null and the label is still the purchase string, so the restore granted
        // nothing.
        assertEquals(kiosk.getString(R.string.purchase), AppHost.control(AppHost.issueView(kiosk, "March 2016")).getText().toString());
    }

    @Test
    public void aStoreThatSellsUnlocksTheIssue() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        final PurchaseManagerImpl purchases = (PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager();
        // Reads PurchaseManagerImpl's private billingStrategy, then the billingHelper field of
        // that object's runtime class. getDeclaredField only sees fields declared by that exact
        // class, not by its superclasses. The field is replaced before the purchase screen opens,
        // so the click below reaches PaidStore.a.
        final Field strategy = PurchaseManagerImpl.class.getDeclaredField("billingStrategy");
        strategy.setAccessible(true);
        final Object billing = strategy.get(purchases);
        final Field helper = billing.getClass().getDeclaredField("billingHelper");
        helper.setAccessible(true);
        helper.set(billing, new PaidStore(kiosk));

        final KioskIssueInfoView purchase = openPurchaseScreen(kiosk);
        AppHost.control(purchase).performClick();
        AppHost.settle(3);
        // After a paid result the manager records SinglePurchaseFlow for the product, and the same
        // control now shows the download string instead of the purchase string.
        assertEquals(SinglePurchaseFlow.INSTANCE, purchases.getPurchaseKind("2016-03"));
        assertEquals(kiosk.getString(R.string.download), AppHost.control(purchase).getText().toString());
    }

    /** The billing helper as a store that sells: every purchase flow ends paid. */
    private static final class PaidStore extends b_2 {

        /**
         * Built with the kiosk as the Context and null as the superclass constructor's second
         * argument.
         */
        PaidStore(final Context context) {
            super(context, null);
        }

        /**
         * Ignores the activity, request code and extra data. It posts to the main looper instead
         * of calling back inline, so the caller's own steps after a finish before the listener
         * runs. The listener then gets a c built from Response.OK and "paid", and a new Purchase
         * of the requested item type and sku.
         */
        @Override
        public void a(final Activity activity, final String sku, final ItemType itemType, final int requestCode,
                      final com.github.jberkel.pay.me.a.a_2 listener, final String extraData) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(
                    new com.github.jberkel.pay.me.c(Response.OK, "paid"), new Purchase(itemType, sku)));
        }
    }

    /** Clicks March 2016's purchase button in the kiosk; returns the issue view of its purchase screen. */
    private static KioskIssueInfoView openPurchaseScreen(final PurpleKioskActivity kiosk) throws Exception {
        final KioskIssueInfoView march = AppHost.issueView(kiosk, "March 2016");
        // Precondition: the issue must start locked. A kiosk where it already shows another label
        // fails here, before any purchase.
        assertEquals(kiosk.getString(R.string.purchase), AppHost.control(march).getText().toString());
        // Clicking the locked control of the list's issue view is what opens the purchase screen.
        AppHost.control(march).performClick();
        AppHost.settle(3);
        final KioskPurchaseIssueFragment screen = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskPurchaseIssueFragment.class);
        assertNotNull("purchase screen", screen);
        // The returned view is the one inside the purchase fragment's layout, not the kiosk list's
        // row for the same issue. The tests click and read this one.
        return (KioskIssueInfoView) screen.getView().findViewById(R.id.kiosk_issue_info);
    }
}
