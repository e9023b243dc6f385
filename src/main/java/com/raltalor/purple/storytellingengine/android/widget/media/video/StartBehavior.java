package com.raltalor.purple.storytellingengine.android.widget.media.video;

/**
 * What a video does when its scene is shown again: go on where it stopped, or start over.
 */
public enum StartBehavior {
    RESUME("resume"),
    RESTART("restart");

    private final String value;

    StartBehavior(final String value) {
        this.value = value;
    }

    /**
     * Matches the serialized string exactly. An unknown or null value throws
     * IllegalArgumentException.
     */
    public static StartBehavior fromValue(String value) {
        for (StartBehavior behavior : values()) {
            if (behavior.value.equals(value)) {
                return behavior;
            }
        }
        throw new IllegalArgumentException("Unknown value " + value);
    }
}
