/*
 * Action1 in TutorialLoader's load chain that stores each emitted config in the loader's cache
 * field, so later calls can emit it without rereading the file.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;

import rx.functions.Action1;

final class TutorialConfigSetter implements Action1
{

    private final TutorialLoader loader;

    private TutorialConfigSetter(TutorialLoader loader)
    {
        this.loader = loader;
    }

    public static Action1 create(TutorialLoader loader)
    {
        return new TutorialConfigSetter(loader);
    }

    @Override
    public void call(Object config)
    {
        loader.tutorialConfig = (TutorialConfig) config;
    }
}
