/*
 * Abstract fragment base with an injected TrackingManager and EventBus; both are protected, so
 * subclasses and the same-package inject adapter can set them.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.StabbedBaseFragment;

import de.psdev.asyncotto.EventBus;

import javax.inject.Inject;

public abstract class PurpleAppBaseFragment extends StabbedBaseFragment {

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected EventBus eventBus;
}
