package com.raltalor.purple.storytellingengine.android.widget;

import android.os.Parcel;

/**
 * Base of the parts of a text frame that span a range of its text: an id and the names of the
 * markers where the range starts and ends.
 */
public abstract class WidgetBase {

    protected String id;

    protected String startMarker;

    protected String endMarker;

    protected WidgetBase() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartMarker(String startMarker) {
        this.startMarker = startMarker;
    }

    public void setEndMarker(String endMarker) {
        this.endMarker = endMarker;
    }

    /**
     * Reads id, start marker and end marker, the order writeToParcel writes them.
     */
    protected WidgetBase(Parcel in) {
        id = in.readString();
        startMarker = in.readString();
        endMarker = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(startMarker);
        dest.writeString(endMarker);
    }
}
