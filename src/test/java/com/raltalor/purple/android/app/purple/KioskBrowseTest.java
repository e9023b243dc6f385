/*
 * Drives the kiosk activity on a tablet-sized screen through AppHost and checks what it shows by
 * collecting the text of every shown TextView with texts. serverCatalogue copies the catalogue
 * data from stubs/server into target/ and points the server's catalogue setting at the copy. A
 * test can then add or delete issue folders there and refresh the kiosk, and restoreServer resets
 * the setting after each test. startKioskWithCategory walks the first start through the category
 * chooser dialog. home finds the kiosk fragment whose child fragment manager holds both the
 * chooser and the channel feed.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Browse the kiosk on a tablet screen. After the start and the category chooser, the kiosk
 * lists the issues of the server's catalogue by title, a publication can be chosen, an issue added
 * to the catalogue appears after a refresh (the test serves a copy of the catalogue from target/
 * through the server's setting catalogue and adds the issue there), and new content is announced;
 * a category filters the kiosk, and the channel feed lists the channel's articles.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class KioskBrowseTest {

    /**
     * Runs after every test, failed ones included, so a copied catalogue set by one test never
     * stays in effect for the next; tests that left the setting alone reset it too.
     */
    @After
    public void restoreServer() throws Exception {
        AppHost.setServer("catalogue", "");
    }

    /** Lets the server serve a copy of its catalogue, which the test then changes. */
    private static File serverCatalogue(final String name) throws Exception {
        // The path is relative to the working directory, and each test passes its own name, so two
        // tests never share one copy.
        final File catalogue = new File("target/" + name);
        // Deleting first drops anything a previous run wrote, such as the April issue added below,
        // so each test starts from the unchanged stub catalogue; deleteDirectory returns quietly
        // when the folder does not exist yet.
        FileUtils.deleteDirectory(catalogue);
        FileUtils.copyDirectory(new File("stubs/server/data/catalogue"), catalogue);
        // Set only after the copy is complete, so the kiosk's first load already reads the full
        // catalogue.
        AppHost.setServer("catalogue", catalogue.getAbsolutePath());
        return catalogue;
    }

    /**
     * Category 0 is the first chooser entry; it must show issues of both publications, while the
     * channel article The Violet Coast stays out of the issue list and appears only in the channel
     * feed.
     */
    @Test
    public void kioskListsTheCatalogueAPublicationAnIssueAddedOnTheServerAndNewContent() throws Exception {
        final File catalogue = serverCatalogue("kiosk-test-catalogue");

        final PurpleKioskActivity kiosk = startKioskWithCategory(0);
        final List<String> all = texts(kiosk.getWindow().getDecorView());
        // Checks presence only, not order; the failure message carries all collected texts to show
        // what was on screen instead.
        for (final String title : new String[] {"January 2016", "February 2016", "March 2016", "News Week 12", "News Week 13"}) {
            assertTrue(title + " in " + all, all.contains(title));
        }
        assertFalse(all.contains("The Violet Coast"));

        final Spinner publications = (Spinner) kiosk.findViewById(R.id.action_spinner_publications);
        // Position 2 of the publications spinner must be Purple Magazine; selecting it keeps the
        // magazine's March issue and drops the News Week issues.
        assertEquals("Purple Magazine", publications.getAdapter().getItem(2));
        publications.setSelection(2);
        AppHost.settle(1);
        final List<String> magazine = texts(kiosk.getWindow().getDecorView());
        assertTrue(magazine.contains("March 2016"));
        assertFalse(magazine.contains("News Week 13"));

        // The new issue folder holds only a title and a date; the kiosk is expected to list it
        // after AppHost.refresh.
        FileUtils.write(new File(catalogue, "purple-magazine/2016-04/issue.properties"),
                "title=April 2016\ndate=2016-04-01\n", StandardCharsets.UTF_8);
        AppHost.refresh(kiosk);
        assertTrue(texts(kiosk.getWindow().getDecorView()).contains("April 2016"));

        // A push payload whose type is the string 0 is handed to onPushReceived; the lambda
        // returns the same one-entry map each time it is called.
        final Map<String, String> newContent = Collections.singletonMap("type", "0");
        ((PurpleKioskContext) kiosk.getKioskContext()).onPushReceived(() -> newContent);
        AppHost.settle(1);
        // The announcement is looked up through its string resource, so the check holds in any
        // language the resources provide.
        assertTrue(texts(kiosk.getWindow().getDecorView()).contains(kiosk.getString(R.string.notification_new_content_available_android)));
    }

    /**
     * Starts with AppHost.startKiosk, without the chooser, then deletes an issue that has a
     * preview; the refresh must drop the issue and must not show the load-failed toast.
     */
    @Test
    public void anIssueWithAPreviewRemovedOnTheServerLeavesTheKioskWithoutAnError() throws Exception {
        final File catalogue = serverCatalogue("kiosk-removal-catalogue");
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        assertTrue(texts(kiosk.getWindow().getDecorView()).contains("March 2016"));

        // March 2016 has the preview 2016-03-preview
        FileUtils.deleteDirectory(new File(catalogue, "purple-magazine/2016-03"));
        AppHost.refresh(kiosk);
        assertFalse(texts(kiosk.getWindow().getDecorView()).contains("March 2016"));
        // showedToast checks every toast shown so far in this test against the given text.
        assertFalse(ShadowToast.showedToast(kiosk.getString(R.string.kiosk_load_failed)));
    }

    @Test
    public void categoryFiltersTheKioskAndTheChannelFeedListsTheArticles() throws Exception {
        // Category 1 must keep January 2016 and hide the News Week issues.
        final PurpleKioskActivity kiosk = startKioskWithCategory(1);
        final List<String> culture = texts(kiosk.getWindow().getDecorView());
        assertTrue(culture.contains("January 2016"));
        assertFalse(culture.contains("News Week 12"));

        // The action URL opens the channel feed inside container_fragment of the kiosk fragment,
        // so it is looked up through home's child fragment manager.
        kiosk.getKioskContext().getActionUrlManager().handleActionUrl("purple://kiosk/feed/open");
        AppHost.settle(2);
        assertTrue(home(kiosk).getChildFragmentManager().findFragmentById(R.id.container_fragment) instanceof KioskChannelFeedFragment);
        final List<String> articles = texts(kiosk.getWindow().getDecorView());
        assertTrue(articles.contains("The Violet Coast"));
        assertTrue(articles.contains("Lavender Fields"));
    }

    /**
     * The start on a new install: launcher, splash, kiosk, where the category chooser asks first.
     */
    private static PurpleKioskActivity startKioskWithCategory(final int category) throws Exception {
        AppHost.launch(null);
        // The intent the launcher and splash started is caught by waitForNextActivity and used to
        // build the kiosk; setup runs the activity through create, start and resume.
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(1);
        // The chooser is a DialogFragment under its TAG in the kiosk fragment's child fragment
        // manager; if the chooser did not ask, this lookup gives null and the test fails.
        final Dialog chooser = ((DialogFragment) home(kiosk).getChildFragmentManager()
                .findFragmentByTag(KioskCategoryChooserDialogFragment.TAG)).getDialog();
        assertTrue(texts(chooser.getWindow().getDecorView()).contains("All topics"));
        ((Spinner) chooser.findViewById(R.id.spinner_categories)).setSelection(category);
        chooser.findViewById(R.id.btn_select_category).performClick();
        AppHost.settle(3);
        return kiosk;
    }

    private static Fragment home(final PurpleKioskActivity kiosk) {
        return kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
    }

    /**
     * Collects texts depth-first, a parent before its children. isShown is false when the view or
     * any ancestor is not visible, so a hidden subtree adds nothing; views recycled out of a list
     * are not children and are missed as well.
     */
    static List<String> texts(final View view) {
        final List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
