/*
 * Startup task that registers two license types with the licenses-dialog library's resolver and
 * finishes synchronously in the same call.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.licenses.BSD2ClauseLicense;
import de.psdev.licensesdialog.licenses.GnuGeneralPublicLicense30;

public class LibraryInitialization extends InitializationTask {

    @Override
    protected void perform(TaskListener listener) {
        LicenseResolver.registerLicense(new BSD2ClauseLicense());
        LicenseResolver.registerLicense(new GnuGeneralPublicLicense30());

        // Completion is reported right after registration, with no error path.
        listener.onFinished();
    }
}
