/*
 * Converts the network DTO tree of a kiosk feed into the model entity tree. kioskObservable wraps
 * the conversion in a deferred RxJava 1 stream through KioskSupplier and KioskMapper, which call
 * back into toKiosk. From there each node maps its children by calling the matching list mapper,
 * which calls the single-item mapper for every element. Single-item mappers return null for a null
 * DTO, while list mappers need a non-null list. The fill helpers copy fields shared by several DTO
 * types, chaining fillBaseContent to fillProduct to fillNamedDisplay, so each level writes its own
 * fields onto the same output object.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Descriptor;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Section;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;
import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;
import com.raltalor.purple.android.kiosk.purple.model.network.AssetDto;
import com.raltalor.purple.android.kiosk.purple.model.network.BaseContentDto;
import com.raltalor.purple.android.kiosk.purple.model.network.ContentBundleDto;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;
import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;
import com.raltalor.purple.android.kiosk.purple.model.network.NamedDisplayDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PreviewIssueDto;
import com.raltalor.purple.android.kiosk.purple.model.network.ProductDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PromoContentDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationDto;
import com.raltalor.purple.android.kiosk.purple.model.network.ResourceDto;
import com.raltalor.purple.android.kiosk.purple.model.network.SubscriptionDto;
import com.raltalor.purple.android.kiosk.purple.model.network.ThumbnailDto;
import com.raltalor.purple.android.kiosk.purple.model.network.TocSettingsDto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import rx.Observable;

public final class ModelMapper {
    private ModelMapper() {
    }

    /**
     * Nothing is mapped when this method is called: defer invokes the KioskSupplier on each
     * subscription, so every subscriber maps the same DTO afresh. A null dto comes through as a
     * single null Shelf, because toKiosk returns null for it.
     */
    @Nonnull
    public static Observable<Shelf> kioskObservable(KioskDto dto) {
        return Observable.defer(KioskSupplier.ofKiosk(dto));
    }

    @Nullable
    public static Shelf toKiosk(@Nullable KioskDto dto) {
        final Shelf shelf;
        if (dto == null) {
            shelf = null;
        } else {
            shelf = new Shelf();
            shelf.setPromoContent(promoContent(dto.getPromoContent()));
            shelf.setPublications(publications(dto.getPublications()));
        }
        return shelf;
    }

    /**
     * Keeps the size and order of the input: the list is pre-sized to dtos.size() and element i
     * maps to index i. Null elements stay as null entries, so [a, null, c] becomes [A, null, C]. A
     * null list throws NullPointerException on dtos.size(), and an empty list gives an empty list.
     * subscriptions, issues, contentBundles, assets, thumbnails and properties below follow the
     * same pattern.
     */
    @Nonnull
    public static List<Publication2> publications(List<PublicationDto> dtos) {
        final List<Publication2> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(publication(dtos.get(i)));
        }
        return result;
    }

    @Nonnull
    public static List<Subscription> subscriptions(List<SubscriptionDto> dtos) {
        final List<Subscription> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(subscription(dtos.get(i)));
        }
        return result;
    }

    @Nonnull
    public static List<Issue> issues(List<IssueDto> dtos) {
        final List<Issue> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(issue(dtos.get(i)));
        }
        return result;
    }

    /**
     * Each ContentBundleDto becomes a Section through contentBundle(), which copies the shared
     * resource fields with fillResource.
     */
    @Nonnull
    public static List<Section> contentBundles(List<ContentBundleDto> dtos) {
        final List<Section> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(contentBundle(dtos.get(i)));
        }
        return result;
    }

    @Nonnull
    public static List<Tag> assets(List<AssetDto> dtos) {
        final List<Tag> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(asset(dtos.get(i)));
        }
        return result;
    }

    @Nonnull
    public static List<Thumbnail> thumbnails(List<ThumbnailDto> dtos) {
        final List<Thumbnail> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(thumbnail(dtos.get(i)));
        }
        return result;
    }

    @Nonnull
    public static List<Property> properties(List<PropertyDto> dtos) {
        final List<Property> result = new ArrayList<>(dtos.size());
        for (int i = 0, e = dtos.size(); i < e; i++) {
            result.add(property(dtos.get(i)));
        }
        return result;
    }

    @Nullable
    public static Publication2 publication(PublicationDto dto) {
        final Publication2 result;
        if (dto == null) {
            result = null;
        } else {
            result = new Publication2();
            fillNamedDisplay(dto, result);
            result.setId(dto.getPublicationId());
            result.setSortIndex(dto.getIndex());
            result.setVersion(dto.getVersion());
            result.setCurrentIssueId(dto.getCurrentIssueId());
            result.setPrintSubscriptionEnabled(dto.isPrintSubscriptionEnabled());
            result.setFreeConsumable(dto.isFreeConsumable());
            result.setFreeConsumptionDays(dto.getFreeConsumptionDays());
            result.setTocSettings(tocSettings(dto.getTocSettings()));
            result.setIssues(issues(dto.getIssues()));
            result.setSubscriptions(subscriptions(dto.getSubscriptions()));
            result.setProperties(properties(dto.getProperties()));
        }
        return result;
    }

    @Nullable
    public static Subscription subscription(SubscriptionDto dto) {
        final Subscription result;
        if (dto == null) {
            result = null;
        } else {
            result = new Subscription();
            fillProduct(dto, result);
            result.setSubscriptionId(dto.getSubscriptionId());
            result.setUnlocksAllContentDuringPeriod(dto.isUnlocksAllContentDuringPeriod());
            result.setHidden(dto.isHidden());
            result.setSortIndex(dto.getIndex());
            result.setPeriod(dto.getSubscriptionPeriod());
            result.setProperties(properties(dto.getProperties()));
        }
        return result;
    }

    @Nullable
    public static Issue issue(IssueDto dto) {
        final Issue result;
        if (dto == null) {
            result = null;
        } else {
            result = new Issue();
            // fillBaseContent copies the product, display and content fields plus the section and
            // tag lists. An issue therefore needs non-null content bundle, asset and thumbnail
            // lists, as well as a non-null property list.
            fillBaseContent(dto, result);
            result.setIssueId(dto.getIssueId());
            result.setExternalId(dto.getExternalIssueId());
            result.setAlias(dto.getAlias());
            result.setPaid(dto.isPaidContent());
            result.setLocked(dto.isLockedContent());
            // A missing preview issue stays null rather than throwing, since previewIssue checks
            // for null first.
            result.setPreviewIssue(previewIssue(dto.getPreviewIssue()));
            result.setProperties(properties(dto.getProperties()));
        }
        return result;
    }

    @Nullable
    public static PromoContent promoContent(@Nullable PromoContentDto dto) {
        final PromoContent result;
        if (dto == null) {
            result = null;
        } else {
            // Promo content carries only the base content fields and adds none of its own.
            result = new PromoContent();
            fillBaseContent(dto, result);
        }
        return result;
    }

    @Nullable
    public static PreviewIssue previewIssue(@Nullable PreviewIssueDto dto) {
        final PreviewIssue result;
        if (dto == null) {
            result = null;
        } else {
            result = new PreviewIssue();
            fillBaseContent(dto, result);
            // The DTO's node id is stored as the preview id.
            result.setPreviewId(dto.getNodeId());
        }
        return result;
    }

    @Nullable
    public static Property property(@Nullable PropertyDto dto) {
        final Property result;
        if (dto == null) {
            result = null;
        } else {
            result = new Property();
            result.setName(dto.getName());
            result.setValue(dto.getValue());
        }
        return result;
    }

    @Nullable
    public static Thumbnail thumbnail(@Nullable ThumbnailDto dto) {
        final Thumbnail result;
        if (dto == null) {
            result = null;
        } else {
            result = new Thumbnail();
            result.setKind(dto.getKind());
            result.setUrl(dto.getUrl());
        }
        return result;
    }

    @Nullable
    public static TocSettings tocSettings(@Nullable TocSettingsDto dto) {
        final TocSettings result;
        if (dto == null) {
            result = null;
        } else {
            result = new TocSettings();
            result.setTocPageLabelsEnabled(dto.isTocPageLabelsEnabled());
            result.setTocStyle(dto.getTocStyle());
        }
        return result;
    }

    @Nullable
    public static Section contentBundle(@Nullable ContentBundleDto dto) {
        final Section result;
        if (dto == null) {
            result = null;
        } else {
            // Copies version, url and content length through fillResource, then sets the section's
            // own id and page count.
            result = new Section();
            fillResource(dto, result);
            result.setSectionId(dto.getContentBundleId());
            result.setNumberOfPages(dto.getNumberOfPages());
        }
        return result;
    }

    @Nullable
    public static Tag asset(@Nullable AssetDto dto) {
        final Tag result;
        if (dto == null) {
            result = null;
        } else {
            result = new Tag();
            fillResource(dto, result);
            result.setTagId(dto.getAssetId());
        }
        return result;
    }

    /**
     * Writes the display fields first, then the product id. subscription() calls it directly, and
     * issues, promo content and preview issues reach it through fillBaseContent.
     */
    public static void fillProduct(@Nonnull ProductDto input, @Nonnull IssueEntity output) {
        fillNamedDisplay((NamedDisplayDto) input, (Descriptor) output);
        output.setProductId(input.getProductId());
    }

    /**
     * The thumbnail list is mapped element by element, so a null getThumbnails() throws
     * NullPointerException, while the thumbnail URL is copied as is.
     */
    public static void fillNamedDisplay(@Nonnull NamedDisplayDto input, @Nonnull Descriptor output) {
        output.setDisplayDescription(input.getDisplayDescription());
        output.setDisplayName(input.getDisplayName());
        output.setName(input.getName());
        output.setLocale(input.getLocale());
        output.setThumbnailUrl(input.getThumbnailUrl());
        output.setThumbnails(thumbnails(input.getThumbnails()));
    }

    /**
     * Shared by issue, promoContent and previewIssue. getIndex becomes the sort index and
     * getPubDate the publication date. Content bundles map to sections and assets to tags, and
     * both lists must be non-null.
     */
    public static void fillBaseContent(@Nonnull BaseContentDto input, @Nonnull Publication output) {
        fillProduct((ProductDto) input, (IssueEntity) output);
        output.setSortIndex(input.getIndex());
        output.setVersion(input.getVersion());
        output.setComingSoon(input.isComingSoon());
        output.setContentLength(input.getContentLength());
        output.setPublicationDate(input.getPubDate());
        output.setNumberOfPages(input.getNumberOfPages());
        output.setFilteredByTags(input.isFilteredByTags());
        output.setSections(contentBundles(input.getContentBundles()));
        output.setTags(assets(input.getAssets()));
    }

    /**
     * Shared by contentBundle and asset. It copies only version, url and content length and maps
     * no nested lists, so it never reaches the list mappers.
     */
    public static void fillResource(@Nonnull ResourceDto input, @Nonnull Content2 output) {
        output.setVersion(input.getVersion());
        output.setUrl(input.getUrl());
        output.setContentLength(input.getContentLength());
    }
}
