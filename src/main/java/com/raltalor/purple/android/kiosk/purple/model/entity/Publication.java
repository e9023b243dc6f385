package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A versioned content of the kiosk that is downloaded as one package: an {@link Issue}, a
 * {@link PreviewIssue} or a {@link PromoContent}. Its files are the content bundles
 * ({@link Section}) and the assets ({@link Tag}).
 */
public abstract class Publication extends IssueEntity {

    protected int sortIndex;

    protected int version;

    protected boolean comingSoon;

    protected long contentLength;

    protected Date publicationDate;

    protected int numberOfPages;

    protected boolean filteredByTags;

    /**
     * Only issues keep an alias in their table.
     */
    protected String alias;

    protected List<Section> sections = new ArrayList<>();

    protected List<Tag> tags = new ArrayList<>();

    protected Publication() {
    }

    protected Publication(final ContentValues values) {
        super(values);
        sortIndex = values.getAsInteger("sort_index");
        version = values.getAsInteger("version");
        comingSoon = values.getAsBoolean("coming_soon");
        contentLength = values.getAsLong("content_length");
        final Long date = values.getAsLong("publication_date");
        publicationDate = date != null ? new Date(date) : null;
        numberOfPages = values.getAsInteger("number_of_pages");
        filteredByTags = values.getAsBoolean("filtered_by_tags");
    }

    /**
     * @return the id of the row, unique within the content's own table
     */
    public abstract String getId();

    /**
     * @return the id of the content package, unique among all contents
     */
    public abstract String getUniqueId();

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(final int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(final boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(final long contentLength) {
        this.contentLength = contentLength;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(final Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(final int numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public boolean isFilteredByTags() {
        return filteredByTags;
    }

    public void setFilteredByTags(final boolean filteredByTags) {
        this.filteredByTags = filteredByTags;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(final List<Section> sections) {
        this.sections = sections;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(final List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * @return the content bundles followed by the assets
     */
    public List<Content2> getContents() {
        final List<Content2> contents = new ArrayList<>(sections.size() + tags.size());
        contents.addAll(sections);
        contents.addAll(tags);
        return contents;
    }

    /**
     * Only an issue can be paid content.
     */
    public boolean isPaid() {
        return false;
    }

    /**
     * Only an issue can be locked.
     */
    public boolean isLocked() {
        return false;
    }

    @Override
    public void fillValues(final ContentValues values) {
        super.fillValues(values);
        values.put("id", getId());
        values.put("sort_index", sortIndex);
        values.put("version", version);
        values.put("coming_soon", comingSoon);
        values.put("content_length", contentLength);
        values.put("publication_date", publicationDate != null ? Long.valueOf(publicationDate.getTime()) : null);
        values.put("number_of_pages", numberOfPages);
        values.put("filtered_by_tags", filteredByTags);
    }
}
