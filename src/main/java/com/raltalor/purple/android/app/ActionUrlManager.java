package com.raltalor.purple.android.app;

import android.support.annotation.Keep;

/**
 * Action URLs are dispatched to the registered ActionUrlHandlers in the order they were added. A
 * handler stays registered until it is removed. A component that adds one must remove it when it
 * goes away, or the manager keeps referencing it.
 */
@Keep
public interface ActionUrlManager {

    /**
     * Redirect the given actionUrl. Tries every {@link ActionUrlHandler} in the order they have been added.
     *
     * @param actionUrl
     *     URL that should be redirected
     *
     * @return true if {@link #handleActionUrl(String)} was able to redirect the URL, false otherwise
     * @see #addActionUrlHandler(ActionUrlHandler)
     * @see #removeActionUrlHandler(ActionUrlHandler)
     */
    boolean handleActionUrl(String actionUrl);

    /**
     * Add another {@link ActionUrlHandler}. Use this method when you have an Activity or a Fragment that needs to
     * process URLs. The {@link ActionUrlHandler} will stay active until it is manually removed with
     * {@link #removeActionUrlHandler(ActionUrlHandler)}.
     *
     * @param actionUrlHandler
     *     a handler that should be added
     *
     * @see #removeActionUrlHandler(ActionUrlHandler)
     * @see #handleActionUrl(String)
     */
    void addActionUrlHandler(ActionUrlHandler actionUrlHandler);

    /**
     * Remove a {@link ActionUrlHandler}. Use this method when you added an active ade action handler with
     * {@link #addActionUrlHandler(ActionUrlHandler)}.
     *
     * @param actionUrlHandler
     *     a handler that should be removed
     *
     * @see #addActionUrlHandler(ActionUrlHandler)
     * @see #handleActionUrl(String)
     */
    void removeActionUrlHandler(ActionUrlHandler actionUrlHandler);

}
