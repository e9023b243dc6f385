package com.raltalor.purple.android.commons.view.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import javax.annotation.Nullable;

/**
 * The {@code _state} bridge: lets page scripts keep string values by name across pages and app
 * starts, in the app's own preferences.
 */
public class StateBridge {

    private final SharedPreferences preferences;

    public StateBridge(Context context) {
        this.preferences = context.getSharedPreferences("purple_state", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the name.
     */
    @JavascriptInterface
    @Nullable
    public String getState(String name) {
        return preferences.getString(name, null);
    }

    /**
     * A null value removes the name.
     */
    @JavascriptInterface
    public void setState(String name, @Nullable String value) {
        preferences.edit().putString(name, value).apply();
    }
}
