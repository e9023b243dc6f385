/*
 * Implements the persistent-data service on top of the securePreferences object, which exists only
 * after init, initDefault or createStore has run; the wrapped delegate service is used just to
 * keep a generated salt between runs. Overloads that take a string resource id resolve it to its
 * text and forward to the key-based overloads. Int and long values are written as decimal strings
 * and parsed back on read. Every key-based accessor throws IllegalStateException while no store
 * has been created.
 */
package com.raltalor.purple.android.commons.persistence;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import org.apache.commons.lang3.RandomStringUtils;

public class SecurePersistentDataService implements PersistentDataService {

    private final PersistentDataService delegate;

    /**
     * Stays null until createStore assigns it, and checkInitialized tests exactly that.
     */
    protected com.c.a.a.a_2 securePreferences;

    protected final Context context;

    private final Resources resources;

    public SecurePersistentDataService(Context context, PersistentDataService persistentDataService) {
        this.context = context;
        delegate = persistentDataService;
        this.resources = context.getResources();
    }

    /**
     * Same as init with the fixed file name "default", so every caller of initDefault opens the
     * same store.
     */
    public void initDefault(String password) {
        init("default", password);
    }

    /**
     * The salt is fetched or created before the store is built, so repeated init calls with the
     * same file name and password reuse one stored salt.
     */
    public void init(String fileName, String password) {
        String salt = getSalt();
        createStore(fileName, password, salt);
    }

    /**
     * Replaces any store created earlier. Passing a salt here skips the delegate entirely.
     */
    public void createStore(String fileName, String password, String salt) {
        securePreferences = new com.c.a.a.a_2(context, fileName, password, salt, true);
    }

    @Override
    public boolean contains(@StringRes int resourceId) {
        checkInitialized();
        return contains(getResourceString(resourceId));
    }

    @Override
    public boolean contains(String key) {
        checkInitialized();
        return securePreferences.c(key);
    }

    @Override
    public void putString(@StringRes int resourceId, String value) {
        checkInitialized();
        putString(getResourceString(resourceId), value);
    }

    @Override
    public void putString(String key, String value) {
        checkInitialized();
        securePreferences.b(key, value);
    }

    @Override
    public void putBoolean(@StringRes int resourceId, boolean value) {
        // There is no initialization check before the resource lookup here; the forwarded key
        // overload performs it.
        putBoolean(getResourceString(resourceId), value);
    }

    public void putBoolean(String key, boolean value) {
        checkInitialized();
        securePreferences.a(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        checkInitialized();
        // An int is kept as its decimal text, for example 42 becomes "42", which getInt parses
        // back.
        securePreferences.b(key, String.valueOf(value));
    }

    @Override
    public void putLong(@StringRes int resourceId, long value) {
        putLong(getResourceString(resourceId), value);
    }

    @Override
    public void putLong(String key, long value) {
        checkInitialized();
        securePreferences.b(key, String.valueOf(value));
    }

    @Override
    public String getString(@StringRes int resourceId, String defValue) {
        return getString(getResourceString(resourceId), defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        checkInitialized();
        // A null key skips the lookup and returns defValue unchanged.
        if (key != null) {
            String defaultValue = securePreferences.b(key);
            // A stored empty string is treated like a missing key, so the caller's default is
            // returned.
            if (!TextUtils.isEmpty(defaultValue)) {
                defValue = defaultValue;
            }
        }
        return defValue;
    }

    @Override
    public boolean getBoolean(@StringRes int resourceId, boolean defValue) {
        return getBoolean(getResourceString(resourceId), defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        checkInitialized();
        return securePreferences.b(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        checkInitialized();
        String value = securePreferences.b(key);
        // Empty or missing text yields defValue. Text that is not a decimal int, such as a value
        // written through putString, makes Integer.parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : defValue;
    }

    @Override
    public long getLong(@StringRes int resourceId, long defValue) {
        return getLong(getResourceString(resourceId), defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        checkInitialized();
        String value = securePreferences.b(key);
        return !TextUtils.isEmpty(value) ? Long.parseLong(value) : defValue;
    }

    @Override
    public void remove(String key) {
        checkInitialized();
        securePreferences.d(key);
    }

    private void checkInitialized() {
        if (securePreferences == null) {
            throw new IllegalStateException("SecurePreferences are not initialized. You must call init() before.");
        }
    }

    private String getSalt() {
        // The salt lives in the delegate under the key "salt". An empty result means none was
        // stored yet, so an 11-character alphanumeric salt is generated and written back for later
        // runs.
        String salt = delegate.getString("salt", "");
        if (TextUtils.isEmpty(salt)) {
            salt = RandomStringUtils.randomAlphanumeric(11);
            delegate.putString("salt", salt);
        }
        return salt;
    }

    private String getResourceString(@StringRes int resourceId) {
        // Resources.getString throws Resources.NotFoundException for an id that does not exist.
        String resourceString = resources.getString(resourceId);
        return resourceString;
    }
}
