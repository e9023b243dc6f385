package com.raltalor.purple.android.commons.persistence;

import android.support.annotation.StringRes;

/**
 * Stores simple values by key. A key may also be given as the id of a string resource, whose text
 * is then the key.
 */
public interface PersistentDataService {

    boolean contains(@StringRes int resourceId);

    boolean contains(String key);

    void putString(@StringRes int resourceId, String value);

    void putString(String key, String value);

    void putBoolean(@StringRes int resourceId, boolean value);

    void putInt(String key, int value);

    void putLong(@StringRes int resourceId, long value);

    void putLong(String key, long value);

    String getString(@StringRes int resourceId, String defValue);

    String getString(String key, String defValue);

    boolean getBoolean(@StringRes int resourceId, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(@StringRes int resourceId, long defValue);

    long getLong(String key, long defValue);

    void remove(String key);
}
