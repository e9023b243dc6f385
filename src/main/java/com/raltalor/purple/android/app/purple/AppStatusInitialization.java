/*
 * Startup task that asks the status manager for the app's status. Only when a response arrives
 * with code OK does it install that response's configuration into the configuration manager, and
 * then it reports completion.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.status.AppGuardResponse;
import com.raltalor.purple.android.app.purple.status.AppGuardResponseCode;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;

public class AppStatusInitialization extends InitializationTask {

    private final AppStatusManager appStatusManager;

    private final AppConfigurationManager appConfigurationManager;

    public AppStatusInitialization(AppStatusManager appStatusManager, AppConfigurationManager appConfigurationManager) {
        super();
        this.appStatusManager = appStatusManager;
        this.appConfigurationManager = appConfigurationManager;
    }

    @Override
    protected void perform(TaskListener listener) {
        final AppGuardResponse response = appStatusManager.getStatus();
        // A null response or any code other than OK leaves the current configuration as it is.
        if (response != null && response.getCode() == AppGuardResponseCode.OK) {
            appConfigurationManager.setConfiguration(response.getConfig());
        }
        // Reached on every path, so this task never reports an error to its listener.
        listener.onFinished();
    }
}
