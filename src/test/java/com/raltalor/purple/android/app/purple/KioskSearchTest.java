/*
 * Searches the kiosk through the search field in the drawer's navigation header and checks the
 * results list and what a click on a page result does. The helper search submits the phrase from
 * the drawer and returns the fragment AppShellTest reports as shown, which must be a
 * KioskSearchFragment. The first test finds the January 2016 page result with pagePosition. It
 * clicks that page before the issue is on the device, to get the download dialog, waits for the
 * download, then clicks again to get the reader's intent. The second test clears the active
 * network to get the retry view.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto;
import com.raltalor.purple.android.kiosk.purple.search.KioskIssueNotAvailableDialog;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The kiosk search from the drawer's search field. The server searches the page texts of
 * its content folders; the results list the issue and its matching page, and a page opens only once
 * its issue is on the device (else the user is offered the download). Offline, the search offers a
 * retry.
 */
@RunWith(AppHost.Runner.class)
public class KioskSearchTest {

    @Test
    public void searchListsTheIssueAndPageAndOpensThePageOnceTheIssueIsDownloaded() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        final KioskSearchFragment search = search(kiosk, "back");
        final ListView results = search.getView().findViewById(R.id.list_search_results);
        // pagePosition is the first row holding a PageDto of issue 2016-01; the row just before it
        // is expected to be the issue's own entry, titled January 2016.
        final int page = pagePosition(results);
        // Rows off screen have no views for texts to read, so the list is scrolled to each row
        // before its texts are checked.
        results.setSelection(page - 1);
        AppHost.settle(1);
        assertTrue(KioskBrowseTest.texts(results).contains("January 2016"));
        results.setSelection(page);
        AppHost.settle(1);
        final List<String> texts = KioskBrowseTest.texts(results);
        assertTrue(texts.toString(), texts.contains("Page two"));
        // The page's matching text is checked by containment, since the row may show it inside a
        // longer excerpt.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("Back to the first page")));

        // Position and id are both the page row; the issue is not on the device yet, so the click
        // must bring up KioskIssueNotAvailableDialog in the search fragment's child fragment
        // manager.
        results.performItemClick(results.getSelectedView(), page, page);
        AppHost.settle(1);
        final DialogFragment notAvailable = (DialogFragment) search.getChildFragmentManager().findFragmentByTag(KioskIssueNotAvailableDialog.TAG);
        assertNotNull(notAvailable);
        ((AlertDialog) notAvailable.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waits at most 20 rounds for version 1 of purple-magazine/2016-01 to exist as a
        // directory, ending early once it does; if it never appears, the reader checks below fail.
        for (int i = 0; i < 20 && !AndroidContentManager.getInstance(RuntimeEnvironment.getApplication())
                .getVersionDirectory("purple-magazine/2016-01", 1).isDirectory(); i++) {
            AppHost.settle(1);
        }
        AppHost.settle(2);

        // The same click on the same row now must start the presenter activity instead of showing
        // the dialog.
        results.performItemClick(results.getSelectedView(), page, page);
        final Intent reader = AppHost.waitForNextActivity(5);
        assertNotNull(reader);
        assertEquals(PurplePresenterActivity.class.getName(), reader.getComponent().getClassName());
        // Page two arrives as 1, so the initial page is counted from zero; -1 appears only if the
        // extra is absent.
        assertEquals(1, reader.getIntExtra("EXTRA_INITIAL_PAGE", -1));
    }

    @Test
    public void offlineSearchOffersARetryAndFindsOnlyPagesWithEveryWord() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        // The active network info is kept before clearing it, so the same connection can be put
        // back for the retry.
        final ConnectivityManager connectivity = (ConnectivityManager) kiosk.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the search must show the retry container and the offline message
        // instead of results.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // "back" is on page two, "zebra" on no page: the app asks for pages with every word
        final KioskSearchFragment search = search(kiosk, "back zebra");
        final View view = search.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.container_retry).getVisibility());
        assertEquals(kiosk.getString(R.string.kiosk_search_error_offline),
                ((TextView) view.findViewById(R.id.txt_error_message)).getText().toString());

        // After the network is back, the retry click reruns the search for both words; no page has
        // zebra, so the list must be empty, with the empty-result text shown and the retry
        // container gone.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        view.findViewById(R.id.btn_retry).performClick();
        AppHost.settle(3);
        assertEquals(View.GONE, view.findViewById(R.id.container_retry).getVisibility());
        assertEquals(0, ((ListView) view.findViewById(R.id.list_search_results)).getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.txt_empty_search_result_view).getVisibility());
    }

    /**
     * Types the phrase into the drawer's search field and returns the search it opens.
     */
    private static KioskSearchFragment search(final PurpleKioskActivity kiosk, final String phrase) throws Exception {
        // The home item and slideDrawer bring up the drawer so the search field in the navigation
        // header can be used.
        shadowOf(kiosk).clickMenuItem(android.R.id.home);
        AppShellTest.slideDrawer((DrawerLayout) kiosk.findViewById(R.id.drawer));
        final android.support.design.widget.NavigationView navigation = kiosk.findViewById(R.id.navigation_view);
        ((SearchView) navigation.getHeaderView(0).findViewById(R.id.edit_search_field)).setQuery(phrase, true);
        AppHost.settle(3);
        // The drawer is slid again after the search has run, before the shown fragment is read.
        AppShellTest.slideDrawer((DrawerLayout) kiosk.findViewById(R.id.drawer));
        // The cast fails the test if the shown fragment is not the search.
        return (KioskSearchFragment) AppShellTest.shownFragment(kiosk);
    }

    /**
     * Scans the adapter's items, not the laid-out rows, and returns the first match, so with
     * several pages of January 2016 in the results only the first is used.
     */
    private static int pagePosition(final ListView results) {
        for (int i = 0; i < results.getCount(); i++) {
            if (results.getItemAtPosition(i) instanceof PageDto
                    && "2016-01".equals(((PageDto) results.getItemAtPosition(i)).getIssue().getIssueId())) {
                return i;
            }
        }
        throw new AssertionError("no page of January 2016 in the results");
    }
}
