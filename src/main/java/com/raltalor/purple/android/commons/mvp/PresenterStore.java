/*
 * Keeps presenters by a long index and hands out fresh indexes.
 */
package com.raltalor.purple.android.commons.mvp;

public interface PresenterStore {

    <T extends Presenter> T getPresenter(long presenterIndex);

    void putPresenter(long presenterIndex, Presenter presenter);

    long nextPresenterIndex();
}
