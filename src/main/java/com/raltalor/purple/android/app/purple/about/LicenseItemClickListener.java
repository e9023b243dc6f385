package com.raltalor.purple.android.app.purple.about;

import android.view.View;

import de.psdev.a.b.a_2;

/**
 * Forwards a row tap to the adapter's click stream with the license captured at bind time.
 */
final class LicenseItemClickListener implements View.OnClickListener {

    private final LicenseAdapter adapter;

    private final a_2 license;

    private LicenseItemClickListener(LicenseAdapter adapter, a_2 license) {
        this.adapter = adapter;
        this.license = license;
    }

    public static View.OnClickListener of(LicenseAdapter adapter, a_2 license) {
        return new LicenseItemClickListener(adapter, license);
    }

    @Override
    public void onClick(View v) {
        adapter.clicks.onNext(license);
    }
}
