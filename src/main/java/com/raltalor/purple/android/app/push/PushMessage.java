/*
 * Push message contract that exposes its payload as a non-null map from strings to strings.
 */
package com.raltalor.purple.android.app.push;

import java.util.Map;

import javax.annotation.Nonnull;

public interface PushMessage {

    @Nonnull
    Map<String, String> getData();

}
