/*
 * Reads the default tracking config bundled as a raw resource and parses it into a
 * TrackingConfigMap. Unlike the downloaded file, a parse error is logged and rethrown as a
 * RuntimeException, which fails the zip in loadTrackingConfig. configLoaded then keeps its value,
 * and events keep queueing until a later onResult retries.
 */
package com.raltalor.purple.android.app.purple.tracking;

import com.google.gson.JsonParseException;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.tracking.TrackingConfigMap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

final class LoadDefaultConfigCallable implements Callable<TrackingConfigMap> {

    private final DefaultTrackingManager manager;

    private LoadDefaultConfigCallable(DefaultTrackingManager manager) {
        this.manager = manager;
    }

    public static Callable<TrackingConfigMap> create(DefaultTrackingManager manager) {
        return new LoadDefaultConfigCallable(manager);
    }

    @Override
    public TrackingConfigMap call() throws Exception {
        InputStream in = null;
        try {
            in = manager.application.getResources()
                    .openRawResource(AppResources.RawIds.tracking_config_default);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            Type type = new TrackingConfigMap.TrackingConfigMapType().getType();
            return TrackingConfigMap.fromMap(DefaultTrackingManager.GSON.fromJson(reader, type));
        } catch (JsonParseException e) {
            DefaultTrackingManager.LOG.warn("Invalid default tracking config found: {}", e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            if (in != null) {
                // Closing the underlying stream releases the resource that the reader wraps, so
                // the reader itself needs no separate close.
                IOUtils.closeQuietly(in);
            }
        }
    }
}
