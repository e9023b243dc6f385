/*
 * Tests of downloading, updating, pausing, failing and deleting the January 2016 issue, each with
 * a fresh catalogue copy and content folder under target/. setIssue writes the issue's properties
 * (version and content folder) into the copy, so a test can raise the version or delete the
 * content. The server settings catalogue and package_rate are switched per test and reset
 * afterwards. Files are checked in the version directory that the content manager gives for the
 * issue and a version number. Dialogs are found by tag under the kiosk fragment and confirmed with
 * their positive button.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment;
import com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Download, update, cancel and delete an issue from the kiosk. The server serves a copy of
 * its catalogue from target/ (setting catalogue), in which the issue January 2016 takes its package
 * from a content folder the test owns, so that the test can change its version or take its content
 * away. The package is the content folder packed as .pkar; the app unpacks it into its storage.
 * While the app is in the background, the download shows in a notification.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class IssueDownloadTest {

    /**
     * The catalogue copy that the server serves for the whole test.
     */
    private File catalogue;

    /**
     * The content folder that the issue's package is made from; tests edit it or delete it.
     */
    private File content;

    /**
     * Both controllers are kept so the background test can pause and stop both activities.
     */
    private ActivityController<SplashActivity> splash;

    private ActivityController<PurpleKioskActivity> kioskController;

    @Before
    public void serveCatalogueCopy() throws Exception {
        catalogue = new File("target/download-test-catalogue").getAbsoluteFile();
        content = new File("target/download-test-content").getAbsoluteFile();
        // Both folders are removed before copying, so nothing left over from an earlier run mixes
        // in.
        FileUtils.deleteDirectory(catalogue);
        FileUtils.deleteDirectory(content);
        FileUtils.copyDirectory(new File("stubs/server/data/catalogue"), catalogue);
        FileUtils.copyDirectory(new File("stubs/server/data/content/sample-issue"), content);
        // Every test starts from version 1 of the issue, pointing at the fresh content folder.
        setIssue("1", content.getPath());
        AppHost.setServer("catalogue", catalogue.getPath());
    }

    @After
    public void restoreServer() throws Exception {
        // Empty values reset the server to its own catalogue and to unthrottled packages, whatever
        // the test changed.
        AppHost.setServer("catalogue", "");
        AppHost.setServer("package_rate", "");
    }

    @Test
    public void issueDownloadsUnpacksAndIsDeleted() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk();
        final KioskIssueInfoView issue = AppHost.issueView(kiosk, "January 2016");
        assertEquals(kiosk.getString(R.string.download), AppHost.control(issue).getText().toString());
        // The expected size is the content folder's size, formatted as the app formats byte
        // counts, and it appears after " · " in the description.
        final String size = MiscUtils.formatByteCount(FileUtils.sizeOfDirectory(content));
        final String description = ((TextView) issue.findViewById(R.id.txt_issue_description)).getText().toString();
        assertTrue(description + " shows " + size, description.contains(" · " + size));

        // Runs the download until it completes, so the unpacked files can be checked right after.
        AppHost.download(kiosk, "January 2016");
        final File version = versionDirectory(1);
        assertTrue(new File(version, "page1.xml").isFile());
        assertTrue(new File(version, "images/cover.png").isFile());
        assertTrue(new File(version, "pages-2016-01.xml").isFile());
        // The .pkar package itself is gone once it is unpacked.
        assertFalse(new File(version, "2016-01.pkar").exists());

        issue.findViewById(R.id.btn_delete_issue).performClick();
        AppHost.settle(1);
        // Confirms the delete dialog; the control then goes back to Download and the version
        // directory disappears.
        positive(kiosk, DeleteIssueDialogFragment.TAG).performClick();
        AppHost.awaitControl(kiosk, "January 2016", R.string.download, 10);
        assertFalse(versionDirectory(1).exists());
    }

    @Test
    public void aNewerVersionOnTheServerShowsAsUpdateAndReplacesTheOldOne() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk();
        AppHost.download(kiosk, "January 2016");
        assertTrue(new File(versionDirectory(1), "page1.xml").isFile());

        // A new page plus version 2 make the server offer an update with different content.
        FileUtils.write(new File(content, "page3.xml"), "<stage/>", StandardCharsets.UTF_8);
        setIssue("2", content.getPath());
        AppHost.refresh(kiosk);
        // the grid still offers to read the old version; tapping it offers the update
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        AppHost.settle(1);
        positive(kiosk, IssueUpdateAvailableDialogFragment.TAG).performClick();
        // Polls up to 20 settle rounds until the new version's extra page has been unpacked.
        for (int i = 0; i < 20 && !new File(versionDirectory(2), "page3.xml").isFile(); i++) {
            AppHost.settle(1);
        }
        assertTrue(new File(versionDirectory(2), "page3.xml").isFile());
        AppHost.awaitControl(kiosk, "January 2016", R.string.open_issue, 10);
        AppHost.settle(2);
        // The old version's directory is removed a little after the update finishes, hence the
        // extra settle.
        assertFalse(versionDirectory(1).exists());
    }

    @Test
    public void aCancelledDownloadStopsAndResumesWhereItStopped() throws Exception {
        // Throttles the package, so the download is still running when it is paused.
        AppHost.setServer("package_rate", "1000");
        final PurpleKioskActivity kiosk = startKiosk();
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        AppHost.awaitControl(kiosk, "January 2016", R.string.pause, 5);
        AppHost.settle(1);
        // The control shows Pause while the download runs, so this click pauses it, and the
        // control turns into Resume.
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        AppHost.awaitControl(kiosk, "January 2016", R.string.resume, 10);
        assertFalse(new File(versionDirectory(1), "page1.xml").exists());
        // the download thread writes out what it has read once its current read returns
        for (int i = 0; i < 50 && new File(versionDirectory(1), "2016-01.pkar").length() == 0; i++) {
            Thread.sleep(100);
        }
        final long part = new File(versionDirectory(1), "2016-01.pkar").length();
        // The partial file must be larger than zero but shorter than the full package length from
        // the catalogue.
        assertTrue("part downloaded: " + part, part > 0 && part < packageLength());

        AppHost.setServer("package_rate", "");
        // With the throttle removed, the download runs from the paused state to a complete,
        // unpacked issue.
        AppHost.download(kiosk, "January 2016");
        assertTrue(new File(versionDirectory(1), "page1.xml").isFile());
    }

    @Test
    public void aDownloadWhosePackageIsGoneFails() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk();
        FileUtils.deleteDirectory(content);
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        AppHost.awaitControl(kiosk, "January 2016", R.string.retry, 20);
        assertFalse(new File(versionDirectory(1), "page1.xml").exists());
    }

    @Test
    public void aDownloadGoingOnWhileTheAppIsInTheBackgroundShowsInANotificationThatOpensTheIssue() throws Exception {
        // the app counts its started and resumed activities in static counters, which outlive each
        // test's application here: they start from none, as in a new process
        for (final String counter : new String[] {"aliveCount", "startedCount", "resumedCount"}) {
            // Each counter is a static AtomicInteger read through reflection and set to zero.
            final java.lang.reflect.Field field = TrackingStabbedAppCompatActivity.class.getDeclaredField(counter);
            field.setAccessible(true);
            ((AtomicInteger) field.get(null)).set(0);
        }
        AppHost.setServer("package_rate", "1000");
        final PurpleKioskActivity kiosk = startKiosk();
        AppHost.control(AppHost.issueView(kiosk, "January 2016")).performClick();
        AppHost.awaitControl(kiosk, "January 2016", R.string.pause, 5);
        // Pausing and stopping both activities leaves no started activity, which puts the app in
        // the background.
        splash.pause().stop();
        kioskController.pause().stop();

        final NotificationManager notifications = (NotificationManager) kiosk.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the hash code of the issue's content id
        // "purple-magazine/2016-01".
        final int id = "purple-magazine/2016-01".hashCode();
        Notification shown = null;
        // Up to 100 rounds, each sleeping 100 ms and idling the main looper for as long, until the
        // notification exists and shows progress above zero.
        for (int i = 0; i < 100 && (shown == null || shown.extras.getInt(Notification.EXTRA_PROGRESS) == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = shadowOf(notifications).getNotification(id);
        }
        assertNotNull(shown);
        assertEquals("January 2016", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shown.extras.getInt(Notification.EXTRA_PROGRESS) > 0);

        final String complete = kiosk.getString(R.string.notification_download_complete_text_android);
        // Waits up to 30 settle rounds until the notification's text is the download-complete
        // string.
        for (int i = 0; i < 30 && !complete.contentEquals(shadowOf(notifications).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT)); i++) {
            AppHost.settle(1);
        }
        final Notification done = shadowOf(notifications).getNotification(id);
        assertEquals(complete, done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(new File(versionDirectory(1), "page1.xml").isFile());
        // its intent opens the issue through the app's launcher
        final Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(RoutingActivity.class.getName(), kiosk.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Running the routing activity with that intent must start the kiosk with the issue's open
        // action URL as its data.
        Robolectric.buildActivity(RoutingActivity.class, open).setup();
        assertEquals("purple://kiosk/issue/2016-01/open", AppHost.waitForNextActivity(1).getDataString());
    }

    /**
     * The length of the package as the server's catalogue gives it.
     */
    private static long packageLength() throws Exception {
        // Reads the served kiosk.xml and takes the contentLength attribute given next to the
        // package URL.
        final String kiosk = org.apache.commons.io.IOUtils.toString(new java.net.URL("http://127.0.0.1:18080/kiosk.xml"), StandardCharsets.UTF_8);
        final java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("url=\"packages/2016-01.pkar\" contentLength=\"(\\d+)\"").matcher(kiosk);
        assertTrue(matcher.find());
        return Long.parseLong(matcher.group(1));
    }

    private void setIssue(final String version, final String contentDir) throws Exception {
        // Backslashes in the path are doubled because the properties format treats a backslash as
        // an escape, so a Windows path stays intact.
        FileUtils.write(new File(catalogue, "purple-magazine/2016-01/issue.properties"),
                "title=January 2016\ndate=2016-01-01\nversion=" + version + "\nindex=0\ntags=culture\npages=4\ncontent="
                        + contentDir.replace("\\", "\\\\") + "\n", StandardCharsets.UTF_8);
    }

    static File versionDirectory(final int version) {
        // The content manager gives one directory per content id and version, so versions 1 and 2
        // can be checked apart.
        return AndroidContentManager.getInstance(RuntimeEnvironment.getApplication()).getVersionDirectory("purple-magazine/2016-01", version);
    }

    private PurpleKioskActivity startKiosk() throws Exception {
        splash = AppHost.launch(null);
        // openKiosk returns the kiosk's controller, and startKiosk keeps it for the background
        // test.
        kioskController = AppHost.openKiosk();
        return kioskController.get();
    }

    private static Button positive(final PurpleKioskActivity kiosk, final String tag) {
        Fragment home = kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        DialogFragment dialog = null;
        // Looks first in each child fragment of the kiosk fragment; if several hold the tag, the
        // last one found wins.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.getChildFragmentManager().findFragmentByTag(tag) != null) {
                dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        if (dialog == null) {
            // Falls back to the kiosk fragment's own child fragment manager when no child holds
            // the dialog.
            dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag);
        }
        assertNotNull(tag, dialog);
        return ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
