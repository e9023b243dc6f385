/*
 * Tracks a marked span of text as a growing range from start to end, with a center derived from
 * that range, top and bottom values set by callers, and a list of events to fire. reset opens an
 * empty range, and includeStart and includeEnd widen it. updateCenter must be called afterwards
 * for center to reflect the new range. Markers order by center, so sorting a list of them sorts by
 * that midpoint. Only id, start, end and events are written to a parcel.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TextMarker implements Parcelable, Comparable {
    private String id;

    private int start;

    private int end;

    private List<STMarkerEvent> events;

    private int center;

    private int top;

    private int bottom;

    /**
     * reset puts start and end at the integer extremes, so the first includeStart or includeEnd
     * call always takes its position.
     */
    public TextMarker() {
        events = new ArrayList<>();
        reset();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextMarker that = (TextMarker) o;

        return start == that.start
                && end == that.end
                && center == that.center
                && top == that.top
                && bottom == that.bottom
                && (id != null ? id.equals(that.id) : that.id == null)
                && (events != null ? events.equals(that.events) : that.events == null);

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + center;
        result = 31 * result + top;
        result = 31 * result + bottom;
        result = 31 * result + (events != null ? events.hashCode() : 0);
        return result;
    }

    /**
     * Raw Comparable: the argument is cast to TextMarker, so comparing with any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(final Object o) {
        return compareCenter((TextMarker) o);
    }

    /**
     * Compares {@link #getCenter()} of two {@link TextMarker}.
     *
     * @param another the marker to compare with
     * @return See {@link Integer#compareTo(Integer)}
     */
    public int compareCenter(final TextMarker another) {
        return Integer.valueOf(center).compareTo(another.center);
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Sets the {@link #start} to <b>position</b> if the current start is bigger than
     * <b>position</b>
     *
     * @param position the start position of the bounding box
     */
    public void includeStart(final int position) {
        // Keeps the smallest position seen; after reset, includeStart(40) followed by
        // includeStart(55) leaves start at 40.
        if (start > position) {
            start = position;
        }
    }

    /**
     * Sets the {@link #end} to <b>position</b> if the current end is smaller than
     * <b>position</b>
     *
     * @param position the end position of the bounding box
     */
    public void includeEnd(final int position) {
        if (end < position) {
            end = position;
        }
    }

    public int getCenter() {
        return center;
    }

    public void updateCenter() {
        // Integer midpoint, truncated toward zero: start 40 and end 91 give 65. Right after reset
        // with no includes it is (MAX_VALUE + MIN_VALUE) / 2 = -1 / 2 = 0.
        center = (start + end) / 2;
    }

    public int getTop() {
        return top;
    }

    public void setTop(final int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(final int bottom) {
        this.bottom = bottom;
    }

    @Nullable
    public STMarkerEvent findEvent(STMarkerEvent.MarkerEventType markerEventType) {
        for (STMarkerEvent event : events) {
            // Returns the first event whose type matches; later events of the same type are never
            // reached.
            if (event.getType().equals(markerEventType)) {
                return event;
            }
        }
        return null;
    }

    public void addEvent(final STMarkerEvent event) {
        events.add(event);
    }

    /**
     * Resets the bounding box.
     */
    public void reset() {
        start = Integer.MAX_VALUE;
        end = Integer.MIN_VALUE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads id, start and end in the order writeToParcel writes them; center, top and bottom are
     * not in the parcel and start at 0 here.
     */
    protected TextMarker(Parcel in) {
        this.id = in.readString();
        this.start = in.readInt();
        this.end = in.readInt();
        this.events = new ArrayList<>();
        in.readList(this.events, STMarkerEvent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeList(this.events);
    }

    public static final Creator<TextMarker> CREATOR = new Creator<TextMarker>() {
        @Override
        public TextMarker createFromParcel(Parcel source) {
            return new TextMarker(source);
        }

        @Override
        public TextMarker[] newArray(int size) {
            return new TextMarker[size];
        }
    };
}
