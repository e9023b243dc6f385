package com.raltalor.purple.android.kiosk.purple.model;

/**
 * Builds and reads content ids. The content id of an issue is its publication id and its issue
 * id joined by a slash, for example "magazine/issue-12".
 */
public final class ContentIds {

    private ContentIds() {
        // Do nothing, cannot be instantiated.
    }

    public static String getSourceKey(final String publicationId, final String issueId) {
        return publicationId + "/" + issueId;
    }

    /**
     * @return the part before the first slash, or null if there is none
     */
    public static String getPublicationId(final String contentId) {
        final int index = contentId.indexOf('/');
        return index < 0 ? null : contentId.substring(0, index);
    }

    /**
     * @return the part after the first slash, or the whole id if there is none
     */
    public static String getIssueId(final String contentId) {
        return contentId.substring(contentId.indexOf('/') + 1);
    }
}
