/*
 * A raw Func1 that casts its input to KioskDto and returns whatever ModelMapper.kioskObservable
 * gives for it; input of any other type throws ClassCastException.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.ModelMapper;
import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import rx.functions.Func1;

final class KioskToModelMapper implements Func1 {

    /**
     * A single stateless instance, returned by every getInstance call.
     */
    private static final KioskToModelMapper INSTANCE = new KioskToModelMapper();

    private KioskToModelMapper() {

    }

    public static Func1 getInstance() {
        return KioskToModelMapper.INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return ModelMapper.kioskObservable((KioskDto) o);
    }

}
