package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Section;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;
import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * This class holds utility methods for kiosk purposes regarding publications.
 */
public final class KioskPublicationUtils {

    private KioskPublicationUtils() {
        // Do nothing, cannot be instantiated.
    }

    /**
     * Collects and sorts all issues of the specified publications.
     *
     * @param publications The {@link Publication publications} to collect the issues of.
     * @return The collected issues.
     * @see IssueDateComparator
     */
    @Nonnull
    public static List<Issue> collectIssues(List<Publication2> publications) {
        // Delegates with sorting on, so the result is ordered by IssueDateComparator.
        return collectIssuesSorted(publications, true);
    }

    /**
     * Collects all issues of the specified publications, optionally sorts them.
     *
     * @param publications The {@link Publication publications} to collect the issues of.
     * @param sort         Whether to sort the collected issues.
     * @return The collected and optionally sorted issues.
     * @see IssueDateComparator
     */
    @Nonnull
    public static List<Issue> collectIssuesSorted(List<Publication2> publications, boolean sort) {
        // A fresh list is built on every call, so sorting never reorders a publication's own issue
        // list. An empty publications list yields an empty list.
        List<Issue> issues = new ArrayList<>();
        for (Publication2 publication : publications) {
            // Issues are appended in publication order; with sort off, that order is what the
            // caller gets.
            issues.addAll(publication.getIssues());
        }
        if (sort) {
            Collections.sort(issues, IssueDateComparator.INSTANCE);
        }
        return issues;
    }

    public static void applyKioskProgressColor(final ProgressBar progressBar) {
        ViewUtils.setProgressColor(progressBar, AppResources.ColorIds.kiosk_progress_color);
    }

    /**
     * Creates a bundle for the given issue.
     *
     * @param publication        The issue to create the arguments for.
     * @param initialPage        The initial page to open the issue at. Will be ignored if {@code null}.
     * @param purchasedPublicationIssue Whether the issue is purchased. Value is used as {@code EXTRA_PURCHASED_CONTENT}.
     * @return The arguments for the given issue.
     */
    @Nonnull
    public static Bundle createBundle(final Publication publication, final Integer initialPage, final boolean purchasedPublicationIssue) {
        return createBundle(publication, initialPage, null, purchasedPublicationIssue);
    }

    /**
     * Creates a bundle for the given issue.
     *
     * @param publication        The issue to create the arguments for.
     * @param initialPage        The initial page to open the issue at. Will be ignored if {@code null}.
     * @param jumpTo             The element to jump to, can be {@code null}.
     * @param purchasedPublicationIssue Whether the issue is purchased. Value is used as {@code EXTRA_PURCHASED_CONTENT}.
     * @return The arguments for the given issue.
     */
    @Nonnull
    public static Bundle createBundle(final Publication publication, final Integer initialPage, final String jumpTo,
                                      final boolean purchasedPublicationIssue) {
        // A null publication yields an empty bundle rather than null, so the @Nonnull contract
        // holds.
        Bundle arguments = new Bundle();
        if (publication != null) {
            // The preview flag is only written when true; a missing key means the content is not a
            // preview.
            if (publication instanceof PreviewIssue) {
                arguments.putBoolean("EXTRA_PREVIEW_CONTENT", true);
            }
            if (initialPage != null) {
                arguments.putInt("EXTRA_INITIAL_PAGE", initialPage);
            }
            if (jumpTo != null) {
                arguments.putString("EXTRA_JUMP_TO_ELEMENT", jumpTo);
            }
            // Always written for a non-null publication, unlike the optional page and jump extras.
            arguments.putBoolean("EXTRA_PURCHASED_CONTENT", purchasedPublicationIssue);
            // Any Publication that is neither a PreviewIssue nor an Issue leaves this null, so both
            // property bundles are left out.
            Issue issue = null;
            if (publication instanceof PreviewIssue) {
                PreviewIssue previewIssue = (PreviewIssue) publication;
                issue = previewIssue.getIssue();
            } else if (publication instanceof Issue) {
                issue = (Issue) publication;
            }
            if (issue != null) {
                // The product must already be set, as linkParents does, or the next line throws.
                Publication2 publicationEntity = issue.getPublication();
                Bundle publicationBundle = new Bundle();
                // Id and name go in before the properties, so a property whose uppercased name is
                // PUBLICATION_ID replaces this value.
                publicationBundle.putString("PUBLICATION_ID", publicationEntity.getId());
                publicationBundle.putString("PUBLICATION_NAME", publicationEntity.getName());
                putProperties(publicationBundle, publicationEntity.getProperties());
                arguments.putBundle("PUBLICATION_PROPERTIES", publicationBundle);

                Bundle issueBundle = new Bundle();
                // Uses getIssueId, whereas createIssueBundle uses getId.
                issueBundle.putString("ISSUE_ID", issue.getIssueId());
                issueBundle.putString("ISSUE_NAME", issue.getName());
                putProperties(issueBundle, issue.getProperties());
                arguments.putBundle("ISSUE_PROPERTIES", issueBundle);
            }
        }
        return arguments;
    }

