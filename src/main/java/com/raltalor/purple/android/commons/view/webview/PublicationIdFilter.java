/*
 * Rx filter predicate bound to one publication id: it casts each value to Publication2 and keeps
 * it only when its id equals the stored id.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class PublicationIdFilter implements Func1 {

    private final String publicationId;

    private PublicationIdFilter(final String publicationId) {
        this.publicationId = publicationId;
    }

    static Func1 create(final String publicationId) {
        return new PublicationIdFilter(publicationId);
    }

    @Override
    public Object call(final Object value) {
        final Publication2 publication = (Publication2) value;
        final String id = publication.getId();
        // equals is called on the stored id, so a null publicationId throws, while a publication
        // with a null id simply gives false.
        return publicationId.equals(id);
    }

}
