/*
 * Declares the Dagger 1 module for graphs at activity level. Because of addsTo ApplicationModule,
 * the graph is built as an extension of the application graph, so the injected classes can also
 * draw on application bindings. DefaultAndroidActivityModule is included as well. The injects list
 * names the activities, fragments, dialog fragments and the PurpleWebView view that may receive
 * members injection from that graph.
 */
package com.raltalor.purple.android.app.purple;

import android.support.v4.app.FragmentActivity;

import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.bookmarks.DeleteBookmarkDialogFragment;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.splash.PermissionRequiredRationaleDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.view.webview.PurpleWebView;

import dagger.Module;

/**
 * A module for Activity level/scoped injections.
 */
@Module(
        addsTo = ApplicationModule.class,
        includes = {DefaultAndroidActivityModule.class},
        injects = {
                AppInfoActivity.class,
                SettingsActivity.class,
                InAppBrowserActivity.class,
                DynamicMenuContentFragment.class,
                AppMenuFragment.class,
                BookmarksFragment.class,
                DeleteBookmarkDialogFragment.class,
                WebFragment.class,
                AppUpdateDialogFragment.class,
                AppAccessPermissionDeniedDialogFragment.class,
                AppStatusErrorDialogFragment.class,
                PurpleWebView.class,
                PermissionRequiredRationaleDialogFragment.class
        }
)
public class ActivityModule {

    // Fixed at construction, so one module instance belongs to a single FragmentActivity, and each
    // activity needs its own module and graph.
    private final FragmentActivity activity;

    /**
     * Constructs a new {@link ActivityModule}.
     *
     * @param activity the activity
     */
    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }
}
