/*
 * Keeps soft bookmarks as Base64 text in SharedPreferences under each content's unique id. It also
 * exposes the last content id as Rx Completable and Single values built from helper factories that
 * receive this manager. Saves and removals use apply(), so they return before the write reaches
 * disk. notifyListeners calls every registered SoftBookmarkListener.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.SharedPreferences;
import android.util.Base64;

import com.raltalor.purple.android.app.SoftBookmarkManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Single;

public class PurpleSoftBookmarkManager implements SoftBookmarkManager {

    private static final Logger logger = LoggerFactory.getLogger(PurpleSoftBookmarkManager.class);

    protected final SharedPreferences preferences;

    /**
     * A plain HashSet; notifyListeners iterates a copy of it, not the set itself.
     */
    private final Set<SoftBookmarkListener> listeners;

    @Inject
    public PurpleSoftBookmarkManager(SharedPreferences preferences) {
        this.preferences = preferences;
        listeners = new HashSet<>();
    }

    @Override
    public void saveBookmark(String uniqueId, byte[] locationHint) {
        // NO_WRAP keeps the encoded hint on one line, and loadBookmark decodes with the same flag.
        // Saving under an existing id overwrites the old hint.
        preferences.edit().putString(uniqueId, Base64.encodeToString(locationHint, Base64.NO_WRAP)).apply();
    }

    @Nullable
    @Override
    public byte[] loadBookmark(String uniqueId) {
        byte[] result = null;
        // A missing key yields null, so loadBookmark returns null without decoding.
        String locationHintWrapped = preferences.getString(uniqueId, null);
        if (locationHintWrapped != null) {
            try {
                // Text that is not valid Base64 makes decode throw. The exception is logged and
                // null is returned.
                result = Base64.decode(locationHintWrapped, Base64.NO_WRAP);
            } catch (Exception e) {
                logger.warn("Could not decode saved soft bookmark: {}", e.getMessage());
            }
        }
        return result;
    }

    @Override
    public void removeBookmark(String uniqueId) {
        // Removing an id that has no entry leaves the preferences unchanged.
        preferences.edit().remove(uniqueId).apply();
    }

    /**
     * Stores the given content id as the last content id.
     */
    @Override
    public Completable saveLastContentId(String uniqueId) {
        // Nothing is written when this method is called; the save runs each time the Completable
        // is subscribed.
        return Completable.create(PurpleSoftBookmarkSaveCompletable.create(this, uniqueId));
    }

    @Override
    public Single<String> getLastContentId() {
        // The Single is built again on each subscription, so every subscriber reads the current
        // value.
        return Single.defer(PurpleSoftBookmarkLoadCallable.create(this));
    }

    @Override
    public Completable clearLastContentId() {
        return Completable.create(PurpleSoftBookmarkSyncCompletable.create(this));
    }

    protected void notifyListeners() {
        // Iterating a copy lets a listener add or remove listeners during onBookmarksChanged
        // without a ConcurrentModificationException.
        final Iterator<SoftBookmarkListener> iterator = new HashSet<>(listeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onBookmarksChanged();
        }
    }
}
