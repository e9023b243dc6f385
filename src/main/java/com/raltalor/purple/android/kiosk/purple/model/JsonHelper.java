package com.raltalor.purple.android.kiosk.purple.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for building JSON objects for the web pages.
 */
public final class JsonHelper {

    private JsonHelper() {
        // Do nothing, cannot be instantiated.
    }

    /**
     * Puts the value, or JSON null if it is null, so the key is always present.
     */
    public static void putString(final JSONObject object, final String key, final String value) {
        try {
            object.put(key, value != null ? value : JSONObject.NULL);
        } catch (final JSONException e) {
            throw new IllegalStateException("Could not put " + key, e);
        }
    }
}
