/*
 * Turns on WebView remote content debugging when the application info marks the app as debuggable
 * and the device runs KitKat or newer, then reports completion; in every other case it only
 * reports completion.
 */
package com.raltalor.purple.android.app.purple;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

/**
 * Initializer that enables WebView remote debugging for debuggable builds.
 */
public class WebDebugInitializer extends InitializationTask {

    private final Application application;

    public WebDebugInitializer(Application application) {
        this.application = application;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void perform(TaskListener taskListener) {
        // The mask keeps only the FLAG_DEBUGGABLE bit, so other set flags never change the result.
        boolean debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && debug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        taskListener.onFinished();
    }
}
