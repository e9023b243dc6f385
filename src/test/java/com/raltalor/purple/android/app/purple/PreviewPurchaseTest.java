package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskPurchaseIssueFragment;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 6 (the preview's purchase hand-off): March 2016 is paid and has a preview. From the kiosk the
 * user opens its detail, downloads the preview, opens its page in the reader and proceeds on the
 * purchase suggestion: the kiosk shows the purchase screen of March 2016.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PreviewPurchaseTest {

    static {
        // as in ReaderTest: cssparser uses its own parser inside Robolectric's sandbox
        System.setProperty("org.w3c.css.sac.parser", "robolectric.sandbox.DefaultParser");
    }

    @After
    public void resetContentManager() throws Exception {
        final java.lang.reflect.Field instance = AndroidContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void previewsProceedOpensThePurchaseScreenOfItsIssue() throws Exception {
        IssueDownloadTest.bindDownloadService();
        final ActivityController<PurpleKioskActivity> kiosk = ReaderTest.startKiosk();
        issueView(kiosk.get().getWindow().getDecorView(), "March 2016").performClick();
        final Intent detail = AppHost.waitForNextActivity(5);
        assertEquals(KioskIssuePreviewActivity.class.getName(), detail.getComponent().getClassName());
        final KioskIssuePreviewActivity preview = Robolectric.buildActivity(KioskIssuePreviewActivity.class, detail).setup().get();
        AppHost.settle(3);

        // the preview's download row, then its page in the TOC
        final RecyclerView toc = preview.findViewById(R.id.recycler_issue_preview);
        row(toc, 1).findViewById(R.id.container_download).performClick();
        for (int i = 0; i < 20 && toc.getAdapter().getItemViewType(1) != R.layout.list_item_issue_preview_toc_page; i++) {
            AppHost.settle(1);
        }
        final View page = row(toc, 1);
        assertEquals("March 2016 preview", ((TextView) page.findViewById(R.id.txt_page_title)).getText().toString());
        page.performClick();

        final Intent read = AppHost.waitForNextActivity(5);
        assertEquals(PurplePresenterActivity.class.getName(), read.getComponent().getClassName());
        kiosk.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, read).setup().get();
        AppHost.settle(4);
        assertEquals(reader.getString(R.string.purchase), ((TextView) reader.findViewById(R.id.btn_proceed)).getText().toString());
        reader.findViewById(R.id.btn_proceed).performClick();

        final Intent purchase = AppHost.waitForNextActivity(5);
        assertNotNull("the purchase screen asked of the kiosk", purchase);
        assertEquals(PurpleKioskActivity.class.getName(), purchase.getComponent().getClassName());
        kiosk.newIntent(purchase).resume();
        AppHost.settle(3);
        final KioskPurchaseIssueFragment screen = ReaderTest.find(kiosk.get().getSupportFragmentManager(), KioskPurchaseIssueFragment.class);
        assertNotNull("the purchase screen", screen);
        assertNotNull(issueView(screen.getView(), "March 2016"));
    }

    /** The row of the list at the given position, bound and laid out. */
    private static View row(final RecyclerView list, final int position) {
        final RecyclerView.Adapter adapter = list.getAdapter();
        final RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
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
