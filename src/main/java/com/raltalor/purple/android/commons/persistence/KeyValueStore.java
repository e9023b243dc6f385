/*
 * Adapts SharedPreferences to PersistentDataService. Every write opens its own editor and ends
 * with apply(), so the value is readable at once in this process while the disk write finishes in
 * the background. Each resource-id overload turns the id into its string text and uses that text
 * as the preference key. Most of them do so by calling the matching string overload; putBoolean
 * and getBoolean resolve the id inline.
 */
package com.raltalor.purple.android.commons.persistence;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.StringRes;

/**
 * {@link PersistentDataService} on {@link SharedPreferences}. Resource ids are turned into keys
 * through the given resources.
 */
public class KeyValueStore implements PersistentDataService {

    private final Resources resources;

    private final SharedPreferences preferences;

    public KeyValueStore(Resources resources, SharedPreferences preferences) {
        this.resources = resources;
        this.preferences = preferences;
    }

    @Override
    public boolean contains(@StringRes int resourceId) {
        // Because the id becomes its text, an id call and a string call with that same text reach
        // the same entry.
        return contains(resources.getString(resourceId));
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void putString(@StringRes int resourceId, String value) {
        putString(resources.getString(resourceId), value);
    }

    @Override
    public void putString(String key, String value) {
        // Reading a key back with a getter of another type than the one it was written with makes
        // SharedPreferences throw a ClassCastException.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void putBoolean(@StringRes int resourceId, boolean value) {
        preferences.edit().putBoolean(resources.getString(resourceId), value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(@StringRes int resourceId, long value) {
        putLong(resources.getString(resourceId), value);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public String getString(@StringRes int resourceId, String defValue) {
        return getString(resources.getString(resourceId), defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        // defValue comes back only when the key is absent, not when it holds an empty string.
        return preferences.getString(key, defValue);
    }

    @Override
    public boolean getBoolean(@StringRes int resourceId, boolean defValue) {
        return preferences.getBoolean(resources.getString(resourceId), defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(@StringRes int resourceId, long defValue) {
        return getLong(resources.getString(resourceId), defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public void remove(String key) {
        // Removing a key that is not stored leaves the preferences unchanged.
        preferences.edit().remove(key).apply();
    }
}
