/*
 * Callable that reads "global.js" from the presenter's content provider and returns its text as a
 * string. An IOException is logged at debug level and yields an empty string instead of an error;
 * other exceptions still propagate.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

final class IssuePagerCallable implements Callable {

    private final IssuePagerPresenter presenter;

    private IssuePagerCallable(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Callable create(final IssuePagerPresenter presenter) {
        return new IssuePagerCallable(presenter);
    }

    @Override
    public Object call() throws Exception {
        InputStream stream = null;
        try {
            stream = this.presenter.contentProvider.openStream("global.js");
            return IOUtils.toString(stream);
        } catch (IOException e) {
            IssuePagerPresenter.logger.debug("Could not find global javascript. {}", e.getMessage());
            return "";
        } finally {
            // Runs on both paths; closeQuietly ignores a null stream, which is left when
            // openStream itself threw.
            IOUtils.closeQuietly(stream);
        }
    }
}
