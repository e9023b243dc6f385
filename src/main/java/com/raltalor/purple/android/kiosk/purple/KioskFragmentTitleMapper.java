/*
 * One shared instance without fields maps each publication to its display name, typed as a plain
 * Object. A null name is returned unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Stateless, shared. It maps each publication to its display name.
 */
final class KioskFragmentTitleMapper implements Func1<Publication2, Object> {

    private static final KioskFragmentTitleMapper INSTANCE = new KioskFragmentTitleMapper();

    private KioskFragmentTitleMapper() {}

    public static Func1<Publication2, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Publication2 publication2) {
        return publication2.getDisplayName();
    }

}
