package com.raltalor.purple.android.app.metadata;

import java.util.Map;

import javax.annotation.Nullable;

public interface MetadataManager {

    interface MetadataSource {
        @Nullable
        String lookup(String key);

        Map<String, String> getAll();
    }

    /**
     * Returns the first resolved {@code non null} value for the given key by looking into each added {@link MetadataSource}.
     */
    @Nullable
    String getValue(String key);

    /**
     * Returns all defined metadata including overridden values.
     */
    Map<String, String> getAll();

    /**
     * getValue returns the first non-null lookup across the added sources, so source order decides
     * which value wins for duplicated keys.
     */
    void addSource(MetadataSource source);

    void removeSource(MetadataSource source);

}
