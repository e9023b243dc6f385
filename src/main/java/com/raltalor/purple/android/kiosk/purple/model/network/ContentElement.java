package com.raltalor.purple.android.kiosk.purple.model.network;

/**
 * An element of the search results: an issue, a page of an issue or a header row.
 */
public interface ContentElement {
}
