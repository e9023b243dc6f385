/*
 * Drives a launch through SplashActivity and checks where each case ends. A plain launch or a deep
 * link ends in the kiosk's intent. A 403 or 426 status, an Amazon manufacturer or no active
 * network instead ends with no next activity and a tagged dialog fragment on the splash. The
 * server status is set with AppHost.setServer and cleared in @After, and each test makes its own
 * launch.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.splash.AppNotSuitableForPlatformDialogFragment;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, from the launcher through the splash's initialization and app status check.
 */
@RunWith(AppHost.Runner.class)
public class StartTest {

    @After
    public void restoreServer() throws Exception {
        // Clearing the status override keeps a 403 or 426 from reaching later tests.
        AppHost.setServer("status", "");
    }

    @Test
    public void launcherOpensKioskThroughSplash() throws Exception {
        AppHost.launch(null);
        final Intent next = AppHost.waitForNextActivity(10);
        assertEquals(PurpleKioskActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deepLinkIsNormalizedAndHandedToKiosk() throws Exception {
        final SplashActivity splash = AppHost.launch(Uri.parse("pkapp://action/openKiosk")).get();
        assertEquals("pkapp:action/openKiosk", splash.getIntent().getData().toString());
        final Intent next = AppHost.waitForNextActivity(10);
        assertEquals(PurpleKioskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pkapp:action/openKiosk", next.getData().toString());
    }

    @Test
    public void forbiddenStatusShowsAccessDeniedAndNoKiosk() throws Exception {
        AppHost.setServer("status", "403");
        final SplashActivity splash = AppHost.launch(null).get();
        // A null result means the splash started no other activity within the wait; the
        // access-denied dialog is then found by its tag.
        assertNull(AppHost.waitForNextActivity(5));
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(AppAccessPermissionDeniedDialogFragment.TAG));
    }

    @Test
    public void updateRequiredOpensTheUpdateLink() throws Exception {
        AppHost.setServer("status", "426");
        final SplashActivity splash = AppHost.launch(null).get();
        assertNull(AppHost.waitForNextActivity(5));
        final DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent store = AppHost.waitForNextActivity(1);
        assertEquals("market://details?id=com.raltalor.purple.android.app.purple", store.getData().toString());
    }

    @Test
    public void androidBuildOnAnAmazonDeviceIsNotSuitable() throws Exception {
        // MANUFACTURER is a static final field of Build, so it is overwritten through reflection
        // for the splash to see an Amazon device.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        final SplashActivity splash = AppHost.launch(null).get();
        assertNull(AppHost.waitForNextActivity(3));
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(AppNotSuitableForPlatformDialogFragment.TAG));
    }

    @Test
    public void offlineShowsStatusError() throws Exception {
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline, and the splash shows its status
        // error dialog instead of moving on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final SplashActivity splash = AppHost.launch(null).get();
        assertNull(AppHost.waitForNextActivity(5));
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(AppStatusErrorDialogFragment.TAG));
    }
}
