/*
 * Chooses which Fragment the kiosk shows: a purchase page from a URL path, the default
 * subscriptions screen, the login screen or a channel screen. The subscription and login choices
 * read flags from the configuration manager on every call, not once. A flag change therefore
 * affects the next fragment created, switching between the HTML custom UI variant and the built-in
 * one. The URL and channel factories forward their arguments straight to the matching newInstance.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.app.Fragment;
import android.util.Pair;

import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelConfig;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskManageSubscriptionsFragment;

public class KioskFragmentFactoryImpl extends KioskFragmentFactory {

    /**
     * Queried on each call for the custom UI flags; nothing read from it is cached here.
     */
    private final KioskConfigurationManager configurationManager;

    public KioskFragmentFactoryImpl(final KioskConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    @Override
    public Fragment createFragmentForUrl(final String path, final boolean hasCache) {
        // Only the id that ContentIds extracts from the path reaches the purchase fragment, along
        // with the cache flag.
        return KioskPurchaseIssueFragment.newInstance(ContentIds.getIssueId(path), hasCache);
    }

    @Override
    public Fragment createDefaultFragment() {
        if (configurationManager.isSubscriptionCustomUiEnabled()) {
            return KioskHtmlManageSubscriptionsFragment.newInstance();
        } else {
            return KioskManageSubscriptionsFragment.newInstance();
        }
    }

    @Override
    public Fragment createLoginFragment(final LoginMode mode) {
        if (configurationManager.isEntitlementCustomUiEnabled()) {
            return KioskHtmlEntitlementLoginFragment.newInstance(mode);
        } else {
            return KioskEntitlementLoginFragment.newInstance(mode);
        }
    }

    @Override
    public Fragment createChannelFragment(final Publication2 channel,
                                          final Pair<ChannelConfig, ChannelConfig> configPair,
                                          boolean restoreSpState) {
        return KioskChannelFragment.newInstance(channel, configPair, restoreSpState);
    }
}
