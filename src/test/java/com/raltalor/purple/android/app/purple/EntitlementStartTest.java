package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.KioskFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 8 (start and HTML login): where the configuration asks for a forced login at app start, the
 * kiosk shows the login until the user logs in with an account of the server's data; with the custom
 * entitlement UI configured, the login screen is the HTML page the settings point at
 * (kiosk_entitlement_custom_ui_login_url, served in the server's remote app resources).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class EntitlementStartTest {

    @Test
    public void forcedLoginAtStartShowsTheLoginUntilTheUserLogsIn() throws Exception {
        AppHost.launch(null);
        final ActivityController<PurpleKioskActivity> controller = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10));
        SubscriptionsScreenTest.configure("entitlementAppStartLoginEnabled", true);
        SubscriptionsScreenTest.configure("entitlementAppStartForcedLoginEnabled", true);
        final PurpleKioskActivity kiosk = controller.setup().get();
        AppHost.settle(3);
        final KioskEntitlementLoginFragment login = SubscriptionsScreenTest.find(kiosk.getSupportFragmentManager().getFragments(), KioskEntitlementLoginFragment.class);
        assertNotNull("login at start", login);
        assertNull(SubscriptionsScreenTest.find(kiosk.getSupportFragmentManager().getFragments(), KioskFragment.class));

        ((EditText) login.getView().findViewById(R.id.edit_entitlement_username)).setText("reader");
        ((EditText) login.getView().findViewById(R.id.edit_entitlement_password)).setText("purple");
        login.getView().findViewById(R.id.btn_entitlement_submit).performClick();
        AppHost.settle(3);
        assertNotNull("kiosk after the login", SubscriptionsScreenTest.find(kiosk.getSupportFragmentManager().getFragments(), KioskFragment.class));
    }

    @Test
    public void withTheCustomUiTheLoginIsTheHtmlPageOfTheSettings() throws Exception {
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(1);
        SubscriptionsScreenTest.configure("entitlementCustomUiEnabled", true);
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/entitlement/login/open");
        AppHost.settle(3);
        final KioskHtmlEntitlementLoginFragment page = SubscriptionsScreenTest.find(kiosk.getSupportFragmentManager().getFragments(), KioskHtmlEntitlementLoginFragment.class);
        assertNotNull("HTML login screen", page);
        final String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/default/entitlement_login.html"));
    }
}
