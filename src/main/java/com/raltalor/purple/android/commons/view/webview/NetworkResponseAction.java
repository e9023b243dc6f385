package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import rx.functions.Action1;

final class NetworkResponseAction implements Action1 {

    private final StoreBridge target;
    private final String key;

    private NetworkResponseAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static Action1 create(final StoreBridge target, final String key) {
        return new NetworkResponseAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // Input must be an Entitlement or the cast throws ClassCastException before
        // onEntitlementLoaded sees it; bridge and key are fixed per instance.
        StoreBridge.onEntitlementLoaded(this.target, this.key, (Entitlement)p1);
    }
}
