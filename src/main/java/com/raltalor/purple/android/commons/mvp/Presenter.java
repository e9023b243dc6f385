package com.raltalor.purple.android.commons.mvp;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Model-View-Presenter (MVP) pattern. A {@code Presenter} is responsible for dealing with domain specific logic and model handling. When a view
 * gets created it attaches itself to a presenter. If Android wants to get rid of views (for instance while a screen is
 * rotated), presenters can store the current state using the {@link #onSaveState(PresenterLifecycleListener)} method.
 * As soon as a view gets re-created it will not only also get its presenter instance attached again, but the presenter
 * will also restore the stored state.
 *
 * @param <T>
 *         the type of the linked view
 */
public interface Presenter<T> {

    /**
     * Called only when PresenterHolder creates a fresh presenter. The listener may be null.
     */
    void onRestoreState(@Nullable PresenterLifecycleListener presenterLifecycleListener);

    void attachView(T view);

    void onStart();

    void onResume();

    void onPause();

    /**
     * PresenterHolder passes a new listener here, which the presenter fills. The listener is then
     * written into the saved Bundle.
     */
    void onSaveState(@Nonnull PresenterLifecycleListener presenterLifecycleListener);

    void onDestroy();

    void onStop();

    void detachView();
}
