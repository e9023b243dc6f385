/*
 * Re-posts every listener event to the main looper, wrapping each in a small Runnable that
 * captures its arguments and later calls the same method on the wrapped delegate. Callers on any
 * thread return at once; the delegate runs on the main thread, in the order the events were
 * posted.
 */
package com.raltalor.purple.android.content;

import android.os.Handler;
import android.os.Looper;

/**
 * A decorator that executes all {@link ContentPackageListener} calls on the main thread.
 */
public class MainThreadContentPackageListener implements ContentPackageListener {

    /**
     * Package-private so that the runnables in this package can reach the wrapped listener when
     * they run.
     */
    final ContentPackageListener delegate;

    private final Handler handler;

    /**
     * Construct a {@link MainThreadContentPackageListener} from a given {@link ContentPackageListener}.
     *
     * @param delegate lister to delegate to
     */
    public MainThreadContentPackageListener(final ContentPackageListener delegate) {
        this.delegate = delegate;
        // Bound to the main looper at construction, so it works even when built on a thread that
        // has no looper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onQueued(final ContentPackage contentPackage) {
        postToMain(QueuedRunnable.create(this, contentPackage));
    }

    @Override
    public void onStarted(final ContentPackage contentPackage) {
        // PausedRunnable forwards to onStarted, so this is still delivered as a started event.
        postToMain(PausedRunnable.create(this, contentPackage));
    }

    @Override
    public void onDownloadProgress(final ContentPackage contentPackage, final int percentage, final long bytesPerSecond, final long remainingSeconds) {
        postToMain(DownloadProgressRunnable.create(this, contentPackage, percentage, bytesPerSecond, remainingSeconds));
    }

    @Override
    public void onCompleted(final ContentPackage contentPackage) {
        postToMain(CompletedRunnable.create(this, contentPackage));
    }

    @Override
    public void onPostProcessingProgress(final ContentPackage contentPackage, final int stage, final long processed, final long total) {
        postToMain(ProgressRunnable.create(this, contentPackage, stage, processed, total));
    }

    @Override
    public void onFinished(final ContentPackage contentPackage) {
        postToMain(FinishRunnable.create(this, contentPackage));
    }

    @Override
    public void onError(final ContentPackage contentPackage, final Exception exception) {
        postToMain(ErrorRunnable.create(this, contentPackage, exception));
    }

    @Override
    public void onDeleted(final ContentPackage contentPackage) {
        postToMain(DeletedRunnable.create(this, contentPackage));
    }

    @Override
    public void onCancelled(final ContentPackage contentPackage, int percentage) {
        // PostProcessingStartedRunnable forwards to onCancelled with the same percentage.
        postToMain(PostProcessingStartedRunnable.create(this, contentPackage, percentage));
    }

    private void postToMain(final Runnable function) {
        handler.post(function);
    }
}
