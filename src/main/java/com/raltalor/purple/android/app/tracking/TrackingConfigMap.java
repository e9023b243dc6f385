/*
 * Maps string keys to TrackingConfig objects as a Parcelable wrapper around one HashMap. fromMap
 * wraps an existing map, and merge combines several maps key by key, using TrackingConfig.merge
 * for keys they share. The nested TrackingConfigMapType keeps the generic HashMap<String,
 * TrackingConfig> type at runtime for Gson. As in the other config classes, the getter returns an
 * unmodifiable view and the setter copies its argument.
 */
package com.raltalor.purple.android.app.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class TrackingConfigMap implements Parcelable {

    private Map<String, TrackingConfig> configs;

    public TrackingConfigMap() {
        this.configs = new HashMap<>();
    }

    /**
     * Reads a count and then that many key and TrackingConfig pairs, matching the order of
     * writeToParcel.
     */
    protected TrackingConfigMap(final Parcel in) {
        final int configsSize = in.readInt();
        configs = new HashMap<>(configsSize);
        for (int i = 0; i < configsSize; i++) {
            final String key = in.readString();
            final TrackingConfig value = in.readParcelable(TrackingConfig.class.getClassLoader());
            configs.put(key, value);
        }
    }

    /**
     * setConfigs copies the map, so later changes to the argument do not reach the result.
     */
    public static TrackingConfigMap fromMap(final Map<String, TrackingConfig> configs) {
        final TrackingConfigMap trackingConfigMap = new TrackingConfigMap();
        trackingConfigMap.setConfigs(configs);
        return trackingConfigMap;
    }

    /**
     * Combines the maps in argument order. A key seen for the first time keeps its TrackingConfig
     * object, and a repeated key is replaced by TrackingConfig.merge(stored, new). For example,
     * {x:C1} followed by {x:C2, y:C3} give {x: merge(C1, C2), y: C3}. A null array yields an empty
     * map. Elements are not checked for null, so a null TrackingConfigMap in the array throws
     * NullPointerException.
     */
    public static TrackingConfigMap merge(@Nullable TrackingConfigMap... trackingConfigMaps) {
        final TrackingConfigMap trackingConfigMap = new TrackingConfigMap();

        final Map<String, TrackingConfig> configs = new HashMap<>();
        if (trackingConfigMaps != null) {
            for (TrackingConfigMap config : trackingConfigMaps) {
                for (Map.Entry<String, TrackingConfig> configEntryMap : config.getConfigs().entrySet()) {
                    String key = configEntryMap.getKey();
                    TrackingConfig configEntry = configEntryMap.getValue();
                    if (configs.containsKey(key)) {
                        configs.put(key, TrackingConfig.merge(configs.get(key), configEntry));
                    } else {
                        configs.put(key, configEntry);
                    }
                }
            }
        }
        trackingConfigMap.setConfigs(configs);
        return trackingConfigMap;
    }

    /**
     * Return map of configs.
     *
     * @return an unmodifiable view of the internal map
     */
    public Map<String, TrackingConfig> getConfigs() {
        return Collections.unmodifiableMap(configs);
    }

    /**
     * Set configs map. The map will be copied internally.
     *
     * @param configs The map to copy from
     */
    public void setConfigs(final Map<String, TrackingConfig> configs) {
        this.configs = new HashMap<>(configs);
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {

                final TrackingConfigMap that = (TrackingConfigMap) o;

                // Delegates to the map's equals, and through it to TrackingConfig.equals for each
                // value.
                if (configs != null ? !configs.equals(that.configs)
                        : that.configs != null) {
                    result = false;
                }

            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return configs != null ? configs.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each value is written with writeParcelable so that the Parcel constructor can rebuild it
        // through TrackingConfig.CREATOR.
        dest.writeInt(configs.size());
        for (Map.Entry<String, TrackingConfig> entry : configs.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Parcelable.Creator<TrackingConfigMap> CREATOR = new Parcelable.Creator<TrackingConfigMap>() {
        @Override
        public TrackingConfigMap createFromParcel(final Parcel source) {
            return new TrackingConfigMap(source);
        }

        @Override
        public TrackingConfigMap[] newArray(final int size) {
            return new TrackingConfigMap[size];
        }
    };

    /**
     * Subclassing TypeToken keeps the HashMap<String, TrackingConfig> type argument available at
     * runtime, so Gson can deserialize a JSON object into that map type, which fromMap can then
     * wrap.
     */
    public static class TrackingConfigMapType extends TypeToken<HashMap<String, TrackingConfig>> {
    }

}
