/*
 * Immutable holder for one int page index, read back through a single getter.
 */
package com.raltalor.purple.android.presenter.storytelling.position;

public class PageIndex {

    private final int index;

    public PageIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