    /**
     * Uses lowercase keys that differ from createBundle's keys. baseIssue must be non-null, and
     * any subtype other than Issue or PreviewIssue is rejected.
     */
    public static Bundle createIssueBundle(Publication baseIssue) {
        Bundle arguments = new Bundle();
        arguments.putString("issue_id", baseIssue.getId());
        arguments.putString("issue_name", baseIssue.getName());
        Publication2 publication;
        if (baseIssue instanceof Issue) {
            Issue issue = (Issue) baseIssue;
            publication = issue.getPublication();
        } else if (baseIssue instanceof PreviewIssue) {
            PreviewIssue previewIssue = (PreviewIssue) baseIssue;
            // The preview must be linked to its issue, as linkParents does, before this is called.
            publication = previewIssue.getIssue().getPublication();
        } else {
            throw new IllegalArgumentException("baseIssue has to be either Issue or PreviewIssue");
        }
        arguments.putString("publication_id", publication.getId());
        arguments.putString("publication_name", publication.getName());
        return arguments;
    }

    /**
     * Names are uppercased with Locale.ENGLISH so keys do not depend on the device locale. Names
     * differing only in case, such as "color" and "Color", both map to COLOR, and the later one
     * wins.
     */
    private static void putProperties(Bundle bundle, Collection<Property> properties) {
        for (Property property : properties) {
            String key = StringUtils.upperCase(property.getName(), Locale.ENGLISH);
            bundle.putString(key, property.getValue());
        }
    }

    /**
     * Creates a bundle for the given channel issue.
     *
     * @param channel The channel to open.
     * @param jumpTo  The element to jump to, can be {@code null}.
     * @return The arguments for the given channel.
     */
    @Nonnull
    public static Bundle createChannelArguments(final Issue channel, final String jumpTo,
                                                final boolean purchasedChannelIssue) {
        // Channel arguments never carry an initial page.
        Bundle arguments = createBundle(channel, null, jumpTo, purchasedChannelIssue);
        arguments.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
        return arguments;
    }

    public static String getPagesText(final Context context, final Publication publication) {
        Resources resources = context.getResources();
        int numPages = publication.getNumberOfPages();
        // The count is passed twice: once to pick the plural form, once as the format argument.
        // For example, 1 selects the singular form and fills in "1".
        return resources.getQuantityString(AppResources.PluralIds.pages, numPages, numPages);
    }

    public static String formatContentLength(final Publication publication) {
        return MiscUtils.formatByteCount(publication.getContentLength());
    }

    @Nullable
    public static Publication2 findPublication(Shelf shelf, String externalPublicationId) {
        // A null shelf or item list gives null. Otherwise externalPublicationId must be non-null.
        // The match is exact and case-sensitive, unlike indexOfPublication.
        if ((shelf == null) || (shelf.getPublications() == null)) {
            return null;
        }

        for (Publication2 publication : shelf.getPublications()) {
            if (externalPublicationId.equals(publication.getId())) {
                return publication;
            }
        }
        return null;
    }

