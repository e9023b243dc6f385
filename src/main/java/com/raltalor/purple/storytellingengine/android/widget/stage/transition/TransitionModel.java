/*
 * Base for transition models: holds a type string, "wait" by default, written first in every
 * parcel so subclasses append their own fields after it.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class TransitionModel implements Parcelable {

    protected String type;

    protected TransitionModel() {
        this.type = "wait";
    }

    protected TransitionModel(final Parcel in) {
        this.type = in.readString();
    }

    /**
     * True for "wait" or "tap"; any other type, including null, gives false.
     */
    public boolean getFromScene() {
        return "wait".equals(this.type) || "tap".equals(this.type);
    }

    /**
     * True only when the type is "tap".
     */
    public boolean getToScene() {
        return "tap".equals(this.type);
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
