/*
 * Hosts one kiosk fragment, whose class comes from the injected KioskContext, inside the app-menu
 * base activity, and routes kiosk requests through it. Intents, activity results and child
 * fragments go to that fragment, which is found again by its tag. Opening content or a bookmark
 * first runs an asynchronous access check, whose Boolean result OpenContentAction or
 * OpenBookmarkAction handles. Share action URLs and share menu items are handled or hidden
 * depending on whether app sharing is enabled in the configuration.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ContentAccessCheckDelegate;
import com.raltalor.purple.android.app.SharingService;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity;
import com.raltalor.purple.android.app.purple.tracking.events.AppSharedEvent;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.kiosk.BaseKioskFragment;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;

import java.util.List;
import java.util.regex.Matcher;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purple specific implementation of a KioskActivity. This is used to run content from any
 * configured kiosk.
 */
public class PurpleKioskActivity extends PurpleAppMenuBaseActivity implements KioskActivity {

    /**
     * The same tag is used to add the kiosk fragment and to look it up later, so it must match in
     * both places.
     */
    private static final String TAG_FRAGMENT_KIOSK = "kioskFragment";

    /**
     * Package-visible so the error actions in this package log under this activity.
     */
    static final Logger logger = LoggerFactory.getLogger(PurpleKioskActivity.class);

    @Inject
    KioskContext kioskContext;

    @Inject
    ActionUrlManager actionUrlManager;

    @Inject
    SharingService sharingService;

    /**
     * Package-visible so OpenContentAction and OpenBookmarkAction can ask it to grant access when
     * the check returns false.
     */
    @Inject
    ContentAccessCheckDelegate contentAccessCheckDelegate;

    public static Intent createIntent(Context context) {
        return createIntent(context, null);
    }

