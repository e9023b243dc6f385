/*
 * Shows one content page in the storytelling engine and links it to the app. onCreate injects the
 * fragment from a Dagger graph taken from its parent fragment or activity. getConfig then adds to
 * the injected engine config the content's fit strategy, page and intent metadata, a raw script
 * resource and two bridges. Engine callbacks become events on the named event bus. Load failures
 * go to a promo host ancestor or to a snackbar. Preview content gets a purchase or download
 * overlay, and Arguments carries content, loading flag and background colour through a Bundle.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.injection.Injector;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.commons.view.webview.MetadataBridge;
import com.raltalor.purple.android.commons.view.webview.StateBridge;
import com.raltalor.purple.android.kiosk.purple.KioskPromoFragment;
import com.raltalor.purple.android.presenter.storytelling.position.ContentOpenFailedEvent;
import com.raltalor.purple.android.presenter.storytelling.event.PageStartedEvent;
import com.raltalor.purple.android.presenter.storytelling.position.SceneStartedEvent;
import com.raltalor.purple.android.presenter.storytelling.position.StageStartedEvent;
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment;
import com.raltalor.purple.storytellingengine.android.StorytellingConfig;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.util.WidgetHelper;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;

import dagger.ObjectGraph;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.InjectableApplication;
import de.psdev.stabbedandroid.b;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StorytellingFragment extends BaseStorytellingFragment implements InjectableApplication {

    static final Logger logger = LoggerFactory.getLogger(StorytellingFragment.class);

    /**
     * Owns the object graph built in onCreate; a() and e_() use it so other components can be
     * injected from this fragment.
     */
    private final Injector graphHolder = new Injector();

    /**
     * Makes log capture start at most once until onEngineStarted clears it; compareAndSet does the
     * check and the set in one step.
     */
    private final AtomicBoolean logCaptureStarted = new AtomicBoolean();

    /**
     * The view of the preview overlay, only set when previewing content.
     */
    @Nullable
    private View overlayView;

    /**
     * Set only in onCreateView, and only when arguments exist; onEngineReady writes to it without
     * a null check, so it relies on that having happened.
     */
    private View contentContainer;
    /**
     * Current log capture; it is unsubscribed and nulled in onEngineStarted and before a new
     * capture starts, so starting a capture never leaves the previous one running.
     */
    @Nullable
    Subscription logSubscription;

    @Inject
    @Named("StorytellingPresenterEventBus")
    EventBus eventBus;

    @Inject
    StorytellingConfig storytellingConfig;

    @Inject
    MetadataManager metadataManager;

    /**
     * When true, onSaveInstanceState skips the superclass entirely, so nothing is written to the
     * state bundle by this fragment or its base.
     */
    private boolean suppressSaveState;

    @Override
    protected FragmentArguments createArguments(Bundle savedInstanceState) {
        // Delegates to parseArguments so subclasses can supply their own Arguments; the rest of
        // the class casts arguments to Arguments, which this return type guarantees.
        return parseArguments(savedInstanceState);
    }

    public static StorytellingFragment newInstance(FragmentArguments arguments) {
        StorytellingFragment fragment = new StorytellingFragment();
        // The arguments are stored in the fragment's argument bundle via createBundle and are read
        // back through Arguments(Bundle).
        fragment.setArguments(arguments.createBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Fragment parent = getParentFragment();
        // A parent fragment that implements b takes precedence over the activity; when neither
        // implements it, null is passed to initAndInject.
        b injectorHolder = null;
        if (parent instanceof b) {
            injectorHolder = (b) parent;
        } else if (getActivity() instanceof b) {
            injectorHolder = (b) getActivity();
        }
        // Injection runs before super.onCreate, so eventBus, storytellingConfig and
        // metadataManager are already set when the base class's creation logic runs.
        graphHolder.initAndInject(injectorHolder, getModules(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (arguments != null) {
            // The overlay is added only when the content is flagged as preview and the activity
            // intent's EXTRA_PREVIEW_CONTENT is true; either one alone adds nothing.
            if (((Arguments) arguments).getContent().isPreviewContent()
                    && getActivity().getIntent().getBooleanExtra("EXTRA_PREVIEW_CONTENT", false)) {
                addPreviewOverlay(inflater, (ViewGroup) view);
            }
            contentContainer = view.findViewById(AppResources.IdIds.container_storytelling);
            // Arguments default this to 0 when the bundle has no colour, which as an Android
            // colour int is fully transparent; onEngineReady may replace it later.
            contentContainer.setBackgroundColor(((Arguments) arguments).getBackgroundColor());
        }
        return view;
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!suppressSaveState) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setProgressColor(progressBar, AppResources.ColorIds.presenter_progress_color);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the engine exists, a visibility change only reaches the superclass; after that,
        // showing the page resets the engine and hiding it closes it.
        super.setUserVisibleHint(isVisibleToUser);
        if (engine != null) {
            if (isVisibleToUser) {
                engine.reset();
            } else {
                engine.close();
            }
        }
    }

    /**
     * Arguments(Bundle) reads straight from the bundle, so this needs a non-null bundle.
     */
    protected Arguments parseArguments(Bundle savedInstanceState) {
        return new Arguments(savedInstanceState);
    }

    @Override
    protected StorytellingConfig getConfig() {
        // Adds per-page settings to the injected config's builder; the metadata bridge gets the
        // page keys first and then every entry of the intent's EXTRA_CONTENT_METADATA bundle.
        StorytellingConfig.Builder storytellingConfigBuilder = storytellingConfig.toBuilder();
        MetadataBridge utilBridge = new MetadataBridge(metadataManager);
        if (arguments != null) {
            // add the content's contentsFitStrategy to the StorytellingEngine configuration
            Content content = ((Arguments) arguments).getContent();
            // A null or empty fit strategy keeps the injected layout strategy.
            if (!TextUtils.isEmpty(content.getContentsFitStrategy())) {
                storytellingConfigBuilder.setLayoutStrategy(WidgetHelper.createLayout(content.getContentsFitStrategy()));
            }
            utilBridge.putMetadata("page_id", content.getId());
            utilBridge.putMetadata("page_alias", content.getAlias());
            utilBridge.putMetadata("page_title", BundleLoader.localizedValue(content.getTitles()));
            utilBridge.putMetadata("page_index", String.valueOf(content.getPageIndex()));
            utilBridge.putMetadata("page_filename", Uri.parse(content.getTargetUrl()).getLastPathSegment());
        }
        Bundle bundle = getActivity().getIntent().getBundleExtra("EXTRA_CONTENT_METADATA");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle.getString returns null for values that are not strings, so such entries
                // are passed on as null.
                utilBridge.putMetadata(key, bundle.getString(key));
            }
        }

        // The engine receives a raw script resource and two objects under the property names
        // "_metadata" and "_state", and is given container_scrim_inset as its container id.
        storytellingConfigBuilder.addRawResource(AppResources.RawIds.purple_app_js_interface);
        storytellingConfigBuilder.putProperty("_metadata", utilBridge);
        storytellingConfigBuilder.putProperty("_state", new StateBridge(getContext()));

        storytellingConfigBuilder.setContainerId(AppResources.IdIds.container_scrim_inset);

        return storytellingConfigBuilder.build();
    }

    @Override
    protected String getFileName() {
        // Returns null when arguments or content is missing; otherwise returns the content's
        // target URL with its scheme removed by LinkUtils.
        return (arguments != null && ((Arguments) arguments).getContent() != null)
                ? LinkUtils.stripScheme(((Arguments) arguments).getContent().getTargetUrl())
                : null;
    }

    @Override
    protected boolean shouldShowProgress() {
        // Casts without a null check, so arguments must be set. A bundle without the loading key
        // gives false, while the no-argument Arguments constructor defaults to true.
        return ((Arguments) arguments).isLoadingIndicator();
    }

    @Override
    protected void createEngine() {
        super.createEngine();
        if (overlayView != null) {
            // Raised after the base has created the engine, so the preview overlay sits above
            // views added to the container after it.
            overlayView.bringToFront();
        }

        // A parent that implements StorytellingFragmentConsumer receives this fragment once its
        // engine exists.
        if (getParentFragment() instanceof StorytellingFragmentConsumer) {
            ((StorytellingFragmentConsumer) getParentFragment()).onFragment(this);
        }
    }

    @Override
    protected void onLoadFailed() {
        super.onLoadFailed();
        // The nearest ancestor that implements PromoCallbacks takes over. A snackbar is shown only
        // when there is no such ancestor, and only while this fragment still has a view.
        KioskPromoFragment.PromoCallbacks promo = findPromoHost(this);
        if (promo != null) {
            promo.onPromoHidden();
        } else {
            View root = this.getView();
            if (root != null) {
                // LENGTH_INDEFINITE keeps the message on screen until it is dismissed; the OK
                // action's listener is built from this fragment.
                final Snackbar snackbar = Snackbar.make(root, AppResources.StringIds.storytelling_error_message,
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(android.R.string.ok, StorytellingViewClickListener.create(this)).show();
            }
        }
    }

    @Override
    public void onEngineReady(StorytellingInstance storytellingEngine) {
        super.onEngineReady(storytellingEngine);
        // The page index comes from the content in arguments, so bus listeners learn which page
        // became ready.
        eventBus.post(new PageStartedEvent(((Arguments) this.arguments).getContent().getPageIndex()));

        // use the root element's background color, if it has one
        ElementState rootElement = storytellingEngine.getStage().getCurrentScene().getStyle();
        if (rootElement != null) {
            // The colour string comes from getElementId of the current scene's style. A parsed
            // value of 0 keeps the background set in onCreateView, so a fully transparent colour
            // cannot be applied this way.
            int backgroundCOlor = ColorUtils2.parseColorString(rootElement.getElementId());
            if (backgroundCOlor != 0) {
                contentContainer.setBackgroundColor(backgroundCOlor);
            }
        }

        hideProgress();
    }

    @Override
    public void onEngineError(String message, Exception e) {
        super.onEngineError(message, e);
        // Posted after the base handling so bus listeners learn that the content could not be
        // opened.
        eventBus.post(new ContentOpenFailedEvent());
    }

    @Override
    public void onEngineAttached(StorytellingInstance instance) {
        super.onEngineAttached(instance);
        logger.debug("onStart[storytellingEngine={}]", instance);
        // releaseBuild is true when the debug_build resource is false; testBuild is true when the
        // mode string equals "test", ignoring case.
        boolean releaseBuild = !getResources().getBoolean(AppResources.BoolResourceIds.debug_build);
        boolean testBuild = "test".equalsIgnoreCase(getResources().getString(AppResources.StringIds.mode));
        // in release builds of the test mode, collect the engine's log messages once and show them
        if (logCaptureStarted.compareAndSet(false, true) && testBuild && releaseBuild) {
            // compareAndSet is evaluated before the build checks, so the first attach sets the
            // flag in every build; only onEngineStarted clears it, and only when a capture exists.
            if (logSubscription != null) {
                logSubscription.unsubscribe();
                logSubscription = null;
            }
            final StorytellingLog storytellingLog = instance.getLog();
            // Stored and live messages are merged and gathered for 2000 ms. take(1) keeps only
            // that first batch and then ends the stream, which drops the live source. The batch
            // must pass the filter and is delivered on the main thread.
            logSubscription = Observable.from(storytellingLog.getMessages())
                    .mergeWith(Observable.<StorytellingLog.LogMessage>create(StorytellingLogEmitterAction.create(storytellingLog), Emitter.BackpressureMode.BUFFER))
                    .buffer(2000, TimeUnit.MILLISECONDS)
                    .take(1)
                    .filter(StorytellingPlaybackListMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            StorytellingListConsumer.create(this),
                            StorytellingErrorConsumer.getInstance(),
                            StorytellingCompletionAction.create(this)
                    );
        }
    }

    @Override
    public void onStageEvent(Stage stage) {
        // Stage and scene starts are forwarded as position events; these two overrides do not call
        // the superclass.
        eventBus.post(new StageStartedEvent(stage));
    }

    @Override
    public void onSceneEvent(Scene scene) {
        eventBus.post(new SceneStartedEvent(scene));
    }

    @Override
    public void onEngineStarted(StorytellingInstance storytellingEngine) {
        // Stops any running capture and clears logCaptureStarted so the next onEngineAttached can
        // capture again; with no subscription, the flag is left as it is.
        logger.debug("onPause[storytellingEngine={}]", storytellingEngine);
        super.onEngineStarted(storytellingEngine);
        if (logSubscription != null) {
            logCaptureStarted.set(false);
            logSubscription.unsubscribe();
            logSubscription = null;
        }
    }

    @Override
    public void onStorytellingAction(BaseAction actionEvent) {
        // Only dismissable actions are posted, and this happens before the superclass handles
        // every action.
        if (actionEvent.isDismissable()) {
            eventBus.post(actionEvent);
        }
        super.onStorytellingAction(actionEvent);
    }

    @Override
    public void a(Object component) {
        // Injects the given component from this fragment's graph, which onCreate must already have
        // built.
        graphHolder.inject(component);
    }

    @Override
    public ObjectGraph e_() {
        return graphHolder.getGraph();
    }

    public Content getContent() {
        // Until the base has parsed arguments, each call builds a throwaway Arguments from the
        // fragment's argument bundle.
        if (arguments == null) {
            return new Arguments(getArguments()).getContent();
        }
        return ((Arguments) arguments).getContent();
    }

    public void onUserVisibilityChanged(boolean suppressed) {
        // Only records the flag; it takes effect at the next onSaveInstanceState.
        suppressSaveState = suppressed;
    }

    protected List<Object> getModules() {
        // Extra Dagger modules for this fragment's graph; the default list is empty, and
        // subclasses override this to add bindings.
        return Collections.emptyList();
    }


    /**
     * The purchased extra chooses between download and purchase wording for both the message and
     * the proceed button; the cancel listener is given the overlay itself.
     */
    private void addPreviewOverlay(LayoutInflater inflater, ViewGroup container) {
        // check whether the preview content has been purchased or not (then we can only download)
        final boolean isPurchased = getActivity().getIntent().getBooleanExtra("EXTRA_PURCHASED_CONTENT",
                false);

        // inflate the preview overlay UI with the correct string
        View overlay = inflater.inflate(AppResources.LayoutIds.inc_content_preview_suggestion_overlay, container, false);
        ((TextView) ViewUtils.findView(overlay, AppResources.IdIds.txt_message)).setText(
                isPurchased ?
                        AppResources.StringIds.download_suggestion_message
                        : AppResources.StringIds.purchase_suggestion_message);

        // the cancel button hides the overlay
        ((Button) ViewUtils.findView(overlay, AppResources.IdIds.btn_cancel)).setOnClickListener(StorytellingViewClickListenerWithView.create(overlay));

        // the proceed button posts an event on the event bus
        final Button btn = ((Button) ViewUtils.findView(overlay, AppResources.IdIds.btn_proceed));
        btn.setText(isPurchased ? AppResources.StringIds.download : AppResources.StringIds.purchase);
        btn.setOnClickListener(StorytellingSecondClickListener.create(this));
        container.addView(overlay);
        // Kept so createEngine can raise the overlay above the engine's views.
        this.overlayView = overlay;
    }

    void showMissingFontsDialog(List<StorytellingLog.LogMessage> logEntries) {
        // Entries are joined with "\n- " and null messages are skipped; for example, messages "A",
        // null and "B" give "A\n- B", which is inserted into the dialog's string resource.
        final String fontMessage = Joiner.on("\n- ")
                .skipNulls()
                .join(Iterables.transform(logEntries, new LogMessageFormatter()));

        new AlertDialog.Builder(getActivity())
                .setMessage(getString(AppResources.StringIds.missing_fonts_dialog_message_android,
                        fontMessage))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Nullable
    public static KioskPromoFragment.PromoCallbacks findPromoHost(Fragment fragment) {
        KioskPromoFragment.PromoCallbacks promo = null;
        fragment = fragment.getParentFragment();
        while (fragment != null) {
            if (fragment instanceof KioskPromoFragment.PromoCallbacks) {
                promo = (KioskPromoFragment.PromoCallbacks) fragment;
                break;
            }
            fragment = fragment.getParentFragment();
        }
        return promo;
    }

    /**
     * Maps a log entry to its message text; a null entry maps to null, so the joiner can skip it.
     */
    static class LogMessageFormatter implements Function<StorytellingLog.LogMessage, String> {

        @Nullable
        @Override
        public String apply(@Nullable StorytellingLog.LogMessage input) {
            return input == null ? null : input.getMessage();
        }
    }

    /**
     * Holds the page content, the loading indicator flag and the background colour; createBundle
     * and Arguments(Bundle) use the same three keys, so the values round-trip through a Bundle.
     */
    public static class Arguments extends FragmentArguments {

        private static final String KEY_CONTENT = "ARGUMENT_CONTENT";
        private static final String KEY_LOADING_INDICATOR = "ARGUMENT_LOADING_INDICATOR";
        private static final String KEY_BACKGROUND_COLOR = "ARGUMENT_BACKGROUND_COLOR";

        private Content content;
        private boolean loadingIndicator;
        private int backgroundColor;

        public Arguments() {
            super();
            this.loadingIndicator = true;
        }

        public Arguments(Bundle bundle) {
            super(bundle);
            // Missing keys give null content, a false loading indicator and colour 0.
            this.content = bundle.getParcelable(KEY_CONTENT);
            this.loadingIndicator = bundle.getBoolean(KEY_LOADING_INDICATOR);
            this.backgroundColor = bundle.getInt(KEY_BACKGROUND_COLOR, 0);
        }

        @Override
        public Bundle createBundle() {
            Bundle bundle = super.createBundle();
            bundle.putParcelable(KEY_CONTENT, content);
            bundle.putBoolean(KEY_LOADING_INDICATOR, loadingIndicator);
            bundle.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
            return bundle;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Arguments arguments = (Arguments) o;
            // All three fields are compared, content null-safely, so two null contents count as
            // equal.
            return loadingIndicator == arguments.loadingIndicator
                    && backgroundColor == arguments.backgroundColor
                    && !(content != null ? !content.equals(arguments.content) : arguments.content != null);

        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal Arguments produce the same hash.
            int result = content != null ? content.hashCode() : 0;
            result = 31 * result + (loadingIndicator ? 1 : 0);
            result = 31 * result + backgroundColor;
            return result;
        }

        /**
         * Changes this instance and returns it, so calls can be chained.
         */
        public Arguments withContent(Content content) {
            this.content = content;
            return this;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public Content getContent() {
            return content;
        }

        public boolean isLoadingIndicator() {
            return loadingIndicator;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
