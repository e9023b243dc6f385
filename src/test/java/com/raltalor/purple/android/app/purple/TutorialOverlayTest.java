/*
 * Opens the channel feed through its action URL and walks its onboarding overlay. The button is
 * found by android.R.id.button1 in the whole window, and its label by android.R.id.text1 in the
 * same parent. The first feed fragment is kept so that, after leaving and reopening, the test can
 * prove a new fragment was created. That makes the missing overlay a sign the onboarding was
 * remembered, not a sign the old view was reused.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Channels: a new user's first channel feed shows its onboarding (the server's app resource
 * onboarding_channel_overview.json), the intro and then each step, once: the next feed shows none.
 */
@RunWith(AppHost.Runner.class)
public class TutorialOverlayTest {

    @Test
    public void channelFeedShowsItsOnboardingOnce() throws Exception {
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/feed/open");
        AppHost.settle(2);
        final Fragment feed = AppShellTest.shownFragment(kiosk);
        final View decor = kiosk.getWindow().getDecorView();
        final Button button = decor.findViewById(android.R.id.button1);
        assertEquals("Start", button.getText().toString());
        final TextView label = ((View) button.getParent()).findViewById(android.R.id.text1);

        // Clicks go Start, then Step 1 of 2, then Step 2 of 2 with the button reading Done. A
        // third click dismisses the overlay.
        button.performClick();
        assertEquals("Step 1 of 2", label.getText().toString());
        button.performClick();
        assertEquals("Step 2 of 2", label.getText().toString());
        assertEquals("Done", button.getText().toString());
        button.performClick();
        AppHost.settle(1);
        // Because the lookup searches the whole window, null means no overlay is left anywhere.
        assertNull(decor.findViewById(android.R.id.button1));

        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/open");
        AppHost.settle(2);
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/feed/open");
        AppHost.settle(2);
        // This check has to come first: if the same fragment were shown again, the missing overlay
        // would prove nothing about showing it once.
        assertNotSame(feed, AppShellTest.shownFragment(kiosk));
        assertTrue(AppShellTest.shownFragment(kiosk) instanceof KioskChannelFeedFragment);
        assertNull(decor.findViewById(android.R.id.button1));
    }
}
