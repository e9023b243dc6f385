/*
 * Describes SplashModule to Dagger's runtime graph. It lists the member-injection keys the module
 * may serve: the splash activity and five dialog fragments. It declares no static injections and
 * includes no other modules. newModule creates a fresh SplashModule whenever the graph asks for
 * one.
 */
package com.raltalor.purple.android.app.purple.splash;

import dagger.internal.ModuleAdapter;

/**
 * Dagger module adapter for {@link SplashModule}.
 */
public final class SplashModule$$ModuleAdapter extends ModuleAdapter<SplashModule> {
  /**
   * Each key uses the members/ prefix, the same form the splash activity's inject adapter uses
   * when it requests its base class's member binding.
   */
  private static final String[] INJECTS = {
      "members/com.raltalor.purple.android.app.purple.splash.SplashActivity",
      "members/com.raltalor.purple.android.app.purple.splash.TestAppNoteDialogFragment",
      "members/com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment",
      "members/com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment",
      "members/com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment",
      "members/com.raltalor.purple.android.app.purple.splash.AppNotSuitableForPlatformDialogFragment",
  };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public SplashModule$$ModuleAdapter() {
    super(SplashModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public SplashModule newModule() {
    return new SplashModule();
  }
}
