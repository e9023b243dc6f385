package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The preview's download row: March 2016 is paid and its preview is not downloaded. From
 * the kiosk the user opens its detail; the download row loads its page from the app's assets and
 * shows the page's "tap to download" block with its state text.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PreviewDownloadRowTest {

    @Test
    public void downloadRowShowsTheBlockOfTheIssuesState() throws Exception {
        final KioskIssuePreviewActivity preview = AppHost.openPreview(AppHost.startKiosk().get(), "March 2016");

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
}
