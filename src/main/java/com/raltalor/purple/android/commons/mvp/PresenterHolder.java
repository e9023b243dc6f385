package com.raltalor.purple.android.commons.mvp;

import android.os.Bundle;

/** Holder to manage the lifecycle of a {@link Presenter presenters} along with the lifecycle of the owning object. It
 * correctly creates, pauses, resumes and destroys the related view. It also saves the state (via the {@link
 * Presenter#onSaveState(PresenterLifecycleListener)} method, and correctly restores it (only when the view is recreated).
 *
 * @param <V>
 *         the view interface of the {@link Presenter}
 * @param <T>
 *         the {@link Presenter} type used
 */
public class PresenterHolder<V, T extends Presenter<V>> {

    /** {@link Bundle} key of the presenter index */
    private static final String STATE_PRESENTER_INDEX = "STATE_PRESENTER_INDEX";

    private T presenter;

    /** Store an unique index for the state saved in the state {@link Bundle}. */
    private long presenterIndex;

    private boolean stateSaved;

    public PresenterHolder() {
    }

    /**
     * Without saved state a fresh index is taken. With saved state the stored index is reused, so
     * the same presenter instance is found again.
     */
    public void attach(PresenterStore store, Bundle state, PresenterFactory<T> factory) {
        // a new presenter has been just created
        if (state == null) {
            presenterIndex = store.nextPresenterIndex();
        } else {
            // getLong yields 0 if the key is absent.
            presenterIndex = state.getLong(STATE_PRESENTER_INDEX);
        }

        T currentPresenter = store.getPresenter(presenterIndex);
        // Only a presenter missing from the store is created and stored, and it then receives the
        // saved state. A presenter still in the store keeps its in-memory state and is not
        // restored.
        if (currentPresenter == null) {
            currentPresenter = factory.createPresenter();
            store.putPresenter(presenterIndex, currentPresenter);

            PresenterLifecycleListener presenterLifecycleListener = PresenterStates.restore(state, presenterIndex);
            currentPresenter.onRestoreState(presenterLifecycleListener);
        }

        presenter = currentPresenter;
    }

    public void bindView(V view) {
        this.presenter.attachView(view);
    }

    public void start() {
        this.presenter.onStart();
    }

    public void resume() {
        // Cleared on resume so destroy can tell whether a save has happened since.
        stateSaved = false;
        presenter.onResume();
    }

    public void pause() {
        presenter.onPause();
    }

    public void stop() {
        presenter.onStop();
    }

    public void destroyView() {
        presenter.detachView();
    }

    public void saveState(Bundle state) {
        // Marks that the view is expected to be re-created, so destroy keeps the presenter in
        // the store.
        stateSaved = true;

        state.putLong(STATE_PRESENTER_INDEX, presenterIndex);

        final PresenterLifecycleListener presenterLifecycleListener = new PresenterLifecycleListener();
        presenter.onSaveState(presenterLifecycleListener);
        PresenterStates.save(state, presenterLifecycleListener, presenterIndex);
    }

    public void destroy(PresenterStore store) {
        // No save since the last resume means the view is not coming back. The store entry is
        // dropped and the presenter still gets onDestroy.
        if (!stateSaved) {
            /* no state has been saved for a re-creation, so the presenter instance is removed from the store */
            store.putPresenter(presenterIndex, null);
            presenter.onDestroy();
        }
    }

    public T getPresenter() {
        return presenter;
    }
}
