package com.raltalor.purple.android.presenter.storytelling;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.raltalor.purple.android.commons.mvp.Presenter;

import java.util.Map;

/**
 * Base of the fragments that load a content through their presenter and then show it in an issue
 * pager.
 *
 * @param <V> the type of the view, which the subclass implements
 * @param <T> the type of the presenter
 */
public abstract class BaseContentLoaderFragment<V, T extends Presenter<V>> extends StorytellingPresenterBaseFragment<V, T> {

    /**
     * Chooses the version to load: the other version if the other content id is the same and names
     * a version (not -1), else the version.
     *
     * @param contentId      the content id to load
     * @param version        the version to load
     * @param otherContentId a content id named elsewhere, e.g. by the launching intent
     * @param otherVersion   the version named with it, or -1
     * @return the version to load
     */
    protected static int selectIfMatching(final String contentId, final int version, final String otherContentId,
                                          final int otherVersion) {
        return contentId.equals(otherContentId) && otherVersion != -1 ? otherVersion : version;
    }

    /**
     * @return the properties used when the content shown is shared
     */
    @NonNull
    public abstract Map<String, String> getSharingProperties();

    @Override
    protected void onSaveState(final Bundle data) {
        // nothing to save
    }

    @Override
    protected void onViewDestroy() {
        // no views to drop
    }
}
