/*
 * Sends each Publication through the static PurpleKioskManager.transformPublication and emits its
 * result; the mapper is stateless and exposed as one shared instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

final class ManagerModelTransformer implements rx.functions.Func1 {
    private static final ManagerModelTransformer INSTANCE = new ManagerModelTransformer();

    private ManagerModelTransformer() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.transformPublication((Publication) o);
    }
}
