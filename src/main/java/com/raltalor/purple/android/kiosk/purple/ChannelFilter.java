/*
 * Rx filter predicate that keeps a publication only when its channel status equals the flag given
 * at creation; loadPublicationsSorted applies it first.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ChannelFilter implements Func1 {

    private final boolean channelsOnly;

    private ChannelFilter(boolean channelsOnly) {
        this.channelsOnly = channelsOnly;
    }

    public static Func1 create(boolean channelsOnly) {
        return new ChannelFilter(channelsOnly);
    }

    @Override
    public Object call(Object object) {
        Publication2 publication = (Publication2) object;
        // Compares two booleans, so with channelsOnly false, only publications without the
        // "channel"="true" property pass.
        return channelsOnly == KioskPublicationUtils.isChannelPublication(publication);
    }

}
