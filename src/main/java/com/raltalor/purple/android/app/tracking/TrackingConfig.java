/*
 * Describes tracking settings made of four nullable "enabled by default" flags and four maps
 * (events, views, purchases, attributes) from names to EventConfig. Gson fills it from JSON
 * through the serialized field names, and it is carried between components as a Parcelable. merge
 * layers several configs: later non-null flags win, and EventConfigs that share a key are combined
 * with EventConfig.merge. The is…EnabledByDefault methods read an unset flag as false, while the
 * get… methods return the raw Boolean so that merge can tell unset from false. Map getters return
 * unmodifiable views and map setters copy their argument, so outside code cannot change the
 * internal maps.
 */
package com.raltalor.purple.android.app.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class TrackingConfig implements Parcelable {

    /**
     * Null means the flag is unset. merge then keeps any earlier value, and
     * isEventsEnabledByDefault reads null as false.
     */
    @SerializedName("eventsEnabledByDefault")
    private Boolean eventsEnabledByDefault;

    @SerializedName("viewsEnabledByDefault")
    private Boolean viewsEnabledByDefault;

    @SerializedName("purchasesEnabledByDefault")
    private Boolean purchasesEnabledByDefault;

    @SerializedName("attributesEnabledByDefault")
    private Boolean attributesEnabledByDefault;

    /**
     * Maps a name to its EventConfig. merge combines values that share a key across configs.
     */
    @SerializedName("events")
    private Map<String, EventConfig> events;

    @SerializedName("views")
    private Map<String, EventConfig> views;

    @SerializedName("purchases")
    private Map<String, EventConfig> purchases;

    @SerializedName("attributes")
    private Map<String, EventConfig> attributes;

    /**
     * Empty maps let the getters, merge, equals and writeToParcel work on an instance built in
     * code without null checks on the maps.
     */
    public TrackingConfig() {
        this.events = new HashMap<>();
        this.views = new HashMap<>();
        this.purchases = new HashMap<>();
        this.attributes = new HashMap<>();
    }

    /**
     * Reads the four flags and then the four maps in the order writeToParcel writes them. Each map
     * is a count followed by that many key and EventConfig pairs. The empty maps made first are
     * replaced as soon as each count is known. Reading in any other order would misalign every
     * later read.
     */
    protected TrackingConfig(final Parcel in) {
        events = new HashMap<>();
        views = new HashMap<>();
        purchases = new HashMap<>();
        attributes = new HashMap<>();
        eventsEnabledByDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
        viewsEnabledByDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
        purchasesEnabledByDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
        attributesEnabledByDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());

        // Sizing the map from the count avoids rehashing while the map fills.
        final int eventsSize = in.readInt();
        events = new HashMap<>(eventsSize);
        for (int i = 0; i < eventsSize; i++) {
            final String key = in.readString();
            // readParcelable with EventConfig's class loader rebuilds each value through
            // EventConfig.CREATOR, so restored values carry only their flag and templates.
            final EventConfig value = in.readParcelable(EventConfig.class.getClassLoader());
            events.put(key, value);
        }

        final int viewsSize = in.readInt();
        views = new HashMap<>(viewsSize);
        for (int i = 0; i < viewsSize; i++) {
            final String key = in.readString();
            final EventConfig value = in.readParcelable(EventConfig.class.getClassLoader());
            views.put(key, value);
        }

        final int purchasesSize = in.readInt();
        purchases = new HashMap<>(purchasesSize);
        for (int i = 0; i < purchasesSize; i++) {
            final String key = in.readString();
            final EventConfig value = in.readParcelable(EventConfig.class.getClassLoader());
            purchases.put(key, value);
        }

        final int attributesSize = in.readInt();
        attributes = new HashMap<>(attributesSize);
        for (int i = 0; i < attributesSize; i++) {
            final String key = in.readString();
            final EventConfig value = in.readParcelable(EventConfig.class.getClassLoader());
            attributes.put(key, value);
        }
    }

    /**
     * Builds a new config from the arguments in order. Flags: a non-null flag from a later config
     * replaces the one already in the result, so [TRUE, null, FALSE] ends FALSE, [TRUE, null] ends
     * TRUE, and a flag that is null everywhere stays null. Maps: the first time a key appears, the
     * argument's own EventConfig object is stored; when the key appears again, the stored value is
     * replaced by EventConfig.merge(stored, new). For example, events {a:A1} followed by {a:A2,
     * b:B} give {a: merge(A1, A2), b: B}. A null array or null elements are skipped.
     */
    public static TrackingConfig merge(@Nullable TrackingConfig... trackingConfigs) {
        // The result starts with null flags and empty maps. Its maps are replaced at the end by
        // the local maps built below.
        final TrackingConfig trackingConfigMap = new TrackingConfig();

        final Map<String, EventConfig> events = new HashMap<>();
        final Map<String, EventConfig> views = new HashMap<>();
        final Map<String, EventConfig> purchases = new HashMap<>();
        final Map<String, EventConfig> attributes = new HashMap<>();
        if (trackingConfigs != null) {
            for (TrackingConfig config : trackingConfigs) {
                if (config == null) {
                    continue;
                }
                // add defaults
                final Boolean eventsEnabledByDefault = config.getEventsEnabledByDefault();
                // Only non-null flags are copied, so a later config that leaves out a flag does
                // not clear a value set earlier.
                if (eventsEnabledByDefault != null) {
                    trackingConfigMap.setEventsEnabledByDefault(eventsEnabledByDefault);
                }
                final Boolean viewsEnabledByDefault = config.getViewsEnabledByDefault();
                if (viewsEnabledByDefault != null) {
                    trackingConfigMap.setViewsEnabledByDefault(viewsEnabledByDefault);
                }
                final Boolean purchasesEnabledByDefault = config.getPurchasesEnabledByDefault();
                if (purchasesEnabledByDefault != null) {
                    trackingConfigMap.setPurchasesEnabledByDefault(purchasesEnabledByDefault);
                }
                final Boolean attributesEnabledByDefault = config.getAttributesEnabledByDefault();
                if (attributesEnabledByDefault != null) {
                    trackingConfigMap.setAttributesEnabledByDefault(attributesEnabledByDefault);
                }

                // merge events
                for (Map.Entry<String, EventConfig> configEntryMap : config.getEvents().entrySet()) {
                    String key = configEntryMap.getKey();
                    EventConfig configEntry = configEntryMap.getValue();
                    // On a repeated key, EventConfig.merge creates a new object in which the later
                    // config's flag and templates take priority. A key seen for the first time
                    // keeps the incoming object unchanged and shared with the input.
                    if (events.containsKey(key)) {
                        events.put(key, EventConfig.merge(events.get(key), configEntry));
                    } else {
                        events.put(key, configEntry);
                    }
                }

                // merge views
                for (Map.Entry<String, EventConfig> configEntryMap : config.getViews().entrySet()) {
                    String key = configEntryMap.getKey();
                    EventConfig configEntry = configEntryMap.getValue();
                    // Views follow the same rule as events: a first occurrence is stored as it is,
                    // and a repeat is merged.
                    if (views.containsKey(key)) {
                        views.put(key, EventConfig.merge(views.get(key), configEntry));
                    } else {
                        views.put(key, configEntry);
                    }
                }

                // merge purchases
                for (Map.Entry<String, EventConfig> configEntryMap : config.getPurchases().entrySet()) {
                    String key = configEntryMap.getKey();
                    EventConfig configEntry = configEntryMap.getValue();
                    // Purchases follow the same first-stored, repeat-merged rule.
                    if (purchases.containsKey(key)) {
                        purchases.put(key, EventConfig.merge(purchases.get(key), configEntry));
                    } else {
                        purchases.put(key, configEntry);
                    }
                }

                // merge attributes
                for (Map.Entry<String, EventConfig> configEntryMap : config.getAttributes().entrySet()) {
                    String key = configEntryMap.getKey();
                    EventConfig configEntry = configEntryMap.getValue();
                    // Attributes follow the same first-stored, repeat-merged rule.
                    if (attributes.containsKey(key)) {
                        attributes.put(key, EventConfig.merge(attributes.get(key), configEntry));
                    } else {
                        attributes.put(key, configEntry);
                    }
                }
            }
        }
        // The setters copy the local maps, so the result owns its maps even though some
        // EventConfig values may still be shared with the inputs.
        trackingConfigMap.setEvents(events);
        trackingConfigMap.setViews(views);
        trackingConfigMap.setPurchases(purchases);
        trackingConfigMap.setAttributes(attributes);
        return trackingConfigMap;
    }

    /**
     * Unset counts as disabled: null gives false, TRUE gives true and FALSE gives false.
     */
    public boolean isEventsEnabledByDefault() {
        return eventsEnabledByDefault != null && eventsEnabledByDefault;
    }

    /**
     * As for events, a null flag reads as false.
     */
    public boolean isViewsEnabledByDefault() {
        return viewsEnabledByDefault != null && viewsEnabledByDefault;
    }

    /**
     * As for events, a null flag reads as false.
     */
    public boolean isPurchasesEnabledByDefault() {
        return purchasesEnabledByDefault != null && purchasesEnabledByDefault;
    }

    /**
     * As for events, a null flag reads as false.
     */
    public boolean isAttributesEnabledByDefault() {
        return attributesEnabledByDefault != null && attributesEnabledByDefault;
    }

    /**
     * Returns the raw nullable value that merge needs in order to tell unset from false. Callers
     * that need a plain boolean should use isEventsEnabledByDefault.
     */
    public Boolean getEventsEnabledByDefault() {
        return eventsEnabledByDefault;
    }

    /**
     * Null is accepted and marks the flag as unset.
     */
    public void setEventsEnabledByDefault(Boolean eventsEnabledByDefault) {
        this.eventsEnabledByDefault = eventsEnabledByDefault;
    }

    public Boolean getViewsEnabledByDefault() {
        return viewsEnabledByDefault;
    }

    public void setViewsEnabledByDefault(Boolean viewsEnabledByDefault) {
        this.viewsEnabledByDefault = viewsEnabledByDefault;
    }

    public Boolean getPurchasesEnabledByDefault() {
        return purchasesEnabledByDefault;
    }

    public void setPurchasesEnabledByDefault(Boolean purchasesEnabledByDefault) {
        this.purchasesEnabledByDefault = purchasesEnabledByDefault;
    }

    public Boolean getAttributesEnabledByDefault() {
        return attributesEnabledByDefault;
    }

    public void setAttributesEnabledByDefault(Boolean attributesEnabledByDefault) {
        this.attributesEnabledByDefault = attributesEnabledByDefault;
    }

    /**
     * Return map of event configs.
     *
     * @return an unmodifiable view of the internal map
     */
    public Map<String, EventConfig> getEvents() {
        return Collections.unmodifiableMap(events);
    }

    /**
     * Set event config map. The map will be copied internally.
     *
     * @param events The map to copy from
     */
    public void setEvents(final Map<String, EventConfig> events) {
        // A null argument throws NullPointerException from the HashMap copy constructor. The same
        // holds for the other three map setters.
        this.events = new HashMap<>(events);
    }

    /**
     * Return map of view configs.
     *
     * @return an unmodifiable view of the internal map
     */
    public Map<String, EventConfig> getViews() {
        return Collections.unmodifiableMap(views);
    }

    /**
     * Set view config map. The map will be copied internally.
     *
     * @param views The map to copy from
     */
    public void setViews(final Map<String, EventConfig> views) {
        this.views = new HashMap<>(views);
    }

    /**
     * Return map of purchase configs.
     *
     * @return an unmodifiable view of the internal map
     */
    public Map<String, EventConfig> getPurchases() {
        return Collections.unmodifiableMap(purchases);
    }

    /**
     * Set purchase config map. The map will be copied internally.
     *
     * @param purchases The map to copy from
     */
    public void setPurchases(final Map<String, EventConfig> purchases) {
        this.purchases = new HashMap<>(purchases);
    }

    /**
     * Return map of attribute configs.
     *
     * @return an unmodifiable view of the internal map
     */
    public Map<String, EventConfig> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Set attribute config map. The map will be copied internally.
     *
     * @param attributes The map to copy from
     */
    public void setAttributes(final Map<String, EventConfig> attributes) {
        this.attributes = new HashMap<>(attributes);
    }

    /**
     * Compares all eight fields, flags first and then maps. Map equality relies on
     * EventConfig.equals, which ignores parameters, so two configs whose event configs differ only
     * in their parameters still compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {

                final TrackingConfig that = (TrackingConfig) o;

                if (eventsEnabledByDefault != null ? !eventsEnabledByDefault.equals(that.eventsEnabledByDefault)
                        : that.eventsEnabledByDefault != null) {
                    result = false;
                } else if (viewsEnabledByDefault != null ? !viewsEnabledByDefault.equals(that.viewsEnabledByDefault)
                        : that.viewsEnabledByDefault != null) {
                    result = false;
                } else if (purchasesEnabledByDefault != null ? !purchasesEnabledByDefault.equals(that.purchasesEnabledByDefault)
                        : that.purchasesEnabledByDefault != null) {
                    result = false;
                } else if (attributesEnabledByDefault != null ? !attributesEnabledByDefault.equals(that.attributesEnabledByDefault)
                        : that.attributesEnabledByDefault != null) {
                    result = false;
                } else if (events != null ? !events.equals(that.events)
                        : that.events != null) {
                    result = false;
                } else if (views != null ? !views.equals(that.views)
                        : that.views != null) {
                    result = false;
                } else if (purchases != null ? !purchases.equals(that.purchases)
                        : that.purchases != null) {
                    result = false;
                } else if (attributes != null ? !attributes
                        .equals(that.attributes) : that.attributes != null) {
                    result = false;
                }

            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields in the same order as equals, using the usual multiplier
        // of 31, so equal configs produce equal hashes.
        int result = eventsEnabledByDefault != null ? eventsEnabledByDefault.hashCode() : 0;
        result = 31 * result + (viewsEnabledByDefault != null ? viewsEnabledByDefault.hashCode() : 0);
        result = 31 * result + (purchasesEnabledByDefault != null ? purchasesEnabledByDefault.hashCode() : 0);
        result = 31 * result + (attributesEnabledByDefault != null ? attributesEnabledByDefault.hashCode() : 0);
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + (views != null ? views.hashCode() : 0);
        result = 31 * result + (purchases != null ? purchases.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This layout is read back by the Parcel constructor: four nullable flags through
        // writeValue, then for each map its size followed by key and Parcelable pairs. Any change
        // to the order here needs the same change there.
        dest.writeValue(eventsEnabledByDefault);
        dest.writeValue(viewsEnabledByDefault);
        dest.writeValue(purchasesEnabledByDefault);
        dest.writeValue(attributesEnabledByDefault);
        dest.writeInt(events.size());
        for (Map.Entry<String, EventConfig> entry : events.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable records the value's class name before its data, which lets
            // readParcelable on the other side find EventConfig.CREATOR.
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeInt(views.size());
        for (Map.Entry<String, EventConfig> entry : views.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeInt(purchases.size());
        for (Map.Entry<String, EventConfig> entry : purchases.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeInt(attributes.size());
        for (Map.Entry<String, EventConfig> entry : attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    /**
     * Used by Parcel, including readParcelable in TrackingConfigMap, to rebuild instances through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<TrackingConfig> CREATOR = new Parcelable.Creator<TrackingConfig>() {
        @Override
        public TrackingConfig createFromParcel(final Parcel source) {
            return new TrackingConfig(source);
        }

        @Override
        public TrackingConfig[] newArray(final int size) {
            return new TrackingConfig[size];
        }
    };
}
