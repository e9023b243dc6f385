/*
 * Keeps settings as strings in a KeyValueStore and parses booleans when they are read. After every
 * write through this class, each registered listener is told the key that changed.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.commons.persistence.KeyValueStore;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class PurpleSettingsManager implements SettingsManager {

    private final KeyValueStore store;

    private final Set<SettingsListener> listeners;

    public PurpleSettingsManager(KeyValueStore keyValueStore) {
        this.store = keyValueStore;
        this.listeners = new HashSet<>();
    }

    @Nullable
    public String getStoredValue(String key) {
        return this.store.getString(key, null);
    }

    @Nullable
    @Override
    public Boolean getSetting(String key) {
        // Returns null when the key is absent, so callers can tell an unset value from false. Any
        // stored text other than "true" (case-insensitive) reads as false, so "yes" gives false.
        String value = getStoredValue(key);
        if (value != null) {
            return Boolean.valueOf(value);
        }
        return null;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getStoredValue(key);
        if (value != null) {
            return Boolean.valueOf(value);
        }
        return defaultValue;
    }

    @Override
    public void setBoolean(String key, boolean value) {
        store.putString(key, Boolean.toString(value));
        notifyListeners(key);
    }

    public void setStringSetting(String key, String value) {
        store.putString(key, value);
        notifyListeners(key);
    }

    @Override
    public void addListener(SettingsListener listener) {
        this.listeners.add(listener);
    }

    private void notifyListeners(String key) {
        // The copy lets a listener register another listener during its callback without breaking
        // the loop.
        Set<SettingsListener> listeners = new HashSet<>(this.listeners);
        for (SettingsListener listener : listeners) {
            listener.onSettingChanged(key);
        }
    }
}
