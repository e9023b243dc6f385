/*
 * Screen contract that the issue pager presenter drives. It shows content and bundles, jumps to
 * elements, copies and shares text, opens URLs and the table of contents, and switches bookmark
 * menu states and error display.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.net.Uri;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.presenter.storytelling.toc.TocState;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IssuePagerView {

    void showContent(@Nonnull Content content);

    /**
     * target may be null; JumpTarget.create returns null for an empty url.
     */
    void openContentAt(@Nonnull Content content, @Nullable JumpTarget target);

    void showBundle(ContentBundle bundle);

    @Nonnull
    StateBundle getStage();

    /**
     * Null when no content is shown; IssuePagerVoidMapper filters that case out before reading a
     * page index.
     */
    @Nullable
    Content getCurrentContent();

    void applyTocConfig(TocState state);

    void copyText(String text);

    void jumpToElement(String elementId, JumpToElementAlignment alignment);

    void shareText(String text, String subject);

    void openUrl(String value, boolean ignoreBackButton, boolean allowExternalBrowser, boolean shouldTrackPage, boolean autoConsumeMetaInf);

    void setBookmarkMenuItemVisibility(boolean visible);

    /**
     * IssuePagerListConsumer picks between this and setBookmarkRemoveState by whether the current
     * page has bookmarks.
     */
    void setBookmarkAddState();

    void setBookmarkRemoveState();

    boolean handleUri(Uri uri, boolean ignoreBackButton, boolean autoConsumeMetaInf);

    void openToc();

    boolean isReady();

    void requestAddBookmark();

    void showErrorMessage();
}
