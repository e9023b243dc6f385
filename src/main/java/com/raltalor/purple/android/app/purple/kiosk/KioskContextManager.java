package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.kiosk.KioskContext;

import javax.annotation.Nullable;

/**
 * Creates the kiosk context of the app.
 */
public interface KioskContextManager {

    /**
     * @return the kiosk context of the app
     */
    @Nullable
    KioskContext createKioskContext();

}
