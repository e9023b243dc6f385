/*
 * Each test starts from a kiosk whose sample issue has been downloaded in the @Before step. Most
 * tests open the reader by clicking the issue's control and building PurplePresenterActivity from
 * the Intent the kiosk started. The shared kiosk controller lets startReader pause the kiosk while
 * the reader runs and lets close resume it after the reader is finished. Pages are identified by
 * the alias of IssuePagerFragment.getCurrentContent, such as "cover" and "page-two", and by the
 * shown text of the StorytellingFragment that holds that content. The static helpers find the
 * pager, its ViewPager and the texts of a view tree.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;

/**
 * Reading an issue. The sample issue January 2016 is downloaded from the kiosk and opened in
 * the reader (PurplePresenterActivity, the kiosk presenter's IssuePagerFragment), whose pages the
 * storytelling engine draws from the issue's stage XML.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ReaderTest {

    /**
     * This is built in downloadIssue. startReader pauses it and close resumes it, and
     * linksToAPageOpenTheIssueOnThatPage replaces it with a kiosk launched from a link.
     */
    private ActivityController<PurpleKioskActivity> kioskController;

    /**
     * This is the activity of the kiosk built in downloadIssue. The issue view, the navigation
     * menu and the bookmarks list are looked up on it.
     */
    private PurpleKioskActivity kiosk;

    /**
     * Runs before each test, so every test starts with the sample issue downloaded and its control
     * in the kiosk ready to open the reader.
     */
    @Before
    public void downloadIssue() throws Exception {
        kioskController = AppHost.startKiosk();
        kiosk = kioskController.get();
        AppHost.download(kiosk, "January 2016");
    }

    @Test
    public void openedIssueShowsItsFirstPageAndASwipeTheNext() throws Exception {
        final ActivityController<PurplePresenterActivity> reader = openReader();
        final IssuePagerFragment pager = pagerFragment(reader.get());
        // A newly opened issue starts on its first page, alias "cover", and its text must be among
        // the shown views.
        assertEquals("cover", pager.getCurrentContent().getAlias());
        assertTrue(shownText(pager), shownText(pager).contains("The Sample Issue"));

        // Setting item 1 stands in for a swipe; position 1 is the second page, alias page-two.
        pages(reader.get()).setCurrentItem(1);
        AppHost.settle(1);
        assertEquals("page-two", pager.getCurrentContent().getAlias());
        assertTrue(shownText(pager), shownText(pager).contains("Back to the first page"));
    }

    /**
     * Copies the issue's pages file under a second name into the same version directory. The
     * reader then finds two pages files, of which only the original has a toc, and it must still
     * open on the cover.
     */
    @Test
    public void issueWithTwoPagesFilesAndOneTocOpens() throws Exception {
        // as from an issue of two packages, of which only one brings a toc
        final File version = AndroidContentManager.getInstance(RuntimeEnvironment.getApplication()).getVersionDirectory("purple-magazine/2016-01", 1);
        FileUtils.copyFile(new File(version, "pages-2016-01.xml"), new File(version, "pages-supplement.xml"));
        final IssuePagerFragment pager = pagerFragment(openReader().get());
        assertEquals("cover", pager.getCurrentContent().getAlias());
    }

    @Test
    public void tocListsThePagesAndJumpsToOne() throws Exception {
        final ActivityController<PurplePresenterActivity> reader = openReader();
        // The toc button shows a PopupWindow, which is fetched as the latest popup of the shadow
        // application.
        reader.get().findViewById(R.id.menu_open_toc).performClick();
        AppHost.settle(1);
        final PopupWindow toc = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(toc.isShowing());
        final RecyclerView list = toc.getContentView().findViewById(R.id.list_toc);
        // The list is measured and laid out at 600 by 800 by hand. A RecyclerView creates its
        // child rows only during layout, so without this getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        // There are two entries, one per page; child 1 is the second page's row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(1)), texts(list.getChildAt(1)).contains("Page two"));

        list.getChildAt(1).performClick();
        AppHost.settle(1);
        assertEquals("page-two", pagerFragment(reader.get()).getCurrentContent().getAlias());
        // Choosing a toc entry both jumps to the page and dismisses the popup.
        assertTrue(!toc.isShowing());
    }

    @Test
    public void reopenedIssueReturnsToTheLastPage() throws Exception {
        ActivityController<PurplePresenterActivity> reader = openReader();
        pages(reader.get()).setCurrentItem(1);
        AppHost.settle(1);
        // Closing runs the reader's full teardown before the kiosk resumes; the reopened reader
        // below must land on the page reached before closing.
        close(reader);

        reader = openReader();
        assertEquals("page-two", pagerFragment(reader.get()).getCurrentContent().getAlias());
    }

    @Test
    public void actionUrlsOfTheIssueJumpOpenTheTocAndShareAPage() throws Exception {
        final ActivityController<PurplePresenterActivity> reader = openReader();
        final IssuePagerFragment pager = pagerFragment(reader.get());
        // The action URL manager is taken from the application, so these URLs are handled outside
        // the reader's own views.
        final ActionUrlManager actionUrls = ((PurpleApplication) RuntimeEnvironment.getApplication()).actionUrlManager;

        assertTrue(actionUrls.handleActionUrl("purple://content/page/alias/page-two/open"));
        AppHost.settle(1);
        assertEquals("page-two", pager.getCurrentContent().getAlias());
        // A page can be opened by alias or by index; index 0 is the cover.
        assertTrue(actionUrls.handleActionUrl("purple://content/page/index/0/open"));
        AppHost.settle(1);
        assertEquals("cover", pager.getCurrentContent().getAlias());
        // an unknown page is taken and leaves the page shown
        assertTrue(actionUrls.handleActionUrl("purple://content/page/alias/nowhere/open"));
        AppHost.settle(1);
        assertEquals("cover", pager.getCurrentContent().getAlias());
        // A toc action URL shows the same popup as the toc button.
        assertTrue(actionUrls.handleActionUrl("purple://content/toc/open"));
        AppHost.settle(1);
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // only a page with sharing properties is shared: its text and URL
        assertFalse(actionUrls.handleActionUrl("purple://content/page/alias/cover/share"));
        // page-two has sharing properties, so its share URL is handled and starts a chooser. The
        // shared text is the page's text followed by a URL ending in the issue id and the page
        // alias.
        assertTrue(actionUrls.handleActionUrl("purple://content/page/alias/page-two/share"));
        final Intent chooser = AppHost.waitForNextActivity(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Page two of the sample issue: http://127.0.0.1:18080/"));
        assertTrue(shared, shared.endsWith("/2016-01/page-two"));

        // the menu's share entry shares the issue with the text of the app configuration (the
        // reader covers the kiosk, which stops)
        kioskController.stop();
        // Sharing through the app action shares the issue. Its text is the app configuration's
        // message plus the issue URL.
        assertTrue(actionUrls.handleActionUrl("purple://app/share_app_or_issue"));
        final Intent issueChooser = AppHost.waitForNextActivity(2);
        assertEquals("A reading tip from the Purple kiosk: http://127.0.0.1:18080/2016-01",
                ((Intent) issueChooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksToAPageOpenTheIssueOnThatPage() throws Exception {
        // from a new start, then while the kiosk runs (the first link leaves the reader on the cover)
        AppHost.launch(Uri.parse("pkitem://purple/2016-01/page2"));
        // The kiosk launched from the link replaces the field, so startReader and close pause and
        // resume this kiosk instead of the one from downloadIssue.
        kioskController = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup();
        ActivityController<PurplePresenterActivity> reader = startReader();
        assertEquals("page-two", pagerFragment(reader.get()).getCurrentContent().getAlias());
        // The reader is moved back to the cover before closing, so the later page-two result can
        // only come from the action URL, not from reopening on the last page.
        pages(reader.get()).setCurrentItem(0);
        AppHost.settle(1);
        close(reader);

        final ActionUrlManager actionUrls = ((PurpleApplication) RuntimeEnvironment.getApplication()).actionUrlManager;
        // The kiosk action URL names both the issue and the page alias; the reader it starts opens
        // at page-two.
        assertTrue(actionUrls.handleActionUrl("purple://kiosk/issue/2016-01/page/alias/page-two/open"));
        assertEquals("page-two", pagerFragment(startReader().get()).getCurrentContent().getAlias());
    }

    @Test
    public void bookmarkAddedInTheReaderIsListedAndOpensItsPage() throws Exception {
        final ActivityController<PurplePresenterActivity> reader = openReader();
        pages(reader.get()).setCurrentItem(1);
        AppHost.settle(1);
        // The bookmark is added on the second page, which the list and the reopened reader are
        // checked against below.
        reader.get().findViewById(R.id.menu_add_bookmark).performClick();
        AppHost.settle(2);
        close(reader);
        // the bookmark opens its page, not the page where the reader was left
        kiosk.getSharedPreferences("softbookmarks", Context.MODE_PRIVATE).edit().clear().commit();

        final Menu menu = ((NavigationView) kiosk.findViewById(R.id.navigation_view)).getMenu();
        // The Bookmarks entry is found by its title through AppShellTest.menuItem and triggered by
        // its id.
        menu.performIdentifierAction(AppShellTest.menuItem(menu, "Bookmarks").getItemId(), 0);
        AppHost.settle(2);
        final StickyListHeadersListView list = AppShellTest.shownFragment(kiosk).getView().findViewById(R.id.bookmarks_list);
        final ListView rows = list.getWrappedList();
        // The wrapped ListView is measured and laid out by hand because it creates child rows only
        // during layout; getChildAt(0) below needs that.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Exactly one bookmark is listed, the one added above.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).contains("Page two"));

        // Clicking row 0 starts the reader; startReader catches that Intent and checks it targets
        // the reader.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        final ActivityController<PurplePresenterActivity> bookmarked = startReader();
        assertEquals("page-two", pagerFragment(bookmarked.get()).getCurrentContent().getAlias());
    }

    @Test
    public void bookmarkButtonTogglesTheBookmarkOfThePage() throws Exception {
        final ActivityController<PurplePresenterActivity> reader = openReader();
        // The cast to PurpleBookmarkManager gives access to observeBookmarks.
        final PurpleBookmarkManager bookmarks = (PurpleBookmarkManager) ((PurpleApplication) RuntimeEnvironment.getApplication()).kioskContext.getBookmarkManager();
        reader.get().findViewById(R.id.menu_add_bookmark).performClick();
        AppHost.settle(2);
        // The bookmarks are collected with toList and read blocking. One entry after the first
        // click shows the button adds a bookmark for the shown page.
        assertEquals(1, bookmarks.observeBookmarks().toList().toBlocking().first().size());

        reader.get().findViewById(R.id.menu_add_bookmark).performClick();
        AppHost.settle(2);
        // A second click on the same page removes that bookmark again, leaving the list empty.
        assertTrue(bookmarks.observeBookmarks().toList().toBlocking().first().isEmpty());
    }

    @Test
    public void readerStoppedAndStartedAgainKeepsPaging() throws Exception {
        final ActivityController<PurplePresenterActivity> reader = openReader();
        // The reader goes through a full stop-and-restart cycle before paging is tried.
        reader.pause().stop();
        reader.restart().resume();
        AppHost.settle(1);

        pages(reader.get()).setCurrentItem(1);
        AppHost.settle(1);
        assertEquals("page-two", pagerFragment(reader.get()).getCurrentContent().getAlias());
    }

    @Test
    public void previewShowsTheThumbnailsOfTheToc() throws Exception {
        // The preview is opened for the downloaded issue, so its toc shows page rows rather than a
        // download row.
        final KioskIssuePreviewActivity preview = AppHost.openPreview(kiosk, "January 2016");
        AppHost.settle(1);
        final RecyclerView toc = preview.findViewById(R.id.recycler_issue_preview);
        assertEquals(View.VISIBLE, toc.getVisibility());
        // The toc is measured and laid out at 1280 by 600 so its rows exist as children.
        toc.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        toc.layout(0, 0, 1280, 600);
        // after the issue's info, a row a page with its title and thumbnail
        assertEquals(3, toc.getAdapter().getItemCount());
        final String[] titles = {"The Sample Issue", "Page two"};
        // Positions 1 and 2 map to titles[0] and titles[1]; each row must show its page's title
        // and have a thumbnail drawable.
        for (int position = 1; position < 3; position++) {
            final View row = AppHost.row(toc, position);
            AppHost.settle(1);
            assertEquals(titles[position - 1], ((TextView) row.findViewById(R.id.txt_page_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.img_page_thumb)).getDrawable());
        }
    }

    /**
     * Clicking the control of the downloaded issue starts the reader; startReader catches and
     * builds it.
     */
    private ActivityController<PurplePresenterActivity> openReader() throws Exception {
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        return startReader();
    }

    /**
     * Starts the reader the kiosk asked for; the kiosk pauses meanwhile.
     */
    private ActivityController<PurplePresenterActivity> startReader() throws Exception {
        // Waits up to 5 for the next started Intent and requires it to target
        // PurplePresenterActivity.
        final Intent next = AppHost.waitForNextActivity(5);
        assertEquals(PurplePresenterActivity.class.getName(), next.getComponent().getClassName());
        // The kiosk is paused before the reader is built, the same order as when one activity
        // covers another.
        kioskController.pause();
        final ActivityController<PurplePresenterActivity> reader = Robolectric.buildActivity(PurplePresenterActivity.class, next).setup();
        AppHost.settle(4);
        return reader;
    }

    /**
     * Leaves the reader back to the kiosk.
     */
    private void close(final ActivityController<PurplePresenterActivity> reader) throws Exception {
        // The reader is marked finishing, then its controller runs pause, stop and destroy before
        // the kiosk resumes. The last-page and reopen tests depend on this full teardown happening
        // first.
        reader.get().finish();
        reader.pause().stop().destroy();
        kioskController.resume();
        AppHost.settle(1);
    }

    /**
     * Fails the test with "the issue pager" instead of returning null when the reader has no
     * IssuePagerFragment.
     */
    static IssuePagerFragment pagerFragment(final PurplePresenterActivity reader) {
        final IssuePagerFragment fragment = AppHost.find(reader.getSupportFragmentManager(), IssuePagerFragment.class);
        assertNotNull("the issue pager", fragment);
        return fragment;
    }

    /**
     * The ViewPager inside the pager fragment's view; tests page through it with setCurrentItem.
     */
    static ViewPager pages(final PurplePresenterActivity reader) {
        return pagerFragment(reader).getView().findViewById(R.id.pager_storytelling_pages);
    }

    /**
     * The texts of the page the pager shows.
     */
    static String shownText(final IssuePagerFragment pager) {
        // Scans the pager's child fragments for the StorytellingFragment whose content is the very
        // object (==) of the pager's current content. A ViewPager also keeps neighbour pages as
        // fragments, so identity picks the shown page. It returns "" when none matches.
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page instanceof StorytellingFragment && ((StorytellingFragment) page).getContent() == pager.getCurrentContent()) {
                return texts(page.getView());
            }
        }
        return "";
    }

    /**
     * Works depth first. A null or hidden view gives "", where isShown also counts hidden
     * ancestors. A TextView gives its text plus a newline, and a ViewGroup appends its children in
     * order. For example, a shown layout with TextViews "A" and "B" yields "A\nB\n".
     */
    static String texts(final View view) {
        if (view == null || !view.isShown()) {
            return "";
        }
        final StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
