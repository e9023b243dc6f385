/*
 * Describes one keyframe of an animation: rotation, alpha, pivot x and y, an optional name, a
 * FrameBounds and an ElementState kept as the interpolator. It is Parcelable, written and read
 * field by field in one fixed order. Its equals and hashCode cover every field, so AnimationAction
 * can compare keyframe lists element by element.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;

public class AnimationParams implements Parcelable
{
    /**
     * Creator Android needs to rebuild keyframes from a Parcel, including inside the list that
     * AnimationAction reads.
     */
    public static final Creator<AnimationParams> CREATOR = new Creator<AnimationParams>()
    {
        @Override
        public AnimationParams createFromParcel(Parcel source)
        {
            return new AnimationParams(source);
        }

        @Override
        public AnimationParams[] newArray(int size)
        {
            return new AnimationParams[size];
        }
    };
    
    private float rotation;
    private String name;
    /**
     * The defaults of alpha 1 and pivots 0.5 apply only to instances made with the no-argument
     * constructor; the Parcel constructor overwrites all three with the values that were written.
     */
    private float alpha = 1;
    private FrameBounds bounds;
    private ElementState interpolator;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;

    public AnimationParams()
    {
    }

    /**
     * Order must mirror writeToParcel: rotation, name, alpha, bounds, interpolator, pivotX,
     * pivotY. Nested parcelables are read with their own class loaders so their creators resolve.
     */
    protected AnimationParams(Parcel source)
    {
        this.rotation = source.readFloat();
        this.name = source.readString();
        this.alpha = source.readFloat();
        this.bounds = source.readParcelable(FrameBounds.class.getClassLoader());
        this.interpolator = source.readParcelable(ElementState.class.getClassLoader());
        this.pivotX = source.readFloat();
        this.pivotY = source.readFloat();
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public float getAlpha()
    {
        return alpha;
    }

    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public FrameBounds getBounds()
    {
        return bounds;
    }

    public void setBounds(FrameBounds bounds)
    {
        this.bounds = bounds;
    }

    public float getPivotX()
    {
        return pivotX;
    }

    public void setPivotX(float pivotX)
    {
        this.pivotX = pivotX;
    }

    public float getPivotY()
    {
        return pivotY;
    }

    public void setPivotY(float pivotY)
    {
        this.pivotY = pivotY;
    }

    public ElementState getInterpolator()
    {
        return interpolator;
    }

    public void setInterpolator(ElementState interpolator)
    {
        this.interpolator = interpolator;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnimationParams that = (AnimationParams) o;

        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0 in
        // the equality test.
        if (Float.compare(that.rotation, rotation) != 0) return false;
        if (Float.compare(that.alpha, alpha) != 0) return false;
        if (Float.compare(that.pivotX, pivotX) != 0) return false;
        if (Float.compare(that.pivotY, pivotY) != 0) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (bounds != null ? !bounds.equals(that.bounds) : that.bounds != null) return false;
        return interpolator != null ? interpolator.equals(that.interpolator) : that.interpolator == null;
    }

    @Override
    public int hashCode()
    {
        // A +0.0 or -0.0 value contributes 0 here, because -0.0 != +0.0 is false; other values
        // contribute their raw float bits. Fields are then folded in with the multiply-by-31
        // chain.
        int result = (rotation != +0.0f ? Float.floatToIntBits(rotation) : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (alpha != +0.0f ? Float.floatToIntBits(alpha) : 0);
        result = 31 * result + (bounds != null ? bounds.hashCode() : 0);
        result = 31 * result + (interpolator != null ? interpolator.hashCode() : 0);
        result = 31 * result + (pivotX != +0.0f ? Float.floatToIntBits(pivotX) : 0);
        result = 31 * result + (pivotY != +0.0f ? Float.floatToIntBits(pivotY) : 0);
        return result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeFloat(this.rotation);
        dest.writeString(this.name);
        dest.writeFloat(this.alpha);
        // Bounds and interpolator may be null; writeParcelable records a null so that
        // readParcelable on the other side returns null.
        dest.writeParcelable(this.bounds, flags);
        dest.writeParcelable(this.interpolator, flags);
        dest.writeFloat(this.pivotX);
        dest.writeFloat(this.pivotY);
    }
}
