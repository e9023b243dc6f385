/*
 * Holds one event's tracking settings: an optional enabled flag plus maps of templates and
 * parameters. Gson fills it from JSON through the serialized field names, and it moves between
 * Android components as a Parcelable. merge folds several configs into a new one in which later
 * configs override earlier ones. Getters return unmodifiable views and setters copy their input,
 * so callers never share the internal maps. Parceling writes only the flag and the templates, so
 * an instance restored from a Parcel has an empty parameter map.
 */
package com.raltalor.purple.android.app.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class EventConfig implements Parcelable {

    /**
     * Null means the flag is unset. merge copies only non-null flags, so a null here leaves the
     * flag taken from an earlier config in place.
     */
    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("templates")
    private Map<String, String> templates;

    @SerializedName("parameters")
    private Map<String, String> parameters;

    /**
     * Both maps start empty, so getters, merge and writeToParcel work on a config built in code
     * without null checks.
     */
    public EventConfig() {
        this.templates = new HashMap<>();
        this.parameters = new HashMap<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: the nullable flag, the template count, then
     * that many key and value string pairs. Parameters are not part of the parcel, so they stay
     * empty.
     */
    protected EventConfig(final Parcel in) {
        parameters = new HashMap<>();
        enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        final int templatesSize = in.readInt();
        templates = new HashMap<>(templatesSize);
        for (int i = 0; i < templatesSize; i++) {
            final String key = in.readString();
            final String templatePath = in.readString();
            templates.put(key, templatePath);
        }
    }

    /**
     * Applies the configs in argument order, so later ones win. A flag is copied only when it is
     * non-null, so [TRUE, null] ends TRUE and [TRUE, FALSE] ends FALSE. Maps are combined with
     * putAll, so templates {a:x} followed by {a:y, b:z} give {a:y, b:z}. A null array or null
     * elements are skipped, and in that case the result has a null flag and empty maps.
     */
    public static EventConfig merge(@Nullable EventConfig... eventConfigs) {
        final EventConfig eventConfig = new EventConfig();
        final Map<String, String> templates = new HashMap<>();
        final Map<String, String> parameters = new HashMap<>();
        if (eventConfigs != null) {
            for (EventConfig config : eventConfigs) {
                if (config == null) {
                    continue;
                }
                final Boolean enabled = config.getEnabled();
                if (enabled != null) {
                    eventConfig.setEnabled(enabled);
                }
                // Each key's value is replaced whole; values are not combined with one another.
                templates.putAll(config.getTemplates());
                parameters.putAll(config.getParameters());

            }
        }
        // The setters copy the accumulated maps into new HashMaps that the result owns.
        eventConfig.setTemplates(templates);
        eventConfig.setParameters(parameters);
        return eventConfig;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> getTemplates() {
        return Collections.unmodifiableMap(templates);
    }

    public void setTemplates(final Map<String, String> templates) {
        this.templates = new HashMap<>(templates);
    }

    public Map<String, String> getParameters() {
        return Collections.unmodifiableMap(parameters);
    }

    public void setParameters(final Map<String, String> parameters) {
        this.parameters = new HashMap<>(parameters);
    }

    /**
     * Compares only the enabled flag and the templates, so two configs that differ only in their
     * parameters are equal. hashCode uses the same two fields, so equal configs hash equally.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {

                final EventConfig that = (EventConfig) o;

                if (enabled != null ? !enabled.equals(that.enabled)
                        : that.enabled != null) {
                    result = false;
                } else if (templates != null ? !templates.equals(that.templates)
                        : that.templates != null) {
                    result = false;
                }

            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = enabled != null ? enabled.hashCode() : 0;
        result = 31 * result + (templates != null ? templates.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor. writeValue records a null flag so that
     * readValue returns null again.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(enabled);
        dest.writeInt(templates.size());
        for (Map.Entry<String, String> entry : templates.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Parcel uses this creator, including through readParcelable in TrackingConfig, to rebuild
     * instances from the constructor above.
     */
    public static final Parcelable.Creator<EventConfig> CREATOR = new Parcelable.Creator<EventConfig>() {
        @Override
        public EventConfig createFromParcel(final Parcel source) {
            return new EventConfig(source);
        }

        @Override
        public EventConfig[] newArray(final int size) {
            return new EventConfig[size];
        }
    };
}
