/*
 * Values pass one way, from Builder setters through build into the package-private constructor,
 * which copies them field by field. toBuilder runs the reverse path through Builder(config). Each
 * step gives the properties map and raw resource list fresh collections, so edits to a builder
 * never reach a built config. Objects such as callbacks, providers and factories are shared by
 * reference, not copied. build checks nothing, so a value left unset stays null, false or 0.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.layout.DefaultWidgetLayout;
import com.raltalor.purple.storytellingengine.android.layout.LayoutStrategy;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;
import com.raltalor.purple.storytellingengine.android.scripting.Renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Settings of one storytelling instance: where its content comes from, how its stage is laid out,
 * who is told of its states and actions, the script engine, the objects and scripts handed to its
 * web views, and the PDF library's licence. A config is not changed once built; toBuilder gives a
 * builder holding copies of its values.
 */
public class StorytellingConfig {

    @Nullable
    private final String identifier;

    @Nullable
    private final Callbacks callbacks;

    @Nullable
    private final ActionListener actionListener;

    /**
     * Carries no null annotation, but the builder gives it no default, so it is null unless
     * setContentProvider was called.
     */
    private final ContentProvider contentProvider;

    @Nullable
    private final String stylesheetPath;

    private final LayoutStrategy layoutStrategy;

    private final WidgetControllerFactory widgetControllerFactory;

    private final CustomWidgetFactory widgetFactory;

    @Nullable
    private final Renderer scriptEngine;

    private final boolean lazyResourceLoadingEnabled;

    private final boolean anchorHighlightingEnabled;

    private final Map<String, Object> properties;

    private final List<Integer> rawResources;

    /**
     * 0 when the builder never set it.
     */
    private final int containerId;

    @Nullable
    private final String radaeeCompany;

    @Nullable
    private final String radaeeMail;

    @Nullable
    private final String radaeeSerial;

    /**
     * Only reachable through Builder.build, so every config starts from a builder's values.
     */
    StorytellingConfig(Builder builder) {
        identifier = builder.identifier;
        callbacks = builder.callbacks;
        actionListener = builder.actionListener;
        contentProvider = builder.contentProvider;
        stylesheetPath = builder.stylesheetPath;
        layoutStrategy = builder.layoutStrategy;
        widgetControllerFactory = builder.widgetControllerFactory;
        widgetFactory = builder.widgetFactory;
        scriptEngine = builder.scriptEngine;
        lazyResourceLoadingEnabled = builder.lazyResourceLoadingEnabled;
        anchorHighlightingEnabled = builder.anchorHighlightingEnabled;
        // A LinkedHashMap copy keeps the builder's insertion order and detaches the config from
        // later putProperty calls.
        properties = new LinkedHashMap<>(builder.properties);
        // Copied for the same reason: later addRawResource calls on the builder do not reach this
        // config.
        rawResources = new ArrayList<>(builder.rawResources);
        containerId = builder.containerId;
        radaeeCompany = builder.radaeeCompany;
        radaeeMail = builder.radaeeMail;
        radaeeSerial = builder.radaeeSerial;
    }

    /**
     * Returns a builder that starts from this config's values.
     */
    public Builder toBuilder() {
        // The new builder owns its own map and list, so a config derived from it leaves this one
        // as it is.
        return new Builder(this);
    }

    /**
     * Names the instance; the engine keeps one instance per identifier.
     */
    @Nullable
    public String getIdentifier() {
        return identifier;
    }

    @Nullable
    public Callbacks getCallbacks() {
        return callbacks;
    }

    @Nullable
    public ActionListener getActionListener() {
        return actionListener;
    }

    public ContentProvider getContentProvider() {
        return contentProvider;
    }

    /**
     * Path of the text stylesheet within the content, or null for none.
     */
    @Nullable
    public String getStylesheetPath() {
        return stylesheetPath;
    }

    public LayoutStrategy getLayoutStrategy() {
        return layoutStrategy;
    }

    public WidgetControllerFactory getWidgetControllerFactory() {
        return widgetControllerFactory;
    }

    /**
     * Builds the widgets of the stage XML's custom nodes.
     */
    public CustomWidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    /**
     * Runs the functions of script actions, or null when the content has no scripts.
     */
    @Nullable
    public Renderer getScriptEngine() {
        return scriptEngine;
    }

    public boolean isLazyResourceLoadingEnabled() {
        return lazyResourceLoadingEnabled;
    }

    /**
     * True to mark the links of text widgets with a background color, for debugging.
     */
    public boolean isAnchorHighlightingEnabled() {
        return anchorHighlightingEnabled;
    }

    /**
     * Objects handed to the web views of the content as JavaScript interfaces, by name.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Raw resources holding scripts that the web views of the content load.
     */
    public List<Integer> getRawResources() {
        return rawResources;
    }

