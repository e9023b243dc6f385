/*
 * Initialization step for DeviceIdManagerImpl: it registers the manager as a metadata source.
 */
package com.raltalor.purple.android.app.purple;

import rx.functions.Action0;

final class DeviceIdInitAction implements Action0 {
    private final DeviceIdManagerImpl manager;

    private DeviceIdInitAction(DeviceIdManagerImpl manager) {
        this.manager = manager;
    }

    public static Action0 create(DeviceIdManagerImpl manager) {
        return new DeviceIdInitAction(manager);
    }

    @Override
    public void call() {
        // Needed because metadataManager is @Nullable; without a metadata manager, initialization
        // does nothing.
        if (manager.metadataManager != null) {
            manager.metadataManager.addSource(manager);
        }
    }
}
