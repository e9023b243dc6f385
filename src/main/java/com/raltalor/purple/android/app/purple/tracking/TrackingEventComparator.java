package com.raltalor.purple.android.app.purple.tracking;

import com.raltalor.purple.android.app.tracking.TrackingConfigMap;

import rx.functions.Func2;

/**
 * Merges the default tracking config with the loaded one. Both arguments are cast to
 * TrackingConfigMap without checks, so any other type throws
 * ClassCastException.
 */
final class TrackingEventComparator implements Func2 {
    
    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    private static final TrackingEventComparator INSTANCE = new TrackingEventComparator();

    private TrackingEventComparator() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object left, Object right) {
        return DefaultTrackingManager.mergeConfigs((TrackingConfigMap) left, (TrackingConfigMap) right);
    }
}
