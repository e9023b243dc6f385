/*
 * Drives the app through its real start path, as a user would. startKiosk calls AppHost.launch
 * (routing and splash), waits for the intent the splash sends to the kiosk, and builds the kiosk
 * from that intent. The drawer is opened with the home button. slideDrawer then advances it by
 * hand, and shownFragment reports what the content area now holds. ActionUrlRouterTest reuses
 * startKiosk, slideDrawer and shownFragment. The settings test checks that the toggle persists
 * across a new activity instance and in the settings manager. The app info test lays out the
 * licence list itself, since Robolectric does not do so.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The side menu, action URLs as deep links, settings, app info.
 */
@RunWith(AppHost.Runner.class)
public class AppShellTest {

    /**
     * Starts the app from its launcher (with the deep link, if not null) up to the kiosk.
     */
    static ActivityController<PurpleKioskActivity> startKiosk(final Uri deepLink) throws Exception {
        // Built from the intent the splash started, so the kiosk gets the same action, data and
        // extras as in the running app.
        final ActivityController<PurpleKioskActivity> kiosk = Robolectric.buildActivity(PurpleKioskActivity.class,
                launchToKiosk(deepLink)).setup();
        // Two seconds let the kiosk's startup work and first main-looper messages run before
        // callers inspect it.
        AppHost.settle(2);
        return kiosk;
    }

    /**
     * Fails unless the splash forwards to the kiosk within ten seconds; a deep link must also land
     * in the kiosk first.
     */
    private static Intent launchToKiosk(final Uri deepLink) throws Exception {
        AppHost.launch(deepLink);
        final Intent kiosk = AppHost.waitForNextActivity(10);
        assertEquals(PurpleKioskActivity.class.getName(), kiosk.getComponent().getClassName());
        return kiosk;
    }

    /**
     * Lets the drawer slide: Robolectric draws no frames, so the drawer's scroll is computed here.
     */
    static void slideDrawer(final DrawerLayout drawer) {
        // Ten rounds of 100 ms give the drawer one second of animation time, and each
        // computeScroll moves it one step along its scroller.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * The fragment shown in the kiosk's content area.
     */
    static Fragment shownFragment(final PurpleKioskActivity kiosk) {
        // The content fragment is a child of the fragment tagged "kioskFragment"; this throws if
        // that tag is absent and returns null if the container is empty.
        final Fragment kioskFragment = kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        return kioskFragment.getChildFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * Returns the first item whose title matches exactly, or null; contentEquals also matches
     * titles that are styled CharSequences.
     */
    static MenuItem menuItem(final Menu menu, final String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * Each call removes one intent from the queue, so consecutive calls see successive activities.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerOpensWithTheMenuEntriesAndAnEntryFiresItsActionUrl() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk(null).get();
        final DrawerLayout drawer = kiosk.findViewById(R.id.drawer);
        // The home button is what opens the drawer; without slideDrawer it would still count as
        // closed.
        shadowOf(kiosk).clickMenuItem(android.R.id.home);
        slideDrawer(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        final NavigationView navigation = kiosk.findViewById(R.id.navigation_view);
        final Menu menu = navigation.getMenu();
        final List<String> titles = new ArrayList<>();
        // Hidden items are skipped, so the expected list holds the visible entries in menu order.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        assertEquals("[Kiosk, Bookmarks, Imprint, Feedback, Share app, Settings, App info]", titles.toString());
        // The search field sits in the navigation header, not among the menu items.
        assertEquals(View.VISIBLE, navigation.getHeaderView(0).findViewById(R.id.edit_search_field).getVisibility());

        // the dynamic entry of app_menu.xml opens its HTML page from the app resources
        menu.performIdentifierAction(menuItem(menu, "Imprint").getItemId(), 0);
        // Choosing an entry closes the drawer, which needs a slide before isDrawerOpen reports it
        // closed.
        AppHost.settle(1);
        slideDrawer(drawer);
        assertTrue(shownFragment(kiosk) instanceof DynamicMenuContentFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // the search field opens the kiosk search with the typed phrase
        shadowOf(kiosk).clickMenuItem(android.R.id.home);
        slideDrawer(drawer);
        ((SearchView) navigation.getHeaderView(0).findViewById(R.id.edit_search_field)).setQuery("purple", true);
        // The query was submitted (second argument true), which is what switches the content area
        // to the search fragment.
        AppHost.settle(1);
        slideDrawer(drawer);
        assertTrue(shownFragment(kiosk) instanceof KioskSearchFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Settings starts its activity directly, so the queued intent is there without settling.
        menu.performIdentifierAction(R.id.menu_app_menu_settings, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // "Share app" shares the text of the app configuration
        menu.performIdentifierAction(menuItem(menu, "Share app").getItemId(), 0);
        // Sharing is built asynchronously enough to need a settle before the chooser is queued.
        AppHost.settle(1);
        final Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT; its text is the one
        // checked.
        assertEquals("Read the magazines of Purple Media in the Purple kiosk app: market://details?id=com.raltalor.purple.android.app.purple",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void actionUrlAsDeepLinkReachesItsScreen() throws Exception {
        final ActivityController<PurpleKioskActivity> kiosk = startKiosk(null);
        // the link, opened while the app runs, goes through the launcher and the splash to the kiosk
        kiosk.pause().stop();
        // The kiosk is stopped before the link and receives the new kiosk intent from the launcher
        // path, as a restart from a running app would; the info screen is started from there.
        kiosk.newIntent(launchToKiosk(Uri.parse("pkapp://action/openAppInformation"))).restart().resume();
        // Up to five seconds for the kiosk to act on the link it was handed.
        final Intent info = AppHost.waitForNextActivity(5);
        assertNotNull(info);
        assertEquals(AppInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    @Test
    public void settingsTogglesTrackingAndKeepsIt() throws Exception {
        final PurpleApplication application = (PurpleApplication) RuntimeEnvironment.getApplication();
        // Tracking starts enabled; the click goes to the switch's parent row, which toggles it.
        final ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        final SwitchCompat toggle = first.get().findViewById(R.id.toggle);
        assertTrue(toggle.isChecked());
        ((View) toggle.getParent()).performClick();
        assertFalse(toggle.isChecked());
        // Destroying the first instance makes the second one read stored state rather than
        // in-memory state.
        first.pause().stop().destroy();

        final SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.toggle)).isChecked());
        // The default passed is true, so a false result proves false was actually written.
        assertFalse(application.kioskContext.getSettingsManager().getBoolean("pref_tracking_enabled", true));
    }

    @Test
    public void appInfoListsTheLicences() throws Exception {
        final AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        AppHost.settle(2);
        final RecyclerView notices = info.findViewById(R.id.recycler_notices);
        // Without a measure and layout the RecyclerView has no children; the 480x4000 size creates
        // enough rows, and only laid-out rows are read, so a name beyond that height would be
        // missed.
        notices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        notices.layout(0, 0, 480, 4000);
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < notices.getChildCount(); i++) {
            names.add(((TextView) notices.getChildAt(i).findViewById(R.id.notice_name)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("Dagger"));
        assertTrue(names.toString(), names.contains("OrmLite"));
        // The versions text must be non-empty.
        assertTrue(((TextView) info.findViewById(R.id.txt_versions)).getText().length() > 0);
    }
}
