/*
 * Row click listener that emits its bound notice into the adapter's click subject, which
 * AppInfoActivity turns into a license dialog.
 */
package com.raltalor.purple.android.app.purple.about;

import android.view.View;

import de.psdev.licensesdialog.model.Notice;

final class LicenseItemClickListener implements View.OnClickListener {

    private final LicenseAdapter adapter;

    private final Notice license;

    private LicenseItemClickListener(LicenseAdapter adapter, Notice license) {
        this.adapter = adapter;
        this.license = license;
    }

    public static View.OnClickListener of(LicenseAdapter adapter, Notice license) {
        return new LicenseItemClickListener(adapter, license);
    }

    @Override
    public void onClick(View v) {
        // Emits on the thread that handles the click; the downstream stream switches threads
        // itself.
        adapter.clicks.onNext(license);
    }
}
