/*
 * Runs push handling end to end in one test. The kiosk is launched and taken past its category
 * chooser, then the device token is checked against the server's registration listing.
 * FcmIntentService is started directly with Intents carrying a type extra, and the resulting
 * notifications are found by title through Robolectric's shadow NotificationManager. For the
 * new-content message, the catalogue the server reads is swapped for a copy with one extra issue,
 * and the kiosk is restarted with the notification's saved Intent. The server setting is reset in
 * a finally block, so the swap does not outlive the test even on failure.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.push.FcmIntentService;
import com.raltalor.purple.android.kiosk.purple.KioskFragment;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Push. The messaging service's token is registered with the stand-in server at the start; a
 * new-content message shows the notification whose intent refreshes the kiosk; a text message
 * shows its text as a notification.
 */
@RunWith(AppHost.Runner.class)
public class PushTest {

    @Test
    public void tokenIsRegisteredAndMessagesShowTheirNotifications() throws Exception {
        AppHost.launch(null);
        final ActivityController<PurpleKioskActivity> kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup();
        AppHost.settle(1);
        ((DialogFragment) kiosk.get().getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager()
                .findFragmentByTag(KioskCategoryChooserDialogFragment.TAG)).getDialog().findViewById(R.id.btn_select_category).performClick();
        // The chooser's select button is clicked first, so the kiosk proceeds past its category
        // dialog before the token check.
        AppHost.settle(3);

        final String token = FirebaseInstanceId.getInstance().getToken();
        // The registration listing is read as text from the server. The token must appear in
        // double quotes, so a token that is only part of a longer registered string does not
        // match.
        final String registered = IOUtils.toString(new URL("http://127.0.0.1:18080/deviceregistration"), StandardCharsets.UTF_8);
        assertTrue(registered, registered.contains("\"" + token + "\""));

        final Context context = RuntimeEnvironment.getApplication();
        final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The kiosk is paused and stopped before the messages arrive; the restart below continues
        // from this stopped state.
        kiosk.pause().stop();
        // Type "0" is the new-content message. startCommand gets flags 0 and start id 1.
        Robolectric.buildService(FcmIntentService.class, new Intent().putExtra("type", "0")).create().startCommand(0, 1);
        AppHost.settle(1);
        final Notification newContent = notification(notifications, context.getString(R.string.notification_new_content_available_android));
        assertNotNull(newContent);
        // The shadow of the PendingIntent exposes the Intent wrapped in contentIntent; that Intent
        // is replayed below as the refresh.
        final Intent refresh = shadowOf(newContent.contentIntent).getSavedIntent();
        assertEquals(PurpleKioskActivity.class.getName(), refresh.getComponent().getClassName());
        assertTrue(refresh.getBooleanExtra("EXTRA_REFRESH_KIOSK", false));
        // the server has a new issue; the refresh syncs the catalogue again and shows the kiosk anew with it
        final File catalogue = new File("target/push-test-catalogue").getAbsoluteFile();
        // The target directory is deleted before the copy, so files left by an earlier run cannot
        // mix into the catalogue.
        FileUtils.deleteDirectory(catalogue);
        FileUtils.copyDirectory(new File("stubs/server/data/catalogue"), catalogue);
        // Adds a new issue's properties file to the copied catalogue: its title, version 1, index
        // 2, a news tag and four pages.
        FileUtils.write(new File(catalogue, "purple-news/news-14/issue.properties"),
                "title=News Week 14\ndate=2016-04-04\nversion=1\nindex=2\ntags=news\npages=4\n", StandardCharsets.UTF_8);
        AppHost.setServer("catalogue", catalogue.getPath());
        try {
            // Restarts the stopped kiosk, delivers the refresh Intent with EXTRA_REFRESH_KIOSK
            // set, then resumes.
            kiosk.restart().newIntent(refresh).resume();
            // Waits at most 15 settle rounds for the new title to appear; the assertion after the
            // block reports the failure if it never does.
            for (int i = 0; i < 15 && !KioskBrowseTest.texts(kiosk.get().getWindow().getDecorView()).contains("News Week 14"); i++) {
                AppHost.settle(1);
            }
        } finally {
            // An empty value resets the server's catalogue setting.
            AppHost.setServer("catalogue", "");
        }
        // After the refresh, the kiosk's container still holds a KioskFragment.
        assertTrue(container(kiosk.get()) instanceof KioskFragment);
        assertTrue(KioskBrowseTest.texts(kiosk.get().getWindow().getDecorView()).contains("News Week 14"));

        // Type "1" carries its text in the "msg" extra; it is shown under the app name as the
        // title.
        Robolectric.buildService(FcmIntentService.class, new Intent().putExtra("type", "1").putExtra("msg", "Issue 5 is out")).create().startCommand(0, 1);
        AppHost.settle(1);
        final Notification text = notification(notifications, context.getString(R.string.app_name));
        assertNotNull(text);
        assertEquals("Issue 5 is out", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Returns the child fragment in R.id.container_fragment of the fragment tagged
     * "kioskFragment".
     */
    private static Fragment container(final PurpleKioskActivity kiosk) {
        return kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * Returns the first posted notification whose title equals the given one, or null if none
     * does; notifications without a title are skipped.
     */
    private static Notification notification(final NotificationManager manager, final String title) {
        final List<Notification> all = shadowOf(manager).getAllNotifications();
        for (final Notification each : all) {
            final CharSequence shown = each.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (shown != null && title.equals(shown.toString())) {
                return each;
            }
        }
        return null;
    }
}
