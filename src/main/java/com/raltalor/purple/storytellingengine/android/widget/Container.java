/*
 * Keeps the ordered child widgets of a container widget.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget that holds other widgets, in document order.
 */
public abstract class Container extends STWidget {

    private List<STWidget> widgets = new ArrayList<>();

    public List<STWidget> getChildren() {
        return widgets;
    }

    public void setWidgets(List<STWidget> widgets) {
        // Copies the given list, so later changes to the caller's list don't reach the children,
        // while getChildren hands out the live list.
        this.widgets = new ArrayList<>(widgets);
    }

    public void removeChild(STWidget child) {
        widgets.remove(child);
    }
}
