/*
 * Compares two Bundles by content. Sizes must match, nested Bundles are compared recursively, and
 * all other values use equals.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.os.Bundle;

import javax.annotation.Nullable;

public final class BundleUtils {

    private BundleUtils() {
    }

    public static boolean areEqual(@Nullable Bundle a, @Nullable Bundle b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }

        // Equal sizes plus every key of a being found in b means the key sets are the same. A key
        // missing from b yields null from get, which the branches below reject.
        for (String key : a.keySet()) {
            Object valueA = a.get(key);
            Object valueB = b.get(key);

            if (valueA instanceof Bundle && valueB instanceof Bundle) {
                if (!areEqual((Bundle) valueA, (Bundle) valueB)) {
                    return false;
                }
            } else if (valueA == null) {
                // A null in a only matches a key that b holds explicitly as null, so {k:null}
                // against {j:null} is false.
                if (valueB != null || !b.containsKey(key)) {
                    return false;
                }
            } else if (!valueA.equals(valueB)) {
                return false;
            }
        }
        return true;
    }
}
