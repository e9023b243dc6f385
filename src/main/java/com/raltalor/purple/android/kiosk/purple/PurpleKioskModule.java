/*
 * Dagger 1 module for the purple kiosk screens. It names the classes that may be members-injected,
 * adds its bindings on top of the KioskBaseModule graph, and pulls in
 * DefaultAndroidActivityModule. It supplies the activity it was built with, fragment management,
 * an XML Serializer, resource-backed managers and two presenters. Dependencies it does not bind
 * itself, such as KioskContext and EventBus, must come from the graph it is added to.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.purple.WebFragment;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.bundle.LoadContentBundleTask;
import com.raltalor.purple.android.commons.view.webview.PurpleWebView;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.categories.CategoriesManager;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementPresenter;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginErrorDialogFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLogoutDialogFragment;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment;
import com.raltalor.purple.android.kiosk.purple.preview.PreviewDownloadHolder;
import com.raltalor.purple.android.kiosk.purple.search.KioskIssueNotAvailableDialog;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsPresenter;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.print.KioskSubscriptionCodesFragment;

import dagger.Module;
import dagger.Provides;

import de.psdev.asyncotto.EventBus;

import javax.inject.Singleton;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * The injects list must match injectableClassNames in the generated adapter entry for entry.
 * library = true stops Dagger from reporting bindings that no listed class uses.
 */
@Module(injects = {KioskIssuePreviewActivity.class, PurpleKioskFragment.class, PurpleSingleIssueKioskFragment.class,
        KioskFragment.class, DeleteIssueDialogFragment.class, KioskIssuePreviewFragment.class,
        KioskPurchaseIssueFragment.class, KioskPaymentOptionsFragment.class, EmbeddedEntitlementFragment.class,
        KioskEntitlementLoginErrorDialogFragment.class, KioskEntitlementLogoutDialogFragment.class,
        KioskSubscriptionsFragment.class, KioskSubscriptionCodesFragment.class, KioskManageSubscriptionsFragment.class,
        KioskHtmlManageSubscriptionsFragment.class, KioskIssueNotAvailableDialog.class,
        IssueUpdateAvailableDialogFragment.class, NotEnoughSpaceErrorDialogFragment.class, PackageExtractionErrorDialogFragment.class,
        PackageFileNotFoundErrorDialogFragment.class, UnknownDownloadErrorDialogFragment.class,
        KioskDeleteSubscriptionCodeDialogFragment.class, KioskChannelFeedFragment.class, KioskCategoryChooserDialogFragment.class,
        WebFragment.class, KioskIssueInfoView.class, PurpleWebView.class, KioskIssueAdapter.class,
        PreviewDownloadHolder.class, PurpleKioskManager.class, LoadContentBundleTask.class, KioskXmlDownloadRetryDialogFragment.class, NoConnectionDialogFragment.class}, addsTo = KioskBaseModule.class, includes = {DefaultAndroidActivityModule.class}, library = true)
public class PurpleKioskModule {

    // Activity-level objects captured at construction and handed out by the provider methods. They
    // live as long as this module instance and the graph built from it.
    private final KioskActivity kioskActivity;
    private final FragmentActivity fragmentActivity;
    private final FragmentManager fragmentManager;

    // Stores the arguments as given; nothing here checks them for null, so a null argument only
    // shows up when a provider hands it on.
    public PurpleKioskModule(final KioskActivity kioskActivity, final FragmentActivity fragmentActivity,
                             final FragmentManager fragmentManager) {
        this.kioskActivity = kioskActivity;
        this.fragmentActivity = fragmentActivity;
        this.fragmentManager = fragmentManager;
    }

    @Provides
    @Singleton
    public KioskActivity provideKioskActivity() {
        // Returns the stored activity rather than creating one, so every injection of
        // KioskActivity gets the exact object passed to the constructor.
        return kioskActivity;
    }

    @Provides
    @Singleton
    public AppResourcesManager provideAppResourcesManager(KioskContext kioskContext) {
        // Taken from the KioskContext binding of the parent graph; @Singleton makes the getter run
        // once per graph and caches its result.
        return kioskContext.getAppResourcesManager();
    }

    @Provides
    @Singleton
    public KioskFragmentManager provideKioskFragmentManager() {
        // Built from the stored activity and fragment manager; @Singleton means all injectees
        // share one KioskFragmentManager for this activity graph.
        return new KioskFragmentManager(fragmentActivity, fragmentManager);
    }

    @Provides
    @Singleton
    public ChannelPlaceholderDrawableManager provideChannelPlaceholderDrawableManager(AppResourcesManager appResourcesManager) {
        return new ChannelPlaceholderDrawableManager(appResourcesManager);
    }

    @Provides
    @Singleton
    public Serializer provideStandardXmlSerializer() {
        // With AnnotationStrategy, the Persister honours converter annotations on mapped classes.
        // The empty RegistryMatcher registers no custom transforms, so values use Simple XML's
        // default conversions.
        RegistryMatcher matcher = new RegistryMatcher();
        return new Persister(new AnnotationStrategy(), matcher);
    }

    @Provides
    @Singleton
    public CategoriesManager provideCategoriesManager(KioskContext kioskContext, Serializer serializer) {
        // Takes the resources manager straight from the context instead of through the
        // AppResourcesManager binding, and pairs it with the Serializer built above.
        return new CategoriesManager(kioskContext.getAppResourcesManager(), serializer);
    }

    @Provides
    public EmbeddedEntitlementPresenter provideEmbeddedEntitlementPresenter(EventBus eventBus,
                                                                            KioskConfigurationManager kioskConfigurationManager,
                                                                            EntitlementManager entitlementManager,
                                                                            KioskPurchasesManager kioskPurchasesManager,
                                                                            PurpleKioskManager purpleKioskManager,
                                                                            ConnectivityService connectivityService,
                                                                            IssueContentManager issueContentManager,
                                                                            KioskContext kioskContext,
                                                                            KioskFragmentFactory kioskFragmentFactory,
                                                                            KioskTrackingService kioskTrackingService) {
        // Unscoped, so every injection builds a new presenter around the ten shared dependencies,
        // passed in the order the constructor expects.
        return new EmbeddedEntitlementPresenter(eventBus, kioskConfigurationManager, entitlementManager,
                kioskPurchasesManager, purpleKioskManager, connectivityService, issueContentManager, kioskContext,
                kioskFragmentFactory, kioskTrackingService);
    }

    @Provides
    public KioskHtmlManageSubscriptionsPresenter provideKioskHtmlManageSubscriptionsPresenter(
            KioskConfigurationManager kioskConfigurationManager, AppResourcesManager appResourcesManager) {
        // Also unscoped; each call creates a new presenter over the singleton AppResourcesManager
        // and whatever scope the KioskConfigurationManager binding has.
        return new KioskHtmlManageSubscriptionsPresenter(kioskConfigurationManager, appResourcesManager);
    }

}
