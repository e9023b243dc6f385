/*
 * Tests of the Composer connect screen; each test starts on Wi-Fi, with multicast DNS bound to the
 * loopback address. The first test fires the connect action URL from a running kiosk and builds
 * the connect activity from the intent that was started. It then waits for the discovered
 * Composer, taps it, and builds the presenter from the next intent to check the preview extras and
 * the loaded pages. The second test builds the connect screen on a mobile network, then switches
 * to Wi-Fi and uses the retry button.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerNoConnectionFragment;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Composer Connect: the side menu's action URL opens the connect screen, which finds the
 * stand-in server's Composer over multicast DNS (data/composer), loads its kiosk, downloads the
 * sample issue and opens it in the presenter as preview.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ComposerConnectTest {

    @Before
    public void onWifi() {
        // Points the multicast DNS lookup at the loopback address through this system property.
        System.setProperty("net.mdns.interface", "127.0.0.1");
        // Every test starts on Wi-Fi; the no-Wi-Fi test switches to mobile itself.
        AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void listsTheComposerAndOpensItsIssueAsPreview() throws Exception {
        final ActivityController<PurpleKioskActivity> kiosk = AppHost.startKiosk();
        kiosk.get().getKioskContext().getActionUrlManager().handleActionUrl("purple://app/composer/connect/open");
        final Intent next = AppHost.waitForNextActivity(5);
        assertEquals(ComposerConnectActivity.class.getName(), next.getComponent().getClassName());
        // The kiosk is paused before the connect activity is built, as happens when another
        // activity comes to the front.
        kiosk.pause();
        final ActivityController<ComposerConnectActivity> connectController = Robolectric.buildActivity(ComposerConnectActivity.class, next).setup();
        final ComposerConnectActivity connect = connectController.get();

        // Discovery fills the list asynchronously, so the test waits until the adapter exists and
        // has at least one entry.
        final ListView list = AppHost.await(() -> (ListView) connect.findViewById(R.id.list_composer),
                composers -> composers.getAdapter() != null && composers.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Stand-in Composer", list.getAdapter().getItem(0).toString());

        // The click passes the row's adapter id. The presenter starts only after the issue is
        // downloaded, hence the longer wait of 30.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        final Intent presenter = AppHost.waitForNextActivity(30);
        assertNotNull("presenter started", presenter);
        assertEquals(PurplePresenterActivity.class.getName(), presenter.getComponent().getClassName());
        // The content id is the connect fragment's composer source key rather than a catalogue
        // issue id, and the intent marks the content as preview.
        assertEquals(ComposerConnectFragment.composerConnectSourceKey, presenter.getStringExtra("EXTRA_CONTENT_ID"));
        assertTrue(presenter.getBooleanExtra("EXTRA_PREVIEW_CONTENT", false));
        connectController.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, presenter).setup().get();
        // Waits until the pager fragment is found, has a view and has a current content, which is
        // the point where its arguments and cover can be checked.
        final IssuePagerFragment pages = AppHost.await(() -> AppHost.find(reader.getSupportFragmentManager(), IssuePagerFragment.class),
                fragment -> fragment.getView() != null && fragment.getCurrentContent() != null);
        assertEquals("cover", pages.getCurrentContent().getAlias());
        assertEquals(ComposerConnectFragment.composerConnectSourceKey, pages.getArguments().getString(IssuePagerFragment.ARG_CONTENT_ID));
        assertEquals(3, pages.getArguments().getInt(IssuePagerFragment.ARG_CONTENT_VERSION));
        // the reader loads the issue's next page meanwhile: it ends within this test, not in the next
        AppHost.settle(2);
    }

    /**
     * The Composer is looked for on the Wi-Fi only: without it the screen says so, and its retry
     * brings the list once the Wi-Fi is there.
     */
    @Test
    public void withoutWifiTheScreenAsksForItAndRetries() throws Exception {
        // Mobile is set before the activity is built, so its first network check already finds no
        // Wi-Fi.
        AppHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
        final ComposerConnectActivity connect = Robolectric.buildActivity(ComposerConnectActivity.class,
                ComposerConnectActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.settle(1);
        assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComposerNoConnectionFragment);

        // Wi-Fi comes back before the retry, so the retry swaps the container's fragment for the
        // connect list.
        AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
        connect.findViewById(R.id.try_again_button).performClick();
        AppHost.settle(1);
        assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComposerConnectFragment);
    }
}
