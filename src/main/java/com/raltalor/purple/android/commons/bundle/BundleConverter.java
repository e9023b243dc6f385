/*
 * Turns one pages/TOC pair into a ContentBundle that is flagged as legacy. Each page becomes a
 * Content in the bundle's Index, and each TOC entry becomes a NavigationNode in a single
 * navigation of type "toc". Every localized map is filled under the null key only, which is the
 * last fallback that BundleLoader.localizedValue reads. The inputs are only read, never changed.
 */
package com.raltalor.purple.android.commons.bundle;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.ui.MiscUtils;

import de.artifacts.purplekit.PKContentCreator;
import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "CyclicClassDependency"})
public class BundleConverter {

    @SuppressWarnings({"CallToDeprecatedMethod", "HardCodedStringLiteral", "BooleanMethodIsAlwaysInverted", "HardcodedFileSeparator"})
    public ContentBundle convert(final Pair<PKPages, PKTOC> pagesAndToc) {
        final PKPages pages = pagesAndToc.first;
        final PKTOC pkToc = pagesAndToc.second;

        final ContentBundle contentBundle = new ContentBundle();
        contentBundle.setLegacyBundle(true);

        final PKContentCreator contentCreator = pkToc.getContentCreator();
        // The null check comes first so getName is not called on a missing creator. Example: a
        // creator named "Composer" with version 99 turns compatibility mode on; version 100, or
        // any other name, leaves it off.
        if (contentCreator == null
            || ("Composer".equals(contentCreator.getName()) && contentCreator.getVersion() < 100)) {
            contentBundle.setTocCompatibilityMode(true);
        }

        final Index index = new Index();

        final List<Content> contents = new ArrayList<>();
        final List<NavigationNode> navigationNodes = new ArrayList<>();

        // Contents keep the order of pages.getPages(); pages are not de-duplicated by id or alias
        // here.
        for (final PKPage pkPage : pages.getPages()) {
            final Content content = new Content();
            content.setId(pkPage.getId());
            content.setAlias(pkPage.getAlias());
            content.setTargetUrl(MiscUtils.toStringOrNull(MiscUtils.parseHtml(pkPage.getURL())));
            content.setPageIndex(pkPage.getPageIndex());
            content.setPageNumber(pkPage.getPageNumber());
            content.setPageLabel(pkPage.getPageLabel());
            content.setIsPreviewContent(pkPage.isShowPurchaseSuggestion());
            // Sections and titles take their value through MiscUtils.firstNonNull, while
            // descriptions store the page's short title exactly as returned.
            content.setSections(MiscUtils.mapOf((String) null, MiscUtils.firstNonNull(pkPage.getShortTitle())));
            content.setTitles(MiscUtils.mapOf((String) null, MiscUtils.firstNonNull(pkPage.getTitle())));
            content.setDescriptions(MiscUtils.mapOf((String) null, pkPage.getShortTitle()));
            content.setTargetUti(pkPage.getUTI());
            content.setThumbnailUrl(MiscUtils.toStringOrNull(MiscUtils.parseHtml(pkPage.getThumbnailURL())));
            content.setContentsFitStrategy(pkPage.getContentsFitStrategy());
            content.setPlaceholder(pkPage.isPlaceholder());
            content.setExcludeFromPaging(pkPage.isExcludeFromPaging());
            // Sharing properties are attached only when sharing is enabled; otherwise the
            // content's sharing is never set.
            if (pkPage.isSharingEnabled()) {
                final SharingProperties shareProperties = new SharingProperties();
                shareProperties.setExternalUrl(MiscUtils.toStringOrNull(MiscUtils.parseHtml(pkPage.getSharingURL())));
                shareProperties.setText(pkPage.getSharingText());
                content.setSharing(shareProperties);
            }
            content.setCustomData(pkPage.getCustomData());
            contents.add(content);
        }


        // Entries are fetched by position from 0 to getCount() - 1, so node order follows the TOC.
        final int tocNodeCount = pkToc.getCount();
        for (int i = 0; i < tocNodeCount; i++) {
            final PKTOCEntry tocEntry = pkToc.getEntry(i);
            final PKPage relatedPage = tocEntry.getPage();
            final NavigationNode navigationNode = new NavigationNode();
            // An entry with no page gets no target URL, page label, page id or index; its index
            // then stays at the int default 0.
            if (relatedPage != null) {
                navigationNode.setTargetUrl(MiscUtils.pageUrl(relatedPage));
                navigationNode.setPageLabel(relatedPage.getPageLabel());
                navigationNode.setIndex(relatedPage.getPageIndex());
                navigationNode.setPageId(relatedPage.getId());
            }
            navigationNode.setIconUrl(MiscUtils.toStringOrNull(MiscUtils.parseHtml(tocEntry.getThumbnailURL())));
            // The section value is chosen by MiscUtils.firstNonNull from the entry's section and
            // then its short title.
            navigationNode.setSections(MiscUtils.mapOf((String) null, MiscUtils.firstNonNull(tocEntry.getSection(), tocEntry.getShortTitle())));
            navigationNode.setTitles(MiscUtils.mapOf((String) null, tocEntry.getTitle()));
            navigationNode.setDescriptions(MiscUtils.mapOf((String) null, tocEntry.getTeaser()));
            // Every node is enabled, whatever the entry holds.
            navigationNode.setEnabled(true);
            navigationNode.setPageAlias(tocEntry.getAlias());
            navigationNode.setShortTitle(tocEntry.getShortTitle());
            navigationNodes.add(navigationNode);
        }

        index.setContents(contents);

        contentBundle.setIndex(index);

        final Navigation navigation = new Navigation();
        navigation.setType("toc");
        navigation.setNavigationNodes(navigationNodes);

        // The bundle holds exactly one navigation, so BundleLoader.findNavigation finds it under
        // the type "toc".
        contentBundle.setNavigations(Collections.singletonList(navigation));
        return contentBundle;
    }
}
