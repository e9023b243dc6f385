package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.raltalor.purple.android.app.purple.push.FcmInstanceIdListener;
import com.raltalor.purple.android.app.purple.push.FcmIntentService;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Job 14: push. The messaging service's token is registered with the stand-in server; a
 * new-content message shows the notification whose intent refreshes the kiosk; a text message
 * shows its text as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tokenIsRegisteredAndMessagesShowTheirNotifications() throws Exception {
        AppHost.launch(null);
        final ActivityController<PurpleKioskActivity> kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup();
        AppHost.settle(1);
        ((DialogFragment) kiosk.get().getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager()
                .findFragmentByTag(KioskCategoryChooserDialogFragment.TAG)).getDialog().findViewById(R.id.btn_select_category).performClick();
        AppHost.settle(3);

        Robolectric.buildService(FcmInstanceIdListener.class).create().startCommand(0, 1);
        AppHost.settle(3);
        final String token = FirebaseInstanceId.a().c();
        final String registered = IOUtils.toString(new URL("http://127.0.0.1:18080/deviceregistration"), StandardCharsets.UTF_8);
        assertTrue(registered, registered.contains("\"" + token + "\""));

        final Context context = RuntimeEnvironment.getApplication();
        final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        kiosk.pause().stop();
        Robolectric.buildService(FcmIntentService.class, new Intent().putExtra("type", "0")).create().startCommand(0, 1);
        AppHost.settle(1);
        final Notification newContent = notification(notifications, context.getString(R.string.notification_new_content_available_android));
        assertNotNull(newContent);
        final Intent refresh = shadowOf(newContent.contentIntent).getSavedIntent();
        assertEquals(PurpleKioskActivity.class.getName(), refresh.getComponent().getClassName());
        assertTrue(refresh.getBooleanExtra("EXTRA_REFRESH_KIOSK", false));
        assertNotNull(container(kiosk.get()));
        kiosk.restart().newIntent(refresh).resume();
        AppHost.settle(3);
        // the kiosk fragment's refresh clears the shown kiosk before it syncs the catalogue again
        assertNull(container(kiosk.get()));

        Robolectric.buildService(FcmIntentService.class, new Intent().putExtra("type", "1").putExtra("msg", "Issue 5 is out")).create().startCommand(0, 1);
        AppHost.settle(1);
        final Notification text = notification(notifications, context.getString(R.string.app_name));
        assertNotNull(text);
        assertEquals("Issue 5 is out", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static Fragment container(final PurpleKioskActivity kiosk) {
        return kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager().findFragmentById(R.id.container_fragment);
    }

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
