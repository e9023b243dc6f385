package com.raltalor.purple.android.app.purple.kiosk;

import android.app.Activity;
import android.os.Bundle;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.kiosk.KioskContext;

/**
 * Implemented by the application to hand out its kiosk context and to open content.
 */
public interface KioskContextProvider {

    KioskContext getKioskContext();

    /**
     * Opens the content with the given id from the given activity.
     */
    void openContent(Activity activity, String contentId, Integer contentVersion, String contentName, Bundle extras,
            TransitionType transitionType);

}
