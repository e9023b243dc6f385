package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import javax.annotation.Nonnull;

import rx.Observable;

/**
 * Keeps the kiosk's shelf in sync with the content server and tells its listeners about each step.
 */
public interface KioskManager {

    /**
     * Starts a sync with the content server.
     */
    void refresh();

    /**
     * Emits the shelf once one is available.
     */
    @Nonnull
    Observable<Shelf> observeIssues();

    /**
     * Emits the issue with the given id once the shelf is available.
     */
    @Nonnull
    Observable<Issue> observeCategory(String categoryId);

    /**
     * Emits the publication with the given unique id, or null, once the shelf is available.
     */
    @Nonnull
    Observable<Publication> observeIssue(String uniqueId);

    /**
     * The listener is told the current state at once.
     */
    void addListener(Listener kioskListener);

    void removeListener(Listener kioskListener);

    void removeIssue(String id, int version);

    enum ErrorType {
        NO_CONNECTION,
        RESPONSE_FAILED,
        OTHER
    }

    /**
     * Receives the steps of the kiosk's sync.
     */
    interface Listener {

        /**
         * A sync has started.
         */
        void onSyncStarted();

        /**
         * A sync has finished.
         */
        void onSyncFinished();

        /**
         * A sync has failed. The shelf is the current one, or null when there is none yet.
         */
        void onError(ErrorType errorType, Exception exception, Shelf shelf);

        /**
         * No shelf is available yet.
         */
        void onKioskUnavailable();

        /**
         * The shelf is available, or has changed.
         */
        void onKioskChanged(@Nonnull Shelf shelf);

        /**
         * A category must be chosen before the kiosk can be synced.
         */
        void onCategorySelectionNeeded();
    }
}
