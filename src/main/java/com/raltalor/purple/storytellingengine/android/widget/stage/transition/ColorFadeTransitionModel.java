/*
 * Holds the settings for a colour fade: a colour string plus fade-in and fade-out durations, which
 * the colour fade transition treats as seconds. The getters for them are named perform, cancel and
 * fireStartEvent, returning those values respectively. The parcel form appends the two durations
 * and then the colour after the base type, and the private parcel constructor reads them back in
 * that order.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.os.Parcel;
import android.os.Parcelable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColorFadeTransitionModel extends TransitionModel {

    private String color;
    /**
     * Unset durations stay at 0, which gives a zero-length fade.
     */
    private float fadeInDuration;
    private float fadeOutDuration;

    public ColorFadeTransitionModel() {
    }

    /**
     * Returns the fade-in duration; nothing is performed.
     */
    public float perform() {
        return this.fadeInDuration;
    }

    public void setFadeInDuration(final float fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    /**
     * Returns the fade-out duration; nothing is cancelled.
     */
    public float cancel() {
        return this.fadeOutDuration;
    }

    public void setFadeOutDuration(final float fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    /**
     * Returns the colour string that the transition parses into an overlay colour.
     */
    public String fireStartEvent() {
        return this.color;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The order float, float, string must match the parcel constructor exactly; changing one
        // side alone shifts every field read after it.
        dest.writeFloat(this.fadeInDuration);
        dest.writeFloat(this.fadeOutDuration);
        dest.writeString(this.color);
    }

    private ColorFadeTransitionModel(final Parcel in) {
        super(in);
        this.fadeInDuration = in.readFloat();
        this.fadeOutDuration = in.readFloat();
        this.color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android uses to rebuild the model, through the private parcel constructor.
     */
    public static final Parcelable.Creator<ColorFadeTransitionModel> CREATOR = new Parcelable.Creator<ColorFadeTransitionModel>() {
        @Override
        public ColorFadeTransitionModel createFromParcel(final Parcel source) {
            return new ColorFadeTransitionModel(source);
        }

        @Override
        public ColorFadeTransitionModel[] newArray(final int size) {
            return new ColorFadeTransitionModel[size];
        }
    };

    private static final Logger logger = LoggerFactory.getLogger(ColorFadeTransitionModel.class);
}
