package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.ContentPackage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The stored versions of the packages with one id.
 */
public class VersionedPackages {

    private final Map<Integer, ContentPackage> packages = new HashMap<>();

    /**
     * @return the version numbers stored
     */
    public Set<Integer> getVersions() {
        return packages.keySet();
    }

    /**
     * @param version the version number
     * @return the package of that version, or null if it is not stored
     */
    public ContentPackage getVersionedPackage(final int version) {
        return packages.get(version);
    }

    void putVersionedPackage(final ContentPackage contentPackage) {
        packages.put(contentPackage.getVersion(), contentPackage);
    }

    void removeVersionedPackage(final int version) {
        packages.remove(version);
    }

    boolean isEmpty() {
        return packages.isEmpty();
    }
}
