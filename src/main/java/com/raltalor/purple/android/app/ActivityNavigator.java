package com.raltalor.purple.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Handles the user interface navigation for a host {@link android.support.v4.app.Fragment}.
 */
public interface ActivityNavigator {

    /**
     * Navigates to the given {@link Bookmark}
     *
     * @param bookmark
     *     Bookmark to navigate to
     */
    void openBookmark(Bookmark bookmark);

    void showFragment(Fragment fragment);

    /**
     * Opens the given content in the presenter after the access check
     *
     * @param contentId
     *     id of the content to open
     * @param contentVersion
     *     version of the content
     * @param contentName
     *     name of the content
     * @param extras
     *     A Bundle with content specific information
     * @param transitionType
     *     The {@link TransitionType} to apply to the fragment transition.
     */
    void openContent(String contentId, Integer contentVersion, String contentName, Bundle extras,
            TransitionType transitionType);

    /**
     * FragmentBackStackListener passes ActionBarConfig.getTitle() here, which may be null.
     */
    void setToolbarTitle(final String title);

    /**
     * Opens the given URL in the in-app browser
     *
     * @param url the URL to open
     */
    void openInAppBrowser(@Nonnull String url);

    /**
     * Opens the given URL in the in-app browser
     */
    void openInAppBrowser(@Nonnull final String url, final boolean allowOpenInExternalBrowser, final boolean showTitle,
            final boolean showControls);

    /**
     * FragmentBackStackListener calls this with startAlign = !centered, so false means the logo
     * and title are centered.
     */
    void setLogoStyle(boolean logo, boolean startAlign);

    void setScrollingEnabled(boolean scrolling);

    void setOverlayEnabled(boolean overlay);

    void showActionBar();

    void hideActionBar();

    /**
     * This may return null, so callers must check before use.
     */
    @Nullable Toolbar getToolbar();
}
