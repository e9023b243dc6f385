package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 4 (the preview's download row): March 2016 is paid and its preview is not downloaded. From
 * the kiosk the user opens its detail; the download row loads its page from the app's assets and
 * shows the page's "tap to download" block with its state text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PreviewDownloadRowTest {

    @Test
    public void downloadRowShowsTheBlockOfTheIssuesState() throws Exception {
        issueView(ReaderTest.startKiosk().get().getWindow().getDecorView(), "March 2016").performClick();
        final Intent detail = AppHost.waitForNextActivity(5);
        assertEquals(KioskIssuePreviewActivity.class.getName(), detail.getComponent().getClassName());
        final KioskIssuePreviewActivity preview = Robolectric.buildActivity(KioskIssuePreviewActivity.class, detail).setup().get();
        AppHost.settle(3);

        // the download row, below the issue's info
        final RecyclerView toc = preview.findViewById(R.id.recycler_issue_preview);
        toc.scrollToPosition(1);
        AppHost.settle(2);
        final View row = toc.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.container_download_ui).getVisibility());
        assertEquals(preview.getString(R.string.tap_to_download),
                ((TextView) row.findViewById(R.id.txt_preview_download_state)).getText().toString());
        final java.lang.reflect.Field session = toc.getAdapter().getClass().getDeclaredField("storytellingSession");
        session.setAccessible(true);
        final StorytellingInstance page = (StorytellingInstance) session.get(toc.getAdapter());
        assertNotNull("the download row's page loaded", page.getStage());
        assertEquals("ppe_7F79AA09-6AF9-46A9-BCDD-060A6F7B9A01", page.getStage().getCurrentScene().getId());
    }

    /** The shown issue view with the given title. */
    private static KioskIssueInfoView issueView(final View view, final String title) {
        if (view instanceof KioskIssueInfoView && view.isShown()) {
            final TextView shown = view.findViewById(R.id.txt_issue_title);
            if (shown != null && title.contentEquals(shown.getText())) {
                return (KioskIssueInfoView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final KioskIssueInfoView found = issueView(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
