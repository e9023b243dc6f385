/*
 * Immutable scroll settings: a direction plus paging, hide-x and hide-y flags, built directly, by
 * parse from a pipe-separated token string, or from a Parcel. All three routes fill the same four
 * fields, and equals and hashCode compare all four. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class ScrollingOptions implements Parcelable {

    protected ScrollingOptions(final Parcel in) {
        // Reads fields in the order writeToParcel writes them; -1 means no direction, and any
        // other int is an index into ScrollingDirection.values(), so both sides need the same enum
        // order.
        final int tmpScrollingDirection = in.readInt();
        direction = tmpScrollingDirection == -1 ? null : ScrollingDirection.values()[tmpScrollingDirection];
        pagingEnabled = in.readByte() != 0;
        hideX = in.readByte() != 0;
        hideY = in.readByte() != 0;
    }

    public static final Creator<ScrollingOptions> CREATOR = new Creator<ScrollingOptions>() {
        @Override
        public ScrollingOptions createFromParcel(final Parcel in) {
            return new ScrollingOptions(in);
        }

        @Override
        public ScrollingOptions[] newArray(final int size) {
            return new ScrollingOptions[size];
        }
    };

    /**
     * Null only when the public constructor is given null; parse always sets one of the four
     * directions.
     */
    private final ScrollingDirection direction;

    private final boolean pagingEnabled;

    private final boolean hideX;

    private final boolean hideY;

    public enum ScrollingDirection {
        X("x"), Y("y"), X_Y("xy"), NONE("none");

        /**
         * Token for this direction; parse checks only the X and Y tokens against the input.
         */
        private final String value;

        ScrollingDirection(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static ScrollingOptions parse(final String scrollingValue) {
        // The pipe is escaped because split takes a regex; a null argument throws
        // NullPointerException here. Tokens match exactly and case-sensitively.
        final String[] split = scrollingValue.split("\\|");
        final List<String> options = Arrays.asList(split);
        final ScrollingDirection direction;
        final String xValue = ScrollingDirection.X.getValue();
        final String yValue = ScrollingDirection.Y.getValue();
        // Example: "y|x|hideY" gives X_Y with only hideY set, and "pagingEnabled" alone gives
        // NONE; the token xy is not checked, so "xy" also gives NONE.
        if (options.contains(xValue) && options.contains(yValue)) {
            direction = ScrollingDirection.X_Y;
        } else if (options.contains(xValue) && !options.contains(yValue)) {
            direction = ScrollingDirection.X;
        } else if (!options.contains(xValue) && options.contains(yValue)) {
            direction = ScrollingDirection.Y;
        } else {
            direction = ScrollingDirection.NONE;
        }

        // Unknown tokens are ignored, and an empty string yields NONE with every flag false.
        final boolean pagingEnabled = options.contains("pagingEnabled");
        final boolean hideX = options.contains("hideX");
        final boolean hideY = options.contains("hideY");

        return new ScrollingOptions(direction, pagingEnabled, hideX, hideY);
    }

    public ScrollingOptions(final ScrollingDirection direction, final boolean pagingEnabled,
            final boolean hideX, final boolean hideY) {
        this.direction = direction;
        this.pagingEnabled = pagingEnabled;
        this.hideX = hideX;
        this.hideY = hideY;
    }

    public ScrollingDirection getDirection() {
        return direction;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public boolean isHideY() {
        return hideY;
    }

    public boolean isHideX() {
        return hideX;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ScrollingOptions that = (ScrollingOptions) o;

        if (pagingEnabled != that.pagingEnabled) {
            return false;
        }
        if (hideX != that.hideX) {
            return false;
        }
        if (hideY != that.hideY) {
            return false;
        }
        return direction == that.direction;

    }

    @Override
    public int hashCode() {
        // A null direction hashes as 0, and each boolean adds 1 or 0, covering the same fields
        // equals compares.
        int result = direction != null ? direction.hashCode() : 0;
        result = 31 * result + (pagingEnabled ? 1 : 0);
        result = 31 * result + (hideX ? 1 : 0);
        result = 31 * result + (hideY ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes -1 for a null direction so the Parcel constructor can restore null.
        dest.writeInt(direction == null ? -1 : direction.ordinal());
        dest.writeByte((byte) (pagingEnabled ? 1 : 0));
        dest.writeByte((byte) (hideX ? 1 : 0));
        dest.writeByte((byte) (hideY ? 1 : 0));
    }
}
