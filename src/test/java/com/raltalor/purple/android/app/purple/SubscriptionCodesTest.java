package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurchaseManagerImpl;
import com.raltalor.purple.android.kiosk.purple.SubscriptionCodeInvalidDialogFragment;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionCodePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.subscriptions.print.KioskSubscriptionCodesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Subscription codes: on the subscriptions screen a print-subscription code unknown to the server shows
 * the invalid-code dialog; a valid one of the server's data (data/subscription/codes.properties)
 * is kept, listed, and unlocks the issues it covers.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class SubscriptionCodesTest {

    @Test
    public void invalidCodeShowsTheDialogAndValidCodeUnlocksItsIssues() throws Exception {
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        final KioskSubscriptionCodesFragment codes = openCodes(kiosk);

        // 2016-01 starts with no purchase kind, so the subscription-code kind seen later can only
        // come from the added code.
        assertNull(((PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager()).getPurchaseKind("2016-01"));
        add(codes, "NO-SUCH-CODE");
        assertNotNull("invalid-code dialog", codes.getChildFragmentManager().findFragmentByTag(SubscriptionCodeInvalidDialogFragment.TAG));
        ((android.support.v4.app.DialogFragment) codes.getChildFragmentManager()
                .findFragmentByTag(SubscriptionCodeInvalidDialogFragment.TAG)).dismiss();
        // The invalid-code dialog is dismissed and settled first, so the null lookup after the
        // valid code shows that code raised no dialog, not that an old one was gone.
        AppHost.settle(1);

        add(codes, "PRINT-2016");
        assertNull(codes.getChildFragmentManager().findFragmentByTag(SubscriptionCodeInvalidDialogFragment.TAG));
        // The added code must appear among the texts of the codes screen; the collected texts
        // serve as the failure message.
        assertTrue(KioskBrowseTest.texts(codes.getView()).toString(), KioskBrowseTest.texts(codes.getView()).contains("PRINT-2016"));
        final PurchaseManagerImpl purchases = (PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager();
        assertEquals(SubscriptionCodePurchaseFlow.INSTANCE, purchases.getPurchaseKind("2016-01"));
        // news-12 is not covered by PRINT-2016 and keeps no purchase kind, so the code unlocks
        // only its own issues.
        assertNull(purchases.getPurchaseKind("news-12"));
    }

    /**
     * A code typed with a trailing space and sent with the keyboard's Enter key is added like one
     * sent with the button: no invalid-code dialog, and it unlocks its issues.
     */
    @Test
    public void enterSendsACodeAndItsSpacesDoNotMakeItInvalid() throws Exception {
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        final KioskSubscriptionCodesFragment codes = openCodes(kiosk);

        final EditText input = codes.getView().findViewById(R.id.edit_subscription_code);
        input.setText("PRINT-2016 ");
        // A full press, down then up, is dispatched on the field itself instead of clicking the
        // add button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(3);
        assertEquals(SubscriptionCodePurchaseFlow.INSTANCE,
                ((PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager()).getPurchaseKind("2016-01"));
        assertNull(codes.getChildFragmentManager().findFragmentByTag(SubscriptionCodeInvalidDialogFragment.TAG));
    }

    /**
     * Settles, opens the screen through the kiosk's action URL manager and settles again. It then
     * asks AppHost.resumed for a KioskSubscriptionCodesFragment among the kiosk's top-level
     * fragments; a null result fails the test.
     */
    private static KioskSubscriptionCodesFragment openCodes(final PurpleKioskActivity kiosk) throws Exception {
        AppHost.settle(1);
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/subscriptions/open");
        AppHost.settle(2);
        final KioskSubscriptionCodesFragment codes = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskSubscriptionCodesFragment.class);
        assertNotNull("codes screen", codes);
        return codes;
    }

    /**
     * Puts the code in the field and presses the add button. It then settles so that the server's
     * answer, and any dialog, are in place before the caller checks.
     */
    private static void add(final KioskSubscriptionCodesFragment codes, final String code) throws Exception {
        ((EditText) codes.getView().findViewById(R.id.edit_subscription_code)).setText(code);
        codes.getView().findViewById(R.id.btn_add_subscription_code).performClick();
        AppHost.settle(3);
    }
}
