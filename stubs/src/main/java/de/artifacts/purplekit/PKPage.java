/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: PagesLoader, BundleMerger, BundleConverter, and
 * MiscUtils.pageUrl), not from the library itself.
 */
package de.artifacts.purplekit;

/**
 * One page of an issue, a bean of pages*.xml whose properties carry the bean property names below
 * (e.g. "URL", "UTI", "thumbnailURL", "excludeFromPaging"). The page index is its position in the
 * issue's pages, set by {@link PKPages}.
 */
public class PKPage extends PKObject {

    private String alias;

    private String title;

    private String shortTitle;

    private String pageLabel;

    private int pageIndex;

    private int pageNumber;

    private String url;

    private String uti;

    private String thumbnailURL;

    private String contentsFitStrategy;

    private boolean placeholder;

    private boolean excludeFromPaging;

    private boolean showPurchaseSuggestion;

    private boolean sharingEnabled;

    private String sharingURL;

    private String sharingText;

    private String customData;

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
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

    public String getPageLabel() {
        return pageLabel;
    }

    public void setPageLabel(final String pageLabel) {
        this.pageLabel = pageLabel;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(final int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getURL() {
        return url;
    }

    public void setURL(final String url) {
        this.url = url;
    }

    public String getUTI() {
        return uti;
    }

    public void setUTI(final String uti) {
        this.uti = uti;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(final String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getContentsFitStrategy() {
        return contentsFitStrategy;
    }

    public void setContentsFitStrategy(final String contentsFitStrategy) {
        this.contentsFitStrategy = contentsFitStrategy;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(final boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isExcludeFromPaging() {
        return excludeFromPaging;
    }

    public void setExcludeFromPaging(final boolean excludeFromPaging) {
        this.excludeFromPaging = excludeFromPaging;
    }

    public boolean isShowPurchaseSuggestion() {
        return showPurchaseSuggestion;
    }

    public void setShowPurchaseSuggestion(final boolean showPurchaseSuggestion) {
        this.showPurchaseSuggestion = showPurchaseSuggestion;
    }

    public boolean isSharingEnabled() {
        return sharingEnabled;
    }

    public void setSharingEnabled(final boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    public String getSharingURL() {
        return sharingURL;
    }

    public void setSharingURL(final String sharingURL) {
        this.sharingURL = sharingURL;
    }

    public String getSharingText() {
        return sharingText;
    }

    public void setSharingText(final String sharingText) {
        this.sharingText = sharingText;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(final String customData) {
        this.customData = customData;
    }
}
