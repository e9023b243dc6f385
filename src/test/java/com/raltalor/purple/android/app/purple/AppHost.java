package com.raltalor.purple.android.app.purple;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.purple.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: drives the app in Robolectric as the host does, against the stand-in server that
 * .ci/run starts.
 */
final class AppHost {

    private AppHost() {
    }

    /**
     * Changes a setting of the running stand-in server; an empty value restores the file's.
     */
    static void setServer(final String name, final String value) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/settings?" + name + "=" + value).openConnection();
        connection.setRequestMethod("POST");
        connection.getResponseCode();
        connection.disconnect();
    }

    /**
     * Lets background work finish and the main looper run its due messages, for the given seconds.
     */
    static void settle(final int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static Intent waitForNextActivity(final int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /**
     * Launches RoutingActivity (with the given deep link, if not null) and the splash it forwards to.
     */
    static ActivityController<SplashActivity> launch(final Uri data) throws InterruptedException {
        final Intent launch = data == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, data);
        Robolectric.buildActivity(RoutingActivity.class, launch).setup();
        return Robolectric.buildActivity(SplashActivity.class, waitForNextActivity(1)).setup();
    }
}
