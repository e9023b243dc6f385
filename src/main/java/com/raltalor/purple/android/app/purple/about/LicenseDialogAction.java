/*
 * Last step of the license-click stream in AppInfoActivity. It receives a notice paired with its
 * full license text and shows them in an alert dialog titled with the notice name, with an OK
 * button that only dismisses it.
 */
package com.raltalor.purple.android.app.purple.about;

import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;

import de.psdev.licensesdialog.model.Notice;

import rx.functions.Action1;

final class LicenseDialogAction implements Action1 {

    private final AppInfoActivity activity;

    private LicenseDialogAction(AppInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(AppInfoActivity activity) {
        return new LicenseDialogAction(activity);
    }

    @Override
    public void call(Object value) {
        // Unchecked cast. The value must be the Pair built by LicensePairMapper, with the notice
        // first and the text second.
        final Pair<Notice, String> pair = (Pair<Notice, String>) value;
        final Notice license = pair.first;
        final String html = pair.second;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(license.getName())
                .setMessage(html)
                .setPositiveButton(AppResources.StringIds.ok, DismissDialogListener.of());
        // Must run on the main thread; the stream ensures this with observeOn before this action.
        builder.show();
    }
}
