/*
 * Metadata manager that merges key-value metadata from a changeable set of sources. Sources can be
 * added or removed while queries run. Each query works on a snapshot copy, so it iterates a fixed
 * set.
 */
package com.raltalor.purple.android.app.purple.metadata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltalor.purple.android.app.metadata.MetadataManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MetadataAggregator implements MetadataManager {
    /**
     * A set ignores duplicates, so adding the same source twice keeps one entry.
     */
    private final Set<MetadataSource> metadataProviders = new CopyOnWriteArraySet<>();

    @Override
    public Map<String, String> getAll() {
        final Map<String, String> all = new HashMap<>();
        final Set<MetadataSource> providers = snapshotProviders();
        for (final MetadataSource provider : providers) {
            // A later source overwrites an earlier one on the same key. A HashSet snapshot has no
            // defined order, so which value wins for a shared key is not fixed.
            all.putAll(provider.getAll());
        }
        return all;
    }

    @Nullable
    @Override
    public String getValue(String key) {
        String value = null;
        final Set<MetadataSource> providers = snapshotProviders();
        for (final MetadataSource provider : providers) {
            // Returns the first non-null value found. Returns null when no source knows the key or
            // when there are no sources.
            value = provider.lookup(key);
            if (value != null) {
                break;
            }
        }
        return value;
    }

    @Override
    public void addSource(MetadataSource source) {
        metadataProviders.add(source);
    }

    @Override
    public void removeSource(MetadataSource source) {
        metadataProviders.remove(source);
    }

    @NonNull
    private Set<MetadataSource> snapshotProviders() {
        return new HashSet<>(metadataProviders);
    }
}
