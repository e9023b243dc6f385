/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: PagesLoader, TocLoader, PKBeanFactory), not from the
 * library itself.
 */
package de.artifacts.purplekit;

import java.util.ArrayList;
import java.util.List;

/**
 * The top level bean of pages*.xml and toc*.xml: its "data" property is the array of pages or of
 * table of contents entries, in order.
 */
public class PKArray extends PKObject {

    private List<Object> data = new ArrayList<>();

    public List<Object> getData() {
        return data;
    }

    /**
     * A null list leaves the array empty.
     */
    public void setData(final List<Object> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    public int getCount() {
        return data.size();
    }
}
