/*
 * flatMap function for the license-click stream. It pairs a tapped notice with its license's full
 * text, using the activity as the context for reading that text.
 */
package com.raltalor.purple.android.app.purple.about;

import android.support.v4.util.Pair;

import de.psdev.licensesdialog.model.Notice;

import rx.Observable;
import rx.functions.Func1;

final class LicensePairMapper implements Func1 {

    private final AppInfoActivity activity;

    private LicensePairMapper(AppInfoActivity activity) {
        this.activity = activity;
    }

    public static Func1 of(AppInfoActivity activity) {
        return new LicensePairMapper(activity);
    }

    @Override
    public Object call(Object value) {
        final Notice license = (Notice) value;
        // The text is read here, on the io scheduler chosen upstream. The pair is wrapped in a
        // one-item Observable because flatMap needs an Observable back.
        return Observable.just(Pair.create(license, license.getLicense().getFullText(activity)));
    }
}
