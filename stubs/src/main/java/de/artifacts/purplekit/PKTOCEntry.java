/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: TocLoader, BundleMerger, BundleConverter), not from the
 * library itself.
 */
package de.artifacts.purplekit;

/**
 * One entry of the table of contents, a bean of toc*.xml. Its "page" property refers to the
 * {@link PKPage} bean it leads to (a page of pages*.xml, read by the same bean factory before).
 */
public class PKTOCEntry extends PKObject {

    private String alias;

    private String section;

    private String title;

    private String shortTitle;

    private String teaser;

    private String thumbnailURL;

    private boolean placeholder;

    private PKPage page;

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public String getSection() {
        return section;
    }

    public void setSection(final String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(final String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(final String teaser) {
        this.teaser = teaser;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(final String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(final boolean placeholder) {
        this.placeholder = placeholder;
    }

    public PKPage getPage() {
        return page;
    }

    public void setPage(final PKPage page) {
        this.page = page;
    }
}
