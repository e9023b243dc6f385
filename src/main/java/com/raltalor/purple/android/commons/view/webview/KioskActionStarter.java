/*
 * A Cancellable holding a StoreBridge and a KioskPage fixed at creation.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.KioskPage;

import rx.functions.Cancellable;

final class KioskActionStarter implements Cancellable {

    private final StoreBridge target;
    private final KioskPage item;

    private KioskActionStarter(final StoreBridge target, final KioskPage item) {
        this.target = target;
        this.item = item;
    }

    public static Cancellable create(final StoreBridge target, final KioskPage item) {
        return new KioskActionStarter(target, item);
    }

    @Override
    public void cancel() throws Exception {
        // Cancelling runs StoreBridge.runKioskAction with the stored pair, so the kiosk action
        // fires at the point the holder cancels; its exceptions propagate out of cancel.
        StoreBridge.runKioskAction(this.target, this.item);
    }
}
