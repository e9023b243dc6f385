/*
 * Dismissable action describing a web address to open, with a target, a presentation mode, and
 * confirm and animation flags. Equality and hashing extend the base fields. Both enums are
 * parcelled as ordinals with -1 for null, written after the base fields in a fixed order.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class STOpenWebUrlAction extends BaseAction {

    public enum Target {
        INTERNAL, EXTERNAL;

        /**
         * Null or empty input yields INTERNAL. Otherwise the value is upper-cased with the English
         * locale, so "external" gives EXTERNAL, and any other name makes valueOf throw
         * IllegalArgumentException.
         */
        public static Target parse(String value) {
            if (TextUtils.isEmpty(value)) {
                return INTERNAL;
            }
            return valueOf(value.toUpperCase(Locale.ENGLISH));
        }
    }

    public enum Mode {
        EMBEDDED, MODAL;

        /**
         * Follows the same rule as Target.parse but defaults to EMBEDDED for null or empty input.
         */
        public static Mode parse(String value) {
            if (TextUtils.isEmpty(value)) {
                return EMBEDDED;
            }
            return valueOf(value.toUpperCase(Locale.ENGLISH));
        }
    }

    private String url;
    private Target target;
    private Mode mode;
    private boolean confirmRequired;
    private boolean animated;

    /**
     * The defaults are an empty url, an internal target, modal mode, confirmation required and
     * animation on. The MODAL default differs from the EMBEDDED default of Mode.parse.
     */
    public STOpenWebUrlAction() {
        url = "";
        target = Target.INTERNAL;
        mode = Mode.MODAL;
        confirmRequired = true;
        animated = true;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Base equality adds uuid, name and enabled, so matching url settings alone do not make
        // two separately built actions equal.
        if (!super.equals(o)) {
            return false;
        }

        STOpenWebUrlAction other = (STOpenWebUrlAction) o;

        return confirmRequired == other.confirmRequired
                && animated == other.animated
                && (url != null ? url.equals(other.url) : other.url == null)
                && target == other.target
                && mode == other.mode;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash, so equal objects, which share their base fields, also share
        // hash codes.
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (confirmRequired ? 1 : 0);
        result = 31 * result + (animated ? 1 : 0);
        return result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isConfirmRequired() {
        return confirmRequired;
    }

    public void setConfirmRequired(boolean confirmRequired) {
        this.confirmRequired = confirmRequired;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    protected STOpenWebUrlAction(Parcel in) {
        super(in);

        url = in.readString();
        // Target and mode are read as two ints in the order they were written. -1 maps to null,
        // and any other value indexes values(), so 1 for target means EXTERNAL.
        int tmpTarget = in.readInt();
        target = tmpTarget == -1 ? null : Target.values()[tmpTarget];
        int tmpMode = in.readInt();
        mode = tmpMode == -1 ? null : Mode.values()[tmpMode];
        confirmRequired = in.readByte() != 0;
        animated = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(url);
        dest.writeInt(target == null ? -1 : target.ordinal());
        dest.writeInt(mode == null ? -1 : mode.ordinal());
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor
        // treats any non-zero byte as true.
        dest.writeByte((byte) (confirmRequired ? 1 : 0));
        dest.writeByte((byte) (animated ? 1 : 0));
    }

    public static final Parcelable.Creator<STOpenWebUrlAction> CREATOR = new Creator<STOpenWebUrlAction>() {

        @Override
        public STOpenWebUrlAction[] newArray(int size) {
            return new STOpenWebUrlAction[size];
        }

        @Override
        public STOpenWebUrlAction createFromParcel(Parcel source) {
            return new STOpenWebUrlAction(source);
        }
    };
}
