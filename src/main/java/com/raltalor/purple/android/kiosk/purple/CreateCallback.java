package com.raltalor.purple.android.kiosk.purple;

/**
 * Receives the outcome of creating the kiosk.
 */
public interface CreateCallback {

    void onSuccess();

    void onError(Exception e);
}
