/*
 * Opens the storefront.html dynamic page as a deep link and finds the PurpleWebView in the kiosk's
 * view tree. It then plays the page's side itself, calling the bridge objects the web view
 * registered as _storefront, _metadata and _store, and polling the last JavaScript the app
 * evaluated for each answer. The second test runs the app's injected window.purple script in
 * Rhino, so the page-side code calls _store itself and the app's answers are run back in the same
 * scope. awaitScript sees only the most recent evaluation, so each bridge call is awaited before
 * the next one is made.
 */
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
import com.raltalor.purple.android.kiosk.purple.PurchaseManagerImpl;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionCodePurchaseFlow;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * The HTML storefront. The sample storefront page of the app resources opens as a dynamic
 * page in PurpleWebView; Robolectric runs no JavaScript, so the test calls the bridges the way the
 * page's script does and reads the answers the app sends back to the page.
 */
@RunWith(AppHost.Runner.class)
public class StorefrontBridgeTest {

    @Test
    public void storefrontPageListsIssuesStartsADownloadAndReadsMetadata() throws Exception {
        final ShadowWebView page = shadowOf(find(openStorefront().getWindow().getDecorView()));

        final StorefrontJavaScriptInterface storefront = (StorefrontJavaScriptInterface) page.getJavascriptInterface("_storefront");
        // "7" is the callback id the page would pass; the answer is a call to _onIssuesLoaded("7",
        // ...) with the issues as a JSON array.
        storefront.getIssues("purple-magazine", "7");
        final String answer = awaitScript(page, "window.purple.storefront._onIssuesLoaded(\"7\", ");
        // The array is cut from the first '[' to the last ']' of the script, so the call's head
        // and its closing parenthesis are dropped; for example, _onIssuesLoaded("7", [{...}])
        // leaves [{...}].
        final JSONArray issues = new JSONArray(answer.substring(answer.indexOf('['), answer.lastIndexOf(']') + 1));
        final StringBuilder ids = new StringBuilder();
        for (int i = 0; i < issues.length(); i++) {
            ids.append(issues.getJSONObject(i).getString("issueId")).append(' ');
        }
        // Each id is followed by a space, so "2016-01 " cannot be matched by a longer id such as
        // "2016-010".
        assertTrue(ids.toString(), ids.toString().contains("2016-01 ") && ids.toString().contains("2016-02 "));

        storefront.startDownload("2016-01");
        // Version 1 of the issue purple-magazine/2016-01 is where the download should put its
        // files; page1.xml appearing there marks it done.
        final File version = AndroidContentManager.getInstance(RuntimeEnvironment.getApplication())
                .getVersionDirectory("purple-magazine/2016-01", 1);
        // Gives the download at most 20 settle rounds; the assertion below fails if the file never
        // appears.
        for (int i = 0; i < 20 && !new File(version, "page1.xml").isFile(); i++) {
            AppHost.settle(1);
        }
        assertTrue(new File(version, "page1.xml").isFile());

        final MetadataBridge metadata = (MetadataBridge) page.getJavascriptInterface("_metadata");
        assertEquals("com.raltalor.purple.android.app.purple", metadata.getMetadata("app_id"));
    }

    /**
     * The injected window.purple runs in Rhino with the app's _store bridge; its purchase
     * of March 2016 answers unpaid, an unknown code fails and PRINT-2016 unlocks its issues.
     */
    @Test
    public void storefrontPageBuysAndRedeemsCodesThroughWindowPurpleStore() throws Exception {
        final PurpleKioskActivity kiosk = openStorefront();
        final ShadowWebView page = shadowOf(find(kiosk.getWindow().getDecorView()));
        final Context js = Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts instead of compiling them to classes.
            js.setOptimizationLevel(-1);
            final Scriptable window = js.initStandardObjects();
            // The top scope is also bound as window, so the script's assignment to window.purple
            // makes purple a global for the page snippets below.
            window.put("window", window, window);
            // javaToJS wraps the app's _store bridge, so the script's calls on _store reach the
            // Java object.
            window.put("_store", window, Context.javaToJS(page.getJavascriptInterface("_store"), window));
            // This is the window.purple script the app evaluated after onPageFinished in
            // openStorefront.
            js.evaluateString(window, page.getLastEvaluatedJavascript(), "purple", 1, null);
            js.evaluateString(window, "var answers = [];"
                    + "purple.store.purchase('2016-03', function (r) { answers.push('bought ' + r.success); });", "page", 1, null);
            // The app answers through evaluateJavascript; running that answer in Rhino calls the
            // page's callback, which pushes "bought false" because the purchase of March 2016
            // answers unpaid.
            js.evaluateString(window, awaitScript(page, "window.purple.store._onPurchaseFinished("), "app", 1, null);
            int id = 1; // the purchase's callback id
            for (final String code : new String[] {"NO-SUCH-CODE", "PRINT-2016"}) {
                js.evaluateString(window, "purple.store.redeemSubscriptionCode('" + code
                        + "', function (r) { answers.push('" + code + " ' + r.success); });", "page", 1, null);
                // ++id gives the first redeem the prefix with callback id 2 and the second id 3,
                // following the purchase's 1.
                js.evaluateString(window, awaitScript(page, "window.purple.store._onSubscriptionCodeRedeemed(\"" + ++id), "app", 1, null);
            }
            // answers.join() joins with commas, in the order the callbacks ran.
            assertEquals("bought false,NO-SUCH-CODE false,PRINT-2016 true", js.evaluateString(window, "answers.join()", "page", 1, null));
        } finally {
            Context.exit();
        }
        // Redeeming PRINT-2016 through the bridge leaves 2016-01 with the subscription-code
        // purchase kind in the kiosk's purchase manager.
        assertEquals(SubscriptionCodePurchaseFlow.INSTANCE, ((PurchaseManagerImpl) kiosk.getKioskContext().getPurchasesManager()).getPurchaseKind("2016-01"));
    }

    /**
     * Launches with the dynamic page's URL and builds the kiosk from the splash's intent. It picks
     * a category if the chooser is shown and checks that the found web view loaded
     * storefront.html. The web view client's onPageFinished is called by hand, because that is
     * what makes the app evaluate its window.purple script.
     */
    private static PurpleKioskActivity openStorefront() throws Exception {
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
        return kiosk;
    }

    /**
     * Picks the first category when the home fragment's child manager holds the category chooser;
     * without a chooser it does nothing.
     */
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

    /**
     * Polls for up to 20 settle rounds until the last evaluated script starts with prefix.
     * String.valueOf turns a null, meaning nothing evaluated yet, into "null" so the check cannot
     * throw while waiting. The matching script is returned for the caller to parse or run.
     */
    private static String awaitScript(final ShadowWebView page, final String prefix) throws InterruptedException {
        for (int i = 0; i < 20 && !String.valueOf(page.getLastEvaluatedJavascript()).startsWith(prefix); i++) {
            AppHost.settle(1);
        }
        final String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(prefix));
        return script;
    }

    /**
     * Searches depth first in child order and returns the first PurpleWebView found, or null when
     * the tree holds none.
     */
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
