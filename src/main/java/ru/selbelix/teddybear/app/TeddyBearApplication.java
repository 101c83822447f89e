/*
 * Sets up the process once, in onCreate. It records the instance, initialises Realm and sets its
 * default configuration, then starts the preferences and sync queue helpers. It also gives
 * WorkManager its configuration.
 */
package ru.selbelix.teddybear.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import ru.selbelix.teddybear.model.utils.RealmUpgrade;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/**
 * Application: sets up Realm, the preferences and the sync queue before any screen starts.
 */
public class TeddyBearApplication extends Application implements Configuration.Provider {

    /**
     * Raise this with every change to the Realm classes, so that RealmUpgrade migrates files
     * stored at a lower version.
     */
    private static final long REALM_SCHEMA_VERSION = 1;

    /**
     * Null until onCreate runs.
     */
    private static TeddyBearApplication instance;

    public static TeddyBearApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm.init must run before any Realm configuration or instance is used.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new RealmUpgrade())
                .build());
        PreferencesHelper.init(this);
        SyncQueueHelper.createInstance(this);
    }

    /**
     * WorkManager is initialised on demand with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Only the builder's defaults, with no custom worker factory or executor.
        return new Configuration.Builder().build();
    }
}
