package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.AndroidDownloadService;
import com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment;
import com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment;
import com.raltalor.purple.android.kiosk.purple.KioskFragment;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 5: download, update, cancel and delete an issue from the kiosk. The server serves a copy of
 * its catalogue from target/ (setting catalogue), in which the issue January 2016 takes its package
 * from a content folder the test owns, so that the test can change its version or take its content
 * away. The package is the content folder packed as .pkar; the app unpacks it into its storage.
 * While the app is in the background, the download shows in a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class IssueDownloadTest {

    private File catalogue;

    private File content;

    private ActivityController<SplashActivity> splash;

    private ActivityController<PurpleKioskActivity> kioskController;

    /**
     * The application binds the download service of its manifest when it starts (the content
     * manager's bindService); Robolectric creates a bound service only when asked to. The content
     * manager is a process-wide singleton: each test's application starts with one of its own.
     */
    @BeforeClass
    public static void bindRealServices() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        dropContentManager();
    }

    @AfterClass
    public static void bindNoRealServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void serveCatalogueCopy() throws Exception {
        catalogue = new File("target/download-test-catalogue").getAbsoluteFile();
        content = new File("target/download-test-content").getAbsoluteFile();
        FileUtils.deleteDirectory(catalogue);
        FileUtils.deleteDirectory(content);
        FileUtils.copyDirectory(new File("stubs/server/data/catalogue"), catalogue);
        FileUtils.copyDirectory(new File("stubs/server/data/content/sample-issue"), content);
        setIssue("1", content.getPath());
        AppHost.setServer("catalogue", catalogue.getPath());
    }

    /**
     * Robolectric starts no bound service by itself: as the system does with the service of the
     * manifest, the download service is created and its binder handed to the content manager that
     * bound it (a process-wide singleton).
     */
    static void bindDownloadService() {
        final android.app.Application app = RuntimeEnvironment.getApplication();
        final android.content.Intent intent = AndroidDownloadService.createIntent(app);
        final AndroidDownloadService service = Robolectric.buildService(AndroidDownloadService.class, intent).create().get();
        ((AndroidContentManager) AndroidContentManager.getInstance(app)).onServiceConnected(intent.getComponent(), service.onBind(intent));
    }

    @After
    public void restoreServer() throws Exception {
        AppHost.setServer("catalogue", "");
        AppHost.setServer("package_rate", "");
        dropContentManager();
    }

    private static void dropContentManager() throws Exception {
        final java.lang.reflect.Field instance = AndroidContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void issueDownloadsUnpacksAndIsDeleted() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk();
        final KioskIssueInfoView issue = issueView(kiosk);
        assertEquals(kiosk.getString(R.string.download), control(issue).getText().toString());
        final String size = MiscUtils.formatByteCount(FileUtils.sizeOfDirectory(content));
        final String description = ((TextView) issue.findViewById(R.id.txt_issue_description)).getText().toString();
        assertTrue(description + " shows " + size, description.contains(" · " + size));

        control(issue).performClick();
        awaitControl(kiosk, R.string.open_issue, 20);
        final File version = versionDirectory(1);
        assertTrue(new File(version, "page1.xml").isFile());
        assertTrue(new File(version, "images/cover.png").isFile());
        assertTrue(new File(version, "pages-2016-01.xml").isFile());
        assertFalse(new File(version, "2016-01.pkar").exists());

        issue.findViewById(R.id.btn_delete_issue).performClick();
        AppHost.settle(1);
        positive(kiosk, DeleteIssueDialogFragment.TAG).performClick();
        awaitControl(kiosk, R.string.download, 10);
        assertFalse(versionDirectory(1).exists());
    }

    @Test
    public void aNewerVersionOnTheServerShowsAsUpdateAndReplacesTheOldOne() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk();
        control(issueView(kiosk)).performClick();
        awaitControl(kiosk, R.string.open_issue, 20);
        assertTrue(new File(versionDirectory(1), "page1.xml").isFile());

        FileUtils.write(new File(content, "page3.xml"), "<stage/>", StandardCharsets.UTF_8);
        setIssue("2", content.getPath());
        refresh(kiosk);
        // the grid still offers to read the old version; tapping it offers the update
        control(issueView(kiosk)).performClick();
        AppHost.settle(1);
        positive(kiosk, IssueUpdateAvailableDialogFragment.TAG).performClick();
        for (int i = 0; i < 20 && !new File(versionDirectory(2), "page3.xml").isFile(); i++) {
            AppHost.settle(1);
        }
        assertTrue(new File(versionDirectory(2), "page3.xml").isFile());
        awaitControl(kiosk, R.string.open_issue, 10);
        AppHost.settle(2);
        assertFalse(versionDirectory(1).exists());
    }

    @Test
    public void aCancelledDownloadStopsAndResumesWhereItStopped() throws Exception {
        AppHost.setServer("package_rate", "1000");
        final PurpleKioskActivity kiosk = startKiosk();
        control(issueView(kiosk)).performClick();
        awaitControl(kiosk, R.string.pause, 5);
        AppHost.settle(1);
        control(issueView(kiosk)).performClick();
        awaitControl(kiosk, R.string.resume, 10);
        assertFalse(new File(versionDirectory(1), "page1.xml").exists());
        // the download thread writes out what it has read once its current read returns
        for (int i = 0; i < 50 && new File(versionDirectory(1), "2016-01.pkar").length() == 0; i++) {
            Thread.sleep(100);
        }
        final long part = new File(versionDirectory(1), "2016-01.pkar").length();
        assertTrue("part downloaded: " + part, part > 0 && part < packageLength());

        AppHost.setServer("package_rate", "");
        control(issueView(kiosk)).performClick();
        awaitControl(kiosk, R.string.open_issue, 20);
        assertTrue(new File(versionDirectory(1), "page1.xml").isFile());
    }

    @Test
    public void aDownloadWhosePackageIsGoneFails() throws Exception {
        final PurpleKioskActivity kiosk = startKiosk();
        FileUtils.deleteDirectory(content);
        control(issueView(kiosk)).performClick();
        awaitControl(kiosk, R.string.retry, 20);
        assertFalse(new File(versionDirectory(1), "page1.xml").exists());
    }

    @Test
    public void aDownloadGoingOnWhileTheAppIsInTheBackgroundShowsInANotificationThatOpensTheIssue() throws Exception {
        // the app counts its started and resumed activities in static counters, which outlive each
        // test's application here: they start from none, as in a new process
        for (final String counter : new String[] {"aliveCount", "startedCount", "resumedCount"}) {
            final java.lang.reflect.Field field = TrackingStabbedAppCompatActivity.class.getDeclaredField(counter);
            field.setAccessible(true);
            ((AtomicInteger) field.get(null)).set(0);
        }
        AppHost.setServer("package_rate", "1000");
        final PurpleKioskActivity kiosk = startKiosk();
        control(issueView(kiosk)).performClick();
        awaitControl(kiosk, R.string.pause, 5);
        splash.pause().stop();
        kioskController.pause().stop();

        final NotificationManager notifications = (NotificationManager) kiosk.getSystemService(Context.NOTIFICATION_SERVICE);
        final int id = "purple-magazine/2016-01".hashCode();
        Notification shown = null;
        for (int i = 0; i < 100 && (shown == null || shown.extras.getInt(Notification.EXTRA_PROGRESS) == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = shadowOf(notifications).getNotification(id);
        }
        assertNotNull(shown);
        assertEquals("January 2016", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shown.extras.getInt(Notification.EXTRA_PROGRESS) > 0);

        final String complete = kiosk.getString(R.string.notification_download_complete_text_android);
        for (int i = 0; i < 30 && !complete.contentEquals(shadowOf(notifications).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT)); i++) {
            AppHost.settle(1);
        }
        final Notification done = shadowOf(notifications).getNotification(id);
        assertEquals(complete, done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(new File(versionDirectory(1), "page1.xml").isFile());
        // its intent opens the issue through the app's launcher
        final Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(RoutingActivity.class.getName(), kiosk.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Robolectric.buildActivity(RoutingActivity.class, open).setup();
        assertEquals("purple://kiosk/issue/2016-01/open", AppHost.waitForNextActivity(1).getDataString());
    }

    /**
     * The length of the package as the server's catalogue gives it.
     */
    private static long packageLength() throws Exception {
        final String kiosk = org.apache.commons.io.IOUtils.toString(new java.net.URL("http://127.0.0.1:18080/kiosk.xml"), StandardCharsets.UTF_8);
        final java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("url=\"packages/2016-01.pkar\" contentLength=\"(\\d+)\"").matcher(kiosk);
        assertTrue(matcher.find());
        return Long.parseLong(matcher.group(1));
    }

    private void setIssue(final String version, final String contentDir) throws Exception {
        FileUtils.write(new File(catalogue, "purple-magazine/2016-01/issue.properties"),
                "title=January 2016\ndate=2016-01-01\nversion=" + version + "\nindex=0\ntags=culture\npages=4\ncontent="
                        + contentDir.replace("\\", "\\\\") + "\n", StandardCharsets.UTF_8);
    }

    private static File versionDirectory(final int version) {
        return AndroidContentManager.getInstance(RuntimeEnvironment.getApplication()).getVersionDirectory("purple-magazine/2016-01", version);
    }

    private PurpleKioskActivity startKiosk() throws Exception {
        splash = AppHost.launch(null);
        kioskController = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup();
        final PurpleKioskActivity kiosk = kioskController.get();
        AppHost.settle(1);
        final Dialog chooser = ((DialogFragment) home(kiosk).getChildFragmentManager()
                .findFragmentByTag(KioskCategoryChooserDialogFragment.TAG)).getDialog();
        ((Spinner) chooser.findViewById(R.id.spinner_categories)).setSelection(0);
        chooser.findViewById(R.id.btn_select_category).performClick();
        AppHost.settle(3);
        return kiosk;
    }

    private static void refresh(final PurpleKioskActivity kiosk) throws InterruptedException {
        ((KioskFragment) home(kiosk).getChildFragmentManager().findFragmentById(R.id.container_fragment)).onRefresh();
        AppHost.settle(3);
    }

    private static Fragment home(final PurpleKioskActivity kiosk) {
        return kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
    }

    /**
     * The shown issue view of January 2016.
     */
    private static KioskIssueInfoView issueView(final PurpleKioskActivity kiosk) {
        final KioskIssueInfoView view = find(kiosk.getWindow().getDecorView());
        assertNotNull("January 2016 in the kiosk", view);
        return view;
    }

    private static KioskIssueInfoView find(final View view) {
        if (view instanceof KioskIssueInfoView && view.isShown()) {
            final TextView title = (TextView) view.findViewById(R.id.txt_issue_title);
            if (title != null && "January 2016".contentEquals(title.getText())) {
                return (KioskIssueInfoView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final KioskIssueInfoView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button control(final KioskIssueInfoView issue) {
        return (Button) issue.findViewById(R.id.btn_issue_control);
    }

    private static void awaitControl(final PurpleKioskActivity kiosk, final int text, final int seconds) throws InterruptedException {
        final String expected = kiosk.getString(text);
        for (int i = 0; i < seconds * 10 && !expected.contentEquals(control(issueView(kiosk)).getText()); i++) {
            AppHost.settle(0);
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(expected, control(issueView(kiosk)).getText().toString());
    }

    private static Button positive(final PurpleKioskActivity kiosk, final String tag) {
        Fragment home = home(kiosk);
        DialogFragment dialog = null;
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.getChildFragmentManager().findFragmentByTag(tag) != null) {
                dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        if (dialog == null) {
            dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag);
        }
        assertNotNull(tag, dialog);
        return ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
