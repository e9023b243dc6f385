/*
 * Side-effect step that, for each retrofit2 Response, calls
 * PurchaseManagerImpl.applySubscriptionResponse with the owner, the Subscription request and the
 * kiosk string fixed at creation.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import retrofit2.Response;

import rx.functions.Action1;

final class OwnerResponseAction implements Action1 {
    private final PurchaseManagerImpl owner;
    /**
     * The Subscription this action was built for; every response the action sees is applied
     * against this same request.
     */
    private final Subscription request;
    private final String kiosk;

    private OwnerResponseAction(PurchaseManagerImpl owner, Subscription request, String kiosk) {
        this.owner = owner;
        this.request = request;
        this.kiosk = kiosk;
    }

    public static Action1 create(PurchaseManagerImpl owner, Subscription request, String kiosk) {
        return new OwnerResponseAction(owner, request, kiosk);
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.applySubscriptionResponse(owner, request, kiosk, (Response) o);
    }
}