    /**
     * Tries to find an {@link Issue} in the given shelf based on the given issue id. The search does not only check the
     * regular issues, but also tries to find an issue with the given id in the {@link PreviewIssue preview issues}.
     *
     * @param shelf   The shelf to search the issue in.
     * @param issueId An id of an {@link Issue} or {@link PreviewIssue} object.
     * @return The issue with the given id or {@code null}, if the shelf does not contain an issue.
     */
    @Nullable
    public static Publication findIssueById(@Nullable Shelf shelf, @Nullable String issueId) {
        // A null or empty id returns null without scanning.
        if ((shelf == null) || (shelf.getPublications() == null) || TextUtils.isEmpty(issueId)) {
            return null;
        }

        for (Publication2 publication : shelf.getPublications()) {
            List<Issue> issues = publication.getIssues();
            // Publications without an issue list are skipped rather than failing.
            if (issues == null) {
                continue;
            }
            for (Issue issue : issues) {
                // Each issue's own id is checked before its preview's id, and the first match in
                // shelf order wins.
                if (issueId.equals(issue.getId())) {
                    return issue;
                }
                PreviewIssue previewIssue = issue.getPreviewIssue();
                if ((previewIssue != null) && issueId.equals(previewIssue.getId())) {
                    return previewIssue;
                }
            }
        }

        return null;
    }

    /**
     * Tries to find an {@link Issue} in the given shelf based on the given alias. The search does not only check the
     * regular issues, but also tries to find an issue with the given alias in the {@link PreviewIssue preview
     * issues}.
     *
     * @param shelf The shelf to search the issue in.
     * @param alias An alias of an {@link Issue} or {@link PreviewIssue} object.
     * @return The issue with the given alias or {@code null}, if the shelf does not contain an issue.
     */
    @Nullable
    public static Publication findIssueByAlias(@Nullable Shelf shelf, @Nullable String alias) {
        // A null or empty alias returns null without scanning.
        if ((shelf == null) || (shelf.getPublications() == null) || TextUtils.isEmpty(alias)) {
            return null;
        }

        for (Publication2 publication : shelf.getPublications()) {
            List<Issue> issues = publication.getIssues();
            if (issues == null) {
                continue;
            }
            for (Issue issue : issues) {
                // Each issue's alias is checked before its preview's alias, and the first match in
                // shelf order wins.
                if (alias.equals(issue.getAlias())) {
                    return issue;
                }
                PreviewIssue previewIssue = issue.getPreviewIssue();
                if ((previewIssue != null) && alias.equals(previewIssue.getAlias())) {
                    return previewIssue;
                }
            }
        }

        return null;
    }

    /**
     * Tries to find an {@link Issue} in the given shelf based on the given external issue id.
     *
     * @param shelf           The shelf to search the issue in.
     * @param externalIssueId An external id of an {@link Issue} object.
     * @return The issue with the given id or {@code null}, if the shelf does not contain an issue.
     */
    @Nullable
    public static Issue findIssueByExternalId(final Shelf shelf, final String externalIssueId) {
        // Only null is rejected here; an empty id is still searched. Preview issues are never
        // matched.
        if ((shelf == null) || (shelf.getPublications() == null) || (externalIssueId == null)) {
            return null;
        }

        for (Publication2 publication : shelf.getPublications()) {
            List<Issue> issues = publication.getIssues();
            if (issues == null) {
                continue;
            }
            for (Issue issue : issues) {
                if (externalIssueId.equals(issue.getExternalId())) {
                    return issue;
                }
            }
        }

        return null;
    }

    public static boolean isChannel(final Publication publication) {
        // Anything that is not an Issue, such as a preview, is never a channel.
        return publication instanceof Issue && isChannelIssueOf((Issue) publication);
    }

    public static boolean isChannelIssueOf(final Issue issue) {
        // A missing product gives false instead of throwing.
        return issue.getPublication() != null && issue.getPublication().hasProperty("channel", "true");
    }

