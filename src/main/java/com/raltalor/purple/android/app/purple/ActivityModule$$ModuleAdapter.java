/*
 * Describes ActivityModule to Dagger 1 at runtime through the ModuleAdapter base class, passing
 * the same facts that the @Module annotation declares. INJECTS names the thirteen classes whose
 * members the activity graph can inject. STATICS lists no class for static injection, and INCLUDES
 * pulls in DefaultAndroidActivityModule. The lists here and the annotation on ActivityModule
 * describe the same module and must change together.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;

import dagger.internal.ModuleAdapter;

/**
 * A Dagger module.
 *
 * Injects references to (members/com.raltalor.purple.android.app.purple.about.AppInfoActivity, members/com.raltalor.purple.android.app.purple.settings.SettingsActivity, members/com.raltalor.purple.android.app.purple.InAppBrowserActivity, members/com.raltalor.purple.android.app.purple.DynamicMenuContentFragment, members/com.raltalor.purple.android.app.purple.AppMenuFragment, members/com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment, members/com.raltalor.purple.android.app.purple.bookmarks.DeleteBookmarkDialogFragment, members/com.raltalor.purple.android.app.purple.WebFragment, members/com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment, members/com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment, members/com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment, members/com.raltalor.purple.android.commons.view.webview.PurpleWebView, members/com.raltalor.purple.android.app.purple.splash.PermissionRequiredRationaleDialogFragment)
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each key is "members/" followed by the fully qualified class name, the form Dagger 1 uses for
   * members injection. The order matches the injects list of the annotation.
   */
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.app.purple.about.AppInfoActivity", "members/com.raltalor.purple.android.app.purple.settings.SettingsActivity", "members/com.raltalor.purple.android.app.purple.InAppBrowserActivity", "members/com.raltalor.purple.android.app.purple.DynamicMenuContentFragment", "members/com.raltalor.purple.android.app.purple.AppMenuFragment", "members/com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment", "members/com.raltalor.purple.android.app.purple.bookmarks.DeleteBookmarkDialogFragment", "members/com.raltalor.purple.android.app.purple.WebFragment", "members/com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment", "members/com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment", "members/com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment", "members/com.raltalor.purple.android.commons.view.webview.PurpleWebView", "members/com.raltalor.purple.android.app.purple.splash.PermissionRequiredRationaleDialogFragment" };
  /**
   * Left empty because no class in this module receives static field injection.
   */
  private static final Class<?>[] STATICS = {};
  private static final Class<?>[] INCLUDES = { DefaultAndroidActivityModule.class
 };

  public ActivityModule$$ModuleAdapter() {
    // The flags mirror the annotation as declared: this module does not override other bindings,
    // it is marked complete, and it is not a library module.
    super(com.raltalor.purple.android.app.purple.ActivityModule.class, INJECTS, STATICS, false /*overrides*/,
        INCLUDES, true /*complete*/, false /*library*/);
  }
}
