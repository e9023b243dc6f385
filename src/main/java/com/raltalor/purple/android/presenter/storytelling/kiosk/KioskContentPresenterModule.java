package com.raltalor.purple.android.presenter.storytelling.kiosk;

import dagger.Module;

/**
 * The module of the {@link KioskContentPresenter}.
 */
@Module(injects = KioskContentPresenter.class)
public class KioskContentPresenterModule {
}
