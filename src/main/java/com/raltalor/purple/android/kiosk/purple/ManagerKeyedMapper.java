/*
 * Holds a key string and, for each Shelf it receives, returns PurpleKioskManager.mapShelf applied
 * to that key and shelf; one instance per key.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class ManagerKeyedMapper implements rx.functions.Func1 {
    private final String key;

    private ManagerKeyedMapper(String key) {
        this.key = key;
    }

    public static rx.functions.Func1 create(String key) {
        return new ManagerKeyedMapper(key);
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.mapShelf(key, (Shelf) o);
    }
}
