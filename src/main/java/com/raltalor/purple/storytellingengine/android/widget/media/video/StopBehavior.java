package com.raltalor.purple.storytellingengine.android.widget.media.video;

/**
 * What a video does when its scene is left: pause where it is, or stop and rewind.
 */
public enum StopBehavior {
    PAUSE("pause"),
    STOP("stop");

    private final String value;

    StopBehavior(final String value) {
        this.value = value;
    }

    /**
     * Matches the serialized string exactly. An unknown or null value throws
     * IllegalArgumentException.
     */
    public static StopBehavior fromValue(String value) {
        for (StopBehavior behavior : values()) {
            if (behavior.value.equals(value)) {
                return behavior;
            }
        }
        throw new IllegalArgumentException("Unknown value " + value);
    }
}
