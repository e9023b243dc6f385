/*
 * Loads the downloaded tracking_config.json from the app resources into a TrackingConfigMap for
 * DefaultTrackingManager's config load. A missing file yields an empty map, as does a file that
 * fails JSON parsing or disappears between the exists() check and opening. Other I/O errors
 * propagate out of call() and fail the whole zipped load.
 */
package com.raltalor.purple.android.app.purple.tracking;

import com.raltalor.purple.android.app.tracking.TrackingConfigMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

import com.google.gson.JsonParseException;

final class LoadConfigFileCallable implements Callable<TrackingConfigMap> {

    private final DefaultTrackingManager manager;

    private LoadConfigFileCallable(DefaultTrackingManager manager) {
        this.manager = manager;
    }

    public static Callable<TrackingConfigMap> create(DefaultTrackingManager manager) {
        return new LoadConfigFileCallable(manager);
    }

    @Override
    public TrackingConfigMap call() throws Exception {
        final File configFile = manager.appResourcesManager.getFile("tracking_config.json");
        // A null from getFile and a missing file are treated alike: the zip receives an empty map
        // for the downloaded side.
        if (configFile == null || !configFile.exists()) {
            return new TrackingConfigMap();
        } else {
            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(new FileInputStream(configFile), "UTF-8");
                Type type = new TrackingConfigMap.TrackingConfigMapType().getType();
                return TrackingConfigMap.fromMap(DefaultTrackingManager.GSON.fromJson(reader, type));
            } catch (FileNotFoundException | JsonParseException e) {
                DefaultTrackingManager.LOG.warn(
                        "Invalid tracking config found: {}",
                        e.getMessage(),
                        e
                );
                return new TrackingConfigMap();
            } finally {
                if (reader != null) {
                    // closeQuietly swallows close errors, so they cannot replace the parsed result
                    // or the exception already being handled.
                    IOUtils.closeQuietly(reader);
                }
            }
        }
    }
}
