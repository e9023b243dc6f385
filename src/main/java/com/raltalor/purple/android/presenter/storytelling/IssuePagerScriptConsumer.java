/*
 * Receives the global script text and loads it into the script engine. Then it emits the
 * configuration's content bundle on the presenter's contentBundleSubject. This order puts the
 * script in the engine before any bundle subscriber is notified. An empty string, which
 * IssuePagerCallable returns when the file cannot be read, is loaded as well.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.scriptingengine.android.ScriptEngine;

import rx.functions.Action1;

final class IssuePagerScriptConsumer implements Action1 {

    private final IssuePagerPresenter presenter;
    private final ScriptEngine engine;

    private IssuePagerScriptConsumer(final IssuePagerPresenter presenter,
                                     final ScriptEngine engine) {
        this.presenter = presenter;
        this.engine = engine;
    }

    public static Action1 create(final IssuePagerPresenter presenter,
                           final ScriptEngine engine) {
        return new IssuePagerScriptConsumer(presenter, engine);
    }

    @Override
    public void call(final Object object) {
        this.engine.loadGlobalScript((String) object);
        this.presenter.contentBundleSubject.onNext(this.presenter.configuration.getContentBundle());
    }
}
