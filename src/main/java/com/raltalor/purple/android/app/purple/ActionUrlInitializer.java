package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

/**
 * An {@link InitializationTask} that adds an {@link ActionUrlHandler} to an
 * {@link ActionUrlManager}.
 */
public class ActionUrlInitializer extends InitializationTask {

    private final ActionUrlManager actionUrlManager;
    private final ActionUrlHandler actionUrlHandler;

    /**
     * Creates an instance of {@link ActionUrlInitializer}.
     *
     * @param actionUrlManager
     *         the {@link ActionUrlManager} to add the {@link
     *         ActionUrlHandler} to
     * @param actionUrlHandler
     *         the {@link ActionUrlHandler} to add to the
     *         {@link ActionUrlManager}
     */
    public ActionUrlInitializer(final ActionUrlManager actionUrlManager, final ActionUrlHandler actionUrlHandler) {
        this.actionUrlManager = actionUrlManager;
        this.actionUrlHandler = actionUrlHandler;
    }

    @Override
    protected void perform(final TaskListener taskListener) {
        // add the action url handler to the action url manager
        actionUrlManager.addActionUrlHandler(actionUrlHandler);
        // notify task about the successful initialization
        taskListener.onFinished();
    }
}
