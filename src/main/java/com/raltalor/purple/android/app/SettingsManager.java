package com.raltalor.purple.android.app;

import javax.annotation.Nullable;

/**
 * getSetting returns null for an absent key, whereas getBoolean substitutes the default. Use
 * getSetting when "unset" must be told apart from false. Listeners receive only the changed key
 * and must re-read the value themselves.
 */
public interface SettingsManager {

    /**
     * Listener that is called whenever settings have changed.
     */
    interface SettingsListener {

        /**
         * Method called inside settings manager, if value of key has been changed.
         *
         * @param key
         *     key that has been changed
         */
        void onSettingChanged(String key);
    }

    /**
     * Retrieves a boolean value identified by the given key
     *
     * @param key
     *     the key to be retrieved
     *
     * @return the stored boolean value or null
     */
    @Nullable
    Boolean getSetting(String key);

    /**
     * Add a {@link SettingsListener}.
     *
     * @param settingsListener
     *     the settings listener to the be added
     */
    void addListener(SettingsListener settingsListener);

    /**
     * Retrieves a boolean value identified by the given key, or a default value if not present
     *
     * @param key
     *     the key to be retrieved
     * @param defaultValue
     *     the default value which is returned if the requested key is not present
     *
     * @return the stored boolean value or the defaultValue if the requested key is not present.
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Stores a boolean value identified by the given key.
     *
     * @param key
     *     the key where teh value is stored
     * @param value
     *     the boolean value to be stored
     */
    void setBoolean(String key, boolean value);

}
