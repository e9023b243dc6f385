/*
 * Turns one content bundle row into an object and back, adding its id and page count to the
 * columns the superclass handles.
 */
package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

/**
 * A content bundle, one row of the table content_bundles. Its id is the content bundle id of the
 * feed.
 */
public class Section extends Content2 {

    private String sectionId;

    private int numberOfPages;

    public Section() {
    }

    /**
     * The number_of_pages column is unboxed into an int, so it must be present and non-null.
     */
    public Section(final ContentValues values) {
        super(values);
        sectionId = values.getAsString("id");
        numberOfPages = values.getAsInteger("number_of_pages");
    }

    @Override
    public String getId() {
        return sectionId;
    }

    public void setSectionId(final String sectionId) {
        this.sectionId = sectionId;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(final int numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    @Override
    public void fillValues(final ContentValues values) {
        // Adds only the page count to what the superclass puts; the id column is read into
        // sectionId but not written here.
        super.fillValues(values);
        values.put("number_of_pages", numberOfPages);
    }
}
