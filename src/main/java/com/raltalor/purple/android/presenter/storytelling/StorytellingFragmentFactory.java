/*
 * Creates three kinds of fragment: a StorytellingFragment from engine arguments, a content loader
 * fragment for a publication, and a plain Fragment for one content item. The first two methods are
 * marked @CheckReturnValue, so a call that ignores their result is flagged.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.support.v4.app.Fragment;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

public interface StorytellingFragmentFactory {
    @CheckReturnValue
    StorytellingFragment createStorytellingFragment(@Nonnull BaseStorytellingFragment.FragmentArguments fragmentArguments);

    @CheckReturnValue
    BaseContentLoaderFragment<?, ?> createLoaderFragment(@Nonnull Publication publication);

    Fragment createContentFragment(
            final String identifier,
            final int pageIndex,
            final String alias,
            final String link,
            final ContentBundle cachedBundle,
            final boolean overlayEnabled,
            final TocStyle tocStyle,
            final boolean previewContent);
}
