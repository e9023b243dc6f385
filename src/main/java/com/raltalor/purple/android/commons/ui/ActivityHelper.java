/*
 * Static helpers for activities and fragments: tinting the status bar, starting activities with
 * enter and exit animations, mapping a TransitionType to its exit animation, hiding the soft
 * keyboard and opening a URL in a custom tab. startActivityWithTransition picks the animation pair
 * and hands it to startActivityWithAnimation or startActivityWithFade, which handle the split by
 * API level.
 */
package com.raltalor.purple.android.commons.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.commons.AppResources;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ActivityHelper {

    private final static Logger LOG = LoggerFactory.getLogger(ActivityHelper.class);

    /**
     * Private constructor, since only the static members are used.
     */
    private ActivityHelper() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(final Activity pActivity, final int pColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar gets the color at 80% brightness with alpha kept; for 0xFF3366CC each
            // channel is scaled and truncated, giving red 40, green 81 and blue 163.
            final int color = ColorUtils2.scaleBrightness(pColor, 0.8f);
            pActivity.getWindow().setStatusBarColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void startActivityWithFade(final Activity pActivity, final Intent pIntent) {
        // From API 16 the animations go in the ActivityOptions bundle and are also set through
        // overridePendingTransition; older levels get only the override, which has to follow
        // startActivity to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pActivity.startActivity(pIntent, ActivityOptions
                    .makeCustomAnimation(pActivity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
            pActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            pActivity.startActivity(pIntent);
            pActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void startActivityWithAnimation(final Activity pActivity, final Intent pIntent, final int pOpenIn,
            final int pCloseOut) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pActivity.startActivity(pIntent, ActivityOptions.makeCustomAnimation(pActivity, pOpenIn, pCloseOut).toBundle());
            pActivity.overridePendingTransition(pOpenIn, pCloseOut);
        } else {
            pActivity.startActivity(pIntent);
            pActivity.overridePendingTransition(pOpenIn, pCloseOut);
        }
    }

    public static AppCompatActivity getAppCompatActivity(final Fragment pFragment) {
        // getActivity is null when the fragment is not attached; instanceof is then false, so that
        // case throws as well.
        if (!(pFragment.getActivity() instanceof AppCompatActivity)) {
            throw new UnsupportedOperationException("Not an AppCompatActivity");
        }

        return (AppCompatActivity) pFragment.getActivity();
    }

    public static void startActivityWithTransition(final Activity pActivity, final Intent pIntent,
            final TransitionType pTransition) {
        // NONE and FADE both end up with the framework fade-in and fade-out pair. Each slide type
        // pairs its own slide-in with a fade-out of the current activity. Any other value starts
        // no activity.
        switch (pTransition) {
        case NONE:
            startActivityWithFade(pActivity, pIntent);
            break;
        case FADE:
            startActivityWithAnimation(pActivity, pIntent, android.R.anim.fade_in, android.R.anim.fade_out);
            break;
        case SLIDE_IN_LEFT:
            startActivityWithAnimation(pActivity, pIntent, AppResources.AnimResources.slide_in_left,
                    android.R.anim.fade_out);
            break;
        case SLIDE_IN_TOP:
            startActivityWithAnimation(pActivity, pIntent, AppResources.AnimResources.slide_in_top, android.R.anim.fade_out);
            break;
        case SLIDE_IN_RIGHT:
            startActivityWithAnimation(pActivity, pIntent, AppResources.AnimResources.slide_in_right,
                    android.R.anim.fade_out);
            break;
        case SLIDE_IN_BOTTOM:
            startActivityWithAnimation(pActivity, pIntent, AppResources.AnimResources.slide_in_bottom,
                    android.R.anim.fade_out);
            break;
        default:
            break;
        }
    }

    /**
     * Returns the slide-out animation that matches a slide-in type, or fade-out for FADE. NONE and
     * any other type give -1, which callers must check before using the result as a resource id.
     */
    public static int getTransitionExitAnimation(final TransitionType pTransitionType) {
        final int result;
        switch (pTransitionType) {
        case FADE:
            result = android.R.anim.fade_out;
            break;
        case SLIDE_IN_LEFT:
            result = AppResources.AnimResources.slide_out_left;
            break;
        case SLIDE_IN_TOP:
            result = AppResources.AnimResources.slide_out_top;
            break;
        case SLIDE_IN_RIGHT:
            result = AppResources.AnimResources.slide_out_right;
            break;
        case SLIDE_IN_BOTTOM:
            result = AppResources.AnimResources.slide_out_bottom;
            break;
        default:
            result = -1;
            break;
        }
        return result;
    }

    public static void hideKeyboard(@Nonnull final Activity pActivity) {
        final View focusedView = pActivity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (focusedView != null) {
            hideKeyboardFromView(pActivity, focusedView);
        }
    }

    public static void hideKeyboardFromView(@Nonnull final Activity pActivity, @Nonnull final View pView) {
        final InputMethodManager inputManager = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(pView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean openCustomTab(final Activity pActivity, final String pUrl) {
        // Returns false only when no activity can handle the URL; the toolbar takes the app action
        // bar color and shows the page title.
        boolean result = true;
        try {
            final android.support.customtabs.CustomTabsIntent.Builder intentBuilder = new android.support.customtabs.CustomTabsIntent.Builder();
            @ColorInt
            final int primaryColor =
                    ContextCompat.getColor(pActivity, AppResources.ColorResources.app_actionbar_background_color);

            intentBuilder.setToolbarColor(primaryColor).setShowTitle(true).build().launchUrl(pActivity, Uri.parse(pUrl));
        } catch (ActivityNotFoundException anfex) {
            LOG.warn("Could not open url: {}", anfex.getMessage());
            result = false;
        }
        return result;
    }
}
