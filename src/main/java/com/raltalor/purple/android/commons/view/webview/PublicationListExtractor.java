package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Maps each shelf item to its JSON. The later toList gives one list of them.
 */
final class PublicationListExtractor implements Func1 {

    private static final PublicationListExtractor instance = new PublicationListExtractor();

    private PublicationListExtractor() {
        //Do Nothing
    }

    static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object value) {
        final Publication2 issue = (Publication2) value;
        return issue.toJson();
    }

}
