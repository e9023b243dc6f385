package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings for FadeTransition: the duration in seconds, and the offset, the fraction of the
 * duration at which both scenes are half visible.
 */
public class CrossFadeTransition extends TransitionModel {

    private float duration;

    private float offset;

    public CrossFadeTransition() {
    }

    public float getDuration() {
        return this.duration;
    }

    public void setDuration(final float duration) {
        this.duration = duration;
    }

    public float getOffset() {
        return this.offset;
    }

    public void setOffset(final float offset) {
        this.offset = offset;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is type, duration, offset. The parcel constructor reads them in the same
        // order.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.duration);
        dest.writeFloat(this.offset);
    }

    private CrossFadeTransition(final Parcel in) {
        super(in);
        this.duration = in.readFloat();
        this.offset = in.readFloat();
    }

    public static final Parcelable.Creator<CrossFadeTransition> CREATOR = new Parcelable.Creator<CrossFadeTransition>() {
        @Override
        public CrossFadeTransition createFromParcel(final Parcel source) {
            return new CrossFadeTransition(source);
        }

        @Override
        public CrossFadeTransition[] newArray(final int size) {
            return new CrossFadeTransition[size];
        }
    };
}
