package com.raltalor.purple.storytellingengine.android.widget;

import android.os.Parcel;

/**
 * A widget that can be placed in a scene. Besides the common widget values it has its
 * tangibility, which tells whether it reacts to touches.
 */
public abstract class STWidget extends Widget {

    private TangibilityType tangibility;

    protected STWidget() {
        tangibility = TangibilityType.TANGIBLE;
    }

    public void setTangibility(TangibilityType tangibility) {
        this.tangibility = tangibility;
    }

    protected STWidget(Parcel in) {
        super(in);
        tangibility = TangibilityType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(tangibility.name());
    }

    public enum TangibilityType {
        TANGIBLE("tangible"),
        INTANGIBLE("intangible");

        private final String value;

        TangibilityType(final String value) {
            this.value = value;
        }

        /**
         * Matches the serialized string exactly. An unknown or null value throws
         * IllegalArgumentException.
         */
        public static TangibilityType fromValue(String value) {
            for (TangibilityType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown value " + value);
        }
    }
}
