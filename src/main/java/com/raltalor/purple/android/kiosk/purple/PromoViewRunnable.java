/*
 * Deferred task that makes the captured view visible and then has the promo fragment notify its
 * parent, in that order, so the view is already visible at notification.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.view.View;

final class PromoViewRunnable implements Runnable {

    private final KioskPromoFragment fragment;

    private final View view;

    private PromoViewRunnable(KioskPromoFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Runnable create(KioskPromoFragment fragment, View view) {
        return new PromoViewRunnable(fragment, view);
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        fragment.notifyParentShown();
    }
}
