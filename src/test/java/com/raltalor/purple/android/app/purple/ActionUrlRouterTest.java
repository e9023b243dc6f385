/*
 * Each test URL goes to handleActionUrl on the kiosk that is already running. The test then runs
 * the main looper for a second and takes the next activity the application started, checking its
 * class or its action. The actionUrlManager field must be set, and the queue of started activities
 * emptied, before handle is called. URLs that act inside the kiosk are checked through the kiosk's
 * content fragment, and the drawer through AppShellTest.slideDrawer. URLs that the manager rejects
 * are checked by a false result.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectActivity;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's action URLs, purple:// and legacy pkapp:, reach the router's handlers and the
 * kiosk activity's (share, side menu) while the kiosk runs.
 */
@RunWith(AppHost.Runner.class)
public class ActionUrlRouterTest {

    /**
     * Taken from the running application once the kiosk has started; handle and startedClass need
     * it set first.
     */
    private ActionUrlManager actionUrlManager;

    /**
     * The URL doubles as the failure message. Returns null when the URL acted inside the kiosk
     * without starting an activity, as the menu URLs do.
     */
    private Intent handle(final String url) throws Exception {
        assertTrue(url, actionUrlManager.handleActionUrl(url));
        AppHost.settle(1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String startedClass(final String url) throws Exception {
        // Throws NullPointerException if no activity was started, so this suits only URLs that
        // launch an explicit activity.
        return handle(url).getComponent().getClassName();
    }

    @Test
    public void eachPatternReachesItsHandler() throws Exception {
        final PurpleKioskActivity kiosk = AppShellTest.startKiosk(null).get();
        actionUrlManager = ((PurpleApplication) RuntimeEnvironment.getApplication()).actionUrlManager;
        // Drops the intents queued while starting the kiosk, so each handle returns the activity
        // started by its own URL.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        assertEquals(SettingsActivity.class.getName(), startedClass("purple://app/settings/open"));
        assertEquals(SettingsActivity.class.getName(), startedClass("pkapp://action/openSettings"));
        assertEquals(AppInfoActivity.class.getName(), startedClass("purple://app/info/open?source=menu"));
        assertEquals(AppInfoActivity.class.getName(), startedClass("pkapp:action/openAppInformation"));
        assertEquals(ComposerConnectActivity.class.getName(), startedClass("pkapp:action/openComposerConnect"));
        assertEquals(PurpleManagerConnectActivity.class.getName(), startedClass("purple://app/manager/connect/open"));

        final Intent mail = handle("pkapp:action/openFeedback");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@127.0.0.1", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        final String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Equal first and last positions mean the version line is not repeated in the body; if the
        // line were missing, both would be -1.
        assertEquals(body, body.indexOf("App version: 1.0"), body.lastIndexOf("App version: 1.0"));
        assertTrue(body, body.contains("Kiosk: 1.0 (dev)"));
        // A tel: URL gives a dial intent, so the number is offered to the dialer rather than
        // called.
        assertEquals(Intent.ACTION_DIAL, handle("tel:+4930123456").getAction());
        // Both share variants wrap their share intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, handle("purple://app/share_app_or_issue").getAction());
        assertEquals(Intent.ACTION_CHOOSER, handle("purple://app/share_app_or_issue_or_content").getAction());

        // fragments shown in the kiosk: bookmarks and a dynamic HTML page of the app resources
        handle("pkapp:action/openBookmarks");
        // The bookmarks URL starts no activity; it replaces the fragment in the kiosk's content
        // area.
        assertTrue(AppShellTest.shownFragment(kiosk) instanceof BookmarksFragment);
        handle("pkapp:action/showDynamicContent/imprint.html");
        assertTrue(AppShellTest.shownFragment(kiosk) instanceof DynamicMenuContentFragment);
        // The loaded page ends in "/default/imprint.html"; its URL is found by walking the
        // fragment's views down to the WebView.
        assertTrue(lastLoadedUrl(AppShellTest.shownFragment(kiosk).getView()).endsWith("/default/imprint.html"));
        // A page name with no resource behind it is rejected, so the call returns false.
        assertFalse(actionUrlManager.handleActionUrl("purple://app/resource/dynamic/missing.html"));

        // the side menu
        final DrawerLayout drawer = kiosk.findViewById(R.id.drawer);
        // Opening the menu starts nothing, so the next started intent is null; the drawer only
        // moves once slideDrawer advances its scroll.
        assertNull(handle("purple://app/menu/open"));
        AppShellTest.slideDrawer(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Toggling a drawer that is open closes it.
        handle("purple://app/menu/toggle");
        AppShellTest.slideDrawer(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // This close URL is not accepted by any handler, so the call returns false.
        assertFalse(actionUrlManager.handleActionUrl("purple://app/menu/close"));

        assertFalse(actionUrlManager.handleActionUrl("purple://app/nothing/open"));

        // a web URL opens the in-app browser, which loads it
        final Intent browser = handle("http://127.0.0.1:18080/appstatus");
        assertEquals(InAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Robolectric only queues the intent, so the browser is built from it here to check that
        // it loads the URL.
        final InAppBrowserActivity browserActivity = Robolectric.buildActivity(InAppBrowserActivity.class, browser).setup().get();
        assertEquals("http://127.0.0.1:18080/appstatus", lastLoadedUrl(browserActivity.getWindow().getDecorView()));
    }

    /**
     * Depth-first search in child order for a WebView whose shadow recorded a loaded URL; a
     * WebView that loaded nothing yields null and the search goes on.
     */
    private static String lastLoadedUrl(final android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(view)).getLastLoadedUrl();
        }
        if (view instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final String url = lastLoadedUrl(group.getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }
}
