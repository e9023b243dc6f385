package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.purple.KioskFragment;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Test helper: drives the app in Robolectric as the host does, against the stand-in server that
 * .ci/run starts.
 */
final class AppHost {

    private AppHost() {
    }

    /**
     * Runs the app's tests in the host as a device runs the app: Robolectric binds the services of
     * the manifest as the system does (the content manager binds the download service when the
     * application starts, the Composer screen the Bonjour service), and each test's application
     * starts with a content manager of its own, as in a new process (it is a process-wide
     * singleton). As in SampleContentHost, cssparser uses its own parser inside the sandbox.
     */
    public static final class Runner extends RobolectricTestRunner {

        public Runner(final Class<?> test) throws InitializationError {
            super(test);
            System.setProperty("robolectric.bindRealServices", "true");
            System.setProperty("org.w3c.css.sac.parser", "robolectric.sandbox.DefaultParser");
        }

        @Override
        protected void beforeTest(final Sandbox sandbox, final FrameworkMethod method, final Method bootstrappedMethod) throws Throwable {
            final Field instance = sandbox.bootstrappedClass(AndroidContentManager.class).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * Changes a setting of the running stand-in server; an empty value restores the file's.
     */
    static void setServer(final String name, final String value) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/settings?" + name + "=" + value).openConnection();
        connection.setRequestMethod("POST");
        connection.getResponseCode();
        connection.disconnect();
    }

    /**
     * Makes the device's active network a connected one of the type (Wi-Fi, mobile).
     */
    static void setNetwork(final int type) {
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Lets background work finish and the main looper run its due messages, for the given seconds.
     */
    static void settle(final int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits (up to 20 s) until the view is there and the condition holds.
     */
    static <T> T await(final Callable<T> view, final Predicate<T> condition) throws Exception {
        for (int i = 0; i < 40; i++) {
            final T found = view.call();
            if (found != null && condition.test(found)) {
                return found;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
        final T found = view.call();
        assertNotNull("view", found);
        assertTrue("condition on " + found, condition.test(found));
        return found;
    }

    static Intent waitForNextActivity(final int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /**
     * Launches RoutingActivity (with the given deep link, if not null) and the splash it forwards to.
     */
    static ActivityController<SplashActivity> launch(final Uri data) throws InterruptedException {
        final Intent launch = data == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, data);
        Robolectric.buildActivity(RoutingActivity.class, launch).setup();
        return Robolectric.buildActivity(SplashActivity.class, waitForNextActivity(1)).setup();
    }

    /**
     * Starts the kiosk as a new user does: launcher, splash, kiosk, and the first category of its
     * chooser.
     */
    static ActivityController<PurpleKioskActivity> startKiosk() throws Exception {
        launch(null);
        return openKiosk();
    }

    /**
     * Starts the kiosk the splash asked for and picks the first category of its chooser.
     */
    static ActivityController<PurpleKioskActivity> openKiosk() throws Exception {
        final ActivityController<PurpleKioskActivity> kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, waitForNextActivity(10)).setup();
        settle(1);
        final Dialog chooser = ((DialogFragment) kiosk.get().getSupportFragmentManager().findFragmentByTag("kioskFragment")
                .getChildFragmentManager().findFragmentByTag(KioskCategoryChooserDialogFragment.TAG)).getDialog();
        ((Spinner) chooser.findViewById(R.id.spinner_categories)).setSelection(0);
        chooser.findViewById(R.id.btn_select_category).performClick();
        settle(3);
        return kiosk;
    }

    /**
     * Refreshes the kiosk's catalogue, as pulling its list down does.
     */
    static void refresh(final PurpleKioskActivity kiosk) throws InterruptedException {
        ((KioskFragment) kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment")
                .getChildFragmentManager().findFragmentById(R.id.container_fragment)).onRefresh();
        settle(3);
    }

    /**
     * The shown issue view with the given title in the kiosk.
     */
    static KioskIssueInfoView issueView(final PurpleKioskActivity kiosk, final String title) {
        final KioskIssueInfoView view = issueView(kiosk.getWindow().getDecorView(), title);
        assertNotNull(title + " in the kiosk", view);
        return view;
    }

    /**
     * The shown issue view with the given title in the view or its children, or null.
     */
    static KioskIssueInfoView issueView(final View view, final String title) {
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

    /**
     * The issue view's button: download, open, pause, resume, retry or purchase.
     */
    static Button control(final KioskIssueInfoView issue) {
        return (Button) issue.findViewById(R.id.btn_issue_control);
    }

    /**
     * Waits (up to the seconds) until the button of the issue in the kiosk shows the text.
     */
    static void awaitControl(final PurpleKioskActivity kiosk, final String title, final int text, final int seconds) throws InterruptedException {
        final String expected = kiosk.getString(text);
        for (int i = 0; i < seconds * 10 && !expected.contentEquals(control(issueView(kiosk, title)).getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(expected, control(issueView(kiosk, title)).getText().toString());
    }

    /**
     * Taps the issue's download in the kiosk and waits (up to 20 s) until it offers to open it.
     */
    static void download(final PurpleKioskActivity kiosk, final String title) throws InterruptedException {
        control(issueView(kiosk, title)).performClick();
        awaitControl(kiosk, title, R.string.open_issue, 20);
    }

    /**
     * Taps the issue in the kiosk and starts the detail screen (its preview) that asks for.
     */
    static KioskIssuePreviewActivity openPreview(final PurpleKioskActivity kiosk, final String title) throws InterruptedException {
        issueView(kiosk, title).performClick();
        final Intent detail = waitForNextActivity(5);
        assertEquals(KioskIssuePreviewActivity.class.getName(), detail.getComponent().getClassName());
        final KioskIssuePreviewActivity preview = Robolectric.buildActivity(KioskIssuePreviewActivity.class, detail).setup().get();
        settle(3);
        return preview;
    }

    /**
     * The row of the list at the given position, as its adapter creates and binds it.
     */
    static View row(final RecyclerView list, final int position) {
        final RecyclerView.Adapter adapter = list.getAdapter();
        final RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    /**
     * The purchases the kiosk's purchase manager reports failed from now on, each as "product reason".
     */
    static List<String> failedPurchases(final PurpleKioskActivity kiosk) {
        final List<String> failed = new ArrayList<>();
        kiosk.getKioskContext().getPurchasesManager().addListener(new KioskPage() {
            @Override
            public void onPurchaseFailed(final String productId, final BillingServiceStrategy.BillingListener.FailureReason reason) {
                failed.add(productId + " " + reason);
            }
        });
        return failed;
    }

    /**
     * The first fragment of the type among the manager's fragments and theirs, or null.
     */
    static <T extends Fragment> T find(final FragmentManager manager, final Class<T> type) {
        for (final Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            final T found = fragment == null ? null : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first resumed fragment of the type among the fragments and the children of the added
     * ones, or null.
     */
    static <T extends Fragment> T resumed(final List<Fragment> fragments, final Class<T> type) {
        for (final Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            if (fragment != null && fragment.isAdded()) {
                final T child = resumed(fragment.getChildFragmentManager().getFragments(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
