/*
 * Checks which tracking_config.json the app's resources manager holds after a start, depending on
 * the server's resources_last_modified setting. With the server's default answer the downloaded
 * file has attributes enabled by default, while "0" leaves the shipped file with them off. The
 * @After method resets the setting so that the next test sees the default again.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertTrue;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The remote app resources are updated at the start: the server's zip, else the shipped
 * default.
 */
@RunWith(AppHost.Runner.class)
public class RemoteResourcesTest {

    @After
    public void restoreServer() throws Exception {
        // An empty value clears the override so that a "0" set by one test does not carry into the
        // next.
        AppHost.setServer("resources_last_modified", "");
    }

    /**
     * Launches with no deep link and waits for the splash to hand over to the next activity, so
     * the start-up work has run. It then reads the file as UTF-8 text.
     */
    private static String trackingConfigAfterStart() throws Exception {
        AppHost.launch(null);
        AppHost.waitForNextActivity(10);
        final PurpleApplication application = (PurpleApplication) RuntimeEnvironment.getApplication();
        final File file = application.purpleAppResourcesManager.getFile("tracking_config.json");
        return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }

    @Test
    public void newerServerResourcesAreDownloaded() throws Exception {
        assertTrue(trackingConfigAfterStart().contains("\"attributesEnabledByDefault\": true"));
    }

    @Test
    public void withoutServerResourcesTheShippedDefaultIsUsed() throws Exception {
        AppHost.setServer("resources_last_modified", "0");
        assertTrue(trackingConfigAfterStart().contains("\"attributesEnabledByDefault\": false"));
    }
}
