/*
 * Click listener for a license row's URL text. It opens the URL captured at bind time through
 * ActivityHelper.openCustomTab.
 */
package com.raltalor.purple.android.app.purple.about;

import android.app.Activity;
import android.view.View;

import com.raltalor.purple.android.commons.ui.ActivityHelper;

final class LicenseUrlClickListener implements View.OnClickListener {

    private final LicenseAdapter.LicenseViewHolder holder;

    private final String url;

    private LicenseUrlClickListener(LicenseAdapter.LicenseViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    public static View.OnClickListener of(LicenseAdapter.LicenseViewHolder holder, String url) {
        return new LicenseUrlClickListener(holder, url);
    }

    @Override
    public void onClick(View v) {
        // The Activity comes from the holder's item view context. That context must be an
        // Activity, or the cast fails.
        ActivityHelper.openCustomTab((Activity) holder.itemView.getContext(), url);
    }
}
