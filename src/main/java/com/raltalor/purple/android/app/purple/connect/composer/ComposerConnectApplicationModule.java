package com.raltalor.purple.android.app.purple.connect.composer;

import com.raltalor.purple.android.app.purple.connect.composer.bonjour.BonjourAndroidServiceImpl;

import dagger.Module;

/**
 * Application-level module of Composer Connect. It provides nothing and only lets the Bonjour
 * service be injected from the application graph.
 */
@Module(injects = BonjourAndroidServiceImpl.class)
public class ComposerConnectApplicationModule {
}
