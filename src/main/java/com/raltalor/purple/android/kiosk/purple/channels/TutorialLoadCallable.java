/*
 * Reads the onboarding channel-overview JSON file from the app resources and parses it into a
 * TutorialConfig, using the preview flag that the loader passes (the result of
 * MiscUtils.isTablet). Failures end in null rather than an exception. A missing file is logged and
 * returns null, and any exception while reading or parsing is logged with its message only.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

final class TutorialLoadCallable implements Callable
{

    private final TutorialLoader loader;

    private final boolean preview;

    private TutorialLoadCallable(TutorialLoader loader, boolean preview)
    {
        this.loader = loader;
        this.preview = preview;
    }

    public static Callable create(TutorialLoader loader, boolean preview)
    {
        return new TutorialLoadCallable(loader, preview);
    }

    @Override
    public Object call() throws Exception
    {
        FileInputStream tutorialStream = null;
        try
        {
            final File original = loader.resourcesManager.getFile("onboarding_channel_overview.json");
            if (original == null)
            {
                TutorialLoader.LOG.warn("No tutorial config found");
                return null;
            }
            tutorialStream = new FileInputStream(original);
            return TutorialConfig.parseConfig(IOUtils.toString(tutorialStream), preview);
        }
        catch (Exception e)
        {
            TutorialLoader.LOG.warn("Error loading tutorial file: {}", e.getMessage());
        }
        finally
        {
            // Runs on every path, including the early return. closeQuietly accepts the null stream
            // that is left when the file is missing.
            IOUtils.closeQuietly(tutorialStream);
        }
        return null;
    }
}
