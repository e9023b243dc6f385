/*
 * Supplies the portrait/landscape config pair for the current device. A pair already held in
 * memory, from a previous load or restored from a Bundle, wins. Otherwise channel_configs.json is
 * fetched through the resources manager and parsed, and device defaults are used if that fails.
 * restoreState and saveState move the held pair through the same two Bundle keys, so the two
 * methods must stay in step.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.io.File;
import java.io.FileInputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ChannelConfigLoader {

    static final Logger LOG = LoggerFactory.getLogger(ChannelConfigLoader.class);

    final AppResourcesManager resourcesManager;

    private final Context context;

    /**
     * Null until a file read succeeds or restoreState finds both keys; once it is set, loadConfigs
     * emits it without touching the file.
     */
    Pair<ChannelConfig, ChannelConfig> configs;

    public ChannelConfigLoader(final Context context, final AppResourcesManager resourcesManager) {
        this.context = context;
        this.resourcesManager = resourcesManager;
    }

    // Saved configs take precedence over the config file.
    public Observable<Pair<ChannelConfig, ChannelConfig>> loadConfigs() {
        // concatWith subscribes to the file source only after the saved source completes, and
        // take(1) unsubscribes after the first pair, so when a pair is held the file is never
        // opened.
        return savedConfigs().concatWith(loadFromFile()).take(1);
    }

    public void restoreState(@Nullable final Bundle savedState) {
        if (savedState != null) {
            final boolean containsPortrait = savedState.containsKey("state_config_portrait");
            final boolean containsLandscape = savedState.containsKey("state_config_landscape");
            // Restores only when both orientations are present; a Bundle holding just one key
            // leaves configs unchanged.
            if (containsPortrait && containsLandscape) {
                configs = Pair.create(
                    (ChannelConfig) savedState.getParcelable("state_config_portrait"),
                    (ChannelConfig) savedState.getParcelable("state_config_landscape")
                );
            }
        }
    }

    public void saveState(@Nonnull final Bundle outState) {
        if (configs != null) {
            outState.putParcelable("state_config_portrait", configs.first);
            outState.putParcelable("state_config_landscape", configs.second);
        }
    }

    private Observable<Pair<ChannelConfig, ChannelConfig>> savedConfigs() {
        return configs != null ? Observable.just(configs) : Observable.<Pair<ChannelConfig, ChannelConfig>>empty();
    }

    private Observable<Pair<ChannelConfig, ChannelConfig>> loadFromFile() {
        // The device class is fixed when loadConfigs is called, not when the file is later read.
        final boolean isTablet = MiscUtils.isTablet(context);
        return Observable
            .fromCallable(() -> {
                FileInputStream configFileInputStream = null;
                try {
                    final File configFile = resourcesManager.getFile("channel_configs.json");
                    configFileInputStream = new FileInputStream(configFile);
                    // parse already turns malformed JSON into defaults, so only failures to find
                    // or read the file reach the catch and the onErrorReturn below.
                    return ChannelConfig.parse(IOUtils.toString(configFileInputStream), isTablet);
                } catch (final Exception e) {
                    LOG.warn("Error loading config file: {}", e.getMessage());
                    throw e;
                } finally {
                    IOUtils.closeQuietly(configFileInputStream);
                }
            })
            .doOnNext(pair -> configs = pair)
            .onErrorReturn(
                throwable ->
                    new Pair<>(new ChannelConfig(isTablet, false), new ChannelConfig(isTablet, true))
            );
    }
}
