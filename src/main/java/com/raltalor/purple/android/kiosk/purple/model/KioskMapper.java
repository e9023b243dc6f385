/*
 * Adapts ModelMapper.toKiosk into an RxJava 1 Func1 for Observable.map by casting the input to
 * KioskDto; the one shared instance holds no state.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import rx.functions.Func1;

final class KioskMapper implements Func1 {
    private static final KioskMapper instance = new KioskMapper();

    private KioskMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object input) {
        return ModelMapper.toKiosk((KioskDto) input);
    }
}
