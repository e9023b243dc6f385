/*
 * Initialization task that starts a resource update on an I/O thread and reports to the task
 * listener on the main thread. Each emitted result is only logged at debug level. A failure is
 * logged as a warning and still ends with onFinished, so a failed update does not halt
 * initialization.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.purple.status.ResourcesUpdateResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Updates the app resources during initialization.
 */
public class ResourceInitializer extends InitializationTask {

    /**
     * Package-private so that the separate success and error actions log under this class.
     */
    static final Logger LOG = LoggerFactory.getLogger(ResourceInitializer.class);

    private final PurpleAppResourcesManager resourcesManager;
    private final AppStatusManager statusManager;

    public ResourceInitializer(PurpleAppResourcesManager resourcesManager, AppStatusManager statusManager) {
        this.resourcesManager = resourcesManager;
        this.statusManager = statusManager;
    }

    @Override
    protected void perform(TaskListener listener) {
        Observable<ResourcesUpdateResult> observable = resourcesManager.update(true);
        // onNext only logs, while onError and onCompleted both finish the listener. RxJava calls
        // at most one of the last two, so onFinished fires at most once per run.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResourceUpdateSuccessAction.getInstance(), ResourceUpdateErrorAction.create(listener),
                        ResourceUpdateCompleteAction.create(listener));
    }
}
