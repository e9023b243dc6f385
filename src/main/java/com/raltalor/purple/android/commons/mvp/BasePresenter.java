package com.raltalor.purple.android.commons.mvp;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Abstract {@link Presenter} implementation that takes care of the flag that determines if a view is attached or not.
 *
 * @param <T>
 *         the type of the presenter's view
 */
public abstract class BasePresenter<T> implements Presenter<T> {

    /**
     * Non-null only between attachView and detachView, and isAttached reads it. The lifecycle
     * hooks are empty for subclasses to override.
     */
    @Nullable
    public T view;

    @Override
    public void onRestoreState(@Nullable PresenterLifecycleListener presenterLifecycleListener) {
        // nothing to do
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // nothing to do
    }

    @Override
    public void onResume() {
        // nothing to do
    }

    @Override
    public void onPause() {
        // nothing to do
    }

    @Override
    public void onStop() {
        // nothing to do
    }

    @Override
    public void detachView() {
        // Dropping the reference keeps a destroyed view from being held. getView returns null
        // afterwards.
        this.view = null;
    }

    @Override
    public void onSaveState(@Nonnull PresenterLifecycleListener presenterLifecycleListener) {
        // nothing to do
    }

    @Override
    public void onDestroy() {
        // nothing to do
    }

    public boolean isAttached() {
        return view != null;
    }

    @Nullable
    public T getView() {
        return view;
    }
}
