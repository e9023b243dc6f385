/*
 * Supplies, for Observable.defer, an observable that emits the stored KioskDto and maps it to a
 * Shelf through KioskMapper.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import rx.Observable;
import rx.functions.Func0;

final class KioskSupplier implements Func0 {
    private final KioskDto dto;

    private KioskSupplier(KioskDto dto) {
        this.dto = dto;
    }

    public static Func0 ofKiosk(KioskDto dto) {
        return new KioskSupplier(dto);
    }

    @Override
    public Object call() {
        // Each call builds a new chain, so the mapping runs once for each subscription.
        return Observable.just(dto) // source observable
                .map(KioskMapper.getInstance())
                ; // observable with mapper operator
    }
}
