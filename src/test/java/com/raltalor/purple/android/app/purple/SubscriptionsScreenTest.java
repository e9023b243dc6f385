/*
 * Checks the kiosk's subscriptions screen in two ways. The first test opens it through an action
 * URL and checks the listed subscription and the outcome of a purchase. The second sets a
 * configuration flag by reflection and checks which page the HTML variant loads. Each test starts
 * its own kiosk with AppHost and routes through the same action URL. The configure helper reaches
 * the configuration held by the application's kiosk context, so it must run after the kiosk has
 * started and before the URL is handled.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;

import com.raltalor.purple.android.app.purple.kiosk.KioskContextProvider;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.PurchaseManagerImpl;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskManageSubscriptionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Subscriptions: the subscriptions screen lists the store subscriptions of the catalogue
 * (data/catalogue/purple-magazine/publication.properties), and subscribing through the billing
 * stand-in ends unpaid; with the custom subscription UI configured, the screen is the HTML page the
 * settings point at (kiosk_subscription_custom_ui_url, served in the server's remote app resources).
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class SubscriptionsScreenTest {

    @Test
    public void subscriptionsScreenListsTheSubscriptionAndSubscribingEndsUnpaid() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/subscriptions/open");
        AppHost.settle(3);
        // AppHost.resumed is expected to give null when no resumed fragment of that class exists,
        // which the message-bearing assertNotNull turns into a readable failure.
        assertNotNull("subscriptions screen", AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskManageSubscriptionsFragment.class));
        final List<String> texts = KioskBrowseTest.texts(kiosk.getWindow().getDecorView());
        // The whole list of visible texts is the failure message, so a miss shows what the screen
        // did list.
        assertTrue(texts.toString(), texts.contains("Purple Magazine monthly"));

        final PurchaseManagerImpl purchases = (PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager();
        // The failure list is taken before the click and read after it, so it has to collect
        // failures reported later on.
        final List<String> failed = AppHost.failedPurchases(kiosk);
        final Button subscribe = (Button) kiosk.findViewById(R.id.btn_subscription_purchase);
        subscribe.performClick();
        AppHost.settle(3);
        // Comparing the list's string form checks that exactly one failure happened: product
        // magazine-monthly with status CANCELLED. Any extra entry also fails the test.
        assertEquals("[magazine-monthly CANCELLED]", failed.toString());
        assertFalse(purchases.isIssuePurchased("magazine-monthly"));
        // After the cancelled purchase the button shows the plain purchase label again, not an
        // owned or pending state.
        assertEquals(kiosk.getString(R.string.purchase), subscribe.getText().toString());
    }

    @Test
    public void withTheCustomUiTheScreenIsTheHtmlPageOfTheSettings() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        // The flag is set before the URL is handled, because the screen variant is chosen when the
        // screen opens.
        configure("subscriptionCustomUiEnabled", true);
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/subscriptions/open");
        AppHost.settle(3);
        final Fragment page = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskHtmlManageSubscriptionsFragment.class);
        assertNotNull("HTML subscriptions screen", page);
        // The URL comes from the shadow of the fragment's WebView, so it is the one the page last
        // loaded, not one built by the test.
        final String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/default/subscriptions.html"));
    }

    /** Sets a flag of the kiosk configuration, as its resources would. */
    static void configure(final String flag, final Object value) throws Exception {
        // Two reflective steps: first the context's private configuration manager, then the named
        // field inside it. A wrong flag name throws NoSuchFieldException. A value of the wrong
        // type makes Field.set throw IllegalArgumentException. Both leave the method through its
        // throws clause.
        final Field manager = PurpleKioskContext.class.getDeclaredField("kioskConfigurationManager");
        manager.setAccessible(true);
        final Field field = KioskConfigurationManager.class.getDeclaredField(flag);
        field.setAccessible(true);
        // The application has to implement KioskContextProvider, or the cast fails before any
        // field is set.
        field.set(manager.get(((KioskContextProvider) RuntimeEnvironment.getApplication()).getKioskContext()), value);
    }
}
