/*
 * Builds a KIOSK_MENU_ENTITLEMENT_LOGIN_SUCCEEDED event; USERNAME is put only when a username is
 * given, so a null never becomes a parameter.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

import javax.annotation.Nullable;

public class MenuLoginSucceededEvent extends AnalyticsEvent {

    public MenuLoginSucceededEvent(@Nullable String username) {
        super("KIOSK_MENU_ENTITLEMENT_LOGIN_SUCCEEDED");
        if (username != null) {
            putParameter("USERNAME", username);
        }
    }

}
