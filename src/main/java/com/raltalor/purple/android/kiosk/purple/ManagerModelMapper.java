/*
 * Maps each Publication in an Rx stream through PurpleKioskManager.mapPublication; it keeps no
 * fields, so a single shared instance is handed out by instance().
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

final class ManagerModelMapper implements rx.functions.Func1 {
    private static final ManagerModelMapper INSTANCE = new ManagerModelMapper();

    private ManagerModelMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.mapPublication((Publication) o);
    }
}
