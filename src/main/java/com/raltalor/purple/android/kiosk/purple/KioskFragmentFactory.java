/*
 * Abstract source of the kiosk's main fragments. Subclasses decide which Fragment to return for
 * the default screen, a URL, a login mode or a publication channel, so callers stay independent of
 * the concrete classes.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.app.Fragment;
import android.util.Pair;

import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelConfig;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

/**
 * A factory that creates some special fragments for the app.
 */
public abstract class KioskFragmentFactory {
    /**
     * Creates the fragment to show by default.
     */
    public abstract Fragment createDefaultFragment();

    public abstract Fragment createFragmentForUrl(final String url, final boolean firstStart);

    public abstract Fragment createLoginFragment(LoginMode loginMode);

    /**
     * Receives a pair of channel configs plus the first-channel flag. How the pair's two slots are
     * used is left to the subclass.
     */
    public abstract Fragment createChannelFragment(final Publication2 publication,
                                                   final Pair<ChannelConfig, ChannelConfig> currentChannelWrapper,
                                                   final boolean firstChannel);
}
