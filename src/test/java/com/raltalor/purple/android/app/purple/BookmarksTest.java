/*
 * Tests of bookmark storage and the bookmarks screen, run against the bookmark manager held by the
 * running application's kiosk context. One test adds a bookmark and opens the bookmarks screen
 * from the navigation menu. It lays out the list so that a row exists, opens the bookmark in the
 * reader, and deletes it through the confirmation dialog. The other test stores four bookmarks,
 * checks the lookups by page and by issue, and deletes them step by step. It then builds a second
 * manager to see that the last bookmark is still in the database. Both tests add bookmarks through
 * addBookmark, so title, section, label and state all derive from the page number.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.bookmarks.DeleteBookmarkDialogFragment;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.commons.persistence.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Bookmarks, stored by PurpleBookmarkManager as the reader adds them, listed from the side
 * menu, opened and deleted; and the bookmark store itself.
 */
@RunWith(AppHost.Runner.class)
public class BookmarksTest {

    /**
     * Adds a bookmark of the given page the way the reader's IssuePagerPresenter.addBookmark does.
     */
    static Bookmark addBookmark(final BookmarkManager manager, final String issueId, final int page, final Bitmap screenshot) {
        // The manager hands out a bookmark that is filled in here and then stored. The store test
        // gets four entries from four calls, so each call stores a separate bookmark.
        final Bookmark bookmark = manager.getCurrentBookmark();
        bookmark.setPresenter("KioskContentPresenter");
        bookmark.setSection("Section " + page);
        bookmark.setTitle("Page title " + page);
        bookmark.setPageIndex(page);
        // The page index is zero-based and the label is one-based, so page 2 gets the label "3".
        bookmark.setPageLabel(String.valueOf(page + 1));
        // The last state byte carries the page, so page 2 stores {1, 2, 2}, which the store test
        // compares byte by byte.
        bookmark.setState(new byte[]{1, 2, (byte) page});
        bookmark.setContentId(issueId);
        bookmark.setContentName("News Week 12");
        bookmark.setThumbnail(screenshot);
        manager.addBookmark(bookmark);
        return bookmark;
    }

    private static PurpleBookmarkManager bookmarkManager() {
        // This is the manager that the kiosk's bookmarks screen reads, so bookmarks added here
        // show up in the menu's list.
        return (PurpleBookmarkManager) ((PurpleApplication) RuntimeEnvironment.getApplication()).kioskContext.getBookmarkManager();
    }

    private static List<? extends Bookmark> all(final BookmarkManager manager) {
        // toList emits only when the bookmarks observable completes, and toBlocking().first()
        // waits for that single list.
        return manager.observeBookmarks().toList().toBlocking().first();
    }

