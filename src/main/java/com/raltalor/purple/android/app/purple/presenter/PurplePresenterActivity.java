/*
 * Hosts one presenter fragment that shows a single piece of content named by the launching
 * intent's extras, inside the app menu and drawer shell inherited from the base class.
 * createIntent builds that intent, and onCreate reads it to pick the presenter, add its fragment
 * under a fixed tag and keep the exit transition for back navigation. Opening other content or a
 * bookmark first runs an asynchronous access check through the injected delegate. The callback
 * classes then either start a new instance of this activity, reuse the current intent or request
 * access. Sharing goes through action URLs and menu filtering. It builds a text intent from the
 * app config and reports a tracking event.
 */
package com.raltalor.purple.android.app.purple.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;

import com.raltalor.purple.android.app.ContentAccessCheckDelegate;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.config.SharingConfig;
import com.raltalor.purple.android.app.exceptions.MissingExtraException;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.tracking.events.ContentSharedEvent;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.presenter.BasePresenterFragment;
import com.raltalor.purple.android.presenter.PresenterActivity;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurplePresenterActivity extends PurpleAppMenuBaseActivity implements FragmentManager.OnBackStackChangedListener, PresenterActivity {

    /**
     * Package-private so that the access callback classes can log through it.
     */
    static final Logger log = LoggerFactory.getLogger(PurplePresenterActivity.class);

    @Inject
    PresenterContext presenterContext;

    @Inject
    PresenterManager presenterManager;

    /**
     * Package-private because ContentAccessSubscriber and the static openBookmark call grantAccess
     * on it directly.
     */
    @Inject
    ContentAccessCheckDelegate contentAccessCheckDelegate;

    @Inject
    KioskContext kioskContext;

    /**
     * Read from resources in onCreate. It controls both the home-as-up arrow and, in
     * refreshDrawerState, the drawer indicator.
     */
    private boolean presenterMenuEnabled;

    /**
     * Stays FADE unless the launching intent carries a transition, and is used by onBackPressed to
     * finish.
     */
    private TransitionType exitTransition = TransitionType.FADE;

    public static Intent createIntent(final Context context, final String contentId, final Integer contentVersion, final String contentName) {
        // Each shorter overload forwards to the seven-argument form, filling absent values with
        // null and FADE.
        return createIntent(context, contentId, contentVersion, contentName, null, null, TransitionType.FADE);
    }

    public static Intent createIntent(final Context context, final String contentId, final Integer contentVersion, final String contentName, final String presenter) {
        return createIntent(context, contentId, contentVersion, contentName, presenter, null, TransitionType.FADE);
    }

    public static Intent createIntent(final Context context, final String contentId, final Integer contentVersion, final String contentName, @Nullable final Bundle extras, final TransitionType transitionType) {
        return createIntent(context, contentId, contentVersion, contentName, null, extras, transitionType);
    }

    /**
     * A null presenter leaves EXTRA_CONTENT_PRESENTER out, so addPresenterFragment falls back to
     * the default presenter name.
     */
    public static Intent createIntent(final Context context, final String contentId, final Integer contentVersion, final String contentName, final String presenter, @Nullable final Bundle extras, final TransitionType transitionType) {
        final Intent intent = new Intent(context, PurplePresenterActivity.class);
        intent.putExtra("EXTRA_CONTENT_ID", contentId);
        intent.putExtra("EXTRA_CONTENT_VERSION", contentVersion);
        intent.putExtra("EXTRA_CONTENT_NAME", contentName);
        intent.putExtra("extra_exit_transition", transitionType);
        if (presenter != null) {
            intent.putExtra("EXTRA_CONTENT_PRESENTER", presenter);
        }
        if (extras != null) {
            // Added last, so any caller key with the same name as a fixed extra replaces it.
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyScreenOrientation();
        // On recreation the fragment manager restores the tagged fragment, so adding it again
        // would stack a second presenter in the container.
        if (isFirstCreation(savedInstanceState)) {
            addPresenterFragment();
        }
        presenterMenuEnabled = getResources().getBoolean(R.bool.presenter_menu_enabled);
        refreshDrawerState();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(presenterMenuEnabled);
        }
        // Hardware volume keys then adjust media volume while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        if (getIntent() != null) {
            // Missing or non-transition values leave the FADE default in place.
            final TransitionType transitionType = (TransitionType) getIntent().getSerializableExtra("extra_exit_transition");
            if (transitionType != null) {
                exitTransition = transitionType;
            }
        }
    }

    @Override
    protected void onStart() {
        setOverlayEnabled(getResources().getBoolean(R.bool.app_overlay_actionbar));
        super.onStart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after the content view is set, so the drawer and toolbar views exist when they are
        // wired.
        setupDrawer();
        setupToolbarNavigation();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        // The toolbar home arrow runs the same back handling as the inherited handleBackPress and
        // consumes the event.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(exitTransition);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final BasePresenterFragment fragment = getPresenterFragment();
        // The fragment receives every new intent; openBookmark depends on this to hand a bookmark
        // to the current presenter.
        if (fragment != null) {
            fragment.handleNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // The fragment list can hold null slots, so they are skipped. The kiosk context is
                // told after every fragment.
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
        kioskContext.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean handleActionUrl(final Uri uri) {

        boolean handled = true;
        final Matcher appShareMatcher = PATTERN_SHARE_APP_OR_ISSUE.matcher(uri.toString());
        final Matcher pageShareMatcher = PATTERN_SHARE_APP_OR_ISSUE_OR_PAGE.matcher(uri.toString());

        // An app or issue share URL is shared only when presenter sharing is enabled. If sharing
        // is disabled it falls through to the page pattern check below.
        if (appShareMatcher.matches() && appConfigurationManager.isPresenterContentShareEnabled()) {
            shareContent();

        } else if (pageShareMatcher.matches()) {
            // The action URL manager gets the first chance to share the current page. The generic
            // share runs only if it declines. A matching URL counts as handled even when sharing
            // is disabled and nothing happens.
            if (appConfigurationManager.isPresenterContentShareEnabled()
                    && !actionUrlManager.handleActionUrl(ACTION_SHARE_CURRENT_PAGE)) {
                shareContent();
            }
        } else {
            handled = super.handleActionUrl(uri);
        }

        return handled;
    }

    @Override
    public boolean isFilteredOut(final MenuItem2 item) {
        boolean filterOut;
        final Matcher appShareMatcher = PATTERN_SHARE_APP_OR_ISSUE.matcher(item.getKey());

        // Menu entries whose key matches the app or issue share pattern are hidden whenever
        // presenter sharing is disabled.
        if (appShareMatcher.matches()) {
            filterOut = !appConfigurationManager.isPresenterContentShareEnabled();
        } else {
            filterOut = super.isFilteredOut(item);
        }
        return filterOut;
    }

    @Override
    @Nullable
    protected UserManager getUserManager() {
        return presenterContext.getUserManager();
    }

    @Override
    protected List<Object> getModules() {
        final List<Object> modules = super.getModules();
        // Adds this activity's module, which supplies the presenter context and tracking service
        // for the injected fields.
        return MiscUtils.appendItem(modules, new PurplePresenterModule(this));
    }

    // PresenterActivity

    @Override
    public PresenterContext getPresenterContext() {
        return presenterContext;
    }

    @Override
    public void showFragment(final Fragment fragment) {
        // Child fragments are handed to the presenter fragment rather than added by the activity.
        getPresenterFragment().onChildFragment(fragment);
    }

    @Override
    public void openContent(final String contentId, final Integer contentVersion, final String contentName, final Bundle extras, final TransitionType transitionType) {
        // The check runs asynchronously. True starts a new presenter activity, false requests
        // access, and an error is only logged.
        contentAccessCheckDelegate.checkAccess(contentId).subscribe(ContentAccessSubscriber.create(this, contentId, contentVersion,
                contentName, extras, transitionType), ContentAccessErrorHandler.create(contentId));

    }

    @Override
    public void openBookmark(final Bookmark bookmark) {
        final String contentId = bookmark.getContentId();
        // Bookmarks follow the same access check as content, but the success path stays in this
        // activity.
        contentAccessCheckDelegate.checkAccess(contentId).subscribe(BookmarkStateAction.create(this, bookmark, contentId), ErrorLoggingAction.create(contentId));
    }

    // Opens the bookmark in the current presenter if access was granted, otherwise requests access.
    static void openBookmark(final PurplePresenterActivity activity, final Bookmark bookmark, final String contentId, final Boolean hasAccess) {
        // The bookmark is stored on the current intent and setIntent is called, so later getIntent
        // calls see it. onNewIntent then forwards it to the presenter fragment instead of starting
        // a new activity.
        if (hasAccess) {
            final Intent intent = activity.getIntent();
            intent.putExtra("EXTRA_BOOKMARK", bookmark);
            activity.setIntent(intent);
            activity.onNewIntent(intent);
        } else {
            activity.contentAccessCheckDelegate.grantAccess(contentId);
        }
    }

    static void logBookmarkAccessError(final String contentId, final Throwable throwable) {
        log.warn("Error while checking for access to open bookmark for content with id {}:", contentId, throwable);
    }

    @Override
    public void onBackStackChanged() {
        // Any back stack entry counts as an opened page and disables the drawer swipe. Returning
        // to an empty stack enables it again.
        final boolean pageOpened = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (pageOpened) {
            disableDrawerSwipe();
        } else {
            enableDrawerSwipe();
        }
    }

    @Override
    protected void refreshDrawerState() {
        final boolean drawerUnlocked = drawerLayout.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        // The indicator shows only when all three hold. If the menu resource is false, the drawer
        // is locked at START, or swipe is off, the indicator is hidden.
        drawerToggle.setDrawerIndicatorEnabled(presenterMenuEnabled && drawerUnlocked && drawerSwipeEnabled);
    }

    protected void addPresenterFragment() {
        // Throws MissingExtraException when the intent has no extras at all.
        checkIntentExtras();
        final String presenterName = getIntent().getExtras().getString("EXTRA_CONTENT_PRESENTER", presenterManager.getDefaultPresenterName());
        // The presenter name, whether from the extra or the default, selects the fragment class
        // through the presenter manager.
        final String fragmentClassName = presenterManager.getPresenter(presenterName).getFragmentClass().getName();
        final Bundle args = BasePresenterFragment.extrasBundle(getIntent());
        final AppConfig appConfig = appConfigurationManager.getConfig();
        if (appConfig != null) {
            // Without an app config the fragment gets no share prefix.
            args.putString("EXTRA_SHARE_PREFIX", appConfig.getIssueUrlPrefix());
        }
        final Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        // The tag is what getPresenterFragment looks up, so it must match there.
        getSupportFragmentManager().beginTransaction().add(R.id.container_content, fragment, "presenterFragment").commit();
    }

    private void checkIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            throw new MissingExtraException("Intent that launched this activity should contain EXTRA_CONTENT_PRESENTER Extra");
        }
    }

    private void shareContent() {
        try {
            // The chooser is started before tracking, so a failure while starting it also skips
            // the event.
            startActivity(Intent.createChooser(createShareIntent(), getString(R.string.share)));
            final String contentId = getIntent().getStringExtra("EXTRA_CONTENT_ID");
            final String contentName = getIntent().getStringExtra("EXTRA_CONTENT_NAME");
            final Map<String, String> params = new HashMap<>();
            final BasePresenterFragment presenterFragment = getPresenterFragment();
            if (presenterFragment != null) {
                params.putAll(presenterFragment.getTrackingParams());
            }
            final ContentSharedEvent event = new ContentSharedEvent(contentId, contentName);
            // Fragment tracking keys are uppercased, so page becomes PAGE on the event. A later
            // duplicate after uppercasing overwrites an earlier one.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.putParameter(StringUtils.upperCase(entry.getKey()), entry.getValue());
            }
            trackingManager.trackAppEvent(event);
        } catch (Exception e) {
            // Any failure in building, starting or tracking the share is logged and swallowed.
            log.warn("Could not share content", e);
        }
    }

    @Nullable
    private BasePresenterFragment getPresenterFragment() {
        return (BasePresenterFragment) getSupportFragmentManager().findFragmentByTag("presenterFragment");
    }

    private Intent createShareIntent() {
        final Intent intent;
        final AppConfig appConfig = appConfigurationManager.getConfig();
        if (appConfig != null) {
            final SharingConfig sharingConfig = appConfig.getSharing();
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            // The content id is reduced to an issue id, and that id is appended as a path segment
            // to the configured issue URL prefix. For example, a prefix ending in /issues with
            // issue id abc gives .../issues/abc.
            final String contentId = ContentIds.getIssueId(getIntent().getStringExtra("EXTRA_CONTENT_ID"));
            final String issueUrl = Uri.parse(appConfig.getIssueUrlPrefix())
                    .buildUpon()
                    .appendPath(contentId).toString();

            // Every {issueUrl} placeholder in the configured issue text is replaced. A template of
            // Read {issueUrl} becomes Read .../issues/abc.
            intent.putExtra(Intent.EXTRA_TEXT, sharingConfig.getIssue().replaceAll("\\{issueUrl\\}", issueUrl));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recommendation));
        } else {
            log.warn("There is no app config");
            // Callers receive null when no app config is loaded.
            intent = null;
        }
        return intent;
    }

}
