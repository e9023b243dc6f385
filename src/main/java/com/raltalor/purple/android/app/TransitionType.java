package com.raltalor.purple.android.app;

import javax.annotation.Nonnull;

/**
 * Transitions between activities, with the codes used by fromValue.
 */
public enum TransitionType {
    NONE("none"),
    FADE("fade"),
    SLIDE_IN_LEFT("slide_in_left"),
    SLIDE_IN_TOP("slide_in_top"),
    SLIDE_IN_RIGHT("slide_in_right"),
    SLIDE_IN_BOTTOM("slide_in_bottom");

    private final String value;

    TransitionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching ignores case. An unknown value throws IllegalArgumentException carrying the value.
     */
    public static TransitionType fromValue(@Nonnull String value) {
        for (TransitionType transitionType : TransitionType.values()) {
            if (transitionType.getValue().equalsIgnoreCase(value)) {
                return transitionType;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
