/*
 * Tests of entitlement login and logout through the kiosk's login screen. open fires the login
 * action URL and returns the resumed login fragment, and submit fills in name and password and
 * presses the submit button. The first test checks the error dialog for a wrong password, the user
 * name shown after a login, and the logout confirmation. The second test logs in, ends the token
 * at the server with a direct HTTP call, refreshes the kiosk, and checks through reflection that
 * the entitlement manager is logged out.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginErrorDialogFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLogoutDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Entitlement login and logout from the kiosk's login screen, against the accounts of the
 * server's data folder (data/entitlement/accounts.properties: reader / purple); a 403 of the server
 * logs the user out.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class EntitlementLoginTest {

    @Test
    public void wrongPasswordShowsTheErrorLoginShowsTheUserAndLogoutReturnsToLoggedOut() throws Exception {
        // launch starts the app's entry point; the kiosk activity is then built from the intent
        // that the entry starts.
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(1);
        final KioskEntitlementLoginFragment login = open(kiosk);

        submit(login, "reader", "wrong");
        // The error dialog is a child of the login fragment, so it is looked up in that fragment's
        // child fragment manager.
        final DialogFragment error = (DialogFragment) login.getChildFragmentManager()
                .findFragmentByTag(KioskEntitlementLoginErrorDialogFragment.TAG);
        assertNotNull("error dialog", error);
        // Collects the texts of the dialog's whole view tree; the error message must be among
        // them.
        final List<String> errorTexts = KioskBrowseTest.texts(error.getDialog().getWindow().getDecorView());
        assertTrue(errorTexts.toString(), errorTexts.contains(kiosk.getString(R.string.entitlement_error_wrong_password)));
        // The dialog is dismissed before the second attempt, so it cannot cover the login screen.
        error.dismiss();
        AppHost.settle(1);

        submit(login, "reader", "purple");
        // the kiosk takes the login over; the login screen, opened again, shows the user logged in
        final KioskEntitlementLoginFragment loggedIn = open(kiosk);
        assertEquals("reader", ((TextView) loggedIn.getView().findViewById(R.id.txt_entitlement_message)).getText().toString());

        // When a user is logged in, the same submit button asks for logout instead of logging in.
        loggedIn.getView().findViewById(R.id.btn_entitlement_submit).performClick();
        AppHost.settle(1);
        final DialogFragment logout = (DialogFragment) loggedIn.getChildFragmentManager()
                .findFragmentByTag(KioskEntitlementLogoutDialogFragment.TAG);
        assertNotNull("logout dialog", logout);
        final Dialog dialog = logout.getDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(2);
        final KioskEntitlementLoginFragment loggedOut = open(kiosk);
        // An empty message and a visible password field are what mark the logged-out screen.
        assertEquals("", ((TextView) loggedOut.getView().findViewById(R.id.txt_entitlement_message)).getText().toString());
        assertEquals(View.VISIBLE, loggedOut.getView().findViewById(R.id.edit_entitlement_password).getVisibility());
    }

    /**
     * The session ends on the server (its token logged out there); the next catalogue refresh
     * verifies the login, the server answers 403 and the app logs the user out.
     */
    @Test
    public void forbiddenAnswerLogsTheUserOut() throws Exception {
        AppHost.launch(null);
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(1);
        submit(open(kiosk), "reader", "purple");
        // The entitlement manager is a private field of the kiosk context, read through reflection
        // to check the login state directly.
        final Field field = PurpleKioskContext.class.getDeclaredField("entitlementManager");
        field.setAccessible(true);
        final EntitlementManager manager = (EntitlementManager) field.get(kiosk.getKioskContext());
        assertTrue(manager.isLoggedIn());

        // The token is logged out at the server itself, outside the app, so the app still believes
        // it is logged in until its next check.
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/v3/entitlement/logout?token=" + manager.getAccessToken()).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();

        // The refresh makes the app check the login with the server, which now refuses the token.
        AppHost.refresh(kiosk);
        assertFalse(manager.isLoggedIn());
        assertEquals("", ((TextView) open(kiosk).getView().findViewById(R.id.txt_entitlement_message)).getText().toString());
    }

    private static KioskEntitlementLoginFragment open(final PurpleKioskActivity kiosk) throws Exception {
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/entitlement/login/open");
        AppHost.settle(2);
        // Picks, from the activity's fragments, the resumed one of the login class; it is null if
        // the screen did not open.
        final KioskEntitlementLoginFragment login = AppHost.resumed(kiosk.getSupportFragmentManager().getFragments(), KioskEntitlementLoginFragment.class);
        assertNotNull("login screen", login);
        return login;
    }

    private static void submit(final KioskEntitlementLoginFragment login, final String user, final String password) throws Exception {
        ((EditText) login.getView().findViewById(R.id.edit_entitlement_username)).setText(user);
        ((EditText) login.getView().findViewById(R.id.edit_entitlement_password)).setText(password);
        login.getView().findViewById(R.id.btn_entitlement_submit).performClick();
        // Waits long enough for the login round trip to the server and for the screens to follow
        // it.
        AppHost.settle(3);
    }
}
