package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.commons.view.webview.MetadataBridge;
import com.raltalor.purple.android.commons.view.webview.PurpleWebView;
import com.raltalor.purple.android.commons.view.webview.StorefrontJavaScriptInterface;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * Job 13 (issue 12): the HTML storefront. The sample storefront page of the app resources opens as a dynamic
 * page in PurpleWebView; Robolectric runs no JavaScript, so the test calls the bridges the way the
 * page's script does and reads the answers the app sends back to the page.
 */
@RunWith(AppHost.Runner.class)
public class StorefrontBridgeTest {

    @Test
    public void storefrontPageListsIssuesStartsADownloadAndReadsMetadata() throws Exception {
        // the dynamic page's action URL, opened as a deep link from the launcher
        AppHost.launch(Uri.parse("purple://app/resource/dynamic/storefront.html"));
        final PurpleKioskActivity kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup().get();
        AppHost.settle(2);
        chooseFirstCategory(kiosk);
        final PurpleWebView webView = find(kiosk.getWindow().getDecorView());
        assertNotNull("the storefront's web view", webView);
        final ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("/storefront.html"));

        // once the page has loaded, the app gives it window.purple
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        AppHost.settle(1);
        assertTrue(page.getLastEvaluatedJavascript().contains("window.purple = {"));

        final StorefrontJavaScriptInterface storefront = (StorefrontJavaScriptInterface) page.getJavascriptInterface("_storefront");
        storefront.getIssues("purple-magazine", "7");
        final String answer = awaitScript(page, "window.purple.storefront._onIssuesLoaded(\"7\", ");
        final JSONArray issues = new JSONArray(answer.substring(answer.indexOf('['), answer.lastIndexOf(']') + 1));
        final StringBuilder ids = new StringBuilder();
        for (int i = 0; i < issues.length(); i++) {
            ids.append(issues.getJSONObject(i).getString("issueId")).append(' ');
        }
        assertTrue(ids.toString(), ids.toString().contains("2016-01 ") && ids.toString().contains("2016-02 "));

        storefront.startDownload("2016-01");
        final File version = AndroidContentManager.getInstance(RuntimeEnvironment.getApplication())
                .getVersionDirectory("purple-magazine/2016-01", 1);
        for (int i = 0; i < 20 && !new File(version, "page1.xml").isFile(); i++) {
            AppHost.settle(1);
        }
        assertTrue(new File(version, "page1.xml").isFile());

        final MetadataBridge metadata = (MetadataBridge) page.getJavascriptInterface("_metadata");
        assertEquals("com.raltalor.purple.android.app.purple", metadata.getMetadata("app_id"));
    }

    private static void chooseFirstCategory(final PurpleKioskActivity kiosk) throws InterruptedException {
        final Fragment home = kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        final DialogFragment chooser = (DialogFragment) home.getChildFragmentManager()
                .findFragmentByTag(KioskCategoryChooserDialogFragment.TAG);
        if (chooser != null) {
            final Dialog dialog = chooser.getDialog();
            ((Spinner) dialog.findViewById(R.id.spinner_categories)).setSelection(0);
            dialog.findViewById(R.id.btn_select_category).performClick();
            AppHost.settle(3);
        }
    }

    private static String awaitScript(final ShadowWebView page, final String prefix) throws InterruptedException {
        for (int i = 0; i < 20 && !String.valueOf(page.getLastEvaluatedJavascript()).startsWith(prefix); i++) {
            AppHost.settle(1);
        }
        final String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(prefix));
        return script;
    }

    private static PurpleWebView find(final View view) {
        if (view instanceof PurpleWebView) {
            return (PurpleWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final PurpleWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