    public static int indexOfPublication(List<Publication2> publications, String externalPublicationId) {
        // A null or empty id gives -1 without scanning.
        if (TextUtils.isEmpty(externalPublicationId)) {
            return -1;
        }
        for (int i = 0, l = publications.size(); i < l; i++) {
            Publication2 currentPublication = publications.get(i);
            // Case-insensitive, unlike findPublication.
            if (externalPublicationId.equalsIgnoreCase(currentPublication.getId())) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isChannelPublication(Publication2 publication) {
        // Unlike isChannelIssueOf, the publication must be non-null.
        return publication.hasProperty("channel", "true");
    }

    /**
     * Sets back references and parent ids throughout the shelf tree. Every collection walked here
     * must be non-null, unlike the null-tolerant find methods. It must run before createBundle,
     * createIssueBundle or isChannel rely on getProduct or getIssue.
     */
    public static void linkParents(final Shelf shelf) {
        for (Publication2 publication : shelf.getPublications()) {
            String publicationId = publication.getId();
            for (Issue issue : publication.getIssues()) {
                String issueId = issue.getIssueId();
                issue.setPublication(publication);
                issue.setPublicationId(publicationId);

                PreviewIssue previewIssue = issue.getPreviewIssue();
                if (previewIssue != null) {
                    previewIssue.setIssue(issue);
                    // Previews store the parent's getIssueId value, not getId.
                    previewIssue.setIssueId(issueId);

                    for (Section section : previewIssue.getSections()) {
                        section.setPreviewIssue(previewIssue);
                        // Preview sections and tags point to the preview; the issue's own sections
                        // and tags are linked to the issue below.
                        section.setPreviewIssueId(previewIssue.getId());
                    }
                    for (Tag tag : previewIssue.getTags()) {
                        tag.setPreviewIssue(previewIssue);
                        tag.setPreviewIssueId(previewIssue.getId());
                    }
                }

                for (Thumbnail thumbnail : issue.getThumbnails()) {
                    thumbnail.setIssue(issue);
                    thumbnail.setIssueId(issueId);
                }
                for (Section section : issue.getSections()) {
                    section.setIssue(issue);
                    section.setIssueId(issueId);
                }
                for (Tag tag : issue.getTags()) {
                    tag.setIssue(issue);
                    tag.setIssueId(issueId);
                }
                for (Property property : issue.getProperties()) {
                    property.setIssue(issue);
                    property.setIssueId(issueId);
                }
            }
            for (Subscription subscription : publication.getSubscriptions()) {
                subscription.setPublication(publication);
                subscription.setPublicationId(publicationId);
                for (Property property : subscription.getProperties()) {
                    property.setSubscription(subscription);
                    property.setSubscriptionId(subscription.getId());
                }
            }
            for (Property property : publication.getProperties()) {
                property.setPublication(publication);
                property.setPublicationId(publicationId);
            }
            // Set once per publication, so a shelf object shared by several publications ends up
            // with the last one's id.
            publication.getTocSettings().setPublicationId(publicationId);
        }
    }

    /**
     * Filters the specified {@link Publication} entities, keeps only the issues accepted by the purchases manager,
     * drops publications without issues and sorts the rest based on their defined sort index.
     *
     * @param publications The publications to sort.
     * @param channelsOnly Whether to return the channel publications ({@code true}) or the other ones ({@code false}).
     * @param manager      The purchases manager.
     * @return An observable emitting the sorted publications.
     */
    public static Observable<List<Publication2>> loadPublicationsSorted(
            final List<Publication2> publications,
            final boolean channelsOnly,
            final KioskPurchasesManager manager) {

        // Order matters. Channel filtering runs first, then issues the manager cannot purchase are
        // removed, and only then are empty publications dropped. Dropping them earlier would keep
        // publications left with no issues. toSortedList emits one list after all publications
        // pass. The emitted publications are copies, not the input objects.
        return Observable.from(publications)
                .subscribeOn(Schedulers.io())
                .filter(ChannelFilter.create(channelsOnly))
                .flatMap(PurchasedIssuesMapper.create(manager))
                .filter(NonEmptyPublicationFilter.instance())
                .toSortedList(PublicationOrderComparator.instance());
    }

}
