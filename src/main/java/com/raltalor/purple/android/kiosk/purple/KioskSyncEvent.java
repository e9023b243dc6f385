package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

/**
 * used for kiosk sync events
 *
 */
public class KioskSyncEvent {

    /**
     * enumeration of possible sync states
     */
    public enum SyncState {
        KIOSK_AVAILABLE,
        ERROR,
        STARTED,
        FINISHED,
    }

    private final SyncState state;

    private final KioskManager.ErrorType errorType;

    private final Exception exception;

    /**
     * The Shelf passed to kioskAvailable. It is null in every other state.
     */
    private final Shelf kiosk;

    /**
     * create a new kiosk sync event for a sync start
     *
     * @return a new kiosk sync event
     */
    public static KioskSyncEvent started() {
        return new KioskSyncEvent(SyncState.STARTED);
    }

    /**
     * create a new kiosk sync event for a kiosk availability
     *
     * @param kiosk the new kiosk
     * @return a new kiosk sync event
     */
    public static KioskSyncEvent kioskAvailable(final Shelf kiosk) {
        return new KioskSyncEvent(SyncState.KIOSK_AVAILABLE, kiosk);
    }

    /**
     * create a new kiosk sync event for a sync finish
     *
     * @return a new kiosk sync event
     */
    public static KioskSyncEvent finished() {
        return new KioskSyncEvent(SyncState.FINISHED);
    }

    /**
     * create a new kiosk sync event for an error during the sync
     *
     * @param errorType the type of the error that occurred
     * @param exception exception in case of occurred error
     * @return a new kiosk sync event
     */
    public static KioskSyncEvent error(final KioskManager.ErrorType errorType, final Exception exception) {
        return new KioskSyncEvent(SyncState.ERROR, null, errorType, exception);
    }

    /**
     * The constructors are private, so the static factories are the only way to create events and
     * keep state and fields consistent.
     */
    private KioskSyncEvent(final SyncState state) {
        this(state, null, null, null);
    }

    private KioskSyncEvent(final SyncState state, final Shelf kiosk) {
        this(state, kiosk, null, null);
    }

    private KioskSyncEvent(final SyncState state, final Shelf kiosk, final KioskManager.ErrorType errorType, final Exception exception) {
        this.state = state;
        this.kiosk = kiosk;
        this.errorType = errorType;
        this.exception = exception;
    }

    public SyncState getState() {
        return state;
    }

    public KioskManager.ErrorType getErrorType() {
        return errorType;
    }

    public Exception getException() {
        return exception;
    }

    public Shelf getKiosk() {
        return kiosk;
    }

}
