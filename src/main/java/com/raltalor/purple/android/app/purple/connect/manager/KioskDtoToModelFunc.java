/*
 * Shared, stateless RxJava function for a flatMap step: it casts each item to KioskDto and returns
 * the observable built by ModelMapper.kioskObservable, so any other input type throws
 * ClassCastException.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.ModelMapper;
import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

final class KioskDtoToModelFunc implements rx.functions.Func1 {

    private static final KioskDtoToModelFunc INSTANCE = new KioskDtoToModelFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private KioskDtoToModelFunc() {
        super();
    }

    @Override
    public Object call(Object kioskDto) {
        return ModelMapper.kioskObservable((KioskDto) kioskDto);
    }
}
