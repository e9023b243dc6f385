package com.raltalor.purple.android.app.purple.splash;

import com.raltalor.purple.android.app.purple.ActivityModule;
import com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment;

import dagger.Module;

/**
 * A module that declares the splash screen and its dialogs as injection targets.
 */
@Module(
        addsTo = ActivityModule.class,
        injects = {
                SplashActivity.class,
                TestAppNoteDialogFragment.class,
                AppUpdateDialogFragment.class,
                AppAccessPermissionDeniedDialogFragment.class,
                AppStatusErrorDialogFragment.class,
                AppNotSuitableForPlatformDialogFragment.class
        }
)
public class SplashModule {
}
