package com.raltalor.purple.android.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to sync the action bar configuration with changes in a child fragment backstack
 */
public class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(FragmentBackStackListener.class);

    /**
     * This is the parent fragment whose child fragment manager is observed. Its activity receives
     * the config.
     */
    private final Fragment fragment;
    private final ActionBarConfigProvider configProvider;

    /**
     * Constructor
     *
     * @param fragment
     *     the parent fragment
     * @param provider
     *     the configuration provider which provides the configuration for the respective child fragment
     */
    public FragmentBackStackListener(final Fragment fragment, final ActionBarConfigProvider provider) {
        this.fragment = fragment;
        this.configProvider = provider;
    }

    @Override
    public void onBackStackChanged() {
        // The config is applied only when the child back stack becomes empty. While any child
        // entry remains, pushes and pops leave the action bar unchanged.
        if (fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
            applyActionBarConfig();
        }
    }

    /**
     * This adds itself to the child fragment manager, which keeps it until unregister is called.
     * Pair each call with unregister.
     */
    public void register(final Bundle savedInstanceState) {
        fragment.getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * force a refresh of the action bar configuration.
     * <p>This method should be called when the current fragment is the top fragment in the backstack</p>
     */
    public void refresh() {
        // Unlike onBackStackChanged, this applies the config whatever the state of the child back
        // stack.
        applyActionBarConfig();
    }

    public void unregister() {
        fragment.getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * When the provider returns null, nothing changes and the previous action bar state stays.
     */
    private void applyActionBarConfig() {
        final ActionBarConfig config = configProvider.getConfig();
        if (config != null) {
            // The host must be an AppCompatActivity or the cast throws. When detached,
            // getActivity() returns null; the cast passes and both instanceof checks fail, so
            // nothing is applied.
            final AppCompatActivity appCompatActivity = (AppCompatActivity) fragment.getActivity();
            if (appCompatActivity instanceof ActivityNavigator) {
                final ActivityNavigator navigator = (ActivityNavigator) appCompatActivity;
                // Hiding the bar skips overlay, logo, title and scrolling, so those keep their
                // earlier values.
                if (config.getActionBar()) {
                    navigator.setOverlayEnabled(config.getOverlay());
                    // startAlign is the inverse of centered, so a centered config passes false.
                    navigator.setLogoStyle(config.getLogo(), !config.getCentered());
                    navigator.showActionBar();
                    // The title may be null here.
                    navigator.setToolbarTitle(config.getTitle());
                    navigator.setScrollingEnabled(config.getScrolling());
                } else {
                    navigator.hideActionBar();
                }
            }
            // This is checked separately from ActivityNavigator. Menu lock and status bar are
            // applied even when the action bar is hidden or the host is not a navigator.
            if (appCompatActivity instanceof ActionBarCallbacks) {
                ActionBarCallbacks callbacks = (ActionBarCallbacks) appCompatActivity;
                if (config.getLockMenu()) {
                    callbacks.onLockMenu();
                } else {
                    callbacks.onUnlockMenu();
                }
                if (config.getStatusBar()) {
                    callbacks.onShowStatusBar();
                } else {
                    callbacks.onHideStatusBar();
                }
            }
        }
    }

    /**
     * Interface to provide the action bar configuration
     */
    public interface ActionBarConfigProvider {
        /**
         * Returns the respective action bar configuration.
         *
         * @return the current action bar configuration
         */
        @Nullable
        ActionBarConfig getConfig();
    }

    /**
     * Data class to describe the action bar configuration
     */
    @SuppressWarnings("CanBeFinal")
    public static class ActionBarConfig {

        private final boolean actionBar;

        private final boolean overlay;

        private final boolean lockMenu;

        @Nullable
        private final String title;

        private final boolean logo;

        private final boolean centered;

        private final boolean statusBar;

        private final boolean scrolling;

        /**
         * The config is immutable once built. Seven of the eight arguments are booleans in a fixed
         * order, so swapping two still compiles; check the order against the getters.
         */
        public ActionBarConfig(final boolean actionBar, final boolean overlay, final boolean lockMenu,
                @Nullable final String title,
                final boolean logo, final boolean centered, final boolean statusBar, final boolean scrolling) {
            this.actionBar = actionBar;
            this.overlay = overlay;
            this.lockMenu = lockMenu;
            this.title = title;
            this.logo = logo;
            this.centered = centered;
            this.statusBar = statusBar;
            this.scrolling = scrolling;
        }

        /**
         * @return indicates if the action bar should be shown or not
         */
        public boolean getActionBar() {
            return actionBar;
        }

        /**
         * @return indicates if the action bar is an overlay or not
         */
        public boolean getOverlay() {
            return overlay;
        }

        /**
         * @return indicates if the menu should be locked or not
         */
        public boolean getLockMenu() {
            return lockMenu;
        }

        /**
         * @return the action bar title or null if no title is shown
         */
        @Nullable
        public String getTitle() {
            return title;
        }

        /**
         * @return indicates if the logo should be visible in the action bar or not
         */
        public boolean getLogo() {
            return logo;
        }

        /**
         * @return indicates if the logo and/or title is centered inside the action bar or not
         */
        public boolean getCentered() {
            return centered;
        }

        /**
         * @return indicates if the status bar should be visible or not
         */
        public boolean getStatusBar() {
            return statusBar;
        }

        /**
         * @return indicates if scrolling should be enabled
         */
        public boolean getScrolling() {
            return scrolling;
        }

        @Override
        public String toString() {
            // Only whether a title is set is printed, not its text.
            return String.format("actionbar:%s overlay:%s lockMenu:%s title:%s logo:%s centered:%s statusbar:%s "
                            + "scrolling:%s",
                    actionBar, overlay, lockMenu, title != null, logo, centered, statusBar, scrolling);
        }

    }
}
