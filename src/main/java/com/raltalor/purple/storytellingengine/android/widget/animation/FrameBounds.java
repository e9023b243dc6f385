/*
 * Plain value holding a position, x and y scale, rotation and a start and end frame number for one
 * keyframe. It is sent as a Parcelable, and equality and hashing cover all seven fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameBounds implements Parcelable {
    /**
     * Creator Android calls to rebuild FrameBounds from a Parcel, which AnimationParams relies on
     * when reading its bounds.
     */
    public static final Creator<FrameBounds> CREATOR = new Creator<FrameBounds>() {
        public FrameBounds createFromParcel(Parcel source) {
            return new FrameBounds(source);
        }

        public FrameBounds[] newArray(int size) {
            return new FrameBounds[size];
        }
    };
    private float x;
    private float y;
    private float scaleX;
    private float scaleY;
    private float rotation;
    private int startFrame;
    private int endFrame;

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public FrameBounds() {
    }

    public int getStartFrame() {
        return this.startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public int getEndFrame() {
        return this.endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five floats and then the two ints; the Parcel constructor must read them back in
     * this exact order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.scaleX);
        dest.writeFloat(this.scaleY);
        dest.writeFloat(this.rotation);
        dest.writeInt(this.startFrame);
        dest.writeInt(this.endFrame);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them.
     */
    protected FrameBounds(Parcel source) {
        this.x = source.readFloat();
        this.y = source.readFloat();
        this.scaleX = source.readFloat();
        this.scaleY = source.readFloat();
        this.rotation = source.readFloat();
        this.startFrame = source.readInt();
        this.endFrame = source.readInt();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o != null && this.getClass() == o.getClass()) {
                FrameBounds that = (FrameBounds)o;
                // Floats use Float.compare, so NaN matches NaN and 0.0 differs from -0.0; frame
                // numbers compare directly.
                return Float.compare(that.x, this.x) == 0 && Float.compare(that.y, this.y) == 0 && Float.compare(that.scaleX, this.scaleX) == 0 && Float.compare(that.scaleY, this.scaleY) == 0 && Float.compare(that.rotation, this.rotation) == 0 && this.startFrame == that.startFrame && this.endFrame == that.endFrame;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        // Zero floats contribute 0 and others their raw bits, while the two frame ints are folded
        // in unchanged. For example, with every field zero except endFrame = 3 the hash is 3,
        // since each earlier step leaves the result at 0.
        int result = this.x != 0.0F?Float.floatToIntBits(this.x):0;
        result = 31 * result + (this.y != 0.0F?Float.floatToIntBits(this.y):0);
        result = 31 * result + (this.scaleX != 0.0F?Float.floatToIntBits(this.scaleX):0);
        result = 31 * result + (this.scaleY != 0.0F?Float.floatToIntBits(this.scaleY):0);
        result = 31 * result + (this.rotation != 0.0F?Float.floatToIntBits(this.rotation):0);
        result = 31 * result + this.startFrame;
        result = 31 * result + this.endFrame;
        return result;
    }
}
