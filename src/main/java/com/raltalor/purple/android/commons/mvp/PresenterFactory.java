package com.raltalor.purple.android.commons.mvp;

/**
 * Creates the {@link Presenter} that a {@link PresenterHolder} keeps when its store holds none.
 *
 * @param <T>
 *         the {@link Presenter} type created
 */
public interface PresenterFactory<T extends Presenter> {

    T createPresenter();
}
