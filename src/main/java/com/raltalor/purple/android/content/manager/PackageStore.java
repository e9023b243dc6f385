package com.raltalor.purple.android.content.manager;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the {@link ContentPackage}s known to the {@link AndroidContentManager}, grouped by id and
 * version. The packages are saved as JSON in the content root directory after every change and
 * read back on creation, so the store outlives the process.
 */
public class PackageStore {

    private static final Logger logger = LoggerFactory.getLogger(PackageStore.class);

    private final AndroidContentManager contentManager;

    private final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(Uri.class, new UriAdapter().nullSafe()).create();

    private final Map<String, VersionedPackages> packages = new HashMap<>();

    public PackageStore(final AndroidContentManager contentManager) {
        this.contentManager = contentManager;
        load();
    }

    /**
     * @param contentId the package id
     * @return the stored versions of the package, or null if none is stored
     */
    public synchronized VersionedPackages getPackage(final String contentId) {
        return packages.get(contentId);
    }

    /**
     * Stores a package, replacing a stored package of the same id and version.
     *
     * @param contentPackage the package to store
     */
    public synchronized void addPackage(final ContentPackage contentPackage) {
        put(contentPackage);
        save();
    }

    /**
     * Removes one version of a package.
     *
     * @param contentId the package id
     * @param version   the version to remove
     */
    public synchronized void removePackage(final String contentId, final int version) {
        final VersionedPackages versionedPackages = packages.get(contentId);
        if (versionedPackages != null) {
            versionedPackages.removeVersionedPackage(version);
            if (versionedPackages.isEmpty()) {
                packages.remove(contentId);
            }
            save();
        }
    }

    /**
     * Sets the state of a stored package version. Nothing happens if the version is not stored.
     *
     * @param contentId the package id
     * @param version   the version
     * @param state     the new state
     */
    public synchronized void updatePackageState(final String contentId, final int version, final ContentPackageState state) {
        final VersionedPackages versionedPackages = packages.get(contentId);
        final ContentPackage contentPackage = versionedPackages != null ? versionedPackages.getVersionedPackage(version) : null;
        if (contentPackage != null) {
            contentPackage.setState(state);
            save();
        }
    }

    private void put(final ContentPackage contentPackage) {
        VersionedPackages versionedPackages = packages.get(contentPackage.getId());
        if (versionedPackages == null) {
            versionedPackages = new VersionedPackages();
            packages.put(contentPackage.getId(), versionedPackages);
        }
        versionedPackages.putVersionedPackage(contentPackage);
    }

    private File getStoreFile() {
        return new File(contentManager.getRootDirectory(), "packages.json");
    }

    private void load() {
        final File file = getStoreFile();
        if (file.exists()) {
            try {
                final String json = org.apache.commons.io.FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                final List<ContentPackage> storedPackages = gson.fromJson(json, new TypeToken<List<ContentPackage>>() {
                }.getType());
                if (storedPackages != null) {
                    for (ContentPackage contentPackage : storedPackages) {
                        put(contentPackage);
                    }
                }
            } catch (IOException | JsonParseException e) {
                logger.warn("Could not read the package store {}", file, e);
            }
        }
    }

    private void save() {
        final List<ContentPackage> storedPackages = new ArrayList<>();
        for (VersionedPackages versionedPackages : packages.values()) {
            for (Integer version : versionedPackages.getVersions()) {
                storedPackages.add(versionedPackages.getVersionedPackage(version));
            }
        }
        final File file = getStoreFile();
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(file, gson.toJson(storedPackages), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.warn("Could not write the package store {}", file, e);
        }
    }

    /**
     * Writes a {@link Uri} as its string form, since Gson cannot build the abstract class itself.
     */
    private static class UriAdapter extends TypeAdapter<Uri> {

        @Override
        public void write(final JsonWriter out, final Uri uri) throws IOException {
            out.value(uri.toString());
        }

        @Override
        public Uri read(final JsonReader in) throws IOException {
            return Uri.parse(in.nextString());
        }
    }
}
