package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.app.ActivityNavigator;

/**
 * An activity that shows the kiosk, or a part of it, and navigates for its fragments.
 */
public interface KioskActivity extends ActivityNavigator {

    KioskContext getKioskContext();
}
