/*
 * Stateless singleton error action that wraps the throwable it receives in an
 * IllegalStateException and throws it; the earlier onErrorResumeNext turns upstream failures into
 * a script, so this sees only errors raised after that step.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class PublicationsRethrowAction implements Action1 {

    private static final PublicationsRethrowAction instance = new PublicationsRethrowAction();

    private PublicationsRethrowAction() {
        //Do Nothing
    }

    static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(final Object value) {
        final Throwable throwable = (Throwable) value;
        throw new IllegalStateException("Cannot happen", throwable);
    }

}
