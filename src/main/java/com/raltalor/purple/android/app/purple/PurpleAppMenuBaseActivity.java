/*
 * Builds the side-menu screen on top of PurpleBaseActivity: onCreate inflates the layout, finds
 * the app bar and its content views, and registers the activity, plus the user manager if one
 * exists, as menu filters. That registration is repeated in onResume and undone in onPause, and
 * the action-URL handler is added in onStart and removed in onStop. The drawer and its toggle
 * exist only after a subclass calls setupDrawer; onLockMenu, onUnlockMenu,
 * setOverlayEnabled(true), handleBackPress and setupToolbarNavigation need it to have run. Hiding
 * the status bar posts work to a main-thread handler and sets a visibility listener, both undone
 * by onShowStatusBar, with the listener also cleared in onDestroy. Action URLs that match the
 * open, close or toggle patterns drive the drawer.
 */
package com.raltalor.purple.android.app.purple;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.raltalor.purple.android.app.ActionBarCallbacks;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.layout.ScrimInsetsFrameLayout;
import com.raltalor.purple.android.app.purple.tracking.bookmarks.DrawerOpenedEvent;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.util.List;
import java.util.regex.Matcher;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base activity with a side menu.
 */
public abstract class PurpleAppMenuBaseActivity extends PurpleBaseActivity implements ActionUrlHandler, UserManager.UserListener,
        ActionBarCallbacks, ActivityNavigator, AppMenuManager.MenuItemFilter {

    private static final Logger logger = LoggerFactory.getLogger(PurpleAppMenuBaseActivity.class);
    private AppBarLayout appBar;
    private FrameLayout contentContainer;
    private ImageView actionBarLogo;
    /**
     * Null until setupDrawer runs; openMenu, closeMenu, toggleMenu and finishWithTransition check
     * for null, while the lock, overlay and back-press paths do not.
     */
    @Nullable
    protected DrawerLayout drawerLayout;
    private ScrimInsetsFrameLayout scrimInsetsLayout;
    protected ActionBarDrawerToggle drawerToggle;
    @Inject
    protected AppMenuManager appMenuManager;
    @Inject
    protected AppConfigurationManager appConfigurationManager;
    /**
     * Read from a resource in onCreate; when true, the navigation button gets a fixed image and
     * drawerToggle.syncState is skipped everywhere so the toggle does not redraw over that image.
     */
    private boolean customMenuIconEnabled;
    /**
     * Bound to the main looper; onHideStatusBar posts to it and onShowStatusBar drops every
     * pending callback on it.
     */
    Handler handler;
    /**
     * Changed only by disableDrawerSwipe and enableDrawerSwipe, each of which then calls
     * refreshDrawerState.
     */
    protected boolean drawerSwipeEnabled = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_app_menu_base);
        appBar = (AppBarLayout) findViewById(R.id.layout_appbar);
        contentContainer = (FrameLayout) findViewById(R.id.container_content);
        actionBarLogo = (ImageView) findViewById(R.id.img_actionbar_logo);
        scrimInsetsLayout = (ScrimInsetsFrameLayout) findViewById(R.id.container_scrim_inset);

        // A transparent status bar lets the scrim layout and drawer draw behind it.
        ActivityHelper.setStatusBarColor(this, Color.TRANSPARENT);
     
        // TaskDescription needs API 21, so older devices keep the default recents entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            int actionBarColor2 = ContextCompat.getColor(this, R.color.app_actionbar_background_color);
            // Alpha is forced to full because a task description color must be opaque, even if the
            // action-bar color is translucent.
            actionBarColor2 = ColorUtils2.applyAlpha(actionBarColor2, 1.0f);
            setTaskDescription(new ActivityManager.TaskDescription(appName, logo, actionBarColor2));
        }

        
        // The icon image is swapped only when a toolbar with a navigation icon exists at this
        // point.
        customMenuIconEnabled = getResources().getBoolean(R.bool.presenter_menu_custom_icon_enabled);

        // isFilteredOut always returns false, so this filter hides no menu items.
        appMenuManager.addFilter(this);
        final UserManager userManager = getUserManager();
        if (userManager != null) {
            appMenuManager.addFilter(userManager);
            userManager.addListener(this);
        }

        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            // The navigation icon's drawable callback is the ImageButton that hosts it, which
            // gives access to the button the toolbar creates.
            Drawable.Callback callback = toolbar.getNavigationIcon().getCallback();
            if (callback instanceof ImageButton) {
                ImageButton button = (ImageButton) callback;
                button.setId(R.id.left_side_panel_button);

                if (customMenuIconEnabled) {
                    button.setImageResource(R.drawable.btn_presenter_menu);
                }
            }
        }

        // Created last in onCreate, so status-bar callbacks need onCreate to have finished.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removeActionUrlHandler in onStop, so action URLs reach this activity only
        // while it is visible.
        actionUrlManager.addActionUrlHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers again on every resume, because onPause removes both filters and the user
        // listener.
        appMenuManager.addFilter(this);
        final UserManager userManager = getUserManager();
        if (userManager != null) {
            appMenuManager.addFilter(userManager);
            userManager.addListener(this);
        }
    }

    @Override
    protected void onPause() {
        // Filters and listener are removed before super.onPause, mirroring the order in onResume.
        appMenuManager.removeFilter(this);
        final UserManager userManager = getUserManager();
        if (userManager != null) {
            appMenuManager.removeFilter(userManager);
            userManager.removeListener(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        actionUrlManager.removeActionUrlHandler(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener that onHideStatusBar may have set, so the decor view no longer
        // points at a listener built for this activity.
        final Window window = getWindow();
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
        super.onDestroy();
    }

    @Nullable
    protected abstract UserManager getUserManager();
    
    protected abstract void refreshDrawerState();

    /**
     * Opens the side menu if it is closed.
     */
    public boolean openMenu() {
        final boolean drawerWillOpen;
        // Returns true only when a drawer exists and was closed; the drawer then animates open,
        // hence "will open".
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerWillOpen = true;
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerWillOpen = false;
        }
        return drawerWillOpen;
    }

    /**
     * Closes the side menu if it is open.
     */
    @Override
    public boolean closeMenu() {
        final boolean drawerWillClose;
        // Returns true only when a drawer exists and is open; a missing drawer gives false.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerWillClose = true;
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerWillClose = false;
        }
        return drawerWillClose;
    }

    /**
     * Toggles the side menu.
     */
    public boolean toggleMenu() {
        final boolean result;
        // Delegating keeps the same return rule, so a toggle that acts always returns true and a
        // missing drawer gives false.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                result = closeMenu();
            } else {
                result = openMenu();

            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Disables swiping the side menu.
     */
    public void disableDrawerSwipe() {
        drawerSwipeEnabled = false;
        refreshDrawerState();
    }

    /**
     * Enables swiping the side menu again.
     */
    public void enableDrawerSwipe() {
        drawerSwipeEnabled = true;
        refreshDrawerState();
    }

    /**
     * Locks the side menu closed.
     */
    @Override
    public void onLockMenu() {
        // drawerLayout is dereferenced without a null check, so setupDrawer must have run first.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        refreshDrawerState();
    }

    /**
     * Unlocks the menu again.
     */
    @Override
    public void onUnlockMenu() {
        // Like onLockMenu, this dereferences drawerLayout without a null check.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        refreshDrawerState();
    }

    @Override
    public void onHideStatusBar() {
        // The scrim is hidden first so no coloured band stays where the status bar was.
        scrimInsetsLayout.hideScrim();
        final Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            // Posting to the main handler defers the runnable until the current work finishes, and
            // onShowStatusBar can cancel it.
            handler.post(ViewRunnable.create(decorView));
            // hide the status bar again shortly after it reappears
            decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener.create(this, decorView));
        }
    }

    @Override
    public void onShowStatusBar() {
        // The order matters: the listener goes first so it cannot post again, then pending
        // callbacks are dropped, and only then are the visibility flags reset.
        scrimInsetsLayout.showScrim();
        final Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(null);
            // abort all after-post runnables which still could hide the status bar
            handler.removeCallbacksAndMessages(null);
            // show the status bar again
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * Sets style of actionbar's content.
     *
     * @param showLogo    whether to show logo if supported
     * @param alignStart  whether to left-align the logo and keep the title visible
     */
    @Override
    public void setLogoStyle(final boolean showLogo, final boolean alignStart) {
        updateActionBarContent(showLogo, alignStart);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Hides the action bar.
     */
    @Override
    public void hideActionBar() {
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.hide();
        }
    }

    /**
     * Shows the action bar.
     */
    @Override
    public void showActionBar() {
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.show();
        }
    }

    /**
     * Enables/disables actionbar's scrolling behavior.
     */
    @Override
    public void setScrollingEnabled(boolean scrolling) {
        if (toolbar != null) {
            // Only phones get scrolling behaviour; the cast assumes the toolbar's parent is an
            // AppBarLayout.
            if (MiscUtils.isPhone(this)) {
                final AppBarLayout appBarLayout = (AppBarLayout) toolbar.getParent();
                final AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                if (scrolling) {
                    // The toolbar scrolls off with the content, comes back on any upward scroll
                    // and snaps fully shown or hidden.
                    layoutParams.setScrollFlags(
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                } else {
                    // The bar is expanded before the flags are cleared, so it cannot stay scrolled
                    // off screen with no way back.
                    appBarLayout.setExpanded(true);
                    layoutParams.setScrollFlags(0);
                }
                toolbar.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Changes whether to allow passing through all touch events to underlying view.
     *
     * @param overlay whether overlay is enabled
     */
    @Override
    public void setOverlayEnabled(final boolean overlay) {
        // change toolbar behavior
        if (toolbar instanceof ClickThroughToolbar) {
            ((ClickThroughToolbar) toolbar).setClickThrough(overlay);
        }

        // The cast requires the content container to sit directly in a CoordinatorLayout.
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentContainer
                .getLayoutParams();
        if (overlay) {
            ViewCompat.setElevation(appBar, 0);
            // Without a behavior the content is no longer placed below the app bar, so it runs
            // under the transparent bar.
            params.setBehavior(null);
            actionBarLogo.setVisibility(View.GONE);
            appBar.setBackgroundColor(Color.TRANSPARENT);
            scrimInsetsLayout.hideScrim();
            // drawerLayout is dereferenced here, so overlay mode needs setupDrawer to have run.
            drawerLayout.setStatusBarBackground(new ColorDrawable(Color.TRANSPARENT));
            drawerLayout.invalidate();
        } else {
            int actionBarBackgroundColor = ContextCompat.getColor(this, R.color.app_actionbar_background_color);
            // Any alpha below 255 counts as translucent, and then the bar gets no elevation
            // shadow.
            final boolean translucent = Color.alpha(actionBarBackgroundColor) != 255;
            // Four density-independent pixels converted to pixels and truncated: a density of 2.0
            // gives 8, and 1.5 gives 6.
            final int elevation = (int) (4.0f * getResources().getDisplayMetrics().density);
            ViewCompat.setElevation(appBar, translucent ? 0 : elevation);
            // A fresh ScrollingViewBehavior puts the content back below the app bar, undoing the
            // overlay branch.
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBar.setBackgroundColor(actionBarBackgroundColor);
            scrimInsetsLayout.showScrim();
        }
    }

    @Override
    public void openInAppBrowser(@NonNull String url) {
        // Empty or null URLs are ignored; others open with external opening, title and controls
        // all off.
        if (!TextUtils.isEmpty(url)) {
            openInAppBrowser(url, false, false, false);
        }
    }

    @Override
    public void openInAppBrowser(@Nonnull String url, boolean allowOpenInExternalBrowser, boolean showTitle, boolean showControls) {
        if (!TextUtils.isEmpty(url)) {
            // Arguments reach createIntent in the order showTitle, showControls,
            // allowOpenInExternalBrowser, not this method's order. The title is an empty string.
            Intent intent = InAppBrowserActivity.createIntent(this, url, "", showTitle, showControls, allowOpenInExternalBrowser);
            startActivity(intent);
        }
    }

    /**
     * Opens, closes or toggles the side menu.
     */
    @Override
    public boolean handleActionUrl(Uri url) {
        String actionUrl = url.toString();

        boolean result = false;

        // All three matchers are built, but only the first full match in the order open, close,
        // toggle acts. A URL matching none returns false.
        Matcher openMatcher = PATTERN_OPEN_APP_MENU.matcher(actionUrl);
        Matcher closeMatcher = PATTERN_CLOSE_APP_MENU.matcher(actionUrl);
        Matcher toggleMatcher = PATTERN_TOGGLE_APP_MENU.matcher(actionUrl);
        if (openMatcher.matches()) {
            result = openMenu();
        } else if (closeMatcher.matches()) {
            result = closeMenu();
        } else if (toggleMatcher.matches()) {
            result = toggleMenu();
        }

        return result;
    }

    @Override
    public boolean isFilteredOut(MenuItem2 menuItem) {
        return false;
    }

    @Override
    public void onGroupsChanged(List<String> groupList) {
        // Asks the menu manager to refresh whenever the user's group list changes.
        appMenuManager.refresh();
    }

    protected void setupDrawer() {
        // The drawer is looked up by id in the layout set in onCreate.
        this.drawerLayout = (DrawerLayout) ViewUtils.findView(this, R.id.drawer);

        this.drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Both callbacks rebuild the options menu so it can reflect the new drawer state.
                invalidateOptionsMenu();

                if (!customMenuIconEnabled) {
                    syncState();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu();

                if (!customMenuIconEnabled) {
                    syncState();
                }

                // Every completed opening is tracked, whether it came from a swipe, the button or
                // an action URL.
                trackingManager.trackAppEvent(new DrawerOpenedEvent());
            }
        };

        // setDrawerListener replaces any earlier listener, so calling setupDrawer again drops the
        // previous toggle.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Opens the side menu if the drawer indicator is shown and the menu is unlocked and closed, otherwise goes back.
     */
    protected void handleBackPress() {
        // Needs setupDrawer first. Any lock mode other than unlocked counts as locked. Example:
        // indicator shown, drawer unlocked and closed, so the drawer opens; if the drawer is open
        // or locked, the activity goes back instead.
        final boolean hasHamburgerButton = drawerToggle.isDrawerIndicatorEnabled();
        final boolean drawerLocked = drawerLayout.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_UNLOCKED;
        final boolean menuOpen = drawerLayout.isDrawerOpen(GravityCompat.START);

        if (hasHamburgerButton && !drawerLocked && !menuOpen) {
            /* hamburger button is shown, open the navigation drawer */
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            onBackPressed();
        }
    }


    /**
     * Configures the action bar for the side menu.
     */
    protected void setupToolbarNavigation() {
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            // Home-as-up makes the toolbar show a navigation button, and the title is hidden.
            actionBar2.setDisplayHomeAsUpEnabled(true);
            actionBar2.setDisplayShowTitleEnabled(false);
        }

        // Shows the logo centered, which also hides the title view.
        setLogoStyle(true, false);

        // drawerToggle must already exist, so setupDrawer has to run first.
        if (!customMenuIconEnabled) {
            drawerToggle.syncState();
        }
    }

    /**
     * Closes the side menu if it is unlocked and open, otherwise goes back using the given transition.
     */
    protected void finishWithTransition(TransitionType transitionType) {
        final boolean hasSideMenuButton = drawerLayout != null;
        // With no drawer both flags are false, so the activity simply goes back.
        final boolean sideMenuIsSwipeable = hasSideMenuButton && drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        final boolean sideMenuIsOpen = hasSideMenuButton && drawerLayout.isDrawerOpen(GravityCompat.START);

        if (sideMenuIsSwipeable && sideMenuIsOpen) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Calls PurpleBaseActivity's onBackPressed directly, skipping any override in a
            // subclass.
            super.onBackPressed();

            // NONE keeps the default animation; any other type fades the next screen in and uses
            // that type's exit animation.
            if (transitionType != TransitionType.NONE) {
                // override transition
                overridePendingTransition(android.R.anim.fade_in, ActivityHelper.getTransitionExitAnimation(transitionType));
            }
        }
    }

    /**
     * Updates logo in actionbar. Hides the title while the logo is shown centered.
     *
     * @param showLogo    whether to show the logo or not
     * @param alignStart  whether to left-align the logo and keep the title visible
     */
    private void updateActionBarContent(final boolean showLogo, final boolean alignStart) {
        // Does nothing without a toolbar; both lookups assume the toolbar contains the logo and
        // title views.
        if (toolbar != null) {
            final View logoView = toolbar.findViewById(R.id.img_actionbar_logo);
            final View titleView = toolbar.findViewById(R.id.txt_actionbar_title);

            // set visibilities
            logoView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
            if (showLogo) {
                Toolbar.LayoutParams layoutParams =
                        (Toolbar.LayoutParams) logoView.getLayoutParams();
                // Start alignment uses a fixed LEFT gravity rather than a layout-direction-aware
                // one.
                layoutParams.gravity = alignStart ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
                logoView.setLayoutParams(layoutParams);
            }
            // The title is hidden only when the logo shows centered: (true, false) gives GONE,
            // while (true, true) and any call with showLogo false give VISIBLE.
            titleView.setVisibility(showLogo && !alignStart ? View.GONE : View.VISIBLE);
        }
    }
}
