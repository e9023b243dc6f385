/*
 * Creates the fragments of the storytelling screen: the storytelling fragment, the loader fragment
 * for a publication's content, and the issue pager that shows it. The loader is chosen by the
 * publication's runtime type, and only Issue and PreviewIssue are accepted. The other two methods
 * forward their arguments to the matching newInstance.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.support.v4.app.Fragment;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.presenter.storytelling.channels.ChannelArticleContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.kiosk.KioskIssueContentLoaderFragment;
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

public class StorytellingFragmentFactoryImpl implements StorytellingFragmentFactory {

    @Override
    @CheckReturnValue
    public StorytellingFragment createStorytellingFragment(@Nonnull BaseStorytellingFragment.FragmentArguments fragmentArguments) {
        return StorytellingFragment.newInstance(fragmentArguments);
    }

    @Override
    @CheckReturnValue
    public BaseContentLoaderFragment<?, ?> createLoaderFragment(@Nonnull Publication pub) {
        // Raw type, so the variable can hold either loader fragment class.
        final BaseContentLoaderFragment loaderFragment;
        // An Issue that belongs to a channel gets the channel article loader. Any other Issue gets
        // the kiosk loader with its own publication's TOC settings.
        if (pub instanceof Issue) {
            final Issue issue = (Issue) pub;
            if (KioskPublicationUtils.isChannelIssueOf(issue)) {
                loaderFragment = ChannelArticleContentLoaderFragment.newInstance(issue);
            } else {
                loaderFragment = KioskIssueContentLoaderFragment.newInstance(issue, issue.getPublication().getTocSettings());
            }
        } else if (pub instanceof PreviewIssue) {
            // A PreviewIssue also uses the kiosk loader, but the TOC settings come from the
            // publication of the issue it wraps; the preview itself is passed as the publication.
            loaderFragment = KioskIssueContentLoaderFragment.newInstance(pub,
                    ((PreviewIssue) pub).getIssue().getPublication().getTocSettings());
        } else {
            // Any other Publication subtype is rejected; the message embeds the publication's
            // toString.
            throw new IllegalArgumentException(String.format("Only Issues and PreviewIssues are supported, got %s", pub));
        }
        return loaderFragment;
    }

    @Override
    public Fragment createContentFragment(String html,
                                          int pageCount,
                                          String token,
                                          String entitlementId,
                                          ContentBundle bundle,
                                          boolean showTags,
                                          TocStyle tocStyle,
                                          boolean legacyWebViewEnabled) {
        // Arguments are forwarded by position, so this order must match
        // IssuePagerFragment.newInstance's parameter order.
        return IssuePagerFragment.newInstance(html, pageCount, token, entitlementId, bundle, showTags, tocStyle, legacyWebViewEnabled);
    }
}
