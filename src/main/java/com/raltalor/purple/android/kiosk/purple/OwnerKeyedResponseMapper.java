/*
 * Maps each retrofit2 Response through PurchaseManagerImpl.parseResponse along with the kiosk
 * string captured when the mapper was created.
 */
package com.raltalor.purple.android.kiosk.purple;

import retrofit2.Response;

final class OwnerKeyedResponseMapper implements rx.functions.Func1 {
    private final String kiosk;

    private OwnerKeyedResponseMapper(String kiosk) {
        this.kiosk = kiosk;
    }

    public static rx.functions.Func1 create(String kiosk) {
        return new OwnerKeyedResponseMapper(kiosk);
    }

    @Override
    public Object call(Object o) {
        // Only a Response may arrive here; other types fail the cast.
        return PurchaseManagerImpl.parseResponse(kiosk, (Response) o);
    }
}
