/*
 * Holds one animation step for a widget: a duration, title, tag and an ordered list of
 * AnimationParams keyframes, on top of what BaseAction carries. It is a Parcelable that writes its
 * own fields after BaseAction's and reads them back in the same order. It compares and hashes by
 * all four fields plus the base class's result, so actions with equal keyframe lists are equal.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationAction extends BaseAction {
    /**
     * Android uses this creator to rebuild actions, and arrays of them, from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AnimationAction> CREATOR = new Parcelable.Creator<AnimationAction>() {
        public AnimationAction createFromParcel(Parcel source) {
            return new AnimationAction(source);
        }

        public AnimationAction[] newArray(int size) {
            return new AnimationAction[size];
        }
    };
    private double duration;
    private String title;
    /**
     * The setter copies the caller's list and the getter hands out a read-only view, so outside
     * code cannot change the stored keyframes in place.
     */
    private List<AnimationParams> keyframes;
    private String tag;

    public AnimationAction() {
    }

    public double getDuration() {
        return this.duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AnimationParams> getKeyframes() {
        return Collections.unmodifiableList(this.keyframes);
    }

    public void setKeyframes(List<AnimationParams> keyframes) {
        this.keyframes = new ArrayList<>(keyframes);
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, base fields first; changing one
     * side without the other shifts every later value.
     */
    protected AnimationAction(Parcel source) {
        super(source);
        this.duration = source.readDouble();
        this.title = source.readString();
        this.keyframes = new ArrayList<>();
        // Keyframes go into a fresh list, read with AnimationParams' class loader so its creator
        // can be found.
        source.readList(this.keyframes, AnimationParams.class.getClassLoader());
        this.tag = source.readString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            } else {
                AnimationAction that = (AnimationAction)o;
                // Double.compare treats two NaN durations as equal and tells 0.0 from -0.0, unlike
                // ==.
                if (Double.compare(that.duration, this.duration) != 0) {
                    return false;
                } else if (this.title != null) {
                    if (!this.title.equals(that.title)) {
                        return false;
                    }
                } else if (that.title != null) {
                    return false;
                }

                if (this.keyframes != null) {
                    if (!this.keyframes.equals(that.keyframes)) {
                        return false;
                    }
                } else if (that.keyframes != null) {
                    return false;
                }

                if (this.tag != null) {
                    if (!this.tag.equals(that.tag)) {
                        return false;
                    }
                } else if (that.tag != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = super.hashCode();
        long temp = Double.doubleToLongBits(this.duration);
        // Folds the 64 bits of the duration into an int by XORing the high half onto the low half,
        // in line with the Double.compare test in equals.
        result = 31 * result + (int)(temp ^ temp >>> 32);
        result = 31 * result + (this.title != null?this.title.hashCode():0);
        result = 31 * result + (this.keyframes != null?this.keyframes.hashCode():0);
        result = 31 * result + (this.tag != null?this.tag.hashCode():0);
        return result;
    }

    public boolean isDismissable() {
        return false;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.duration);
        dest.writeString(this.title);
        dest.writeList(this.keyframes);
        dest.writeString(this.tag);
    }

    public int describeContents() {
        return 0;
    }
}
