/*
 * Builds, from the Bundle handed to its constructor, the per-issue objects a Dagger graph needs:
 * configuration, presenter, both content providers, storytelling config, script engine and the
 * qualified content id. The constructor reads each value once and fails fast on missing required
 * ones. The provider methods then mix those stored values with graph-supplied services and
 * resource flags. The graph it is added to must supply Application, Activity, PresenterMode,
 * ContentManager and the other services these methods take. Six of the seven methods are
 * singletons per graph; the presenter is built anew on each request.
 */
package com.raltalor.purple.android.presenter.storytelling;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.filesystem.FileContentProvider;
import com.raltalor.purple.android.commons.view.webview.BundleJsInterface;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.ContentId;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.scriptingengine.android.NopScriptEngineImpl;
import com.raltalor.purple.scriptingengine.android.ScriptEngine;
import com.raltalor.purple.scriptingengine.android.ScriptEngineImpl;
import com.raltalor.purple.storytellingengine.android.StorytellingConfig;
import com.raltalor.purple.storytellingengine.android.layout.LayoutStrategy;
import com.raltalor.purple.storytellingengine.android.layout.MagazineLayout;
import com.raltalor.purple.storytellingengine.android.util.WidgetHelper;

import dagger.Provides;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.ForActivity;
import de.psdev.stabbedandroid.ForApplication;

import javax.annotation.Nonnull;
import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module(addsTo = MultiIssueContentPresenterModule.class, injects = {IssuePagerFragment.class, StorytellingFragment.class})
public class IssuePagerModule {

    @Nonnull
    private final String contentId;

    @Nonnull
    private final String contentName;

    private final int contentVersion;

    private final String contentAlias;

    @Nonnull
    private final ContentBundle contentBundle;

    private final boolean disableTocButton;

    private final TocStyle tocStyle;

    private final boolean tocPageLabelsEnabled;

    public IssuePagerModule(@Nonnull final Bundle extraBundle) {
        // Required values are checked here so the @Nonnull fields hold. A missing or null content
        // id, name or bundle makes checkNotNull throw NullPointerException while the module is
        // being built.
        this.contentId = checkNotNull(extraBundle.getString("ARG_CONTENT_ID"));
        this.contentName = checkNotNull(extraBundle.getString("ARG_CONTENT_NAME"));
        // Bundle.getInt returns 0 when the key is absent, so a missing version becomes version 0.
        // The alias has no null check and stays null when its key is absent.
        this.contentVersion = extraBundle.getInt("ARG_CONTENT_VERSION");
        this.contentAlias = extraBundle.getString("ARG_CONTENT_ALIAS");
        this.contentBundle = checkNotNull(extraBundle.<ContentBundle>getParcelable("ARG_CONTENT_BUNDLE"));
        this.disableTocButton = extraBundle.getBoolean("ARG_DISABLE_TOC_BUTTON", false);
        // The style is stored as an ordinal and read back by index. A missing key gives 0 and so
        // the first TocStyle constant, while any value outside 0..values().length-1 throws
        // ArrayIndexOutOfBoundsException. Sender and receiver must therefore agree on the enum's
        // constant order.
        this.tocStyle = TocStyle.values()[extraBundle.getInt("ARG_TOC_STYLE")];
        // Both boolean flags fall back to false when their keys are absent: the first by its
        // explicit default, the second by Bundle.getBoolean's default.
        this.tocPageLabelsEnabled = extraBundle.getBoolean("ARG_TOC_PAGE_LABELS_ENABLED");
    }

    @Provides
    @Singleton
    public IssuePagerConfiguration provideIssuePagerConfiguration(final Application application) {
        Resources resources = application.getResources();
        boolean isBookmarkEnabled = resources.getBoolean(AppResources.BoolResourceIds.presenter_bookmarks_enabled);
        boolean isBookmarkIconEnabled = resources.getBoolean(AppResources.BoolResourceIds.presenter_bookmark_icon_enabled);
        boolean isMagazineBookmarkToggleEnabled = resources.getBoolean(AppResources.BoolResourceIds.presenter_storytelling_magazine_bookmark_toggle_enabled);
        String bookmarksImageType = resources.getString(AppResources.StringIds.bookmarks_image_type);
        boolean isTocEnabled = resources.getBoolean(AppResources.BoolResourceIds.presenter_toc_enabled);
        // Thirteen arguments in constructor order: five come from resources and eight from the
        // Bundle. Both the resource flag isTocEnabled and the Bundle flag disableTocButton are
        // passed through separately, not combined here.
        IssuePagerConfiguration result = new IssuePagerConfiguration(contentId,
                                                                     contentName,
                                                                     contentVersion,
                                                                     contentAlias,
                                                                     contentBundle,
                                                                     isBookmarkEnabled,
                                                                     isBookmarkIconEnabled,
                                                                     isMagazineBookmarkToggleEnabled,
                                                                     bookmarksImageType,
                                                                     isTocEnabled,
                                                                     disableTocButton,
                                                                     tocStyle,
                                                                     tocPageLabelsEnabled);
        return result;
    }

