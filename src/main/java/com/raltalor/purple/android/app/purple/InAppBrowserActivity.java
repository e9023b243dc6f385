/*
 * Runs a full-screen in-app browser. An intent from createIntent carries the URL, title and three
 * display flags, and onCreate turns them into a WebFragment in the layout's container, with this
 * activity as its back listener. The layout's toolbar becomes the support action bar with a tinted
 * up arrow, and the status bar takes the action bar's background colour. Among the navigator
 * methods, only hideActionBar, showActionBar and getToolbar do anything; the rest are empty.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.view.ViewUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class InAppBrowserActivity extends PurpleBaseActivity implements ActivityNavigator, WebFragment.BackListener {

    /**
     * The title is put only when it is non-null, so reading it later returns null otherwise. All
     * other extras are always written.
     */
    public static Intent createIntent(final Context context, final String url, final String title, final boolean showTitle, final boolean showControls, final boolean allowOpenInExternalBrowser) {
        final Intent intent = new Intent(context, InAppBrowserActivity.class);
        if (title != null) {
            intent.putExtra("EXTRA_TITLE", title);
        }
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE_BAR", showTitle);
        intent.putExtra("EXTRA_CONTROLS", showControls);
        intent.putExtra("EXTRA_ALLOW_OPEN_EXTERNAL", allowOpenInExternalBrowser);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_inapp_browser);
        // Stored in the toolbar field before setSupportActionBar, so getToolbar returns the same
        // view that serves as the action bar.
        this.toolbar = (Toolbar) ViewUtils.findView(this, R.id.toolbar_inapp_browser_top);
        this.setSupportActionBar(this.toolbar);

        final Intent intent = this.getIntent();
        final String title = intent.getStringExtra("EXTRA_TITLE");
        final String url = intent.getStringExtra("EXTRA_URL");
        // These defaults apply only to intents not built by createIntent, which always writes all
        // three flags.
        final boolean showTitle = intent.getBooleanExtra("EXTRA_TITLE_BAR", true);
        final boolean showControls = intent.getBooleanExtra("EXTRA_CONTROLS", false);
        final boolean allowOpenInExternalBrowser = intent.getBooleanExtra("EXTRA_ALLOW_OPEN_EXTERNAL", false);
        // There is no check for a restored fragment here. replace on every creation swaps out any
        // WebFragment already in the container for a new one, so only one is shown.
        final WebFragment webFragment = WebFragment.newInstance(url, title, showTitle, showControls, allowOpenInExternalBrowser);
        webFragment.setBackListener(this);
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_web_fragment, webFragment);
        fragmentTransaction.commit();
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.btn_home_as_up_back);
            // SRC_ATOP keeps the arrow's shape and paints it in the action bar icon colour.
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.app_actionbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
        final int actionBarBackgroundColor = ContextCompat.getColor(this, R.color.app_actionbar_background_color);
        // The status bar colour comes from the action bar background passed through
        // ColorUtils2.applyAlpha with a factor of 1.0f.
        final int statusBarColor = ColorUtils2.applyAlpha(actionBarBackgroundColor, 1.0f);
        ActivityHelper.setStatusBarColor(this, statusBarColor);
    }

    /**
     * A back request from the page closes the browser.
     */
    @Override
    public void onBackRequested() {
        this.finish();
    }

    /**
     * Does nothing when no support action bar is set.
     */
    @Override
    public void hideActionBar() {
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void showActionBar() {
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Bookmark, content, fragment and browser navigation requests are ignored in this activity.
     */
    @Override
    public void openBookmark(final Bookmark rootBookmark) {
        // do nothing
    }

    @Override
    public void openContent(final String contentId, final Integer contentVersion, final String contentName, @Nullable final Bundle extras, final TransitionType transitionType) {
        // do nothing
    }

    @Override
    public void showFragment(final Fragment fragment) {
        // do nothing
    }

    @Override
    public void setLogoStyle(final boolean showLogo,
                             final boolean alignStart) {
        // do nothing
    }

    @Override
    public void setScrollingEnabled(final boolean enabled) {
        // do nothing
    }

    @Override
    public void setOverlayEnabled(final boolean enabled) {
        // do nothing
    }

    @Override
    public void openInAppBrowser(@Nonnull final String url){
        // do nothing
    }

    @Override
    public void openInAppBrowser(@Nonnull final String url, final boolean allowOpenInExternalBrowser, final boolean showTitle, final boolean showControls){
        // do nothing
    }

    /**
     * Null until onCreate has assigned the toolbar.
     */
    @Override
    @Nullable
    public Toolbar getToolbar() {
        return this.toolbar;
    }
}
