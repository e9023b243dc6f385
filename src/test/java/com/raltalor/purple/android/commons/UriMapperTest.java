/*
 * Checks UriMapper.mapUri string to string: legacy pkapp action and navigate links and pkitem
 * links become purple URIs, and any other URI is returned unchanged.
 */
package com.raltalor.purple.android.commons;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriMapperTest {

    @Test
    public void mapsLegacyLinksToPurpleUris() {
        assertEquals("purple://kiosk/open", UriMapper.mapUri("pkapp:action/openKiosk"));
        assertEquals("purple://content/page/alias/intro/open", UriMapper.mapUri("pkapp:navigate/alias/intro"));
        // A page path of ../3 means page 3 of the current issue, and the query and fragment carry
        // over as they were.
        assertEquals("purple://kiosk/issue/current/page/3/open?a=b#top",
                UriMapper.mapUri("pkitem://purple/../3?a=b#top"));
        assertEquals("purple://kiosk/issue/42/open", UriMapper.mapUri("pkitem://purple/42"));
        assertEquals("https://example.org/", UriMapper.mapUri("https://example.org/"));
    }

    @Test
    public void mapsAnItemLinkWithoutIssueToTheCurrentIssue() {
        assertEquals("purple://kiosk/issue/current/open", UriMapper.mapUri("pkitem://purple/"));
    }
}
