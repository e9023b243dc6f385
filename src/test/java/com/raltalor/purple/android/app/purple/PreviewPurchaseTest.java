/*
 * Follows one user path across three activities: the kiosk, KioskIssuePreviewActivity and
 * PurplePresenterActivity. Each hand-off is caught as the next started Intent through
 * AppHost.waitForNextActivity and then built or delivered by hand. The kiosk's controller is kept
 * from the start so it can be paused while the reader runs. That same instance later receives the
 * reader's Intent through newIntent, which tests its handling of a new intent rather than a fresh
 * launch.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.kiosk.purple.KioskPurchaseIssueFragment;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The preview's purchase hand-off: March 2016 is paid and has a preview. From the kiosk the
 * user opens its detail, downloads the preview, opens its page in the reader and proceeds on the
 * purchase suggestion: the kiosk shows the purchase screen of March 2016.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PreviewPurchaseTest {

    @Test
    public void previewsProceedOpensThePurchaseScreenOfItsIssue() throws Exception {
        final ActivityController<PurpleKioskActivity> kiosk = AppHost.startKiosk();
        final KioskIssuePreviewActivity preview = AppHost.openPreview(kiosk.get(), "March 2016");

        // the preview's download row, then its page in the TOC
        final RecyclerView toc = preview.findViewById(R.id.recycler_issue_preview);
        // Row 1 is the download row while the preview is not yet downloaded; clicking its download
        // container starts the preview's download.
        AppHost.row(toc, 1).findViewById(R.id.container_download).performClick();
        // Polls for at most 20 settle rounds until row 1's view type becomes the TOC page layout,
        // meaning the download row has given way to the preview's page. If that never happens, the
        // title check below fails instead of the loop hanging.
        for (int i = 0; i < 20 && toc.getAdapter().getItemViewType(1) != R.layout.list_item_issue_preview_toc_page; i++) {
            AppHost.settle(1);
        }
        final View page = AppHost.row(toc, 1);
        assertEquals("March 2016 preview", ((TextView) page.findViewById(R.id.txt_page_title)).getText().toString());
        page.performClick();

        final Intent read = AppHost.waitForNextActivity(5);
        assertEquals(PurplePresenterActivity.class.getName(), read.getComponent().getClassName());
        // The kiosk is paused before the reader is built, the same order as when the reader covers
        // it.
        kiosk.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, read).setup().get();
        AppHost.settle(4);
        // The reader opened from a preview of a paid issue offers the purchase string on its
        // proceed button.
        assertEquals(reader.getString(R.string.purchase), ((TextView) reader.findViewById(R.id.btn_proceed)).getText().toString());
        reader.findViewById(R.id.btn_proceed).performClick();

        final Intent purchase = AppHost.waitForNextActivity(5);
        assertNotNull("the purchase screen asked of the kiosk", purchase);
        assertEquals(PurpleKioskActivity.class.getName(), purchase.getComponent().getClassName());
        // The Intent goes to the existing kiosk through newIntent, followed by resume, rather than
        // to a newly built activity.
        kiosk.newIntent(purchase).resume();
        AppHost.settle(3);
        final KioskPurchaseIssueFragment screen = AppHost.find(kiosk.get().getSupportFragmentManager(), KioskPurchaseIssueFragment.class);
        assertNotNull("the purchase screen", screen);
        // The purchase screen must hold the issue view of the same issue the preview was for.
        assertNotNull(AppHost.issueView(screen.getView(), "March 2016"));
    }
}
