/*
 * Resolves one device identifier and serves it both directly and as metadata under the key
 * "device_id". The platform ANDROID_ID is preferred. When that is rejected, a previously stored ID
 * is used, and only if that is rejected too is a fresh random ID generated and persisted. The
 * result is cached in memory after the first lookup. initialize registers this object with the
 * metadata manager when one exists.
 */
package com.raltalor.purple.android.app.purple;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;

import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;

import rx.Completable;

/**
 * Provides unique IDs for the lifetime of the application.
 */
public class DeviceIdManagerImpl implements DeviceIdManager, MetadataManager.MetadataSource {
    private final Application application;
    private final PersistentDataService persistentData;

    /**
     * Null until the first getDeviceId call; only read and written inside the synchronized
     * getDeviceId.
     */
    private String deviceIdCache;

    @Nullable
    final MetadataManager metadataManager;

    DeviceIdManagerImpl(Application application, PersistentDataService persistentData,
            @Nullable MetadataManager metadataManager) {
        this.application = application;
        this.persistentData = persistentData;
        this.metadataManager = metadataManager;
    }

    @Override
    public Completable initialize() {
        return Completable.fromAction(DeviceIdInitAction.create(this));
    }

    @Override
    public synchronized String getDeviceId() {
        // The method is synchronized, so concurrent first callers resolve the ID only once and all
        // receive the same string.
        if (deviceIdCache == null) {
            deviceIdCache = readOrCreateDeviceId();
        }

        return deviceIdCache;
    }

    @Override
    public String lookup(String key) {
        // Any key other than "device_id" yields null, because the map holds only that entry.
        return getAll().get(key);
    }

    @Override
    public Map<String, String> getAll() {
        // Immutable single-entry map. Building it triggers the ID lookup if none is cached yet.
        return Collections.singletonMap("device_id", getDeviceId());
    }

    @SuppressLint("HardwareIds")
    private String readOrCreateDeviceId() {
        String id = Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Fallback order: platform ID, then the stored ID, then a newly generated one.
        if (isInvalidId(id)) {
            id = loadStoredDeviceId();
            if (isInvalidId(id)) {
                id = generateDeviceId();
                // Only a generated ID is stored, so the same fallback survives restarts; a valid
                // ANDROID_ID is never written.
                storeDeviceId(id);
            }
        }
        return id;
    }

    private String loadStoredDeviceId() {
        return persistentData.getString(AppResources.StringIds.pref_device_id, null);
    }

    private void storeDeviceId(String id) {
        persistentData.putString(AppResources.StringIds.pref_device_id, id);
    }

    private static String generateDeviceId() {
        final SecureRandom secureRandom = new SecureRandom();
        // 64 random bits printed as lowercase hex, zero-padded to 16 digits.
        return String.format("%016x", new BigInteger(64, secureRandom));
    }

    // rejects missing, known bogus or too short IDs
    private static boolean isInvalidId(@Nullable CharSequence id) {
        // A generated ID always has 16 characters, so it passes the length test.
        return id == null ||
                "9774d56d682e549c".equals(id) ||
                id.length() < 15;
    }
}
