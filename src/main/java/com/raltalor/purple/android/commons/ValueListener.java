package com.raltalor.purple.android.commons;

/**
 * Listener for any value.
 */
public interface ValueListener {

    /**
     * A value has been received.
     *
     * @param value the received value
     */
    void onValue(final Object value);

}