    /**
     * Null extras give a plain intent with no extras.
     */
    public static Intent createIntent(Context context, @Nullable Bundle extras) {
        Intent intent = new Intent(context, PurpleKioskActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyScreenOrientation();
        // The fragment is added only on first creation; on recreation the fragment manager
        // restores it under the same tag, and adding it again would stack a second copy.
        if (!skipLifecycle && isFirstCreation(savedInstanceState)) {
            addKioskFragment();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after the content view is set, when the drawer and toolbar views exist.
        setupDrawer();
        setupToolbarNavigation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Collapses the app menu each time the activity becomes visible.
        appMenuManager.setExpanded(false);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the fragment handles
        // it.
        setIntent(intent);
        final BaseKioskFragment fragment = getKioskFragment();
        if (fragment != null) {
            fragment.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final BaseKioskFragment fragment = getKioskFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // The kiosk context receives every result, even when no kiosk fragment is attached.
        kioskContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Show menu group 2 only while the back stack is empty
        final boolean backStackEmpty = getSupportFragmentManager().getBackStackEntryCount() == 0;
        menu.setGroupVisible(2, backStackEmpty);

        // Returning false hides the menu, so a menu whose items are all hidden is not shown.
        return super.onPrepareOptionsMenu(menu) && menu.hasVisibleItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        if (item.getItemId() == android.R.id.home) {
            // The home/up button is treated as a back press.
            handleBackPress();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the system back button finishes the activity with no transition
        // and does not pop the fragment back stack.
        finishWithTransition(TransitionType.NONE);
    }

    @Override
    public boolean handleActionUrl(final Uri actionUrl) {
        final String actionUrlStr = actionUrl.toString();
        final Matcher matcherShareApp = PATTERN_SHARE_APP_OR_ISSUE.matcher(actionUrlStr);
        final Matcher matcherShareAppOrIssueOrPage = PATTERN_SHARE_APP_OR_ISSUE_OR_PAGE.matcher(actionUrlStr);
        boolean handled = false;

        // A URL matching either share pattern shares the app only when sharing is enabled;
        // otherwise the URL falls through to the base class.
        if (matcherShareApp.matches() || matcherShareAppOrIssueOrPage.matches()) {
            if (appConfigurationManager.isAppShareEnabled()) {
                shareApp();
                handled = true;
            }
        }

        if (!handled) {
            handled = super.handleActionUrl(actionUrl);
        }

        return handled;
    }

    @Override
    public boolean isFilteredOut(MenuItem2 menuItem) {
        final String key = menuItem.getKey();
        final Matcher matcherShareApp = PATTERN_SHARE_APP_OR_ISSUE.matcher(key);
        final Matcher matcherShareAppOrIssueOrPage = PATTERN_SHARE_APP_OR_ISSUE_OR_PAGE.matcher(key);
        boolean handled;

        // Returns true to filter the item out: share keys are hidden exactly when sharing is
        // disabled, and other keys are left to the base class.
        if (matcherShareApp.matches()) {
            handled = !appConfigurationManager.isAppShareEnabled();
        } else if (matcherShareAppOrIssueOrPage.matches()) {
            handled = !appConfigurationManager.isAppShareEnabled();
        } else {
            handled = super.isFilteredOut(menuItem);
        }

        return handled;
    }

    @Nullable
    @Override
    protected UserManager getUserManager() {
        // User management is supplied by the loaded kiosk context.
        return kioskContext.getUserManager();
    }

    @Override
    protected List<Object> getModules() {
        // Appends a PurpleAppKioskModule built with this activity to the base class's module list.
        return MiscUtils.appendItem(super.getModules(), new PurpleAppKioskModule(this));
    }

    @Override
    public KioskContext getKioskContext() {
        return kioskContext;
    }

    @Override
    public void showFragment(final Fragment fragment) {
        BaseKioskFragment kioskFragment = getKioskFragment();
        // Child fragments are attached inside the kiosk fragment, so this expects that fragment to
        // be present.
        kioskFragment.attachChild(fragment);
    }

    @Override
    public void openContent(String contentId, Integer contentVersion, String contentName, Bundle extras, TransitionType transitionType) {
        // Opening waits for the access check: its Boolean goes to OpenContentAction, and any error
        // goes to OpenContentErrorAction, which only logs.
        contentAccessCheckDelegate
                .checkAccess(contentId)
                .subscribe(
                        OpenContentAction.create(this, contentId, contentVersion, contentName, extras, transitionType),
                        OpenContentErrorAction.create(contentId)
                );
    }

    @Override
    public void openBookmark(Bookmark bookmark) {
        // Access is checked for the content id the bookmark points to.
        String contentId = bookmark.getContentId();
        contentAccessCheckDelegate
                .checkAccess(contentId)
                .subscribe(
                        OpenBookmarkAction.create(this, bookmark, contentId),
                        OpenBookmarkErrorAction.create(contentId)
                );
    }

    @Override
    protected void refreshDrawerState() {
        // Example: a drawer locked at the start edge, or swiping turned off, disables both the
        // toggle indicator and the home-as-up arrow.
        final boolean drawerEnabled = drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        final boolean toggleEnabled = drawerEnabled && drawerSwipeEnabled;
        drawerToggle.setDrawerIndicatorEnabled(toggleEnabled);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(toggleEnabled);
        }
    }

    private void shareApp() {
        // The share intent is wrapped in a chooser titled with the share string, and the share is
        // tracked once the chooser has been started.
        final Intent shareIntent = Intent.createChooser(sharingService.createShareIntent(),
                getString(AppResources.StringIds.share));
        startActivity(shareIntent);

        trackingManager.trackAppEvent(new AppSharedEvent());
    }

    private void addKioskFragment() {
        // The fragment class comes from the kiosk context, and the fragment receives arguments
        // taken from the launching intent.
        Fragment fr = Fragment.instantiate(this, kioskContext.getFragmentClass().getName(), BaseKioskFragment.getIntentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().add(AppResources.Ids.container_content, fr, TAG_FRAGMENT_KIOSK).commit();
    }

    private BaseKioskFragment getKioskFragment() {
        // Returns null before the fragment has been added.
        return (BaseKioskFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_KIOSK);
    }
}
