package com.raltalor.purple.android.kiosk.purple;

import android.support.annotation.NonNull;

import com.raltalor.purple.android.commons.mvp.Presenter;

/**
 * Provides a presenter of a fixed type.
 *
 * @param <T> fixed presenter type
 */
public interface PresenterProvider2<V, T extends Presenter<V>> {

    /**
     * Returns the presenter as the specific type.
     */
    @NonNull
    T getPresenter();

}
