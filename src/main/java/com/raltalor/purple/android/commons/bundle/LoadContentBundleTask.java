package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.DetachableSafeAsyncTask;
import com.raltalor.purple.android.commons.TaskCallback;
import com.raltalor.purple.android.content.ContentProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task to load a {@link ContentBundle} from a {@link ContentProvider}.
 */
public final class LoadContentBundleTask extends DetachableSafeAsyncTask<ContentBundle> {

    private static final Logger logger = LoggerFactory.getLogger(LoadContentBundleTask.class);

    private final ContentProvider contentProvider;

    /**
     * Creates a new instance of {@link LoadContentBundleTask}.
     *
     * @param contentProvider the {@link ContentProvider} to load a {@link ContentBundle} from.
     * @param callback        the {@link TaskCallback} to call when load has finished.
     */
    public LoadContentBundleTask(final ContentProvider contentProvider,
                                 final TaskCallback<ContentBundle> callback) {
        // The callback is handed to the base class, which decides when it is invoked.
        super(
            callback
        );
        this.contentProvider = contentProvider;
    }

    /**
     * Blocks the calling thread until the reader has produced a bundle; exceptions from the reader
     * propagate to the caller.
     */
    public ContentBundle loadBundle()
        throws Exception {
        return BundleLoader.load(
            contentProvider
        )
            .toBlocking()
            .first();
    }

    @Override
    public ContentBundle call() throws Exception {
        // Delegates to loadBundle, so the blocking load runs on whatever thread the base class
        // uses to run call.
        return loadBundle();
    }
}
