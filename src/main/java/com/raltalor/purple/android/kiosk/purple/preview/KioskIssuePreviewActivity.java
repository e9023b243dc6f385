/*
 * Hosts the preview of one issue, whose ID arrives in the extra that createIntent sets. onCreate
 * requests content transitions and injects dependencies from the application's Purple kiosk
 * context before calling super. It then sets up the layout, the status bar colour, the task
 * description and the transitions, and adds the preview fragment once. onResume subscribes the
 * tracking service to the kiosk manager's stream for the issue. showFragment does not open another
 * fragment here; it packs the fragment's class and arguments into a result intent and finishes.
 * Many KioskActivity UI hooks are empty in this preview.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.Window;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.KioskContextProvider;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.injection.Injector;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskModule;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity displaying the issue preview experience in kiosk context.
 */
public class KioskIssuePreviewActivity extends AppCompatActivity implements KioskActivity, de.psdev.stabbedandroid.b {

    static final Logger logger = LoggerFactory.getLogger(KioskIssuePreviewActivity.class);
    private final Injector injector = new Injector();
    /**
     * Set only in onCreate from the extra written by createIntent, and used again in onResume.
     */
    String issueId;
    /**
     * Assigned only when the application is a KioskContextProvider whose context is a
     * PurpleKioskContext; otherwise it stays null.
     */
    private PurpleKioskContext kioskContext;

    public static Intent createIntent(Context context, Issue issue) {
        return createIntent(context, issue.getIssueId());
    }

    /**
     * The key "EXTRA_ISSUE_ID" must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String issueId) {
        Intent intent = new Intent(context, KioskIssuePreviewActivity.class);
        intent.putExtra("EXTRA_ISSUE_ID", issueId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MiscUtils.enableStrictMode(this);
        Window window = getWindow();
        // Window.requestFeature must run before any content is set, so it comes first in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Injection runs before super.onCreate, so injected members are ready before the support
        // library restores any saved fragments.
        if (getApplication() instanceof KioskContextProvider) {
            KioskContextProvider activityInitializer = (KioskContextProvider) getApplication();
            KioskContext kioskContext = activityInitializer.getKioskContext();
            if (kioskContext instanceof PurpleKioskContext) {
                this.kioskContext = (PurpleKioskContext) kioskContext;
                // The object graph is built from an activity module and a Purple kiosk module,
                // both bound to this activity and its fragment manager.
                List<Object> preferredObjectModel = Arrays.<Object>asList(
                        new DefaultAndroidActivityModule(this),
                        new PurpleKioskModule(this, this, fragmentManager)
                );
                injector.initAndInject(this.kioskContext, preferredObjectModel, this);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_preview);
        Bundle extras = getIntent().getExtras();
        issueId = extras.getString("EXTRA_ISSUE_ID");
        int statusBarColor = ColorUtils2.applyAlpha(ContextCompat.getColor(this, R.color.app_actionbar_background_color), 1f);
        ActivityHelper.setStatusBarColor(this, statusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            // The recents entry uses the app name, the launcher icon and the same status bar
            // colour.
            setTaskDescription(new ActivityManager.TaskDescription(appName, bitmap, statusBarColor));
            TransitionInflater transitionInflater = TransitionInflater.from(this);
            window.setSharedElementEnterTransition(transitionInflater.inflateTransition(R.transition.kiosk_to_preview_shared_elements_enter));
            window.setSharedElementReturnTransition(transitionInflater.inflateTransition(R.transition.kiosk_to_preview_shared_elements_return));
            window.setEnterTransition(transitionInflater.inflateTransition(R.transition.kiosk_to_preview_enter));
            window.setReturnTransition(transitionInflater.inflateTransition(R.transition.kiosk_to_preview_return));
            // Holds the enter transition back; it plays only after
            // supportStartPostponedEnterTransition is called.
            supportPostponeEnterTransition();
        }
        Fragment fragment = fragmentManager.findFragmentById(R.id.container_fragment);
        // After recreation, the fragment manager has already restored the fragment into the
        // container, so a new one is added only on the first creation.
        if (fragment == null) {
            fragment = KioskIssuePreviewFragment.newInstance(issueId);
            fragmentManager.beginTransaction()
                    .add(R.id.container_fragment, fragment)
                    .commit();
        }
        // Registers the window with ViewServer. onResume marks it focused, and onDestroy removes
        // it.
        com.android.debug.hv.ViewServer.get((Context) this).addWindow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the kiosk context after super has handled them.
        kioskContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.android.debug.hv.ViewServer.get((Context) this).setFocusedWindow(this);
        KioskTrackingService trackingService = kioskContext.getTrackingService();
        // Tracking runs only when the context has a tracking service. Each onResume starts a new
        // subscription.
        if (trackingService != null) {
            kioskContext.getKioskManager()
                    .observeCategory(issueId)
                    .subscribe(
                            TrackingAction.create(trackingService),
                            ErrorAction.create(this)
                    );
        }
    }

    @Override
    protected void onDestroy() {
        com.android.debug.hv.ViewServer.get((Context) this).removeWindow(this);
        // The injector is released before super.onDestroy.
        injector.release();
        super.onDestroy();
    }

    @Override
    public void a(Object object) {
        // Injects the given object using this activity's injector.
        injector.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        // Returns the injector's object graph.
        return injector.getGraph();
    }

    @Override
    public KioskContext getKioskContext() {
        return kioskContext;
    }

    @Override
    public void setScrollingEnabled(boolean enabled) {

    }

    @Override
    public void setOverlayEnabled(boolean enabled) {
    }


    @Override
    public void showFragment(Fragment fragment) {
        String fragmentClassName = fragment.getClass().getName();
        Bundle fragmentArgs = fragment.getArguments();

        // Only the fragment's class name and arguments travel in the intent, so the receiver must
        // rebuild the fragment from them; the instance passed in is discarded.
        Intent data = new Intent("OPEN_FRAGMENT");
        data.putExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME", fragmentClassName);
        data.putExtra("EXTRA_TARGET_FRAGMENT_ARGS", fragmentArgs);
        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        data.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Returns with result code 12 and finishes after the return transition.
        setResult(12, data);
        supportFinishAfterTransition();
    }

    @Override
    public void openContent(String contentId, Integer contentVersion, String contentName, Bundle extras, TransitionType transitionType) {
        // Content opening is delegated to the application; if the application is not a
        // KioskContextProvider, the call is ignored.
        if (getApplication() instanceof KioskContextProvider) {
            KioskContextProvider activityInitializer = (KioskContextProvider) getApplication();
            activityInitializer.openContent(this, contentId, contentVersion, contentName, extras, transitionType);
        }
    }

    @Override
    public void openBookmark(Bookmark selectedNode) {
        // Calling this always throws.
        throw new UnsupportedOperationException("Bookmarks are not supported inside preview");
    }

    @Override
    public void openInAppBrowser(@NonNull String url) {

    }

    @Override
    public void openInAppBrowser(@Nonnull String url, boolean allowOpenInExternalBrowser, boolean showTitle, boolean showControls) {

    }

    @Override
    public void setLogoStyle(boolean showLogo, boolean alignStart) {

    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        // There is no toolbar in the preview, so callers get null.
        return null;
    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void setToolbarTitle(String title) {

    }
}
