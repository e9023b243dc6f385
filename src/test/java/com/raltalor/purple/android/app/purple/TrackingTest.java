package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 15: tracking. Choosing a publication in the kiosk reaches the analytics stand-in under the
 * name the server's tracking_config.json gives the event; after the settings' switch turns
 * tracking off, no hit is sent. The install referrer's broadcast reaches the analytics as a campaign.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class TrackingTest {

    @Test
    public void kioskEventReachesAnalyticsUnderItsConfiguredNameUntilTrackingIsSwitchedOff() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();

        final Spinner publications = (Spinner) kiosk.findViewById(R.id.action_spinner_publications);
        publications.setSelection(2);
        AppHost.settle(2);
        final List<String> hits = hits();
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&ea=Publication opened")
                && hit.contains("&ec=Kiosk") && hit.contains("&el=purple-magazine")));

        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((View) settings.findViewById(R.id.toggle).getParent()).performClick();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.toggle)).isChecked());
        ShadowLog.clear();
        publications.setSelection(1);
        AppHost.settle(2);
        publications.setSelection(2);
        AppHost.settle(2);
        assertTrue(hits().toString(), hits().isEmpty());
    }

    @Test
    public void installReferrerBroadcastReachesTheAnalytics() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_campaign=launch"));
        AppHost.settle(1);
        assertTrue(hits().toString(), hits().contains("Campaign: utm_source=store&utm_campaign=launch"));
    }

    private static List<String> hits() {
        final List<String> hits = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }
        return hits;
    }
}
