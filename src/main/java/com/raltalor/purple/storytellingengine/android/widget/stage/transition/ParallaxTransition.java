/*
 * Holds one setting, the duration, and carries it through a Parcel: the superclass writes and
 * reads its own fields first and the duration follows, so the CREATOR can rebuild the object
 * through the private parcel constructor.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings for SlideTransition: the duration in seconds.
 */
public class ParallaxTransition extends TransitionModel {

    private float duration;

    /**
     * The duration stays 0 until setDuration is called.
     */
    public ParallaxTransition() {
    }

    public float getDuration() {
        return this.duration;
    }

    public void setDuration(final float duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is type, duration. The parcel constructor reads them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.duration);
    }

    private ParallaxTransition(final Parcel in) {
        super(in);
        this.duration = in.readFloat();
    }

    /**
     * Android finds this static field by name when unparceling; newArray only sizes an array and
     * fills none of it.
     */
    public static final Parcelable.Creator<ParallaxTransition> CREATOR = new Parcelable.Creator<ParallaxTransition>() {
        @Override
        public ParallaxTransition createFromParcel(final Parcel source) {
            return new ParallaxTransition(source);
        }

        @Override
        public ParallaxTransition[] newArray(final int size) {
            return new ParallaxTransition[size];
        }
    };
}