    @Provides
    public IssuePagerPresenter provideIssuePagerPresenter(final IssuePagerConfiguration configuration,
                                                   final PresenterContext presenterContext,
                                                   @Named("StorytellingPresenterEventBus") final EventBus eventBus,
                                                   final ContentProvider contentProvider,
                                                   final ConfigurationManager configurationManager,
                                                   final ActionUrlManager actionUrlManager,
                                                   final ScriptEngine scriptEngine,
                                                   final PresenterTrackingService trackingService,
                                                   final BookmarkManager bookmarkManager,
                                                   final PresenterMode presenterMode, final KioskManager kioskManager) {
        // There is no @Singleton on this method, so the graph calls it for each injection and
        // every caller receives its own presenter over the shared dependencies.
        IssuePagerPresenter result = new IssuePagerPresenter(configuration,
                                                             presenterContext,
                                                             eventBus,
                                                             contentProvider,
                                                             configurationManager,
                                                             actionUrlManager,
                                                             scriptEngine,
                                                             trackingService,
                                                             bookmarkManager,
                                                             presenterMode,
                                                             kioskManager);
        return result;
    }

    @Provides
    @Singleton
    public com.raltalor.purple.android.content.ContentProvider providePurpleContentProvider(final ContentManager contentManager) {
        // The provider is tied to this module's content id and version, so one graph serves a
        // single issue version, for example version 0 when the Bundle lacked ARG_CONTENT_VERSION.
        return new FileContentProvider(contentManager, contentId, contentVersion);
    }

    @Provides
    @Singleton
    public com.raltalor.purple.storytellingengine.android.provider.ContentProvider provideContentProvider(final ContentProvider contentProvider) {
        // The parameter is the imported app-level ContentProvider; wrapping it in
        // ContentProviderAdapter yields the storytelling engine's ContentProvider type that the
        // return declares.
        return new ContentProviderAdapter(contentProvider);
    }

    @Provides
    @Singleton
    public StorytellingConfig provideStorytellingConfig(final Activity activity,
            final com.raltalor.purple.storytellingengine.android.provider.ContentProvider contentProvider,
            final ScriptEngine scriptEngine, @ForApplication final Resources resources, final PresenterMode presenterMode) {
        StorytellingConfig.Builder builder = new StorytellingConfig.Builder();
        builder.setContentProvider(contentProvider);
        LayoutStrategy layoutStrategy;
        // CHANNEL always uses MagazineLayout, and KIOSK builds the strategy named by the
        // presenter_content_fit_strategy resource. Any other mode, including null, fails both
        // checks and throws IllegalStateException, so a new PresenterMode constant reaches the
        // throw unless it is handled here.
        if (presenterMode == PresenterMode.CHANNEL) {
            layoutStrategy = new MagazineLayout();
        } else if (presenterMode == PresenterMode.KIOSK) {
            String layoutStrategyName = resources.getString(AppResources.StringIds.presenter_content_fit_strategy);
            layoutStrategy = WidgetHelper.createLayout(layoutStrategyName);
        } else {
            throw new IllegalStateException("Unknown presenterMode");
        }
        // The issue's ContentBundle is wrapped in BundleJsInterface and registered under the
        // property name "_issue".
        builder.putProperty("_issue", new BundleJsInterface(contentBundle));
        builder.setLayoutStrategy(layoutStrategy);
        // The builder's enabled flag is taken from the lazy_resource_loading_enabled resource.
        builder.setEnabled(resources.getBoolean(AppResources.BoolResourceIds.lazy_resource_loading_enabled));
        builder.setScriptEngine(scriptEngine);

        // Configuration for Android PDF
        builder.withCompanyName(resources.getString(AppResources.StringIds.androidpdf_company_name));
        builder.withCompanyEmail(resources.getString(AppResources.StringIds.androidpdf_company_email));
        builder.withSerial(resources.getString(AppResources.StringIds.androidpdf_serial));

        StorytellingConfig result = builder.build();
        return result;
    }

    @Provides
    @Singleton
    public ScriptEngine providesScriptingEngine(@ForActivity final Context context, @ContentId final String contentId,
            @ForApplication final Resources resources) {
        // Decided once per graph because of @Singleton. When scripting_engine_enabled is false,
        // every consumer gets the no-op engine; otherwise it gets a ScriptEngineImpl bound to the
        // activity context and content id.
        if (resources.getBoolean(AppResources.BoolResourceIds.scripting_engine_enabled)) {
            return new ScriptEngineImpl(context, contentId);
        }
        return new NopScriptEngineImpl();
    }

    @ContentId
    @Provides
    @Singleton
    public String provideContentId(final Activity activity) {
        // Returns the id read from the Bundle, exposed under @ContentId so providesScriptingEngine
        // can take it as a qualified String.
        return contentId;
    }

}
