package com.raltalor.purple.android.commons.mvp;

import java.io.Serializable;

/**
 * The state a {@link Presenter} saves in {@link Presenter#onSaveState(PresenterLifecycleListener)}
 * and gets back in {@link Presenter#onRestoreState(PresenterLifecycleListener)}. It travels in the
 * saved {@link android.os.Bundle} through {@link PresenterStates}.
 */
public class PresenterLifecycleListener implements Serializable {
}
