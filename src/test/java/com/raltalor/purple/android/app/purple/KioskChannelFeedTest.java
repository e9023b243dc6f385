/*
 * Builds a catalogue copy under target/ that adds a second channel publication with one issue,
 * then opens the channel feed by action URL and checks its pager. The pager must have two pages,
 * each showing only its own channel's articles. The activity title must follow the shown channel,
 * and the arrows must hide at the ends. shownChannel picks the pager page currently visible, and
 * restoreServer resets the catalogue setting after the test.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFragment;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Channels: the channel feed shows one page a channel (a publication with
 * property.channel=true) with its articles under the channel's title, and its arrows page from
 * channel to channel. The server serves a copy of its catalogue from target/ with a second channel.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class KioskChannelFeedTest {

    /**
     * Runs even when the test fails, so later tests never read this modified copy.
     */
    @After
    public void restoreServer() throws Exception {
        AppHost.setServer("catalogue", "");
    }

    @Test
    public void feedPagesFromChannelToChannelWithTheirArticles() throws Exception {
        final File catalogue = new File("target/channel-feed-test-catalogue").getAbsoluteFile();
        // Removes what an earlier run left, so the diary folder is written into a fresh copy of
        // the stub catalogue.
        FileUtils.deleteDirectory(catalogue);
        FileUtils.copyDirectory(new File("stubs/server/data/catalogue"), catalogue);
        // property.channel=true makes the diary a channel; it is expected as the second page,
        // after Purple Stories.
        FileUtils.write(new File(catalogue, "purple-diary/publication.properties"),
                "title=Purple Diary\nindex=3\nproperty.channel=true\n", StandardCharsets.UTF_8);
        // Morning Notes is the diary's only issue and the text its page must show in place of the
        // first channel's articles.
        FileUtils.write(new File(catalogue, "purple-diary/day-1/issue.properties"),
                "title=Morning Notes\ndate=2016-03-04\ntags=culture\n", StandardCharsets.UTF_8);
        // getPath of an absolute File is itself absolute, so the server gets a full path.
        AppHost.setServer("catalogue", catalogue.getPath());

        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/feed/open");
        AppHost.settle(2);
        final Fragment feed = AppShellTest.shownFragment(kiosk);
        assertTrue(feed instanceof KioskChannelFeedFragment);
        final View view = feed.getView();
        final ViewPager pager = view.findViewById(R.id.pager_channels);
        // Two pages: the channel already in the stub catalogue and the diary added above.
        assertEquals(2, pager.getAdapter().getCount());
        final List<String> stories = KioskBrowseTest.texts(shownChannel(feed).getView());
        assertTrue(stories.toString(), stories.contains("The Violet Coast"));
        assertTrue(stories.contains("Lavender Fields"));
        assertEquals("Purple Stories", kiosk.getTitle().toString());
        // On the first page the previous arrow is gone.
        assertEquals(View.GONE, view.findViewById(R.id.channel_prev_button).getVisibility());

        // One click on the next arrow moves to page 1; after the wait, the current item, the title
        // and the shown page's texts must all have switched to the diary.
        view.findViewById(R.id.channel_next_button).performClick();
        AppHost.settle(2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Purple Diary", kiosk.getTitle().toString());
        final List<String> diary = KioskBrowseTest.texts(shownChannel(feed).getView());
        assertTrue(diary.toString(), diary.contains("Morning Notes"));
        assertFalse(diary.contains("The Violet Coast"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.channel_prev_button).getVisibility());
        // At the last page the next arrow hides while the previous one shows.
        assertEquals(View.GONE, view.findViewById(R.id.channel_next_button).getVisibility());
    }

    /**
     * The channel page the pager shows (the one the pager marks visible to the user).
     */
    private static Fragment shownChannel(final Fragment feed) {
        // The pager's pages are child fragments of the feed, and neighbours of the shown page can
        // be among them; getUserVisibleHint picks the one the pager marks as shown.
        for (final Fragment page : feed.getChildFragmentManager().getFragments()) {
            if (page instanceof KioskChannelFragment && page.getUserVisibleHint()) {
                return page;
            }
        }
        // Fails the test instead of returning null when no page is marked shown.
        throw new AssertionError("no channel shown");
    }
}
