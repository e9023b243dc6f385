package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.io.File;

import rx.functions.Action1;

/**
 * The issue, navigation and bundle are fixed when the action is created. Only the file comes from
 * the emission. The content is set on the fragment's adapter, then opened, or cleared when the
 * navigation has no nodes.
 */
final class ShowBundleAction implements Action1<File> {

    private final KioskIssuePreviewFragment fragment;

    private final Publication issue;

    private final Navigation navigation;

    private final ContentBundle bundle;

    private ShowBundleAction(KioskIssuePreviewFragment fragment, Publication issue, Navigation navigation, ContentBundle bundle) {
        this.fragment = fragment;
        this.issue = issue;
        this.navigation = navigation;
        this.bundle = bundle;
    }

    public static Action1<File> create(final KioskIssuePreviewFragment fragment, final Publication issue, final Navigation navigation, final ContentBundle bundle) {
        return new ShowBundleAction(fragment, issue, navigation, bundle);
    }

    @Override
    public void call(final File file) {

        fragment.tocAdapter.setContent(issue, navigation, bundle, file);
        if (navigation.getNavigationNodes().isEmpty()) {
            KioskIssuePreviewFragment.logger.warn("No toc for content");
            fragment.tocAdapter.clearContent();
            fragment.updateState();
        } else {
            fragment.openContent(bundle, navigation, issue, file);
        }

    }

}
