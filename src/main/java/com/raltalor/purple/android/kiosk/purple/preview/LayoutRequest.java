/*
 * Wraps a view in a Runnable whose run() asks that view for a new layout pass.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.view.View;

final class LayoutRequest implements Runnable {

    private final View view;

    private LayoutRequest(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new LayoutRequest(view);
    }

    @Override
    public void run() {

        view.requestLayout();

    }

}