    @Test
    public void bookmarkIsListedOpenedAndDeletedFromTheMenu() throws Exception {
        // a returning user, who chose the kiosk's topics before
        final Context context = RuntimeEnvironment.getApplication();
        // The preference is written with commit, so it is in place before the kiosk below starts
        // and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_kiosk_selected_category_identifier), "all").commit();
        final PurpleKioskActivity kiosk = AppShellTest.startKiosk(null).get();
        addBookmark(bookmarkManager(), "news-12", 2, null);

        final Menu menu = ((NavigationView) kiosk.findViewById(R.id.navigation_view)).getMenu();
        // Performs the menu item's action by its id, as a tap would; settle then gives the
        // bookmarks fragment time to be shown.
        menu.performIdentifierAction(AppShellTest.menuItem(menu, "Bookmarks").getItemId(), 0);
        AppHost.settle(2);
        final BookmarksFragment bookmarks = (BookmarksFragment) AppShellTest.shownFragment(kiosk);
        final StickyListHeadersListView list = bookmarks.getView().findViewById(R.id.bookmarks_list);
        final ListView rows = list.getWrappedList();
        // The wrapped list gets no layout pass by itself here, so it is measured and laid out at
        // 480 by 800 to create its row views. Without this, getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getCount());
        final View row = rows.getChildAt(0);
        assertEquals("Page title 2", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // a bookmark without a thumbnail shows the fallback color
        assertEquals(0xFFBDBDBD, ((ColorDrawable) ((ImageView) row.findViewById(R.id.img_thumbnail)).getDrawable()).getColor());

        // the kiosk knows the free issue, so the bookmark opens it in the reader
        list.getWrappedList().performItemClick(row, 0, 0);
        // Returns the intent of the next started activity, which the test checks instead of
        // running the reader.
        final Intent reader = AppHost.waitForNextActivity(5);
        assertEquals(PurplePresenterActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("news-12", reader.getStringExtra("EXTRA_CONTENT_ID"));
        // The bookmark travels as a parcelable extra that keeps its page index of 2.
        assertEquals(2, ((Bookmark) reader.getParcelableExtra("EXTRA_BOOKMARK")).getPageIndex());

        // The remove button opens a confirmation dialog in the bookmarks fragment's child fragment
        // manager, not the activity's.
        row.findViewById(R.id.btn_remove_bookmark).performClick();
        AppHost.settle(1);
        final DialogFragment dialog = (DialogFragment) bookmarks.getChildFragmentManager().findFragmentByTag(DeleteBookmarkDialogFragment.TAG);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(2);
        // Confirming must empty both the store and the list adapter that is already on screen.
        assertTrue(all(bookmarkManager()).isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void storeFindsRemovesAndKeepsBookmarks() throws Exception {
        // The listener counts change notifications: one per added bookmark, four in all below.
        final PurpleBookmarkManager manager = bookmarkManager();
        final AtomicInteger changes = new AtomicInteger();
        manager.addListener(changes::incrementAndGet);
        // Only the first bookmark gets this screenshot, so only it gets a thumbnail file.
        final Bitmap screenshot = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);

        final Bookmark withThumbnail = addBookmark(manager, "news-12", 2, screenshot);
        // A second bookmark of the same page is kept as well, so page 2 of news-12 ends up with
        // two.
        addBookmark(manager, "news-12", 2, null);
        addBookmark(manager, "news-12", 3, null);
        // The same page in another issue must not count in the news-12 lookups, and it is the one
        // bookmark left at the end.
        addBookmark(manager, "news-13", 2, null);
        assertEquals(4, changes.get());
        assertEquals(4, all(manager).size());

        // stored with the state and a thumbnail scaled to a third
        final Bookmark stored = manager.findBookmarksForPage("news-12", 2).get(0);
        assertTrue(Arrays.equals(new byte[]{1, 2, 2}, stored.getState()));
        final File thumbnail = new File(withThumbnail.getThumbnailPath());
        assertTrue(thumbnail.isFile());
        assertEquals(2, manager.findBookmarksForPage("news-12", 2).size());
        assertEquals(3, manager.findBookmarks("news-12").size());
        // A lookup with the "purple-news/" prefix finds the same three bookmarks as the bare id.
        assertEquals(3, manager.findBookmarks("purple-news/news-12").size());

        // one bookmark, with its thumbnail file
        assertTrue(manager.deleteBookmark(stored));
        assertFalse(thumbnail.exists());
        // Deleting a bookmark that is already gone returns false.
        assertFalse(manager.deleteBookmark(stored));
        // all of a page, then all of an issue
        assertTrue(manager.deleteBookmarksForPage("news-12", 2));
        assertEquals(1, manager.findBookmarks("news-12").size());
        assertTrue(manager.deleteBookmarks("news-12"));
        assertTrue(manager.findBookmarks("news-12").isEmpty());

        // the rest is kept in the database
        final PurpleBookmarkManager reopened = new PurpleBookmarkManager(RuntimeEnvironment.getApplication(),
                ((PurpleApplication) RuntimeEnvironment.getApplication()).trackingManager, new KeyValueStore(RuntimeEnvironment.getApplication().getResources(),
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));
        assertEquals("news-13", all(reopened).get(0).getContentId());
        assertEquals(1, all(reopened).size());
    }
}
