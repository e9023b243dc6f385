/*
 * Model for the instant switch transition; it adds no settings of its own and parcels only the
 * base type string.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchTransitionModel extends TransitionModel {

    /**
     * Constant for every instance, so equals holds for any two instances of exactly this class and
     * hashCode is the same for all of them; the base type is not compared.
     */
    private final String transitionName = "switchTransition";

    public SwitchTransitionModel() {
        super();
    }

    /**
     * Reads only the base fields, matching what writeToParcel writes.
     */
    protected SwitchTransitionModel(final Parcel in) {
        super(in);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SwitchTransitionModel that = (SwitchTransitionModel) o;

        return this.transitionName != null ? this.transitionName.equals(that.transitionName)
                : that.transitionName == null;
    }

    @Override
    public int hashCode() {
        return transitionName != null ? transitionName.hashCode() : 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Creator that Android uses to rebuild the model through the parcel constructor.
     */
    public static final Parcelable.Creator<SwitchTransitionModel> CREATOR = new Parcelable.Creator<SwitchTransitionModel>() {
        @Override
        public SwitchTransitionModel createFromParcel(final Parcel source) {
            return new SwitchTransitionModel(source);
        }

        @Override
        public SwitchTransitionModel[] newArray(final int size) {
            return new SwitchTransitionModel[size];
        }
    };
}
