/*
 * Stand-in for the unserved SecurePreferences library com.c.a.a: a key-value store on the
 * platform's SharedPreferences file of the given name. The values are stored as plain text: the
 * password, salt and key-encryption flag are taken but no crypto is done.
 * c(key) contains, b(key, value) puts a string, b(key) gets a string (null when absent),
 * a(key, boolean) puts a boolean, b(key, default) gets a boolean, d(key) removes.
 */
package com.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {

    private final SharedPreferences preferences;

    public a_2(final Context context, final String fileName, final String password, final String salt,
               final boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean c(final String key) {
        return preferences.contains(key);
    }

    public void b(final String key, final String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String b(final String key) {
        return preferences.getString(key, null);
    }

    public void a(final String key, final boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean b(final String key, final boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void d(final String key) {
        preferences.edit().remove(key).apply();
    }
}
