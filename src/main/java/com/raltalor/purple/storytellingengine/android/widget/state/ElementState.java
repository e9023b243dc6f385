/*
 * Mutable record of a view element's identity, layout and transform values that can be written to
 * and rebuilt from a Parcel. Setters fill it field by field, and equals and hashCode cover every
 * field. writeToParcel and the Parcel constructor move all seventeen fields in one fixed order.
 */
package com.raltalor.purple.storytellingengine.android.widget.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class ElementState implements Parcelable {

    /**
     * Must read in exactly the order writeToParcel writes: three strings, eight ints, a visibility
     * byte, url, then four floats; a mismatch shifts every later value.
     */
    protected ElementState(final Parcel in) {
        elementId = in.readString();
        elementName = in.readString();
        elementType = in.readString();
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
        marginLeft = in.readInt();
        marginTop = in.readInt();
        marginRight = in.readInt();
        marginBottom = in.readInt();
        // The boolean is written as 1 or 0, and any nonzero byte reads back as true.
        visible = in.readByte() != 0;
        url = in.readString();
        scale = in.readFloat();
        rotation = in.readFloat();
        alpha = in.readFloat();
        pivotX = in.readFloat();
    }

    public static final Creator<ElementState> CREATOR = new Creator<ElementState>() {
        @Override
        public ElementState createFromParcel(final Parcel in) {
            return new ElementState(in);
        }

        @Override
        public ElementState[] newArray(final int size) {
            return new ElementState[size];
        }
    };

    /**
     * Parcel string writing and reading carry null through, so these nullable strings survive a
     * round trip.
     */
    @Nullable
    private String elementId;

    @Nullable
    private String elementName;

    @Nullable
    private String elementType;

    private int left;

    private int top;

    private int width;

    private int height;

    private int marginLeft;

    private int marginTop;

    private int marginRight;

    private int marginBottom;

    private boolean visible;

    @Nullable
    private String url;

    private float scale;

    private float rotation;

    private float alpha;

    private float pivotX;

    /**
     * Leaves every field at its Java default: strings null, numbers 0, visible false, so scale and
     * alpha start at 0 rather than 1; callers set each value they need.
     */
    public ElementState() {
        // empty
    }

    @Nullable
    public String getElementId() {
        return elementId;
    }

    public void setElementId(@Nullable final String elementId) {
        this.elementId = elementId;
    }

    @Nullable
    public String getElementName() {
        return elementName;
    }

    public void setElementName(@Nullable final String elementName) {
        this.elementName = elementName;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(final int left) {
        this.left = left;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setMarginLeft(final int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(final int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginRight(final int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(final int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(@Nullable final String url) {
        this.url = url;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(final float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(final float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(final float alpha) {
        this.alpha = alpha;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(final float pivotX) {
        this.pivotX = pivotX;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ElementState that = (ElementState) o;

        if (left != that.left) {
            return false;
        }
        if (top != that.top) {
            return false;
        }
        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        if (marginLeft != that.marginLeft) {
            return false;
        }
        if (marginTop != that.marginTop) {
            return false;
        }
        if (marginRight != that.marginRight) {
            return false;
        }
        if (marginBottom != that.marginBottom) {
            return false;
        }
        if (visible != that.visible) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, unlike ==.
        if (Float.compare(that.scale, scale) != 0) {
            return false;
        }
        if (Float.compare(that.rotation, rotation) != 0) {
            return false;
        }
        if (Float.compare(that.alpha, alpha) != 0) {
            return false;
        }
        if (Float.compare(that.pivotX, pivotX) != 0) {
            return false;
        }
        // Nullable strings match when both are null or when they are equal by content.
        if (elementId != null ? !elementId.equals(that.elementId) : that.elementId != null) {
            return false;
        }
        if (elementName != null ? !elementName.equals(that.elementName) : that.elementName != null) {
            return false;
        }
        if (elementType != null ? !elementType.equals(that.elementType) : that.elementType != null) {
            return false;
        }
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiplier 31, starting with the three
        // strings, each null counting as 0.
        int result = elementId != null ? elementId.hashCode() : 0;
        result = 31 * result + (elementName != null ? elementName.hashCode() : 0);
        result = 31 * result + (elementType != null ? elementType.hashCode() : 0);
        result = 31 * result + left;
        result = 31 * result + top;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + marginLeft;
        result = 31 * result + marginTop;
        result = 31 * result + marginRight;
        result = 31 * result + marginBottom;
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        // +0.0 and -0.0 both add 0 here, because -0.0f != +0.0f is false; equals still tells them
        // apart, which is allowed, since unequal objects may share a hash.
        result = 31 * result + (scale != +0.0f ? Float.floatToIntBits(scale) : 0);
        result = 31 * result + (rotation != +0.0f ? Float.floatToIntBits(rotation) : 0);
        result = 31 * result + (alpha != +0.0f ? Float.floatToIntBits(alpha) : 0);
        result = 31 * result + (pivotX != +0.0f ? Float.floatToIntBits(pivotX) : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is the contract the Parcel constructor reads back, so a new field must go at
        // the same place in both.
        dest.writeString(elementId);
        dest.writeString(elementName);
        dest.writeString(elementType);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeInt(marginRight);
        dest.writeInt(marginBottom);
        // visible goes out as 1 or 0.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(url);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
        dest.writeFloat(alpha);
        dest.writeFloat(pivotX);
    }
}
