package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.app.purple.ActivityModule;

import dagger.Module;

@Module(addsTo = ActivityModule.class, injects = PurpleKioskActivity.class)
public class PurpleAppKioskModule {

    /**
     * One activity is held per module instance, so the module should not outlive the activity.
     */
    private final PurpleKioskActivity activity;

    public PurpleAppKioskModule(final PurpleKioskActivity activity) {
        this.activity = activity;
    }

}
