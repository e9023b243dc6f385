/*
 * Starts the app with its Resources shadowed to read like a single-issue build, then builds the
 * kiosk activity from the intent the splash hands over. It then drives the single-issue fragment's
 * popup: the download button switches its title to the no-Wi-Fi prompt, and cancel switches it
 * back. The shadow is registered through @Config for the whole class, so every Resources text and
 * boolean lookup made by the app passes through it.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleSingleIssueKioskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Single-issue mode: an app built with app_type single_issue starts into the single-issue
 * screen, which shows the first issue of the first publication and offers its download; on the
 * mobile network the download waits for the user's consent.
 */
@RunWith(AppHost.Runner.class)
@Config(shadows = SingleIssueKioskTest.SingleIssueAppType.class)
public class SingleIssueKioskTest {

    /**
     * The app's resources as a build with the res values app_type=single_issue (and no categories)
     * has them.
     */
    @Implements(Resources.class)
    public static class SingleIssueAppType extends ShadowResources {

        /**
         * The real Resources instance this shadow wraps, for which the reflector calls through for
         * every id the shadow does not override.
         */
        @RealObject
        private Resources resources;

        @Implementation
        protected CharSequence getText(final int id) {
            // Only R.string.app_type is replaced. Every other id goes to the real getText through
            // the @Direct reflector, which bypasses this shadow and so cannot recurse into it.
            return id == R.string.app_type ? "single_issue" : reflector(ResourcesReflector.class, resources).getText(id);
        }

        @Implementation
        protected boolean getBoolean(final int id) {
            // kiosk_categories_enabled always reads false, whatever its real value; any other id
            // gives the real boolean.
            return id != R.bool.kiosk_categories_enabled && reflector(ResourcesReflector.class, resources).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {

            @Direct
            CharSequence getText(int id);

            @Direct
            boolean getBoolean(int id);
        }
    }

    @Test
    public void singleIssueScreenShowsTheOneIssueAndAsksBeforeADownloadOnTheMobileNetwork() throws Exception {
        AppHost.launch(null);
        // The intent the splash hands over is used here to build the kiosk activity and take it
        // through create, start and resume with setup().
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(3);
        final Fragment single = kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        assertTrue(String.valueOf(single), single instanceof PurpleSingleIssueKioskFragment);
        // The title shown is that of the first issue of the first publication in the server's
        // data.
        assertEquals("January 2016", ((TextView) single.getView().findViewById(R.id.txt_issue_title)).getText().toString());
        assertEquals(kiosk.getString(R.string.single_issue_download_title),
                ((TextView) single.getView().findViewById(R.id.txt_popup_title)).getText().toString());

        // on the mobile network the download waits for the user's consent
        single.getView().findViewById(R.id.btn_issue_control).performClick();
        // Robolectric's default active network is a connected mobile one, so the tap ends at the
        // no-Wi-Fi prompt instead of starting the download.
        AppHost.settle(1);
        assertEquals(kiosk.getString(R.string.single_issue_no_wifi_title),
                ((TextView) single.getView().findViewById(R.id.txt_popup_title)).getText().toString());
        // Cancelling returns the popup to its first prompt, so a later tap would ask again.
        single.getView().findViewById(R.id.btn_cancel_download).performClick();
        assertEquals(kiosk.getString(R.string.single_issue_download_title),
                ((TextView) single.getView().findViewById(R.id.txt_popup_title)).getText().toString());
    }
}
