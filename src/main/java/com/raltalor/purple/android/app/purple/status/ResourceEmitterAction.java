package com.raltalor.purple.android.app.purple.status;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Each emitter passed to call() is handed to emitEvents together with the bound manager.
 */
final class ResourceEmitterAction implements Action1<Emitter> {

    private final PurpleAppResourcesManager manager;

    private ResourceEmitterAction(PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static Action1<Emitter> create(PurpleAppResourcesManager manager) {
        return new ResourceEmitterAction(manager);
    }

    @Override
    public void call(Emitter emitter) {
        PurpleAppResourcesManager.emitEvents(manager, emitter);
    }
}
