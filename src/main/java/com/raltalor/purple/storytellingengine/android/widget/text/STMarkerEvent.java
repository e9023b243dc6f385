/*
 * Describes what happens when a text marker fires: an optional scroll-direction type plus an
 * ordered list of BaseAction objects, made Parcelable so it can be passed between Android
 * components. The type is parceled as its enum ordinal, with -1 standing for null, and the actions
 * go through Parcel.writeList and readList. The write side and the read side must therefore keep
 * the same field order. The nested enum's fromValue turns a lowercase string into a type.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class STMarkerEvent implements Parcelable {

    private MarkerEventType type;

    /**
     * Never null after either constructor; setActions copies the given list, so later changes to
     * the caller's list do not reach this event.
     */
    private List<BaseAction> actions;

    public STMarkerEvent() {
        actions = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        STMarkerEvent that = (STMarkerEvent) o;

        return type == that.type
                && (actions != null ? actions.equals(that.actions) : that.actions == null);

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    public MarkerEventType getType() {
        return type;
    }

    public void setType(final MarkerEventType type) {
        this.type = type;
    }

    /**
     * Read-only view: callers that try to modify it get UnsupportedOperationException, so the list
     * can only be replaced through setActions.
     */
    public List<BaseAction> getActions() {
        return Collections.unmodifiableList(actions);
    }

    public void setActions(final List<BaseAction> actions) {
        this.actions = new ArrayList<>(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected STMarkerEvent(Parcel in) {
        int tmpType = in.readInt();
        // Reverses the ordinal written by writeToParcel, so reordering the MarkerEventType
        // constants would change how an existing parcel decodes.
        this.type = tmpType == -1 ? null : MarkerEventType.values()[tmpType];
        this.actions = new ArrayList<>();
        in.readList(this.actions, BaseAction.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeList(this.actions);
    }

    public static final Creator<STMarkerEvent> CREATOR = new Creator<STMarkerEvent>() {
        @Override
        public STMarkerEvent createFromParcel(Parcel source) {
            return new STMarkerEvent(source);
        }

        @Override
        public STMarkerEvent[] newArray(int size) {
            return new STMarkerEvent[size];
        }
    };

    public enum MarkerEventType {
        SCROLL_UP("scroll_up"),
        SCROLL_DOWN("scroll_down");

        private final String value;

        MarkerEventType(final String value) {
            this.value = value;
        }

        /**
         * Matches on the lowercase value, e.g. "scroll_down" gives SCROLL_DOWN; any other string,
         * null included, throws IllegalArgumentException.
         */
        public static MarkerEventType fromValue(String value) {
            for (MarkerEventType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown value " + value);
        }
    }
}
