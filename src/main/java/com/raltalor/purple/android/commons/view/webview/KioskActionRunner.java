/*
 * A Cancellable whose cancel() does no teardown of its own: it hands the bound StoreBridge and
 * KioskPage to StoreBridge.runKioskAction.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.KioskPage;

import rx.functions.Cancellable;

final class KioskActionRunner implements Cancellable {

    private final StoreBridge target;
    private final KioskPage item;

    private KioskActionRunner(final StoreBridge target, final KioskPage item) {
        this.target = target;
        this.item = item;
    }

    public static Cancellable create(final StoreBridge target, final KioskPage item) {
        return new KioskActionRunner(target, item);
    }

    @Override
    public void cancel() throws Exception {
        // Any exception from runKioskAction leaves cancel unchanged, which the Cancellable
        // signature allows.
        StoreBridge.runKioskAction(this.target, this.item);
    }
}
