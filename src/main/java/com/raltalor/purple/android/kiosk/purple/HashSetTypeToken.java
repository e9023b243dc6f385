/*
 * A Gson type token that carries the generic type HashSet<String> for deserializing.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

public class HashSetTypeToken extends TypeToken<HashSet<String>> {
}
