/*
 * Adds an injected EventBus to StabbedBaseFragment and an empty onReady hook that subclasses may
 * override.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.StabbedBaseFragment;

import de.psdev.asyncotto.EventBus;

import javax.inject.Inject;

public abstract class PurpleKioskBaseFragment extends StabbedBaseFragment {

    @Inject
    protected EventBus eventBus;

    public void onReady() {
        // intentionally left blank
    }

}
