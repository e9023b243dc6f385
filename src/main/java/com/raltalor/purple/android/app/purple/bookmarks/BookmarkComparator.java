package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/**
 * Provides a comparator which sorts the bookmarks by presenter, then content name, then page
 */
public class BookmarkComparator implements Serializable, Comparator {

    /**
     * A fixed UID keeps serialized instances readable when the class changes.
     */
    private static final long serialVersionUID = -136436752496511185L;

    public static final BookmarkComparator INSTANCE = new BookmarkComparator();

    /**
     * Private constructor, so INSTANCE is the only instance this class creates.
     */
    private BookmarkComparator() { }

    @Override
    public int compare(Object bookmark1, Object bookmark2) {
        return compareBookmarks((Bookmark) bookmark1, (Bookmark) bookmark2);
    }

    /**
     * Orders by presenter (null last), then by content name case-sensitively, then by lower-cased
     * content name and page index. getContentName and getPageIndex must not return null.
     */
    public int compareBookmarks(Bookmark bookmark1, Bookmark bookmark2) {
        int compare = compareByPresenter(bookmark1, bookmark2);
        if (compare == 0) {
            compare = bookmark1.getContentName().compareTo(bookmark2.getContentName());
            if (compare == 0) {
                compare = compareByContentNameThenPage(bookmark1, bookmark2);
            }
        }
        return compare;
    }

    private int compareByPresenter(Bookmark bookmark1, Bookmark bookmark2) {
        String presenter1 = bookmark1.getPresenter();
        String presenter2 = bookmark2.getPresenter();
        // A null presenter sorts after a non-null one; two nulls are equal.
        if (presenter1 == null && presenter2 != null) {
            return 1;
        } else if (presenter1 != null && presenter2 == null) {
            return -1;
        } else if (presenter1 == null) {
            return 0;
        } else {
            return bookmark1.getPresenter().compareTo(bookmark2.getPresenter());
        }
    }

    private int compareByContentNameThenPage(Bookmark bookmark1, Bookmark bookmark2) {
        Integer page1 = bookmark1.getPageIndex();
        Integer page2 = bookmark2.getPageIndex();
        String contentName1 = bookmark1.getContentName();
        String contentName2 = bookmark2.getContentName();
        // Locale.ENGLISH keeps lower-casing independent of the device locale.
        int compare = contentName1.toLowerCase(Locale.ENGLISH).compareTo(contentName2.toLowerCase(Locale.ENGLISH));
        if (compare == 0) {
            return page1.compareTo(page2);
        }
        return compare;
    }


}