    public int getContainerId() {
        return containerId;
    }

    @Nullable
    public String getRadaeeCompany() {
        return radaeeCompany;
    }

    @Nullable
    public String getRadaeeMail() {
        return radaeeMail;
    }

    @Nullable
    public String getRadaeeSerial() {
        return radaeeSerial;
    }

    public static class Builder {

        private String identifier;

        private Callbacks callbacks;

        private ActionListener actionListener;

        private ContentProvider contentProvider;

        private String stylesheetPath;

        /**
         * Defaults stand until replaced. A builder made by toBuilder overwrites them with the
         * source config's objects.
         */
        private LayoutStrategy layoutStrategy = new DefaultWidgetLayout();

        private WidgetControllerFactory widgetControllerFactory = new WidgetControllerFactory();

        /**
         * The default factory returns null for every node, so custom nodes are skipped unless an
         * overriding factory is set.
         */
        private CustomWidgetFactory widgetFactory = new CustomWidgetFactory();

        private Renderer scriptEngine;

        private boolean lazyResourceLoadingEnabled;

        private boolean anchorHighlightingEnabled;

        /**
         * Final and created empty, so the copy constructor fills these with putAll and addAll
         * instead of replacing them.
         */
        private final Map<String, Object> properties = new LinkedHashMap<>();

        private final List<Integer> rawResources = new ArrayList<>();

        private int containerId;

        private String radaeeCompany;

        private String radaeeMail;

        private String radaeeSerial;

        /**
         * Needed because the copy constructor exists. Without it, outside code could not start an
         * empty builder.
         */
        public Builder() {
        }

        /**
         * Package-private, used by toBuilder. It copies every field, so a field added later must
         * be copied here as well as in the config constructor.
         */
        Builder(StorytellingConfig config) {
            identifier = config.identifier;
            callbacks = config.callbacks;
            actionListener = config.actionListener;
            contentProvider = config.contentProvider;
            stylesheetPath = config.stylesheetPath;
            layoutStrategy = config.layoutStrategy;
            widgetControllerFactory = config.widgetControllerFactory;
            widgetFactory = config.widgetFactory;
            scriptEngine = config.scriptEngine;
            lazyResourceLoadingEnabled = config.lazyResourceLoadingEnabled;
            anchorHighlightingEnabled = config.anchorHighlightingEnabled;
            properties.putAll(config.properties);
            rawResources.addAll(config.rawResources);
            containerId = config.containerId;
            radaeeCompany = config.radaeeCompany;
            radaeeMail = config.radaeeMail;
            radaeeSerial = config.radaeeSerial;
        }

        public Builder id(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder callbacks(Callbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder actionListener(ActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public Builder setContentProvider(ContentProvider contentProvider) {
            this.contentProvider = contentProvider;
            return this;
        }

        public Builder setStylesheet(String stylesheetPath) {
            this.stylesheetPath = stylesheetPath;
            return this;
        }

        public Builder setLayoutStrategy(LayoutStrategy layoutStrategy) {
            this.layoutStrategy = layoutStrategy;
            return this;
        }

        public Builder setScriptEngine(Renderer scriptEngine) {
            this.scriptEngine = scriptEngine;
            return this;
        }

        /**
         * Sets only lazy resource loading and no other flag.
         */
        public Builder setEnabled(boolean lazyResourceLoadingEnabled) {
            this.lazyResourceLoadingEnabled = lazyResourceLoadingEnabled;
            return this;
        }

        /**
         * Sets only anchor highlighting.
         */
        public Builder withDebug(boolean anchorHighlightingEnabled) {
            this.anchorHighlightingEnabled = anchorHighlightingEnabled;
            return this;
        }

        /**
         * A later object under the same name replaces the earlier one.
         */
        public Builder putProperty(String name, Object property) {
            // In a LinkedHashMap, a repeated name keeps its first position but takes the new
            // value: putting a, b, then a again gives order a, b with the latest a.
            properties.put(name, property);
            return this;
        }

        public Builder addRawResource(int rawResourceId) {
            // Duplicates are kept in order, so adding the same id twice lists it twice.
            rawResources.add(rawResourceId);
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder withCompanyName(String radaeeCompany) {
            this.radaeeCompany = radaeeCompany;
            return this;
        }

        public Builder withCompanyEmail(String radaeeMail) {
            this.radaeeMail = radaeeMail;
            return this;
        }

        public Builder withSerial(String radaeeSerial) {
            this.radaeeSerial = radaeeSerial;
            return this;
        }

        public StorytellingConfig build() {
            // Each call builds a new config from the current values, so one builder can give
            // several independent configs.
            return new StorytellingConfig(this);
        }
    }
}
