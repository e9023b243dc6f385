/*
 * Tests of entitlement at app start and of login handed over by action URL or by the HTML login
 * page. Configuration values are set by name through SubscriptionsScreenTest.configure. Some are
 * set before the kiosk activity is created and others only before the login screen is opened.
 * Login state is checked by reading the kiosk context's private entitlement manager through
 * reflection. Where a token is needed, the test logs in at the server with a direct HTTP POST and
 * hands the returned access token to the app in a perform action URL.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.commons.view.webview.WebViewBridge;
import com.raltalor.purple.android.kiosk.purple.KioskFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Entitlement at the start and HTML login: where the configuration asks for a forced login at app start, the
 * kiosk shows the login until the user logs in with an account of the server's data; with the custom
 * entitlement UI configured, the login screen is the HTML page the settings point at
 * (kiosk_entitlement_custom_ui_login_url, served in the server's remote app resources), which hands
 * its login to the app as the action URL purple://kiosk/entitlement/login/perform.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class EntitlementStartTest {

    @Test
    public void forcedLoginAtStartShowsTheLoginUntilTheUserLogsIn() throws Exception {
        AppHost.launch(null);
        // The controller is built but not set up yet, so the two settings below are in place when
        // the activity is created.
        final ActivityController<PurpleKioskActivity> controller = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10));
        SubscriptionsScreenTest.configure("entitlementAppStartLoginEnabled", true);
        SubscriptionsScreenTest.configure("entitlementAppStartForcedLoginEnabled", true);
        final PurpleKioskActivity kiosk = controller.setup().get();
        AppHost.settle(3);
        final KioskEntitlementLoginFragment login = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskEntitlementLoginFragment.class);
        assertNotNull("login at start", login);
        // While the forced login is shown, the kiosk fragment is not resumed.
        assertNull(AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskFragment.class));

        ((EditText) login.getView().findViewById(R.id.edit_entitlement_username)).setText("reader");
        ((EditText) login.getView().findViewById(R.id.edit_entitlement_password)).setText("purple");
        login.getView().findViewById(R.id.btn_entitlement_submit).performClick();
        AppHost.settle(3);
        // After a successful login the kiosk fragment takes over as the resumed screen.
        assertNotNull("kiosk after the login", AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskFragment.class));
    }

    /** A login handed over as the action URL may leave out the roles. */
    @Test
    public void aLoginHandedOverWithoutRolesLogsTheUserIn() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        // Logs in at the server directly to get a valid access token, the same way the login
        // page's script would.
        final HttpURLConnection login = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/v3/entitlement/login?username=reader&password=purple").openConnection();
        login.setRequestMethod("POST");
        // A Scanner with the \A delimiter reads the whole response body as a single token, and the
        // JSON's accessToken field is taken from it.
        final String token = new JSONObject(new Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("accessToken");
        // The URL carries login_name, token and a URL-encoded success_url, but no roles parameter.
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl(
                "purple://kiosk/entitlement/login/perform?login_name=reader&token=" + token + "&success_url=purple%3A%2F%2Fkiosk%2Fopen");
        AppHost.settle(3);
        final Field manager = PurpleKioskContext.class.getDeclaredField("entitlementManager");
        manager.setAccessible(true);
        assertTrue(((EntitlementManager) manager.get(kiosk.getKioskContext())).isLoggedIn());
    }

    /** A login page on the web, given by the settings, is loaded in a release build too. */
    @Test
    public void aCustomLoginPageOnTheWebIsLoaded() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        // Both settings are set after the kiosk is running; the login screen reads them when it is
        // opened.
        SubscriptionsScreenTest.configure("entitlementCustomUiEnabled", true);
        SubscriptionsScreenTest.configure("entitlementCustomUiLoginUrl", "http://127.0.0.1:18080/login.html");
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/entitlement/login/open");
        AppHost.settle(3);
        final KioskHtmlEntitlementLoginFragment page = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskHtmlEntitlementLoginFragment.class);
        // The WebView shadow records the URL that was loaded last, which must be the configured
        // one.
        assertEquals("http://127.0.0.1:18080/login.html", shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withTheCustomUiTheLoginIsTheHtmlPageOfTheSettings() throws Exception {
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(1);
        // No login URL is configured here, only the custom UI.
        SubscriptionsScreenTest.configure("entitlementCustomUiEnabled", true);
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/entitlement/login/open");
        AppHost.settle(3);
        final KioskHtmlEntitlementLoginFragment page = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskHtmlEntitlementLoginFragment.class);
        assertNotNull("HTML login screen", page);
        final String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        // Without a configured URL, the page is a local file ending in
        // /default/entitlement_login.html.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/default/entitlement_login.html"));

        // The page's script logs in at the server, then hands the login to the app through _purple.
        final HttpURLConnection login = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/v3/entitlement/login?username=reader&password=purple").openConnection();
        login.setRequestMethod("POST");
        final String token = new JSONObject(new Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("accessToken");
        ((WebViewBridge) shadowOf((WebView) page.getView().findViewById(R.id.webview)).getJavascriptInterface("_purple")).handleActionUrl(
                "purple://kiosk/entitlement/login/perform?login_name=reader&token=" + token + "&roles=&success_url=purple%3A%2F%2Fkiosk%2Fopen");
        AppHost.settle(3);
        final Field manager = PurpleKioskContext.class.getDeclaredField("entitlementManager");
        manager.setAccessible(true);
        assertTrue(((EntitlementManager) manager.get(kiosk.getKioskContext())).isLoggedIn());
    }
}
