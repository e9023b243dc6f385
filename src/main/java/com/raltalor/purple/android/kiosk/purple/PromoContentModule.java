/*
 * Dagger module for the promo content, added to the graph built from PurpleKioskModule and able to
 * inject KioskPromoFragment and StorytellingFragment. It is built with a content directory and
 * version, which it uses both for the file-backed ContentProvider and for the script engine. The
 * StorytellingConfig combines that provider, the script engine and three strings read from
 * Application resources. A boolean resource decides whether a real or a no-op script engine is
 * built. The named EventBus is the same instance as the unnamed bus from the parent graph, exposed
 * under the StorytellingPresenterEventBus name.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactoryImpl;
import com.raltalor.purple.scriptingengine.android.NopScriptEngineImpl;
import com.raltalor.purple.scriptingengine.android.ScriptEngine;
import com.raltalor.purple.scriptingengine.android.ScriptEngineImpl;
import com.raltalor.purple.storytellingengine.android.StorytellingConfig;
import com.raltalor.purple.storytellingengine.android.layout.DefaultPlugin;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import dagger.Module;
import dagger.Provides;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.ForActivity;
import de.psdev.stabbedandroid.ForApplication;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * addsTo makes this a child of the PurpleKioskModule graph, so parameters such as
 * IssueContentManager, Application and the plain EventBus are resolved from there.
 */
@Module(
        injects = {
                KioskPromoFragment.class,
                StorytellingFragment.class
        },
        addsTo = PurpleKioskModule.class
)
public class PromoContentModule {

    // Version of the content being shown; only the content provider uses it.
    private final int contentVersion;

    // Directory of the content, shared by the content provider and the real script engine.
    private final String contentDirectory;

    public PromoContentModule(final String contentDirectory, final int contentVersion) {
        this.contentDirectory = contentDirectory;
        this.contentVersion = contentVersion;
    }

    @Provides
    @Singleton
    public ContentProvider provideContentProvider(final IssueContentManager issueContentManager) {
        // Reads files for this directory and version through the IssueContentManager.
        return new IssueContentFileProvider(issueContentManager, contentDirectory, contentVersion);
    }

    @Provides
    @Singleton
    public StorytellingConfig provideStorytellingConfig(final Application application, final ContentProvider contentProvider, final ScriptEngine scriptEngine) {
        final StorytellingConfig.Builder builder = new StorytellingConfig.Builder();
        builder.setContentProvider(contentProvider);
        builder.setStylesheet("text.css");
        builder.setLayoutStrategy(new DefaultPlugin());
        builder.setEnabled(false);
        builder.setScriptEngine(scriptEngine);
        // The company name, email and serial come from string resources, so they can be changed
        // per build without touching this code.
        builder.withCompanyName(application.getString(AppResources.StringIds.androidpdf_company_name));
        builder.withCompanyEmail(application.getString(AppResources.StringIds.androidpdf_company_email));
        builder.withSerial(application.getString(AppResources.StringIds.androidpdf_serial));
        return builder.build();
    }

    @Provides
    @Singleton
    public ScriptEngine providesScriptingEngine(@ForActivity Context context, @ForApplication Resources applicationResources) {
        // Only this boolean resource chooses between the engines; when false, NopScriptEngineImpl
        // is used and contentDirectory is not passed along.
        if (applicationResources.getBoolean(AppResources.BoolResourceIds.scripting_engine_enabled)) {
            return new ScriptEngineImpl(context, contentDirectory);
        } else {
            return new NopScriptEngineImpl();
        }
    }

    @Provides
    @Named("StorytellingPresenterEventBus")
    @Singleton
    public EventBus provideEventBus(final EventBus eventBus) {
        // Returns the injected bus unchanged, so anything injecting the named bus receives the
        // parent graph's unnamed EventBus.
        return eventBus;
    }

    @Provides
    @Singleton
    public StorytellingFragmentFactory provideStorytellingFragmentFactory() {
        // The factory needs no constructor arguments, so this module passes nothing to it.
        return new StorytellingFragmentFactoryImpl();
    }

}
