/*
 * Dagger module that provides the application, its context, default preferences, resources and
 * several system services, each once per object graph through Singleton. The context-based
 * providers take the ForApplication Context from provideApplicationContext, so every service comes
 * from the application and not from an activity. With library = true, the graph can include this
 * module even when some of its bindings go unused.
 */
package com.raltalor.purple.android.commons;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.psdev.stabbedandroid.ForApplication;

/**
 * Binds the application, as {@link ForApplication} its context, default preferences and
 * resources, and the system services built from the application context.
 */
@Module(library = true)
public class DefaultAndroidApplicationModule {

    /**
     * Held for the life of the module; it backs both the Application binding and the
     * ForApplication Context binding.
     */
    private final Application application;

    public DefaultAndroidApplicationModule(final Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    @ForApplication
    public Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    @ForApplication
    public SharedPreferences provideSharedPreferences(@ForApplication final Context context) {
        // These are the default preferences of the app's package, built from the application
        // context, so every injection point shares one instance.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    @ForApplication
    public Resources provideResources() {
        return application.getResources();
    }

    @Provides
    @Singleton
    public ActivityManager provideActivityManager(@ForApplication final Context context) {
        // getSystemService returns Object; the cast is correct only because the service name
        // matches the requested type.
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    public NotificationManager provideNotificationManager(@ForApplication final Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    public PowerManager providePowerManager(@ForApplication final Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    @Singleton
    public WifiManager provideWifiManager(@ForApplication final Context context) {
        // Taken from the application context, like the other services, so the manager keeps no
        // activity alive.
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    @Singleton
    public AssetManager provideAssetManager(@ForApplication final Context context) {
        // The app's packaged assets, read through the same application context.
        return context.getAssets();
    }

    @Provides
    @Singleton
    public ConnectivityManager provideConnectivityManager(@ForApplication final Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
