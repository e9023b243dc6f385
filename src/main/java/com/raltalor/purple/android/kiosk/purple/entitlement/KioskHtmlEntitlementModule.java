/*
 * Dagger module that supplies the HTML entitlement presenter for
 * KioskHtmlEntitlementLoginFragment. It combines dependencies from the parent kiosk graph with one
 * value that only the fragment holds, its login mode, which is why the module is built for a
 * particular fragment instance.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.app.Application;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskModule;

import dagger.Module;
import dagger.Provides;

/**
 * Extends the PurpleKioskModule graph and serves members injection of
 * KioskHtmlEntitlementLoginFragment only.
 */
@Module(
        addsTo = PurpleKioskModule.class,
        injects = KioskHtmlEntitlementLoginFragment.class
)
public class KioskHtmlEntitlementModule {

    /**
     * The module keeps this reference to the fragment for as long as the module itself lives.
     */
    private final KioskHtmlEntitlementLoginFragment fragment;

    /**
     * The fragment is kept so its login mode is read each time a presenter is provided.
     */
    public KioskHtmlEntitlementModule(KioskHtmlEntitlementLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Has no scope annotation, so Dagger calls it again for every injection of the presenter
     * rather than reusing one instance.
     */
    @Provides
    public KioskHtmlEntitlementPresenter providePresenter(Application application, KioskConfigurationManager configurationManager, AppResourcesManager resourcesManager, MetadataManager metadataManager, PurpleKioskManager kioskManager, KioskPurchasesManager purchasesManager, IssueContentManager issueContentManager, BookmarkManager bookmarkManager) {
        // Every argument except the login mode is resolved from the parent graph.
        return new KioskHtmlEntitlementPresenter(application, configurationManager, resourcesManager, metadataManager, kioskManager, purchasesManager, issueContentManager, bookmarkManager, fragment.getLoginMode());
    }
}
