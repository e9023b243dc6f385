/*
 * Reads analytics hits as the log lines tagged GAv4 and treats each line as one hit. hits collects
 * the messages, and assertHit passes when at least one message contains every given fragment. The
 * tests drive the kiosk, reader and settings activities through Robolectric controllers and then
 * inspect these lines. Hits from the whole test accumulate, so only ShadowLog.clear separates what
 * happened before a switch from what follows.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tracking. Choosing a publication in the kiosk, opening the side menu, an issue and its
 * pages reach the analytics stand-in under the names the server's tracking_config.json gives the
 * events and views; after the settings' switch turns tracking off, no hit is sent. The install
 * referrer's campaign reaches the analytics with the app's next hit. An issue whose pages cannot be
 * loaded is tracked as a load failure.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class TrackingTest {

    @Test
    public void kioskAndReaderEventsReachAnalyticsUnderTheirConfiguredNamesUntilTrackingIsSwitchedOff() throws Exception {
        final ActivityController<PurpleKioskActivity> kioskController = AppHost.startKiosk();
        final PurpleKioskActivity kiosk = kioskController.get();
        ((Spinner) kiosk.findViewById(R.id.action_spinner_publications)).setSelection(2);
        AppHost.settle(2);
        // The home item opens the side menu, and sliding the drawer completes the gesture that
        // produces the App/Drawer opened hit.
        shadowOf(kiosk).clickMenuItem(android.R.id.home);
        AppShellTest.slideDrawer(kiosk.findViewById(R.id.drawer));
        AppHost.download(kiosk, "January 2016");
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        // The kiosk is paused as the reader comes to the front. The reader is then built from the
        // intent the kiosk last started, found by AppHost.waitForNextActivity.
        kioskController.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class,
                AppHost.waitForNextActivity(5)).setup().get();
        AppHost.settle(4);
        // Moving to index 1 shows page-two, which gives both the Presenter/Page event and the
        // screenview checked below.
        ReaderTest.pages(reader).setCurrentItem(1);
        AppHost.settle(1);
        // The fragments are measurement parameters: ec category, ea action, el label, t hit type,
        // cd screen name.
        assertHit("&ec=Kiosk", "&ea=Publication opened", "&el=purple-magazine");
        assertHit("&ec=App", "&ea=Drawer opened");
        assertHit("&ec=Kiosk", "&ea=Issue opened", "&el=2016-01");
        assertHit("&ec=Presenter", "&ea=Page", "&el=purple-magazine/2016-01/page-two");
        assertHit("&t=screenview", "&cd=Presenter/purple-magazine/2016-01/page-two");

        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((View) settings.findViewById(R.id.toggle).getParent()).performClick();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.toggle)).isChecked());
        // Clearing the log drops every earlier hit, so the empty check below covers only the page
        // change made with tracking off.
        ShadowLog.clear();
        ReaderTest.pages(reader).setCurrentItem(0);
        AppHost.settle(1);
        assertTrue(hits().toString(), hits().isEmpty());
    }

    @Test
    public void anIssueWhosePagesCannotBeLoadedIsTrackedAsALoadFailure() throws Exception {
        final ActivityController<PurpleKioskActivity> kioskController = AppHost.startKiosk();
        AppHost.download(kioskController.get(), "January 2016");
        // The assertTrue on delete ensures the pages file existed. Without it the test could pass
        // without anything failing to load.
        assertTrue(new File(IssueDownloadTest.versionDirectory(1), "pages-2016-01.xml").delete());
        AppHost.control(AppHost.issueView(kioskController.get(), "January 2016")).performClick();
        kioskController.pause();
        Robolectric.buildActivity(PurplePresenterActivity.class, AppHost.waitForNextActivity(5)).setup();
        AppHost.settle(4);
        assertHit("&ec=Presenter", "&ea=Content load failed", "&el=purple-magazine/2016-01");
    }

    @Test
    public void installReferrerCampaignGoesWithTheNextHit() throws Exception {
        // The referrer broadcast is sent before the kiosk starts. Its utm_source and utm_campaign
        // must then appear as cs=store and cn=launch on a hit sent at startup.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_campaign=launch"));
        AppHost.startKiosk();
        assertHit("&cs=store", "&cn=launch");
    }

    private static void assertHit(final String... parts) {
        final List<String> hits = hits();
        // The test passes if any single hit contains all parts. Parts spread over different hits
        // do not count.
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> Arrays.stream(parts).allMatch(hit::contains)));
    }

    private static List<String> hits() {
        final List<String> hits = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }
        return hits;
    }
}
