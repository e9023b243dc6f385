package com.raltalor.purple.android.app;

import android.graphics.Typeface;

import java.io.File;

import javax.annotation.Nullable;

import rx.Observable;

/**
 * All lookups except getTypeface accept a null id. getFile returns null while the resource is not
 * there. observeFile instead waits and emits once the resource becomes available.
 */
public interface AppResourcesManager {

    /**
     * Check, whether the app resource identified by the given id is available.
     *
     * @param id
     *     the id to check
     *
     * @return true if resource is available, false otherwise
     */
    boolean hasFile(@Nullable String id);

    /**
     * Get File for given id or null if not available.
     *
     * @param id
     *     the id to check
     *
     * @return the reference to the App Resource File or null if not found
     */
    @Nullable
    File getFile(@Nullable String id);

    /**
     * Observe file for given id or null if not available.
     *
     * @param id
     *     the id to check
     *
     * @return the observable that will emit a file once the resource is available
     */
    Observable<File> observeFile(@Nullable String id);

    /**
     * Add a listener, which will be triggered on success or failure of processing updates.
     *
     * @param appResourcesListener
     *     the listener
     */
    void addListener(AppResourcesListener appResourcesListener);

    /**
     * Get the typeface for the given resource id.
     *
     * @param id
     *     the id to check
     *
     * @return the reference to the App Resource Typeface associated with the id
     */
    Typeface getTypeface(String id);

    /**
     * A listener for app resources changes.
     */
    interface AppResourcesListener {
        /**
         * Called when an update run finishes; success tells whether it went through. onError
         * carries a thrown exception instead.
         */
        void onResult(boolean success);

        void onError(Exception e);
    }

}
