package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.net.Uri;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.commons.UriMapper;
import com.raltalor.purple.android.commons.ui.LinkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps legacy action URLs (pkapp:, pkitem:) to purple:// URLs and offers them to the registered
 * handlers in the order they were added, until one handles the URL.
 */
public class ActionUrlManagerImpl implements ActionUrlManager {

    private static final Logger logger = LoggerFactory.getLogger(ActionUrlManagerImpl.class);

    /**
     * A copy-on-write list, so a handler may add or remove handlers while a URL is dispatched.
     */
    private final List<ActionUrlHandler> actionUrlHandlers = new CopyOnWriteArrayList<>();

    public ActionUrlManagerImpl(final Context context) {
    }

    @Override
    public boolean handleActionUrl(final String actionUrl) {
        // The pkapp scheme is fixed first, so UriMapper sees the normalized URL.
        final Uri uri = Uri.parse(UriMapper.mapUri(LinkUtils.fixPkappScheme(actionUrl)));
        for (final ActionUrlHandler actionUrlHandler : actionUrlHandlers) {
            if (actionUrlHandler.handleActionUrl(uri)) {
                return true;
            }
        }
        logger.debug("No handler for action url: {}", uri);
        return false;
    }

    @Override
    public void addActionUrlHandler(final ActionUrlHandler actionUrlHandler) {
        actionUrlHandlers.add(actionUrlHandler);
    }

    @Override
    public void removeActionUrlHandler(final ActionUrlHandler actionUrlHandler) {
        actionUrlHandlers.remove(actionUrlHandler);
    }
}
