/*
 * Fans each package event out to a set of added listeners, or to an optional delegate when that
 * set is empty, so the delegate only receives events while nobody else is listening. Every event
 * method follows one pattern: copy the set, decide by the copy's emptiness, skip null entries and
 * call each listener once, in the set's iteration order, which a HashSet leaves unspecified.
 * addListener and removeListener maintain the set and, if the delegate also implements
 * IdleListener, tell it when the set turns non-empty or becomes empty again.
 */
package com.raltalor.purple.android.content;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * A {@link ContentPackageListener} that supports adding additional {@link ContentPackageListener}.
 * if any additional listener are added to this super listener the delegate will not be called.
 */
public class CompositeContentPackageListener implements ContentPackageListener {

    /**
     * Optional extra role for the delegate: it receives false when the first listener is added and
     * true when the last one is removed, matching when it stops and resumes getting events.
     */
    public interface IdleListener {

        void onIdleChanged(boolean isIdle);

    }

    /**
     * A listener added twice is kept once, and a null listener can be stored but is skipped on
     * dispatch.
     */
    private final Set<ContentPackageListener> listeners;

    /**
     * May be null; then events that arrive with no added listeners are dropped.
     */
    @Nullable
    private final ContentPackageListener delegate;

    public CompositeContentPackageListener() {
        // Without a delegate, events reach only added listeners and no idle changes are reported.
        this(null);
    }

    public CompositeContentPackageListener(@Nullable ContentPackageListener delegate) {
        this.delegate = delegate;
        this.listeners = new HashSet<>();
    }

    @Override
    public void onQueued(ContentPackage contentPackage) {
        // Iterates over a copy, so a listener that adds or removes listeners while handling the
        // event cannot make the loop fail with a ConcurrentModificationException; such changes
        // apply from the next event on.
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onQueued(contentPackage);
                }
            }
        } else if (delegate != null) {
            // Reached only when the copy was empty, so the delegate never receives an event that
            // added listeners also got.
            delegate.onQueued(contentPackage);
        }
    }

    @Override
    public void onStarted(ContentPackage contentPackage) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onStarted(contentPackage);
                }
            }
        } else if (delegate != null) {
            delegate.onStarted(contentPackage);
        }
    }

    @Override
    public void onDownloadProgress(ContentPackage contentPackage, int progress, long bytesPerSecond, long remainingSeconds) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onDownloadProgress(contentPackage, progress, bytesPerSecond, remainingSeconds);
                }
            }
        } else if (delegate != null) {
            // Progress values are forwarded unchanged; there is no throttling or rounding here.
            delegate.onDownloadProgress(contentPackage, progress, bytesPerSecond, remainingSeconds);
        }
    }

    @Override
    public void onCompleted(ContentPackage contentPackage) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onCompleted(contentPackage);
                }
            }
        } else if (delegate != null) {
            delegate.onCompleted(contentPackage);
        }
    }

    @Override
    public void onPostProcessingProgress(ContentPackage contentPackage, int stage, long processed, long total) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onPostProcessingProgress(contentPackage, stage, processed, total);
                }
            }
        } else if (delegate != null) {
            delegate.onPostProcessingProgress(contentPackage, stage, processed, total);
        }
    }

    @Override
    public void onFinished(ContentPackage contentPackage) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onFinished(contentPackage);
                }
            }
        } else if (delegate != null) {
            delegate.onFinished(contentPackage);
        }
    }

    @Override
    public void onError(ContentPackage contentPackage, Exception exception) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onError(contentPackage, exception);
                }
            }
        } else if (delegate != null) {
            delegate.onError(contentPackage, exception);
        }
    }

    @Override
    public void onDeleted(ContentPackage contentPackage) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onDeleted(contentPackage);
                }
            }
        } else if (delegate != null) {
            delegate.onDeleted(contentPackage);
        }
    }

    @Override
    public void onCancelled(ContentPackage contentPackage, int percentage) {
        final Set<ContentPackageListener> localListeners = new HashSet<>(listeners);
        if (!localListeners.isEmpty()) {
            for (final ContentPackageListener listener : localListeners) {
                if (listener != null) {
                    listener.onCancelled(contentPackage, percentage);
                }
            }
        } else if (delegate != null) {
            delegate.onCancelled(contentPackage, percentage);
        }
    }

    /**
     * Add an additional listener.
     *
     * @param listener listener to call on progress and events
     */
    public void addListener(ContentPackageListener listener) {
        // The size is read before adding, so a notification goes out only when the set was empty:
        // adding A then B sends one false, and adding to a non-empty set sends nothing.
        final int currentSize = listeners.size();
        listeners.add(listener);
        if ((delegate instanceof CompositeContentPackageListener.IdleListener) && currentSize == 0) {
            ((CompositeContentPackageListener.IdleListener) delegate).onIdleChanged(false);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener listener to remove
     */
    public void removeListener(ContentPackageListener listener) {
        final int currentSize = listeners.size();
        listeners.remove(listener);
        final int afterRemovalSize = listeners.size();
        // Comparing sizes keeps a no-op removal quiet; e.g. with A and B added, removing A leaves
        // one and sends nothing, removing B reaches zero and sends true, and removing B again
        // changes nothing.
        if (currentSize != afterRemovalSize && afterRemovalSize == 0) {
            if (delegate instanceof CompositeContentPackageListener.IdleListener) {
                ((CompositeContentPackageListener.IdleListener) delegate).onIdleChanged(true);
            }
        }
    }
}
